/*
 * Static entry points for product data. Most methods forward to the ProductApi singleton and hand
 * its result to the caller's deliverer through DMPApiResultUtils.callbackOnUIThread; the category
 * list instead passes the deliverer straight through. The two code lookups first check their input
 * with a regular expression and return false, with no request sent, when the check fails. The
 * object model and setting panel fetches save a JSON copy of a completed, non-empty result in
 * ObjectModelStore before delivering it, and the matching FromCache methods read that stored copy
 * back without a network call.
 */
package com.ralrevio.sdk.objectModel.api;

import android.text.TextUtils;

import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.objectModel.api.pojo.DMPDeviceNetworkingGuides;
import com.ralrevio.sdk.objectModel.api.pojo.DMPGetDeviceByCodeBean;
import com.ralrevio.sdk.objectModel.api.pojo.DMPLanguageItem;
import com.ralrevio.sdk.objectModel.api.pojo.DMPNetworkTypeList;
import com.ralrevio.sdk.objectModel.api.pojo.DMPObjectModelInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPNetworkTypeItem;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductImgInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPSettingPanelInfo;

import app.devmodel.DevLogger;
import app.callback2.ResultDeliverer;
import app.json.GsonProvider;
import dmp.device.api.ProductApi;
import objectmodel.dbsession.ObjectModelStore;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 产品信息代理
 */
public class DMPProductAgent {

    private static final String TAG = "DMPProductAgent";

    /**
     * 根据设备码获取设备
     *
     * @param deviceCode 设备码，长度 6~10，字母或数字
     * @param callback   结果回调
     * @return 如果请求是否有效
     */
    public static boolean getDeviceByDeviceCode(
            String deviceCode,
            ResultDeliverer<DMPGetDeviceByCodeBean> callback) {
        // Anchored at both ends, so the whole code must be 6 to 10 ASCII letters or digits: ab12CD
        // passes, while ab-123 or a 12-character code fails. A null deviceCode makes matcher throw
        // NullPointerException rather than return false.
        String regex = "^[A-Za-z0-9]{6,10}$";
        Pattern compile = Pattern.compile(regex);
        Matcher matcher = compile.matcher(deviceCode);
        // Invalid input is rejected synchronously with false, and the callback is not called at
        // all.
        if (!matcher.find()) {
            DevLogger.logDebug(TAG, "invalid deviceCode");
            return false;
        }
        // The lambda adapts the API's two-argument result to the deliverer through
        // callbackOnUIThread; the true returned below only means the request was issued, not that
        // it succeeded.
        ProductApi.getInstance().getDeviceByCode(
                deviceCode, ((result, responseBody) ->
                        DMPApiResultUtils.callbackOnUIThread(callback, result, responseBody)));
        return true;
    }

    /**
     * 根据 二维码链接 获取设备
     *
     * @param qrCode   二维码
     * @param callback 结果回调
     * @return 如果请求是否有效
     */
    public static boolean getDeviceByQrCode(
            String qrCode,
            ResultDeliverer<DMPGetDeviceByCodeBean> callback) {
        // An optional http or https scheme, then a host of word characters, dots or hyphens
        // containing at least one dot, then a slash; group 3 captures everything after that slash.
        // For example a scheme, a dotted host, a slash and AB1234 yields AB1234, and a dotted host
        // followed by /x/y yields x/y.
        Pattern pattern = Pattern.compile("^(?:http(s)?:\\/\\/)?([\\w.-]+(?:\\.[\\w.-]+)+)\\/(" +
                ".*)$");
        Matcher matcher = pattern.matcher(qrCode);
        // The pattern defines three capturing groups, so group 3 can be read whenever find
        // succeeds.
        if (!matcher.find() || matcher.groupCount() < 3) {
            DevLogger.logDebug(TAG, "invalid qrcode");
            return false;
        }
        String deviceCodeParam = matcher.group(3);
        // A link that ends right at the slash still matches, with an empty group 3, so that case
        // is rejected here and no empty code is sent.
        if (TextUtils.isEmpty(deviceCodeParam)) {
            DevLogger.logDebug(TAG, "no content after /");
            return false;
        }
        ProductApi.getInstance().getDeviceByQrCode(
                deviceCodeParam, ((result, responseBody) ->
                        DMPApiResultUtils.callbackOnUIThread(callback, result, responseBody)));
        return true;
    }

    /**
     * 查询产品配网指引
     *
     * @param productKey 产品编码
     * @param language   语言参数
     * @param callback   回调
     * @see DMPProductConstants#LANGUAGE_CODE_ZH ...
     */
    public static void getDeviceNetworkingGuides(String productKey,
                                                 @DMPProductConstants.PRODUCT_MODEL_LANGUAGE String
                                                         language,
                                                 ResultDeliverer<DMPDeviceNetworkingGuides>
                                                         callback) {
        ProductApi.getInstance().getDeviceNetworkingGuides(productKey, language, (result,
                                                                                  deviceNetworkingGuides) ->
                DMPApiResultUtils.callbackOnUIThread(callback, result, deviceNetworkingGuides));
    }

    /**
     * 查询产品的品类
     *
     * @param callback 回调
     */
    public static void getProductCategoryList(ResultDeliverer<List<DMPNetworkTypeItem>> callback) {
        // Unlike the other calls, the caller's deliverer goes to ProductApi directly and is not
        // wrapped in callbackOnUIThread here, so ProductApi decides which thread it runs on.
        ProductApi.getInstance().getProductCategories(callback);
    }

    /**
     * 获取品类的配网方式
     *
     * @param language 语言参数
     * @param callback 回调
     * @see DMPProductConstants#DEVICE_ADD_NET_WORK_TYPE_AP ...
     */
    public static void getProductCategoryNetworkTypes(@DMPProductConstants.PRODUCT_MODEL_LANGUAGE
                                                      String language, ResultDeliverer<DMPNetworkTypeList> callback) {
        ProductApi.getInstance().getNetworkTypes(language, ((result, r) -> DMPApiResultUtils
                .callbackOnUIThread(callback, result, r)));
    }

    /**
     * 根据品类编码查询产品图片
     *
     * @param aliCategoryCodes 产品品类编码
     * @param callback         请求回调
     */
    public static void getProductImg(List<String> aliCategoryCodes,
                                     ResultDeliverer<List<DMPProductImgInfo>> callback) {
        ProductApi.getInstance().getProductImgList(aliCategoryCodes,
                (result, productImgInfos) -> DMPApiResultUtils.callbackOnUIThread(callback, result,
                        productImgInfos));
    }

    /**
     * 获取产品详情
     *
     * @param productKey 产品编码
     * @param callback   结果回调
     */
    public static void getProductInfo(String productKey, ResultDeliverer<DMPProductInfo> callback) {
        // A null or empty key is answered at once with a result made from code -1 and null data,
        // delivered on the calling thread rather than through callbackOnUIThread; with a null
        // callback the method simply returns.
        if (TextUtils.isEmpty(productKey)) {
            if (callback != null) {
                callback.deliver(DMPApiResultUtils.makeResult(-1, null, null), null);
            }
            return;
        }
        ProductApi.getInstance().getProductInfo(productKey,
                (result, responseBody) -> DMPApiResultUtils.callbackOnUIThread(callback, result,
                        responseBody));
    }

    /**
     * 查询产品支持的语言
     *
     * @param callback 回调
     */
    public static void getProductLanguageList(ResultDeliverer<List<DMPLanguageItem>> callback) {
        ProductApi.getInstance().getProductLanguages(
                (result, productLanguages) -> DMPApiResultUtils.callbackOnUIThread(callback, result,
                        productLanguages));
    }

    /**
     * 从缓存中获取产品的功能描述
     * <p>
     * 值会在 {@link #getProductObjectModelFromRemote(String, String, ResultDeliverer)} 返回成功时自动缓存
     *
     * @param productKey 产品编码
     */
    public static DMPObjectModelInfo getProductObjectModelFromCache(String productKey) {
        // Reads local storage only; an entry is saved there by getProductObjectModelFromRemote
        // after a completed fetch for the same key.
        return ObjectModelStore.getObjectModel(productKey);
    }

    /**
     * 获取产品涉及的功能描述，包含事件，错误，属性，服务等
     *
     * @param productKey 产品码
     * @param language   语言参数
     * @param callback   回调
     * @see DMPProductConstants#LANGUAGE_CODE_ZH ...
     */
    public static void getProductObjectModelFromRemote(String productKey,
                                                       @DMPProductConstants.PRODUCT_MODEL_LANGUAGE
                                                               String language, ResultDeliverer<DMPObjectModelInfo> callback) {
        ProductApi.getInstance().getProductObjectModel(productKey, language, ((result,
                                                                               productFunInfo) -> {

            // Saving happens only when the request is done and the model has a non-null
            // getProductFun(), so failed or empty answers leave any previously stored model in
            // place.
            if (result.isDone() && productFunInfo != null && productFunInfo.getProductFun() != null) {
                // The model is stored as Gson JSON text keyed by productKey, the same key
                // getProductObjectModelFromCache reads.
                ObjectModelStore.saveObjectModel(productKey,
                        GsonProvider.getGson().toJson(productFunInfo));
            }

            // The callback runs on success and failure alike, and only after the save step above.
            DMPApiResultUtils.callbackOnUIThread(callback, result, productFunInfo);
        }));
    }

    /**
     * 从缓存中获取产品的设置面板信息
     * <p>
     * 值会在 {@link #getSettingPanelFromRemote(String, String, ResultDeliverer)} 返回成功时自动缓存
     *
     * @param productKey 产品编码
     */
    public static DMPSettingPanelInfo getSettingPanelFromCache(String productKey) {
        return ObjectModelStore.getSettingPanel(productKey);
    }

    /**
     * 获取产品设备功能设置抬头清单
     *
     * @param productKey 产品编码
     * @param language   语言参数
     * @param callback   回调
     */
    public static void getSettingPanelFromRemote(String productKey,
                                                 @DMPProductConstants.PRODUCT_MODEL_LANGUAGE
                                                         String language, ResultDeliverer<DMPSettingPanelInfo> callback) {
        ProductApi.getInstance().getDeviceSettingPanel(productKey, language, (result,
                                                                              settingPanelInfo) -> {
            // Same rule as the object model: a done result with non-null groups is saved as JSON
            // under productKey for getSettingPanelFromCache; otherwise the stored panel is left as
            // it was.
            if (result.isDone() && settingPanelInfo != null && settingPanelInfo.getGroups() != null) {
                ObjectModelStore.saveSettingPanel(productKey,
                        GsonProvider.getGson().toJson(settingPanelInfo));
            }

            // Delivered whether or not the panel was saved.
            DMPApiResultUtils.callbackOnUIThread(callback, result, settingPanelInfo);
        });
    }
}
