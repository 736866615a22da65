/*
 * Routes device-list operations to one of two plugins held by DevListPluginManager: IDevicePlugin
 * for regular devices and IIpDevicePlugin for IP devices. Each method reads EnvUtils.isVisitor()
 * at call time and forwards to the experience variant when it is true, otherwise to the user
 * variant. The caller's ResultDeliverer is passed through, so results arrive wherever the plugin
 * delivers them. setDeviceImage adds a local file check and an upload step before the plugin call,
 * and syncCacheTmpIpDevice chains the temporary IP list into DeviceListSync. The delegate keeps no
 * state of its own and fetches the plugins from the manager singleton on every call.
 */
package app.devlist;

import android.text.TextUtils;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.http.api.model.DMPFileUploadBean;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDeviceFirmwareInfo;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDeviceStatusList;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpdevlist.api.IDeviceDelegatePlugin;
import com.ralrevio.sdk.jdmpdevlist.api.IDevicePlugin;
import com.ralrevio.sdk.jdmpdevlist.api.IIpDevicePlugin;
import com.ralrevio.sdk.jdmpdevlist.api.support.DMPDevInfoBuilder;

import java.io.File;
import java.util.List;

import app.callback2.ResultDeliverer;
import app.devicelist.DevListPluginManager;
import app.log2.EnvUtils;
import app.response.ApiResult;
import device.cache.DeviceListSync;
import devicemodel.DeviceInfo2;
import devicemodel.DeviceListResult;
import app.upload.FileUploader;

/**
 * Chooses the experience or the user variant of each operation from EnvUtils.isVisitor(). The
 * lookup is made on every call.
 */
public class DeviceDelegate extends DevicePluginBase implements IDeviceDelegatePlugin {

    /**
     * Static, unlike getDevicePlugin; both ask the manager singleton each time instead of caching,
     * so whatever plugin the manager holds at that moment is used.
     */
    protected static IIpDevicePlugin getIpDevicePlugin() {
        return DevListPluginManager.getInstance().getIpDevicePlugin();
    }

    protected IDevicePlugin getDevicePlugin() {
        return DevListPluginManager.getInstance().getDevicePlugin();
    }

    @Override
    public void deleteDevice(String deviceId, final ResultDeliverer<DMPSimpleResult> callback) {
        // The visitor flag is read per call, so a switch between visitor and user mode affects the
        // next operation without rebuilding this delegate.
        if (EnvUtils.isVisitor()) {
            getDevicePlugin().deleteExperienceDevice(deviceId, callback);
        } else {
            getDevicePlugin().deleteUserDevice(deviceId, callback);
        }
    }

    @Override
    public void deleteIpDevice(String deviceId, final ResultDeliverer<DMPSimpleResult> callback) {
        if (EnvUtils.isVisitor()) {
            getIpDevicePlugin().deleteExperienceIpDevice(deviceId, callback);
        } else {
            getIpDevicePlugin().deleteUserIpDevice(deviceId, callback);
        }
    }

    /**
     * The isVisitor branch builds a ModifyItem and does not pass generatePw on. Only the user
     * call receives it.
     */
    @Override
    public void modifyDeviceInfo(String deviceId, String deviceName, String userName, String userPass, int generatePw, final ResultDeliverer<DMPSimpleResult> callback) {
        if (EnvUtils.isVisitor()) {
            // The ModifyItem chain marks the target device and sets its name, connect user and
            // connect password; in DevicePluginImpl a null item or empty deviceId is rejected with
            // error -2 before any repository is created.
            getDevicePlugin().modifyExperienceDeviceInfo(DMPDevInfoBuilder.ModifyItem.markDevice(deviceId).changeName(deviceName).
                    changeConnectUser(userName).changeConnectPWD(userPass), callback);
        } else {
            // The user path takes the flat arguments as given; DevicePluginImpl puts them straight
            // into its request map and sends generatePw under the devicePswSource key.
            getDevicePlugin().modifyUserDeviceInfo(deviceId, deviceName, userName, userPass, generatePw, callback);
        }
    }

    @Override
    public void modifyIpDeviceInfo(final String deviceId, final String deviceName, final String userName, final String userPass, final String rtspURL, final String snapshot, final Integer number, final ResultDeliverer<DMPSimpleResult> callback) {
        if (EnvUtils.isVisitor()) {
            getIpDevicePlugin().modifyExperienceIpDeviceInfo(deviceId, deviceName, userName, userPass, rtspURL, snapshot, number, callback);
        } else {
            getIpDevicePlugin().modifyUserIpDeviceInfo(deviceId, deviceName, userName, userPass, rtspURL, snapshot, number, callback);
        }
    }

    @Override
    public void obtainDeviceFWInfo(String deviceID, String productID, String firmwareMagic, int firmwareVersion, int firmwareType, ResultDeliverer<DMPDeviceFirmwareInfo> callback) {
        if (EnvUtils.isVisitor()) {
            getDevicePlugin().obtainUserDeviceFWInfo(deviceID, productID, firmwareMagic, firmwareVersion, firmwareType, callback);
        } else {
            getDevicePlugin().obtainUserDeviceFWInfo(deviceID, productID, firmwareMagic, firmwareVersion, firmwareType, callback);
        }

    }

    /**
     * requestFromLocal is ignored in the isVisitor branch. That branch always goes to
     * obtainExperienceDeviceList.
     */
    @Override
    public void obtainDeviceList(boolean requestFromLocal, ResultDeliverer<DeviceListResult> callback) {
        if (EnvUtils.isVisitor()) {
            getDevicePlugin().obtainExperienceDeviceList(callback);
        } else {
            // requestFromLocal picks cache or remote only for users; in DevicePluginImpl these
            // become requestWithFlag(true, ...) and requestWithFlag(false, ...) on the user
            // repository.
            if (requestFromLocal) {
                getDevicePlugin().obtainUserDeviceListFromCache(callback);
            } else {
                getDevicePlugin().obtainUserDeviceListFromRemote(callback);
            }
        }
    }

    @Override
    public void obtainDeviceStatusWithDeviceIds(List<String> deviceIds, ResultDeliverer<DMPDeviceStatusList> resultDeliverer) {
        if (EnvUtils.isVisitor()) {
            getDevicePlugin().obtainDeviceStatusWithDeviceIds(deviceIds, resultDeliverer);
        } else {
            getDevicePlugin().obtainDeviceStatusWithDeviceIds(deviceIds, resultDeliverer);
        }
    }

    @Override
    public void obtainIpDeviceList(boolean requestFromLocal, ResultDeliverer<DeviceListResult> callback) {
        if (EnvUtils.isVisitor()) {
            // Same split as obtainDeviceList, applied to IP devices through the IP plugin.
            getIpDevicePlugin().obtainExperienceIpDev(callback);
        } else {
            if (requestFromLocal) {
                getIpDevicePlugin().obtainUserIpDevFromCache(callback);
            } else {
                getIpDevicePlugin().obtainUserIpDevFromRemote(callback);
            }
        }
    }

    @Override
    public void queryCacheTmpIpDevice(ResultDeliverer<DeviceListResult> callback) {
        if (EnvUtils.isVisitor()) {
            getIpDevicePlugin().obtainTempIpDev(callback);
        } else {
            getIpDevicePlugin().obtainTempIpDev(callback);
        }
    }

    @Override
    public void setDeviceImage(final DeviceInfo2 info, String localFilePath, final ResultDeliverer<DMPFileUploadBean> callback) {
        if (EnvUtils.isVisitor()) {
            //不支持
        } else {
            // Checked before any upload: a missing path or a directory fails at once with code -1
            // through callbackOnUIThread, and nothing is uploaded.
            File file = new File(localFilePath);
            if (!file.exists() || file.isDirectory()) {
                DMPApiResultUtils.callbackOnUIThread(callback, DMPApiResultUtils.makeResult(-1, null, new Exception("File not exist or is a directory")), null);
                return;
            }
            long fileLength = file.length();
            // The limit is 10240 bytes inclusive: a 10240-byte image passes, while a 10241-byte
            // image is rejected with code -1 and the size message.
            if (fileLength > 10240) {
                ApiResult apiResult = new ApiResult();
                apiResult.setResponse(new BaseInfo());
                apiResult.setStatus(-1);
                DMPApiResultUtils.callbackOnUIThread(callback, DMPApiResultUtils.makeResult(-1, null, new Exception("File size exceeds 10KB")), null);
                return;
            }
            // Two asynchronous steps: upload the file, then hand the returned URI to the plugin's
            // setDeviceImage. The caller's callback fires once, either from the upload failure
            // branch or after the second step.
            FileUploader.getInstance().uploadFile(localFilePath, 4, new ResultDeliverer<DMPFileUploadBean>() {
                @Override
                public void deliver(final ApiResult apiResult, final DMPFileUploadBean bean) {
                    // Continues only when the upload reports done and returned a non-empty URI;
                    // otherwise the upload's ApiResult is passed on with a null bean.
                    if (apiResult.isDone() && bean != null && !TextUtils.isEmpty(bean.getUri())) {
                        //通过接口设置给设备
                        getDevicePlugin().setDeviceImage(info, bean.getUri(), new ResultDeliverer<DMPSimpleResult>() {
                            @Override
                            public void deliver(ApiResult apiResult, DMPSimpleResult iDefaultResult) {
                                // Forwards the plugin's ApiResult together with the upload bean
                                // rather than the plugin's DMPSimpleResult, so the caller gets the
                                // uploaded URI even when this second step failed and must check
                                // apiResult.
                                DMPApiResultUtils.callbackOnUIThread(callback, apiResult, bean);
                            }
                        });
                    } else {
                        DMPApiResultUtils.callbackOnUIThread(callback, apiResult, null);
                    }
                }
            });
        }
    }

    /**
     * Both branches fetch the temporary IP list and then sync it. The first argument to
     * syncDevices is true only in the isVisitor branch.
     */
    @Override
    public void syncCacheTmpIpDevice(final ResultDeliverer<DeviceListResult> callback) {
        if (EnvUtils.isVisitor()) {
            getIpDevicePlugin().obtainTempIpDev(new ResultDeliverer<DeviceListResult>() {
                @Override
                public void deliver(ApiResult apiResult, DeviceListResult deviceListResult) {
                    // getIpDevicePlugin() is fetched again inside the callback, so syncDevices
                    // receives the plugin current at delivery time along with the unchanged fetch
                    // status and list.
                    DeviceListSync.syncDevices(true, getIpDevicePlugin(), apiResult, deviceListResult, callback);
                }
            });
        } else {
            getIpDevicePlugin().obtainTempIpDev(new ResultDeliverer<DeviceListResult>() {
                @Override
                public void deliver(ApiResult apiResult, DeviceListResult deviceListResult) {
                    DeviceListSync.syncDevices(false, getIpDevicePlugin(), apiResult, deviceListResult, callback);
                }
            });
        }
    }

}
