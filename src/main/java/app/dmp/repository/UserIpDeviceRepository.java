/*
 * Keeps a DMP account's IP cameras as JSON entries in the account's "IpDeviceList" user-setting
 * group, and adds, deletes, edits and lists them over HTTP. Each camera is one setting: the name
 * is the camera's unique key and the value is the camera serialized by Gson. Remote calls go
 * through BaseAPI.doCall with the DMP client tag. Their results come back through a
 * ResultCallback, which forwards a built result to the caller's ResultDeliverer. After a
 * successful add, delete or edit, the whole group is fetched again and written into
 * DeviceListAgent under type 3 and the token suffix, the same entry the cache read path parses.
 */
package app.dmp.repository;

import android.text.TextUtils;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.http.api.base.BaseAPI;
import com.ralrevio.sdk.http.http.DMPHttpManager;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPUserSettingInfoResp;

import api.DeviceControlApi;
import api.DmpBaseApi;
import app.cache.DeviceListAgent;
import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;
import devicemodel.CameraInfo2;
import devicemodel.DeviceInfo2;
import devicemodel.DeviceListResponse;
import devicemodel.DeviceListResult2;
import devicemodel.RemoteDeviceItem;
import app.json.GsonProvider;
import app.log2.DevListLog;
import app.log2.ExceptionLogs;
import app.setting.SettingItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 一个DMP账号接入多台设备，即第三方设备和DMP账号关联情况的增删改查的基类
 **/
public class UserIpDeviceRepository extends DmpBaseApi implements DeviceControlApi {

    /**
     * Passed to every doCall here, so all requests use the DMP HTTP client.
     */
    private static final DMPHttpManager.ClientTag clientTag = DMPHttpManager.ClientTag.DMP;

    /**
     * Requests the IpDeviceList group with an empty setting-name list and hands the raw response
     * to callback, returning the tag from doCall. The edit path, the remote list path and both
     * cache refreshes share this fetch, so they all parse the same response shape.
     */
    private long fetchUserSettingList(final ResultCallback<Integer, DMPUserSettingInfoResp> callback) {
        String url = getPlatform() + "/UserApi/getUserSetting";
        Map<String, Object> inputParaMap = new HashMap<String, Object>();
        inputParaMap.put("settingGroup", "IpDeviceList");
        inputParaMap.put("settingNameList", new ArrayList<String>());
        long tag = BaseAPI.doCall(clientTag, buildRequest(url, inputParaMap),
                DMPUserSettingInfoResp.class, callback);
        return tag;
    }

    // 缓存对远程获取的设备列表进行处理，保证与远程设备列表数据一致
   protected void updateCacheFromObtain(DMPUserSettingInfoResp resp) {
       DevListLog.logNote("DMPUserIpDeviceRepository Enter updateCacheForObtain.");
        if (resp != null && resp.getData() != null) {
            // Only an ack of "200" is cached; any other ack leaves the previous cache entry as it
            // was.
            if (TextUtils.equals(resp.getAck(), "200")) {
                // 服务器应答正常也就缓存数据
               String strMainMetaData = GsonProvider.getGson().toJson(resp.getData());
               String strMainMetaId = getTokenSuffix();
               // If the token suffix is empty nothing is written, since the cache is read back by
               // that same key.
               if (!TextUtils.isEmpty(strMainMetaData) && !TextUtils.isEmpty(strMainMetaId)) {
                   DeviceListAgent.notifyDeviceChange(3, strMainMetaId, strMainMetaData);
                }
            }
        }
    }

    /**
     * Adds one camera: reads ID, PWD, NICK, CHANNEL, PORT and IP from inputDataMap, stores them in
     * a new CameraInfo2 with a fresh random key and uploads it as a single setting. Returns -1
     * when host, client id or app version fails checkParams, otherwise the request tag.
     */
    @Override
    public long controlDevice(Map<String, Object> inputDataMap, final ResultDeliverer<DMPDefaultResp> callback) {
        DevListLog.logNote("DMPUserIpDeviceRepository Enter add.");
        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();
        if (!checkParams(host, "host", callback)
                || !checkParams(token, "token", callback)
                || !checkParams(appBundle, "appBundle", callback)) {
            return -1;
        }

        // Each value must have the cast type or a ClassCastException is thrown; absent keys just
        // leave the camera fields null.
        String id = (String) inputDataMap.get("ID");
        String pwd = (String) inputDataMap.get("PWD");
        String nickName = (String) inputDataMap.get("NICK");
        Integer channel = (Integer) inputDataMap.get("CHANNEL");
        String port = (String) inputDataMap.get("PORT");
        String ipStr = (String) inputDataMap.get("IP");

        CameraInfo2 camera = new CameraInfo2();
        camera.setIp(ipStr);
        camera.setPort(port);
        camera.setId(id);
        camera.setPassword(pwd);
        camera.setNick(nickName);
        // A missing CHANNEL defaults to 1, so a map without CHANNEL uploads JSON with channel 1.
        if (channel == null) {
            channel = 1;
        }
        camera.setChannel(channel);
        // The key is set before serializing, so it is inside the JSON value and is also used as
        // the setting name; delete and edit later find the camera by this key.
        camera.setUniqueKey(newUniqueKey());

        String cameraJson = GsonProvider.getGson().toJson(camera);

        Map<String, Object> inputParaMap = new HashMap<>();
        inputParaMap.put("settingGroup", "IpDeviceList");
        List<SettingItem> settingList = new ArrayList<>();
        SettingItem settingItem = new SettingItem();
        settingItem.setSettingValue(cameraJson);
        settingItem.setSettingName(camera.getUniqueKey());
        settingList.add(settingItem);
        inputParaMap.put("settingList", settingList);

        String url = host + "/UserApi/uploadUserSetting";
        long tag = BaseAPI.doCall(clientTag, buildRequest(url, inputParaMap),
                DMPDefaultResp.class, new ResultCallback<Integer, DMPDefaultResp>() {
                    @Override
                    public void onResultBack(Integer errorCode, DMPDefaultResp item, IOException e) {
                        // Like delete and modify, a successful add refreshes the local cache.
                        if (item != null
                                && TextUtils.equals(item.getAck(), "200")
                                && item.getData() != null
                                && item.getData().getSuccess() == 1) {
                            updateCacheForModify();
                        }
                        // The caller is notified whether or not the cache refresh was started.
                        notifyCallback(callback, buildResult(errorCode, item, e), item);
                    }
                });

        return tag;
    }

    /**
     * Deletes the camera whose setting name equals inputDataMap's "uniqueKey", sent as a one-item
     * name list. Returns -1 on a failed parameter check, otherwise the request tag.
     */
    @Override
    public long submitControl(Map<String, Object> inputDataMap, final ResultDeliverer<DMPDefaultResp> callback) {
        DevListLog.logNote("DMPUserIpDeviceRepository Enter delete.");
        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();
        if (!checkParams(host, "host", callback)
                || !checkParams(token, "token", callback)
                || !checkParams(appBundle, "appBundle", callback)) {
            return -1;
        }

        // The key is put in the list as is, even when it is null.
        String uniqueKey = (String) inputDataMap.get("uniqueKey");

        List<String> keyList = new ArrayList<>();
        keyList.add(uniqueKey);
        Map<String, Object> inputParaMap = new HashMap<>();
        inputParaMap.put("settingGroup", "IpDeviceList");
        inputParaMap.put("settingNameList", keyList);
        String url = host + "/UserApi/deleteUserSetting";
        long tag = BaseAPI.doCall(clientTag, buildRequest(url, inputParaMap),
                DMPDefaultResp.class, new ResultCallback<Integer, DMPDefaultResp>() {
                    @Override
                    public void onResultBack(Integer errorCode, DMPDefaultResp response, IOException e) {
                        // 删除成功后重新拉取列表以刷新本地缓存
                        if (response != null
                                && TextUtils.equals(response.getAck(), "200")
                                && response.getData() != null
                                && response.getData().getSuccess() == 1) {
                            updateCacheForDelete();
                        }
                        notifyCallback(callback, buildResult(errorCode, response, e), response);
                    }
                });

        return tag;
    }

    /**
     * Edits one camera by fetching the whole group, parsing it and letting updateCachedDevice
     * change and re-upload the entry that matches "uniqueKey". The returned tag is the fetch's;
     * the later upload's tag is not returned to the caller.
     */
    @Override
    public long submitQuery(Map<String, Object> inputDataMap, final ResultDeliverer<DMPDefaultResp> callback) {
        DevListLog.logNote("DMPUserIpDeviceRepository Enter modify.");
        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();
        if (!checkParams(host, "host", callback)
                || !checkParams(token, "token", callback)
                || !checkParams(appBundle, "appBundle", callback)) {
            return -1;
        }
        return fetchUserSettingList(new ResultCallback<Integer, DMPUserSettingInfoResp>() {
            @Override
            public void onResultBack(Integer errorCode, DMPUserSettingInfoResp item, IOException e) {
                // Error code 1 marks a successful fetch; the fetched list refreshes the cache
                // before the edit is applied.
                if (1 == errorCode.intValue() && item != null && item.getData() != null) {
                    // 应答正常情况下才会更新缓存数据
                    updateCacheFromObtain(item);
                    DeviceListResponse deviceListResponse = item.getData();
                    DeviceListResult2 result = parseDeviceList(
                            deviceListResponse.getDevices());
                    if (result != null && result.getCameras() != null) {
                        updateCachedDevice(result, inputDataMap, callback);
                    } else {
                        // -2 reports that no camera list could be parsed from the response.
                        notifyCallback(callback, buildResult(-2, null, null), null);
                    }
                } else {
                    notifyCallback(callback, buildResult(errorCode, item, e), null);
                }
            }
        });
    }

    /**
     * A true flag reads the list from the local cache; false fetches it from the server, which
     * also refreshes the cache.
     */
    @Override
    public long submitWithFlag(boolean inputFlag, Map<String, Object> inputParaMap, final ResultDeliverer<DeviceListResult2> callback) {
        DevListLog.logNote("DMPUserIpDeviceRepository Enter obtainList.");

        long tag = 0L;
        if (inputFlag) {
            tag = obtainDeviceListFromDB(callback);
        } else {
            tag = obtainDeviceListFromRemote(callback);
        }
        return tag;
    }

    /**
     * 将列表中各设备的摄像头信息批量上传为用户设置
     */
    @Override
    public long queryDeviceState(Map<String, Object> deviceList, ResultDeliverer<DMPDefaultResp> callback) {
        // Runs the same host, client id and app version checks as add before building the batch.
        DevListLog.logNote("DMPUserIpDeviceRepository Enter add.");
        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();
        if (!checkParams(host, "host", callback)
                || !checkParams(token, "token", callback)
                || !checkParams(appBundle, "appBundle", callback)) {
            return -1;
        }

        // A missing or null CAMERA_INFO_LIST returns -1 without calling callback.
        if (!deviceList.containsKey("CAMERA_INFO_LIST")) {
            return -1;
        }

        // Unchecked cast: elements must be DeviceInfo2 or the loop throws ClassCastException.
        List<DeviceInfo2> paramsList = (List<DeviceInfo2>) deviceList.get("CAMERA_INFO_LIST");
        if (paramsList == null) {
            return -1;
        }

        Map<String, Object> inputParaMap = new HashMap<>();
        inputParaMap.put("settingGroup", "IpDeviceList");
        List<SettingItem> settingList = new ArrayList<>();
        for (DeviceInfo2 device : paramsList) {
            CameraInfo2 camera = device.getCameraInfo();
            // Cameras without a unique key are skipped because the key becomes the setting name.
            // With three devices, where one has no camera and one has an empty key, a single
            // setting is uploaded.
            if (camera == null || TextUtils.isEmpty(camera.getUniqueKey())) {
                continue;
            }
            String cameraJson = GsonProvider.getGson().toJson(camera);
            SettingItem settingItem = new SettingItem();
            settingItem.setSettingValue(cameraJson);
            settingItem.setSettingName(camera.getUniqueKey());
            settingList.add(settingItem);
        }

        // If every camera was skipped, an empty setting list is still uploaded.
        inputParaMap.put("settingList", settingList);
        String url = host + "/UserApi/uploadUserSetting";
        long tag = BaseAPI.doCall(clientTag, buildRequest(url, inputParaMap),
                DMPDefaultResp.class, new ResultCallback<Integer, DMPDefaultResp>() {
                    @Override
                    public void onResultBack(Integer errorCode, DMPDefaultResp item, IOException e) {
                        // Unlike add, delete and edit, no cache refresh follows this upload.
                        notifyCallback(callback, buildResult(errorCode, item, e), item);
                    }
                });
        return tag;
    }

    /**
     * Turns each setting's JSON value back into a CameraInfo2. A null list gives null, which
     * callers treat as failure; an empty list gives a result with no cameras and count 0.
     */
    protected DeviceListResult2 parseDeviceList(final List<RemoteDeviceItem> deviceItems) {
        DeviceListResult2 result = null;
        if (deviceItems != null) {
            result = new DeviceListResult2();
            List<CameraInfo2> cameras = new ArrayList<>();
            for (RemoteDeviceItem deviceItem : deviceItems) {
                // Entries with empty JSON or JSON that fails to parse are dropped, so count is the
                // number of parsed cameras. For items with valid, empty and malformed JSON, count
                // is 1.
                if (TextUtils.isEmpty(deviceItem.getJson())) {
                    continue;
                }
                CameraInfo2 camera = null;
                try {
                    camera = GsonProvider.getGson().fromJson(deviceItem.getJson(), CameraInfo2.class);
                } catch (Exception e) {
                    ExceptionLogs.logException(e);
                }
                if (camera != null) {
                    cameras.add(camera);
                }
            }
            result.setCameras((cameras));
            result.setCount(cameras.size());
        }
        return result;
    }

    /**
     * Random UUID string, so each added camera gets its own setting name.
     */
    protected String newUniqueKey() {
        return UUID.randomUUID().toString();
    }

    /**
     * Finds the camera in result whose unique key equals inputDataMap's "uniqueKey", applies the
     * new values to it and uploads only that camera under its existing key. Returns -1 when no
     * camera matches, otherwise the upload tag.
     */
    protected long updateCachedDevice(DeviceListResult2 result, Map<String, Object> inputDataMap,
                                      final ResultDeliverer<DMPDefaultResp> callback) {
        List<CameraInfo2> cameras = result.getCameras();
        String uniqueKey = (String) (inputDataMap.get("uniqueKey"));
        String id = (String) (inputDataMap.get("ID"));
        String pwd = (String) (inputDataMap.get("PWD"));
        String nickName = (String) (inputDataMap.get("NICK"));
        Integer channel = (Integer) (inputDataMap.get("CHANNEL"));
        String port = (String) (inputDataMap.get("PORT"));
        String ipStr = (String) (inputDataMap.get("IP"));
        CameraInfo2 current = null;
        Iterator<CameraInfo2> iterator = cameras.iterator();
        while (iterator.hasNext()) {
            CameraInfo2 camera = iterator.next();
            if (camera != null &&
                    TextUtils.equals(camera.getUniqueKey(), uniqueKey)) {
                current = camera;
                break;
            }
        }

        Map<String, Object> inputParaMap = new HashMap<>();
        if (current != null) {
            // ID, IP, PORT and NICK change only when non-empty, but CHANNEL and PWD change
            // whenever non-null. For example, NICK "" with PWD "" keeps the nickname and sets the
            // password to an empty string.
            if (!TextUtils.isEmpty(id)) {
                current.setId(id);
            }

            if (!TextUtils.isEmpty(ipStr)) {
                current.setIp(ipStr);
            }

            if (!TextUtils.isEmpty(port)) {
                current.setPort(port);
            }

            if (!TextUtils.isEmpty(nickName)) {
                current.setNick(nickName);
            }

            if (channel != null) {
                current.setChannel(channel);
            }

            if (pwd != null) {
                current.setPassword(pwd);
            }

            inputParaMap.put("settingGroup", "IpDeviceList");
            List<SettingItem> settingList = new ArrayList<>();
            SettingItem settingItem = new SettingItem();
            String cameraJson = GsonProvider.getGson().toJson(current);
            settingItem.setSettingValue(cameraJson);
            settingItem.setSettingName(current.getUniqueKey());
            settingList.add(settingItem);
            inputParaMap.put("settingList", settingList);
        } else {
            // No camera has that key, so the caller gets -2 and nothing is uploaded.
            notifyCallback(callback, buildResult(-2, null, null), null);
            return -1;
        }

        String url = getPlatform() + "/UserApi/uploadUserSetting";
        long tag = BaseAPI.doCall(clientTag, buildRequest(url, inputParaMap),
                DMPDefaultResp.class, new ResultCallback<Integer, DMPDefaultResp>() {
                    @Override
                    public void onResultBack(Integer errorCode, DMPDefaultResp response, IOException e) {
                        // 修改成功后重新拉取列表以刷新本地缓存
                        if (response != null
                                && TextUtils.equals(response.getAck(), "200")
                                && response.getData() != null
                                && response.getData().getSuccess() == 1) {
                            updateCacheForModify();
                        }
                        notifyCallback(callback, buildResult(errorCode, response, e), response);
                    }
                });

        return tag;
    }

    /**
     * Reads the entry written by updateCacheFromObtain under type 3 and the token suffix, and
     * parses it the same way as a remote response. Returns 0L once the check passes, since the
     * cache query has no request tag.
     */
    protected long obtainDeviceListFromDB(final ResultDeliverer<DeviceListResult2> callback) {
        DevListLog.logNote("DMPUserIpDeviceRepository Enter obtainDeviceListFromDB.");
        String primaryId = getTokenSuffix();
        if (!checkParams(primaryId, "token", callback)) {
            return -1;
        }
        DeviceListAgent.queryByType(3, primaryId,
                new ResultCallback<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer errorCode, BaseInfo value, IOException e) {
                        // 2 表示缓存中存在数据
                        if (2 == errorCode.intValue()) {
                            // The cached BaseInfo's string form is taken as the stored JSON.
                            String strMainMetaData = value.toString();
                            if (!TextUtils.isEmpty(strMainMetaData)) {
                                DeviceListResult2 result = null;
                                try {
                                    // 缓存中数据格式与远程返回数据格式完全一致，所以直接采用DeviceListResponse
                                    // 作为主键对象
                                    DeviceListResponse responseWrapper =
                                            GsonProvider.getGson().fromJson(
                                            strMainMetaData, DeviceListResponse.class);
                                    List<RemoteDeviceItem> deviceItems
                                            = responseWrapper.getDevices();
                                    // A null devices list makes parseDeviceList return null, which
                                    // is reported below as a conversion error; malformed JSON or a
                                    // null wrapper ends in the catch and also leaves result null.
                                    result = parseDeviceList(deviceItems);
                                } catch (Exception e1) {
                                    ExceptionLogs.logException(e1);
                                }
                                if (result != null) {
                                    // Success is reported with code 1, matching the remote path.
                                    notifyCallback(callback,
                                            buildResult(1, value, null), result);
                                } else {
                                    notifyCallback(callback,
                                            buildResult(-1, value,
                                                    createIoException("Convert JSON data error")), null);
                                }
                            } else {
                                notifyCallback(callback,
                                        buildResult(-1, null,
                                                createIoException("Have no cache data")), null);
                            }
                        } else {
                            notifyCallback(callback, buildResult(-1, value, e), null);
                        }
                    }
                });

        return 0L;
    }

    /**
     * Fetches the group from the server, parses it and refreshes the cache from the same response.
     * Returns -1 on a failed parameter check, otherwise the fetch tag.
     */
    protected long obtainDeviceListFromRemote(final ResultDeliverer<DeviceListResult2> callback) {
        DevListLog.logNote("DMPUserIpDeviceRepository Enter obtainDeviceListFromRemote.");
        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();
        if (!checkParams(host, "host", callback)
                || !checkParams(token, "token", callback)
                || !checkParams(appBundle, "appBundle", callback)) {
            return -1;
        }
        return fetchUserSettingList(new ResultCallback<Integer, DMPUserSettingInfoResp>() {
            @Override
            public void onResultBack(Integer errorCode, DMPUserSettingInfoResp item, IOException e) {
                if (1 == errorCode.intValue() && item != null && item.getData() != null) {
                    DeviceListResponse deviceListResponse = item.getData();
                    // result is null when the response has no devices list, and it is still
                    // delivered with code 1.
                    DeviceListResult2 result = parseDeviceList(
                            deviceListResponse.getDevices());
                    updateCacheFromObtain(item);
                    notifyCallback(callback,  buildResult(1, item, null), result);
                } else {
                    // Every failure is reported as -1, so the fetch's own error code is not passed
                    // on.
                    notifyCallback(callback, buildResult(-1, item, e), null);
                }
            }
        });
    }

    /**
     * Fetches the whole group again after a successful delete and caches it. A failed fetch leaves
     * the cache as it was and is not reported to anyone.
     */
    protected void updateCacheForDelete() {
        DevListLog.logNote("DMPUserIpDeviceRepository Enter updateCacheForDelete.");
        fetchUserSettingList(new ResultCallback<Integer, DMPUserSettingInfoResp>() {
            @Override
            public void onResultBack(Integer errorCode, DMPUserSettingInfoResp item, IOException e) {
                if (1 == errorCode.intValue() && item != null && item.getData() != null) {
                    updateCacheFromObtain(item);
                }
            }
        });
    }

    /**
     * Same refresh as updateCacheForDelete, used after a successful add or edit.
     */
    protected void updateCacheForModify() {
        DevListLog.logNote("DMPUserIpDeviceRepository Enter updateCacheForModify.");
        fetchUserSettingList(new ResultCallback<Integer, DMPUserSettingInfoResp>() {
            @Override
            public void onResultBack(Integer errorCode, DMPUserSettingInfoResp item, IOException e) {
                if (1 == errorCode.intValue() && item != null && item.getData() != null) {
                    updateCacheFromObtain(item);
                }
            }
        });
    }
}
