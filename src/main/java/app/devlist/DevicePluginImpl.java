/*
 * Implements IDevicePlugin by turning each call into a HashMap of named fields and handing it to
 * one of three DeviceInfoApi repositories: ExperienceRepository, TempRepository, or
 * DeviceRepositoryImpl for user devices. Each repository is created lazily by its ensure method on
 * first use and then reused by the instance. The kind of operation picks the repository call:
 * invokeAction for add, requestWithParams for delete, requestAsync for modify and set image,
 * requestWithFlag for lists, and dedicated calls for status and firmware. Experience and temp add,
 * delete and modify validate their input first, and DMPSimpleResult callbacks are adapted with
 * wrapCallback.
 */
package app.devlist;

import android.text.TextUtils;

import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDeviceFirmwareInfo;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDeviceStatusList;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDeviceStatusListResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPFirmwareResp;
import com.ralrevio.sdk.jdmpdevlist.api.IDevicePlugin;
import com.ralrevio.sdk.jdmpdevlist.api.support.DMPDevInfoBuilder;

import java.util.HashMap;
import java.util.List;

import api.DeviceInfoApi;
import app.callback2.ResultDeliverer;
import app.device.repository.ExperienceRepository;
import app.device.repository.TempRepository;
import app.dmp.repository.DeviceRepositoryImpl;
import app.response.ApiResult;
import devicemodel.DeviceInfo2;
import devicemodel.DeviceListResult;

public class DevicePluginImpl extends DevicePluginBase implements IDevicePlugin {
    /**
     * Always null, so the two-argument deleteUserDevice sends no appLanguage key.
     */
    private static final String defaultAppLanguage = null;

    /**
     * Each repository field stays null until its ensure method runs; every method that uses one
     * calls that ensure method first, and a new method must do the same.
     */
    private DeviceInfoApi experienceDevicePlugin;
    private DeviceInfoApi tempDevicePlugin;

    private DeviceInfoApi userDevicePlugin;

    private void ensureExperiencePlugin() {
        if (experienceDevicePlugin == null) {
            experienceDevicePlugin = new ExperienceRepository();
        }
    }

    private void ensureTempPlugin() {
        if (tempDevicePlugin == null) {
            tempDevicePlugin = new TempRepository();
        }
    }

    private void ensureUserPlugin() {
        if (userDevicePlugin == null) {
            userDevicePlugin = new DeviceRepositoryImpl();
        }
    }

    @Override
    public void addExperienceDevice(DMPDevInfoBuilder.AddItem addItem, ResultDeliverer<DMPSimpleResult> callback) {
        // Validation runs before ensureExperiencePlugin, so a rejected call never creates the
        // repository; a null item or an empty or null ID yields error -2 with null data.
        if (addItem == null) {
            failInvalidParam("addItem", "addExperienceDevice", "AddItem can't not be null", callback);
            return;
        }
        String deviceId = addItem.getDeviceID();
        if (TextUtils.isEmpty(deviceId)) {
            failInvalidParam("deviceID", "addExperienceDevice", "deviceID can't not be empty", callback);
            return;
        }
        ensureExperiencePlugin();
        // Each AddItem getter result is put under its key as returned, including null for fields
        // the item leaves unset.
        HashMap map = new HashMap();
        map.put("ID", addItem.getDeviceID());
        map.put("USER", addItem.getUser());
        map.put("PWD", addItem.getPwd());
        map.put("NICK", addItem.getNickName());
        map.put("CHANNEL", addItem.getChannelCount());
        map.put("devicePswSource", addItem.getPwdSource());
        map.put("productId", addItem.getProductID());
        map.put("deviceSecret", addItem.getDeviceSecret());
        map.put("deviceUUID", addItem.getDeviceUUID());
        map.put("pushDomain", addItem.getPushDomain());
        map.put("ngwDomain", addItem.getNgwDomain());
        experienceDevicePlugin.invokeAction(map, wrapCallback(callback));
    }

    /**
     * Same checks and field mapping as addExperienceDevice, but sent to the temp repository and
     * without the pushDomain and ngwDomain keys.
     */
    @Override
    public void addTempDevice(DMPDevInfoBuilder.AddItem addItem, ResultDeliverer<DMPSimpleResult> callback) {
        if (addItem == null) {
            failInvalidParam("addItem", "addTempDevice", "AddItem can't not be null", callback);
            return;
        }
        String deviceId = addItem.getDeviceID();
        if (TextUtils.isEmpty(deviceId)) {
            failInvalidParam("deviceID", "addTempDevice", "deviceID can't not be empty", callback);
            return;
        }
        ensureTempPlugin();
        HashMap map = new HashMap();
        map.put("ID", addItem.getDeviceID());
        map.put("USER", addItem.getUser());
        map.put("PWD", addItem.getPwd());
        map.put("NICK", addItem.getNickName());
        map.put("CHANNEL", addItem.getChannelCount());
        map.put("devicePswSource", addItem.getPwdSource());
        map.put("productId", addItem.getProductID());
        map.put("deviceSecret", addItem.getDeviceSecret());
        map.put("deviceUUID", addItem.getDeviceUUID());
        tempDevicePlugin.invokeAction(map, wrapCallback(callback));
    }

    @Override
    public void deleteExperienceDevice(String deviceId, ResultDeliverer<DMPSimpleResult> callback) {
        // Deletion sends only the ID; TextUtils.isEmpty rejects both null and empty strings.
        if (TextUtils.isEmpty(deviceId)) {
            failInvalidParam("deviceID", "deleteExperienceDevice", "deviceID can't not be empty", callback);
            return;
        }
        ensureExperiencePlugin();
        HashMap map = new HashMap();
        map.put("ID", deviceId);
        experienceDevicePlugin.requestWithParams(map, wrapCallback(callback));
    }

    @Override
    public void deleteTempDevice(String deviceId, ResultDeliverer<DMPSimpleResult> callback) {
        if (TextUtils.isEmpty(deviceId)) {
            failInvalidParam("deviceID", "deleteTempDevice", "deviceID can't not be empty", callback);
            return;
        }
        ensureTempPlugin();
        HashMap map = new HashMap();
        map.put("ID", deviceId);
        tempDevicePlugin.requestWithParams(map, wrapCallback(callback));
    }

    @Override
    public void deleteUserDevice(String deviceId, ResultDeliverer<DMPSimpleResult> callback) {
        // Delegates with a null language, which the three-argument overload skips, so the map
        // holds only ID.
        deleteUserDevice(deviceId, defaultAppLanguage, callback);
    }

    @Override
    public void modifyExperienceDeviceInfo(DMPDevInfoBuilder.ModifyItem modifyItem, ResultDeliverer<DMPSimpleResult> callback) {
        if (modifyItem == null) {
            failInvalidParam("modifyItem", "modifyExperienceDeviceInfo", "ModifyItem can't not be null", callback);
            return;
        }
        String deviceId = modifyItem.getDeviceID();
        if (TextUtils.isEmpty(deviceId)) {
            failInvalidParam("deviceID", "modifyExperienceDeviceInfo", "deviceID can't not be empty", callback);
            return;
        }
        ensureExperiencePlugin();
        // Modify sends ID, user, password, nickname and channel count through requestAsync, where
        // add used invokeAction with more fields.
        HashMap map = new HashMap();
        map.put("ID", modifyItem.getDeviceID());
        map.put("USER", modifyItem.getUser());
        map.put("PWD", modifyItem.getPwd());
        map.put("NICK", modifyItem.getNickName());
        map.put("CHANNEL", modifyItem.getChannelCount());
        experienceDevicePlugin.requestAsync(map, wrapCallback(callback));
    }

    @Override
    public void modifyTempDeviceInfo(DMPDevInfoBuilder.ModifyItem modifyItem, ResultDeliverer<DMPSimpleResult> callback) {
        if (modifyItem == null) {
            failInvalidParam("modifyItem", "modifyTempDeviceInfo", "ModifyItem can't not be null", callback);
            return;
        }
        String deviceId = modifyItem.getDeviceID();
        if (TextUtils.isEmpty(deviceId)) {
            failInvalidParam("deviceID", "modifyTempDeviceInfo", "deviceID can't not be empty", callback);
            return;
        }
        ensureTempPlugin();
        HashMap map = new HashMap();
        map.put("ID", modifyItem.getDeviceID());
        map.put("USER", modifyItem.getUser());
        map.put("PWD", modifyItem.getPwd());
        map.put("NICK", modifyItem.getNickName());
        map.put("CHANNEL", modifyItem.getChannelCount());
        tempDevicePlugin.requestAsync(map, wrapCallback(callback));
    }

    @Override
    public void modifyUserDeviceInfo(String deviceID, String deviceName, String userName, String userPass, int generatePw, ResultDeliverer<DMPSimpleResult> callback) {
        // Unlike the experience and temp variants, the arguments go into the map as given, nulls
        // included, with generatePw under devicePswSource.
        ensureUserPlugin();
        HashMap map = new HashMap();
        map.put("ID", deviceID);
        map.put("NICK", deviceName);
        map.put("USER", userName);
        map.put("PWD", userPass);
        map.put("devicePswSource", generatePw);
        userDevicePlugin.requestAsync(map, wrapCallback(callback));
    }

    @Override
    public void obtainDeviceStatusWithDeviceIds(List<String> deviceIds, final ResultDeliverer<DMPDeviceStatusList> resultDeliverer) {
        ensureUserPlugin();
        HashMap map = new HashMap();
        // The whole ID list is sent as one value under the ID key.
        map.put("ID", deviceIds);
        userDevicePlugin.getDeviceStatusList(map, new ResultDeliverer<DMPDeviceStatusListResp>() {
            @Override
            public void deliver(ApiResult apiResult, DMPDeviceStatusListResp resp) {
                // Unwraps the response envelope: a null response gives null data while the
                // ApiResult is still delivered, and a null deliverer drops the result.
                DMPDeviceStatusList data = resp != null ? resp.getData() : null;
                if (resultDeliverer != null) {
                    resultDeliverer.deliver(apiResult, data);
                }
            }
        });
    }

    @Override
    public void obtainExperienceDeviceList(ResultDeliverer<DeviceListResult> callback) {
        ensureExperiencePlugin();
        // The flag is true only in obtainUserDeviceListFromCache, and the middle argument is null
        // in every requestWithFlag call in this class.
        experienceDevicePlugin.requestWithFlag(false, null, callback);
    }

    @Override
    public void obtainTempDeviceList(ResultDeliverer<DeviceListResult> callback) {
        ensureTempPlugin();
        tempDevicePlugin.requestWithFlag(false, null, callback);
    }

    @Override
    public void obtainUserDeviceFWInfo(final String deviceId, String productId, String firmwareMagic, int firmwareVersion, int firmwareType, final ResultDeliverer<DMPDeviceFirmwareInfo> callback) {
        ensureUserPlugin();
        HashMap map = new HashMap();
        map.put("ID", deviceId);
        map.put("productId", productId);
        // Firmware type and version are boxed into the map explicitly; productId and firmwareMagic
        // go in as strings.
        map.put("firmwareType", Integer.valueOf(firmwareType));
        map.put("firmwareMagic", firmwareMagic);
        map.put("firmwareVersion", Integer.valueOf(firmwareVersion));
        userDevicePlugin.getFirmwareInfo(map, new ResultDeliverer<DMPFirmwareResp>() {
            @Override
            public void deliver(ApiResult apiResult, DMPFirmwareResp resp) {
                // Same unwrapping as the status call: null response gives null data, and a null
                // callback drops the result.
                DMPDeviceFirmwareInfo data = resp != null ? resp.getData() : null;
                if (callback != null) {
                    callback.deliver(apiResult, data);
                }
            }
        });
    }

    @Override
    public void obtainUserDeviceListFromCache(ResultDeliverer<DeviceListResult> callback) {
        ensureUserPlugin();
        userDevicePlugin.requestWithFlag(true, null, callback);
    }

    @Override
    public void obtainUserDeviceListFromRemote(ResultDeliverer<DeviceListResult> callback) {
        ensureUserPlugin();
        userDevicePlugin.requestWithFlag(false, null, callback);
    }

    @Override
    public void setDeviceImage(DeviceInfo2 info, String imageUri, ResultDeliverer<DMPSimpleResult> callback) {
        // info is dereferenced directly, so it must be non-null; its current name, user, password
        // and password source are resent together with the deviceImage URI.
        ensureUserPlugin();
        HashMap map = new HashMap();
        map.put("ID", info.getDeviceId());
        map.put("NICK", info.getNickName());
        map.put("USER", info.getUserName());
        map.put("PWD", info.getPassword());
        map.put("devicePswSource", info.getPasswordSource());
        map.put("deviceImage", imageUri);
        userDevicePlugin.requestAsync(map, wrapCallback(callback));
    }

    @Override
    public void deleteUserDevice(String deviceId, String appLanguage, ResultDeliverer<DMPSimpleResult> callback) {
        ensureUserPlugin();
        HashMap map = new HashMap();
        map.put("ID", deviceId);
        // appLanguage is added only when non-empty, so a null or empty value leaves the map with
        // just ID.
        if (!TextUtils.isEmpty(appLanguage)) {
            map.put("appLanguage", appLanguage);
        }
        userDevicePlugin.requestWithParams(map, wrapCallback(callback));
    }
}
