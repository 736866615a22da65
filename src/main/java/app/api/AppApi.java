/*
 * Builds and sends signed JSON POST requests for app configuration, upgrade checks, system log
 * uploads and user behaviour log uploads, and hands each response to a caller-supplied deliverer.
 * Every public method follows the same path. It starts from createBaseParams, adds its own fields,
 * and signs the whole map with OpenApiRequest.computeSignLegacy. It then posts the map through
 * HttpRequestBuilder and doCall on the shared DMP client tag, and turns the code, body and
 * IOException into a result with DMPApiResultUtils.makeResult. Host, token, bundle and language
 * are read from the SDK environment on each call, so each request uses whatever the environment
 * holds at that moment.
 */
package app.api;

import android.content.Context;
import android.os.Build;

import com.ralrevio.sdk.appapi.api.model.DMPAppConfigInfo;
import com.ralrevio.sdk.appapi.api.model.DMPAppConfigInfoResp;
import com.ralrevio.sdk.appapi.api.model.DMPUpgradeInfo;
import com.ralrevio.sdk.appapi.api.model.DMPUpgradeInfoResp;
import com.ralrevio.sdk.appapi.internal.pojo.DMPUserBehaviorDeviceItem;
import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.http.api.base.BaseAPI;
import com.ralrevio.sdk.http.http.DMPHttpManager;
import com.ralrevio.sdk.login.api.cache.UserCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;
import app.json.DeviceIdUtil;
import app.json.GsonProvider;
import app.net.request.HttpRequestBuilder;
import net.ixrino.ConnectivityMonitor;
import sdk.context.SdkContext;
import openapi.OpenApiRequest;

/**
 * <p> Description: 应用配置, 版本检查, 日志上报
 */
public class AppApi extends BaseAPI {
    //http client
    private static final DMPHttpManager.ClientTag clientTag = DMPHttpManager.ClientTag.DMP;
    //实例
    private static class Holder{
        /**
         * Created once by JVM class initialization, the first time getInstance touches Holder, so
         * no explicit locking is involved.
         */
        private static AppApi instance = new AppApi();
    }

    public static AppApi getInstance() {
        return Holder.instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private AppApi() {
    }

    //创建基本参数
    private HashMap<String, Object> createBaseParams(){
        // Each request gets a fresh map, so fields added by one call never carry over into
        // another. osType and appBound are added for all four endpoints because each of them
        // starts here.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("osType", 1);
        hashMap.put("appBound", getAppBundle());
        return hashMap;
    }


    /**
     * 获取应用信息配置, 请求参数
     * @param context 上下文
     * @param appVersion app version code string
     * @param appPackageName app pkg
     * @param callback 回调
     */
    public void getAppConfig(
            Context context,
            String appVersion,
            String appPackageName,
            final ResultDeliverer<DMPAppConfigInfo> callback /*请求回调*/){
        // Unlike the other three requests, this one sends no accessToken, and the device model
        // comes straight from Build.MODEL rather than from a parameter.
        String url = getHostName() + "/AppApi/getAppConfig";
        HashMap<String, Object> hashMap = createBaseParams();
        hashMap.put("appVersion", appVersion);//app version
        hashMap.put("appPackageName", appPackageName);//app pkg
        hashMap.put("clientImei", "");
        hashMap.put("clientType", android.os.Build.MODEL);//手机型号
        hashMap.put("appLanguage", getAppLanguage());
        // The signature is computed over the map as it stands at this moment, so it must come
        // after every other put. A field added after this line would be sent unsigned, and sign
        // itself is not part of the signed data.
        hashMap.put("sign", OpenApiRequest.computeSignLegacy(hashMap));

        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.setUrl(url);
        requestBuilder.postJsonMap(hashMap);
        // doCall parses the body into DMPAppConfigInfoResp and calls onResultBack with the result
        // code, the parsed response and any IOException. The callback below is written to handle a
        // null response.
        doCall(
                clientTag,
                requestBuilder.buildRequest(),
                DMPAppConfigInfoResp.class,
                new ResultCallback<Integer, DMPAppConfigInfoResp>() {
                    @Override
                    public void onResultBack(Integer code, DMPAppConfigInfoResp resp, IOException ioExp) {
                        if(null != callback){
                            // A null response still produces a delivery: data is null, and
                            // makeResult carries the code and the exception.
                            DMPAppConfigInfo data = resp == null ? null : resp.getData();
                            callback.deliver(DMPApiResultUtils.makeResult(code, resp, ioExp), data);
                        }
                    }
                }
        );
    }

    /* 获取应用所需语言版本 */
    protected String getAppLanguage(){
        return DMPOpenApiSDK.getInstance().getEnvImpl().getAppLanguage();
    }


    /**
     * Android 检查 APP 新版本
     * @param appVersion app version code string
     * @param callback 回调
     */
    public void checkAppUpgrade(
            String appVersion,/*当前APP版本号*/
            final ResultDeliverer<DMPUpgradeInfo> callback ){
        // Adds accessToken and appVersion to the base fields; the data part of the response is
        // what the caller receives as DMPUpgradeInfo.
        String url = getHostName() + "/AppApi/getAppLatestVersion";
        HashMap<String, Object> hashMap = createBaseParams();
        hashMap.put("accessToken", getAccessToken());
        hashMap.put("appVersion", appVersion);//current app version
        hashMap.put("appLanguage", getAppLanguage());
        hashMap.put("sign", OpenApiRequest.computeSignLegacy(hashMap));

        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.setUrl(url);
        requestBuilder.postJsonMap(hashMap);
        doCall(
                clientTag,
                requestBuilder.buildRequest(),
                DMPUpgradeInfoResp.class,
                new ResultCallback<Integer, DMPUpgradeInfoResp>() {
                    @Override
                    public void onResultBack(Integer code, DMPUpgradeInfoResp resp, IOException ioExp) {
                        if(null != callback){
                            // As in getAppConfig, the caller receives null data when resp is null,
                            // and nothing at all when callback is null.
                            callback.deliver(DMPApiResultUtils.makeResult(code, resp, ioExp), resp == null ? null : resp.getData());
                        }
                    }
                });
    }

    /* 获取 token */
    protected String getAccessToken(){
        // Read on every request, so a token change in the SDK environment applies from the next
        // call on.
        return DMPOpenApiSDK.getInstance().getEnvImpl().getAccessToken();
    }

    /* 获取 APP bundle */
    protected String getAppBundle(){
        return DMPOpenApiSDK.getInstance().getEnvImpl().getAppBundle();
    }

    /* 获取 host */
    protected String getHostName(){
        return DMPOpenApiSDK.getInstance().getEnvImpl().getHostName();
    }


    /**
     * <p>往上传APP的日志信息
     * @param logSource 日志所属源
     * @param logFile 日志文件名称
     * @param appVersion app版本号
     * @param clientBrand 手机品牌
     * @param clientType 手机型号
     * @param clientOsVersion 手机Android版本号
     * @param callback 回调
     */
    public void uploadAppSystemLogs(
            int logSource,
            String logFile,
            String appVersion,
            String clientBrand,
            String clientType,
            String clientOsVersion,
            final ResultDeliverer<BaseInfo> callback /*请求回调*/) {
        // Here every descriptive field comes from the caller, including the device model and OS
        // version, whereas getAppConfig reads Build.MODEL itself. logFile is sent only as a name
        // string; no file content travels with this request.
        String url = getHostName() + "/AppApi/uploadAppSystemLogs";
        HashMap<String, Object> hashMap = createBaseParams();
        hashMap.put("accessToken", getAccessToken());
        hashMap.put("appVersion", appVersion); //app version
        hashMap.put("clientBrand", clientBrand); //手机厂商
        hashMap.put("clientOsVersion", clientOsVersion); //手机操作系统版本
        hashMap.put("clientType", clientType); //手机型号
        hashMap.put("logSource", logSource); //日志所属源
        hashMap.put("logFile", logFile); //日志文件名称

        hashMap.put("sign", OpenApiRequest.computeSignLegacy(hashMap));

        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.setUrl(url);
        requestBuilder.postJsonMap(hashMap);
        doCall(
                clientTag,
                requestBuilder.buildRequest(),
                BaseInfo.class,
                new ResultCallback<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo resp, IOException ioExp) {
                        if(null != callback){
                            // The whole BaseInfo response is delivered as the data argument, not
                            // an inner getData() value.
                            callback.deliver(DMPApiResultUtils.makeResult(code, resp, ioExp), resp);
                        }
                    }
                });
    }



    /* uploadUserBehaviorLogs 拼装 detail */
    private static String toDeviceDetailJson(final String deviceId, final String deviceDetail){
        // Wraps the single device id and detail in a one-element list and serializes it with the
        // shared Gson, so the result is a JSON array holding one object.
        DMPUserBehaviorDeviceItem item = new DMPUserBehaviorDeviceItem();
        item.setDeviceId(deviceId);
        item.setDetail(deviceDetail);

        List<DMPUserBehaviorDeviceItem> items = new ArrayList<>();
        items.add(item);

        return GsonProvider.getGson().toJson(items);
    }

    /**
     * <p>用户行为日志上报
     * @param deviceId 设备id
     * @param appVersion app版本号
     * @param action 操作
     * @param detail 详情
     * @param callback 回调
     */
    public void uploadUserBehaviorLogs(
            String deviceId,
            String appVersion,
            String action,
            String detail,
            final ResultDeliverer<BaseInfo> callback /*请求回调*/) {
        String url = getHostName() + "/AppApi/uploadUserBehaviorLogs";
        HashMap<String, Object> hashMap = createBaseParams();
        hashMap.put("accessToken", getAccessToken());
        hashMap.put("appVersion", appVersion); //app version
        // The Android ID is read through the ConnectivityMonitor context. Network type and user
        // name come from SdkContext and UserCache at send time.
        hashMap.put("clientImei", DeviceIdUtil.getAndroidId(ConnectivityMonitor.getInstance().getContext()));
        hashMap.put("clientType", Build.MODEL);
        hashMap.put("clientNetType", SdkContext.getNetworkType());
        hashMap.put("username", UserCache.getInstance().getUserName());
        hashMap.put("action", action);
        // The detail field is the serialized one-item array as a string, so it is posted as a JSON
        // string value inside the body rather than as a nested object.
        hashMap.put("detail", toDeviceDetailJson(deviceId, detail)); //设备id 与详情
        hashMap.put("sign", OpenApiRequest.computeSignLegacy(hashMap));

        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.setUrl(url);
        requestBuilder.postJsonMap(hashMap);
        doCall(
                clientTag,
                requestBuilder.buildRequest(),
                BaseInfo.class,
                new ResultCallback<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo resp, IOException ioExp) {
                        if(null != callback){
                            callback.deliver(DMPApiResultUtils.makeResult(code, resp, ioExp), resp);
                        }
                    }
                });
    }


}
