/*
 * Sends device requests to the DMP server (firmware lookup, delete, edit, status and list) and
 * keeps a locally stored JSON device list in step with the replies. Each server method reads host,
 * token and app bundle, returns -1 if a check fails, builds the request with buildRequest and
 * hands it to BaseAPI.doCall with an anonymous callback. That callback turns the reply into an
 * ApiResult through buildResult and passes it on through notifyCallback. Delete and edit first
 * patch the stored list when the reply has ack "200" and success 1. The stored list is read with
 * DeviceListAgent.queryByType and written back whole with notifyDeviceChange, both with type 1 and
 * the token suffix.
 */
package app.dmp.repository;

import android.text.TextUtils;

import app.cache.DeviceListAgent;
import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;
import app.json.GsonProvider;
import devicemodel.DeviceListResult;
import app.log2.DevListLog;
import app.log2.DevListResults;
import app.log2.ExceptionLogs;
import app.response.ApiResult;

import api.DeviceInfoApi;
import api.DmpBaseApi;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.http.api.base.BaseAPI;
import com.ralrevio.sdk.http.http.DMPHttpManager;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultDeviceListResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDeviceStatusListResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPFirmwareResp;

import device.cache.DeviceInfoCache;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备
 *
 */
public class DeviceRepositoryImpl extends DmpBaseApi implements DeviceInfoApi {

    //接口归属： DMP
    private static final DMPHttpManager.ClientTag clientTag = DMPHttpManager.ClientTag.DMP;

    /**
     * Asks the server for the last upgrade firmware of one device.
     */
    @Override
    public long getFirmwareInfo(Map<String, Object> params, final ResultDeliverer<DMPFirmwareResp> callback) {
        DevListLog.logNote("UserRepository Enter obtainFirmwareInfo.");
        //  获取 host
        String host = getPlatform();
        //  获取 token
        String token = getClientId();
        //  获取 appBundle
        String appBundle = getAppVersion();

        // The three checks are chained with &&, so the first failing one skips the rest and
        // nothing is sent.
        if (checkParams(host, "host", callback) && checkParams(token, "token", callback)
                && checkParams(appBundle, "appBundle", callback)) {
            //  拼完整url
            String url = host + "/DeviceApi/getDeviceLastUpgradeFirmware";

            //  设置参数
            HashMap<String, Object> request = new HashMap<String, Object>();

            // Caller keys are renamed for the server, so "ID" becomes deviceId. A key missing from
            // params is still put into the map, with a null value.
            request.put("deviceId", params.get("ID"));
            request.put("productId", params.get("productId"));
            request.put("firmwareType", params.get("firmwareType"));
            request.put("firmwareMagic", params.get("firmwareMagic"));
            request.put("firmwareVersion", params.get("firmwareVersion"));

            //  请求
            Request httpRequest = buildRequest(url, request);

            // Returns whatever BaseAPI.doCall returns for the started call. The reply arrives
            // later through the callback below.
            return BaseAPI.doCall(clientTag, httpRequest, DMPFirmwareResp.class, new ResultCallback<Integer, DMPFirmwareResp>() {
                @Override
                public void onResultBack(Integer retCode, DMPFirmwareResp info, IOException ioException) {

                    // Firmware replies are forwarded as they are, and no cache is touched, unlike
                    // delete and edit.
                    ApiResult apiResult;
                    apiResult = buildResult(retCode, info, ioException);
                    notifyCallback(callback, apiResult, info);
                }
            });
        }
        // Reached only when one of the checks failed.
        return -1;
    }

    /**
     * Deletes one device on the server and, on confirmed success, removes it from the stored list.
     * "appLanguage" is forwarded whenever its key is present, even if its value is null.
     */
    @Override
    public long requestWithParams(Map<String, Object> params, final ResultDeliverer<DMPDefaultResp> callback) {
        DevListLog.logNote("UserRepository Enter delete.");
        String host = getPlatform();
        // 获取用户token
        String token = getClientId();
        String appBundle = getAppVersion();

        if (checkParams(host, "host", callback) && checkParams(token, "token", callback)
                && checkParams(appBundle, "appBundle", callback)) {
            // "ID" must hold a String or null. The variable is final so the callback below can use
            // it for the cache update.
            final String deviceId = (String) params.get("ID");

            Map<String, Object> requestParams = new HashMap<String, Object>();

            requestParams.put("deviceId", deviceId);
            if (params.containsKey("appLanguage")) {
                requestParams.put("appLanguage", params.get("appLanguage"));
            }

            //  拼接完整url
            String url = host + "/DeviceApi/deleteDevice";

            //  请求
            Request request = buildRequest(url, requestParams);

            ResultCallback<Integer, DMPDefaultResp> resultCallback = new ResultCallback<Integer, DMPDefaultResp>() {
                @Override
                public void onResultBack(Integer retCode, DMPDefaultResp info, IOException ioException) {
                    // Success needs a reply, ack equal to "200", non-null data and success == 1.
                    // Any other reply leaves the cache alone but is still forwarded below.
                    if (info != null && TextUtils.equals(info.getAck(), "200") && info.getData() != null
                            && info.getData().getSuccess() == 1) {
                        // 设备删除成功，更新缓存
                        updateCacheForDelete(deviceId);
                    }

                    // Runs after the cache update has been started, so the caller is notified
                    // whether or not that update succeeds.
                    ApiResult apiResult = buildResult(retCode, info, ioException);
                    notifyCallback(callback, apiResult, info);
                }
            };

            return BaseAPI.doCall(clientTag, request, DMPDefaultResp.class, resultCallback);
        }

        return -1;
    }

    /**
     * Edits one device's nickname, user, password, password source and, optionally, its image. On
     * confirmed success it mirrors the same values into the stored list.
     */
    @Override
    public long requestAsync(Map<String, Object> params, final ResultDeliverer<DMPDefaultResp> callback) {
        DevListLog.logNote("UserRepository Enter modify.");
        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();

        if (checkParams(host, "host", callback) && checkParams(token, "token", callback)
                && checkParams(appBundle, "appBundle", callback)) {
            final String deviceId = (String) params.get("ID");
            final String nickname = (String) params.get("NICK");
            final String deviceUser = (String) params.get("USER");
            final String devicePassword = (String) params.get("PWD");
            Object passwordSourceValue = params.get("devicePswSource");
            // When present, "devicePswSource" must hold an Integer. When it is missing or null the
            // source is 0, so {} gives 0 and {devicePswSource: 2} gives 2.
            final int passwordSource = passwordSourceValue != null ? ((Integer) passwordSourceValue).intValue() : 0;

            Map<String, Object> requestParams = new HashMap<String, Object>();
            // Missing "NICK", "USER" or "PWD" keys are sent as null values. Only deviceImage is
            // left out when its key is absent.
            requestParams.put("deviceId", deviceId);
            requestParams.put("deviceUser", deviceUser);
            requestParams.put("devicePasswordSource", passwordSource);
            requestParams.put("devicePassword", devicePassword);
            requestParams.put("deviceNickname", nickname);
            if (params.containsKey("deviceImage")) {
                requestParams.put("deviceImage", params.get("deviceImage"));
            }

            //  拼接完整url
            String url = host + "/DeviceApi/editDevice";

            //  请求
            Request request = buildRequest(url, requestParams);

            ResultCallback<Integer, DMPDefaultResp> resultCallback = new ResultCallback<Integer, DMPDefaultResp>() {
                @Override
                public void onResultBack(Integer retCode, DMPDefaultResp info, IOException ioException) {
                    // Uses the same success test as delete. The values that were sent are reused
                    // for the cache, so the cache matches what the server accepted.
                    if (info != null && TextUtils.equals(info.getAck(), "200") && info.getData() != null
                            && info.getData().getSuccess() == 1) {
                        // 更新缓存
                        updateCacheForModify(deviceId, nickname, deviceUser, devicePassword, passwordSource);
                    }

                    // Forwarded after the cache update has been started, whatever its outcome.
                    ApiResult result = buildResult(retCode, info, ioException);
                    notifyCallback(callback, result, info);
                }
            };

            return BaseAPI.doCall(clientTag, request, DMPDefaultResp.class, resultCallback);
        }

        return -1;
    }

    /**
     * Chooses where the device list comes from: the stored copy when fromDb is true, otherwise the
     * server.
     */
    @Override
    public long requestWithFlag(boolean fromDb, Map<String, Object> params, ResultDeliverer<DeviceListResult> callback) {
        DevListLog.logNote("UserRepository Enter obtainList.");
        if (fromDb) {
            return obtainDeviceListFromDb(callback);
        } else {
            return obtainDeviceListFromRemote(callback);
        }
    }

    /**
     * Fetches status for several devices in one call. "ID" must hold a List, which is sent as
     * deviceIds. The reply is forwarded and no cache is touched.
     */
    @Override
    public long getDeviceStatusList(Map<String, Object> params, final ResultDeliverer<DMPDeviceStatusListResp> callback) {
        DevListLog.logNote("UserRepository Enter getDeviceStatus.");
        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();

        if (checkParams(host, "host", callback) && checkParams(token, "token", callback)
                && checkParams(appBundle, "appBundle", callback)) {
            String url = host + "/DeviceApi/getDeviceStatus";

            List deviceIds = (List) params.get("ID");

            Map<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put("deviceIds", deviceIds);

            Request request = buildRequest(url, requestParams);
            return BaseAPI.doCall(clientTag, request, DMPDeviceStatusListResp.class, new ResultCallback<Integer, DMPDeviceStatusListResp>() {
                @Override
                public void onResultBack(Integer retCode, DMPDeviceStatusListResp info, IOException ioException) {
                    ApiResult result = buildResult(retCode, info, ioException);
                    notifyCallback(callback, result, info);
                }
            });
        } else {
            return -1;
        }
    }

    /**
     * 从本地数据库中查询缓存的设备列表
     *
     * @param callback
     *
     * @return long
     */
    protected long obtainDeviceListFromDb(final ResultDeliverer<DeviceListResult> callback) {
        // Uses getTokenSuffix, not getClientId, and validates only that token. The method returns 0
        // as soon as the query starts, so 0 does not mean data was found; the outcome arrives only
        // through the callback.
        DevListLog.logNote("UserRepository Enter obtainDeviceListFromDB.");
        String token = getTokenSuffix();
        if (!checkParams(token, "token", callback)) {
            return -1;
        }
        //  获取缓存device表，accessToken
        DeviceListAgent.queryByType(1, token,
                new ResultCallback<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer sourceType, BaseInfo info, IOException ioException) {
                        // Only source type 2 is read as stored data. Any other type is reported as
                        // a failure with retCode -1 and the given exception.
                        if (2 == sourceType.intValue()) {
                            String jsonStr = info.toString();
                            if (!TextUtils.isEmpty(jsonStr)) {
                                DeviceListResult devList = null;
                                try {
                                    // The return value of fillDefaults is not used here. If
                                    // fromJson throws, devList stays null and the result is
                                    // "Convert JSON data error". If fromJson succeeds and
                                    // fillDefaults then throws, devList is already set and the
                                    // list is still delivered as a success.
                                    devList = GsonProvider.getGson().fromJson(jsonStr, DeviceListResult.class);
                                    DevListResults.fillDefaults(devList);
                                } catch (Exception ex) {
                                    ExceptionLogs.logException(ex);
                                }

                                if (null != devList) {
                                    // DeviceInfoCache is refreshed before the caller is notified,
                                    // so code run from the callback already sees the new list
                                    // there.
                                    DeviceInfoCache.getInstance().updateDevices(devList, 1);

                                    notifyCallback(callback, buildResult(1, info, null),
                                            devList);
                                } else {
                                    notifyCallback(callback, buildResult(-1, info,
                                            createIoException("Convert JSON data error")), null);
                                }
                            } else {
                                // An empty string from info counts as having no cached data.
                                notifyCallback(callback, buildResult(-1, null,
                                        createIoException("Have no cache data")), null);
                            }
                        } else {
                            notifyCallback(callback, buildResult(-1, info, ioException), null);
                        }
                    }
                });

        //  直接返回成功
        return 0;
    }

    /**
     * 从远端服务获取设备列表
     *
     * @param callback
     *
     * @return long
     */
    protected long obtainDeviceListFromRemote(final ResultDeliverer<DeviceListResult> callback) {
        DevListLog.logNote("UserRepository Enter obtainDeviceListFromRemote.");
        // 获取 host
        String host = getPlatform();
        //  获取 token
        String token = getClientId();
        // 获取 appBundle
        String appBundle = getAppVersion();

        if (checkParams(host, "host", callback) && checkParams(token, "token", callback)
                && checkParams(appBundle, "appBundle", callback)) {

            //  拼完整url
            String url = host + "/DeviceApi/getDeviceList";

            //  接口归属： DMP
            //  请求
            final Request request = buildRequest(url, null);

            ResultCallback<Integer, DMPDefaultDeviceListResp> resultCallback
                    = new ResultCallback<Integer, DMPDefaultDeviceListResp>() {

                @Override
                public void onResultBack(Integer retCode, DMPDefaultDeviceListResp info, IOException ioException) {
                    DeviceListResult devList = null;
                    // retCode 1 is the only code that leads to reading the list. Any other code is
                    // forwarded with its info and exception, and a null list.
                    if (1 == retCode.intValue()) {
                        if (info != null && info.getData() != null) {
                            try {
                                // Here the return value of fillDefaults becomes the list. If
                                // fillDefaults throws, devList stays null, the stored copy is not
                                // written, and the result is "Convert JSON data error". If
                                // updateCacheForObtain throws instead, devList is already set and
                                // the list is still delivered as a success.
                                devList = DevListResults.fillDefaults(info.getData());
                                //  同步更新缓存
                                updateCacheForObtain(info);
                            } catch (Exception ex) {
                                ExceptionLogs.logException(ex);
                            }

                            if (null != devList) {
                                // Refreshed before the caller is notified, as on the local path.
                                DeviceInfoCache.getInstance().updateDevices(devList, 3);

                                notifyCallback(callback, buildResult(1, info, null), devList);
                            } else {
                                notifyCallback(callback, buildResult(-1, info,
                                        createIoException("Convert JSON data error")), null);
                            }
                        } else {
                            // A successful code whose reply has no data is reported as -1 with
                            // null info.
                            notifyCallback(callback, buildResult(-1, null, ioException), null);
                        }
                    } else {
                        notifyCallback(callback, buildResult(retCode, info, ioException), null);
                    }
                }
            };

            return BaseAPI.doCall(clientTag, request, DMPDefaultDeviceListResp.class, resultCallback);
        }
        return -1;
    }

    /**
     * 更新 删除设备  本地缓存数据库
     * 从缓存的设备列表中移除该设备。
     *
     * @param deviceId 将删除的设备Id
     */
    protected void updateCacheForDelete(final String deviceId) {
        // Reads the stored list, removes the entry whose deviceId matches, and writes the whole
        // list back. An empty id does nothing.
        DevListLog.logNote("UserRepository Enter updateCacheForDelete.");
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        // The same token suffix keys both the read and the write, so the edited list replaces the
        // one just read.
        final String token = getTokenSuffix();

        DeviceListAgent.queryByType(1, token,
                new ResultCallback<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer sourceType, BaseInfo info, IOException ioException) {
                        // Only a stored list (source type 2 and non-null info) is edited. In any
                        // other case nothing is written.
                        if ((2 == sourceType.intValue()) && (null != info)) {
                            String jsonStr = info.toString();
                            if (TextUtils.isEmpty(jsonStr)) {
                                return;
                            }

                            try {
                                JSONObject rootJson = new JSONObject(jsonStr);
                                // getJSONArray and getString throw when "list" or an entry's
                                // "deviceId" is missing. The catch below logs it, and the stored
                                // list is left as it was.
                                JSONArray jsonArray = rootJson.getJSONArray("list");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    // -1 means no match, and only the first matching entry is
                                    // removed. For example, ids [A, B, C] with deviceId B give
                                    // index 1, which leaves [A, C].
                                    int devIndex = -1;
                                    JSONObject devItem;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        devItem = jsonArray.getJSONObject(i);
                                        String curDevId = devItem.getString("deviceId");
                                        if (TextUtils.equals(curDevId, deviceId)) {
                                            devIndex = i;
                                            break;
                                        }
                                    }

                                    if (devIndex >= 0 && devIndex < jsonArray.length()) {
                                        jsonArray.remove(devIndex);
                                    }
                                }
                                //  更新db中数据列表
                                String newJsonStr = rootJson.toString();
                                // The list is written back even when nothing matched or the list
                                // was empty. In that case the content is unchanged.
                                DeviceListAgent.notifyDeviceChange(1, token, newJsonStr);
                            } catch (Exception ex) {
                                ExceptionLogs.logException(ex);
                            }
                        }

                    }
                });
    }

    /**
     * 更新 修改设备  本地缓存数据库
     *
     * @param deviceId 修改设备的Id
     * @param nickname 修改设备的昵称
     */
    protected void updateCacheForModify(final String deviceId, final String nickname,
                                        final String deviceUser, final String devicePassword, final int passwordSource) {
        // Returns early for an empty id. It also returns early when the nickname is empty and the
        // password is null, whatever the user and password source are.
        DevListLog.logNote("UserRepository Enter updateCacheForModify.");
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        if (TextUtils.isEmpty(nickname) && (null == devicePassword)) {
            return;
        }

        final String token = getTokenSuffix();

        DeviceListAgent.queryByType(1, token,
                new ResultCallback<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer sourceType, BaseInfo info, IOException ioException) {
                        if ((2 == sourceType.intValue()) && (null != info)) {
                            String jsonStr = info.toString();
                            if (TextUtils.isEmpty(jsonStr)) {
                                return;
                            }

                            try {
                                JSONObject rootJson = new JSONObject(jsonStr);
                                JSONArray jsonArray = rootJson.getJSONArray("list");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    JSONObject devItem = null;
                                    // devItem is reset to null after each entry that doesn't
                                    // match, so after the loop it is non-null only on a match. For
                                    // example, ids [A, B] with deviceId B stop at B, while
                                    // deviceId C ends with null.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        devItem = jsonArray.getJSONObject(i);
                                        String curDevId = devItem.getString("deviceId");
                                        if (TextUtils.equals(curDevId, deviceId)) {
                                            break;
                                        }

                                        devItem = null;
                                    }

                                    if (null != devItem) {
                                        // All four cached fields must exist. A missing one throws,
                                        // the catch logs it, and nothing is written back.
                                        String cacheNickname = devItem.getString("nickname");
                                        String cacheDeviceUser = devItem.getString("deviceUser");
                                        String cacheDevicePwd = devItem.getString("devicePassword");
                                        int cachePasswordSource = devItem.getInt("devicePasswordSource");
                                        // A null argument keeps the cached value. A non-null one,
                                        // including an empty string, replaces the cached value
                                        // when the two differ.
                                        if (null != nickname) { //  昵称做了更改
                                            if (!TextUtils.equals(cacheNickname, nickname)) {
                                                devItem.put("nickname", nickname);
                                            }
                                        }

                                        if (null != devicePassword) { //  密码做了更改
                                            if (!TextUtils.equals(cacheDevicePwd, devicePassword)) {
                                                devItem.put("devicePassword", devicePassword);
                                            }
                                        }

                                        if (null != deviceUser) { //  用户账号做了更改
                                            if (!TextUtils.equals(cacheDeviceUser, deviceUser)) {
                                                devItem.put("deviceUser", deviceUser);
                                            }
                                        }

                                        // passwordSource is always a number, 0 when the caller
                                        // gave none, so it replaces any different cached source.
                                        if (passwordSource != cachePasswordSource) {
                                            devItem.put("devicePasswordSource", passwordSource);
                                        }
                                    }
                                }
                                //  更新db中数据列表
                                String newJsonStr = rootJson.toString();
                                // Written back even when no entry matched.
                                DeviceListAgent.notifyDeviceChange(1, token, newJsonStr);
                            } catch (Exception ex) {
                                ExceptionLogs.logException(ex);
                            }
                        }
                    }
                });
    }

    /**
     * Stores a fresh server list as the local copy. Only a reply that has data and ack "200" is
     * serialized, and it is written only when both the JSON and the token suffix are non-empty.
     */
    protected void updateCacheForObtain(final DMPDefaultDeviceListResp deviceListResp) {
        DevListLog.logNote("UserRepository Enter updateCacheForObtain.");
        if ((null == deviceListResp) || (null == deviceListResp.getData())) {
            return;
        }

        if (!TextUtils.equals(deviceListResp.getAck(), "200")) {
            return;
        }

        DeviceListResult devListResp = deviceListResp.getData();

        // The whole list replaces the stored one; nothing is merged with the old copy.
        String jsonStr = GsonProvider.getGson().toJson(devListResp);

        String accessToken = getTokenSuffix();

        if (!TextUtils.isEmpty(jsonStr) && !TextUtils.isEmpty(accessToken)) {
            DeviceListAgent.notifyDeviceChange(1, accessToken, jsonStr);
        }
    }
}
