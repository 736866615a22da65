/*
 * Implements the device-sharing plugin by turning each call into a parameter map, sending it
 * through a lazily created ShareApi, and converting the raw response with DevListResults before
 * passing it to the caller's ResultDeliverer. The overloads without an appLanguage argument fill
 * it in from the SDK environment. The single-device and single-account overloads wrap their
 * argument in a one-element list. Those overloads add no request logic of their own. In the
 * methods with an inline deliverer, the request is sent even when the callback is null, and only
 * the delivery is skipped.
 */
package app.devlist;

import android.text.TextUtils;

import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPAccountShareDeviceList;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPAddShareDeviceResult;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPReceivedShareDeviceList;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPShareDeviceList;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPShareQRCodeResult;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPAccountShareDevListResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPAddShareDeviceResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPReceivedShareDevListResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPShareCodeResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPShareDeviceListResp;
import com.ralrevio.sdk.jdmpdevlist.api.ISharePlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.ShareApi;
import app.callback2.ResultDeliverer;
import app.log2.DevListResults;
import app.response.ApiResult;
import app.share.ShareRepository;

/**
 * 设备分享插件
 *
 */
public class DmpShareDevicePlugin extends DevicePluginBase implements ISharePlugin {

    /**
     * Shared by every method and null until ensureShareApi runs, which is why each entry point
     * that touches it calls ensureShareApi first.
     */
    private ShareApi shareApi;
    /**
     * Creates a ShareRepository on first use and reuses it afterwards; calling shareApi on a fresh
     * plugin without this step would throw a NullPointerException.
     */
    private void ensureShareApi() {
        if (shareApi == null) {
            shareApi = new ShareRepository();
        }
    }

    /**
     * 查询分享设备状态-数据列表.
     *
     */
    @Override
    public void queryAccountShareDeviceStatus(ResultDeliverer<DMPAccountShareDeviceList> callback) {
        ensureShareApi();

        // The account share list query takes no parameters, so null is passed as the map; the
        // typed response is mapped by DevListResults.getAccountShareData before delivery.
        shareApi.getAccountShareList(null, new ResultDeliverer<DMPAccountShareDevListResp>() {
            @Override
            public void deliver(ApiResult result, DMPAccountShareDevListResp resp) {
                // A null callback is allowed here: the request has already been sent and its
                // result is simply dropped.
                if (callback != null) {
                    callback.deliver(result, DevListResults.getAccountShareData(resp));
                }
            }
        });
    }

    @Override
    public void obtainReceivedShareDeviceList(ResultDeliverer<DMPReceivedShareDeviceList> callback) {
        ensureShareApi();

        // Same shape as the account query: no parameters, and the received-share response is
        // converted by its own DevListResults mapper.
        shareApi.getReceivedShareList(null, new ResultDeliverer<DMPReceivedShareDevListResp>() {
            @Override
            public void deliver(ApiResult result, DMPReceivedShareDevListResp resp) {
                if (callback != null) {
                    callback.deliver(result, DevListResults.getReceivedShareData(resp));
                }
            }
        });
    }

    @Override
    public void obtainShareDeviceList(ResultDeliverer<DMPShareDeviceList> callback) {
        ensureShareApi();

        // Again no parameters; only the response type and the DevListResults mapper differ from
        // the two queries above.
        shareApi.getShareDeviceList(null, new ResultDeliverer<DMPShareDeviceListResp>() {
            @Override
            public void deliver(ApiResult result, DMPShareDeviceListResp resp) {
                if (callback != null) {
                    callback.deliver(result, DevListResults.getShareDeviceData(resp));
                }
            }
        });
    }

    @Override
    public void shareDeviceToAccount(String account, String deviceUUID,
                                     int sharePermission, int expiresIn, int shareExpiresIn, String appLanguage,
                                     ResultDeliverer<DMPSimpleResult> callback) {
        ensureShareApi();

        // Keys are upper-case constants; ACCOUNT and ID are put exactly as passed, with no null or
        // empty check.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ACCOUNT", account);
        params.put("ID", deviceUUID);
        params.put("SHARE_PERMISSION", sharePermission);
        // Non-positive lifetimes fall back to defaults: expiresIn 0 or -5 sends LIFE 300, while
        // 600 is sent as 600; SHARE_LIFE likewise becomes 2592000 whenever shareExpiresIn is zero
        // or negative.
        params.put("LIFE", expiresIn <= 0 ? 300 : expiresIn);
        params.put("SHARE_LIFE", shareExpiresIn <= 0 ? 2592000 : shareExpiresIn);
        // appLanguage is added only when it is non-null and non-empty, so an empty string leaves
        // the key out entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(appLanguage))
            params.put("appLanguage", appLanguage);
        // The plain DMPDefaultResp is reduced to a DMPSimpleResult by toSimpleResult, and the
        // ApiResult is handed on as received.
        shareApi.rejectShare(params, new ResultDeliverer<DMPDefaultResp>() {
            @Override
            public void deliver(ApiResult result, DMPDefaultResp resp) {
                if (callback != null) {
                    callback.deliver(result, DevListResults.toSimpleResult(resp));
                }
            }
        });
    }

    @Override
    public void addShareDeviceByShareToken(String token, String appLanguage, ResultDeliverer<DMPAddShareDeviceResult> callback) {
        ensureShareApi();

        HashMap<String, Object> params = new HashMap<>();
        // The share token, not a device UUID, travels under the ID key here.
        params.put("ID", token);
        if (!TextUtils.isEmpty(appLanguage))
            params.put("appLanguage", appLanguage);
        shareApi.addShareDevice(params, new ResultDeliverer<DMPAddShareDeviceResp>() {
            @Override
            public void deliver(ApiResult result, DMPAddShareDeviceResp resp) {
                if (callback != null) {
                    callback.deliver(result, DevListResults.getAddShareDeviceData(resp));
                }
            }
        });
    }

    @Override
    public void confirmReceivedShareDevice(String deviceUUID, int sharePermission, String appLanguage,
                                           ResultDeliverer<DMPSimpleResult> callback) {
        ensureShareApi();

        HashMap<String, Object> params = new HashMap<>();
        params.put("ID", deviceUUID);
        // The permission goes under TYPE, not the SHARE_PERMISSION key used by the sharing and QR
        // code calls.
        params.put("TYPE", sharePermission);
        if (!TextUtils.isEmpty(appLanguage))
            params.put("appLanguage", appLanguage);
        shareApi.cancelShare(params, new ResultDeliverer<DMPDefaultResp>() {
            @Override
            public void deliver(ApiResult result, DMPDefaultResp resp) {
                if (callback != null) {
                    callback.deliver(result, DevListResults.toSimpleResult(resp));
                }
            }
        });
    }

    @Override
    public void deleteShareDevice(List<String> deviceUUIDList, String appLanguage, ResultDeliverer<DMPSimpleResult> callback) {
        ensureShareApi();

        HashMap<String, Object> params = new HashMap<>();
        // The list object itself is stored as the ID value, so every UUID in it is sent in one
        // request.
        params.put("ID", deviceUUIDList);
        if (!TextUtils.isEmpty(appLanguage))
            params.put("appLanguage", appLanguage);
        shareApi.acceptShare(params, new ResultDeliverer<DMPDefaultResp>() {
            @Override
            public void deliver(ApiResult result, DMPDefaultResp resp) {
                if (callback != null) {
                    callback.deliver(result, DevListResults.toSimpleResult(resp));
                }
            }
        });
    }

    @Override
    public void deleteShareDeviceWithUser(String deviceUUID, List<String> accountList, String appLanguage, ResultDeliverer<DMPSimpleResult> callback) {
        ensureShareApi();

        HashMap<String, Object> params = new HashMap<>();
        params.put("ID", deviceUUID);
        // USER holds the whole account list, letting one request target several accounts for the
        // same device.
        params.put("USER", accountList);
        if (!TextUtils.isEmpty(appLanguage))
            params.put("appLanguage", appLanguage);
        shareApi.updateShare(params, new ResultDeliverer<DMPDefaultResp>() {
            @Override
            public void deliver(ApiResult result, DMPDefaultResp resp) {
                if (callback != null) {
                    callback.deliver(result, DevListResults.toSimpleResult(resp));
                }
            }
        });
    }

    @Override
    public void genDeviceShareQRCode(String deviceUUID, int sharePermission, int expiresIn, int shareExpiresIn,
                                     ResultDeliverer<DMPShareQRCodeResult> callback) {
        ensureShareApi();

        // Builds the same ID, permission and lifetime entries as shareDeviceToAccount, with the
        // same 300 and 2592000 fallbacks, but has no ACCOUNT and never adds appLanguage.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ID", deviceUUID);
        params.put("SHARE_PERMISSION", sharePermission);
        params.put("LIFE", expiresIn <= 0 ? 300 : expiresIn);
        params.put("SHARE_LIFE", shareExpiresIn <= 0 ? 2592000 : shareExpiresIn);
        shareApi.getShareCode(params, new ResultDeliverer<DMPShareCodeResp>() {
            @Override
            public void deliver(ApiResult result, DMPShareCodeResp resp) {
                if (callback != null) {
                    callback.deliver(result, DevListResults.getShareQRCodeData(resp));
                }
            }
        });
    }

    @Override
    public void modifyShareSetting(String deviceUUID, String accountId, int permission, long expiry, ResultDeliverer<DMPSimpleResult> callback) {
        ensureShareApi();

        // Unlike the other builders, the device goes under deviceUUID and ID holds the account id;
        // expiry is a long and is sent with no fallback for zero or negative values.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("deviceUUID", deviceUUID);
        params.put("ID", accountId);
        params.put("SHARE_PERMISSION", permission);
        params.put("SHARE_LIFE", expiry);
        // Delivery goes through wrapCallback from the base class instead of an inline deliverer.
        shareApi.removeShareUser(params, wrapCallback(callback));
    }

    @Override
    public void deleteShareDevice(String deviceUUID, String appLanguage, ResultDeliverer<DMPSimpleResult> callback_) {
        List<String> deviceUUIDList;

        // Wraps the single UUID in a one-element list so the list overload does all the request
        // building and language handling.
        deviceUUIDList = new ArrayList<>();
        deviceUUIDList.add(deviceUUID);
        deleteShareDevice(deviceUUIDList, appLanguage, callback_);
    }

    @Override
    public void deleteShareDeviceWithUser(String deviceUUID, String account, String appLanguage, ResultDeliverer<DMPSimpleResult> callback_) {
        List<String> accountList;

        // Same wrapping for a single account, delegating to the list form with the same device and
        // language.
        accountList = new ArrayList<>();
        accountList.add(account);
        deleteShareDeviceWithUser(deviceUUID, accountList, appLanguage, callback_);
    }

    /**
     * Reads the language from the SDK environment on each call, so every request uses the setting
     * current at that moment; subclasses can override it.
     */
    protected String getLanguage() {
        return DMPOpenApiSDK.getInstance().getEnvImpl().getAppLanguage();
    }

    @Override
    public void shareDeviceToAccount(
        String account, String deviceUUID,
        int sharePermission, int expiresIn, int shareExpiresIn,
        ResultDeliverer<DMPSimpleResult> callback
    ) {
        // Delegates with the SDK language; if getLanguage yields null or an empty string, the
        // appLanguage key is left out further down.
        shareDeviceToAccount(account, deviceUUID, sharePermission, expiresIn, shareExpiresIn, getLanguage(), callback);
    }

    @Override
    public void addShareDeviceByShareToken(String token, ResultDeliverer<DMPAddShareDeviceResult> callback) {
        addShareDeviceByShareToken(token, getLanguage(), callback);
    }

    @Override
    public void confirmReceivedShareDevice(
        String deviceUUID, int sharePermission,
        ResultDeliverer<DMPSimpleResult> callback
    ) {
        confirmReceivedShareDevice(deviceUUID, sharePermission, getLanguage(), callback);
    }

    @Override
    public void deleteShareDevice(List<String> deviceUUIDList, ResultDeliverer<DMPSimpleResult> callback) {
        deleteShareDevice(deviceUUIDList, getLanguage(), callback);
    }

    @Override
    public void deleteShareDeviceWithUser(String deviceUUID, List<String> accountList, ResultDeliverer<DMPSimpleResult> callback) {
        deleteShareDeviceWithUser(deviceUUID, accountList, getLanguage(), callback);
    }

}
