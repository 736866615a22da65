/*
 * Wraps a set of device and product lookups as asynchronous, signed JSON POST requests against the
 * host configured in the SDK environment. Each public method starts from a fresh base map and adds
 * the access token and its own arguments. It then signs the map and stores the result under
 * "sign", builds the request and passes it to BaseAPI.doCall with the response class to decode
 * into. The callback, when one is given, receives a result made from status, response and
 * exception, plus the decoded response's data or null. Host, token and bundle are read anew on
 * every call, so environment changes apply to the next request, and one shared instance is reached
 * through getInstance.
 */
package dmp.device.api;

import app.callback2.ResultDeliverer;
import app.json.GsonProvider;
import app.net.request.HttpRequestBuilder;
import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.http.api.base.BaseAPI;
import com.ralrevio.sdk.http.http.DMPHttpManager;
import com.ralrevio.sdk.objectModel.api.pojo.DMPDeviceByQrCodeResp;
import com.ralrevio.sdk.objectModel.api.pojo.DMPDeviceNetworkingGuides;
import com.ralrevio.sdk.objectModel.api.pojo.DMPDeviceNetworkingGuidesResp;
import com.ralrevio.sdk.objectModel.api.pojo.DMPGetDeviceByCodeBean;
import com.ralrevio.sdk.objectModel.api.pojo.DMPLanguageItem;
import com.ralrevio.sdk.objectModel.api.pojo.DMPLanguageItemResp;
import com.ralrevio.sdk.objectModel.api.pojo.DMPNetworkTypeList;
import com.ralrevio.sdk.objectModel.api.pojo.DMPNetworkTypeResp;
import com.ralrevio.sdk.objectModel.api.pojo.DMPObjectModelInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPObjectModelItemResp;
import com.ralrevio.sdk.objectModel.api.pojo.DMPNetworkTypeItem;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductCategoryResp;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductImgImgResp;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductImgInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductInfoResp;
import com.ralrevio.sdk.objectModel.api.pojo.DMPSettingPanelInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPSettingPanelResp;
import openapi.OpenApiRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ProductApi extends BaseAPI {

    /**
     * Every request in this class is dispatched through the HTTP client that DMPHttpManager
     * selects for this tag.
     */
    private static final DMPHttpManager.ClientTag clientTag = DMPHttpManager.ClientTag.DMP;

    /**
     * The holder idiom creates the instance on first access of ApiHolder, and the JVM's class
     * initialisation makes that creation happen once even when several threads call this at the
     * same time.
     */
    public static ProductApi getInstance() {
        return ProductApi.ApiHolder.instance;
    }

    /**
     * A new map is built per call so parameters of one request never leak into another; everything
     * placed in it before signing becomes part of the signed set.
     */
    private HashMap<String, Object> newBaseParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("osType", 1);
        params.put("appBound", currentAppBundle());
        return params;
    }

    /**
     * Resolves a device from its device code; the request carries the base parameters, the token
     * and "deviceCode".
     */
    public void getDeviceByCode(String deviceCode, ResultDeliverer<DMPGetDeviceByCodeBean> callback) {
        String url = currentHostName() + "/DeviceApi/getDeviceByDeviceCode";
        HashMap<String, Object> params = newBaseParams();
        params.put("accessToken", currentAccessToken());
        params.put("deviceCode", deviceCode);

        // The signature covers exactly the entries present at this point, so any new parameter
        // must be put before this line; entries added after it would be sent but not signed.
        String sign = OpenApiRequest.computeSignLegacy(params);
        params.put("sign", sign);

        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.postJsonMap(params);

        // doCall invokes the lambda when the call completes; with a null callback the outcome is
        // dropped, and when no response was decoded the data passed on is null while status and
        // exception still reach makeResult.
        BaseAPI.doCall(clientTag, builder.buildRequest(), DMPDeviceByQrCodeResp.class, (Integer statusCode, DMPDeviceByQrCodeResp resp, IOException exception) -> {
            if (callback != null) {
                callback.deliver(DMPApiResultUtils.makeResult(statusCode, resp, exception),
                        resp == null ? null : resp.getData());
            }
        });
    }

    /**
     * Same flow as getDeviceByCode, differing only in the endpoint and the "qrCode" key; both
     * decode into DMPDeviceByQrCodeResp.
     */
    public void getDeviceByQrCode(String qrCode, ResultDeliverer<DMPGetDeviceByCodeBean> callback) {
        String url = currentHostName() + "/DeviceApi/getDeviceByQrCode";
        HashMap<String, Object> params = newBaseParams();
        params.put("accessToken", currentAccessToken());
        params.put("qrCode", qrCode);

        String sign = OpenApiRequest.computeSignLegacy(params);
        params.put("sign", sign);

        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.postJsonMap(params);

        BaseAPI.doCall(clientTag, builder.buildRequest(), DMPDeviceByQrCodeResp.class, (Integer statusCode, DMPDeviceByQrCodeResp resp, IOException exception) -> {
            if (callback != null) {
                callback.deliver(DMPApiResultUtils.makeResult(statusCode, resp, exception),
                        resp == null ? null : resp.getData());
            }
        });
    }

    /**
     * Adds "deviceId" and "appLanguage" to the signed parameters, so the server receives both
     * inside the signature.
     */
    public void getDeviceNetworkingGuides(String deviceId, String appLanguage, ResultDeliverer<DMPDeviceNetworkingGuides> callback) {
        String url = currentHostName() + "/PcuAssistApi/getDeviceNetworkingGuides";
        HashMap<String, Object> params = newBaseParams();
        params.put("accessToken", currentAccessToken());
        params.put("deviceId", deviceId);
        params.put("appLanguage", appLanguage);

        String sign = OpenApiRequest.computeSignLegacy(params);
        params.put("sign", sign);

        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.postJsonMap(params);

        BaseAPI.doCall(clientTag, builder.buildRequest(), DMPDeviceNetworkingGuidesResp.class, (Integer statusCode, DMPDeviceNetworkingGuidesResp resp, IOException exception) -> {
            if (callback != null) {
                callback.deliver(DMPApiResultUtils.makeResult(statusCode, resp, exception),
                        resp == null ? null : resp.getData());
            }
        });
    }

    /**
     * Unlike the other methods, one parameter here is a list, and the body is posted as a
     * pre-serialised JSON string rather than through postJsonMap.
     */
    public void getProductImgList(List<String> productIds, ResultDeliverer<List<DMPProductImgInfo>> callback) {
        String url = currentHostName() + "/PcuAssistApi/getProductImgList";
        HashMap<String, Object> params = newBaseParams();
        params.put("accessToken", currentAccessToken());
        params.put("productIds", productIds);

        // the list parameter needs the other signing variant and a JSON string body
        String sign = OpenApiRequest.computeSign(params);
        params.put("sign", sign);

        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        try {
            // Serialisation happens after "sign" is stored, so the signature itself is part of the
            // JSON body alongside the list.
            String json = GsonProvider.getGson().toJson(params);
            builder.postJsonString(json);
        } catch (Exception e) {
        }

        BaseAPI.doCall(clientTag, builder.buildRequest(), DMPProductImgImgResp.class, (Integer statusCode, DMPProductImgImgResp resp, IOException exception) -> {
            if (callback != null) {
                callback.deliver(DMPApiResultUtils.makeResult(statusCode, resp, exception),
                        resp == null ? null : resp.getData());
            }
        });
    }

    /**
     * Sends only the base parameters and token, and decodes a DMPProductCategoryResp whose data is
     * a list of network-type items.
     */
    public void getProductCategories(ResultDeliverer<List<DMPNetworkTypeItem>> callback) {
        String url = currentHostName() + "/PcuAssistApi/getProductCategoryNetworkTypes";
        HashMap<String, Object> params = newBaseParams();
        params.put("accessToken", currentAccessToken());

        String sign = OpenApiRequest.computeSignLegacy(params);
        params.put("sign", sign);

        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.postJsonMap(params);

        BaseAPI.doCall(clientTag, builder.buildRequest(), DMPProductCategoryResp.class, (Integer statusCode, DMPProductCategoryResp resp, IOException exception) -> {
            if (callback != null) {
                callback.deliver(DMPApiResultUtils.makeResult(statusCode, resp, exception),
                        resp == null ? null : resp.getData());
            }
        });
    }

    /**
     * Posts to the same path as getProductCategories but adds "appLanguage" to the signed
     * parameters and decodes into DMPNetworkTypeResp instead.
     */
    public void getNetworkTypes(String appLanguage, ResultDeliverer<DMPNetworkTypeList> callback) {
        String url = currentHostName() + "/PcuAssistApi/getProductCategoryNetworkTypes";
        HashMap<String, Object> params = newBaseParams();
        params.put("accessToken", currentAccessToken());
        params.put("appLanguage", appLanguage);

        String sign = OpenApiRequest.computeSignLegacy(params);
        params.put("sign", sign);

        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.postJsonMap(params);

        BaseAPI.doCall(clientTag, builder.buildRequest(), DMPNetworkTypeResp.class, (Integer statusCode, DMPNetworkTypeResp resp, IOException exception) -> {
            if (callback != null) {
                callback.deliver(DMPApiResultUtils.makeResult(statusCode, resp, exception),
                        resp == null ? null : resp.getData());
            }
        });
    }

    /**
     * Looks up product information for one device id.
     */
    public void getProductInfo(String deviceId, ResultDeliverer<DMPProductInfo> callback) {
        String url = currentHostName() + "/PcuAssistApi/geProductInfo";
        HashMap<String, Object> params = newBaseParams();
        params.put("accessToken", currentAccessToken());
        params.put("deviceId", deviceId);

        String sign = OpenApiRequest.computeSignLegacy(params);
        params.put("sign", sign);

        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.postJsonMap(params);

        BaseAPI.doCall(clientTag, builder.buildRequest(), DMPProductInfoResp.class, (Integer statusCode, DMPProductInfoResp resp, IOException exception) -> {
            if (callback != null) {
                callback.deliver(DMPApiResultUtils.makeResult(statusCode, resp, exception),
                        resp == null ? null : resp.getData());
            }
        });
    }

    /**
     * Takes no arguments beyond the callback; the signed map holds just the base parameters and
     * the token.
     */
    public void getProductLanguages(ResultDeliverer<List<DMPLanguageItem>> callback) {
        String url = currentHostName() + "/PcuAssistApi/getProductLanguageList";
        HashMap<String, Object> params = newBaseParams();
        params.put("accessToken", currentAccessToken());

        String sign = OpenApiRequest.computeSignLegacy(params);
        params.put("sign", sign);

        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.postJsonMap(params);

        BaseAPI.doCall(clientTag, builder.buildRequest(), DMPLanguageItemResp.class, (Integer statusCode, DMPLanguageItemResp resp, IOException exception) -> {
            if (callback != null) {
                callback.deliver(DMPApiResultUtils.makeResult(statusCode, resp, exception),
                        resp == null ? null : resp.getData());
            }
        });
    }

    /**
     * Requests the object model for one device in the given language, with both values included in
     * the signature.
     */
    public void getProductObjectModel(String deviceId, String appLanguage, ResultDeliverer<DMPObjectModelInfo> callback) {
        String url = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/PcuAssistApi/getProductObjectModel";
        HashMap<String, Object> params = newBaseParams();
        params.put("accessToken", currentAccessToken());
        params.put("deviceId", deviceId);
        params.put("appLanguage", appLanguage);

        String sign = OpenApiRequest.computeSignLegacy(params);
        params.put("sign", sign);

        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.postJsonMap(params);

        BaseAPI.doCall(clientTag, builder.buildRequest(), DMPObjectModelItemResp.class, (Integer statusCode, DMPObjectModelItemResp resp, IOException exception) -> {
            if (callback != null) {
                callback.deliver(DMPApiResultUtils.makeResult(statusCode, resp, exception),
                        resp == null ? null : resp.getData());
            }
        });
    }

    /**
     * Requests the setting panel for one device in the given language; same signing and delivery
     * path as the other methods.
     */
    public void getDeviceSettingPanel(String deviceId, String appLanguage, ResultDeliverer<DMPSettingPanelInfo> callback) {
        String url = currentHostName() + "/PcuAssistApi/getDeviceSettingPanel";
        HashMap<String, Object> params = newBaseParams();
        params.put("accessToken", currentAccessToken());
        params.put("deviceId", deviceId);
        params.put("appLanguage", appLanguage);

        String sign = OpenApiRequest.computeSignLegacy(params);
        params.put("sign", sign);

        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.postJsonMap(params);

        BaseAPI.doCall(clientTag, builder.buildRequest(), DMPSettingPanelResp.class, (Integer statusCode, DMPSettingPanelResp resp, IOException exception) -> {
            if (callback != null) {
                callback.deliver(DMPApiResultUtils.makeResult(statusCode, resp, exception),
                        resp == null ? null : resp.getData());
            }
        });
    }

    /**
     * These protected accessors are read on each request, so a subclass can override them to
     * supply different credentials or hosts.
     */
    protected String currentAccessToken() {
        return DMPOpenApiSDK.getInstance().getEnvImpl().getAccessToken();
    }

    protected String currentAppBundle() {
        return DMPOpenApiSDK.getInstance().getEnvImpl().getAppBundle();
    }

    protected String currentHostName() {
        return DMPOpenApiSDK.getInstance().getEnvImpl().getHostName();
    }

    /**
     * Loaded only when getInstance first reads it, which defers construction until the API is
     * actually used.
     */
    private static class ApiHolder {
        private static ProductApi instance = new ProductApi();
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ProductApi() {
    }
}
