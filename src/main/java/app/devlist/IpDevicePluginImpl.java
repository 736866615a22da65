/*
 * Adds, deletes, modifies, lists and syncs IP-addressed devices in three separate stores,
 * experience, temp and user, each behind its own lazily created DeviceControlApi. Each method
 * fills a HashMap keyed by ID, PWD, NICK, CHANNEL, IP, PORT, uniqueKey or CAMERA_INFO_LIST and
 * passes it, with the caller's callback, to one repository method. Adds use controlDevice, deletes
 * use submitControl, modifications use submitQuery, listings use submitWithFlag and syncs use
 * queryDeviceState. Listing replies arrive as DeviceListResult2 and are merged into a new
 * DeviceListResult before reaching the caller. Validation exists only on the adds and on the
 * experience and temp deletes.
 */
package app.devlist;

import android.text.TextUtils;

import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpdevlist.api.IIpDevicePlugin;
import com.ralrevio.sdk.jdmpdevlist.api.support.DMPDevInfoBuilder;

import api.DeviceControlApi;
import devicemodel.DeviceListResult;
import devicemodel.DeviceListResult2;
import app.device.repository.DMPLocalIpDeviceRepository;
import app.device.repository.LocalIpDeviceRepository;
import app.dmp.repository.UserIpDeviceRepository;
import app.callback2.ResultDeliverer;
import app.response.ApiResult;
import device.cache.DeviceListSync;

import java.util.HashMap;

public class IpDevicePluginImpl extends DevicePluginBase implements IIpDevicePlugin {

    /**
     * Each field stays null until its ensure method runs; the three are independent, so using one
     * store never creates the others.
     */
    private DeviceControlApi experienceIpDeviceApi;
    private DeviceControlApi tempIpDeviceApi;
    private DeviceControlApi userIpDeviceApi;

    /**
     * Every experience-store method calls this first; without it the first call would dereference
     * a null field.
     */
    private void ensureExperienceIpDeviceApi() {
        if (experienceIpDeviceApi == null) {
            experienceIpDeviceApi = new LocalIpDeviceRepository();
        }
    }

    private void ensureTempIpDeviceApi() {
        if (tempIpDeviceApi == null) {
            tempIpDeviceApi = new DMPLocalIpDeviceRepository();
        }
    }

    private void ensureUserIpDeviceApi() {
        if (userIpDeviceApi == null) {
            userIpDeviceApi = new UserIpDeviceRepository();
        }
    }

    @Override
    public void addIpDevice2Experience(DMPDevInfoBuilder.IpDeviceAddItem addItem,
            ResultDeliverer<DMPSimpleResult> callback) {
        // The null check has to come before the ip and port check, because that check dereferences
        // addItem.
        if (addItem == null) {
            failInvalidParam("addItem", "addTempDevice", "AddItem can't not be null", callback);
            return;
        }
        // Only IP and port are required; device ID, password, nickname and channel count are not
        // checked and go into the map as they are, null included.
        if (TextUtils.isEmpty(addItem.getIp()) || TextUtils.isEmpty(addItem.getPort())) {
            failInvalidParam("ip or port", "addTempDevice", "ip or port can't not be empty", callback);
            return;
        }

        ensureExperienceIpDeviceApi();

        HashMap<String, Object> params = new HashMap<>();
        params.put("ID", addItem.getDeviceID());
        params.put("PWD", addItem.getPwd());
        params.put("NICK", addItem.getNickName());
        params.put("CHANNEL", addItem.getChannelCount());
        params.put("IP", addItem.getIp());
        params.put("PORT", addItem.getPort());

        // The repository's reply is adapted to the DMPSimpleResult callback by wrapCallback.
        experienceIpDeviceApi.controlDevice(params, wrapCallback(callback));
    }

    @Override
    public void addIpDevice2Temp(DMPDevInfoBuilder.IpDeviceAddItem addItem,
            ResultDeliverer<DMPSimpleResult> callback) {
        if (addItem == null) {
            failInvalidParam("addItem", "addTempDevice", "AddItem can't not be null", callback);
            return;
        }
        // The validation is the same as for the experience add, so an empty IP or port never
        // reaches the temp repository.
        if (TextUtils.isEmpty(addItem.getIp()) || TextUtils.isEmpty(addItem.getPort())) {
            failInvalidParam("ip or port", "addTempDevice", "ip or port can't not be empty", callback);
            return;
        }

        ensureTempIpDeviceApi();
        HashMap<String, Object> params = new HashMap<>();
        params.put("ID", addItem.getDeviceID());
        params.put("PWD", addItem.getPwd());
        params.put("NICK", addItem.getNickName());
        params.put("CHANNEL", addItem.getChannelCount());
        params.put("IP", addItem.getIp());
        params.put("PORT", addItem.getPort());

        // Same parameter map as the other adds, but it is sent to the temp store's controlDevice.
        tempIpDeviceApi.controlDevice(params, wrapCallback(callback));
    }

    @Override
    public void addIpDevice2User(DMPDevInfoBuilder.IpDeviceAddItem addItem,
            ResultDeliverer<DMPSimpleResult> callback) {
        if (addItem == null) {
            failInvalidParam("addItem", "addTempDevice", "AddItem can't not be null", callback);
            return;
        }
        if (TextUtils.isEmpty(addItem.getIp()) || TextUtils.isEmpty(addItem.getPort())) {
            failInvalidParam("ip or port", "addTempDevice", "ip or port can't not be empty", callback);
            return;
        }

        // The user repository is created only after validation passes, so a rejected add leaves
        // the field unchanged.
        ensureUserIpDeviceApi();
        HashMap<String, Object> params = new HashMap<>();
        params.put("ID", addItem.getDeviceID());
        params.put("PWD", addItem.getPwd());
        params.put("NICK", addItem.getNickName());
        params.put("CHANNEL", addItem.getChannelCount());
        params.put("IP", addItem.getIp());
        params.put("PORT", addItem.getPort());

        userIpDeviceApi.controlDevice(params, wrapCallback(callback));
    }

    @Override
    public void deleteExperienceIpDevice(String uniqueKey, ResultDeliverer<DMPSimpleResult> callback) {
        // An empty key is rejected before the experience repository is created or called.
        if (TextUtils.isEmpty(uniqueKey)) {
            failInvalidParam("uniqueKey", "addTempDevice", "deviceID can't not be empty", callback);
            return;
        }

        ensureExperienceIpDeviceApi();
        HashMap<String, Object> params = new HashMap<>();
        // A device is identified for deletion by uniqueKey alone.
        params.put("uniqueKey", uniqueKey);
        experienceIpDeviceApi.submitControl(params, wrapCallback(callback));
    }

    @Override
    public void deleteTempIpDevice(String uniqueKey, ResultDeliverer<DMPSimpleResult> callback) {
        if (TextUtils.isEmpty(uniqueKey)) {
            failInvalidParam("deviceID", "addTempDevice", "deviceID can't not be empty", callback);
            return;
        }

        ensureTempIpDeviceApi();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uniqueKey", uniqueKey);
        tempIpDeviceApi.submitControl(params, wrapCallback(callback));
    }

    @Override
    public void deleteUserIpDevice(String uniqueKey, ResultDeliverer<DMPSimpleResult> callback) {
        // Unlike the experience and temp deletes, this one checks nothing, so a null or empty
        // uniqueKey reaches the repository.
        ensureUserIpDeviceApi();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uniqueKey", uniqueKey);
        userIpDeviceApi.submitControl(params, wrapCallback(callback));
    }

    @Override
    public void modifyExperienceIpDeviceInfo(String uniqueKey, String nickName, String newIp, String newPort,
            String newDeviceID, String newPwd, Integer newChannelCount, ResultDeliverer<DMPSimpleResult> callback) {
        // uniqueKey is not validated in any of the three modify methods.
        ensureExperienceIpDeviceApi();

        HashMap<String, Object> params = new HashMap<>();
        params.put("uniqueKey", uniqueKey);
        // NICK, IP and PORT are added only when non-empty, but ID and PWD are added whenever
        // non-null; for example, newIp "" is left out while newPwd "" is sent as an empty PWD.
        if (!TextUtils.isEmpty(nickName)) {
            params.put("NICK", nickName);
        }
        if (!TextUtils.isEmpty(newIp)) {
            params.put("IP", newIp);
        }
        if (!TextUtils.isEmpty(newPort)) {
            params.put("PORT", newPort);
        }
        if (newDeviceID != null) {
            params.put("ID", newDeviceID);
        }
        if (newPwd != null) {
            params.put("PWD", newPwd);
        }
        // A null channel count is left out, while 0 is sent.
        if (newChannelCount != null) {
            params.put("CHANNEL", newChannelCount);
        }

        // The modify map goes to submitQuery, not to controlDevice.
        experienceIpDeviceApi.submitQuery(params, wrapCallback(callback));
    }

    @Override
    public void modifyTempIpDeviceInfo(String uniqueKey, String nickName, String newIp, String newPort,
            String newDeviceID, String newPwd, Integer newChannelCount, ResultDeliverer<DMPSimpleResult> callback) {
        ensureTempIpDeviceApi();

        HashMap<String, Object> params = new HashMap<>();
        params.put("uniqueKey", uniqueKey);
        if (!TextUtils.isEmpty(nickName)) {
            params.put("NICK", nickName);
        }
        if (!TextUtils.isEmpty(newIp)) {
            params.put("IP", newIp);
        }
        if (!TextUtils.isEmpty(newPort)) {
            params.put("PORT", newPort);
        }
        if (newDeviceID != null) {
            params.put("ID", newDeviceID);
        }
        if (newPwd != null) {
            params.put("PWD", newPwd);
        }
        if (newChannelCount != null) {
            params.put("CHANNEL", newChannelCount);
        }

        // Same optional-key rules as the experience modify, sent to the temp store.
        tempIpDeviceApi.submitQuery(params, wrapCallback(callback));
    }

    @Override
    public void modifyUserIpDeviceInfo(String uniqueKey, String nickName, String newIp, String newPort,
            String newDeviceID, String newPwd, Integer newChannelCount, ResultDeliverer<DMPSimpleResult> callback) {
        ensureUserIpDeviceApi();

        HashMap<String, Object> params = new HashMap<>();
        params.put("uniqueKey", uniqueKey);
        if (!TextUtils.isEmpty(nickName)) {
            params.put("NICK", nickName);
        }
        if (!TextUtils.isEmpty(newIp)) {
            params.put("IP", newIp);
        }
        if (!TextUtils.isEmpty(newPort)) {
            params.put("PORT", newPort);
        }
        if (newDeviceID != null) {
            params.put("ID", newDeviceID);
        }
        if (newPwd != null) {
            params.put("PWD", newPwd);
        }
        if (newChannelCount != null) {
            params.put("CHANNEL", newChannelCount);
        }

        // Same optional-key rules, sent to the user store.
        userIpDeviceApi.submitQuery(params, wrapCallback(callback));
    }

    @Override
    public void obtainExperienceIpDev(ResultDeliverer<DeviceListResult> callback) {
        ensureExperienceIpDeviceApi();
        // The experience and temp listings always pass true; only the user store has both the true
        // and false variants.
        experienceIpDeviceApi.submitWithFlag(true, null, new ResultDeliverer<DeviceListResult2>() {
            @Override
            public void deliver(ApiResult result, DeviceListResult2 data) {
                // dest stays null when the repository returns no data; otherwise a fresh
                // DeviceListResult is filled by DeviceListSync.mergeDevices, and the ApiResult is
                // passed through unchanged.
                DeviceListResult dest = null;
                if (data != null) {
                    dest = new DeviceListResult();
                    DeviceListSync.mergeDevices(dest, data);
                }
                if (callback != null) {
                    callback.deliver(result, dest);
                }
            }
        });
    }

    @Override
    public void obtainTempIpDev(ResultDeliverer<DeviceListResult> callback) {
        ensureTempIpDeviceApi();
        tempIpDeviceApi.submitWithFlag(true, null, new ResultDeliverer<DeviceListResult2>() {
            @Override
            public void deliver(ApiResult result, DeviceListResult2 data) {
                // Same conversion as the experience listing: null data gives null, anything else
                // is merged into a new result.
                DeviceListResult dest = null;
                if (data != null) {
                    dest = new DeviceListResult();
                    DeviceListSync.mergeDevices(dest, data);
                }
                if (callback != null) {
                    callback.deliver(result, dest);
                }
            }
        });
    }

    @Override
    public void obtainUserIpDevFromCache(ResultDeliverer<DeviceListResult> callback) {
        ensureUserIpDeviceApi();
        userIpDeviceApi.submitWithFlag(true, null, new ResultDeliverer<DeviceListResult2>() {
            @Override
            public void deliver(ApiResult result, DeviceListResult2 data) {
                // With a null callback the merged result is built and then dropped.
                DeviceListResult dest = null;
                if (data != null) {
                    dest = new DeviceListResult();
                    DeviceListSync.mergeDevices(dest, data);
                }
                if (callback != null) {
                    callback.deliver(result, dest);
                }
            }
        });
    }

    @Override
    public void obtainUserIpDevFromRemote(ResultDeliverer<DeviceListResult> callback) {
        ensureUserIpDeviceApi();
        // The false flag is the only difference from the cache variant above.
        userIpDeviceApi.submitWithFlag(false, null, new ResultDeliverer<DeviceListResult2>() {
            @Override
            public void deliver(ApiResult result, DeviceListResult2 data) {
                DeviceListResult dest = null;
                if (data != null) {
                    dest = new DeviceListResult();
                    DeviceListSync.mergeDevices(dest, data);
                }
                if (callback != null) {
                    callback.deliver(result, dest);
                }
            }
        });
    }

    @Override
    public void syncIpDevice2Experience(DeviceListResult deviceListResult, ResultDeliverer<DMPSimpleResult> callback) {
        ensureExperienceIpDeviceApi();
        HashMap<String, Object> params = new HashMap<>();
        // deviceListResult is not checked, so a null argument throws NullPointerException here,
        // after the repository is created but before any callback runs.
        params.put("CAMERA_INFO_LIST", deviceListResult.getCameraInfoList());
        // The camera list goes to queryDeviceState under CAMERA_INFO_LIST, and the reply is
        // adapted by wrapCallback.
        experienceIpDeviceApi.queryDeviceState(params, wrapCallback(callback));
    }

    @Override
    public void syncIpDevice2User(DeviceListResult deviceListResult, ResultDeliverer<DMPSimpleResult> callback) {
        ensureUserIpDeviceApi();
        HashMap<String, Object> params = new HashMap<>();
        // Same map shape as the experience sync, sent to the user store's queryDeviceState.
        params.put("CAMERA_INFO_LIST", deviceListResult.getCameraInfoList());
        userIpDeviceApi.queryDeviceState(params, wrapCallback(callback));
    }
}
