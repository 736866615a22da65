/*
 * Sends the device-sharing HTTP requests for the current account. Each public method reads the
 * host, client id and app version from the base class and returns -1 when checkParams rejects one
 * of them. It then renames the caller's upper-case keys into the field names of one /DeviceApi
 * endpoint and submits the request through BaseAPI.doCall on the DMP client. Replies reach the
 * caller through a ResultCallback, which converts the HTTP code, parsed response and any
 * IOException with buildResult and forwards them to the caller's ResultDeliverer via
 * notifyCallback. No state is kept between calls.
 */
package app.share;

import api.DmpBaseApi;
import api.ShareApi;
import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;
import app.log2.DevListLog;
import com.ralrevio.sdk.http.api.base.BaseAPI;
import com.ralrevio.sdk.http.http.DMPHttpManager;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPAccountShareDevListResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPAddShareDeviceResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPReceivedShareDevListResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPShareCodeResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPShareDeviceListResp;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareRepository extends DmpBaseApi implements ShareApi {

    /**
     * Every request in this class goes through the DMP client tag of DMPHttpManager.
     */
    private static final DMPHttpManager.ClientTag CLIENT_TAG = DMPHttpManager.ClientTag.DMP;

    /**
     * Requests the share device list from /DeviceApi/getShareDeviceList. Returns -1 when a base
     * value is rejected, otherwise whatever BaseAPI.doCall returns for this call.
     */
    @Override
    public long getShareDeviceList(Map<String, Object> param, final ResultDeliverer<DMPShareDeviceListResp> deliverer) {
        DevListLog.logNote("ShareRepository Enter getShareDeviceList.");

        // The host, client id and app version all come from the base class; none is read from
        // param.
        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();

        // The || chain short-circuits, so checking stops at the first rejected value and later
        // values are never checked.
        if(!checkParams(host, "host", deliverer) || !checkParams(token, "token", deliverer) || !checkParams(appBundle, "appBundle", deliverer)) {
            return -1;
        }

        final String url = host + "/DeviceApi/getShareDeviceList";

        final Map<String, Object>newParams = null;

        // Runs when the call completes. buildResult folds the HTTP code, parsed body and any
        // IOException into one result, which notifyCallback delivers together with the raw
        // response.
        ResultCallback<Integer, DMPShareDeviceListResp> callback = new ResultCallback<Integer, DMPShareDeviceListResp>() {
            @Override
            public void onResultBack(Integer httpCode, DMPShareDeviceListResp response, IOException e) {
                notifyCallback(deliverer, buildResult(httpCode, response, e), response);
            }
        };

        return BaseAPI.doCall(CLIENT_TAG, buildRequest(url, newParams), DMPShareDeviceListResp.class, callback);
    }

    /**
     * Posts a share confirmation decision to /DeviceApi/confirmShareDevice. The caller's "ID"
     * becomes shareConfirmId and "TYPE" becomes confirmStatus.
     */
    @Override
    public long cancelShare(Map<String, Object> param, final ResultDeliverer<DMPDefaultResp> deliverer) {
        DevListLog.logNote("ShareRepository Enter confirmShareDevice.");

        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();

        if(!checkParams(host, "host", deliverer) || !checkParams(token, "token", deliverer) || !checkParams(appBundle, "appBundle", deliverer)) {
            return -1;
        }

        final String url = host + "/DeviceApi/confirmShareDevice";

        final Map<String, Object>newParams = new HashMap<>();

        // Map.get returns null for an absent key and HashMap stores nulls, so a missing "ID" or
        // "TYPE" is still sent as a null entry.
        newParams.put("shareConfirmId", param.get("ID"));
        newParams.put("confirmStatus", param.get("TYPE"));

        // Because containsKey is checked rather than null, appLanguage is copied whenever the key
        // exists, even with a null value, and is left out only when the key is absent.
        if(param.containsKey("appLanguage")) {
            newParams.put("appLanguage", param.get("appLanguage"));
        }

        ResultCallback<Integer, DMPDefaultResp> callback = new ResultCallback<Integer, DMPDefaultResp>() {
            @Override
            public void onResultBack(Integer httpCode, DMPDefaultResp response, IOException e) {
                notifyCallback(deliverer, buildResult(httpCode, response, e), response);
            }
        };

        return BaseAPI.doCall(CLIENT_TAG, buildRequest(url, newParams), DMPDefaultResp.class, callback);
    }

    /**
     * Sends /DeviceApi/modifyShareSetting for one shared user. It maps deviceUUID to deviceId,
     * "ID" to userId, "SHARE_PERMISSION" to sharePermission and "SHARE_LIFE" to shareExpiration.
     */
    @Override
    public long removeShareUser(Map<String, Object> param, final ResultDeliverer<DMPDefaultResp> deliverer) {
        DevListLog.logNote("ShareRepository Enter modifyShareSetting.");

        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();

        if(!checkParams(host, "host", deliverer) || !checkParams(token, "token", deliverer) || !checkParams(appBundle, "appBundle", deliverer)) {
            return -1;
        }

        // These casts demand exact types: Strings, an Integer permission and a Long life. A life
        // stored as Integer 30 instead of 30L throws ClassCastException before any request is
        // made, while absent keys pass through as null.
        final String deviceUUID = (String) param.get("deviceUUID");
        final String id = (String) param.get("ID");
        final Integer permission = (Integer) param.get("SHARE_PERMISSION");
        final Long life = (Long) param.get("SHARE_LIFE");

        final Map<String, Object>newParams = new HashMap<>();
        newParams.put("deviceId", deviceUUID);
        newParams.put("userId", id);
        newParams.put("sharePermission", permission);
        newParams.put("shareExpiration", life);

        final String url = host + "/DeviceApi/modifyShareSetting";

        ResultCallback<Integer, DMPDefaultResp> callback = new ResultCallback<Integer, DMPDefaultResp>() {
            @Override
            public void onResultBack(Integer httpCode, DMPDefaultResp response, IOException e) {
                notifyCallback(deliverer, buildResult(httpCode, response, e), response);
            }
        };

        return BaseAPI.doCall(CLIENT_TAG, buildRequest(url, newParams), DMPDefaultResp.class, callback);
    }

    /**
     * Calls /DeviceApi/deleteShareUser with the device taken from "ID" and, when present, the list
     * of users to remove taken from "USER".
     */
    @Override
    public long updateShare(Map<String, Object> param, final ResultDeliverer<DMPDefaultResp> deliverer) {
        DevListLog.logNote("ShareRepository Enter deleteDeviceShareWithUser.");

        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();

        if(!checkParams(host, "host", deliverer) || !checkParams(token, "token", deliverer) || !checkParams(appBundle, "appBundle", deliverer)) {
            return -1;
        }

        final String url = host + "/DeviceApi/deleteShareUser";

        final Map<String, Object>newParams = new HashMap<>();

        newParams.put("deviceId", (String) param.get("ID"));

        Object userObj = param.get("USER");

        // When "USER" is null the userIds field is left out entirely rather than sent as null.
        if(userObj != null) {
            // At run time the cast only checks that the value is a List, so a non-List value
            // throws ClassCastException, and element types are not checked here.
            List<String> users = (List<String>) userObj;
            newParams.put("userIds", users);
        }

        if(param.containsKey("appLanguage")) {
            newParams.put("appLanguage", param.get("appLanguage"));
        }

        ResultCallback<Integer, DMPDefaultResp> callback = new ResultCallback<Integer, DMPDefaultResp>() {
            @Override
            public void onResultBack(Integer httpCode, DMPDefaultResp response, IOException e) {
                notifyCallback(deliverer, buildResult(httpCode, response, e), response);
            }
        };

        return BaseAPI.doCall(CLIENT_TAG, buildRequest(url, newParams), DMPDefaultResp.class, callback);
    }

    /**
     * Fetches the account's share list from /DeviceApi/getShareDeviceFromAccount and delivers it
     * as a DMPAccountShareDevListResp.
     */
    @Override
    public long getAccountShareList(Map<String, Object> param, final ResultDeliverer<DMPAccountShareDevListResp> deliverer) {
        DevListLog.logNote("ShareRepository Enter getShareDeviceFromAccount.");

        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();

        if(!checkParams(host, "host", deliverer) || !checkParams(token, "token", deliverer) || !checkParams(appBundle, "appBundle", deliverer)) {
            return -1;
        }

        final String url = host + "/DeviceApi/getShareDeviceFromAccount";

        final Map<String, Object>newParams = null;

        ResultCallback<Integer, DMPAccountShareDevListResp> callback = new ResultCallback<Integer, DMPAccountShareDevListResp>() {
            @Override
            public void onResultBack(Integer httpCode, DMPAccountShareDevListResp response, IOException e) {
                notifyCallback(deliverer, buildResult(httpCode, response, e), response);
            }
        };

        return BaseAPI.doCall(CLIENT_TAG, buildRequest(url, newParams), DMPAccountShareDevListResp.class, callback);
    }

    /**
     * Calls /DeviceApi/deleteDeviceShare. The "ID" value is sent unchanged as deviceIds, so
     * whatever shape the caller stored is passed through as is.
     */
    @Override
    public long acceptShare(Map<String, Object> param, final ResultDeliverer<DMPDefaultResp> deliverer) {
        DevListLog.logNote("ShareRepository Enter deleteDeviceShare.");

        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();

        if(!checkParams(host, "host", deliverer) || !checkParams(token, "token", deliverer) || !checkParams(appBundle, "appBundle", deliverer)) {
            return -1;
        }

        final String url = host + "/DeviceApi/deleteDeviceShare";

        final Map<String, Object>newParams = new HashMap<>();

        newParams.put("deviceIds", param.get("ID"));

        if(param.containsKey("appLanguage")) {
            newParams.put("appLanguage", param.get("appLanguage"));
        }

        ResultCallback<Integer, DMPDefaultResp> callback = new ResultCallback<Integer, DMPDefaultResp>() {
            @Override
            public void onResultBack(Integer httpCode, DMPDefaultResp response, IOException e) {
                notifyCallback(deliverer, buildResult(httpCode, response, e), response);
            }
        };

        return BaseAPI.doCall(CLIENT_TAG, buildRequest(url, newParams), DMPDefaultResp.class, callback);
    }

    /**
     * Posts to /DeviceApi/shareDeviceFromAccount. It sends the target "ACCOUNT", the device "ID",
     * "SHARE_PERMISSION", and both "LIFE" and "SHARE_LIFE", each copied without conversion or type
     * checks.
     */
    @Override
    public long rejectShare(Map<String, Object> param, final ResultDeliverer<DMPDefaultResp> deliverer) {
        DevListLog.logNote("ShareRepository Enter shareDeviceToAccount.");

        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();

        if(!checkParams(host, "host", deliverer) || !checkParams(token, "token", deliverer) || !checkParams(appBundle, "appBundle", deliverer)) {
            return -1;
        }

        final String url = host + "/DeviceApi/shareDeviceFromAccount";

        final Map<String, Object>newParams = new HashMap<>();

        newParams.put("account", param.get("ACCOUNT"));
        newParams.put("deviceId", param.get("ID"));
        newParams.put("sharePermission", param.get("SHARE_PERMISSION"));
        newParams.put("life", param.get("LIFE"));
        newParams.put("shareLife", param.get("SHARE_LIFE"));

        if(param.containsKey("appLanguage")) {
            newParams.put("appLanguage", param.get("appLanguage"));
        }

        ResultCallback<Integer, DMPDefaultResp> callback = new ResultCallback<Integer, DMPDefaultResp>() {
            @Override
            public void onResultBack(Integer httpCode, DMPDefaultResp response, IOException e) {
                notifyCallback(deliverer, buildResult(httpCode, response, e), response);
            }
        };

        return BaseAPI.doCall(CLIENT_TAG, buildRequest(url, newParams), DMPDefaultResp.class, callback);
    }

    /**
     * Requests a share code for a device from /DeviceApi/getDeviceShareQrcode, using the same ID,
     * permission and life keys as rejectShare. This method does not send appLanguage.
     */
    @Override
    public long getShareCode(Map<String, Object> param, final ResultDeliverer<DMPShareCodeResp> deliverer) {
        DevListLog.logNote("ShareRepository Enter genShareCode.");

        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();

        if(!checkParams(host, "host", deliverer) || !checkParams(token, "token", deliverer) || !checkParams(appBundle, "appBundle", deliverer)) {
            return -1;
        }

        final String url = host + "/DeviceApi/getDeviceShareQrcode";

        final Map<String, Object>newParams = new HashMap<>();

        newParams.put("deviceId", param.get("ID"));
        newParams.put("sharePermission", param.get("SHARE_PERMISSION"));
        newParams.put("life", param.get("LIFE"));
        newParams.put("shareLife", param.get("SHARE_LIFE"));

        ResultCallback<Integer, DMPShareCodeResp> callback = new ResultCallback<Integer, DMPShareCodeResp>() {
            @Override
            public void onResultBack(Integer httpCode, DMPShareCodeResp response, IOException e) {
                notifyCallback(deliverer, buildResult(httpCode, response, e), response);
            }
        };

        return BaseAPI.doCall(CLIENT_TAG, buildRequest(url, newParams), DMPShareCodeResp.class, callback);
    }

    /**
     * Posts to /DeviceApi/addShareDevice, sending the caller's "ID" as the token field plus
     * appLanguage when that key is present.
     */
    @Override
    public long addShareDevice(Map<String, Object> param, final ResultDeliverer<DMPAddShareDeviceResp> deliverer) {
        DevListLog.logNote("ShareRepository Enter addShareDeviceByShareToken.");

        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();

        if(!checkParams(host, "host", deliverer) || !checkParams(token, "token", deliverer) || !checkParams(appBundle, "appBundle", deliverer)) {
            return -1;
        }

        final String url = host + "/DeviceApi/addShareDevice";

        final Map<String, Object>newParams = new HashMap<>();

        newParams.put("token", param.get("ID"));

        if(param.containsKey("appLanguage")) {
            newParams.put("appLanguage", param.get("appLanguage"));
        }

        ResultCallback<Integer, DMPAddShareDeviceResp> callback = new ResultCallback<Integer, DMPAddShareDeviceResp>() {
            @Override
            public void onResultBack(Integer httpCode, DMPAddShareDeviceResp response, IOException e) {
                notifyCallback(deliverer, buildResult(httpCode, response, e), response);
            }
        };

        return BaseAPI.doCall(CLIENT_TAG, buildRequest(url, newParams), DMPAddShareDeviceResp.class, callback);
    }

    /**
     * Fetches the shares waiting for this account's confirmation from
     * /DeviceApi/getShareConfirmDevice and delivers them as a DMPReceivedShareDevListResp.
     */
    @Override
    public long getReceivedShareList(Map<String, Object> param, final ResultDeliverer<DMPReceivedShareDevListResp> deliverer) {
        DevListLog.logNote("ShareRepository Enter getShareConfirmDevice.");

        String host = getPlatform();
        String token = getClientId();
        String appBundle = getAppVersion();

        if(!checkParams(host, "host", deliverer) || !checkParams(token, "token", deliverer) || !checkParams(appBundle, "appBundle", deliverer)) {
            return -1;
        }

        final String url = host + "/DeviceApi/getShareConfirmDevice";

        final Map<String, Object>newParams = null;

        ResultCallback<Integer, DMPReceivedShareDevListResp> callback = new ResultCallback<Integer, DMPReceivedShareDevListResp>() {
            @Override
            public void onResultBack(Integer httpCode, DMPReceivedShareDevListResp response, IOException e) {
                notifyCallback(deliverer, buildResult(httpCode, response, e), response);
            }
        };

        return BaseAPI.doCall(CLIENT_TAG, buildRequest(url, newParams), DMPReceivedShareDevListResp.class, callback);
    }
}
