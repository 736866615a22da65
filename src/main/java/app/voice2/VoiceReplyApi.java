/*
 * Sends four voice-reply device requests as signed JSON POSTs to the host supplied by the open-API
 * SDK environment. Each method starts from the shared common parameters, adds its own fields,
 * computes the sign over everything already in the map and puts it in last. The request goes
 * through the inherited doCall with the DMP client tag. The raw ack, response and IOException are
 * combined into an ApiResult by DMPApiResultUtils.makeResult and handed to the caller's deliverer
 * together with the parsed response. A single instance is created lazily through a nested holder
 * class.
 */
package app.voice2;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.http.api.base.BaseAPI;
import com.ralrevio.sdk.http.http.DMPHttpManager;
import com.ralrevio.sdk.voicemng.api.model.DMPVoiceIdResp;
import com.ralrevio.sdk.voicemng.api.model.DMPVoiceListResp;

import java.io.IOException;
import java.util.HashMap;

import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;
import app.net.request.HttpRequestBuilder;
import openapi.OpenApiRequest;

public class VoiceReplyApi extends BaseAPI {

    public static VoiceReplyApi getInstance() {
        return SingletonHolder.instance;
    }

    private VoiceReplyApi() {

    }

    /**
     * The holder class is only initialised on the first getInstance call, and JVM
     * class-initialisation rules make that creation happen once even across threads.
     */
    private static class SingletonHolder {
        private static VoiceReplyApi instance = new VoiceReplyApi();
    }

    private final static DMPHttpManager.ClientTag clientTag = DMPHttpManager.ClientTag.DMP;

    /**
     * A fresh map on every call keeps one request's fields and sign from leaking into another.
     */
    private HashMap<String, Object> buildCommonParams() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("osType", 1);
        paramsMap.put("appBound", getAppBundle());
        paramsMap.put("accessToken", getAccessToken());
        return paramsMap;
    }

    /**
     * 新增配置语音到设备
     */
    public void addUserDeviceVoiceReply(String deviceId, String title, String uri, final ResultDeliverer<DMPVoiceIdResp> callback) {
        final String url = getHostName() + "/DeviceApi/addUserDeviceVoiceReply";
        HashMap<String, Object> paramsMap = buildCommonParams();
        paramsMap.put("deviceId", deviceId);
        paramsMap.put("voiceTitle", title);
        paramsMap.put("voiceUrl", uri);
        // The sign covers only the fields already present, so any parameter added after this line
        // would be sent unsigned.
        paramsMap.put("sign", OpenApiRequest.computeSign(paramsMap));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.postJsonMap(paramsMap);
        // A null callback is allowed: the request is still sent and parsed, and the outcome is
        // dropped.
        doCall(clientTag, builder.buildRequest(), DMPVoiceIdResp.class, new ResultCallback<Integer, DMPVoiceIdResp>() {
            @Override
            public void onResultBack(Integer ack, DMPVoiceIdResp resp, IOException ex) {
                if (callback != null) {
                    callback.deliver(DMPApiResultUtils.makeResult(ack, resp, ex), resp);
                }
            }
        });
    }

    /**
     * 删除配置的语音
     */
    public void deleteUserDeviceVoiceReply(String deviceId, String voiceId, final ResultDeliverer<BaseInfo> callback) {
        final String url = getHostName() + "/DeviceApi/deleteUserDeviceVoiceReply";
        HashMap<String, Object> paramsMap = buildCommonParams();
        paramsMap.put("deviceId", deviceId);
        paramsMap.put("voiceId", voiceId);
        paramsMap.put("sign", OpenApiRequest.computeSign(paramsMap));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.postJsonMap(paramsMap);
        // The response is parsed as BaseNewApiResp and passed straight to a BaseInfo deliverer, so
        // BaseNewApiResp has to be a BaseInfo.
        doCall(clientTag, builder.buildRequest(), BaseNewApiResp.class, new ResultCallback<Integer, BaseNewApiResp>() {
            @Override
            public void onResultBack(Integer ack, BaseNewApiResp resp, IOException ex) {
                if (callback != null) {
                    callback.deliver(DMPApiResultUtils.makeResult(ack, resp, ex), resp);
                }
            }
        });
    }

    /**
     * 编辑配置的语音
     */
    public void editUserDeviceVoiceReply(String deviceId, String voiceId, String title, String uri, final ResultDeliverer<BaseInfo> callback) {
        final String url = getHostName() + "/DeviceApi/editUserDeviceVoiceReply";
        HashMap<String, Object> paramsMap = buildCommonParams();
        paramsMap.put("deviceId", deviceId);
        paramsMap.put("voiceId", voiceId);
        paramsMap.put("voiceTitle", title);
        paramsMap.put("voiceUrl", uri);
        paramsMap.put("sign", OpenApiRequest.computeSign(paramsMap));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.postJsonMap(paramsMap);
        doCall(clientTag, builder.buildRequest(), BaseNewApiResp.class, new ResultCallback<Integer, BaseNewApiResp>() {
            @Override
            public void onResultBack(Integer ack, BaseNewApiResp resp, IOException ex) {
                if (callback != null) {
                    callback.deliver(DMPApiResultUtils.makeResult(ack, resp, ex), resp);
                }
            }
        });
    }

    /**
     * 用户设备已设置的回复语音列表
     */
    public void getUserDeviceVoiceReplyList(String deviceId, String productId, String appLanguage, final ResultDeliverer<DMPVoiceListResp> callback) {
        final String url = getHostName() + "/DeviceApi/getUserDeviceVoiceReplyList";
        HashMap<String, Object> paramsMap = buildCommonParams();
        // appLanguage is put in before signing, so it is covered by the sign like the other
        // fields.
        paramsMap.put("appLanguage", appLanguage);
        paramsMap.put("deviceId", deviceId);
        paramsMap.put("productId", productId);
        paramsMap.put("sign", OpenApiRequest.computeSign(paramsMap));
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.postJsonMap(paramsMap);
        doCall(clientTag, builder.buildRequest(), DMPVoiceListResp.class, new ResultCallback<Integer, DMPVoiceListResp>() {
            @Override
            public void onResultBack(Integer ack, DMPVoiceListResp resp, IOException ex) {
                if (callback != null) {
                    callback.deliver(DMPApiResultUtils.makeResult(ack, resp, ex), resp);
                }
            }
        });
    }

    /**
     * These environment values are read again for every request, so a new token or host applies
     * from the next call on.
     */
    protected String getAccessToken() {
        return DMPOpenApiSDK.getInstance().getEnvImpl().getAccessToken();
    }

    protected String getAppBundle() {
        return DMPOpenApiSDK.getInstance().getEnvImpl().getAppBundle();
    }

    protected String getHostName() {
        return DMPOpenApiSDK.getInstance().getEnvImpl().getHostName();
    }

}
