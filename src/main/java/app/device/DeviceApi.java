/*
 * Builds signed JSON POST requests for device onboarding endpoints: adding a device, adding one in
 * visitor mode, checking whether a device may be added, and creating or querying a networking
 * session. Each method starts from buildCommonParams, adds the access token and its own fields,
 * signs the whole map with OpenApiRequest.computeSignLegacy, and passes the request to the
 * inherited doCall with the DMP client tag. Host, token, bundle and language are read from the SDK
 * environment on every call. Two methods unwrap the response data before delivering it, and the
 * others pass the raw response through.
 */
package app.device;

import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.http.api.base.BaseAPI;
import com.ralrevio.sdk.http.http.DMPHttpManager;
import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPAddDeviceByVisitorInfo;
import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPAddDeviceByVisitorResp;
import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPAddDeviceResp;
import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPDeviceAllowAddInfo;
import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPDeviceAllowAddResp;
import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPDeviceNetworkingResultResp;
import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPDeviceNetworkingSessionIdResp;

import java.io.IOException;
import java.util.HashMap;

import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;
import app.net.request.HttpRequestBuilder;
import openapi.OpenApiRequest;

public class DeviceApi extends BaseAPI {
    /**
     * Holder class idiom: INSTANCE is created when getInstance first touches this class, and JVM
     * class initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static DeviceApi INSTANCE = new DeviceApi();
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private DeviceApi() {

    }

    public static DeviceApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Every request in this class goes to doCall with this tag, which selects the DMP HTTP client.
     */
    private static final DMPHttpManager.ClientTag clientTag = DMPHttpManager.ClientTag.DMP;

    /**
     * 设备录入
     */
    public void addDevice(String deviceId,
                          String deviceUser,
                          String devicePwd,
                          int type,
                          String nickName,
                          int channelNum,
                          ResultCallback<Integer, DMPAddDeviceResp> callbackRes)
    {
        String url = getHostName() + "/DeviceApi/addDevice";

        HashMap<String, Object> paramMap = buildCommonParams();
        paramMap.put("accessToken", getAccessToken());
        paramMap.put("deviceId", deviceId);
        paramMap.put("deviceUser", deviceUser);
        paramMap.put("devicePassword", devicePwd);
        // The server field names differ from the parameter names: type is sent as
        // devicePasswordSource and channelNum as channelCount.
        paramMap.put("devicePasswordSource", type);
        paramMap.put("deviceNickname", nickName);
        paramMap.put("channelCount", channelNum);
        // Of the methods here, only addDevice sends appLanguage.
        paramMap.put("appLanguage", getAppLanguage());

        // The sign covers only the keys present at this point, so any new parameter must be put
        // before this call. Sign itself is added afterwards and so is not part of its own input.
        String sign = OpenApiRequest.computeSignLegacy(paramMap);
        paramMap.put("sign", sign);

        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.postJsonMap(paramMap);

        // The raw DMPAddDeviceResp reaches callbackRes unchanged, and no data is unwrapped here.
        doCall(clientTag, builder.buildRequest(), DMPAddDeviceResp.class, callbackRes);
    }

    /**
     * 访客模式录入设备
     */
    public void addDeviceByVisitor(String deviceId, ResultDeliverer<DMPAddDeviceByVisitorInfo> callbackRes) {
        String url = getHostName() + "/DeviceApi/addDeviceByVisitor";

        HashMap<String, Object> paramMap = buildCommonParams();
        paramMap.put("accessToken", getAccessToken());
        paramMap.put("deviceId", deviceId);

        String sign = OpenApiRequest.computeSignLegacy(paramMap);
        paramMap.put("sign", sign);

        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.postJsonMap(paramMap);

        // Adapts the raw callback to a ResultDeliverer by unwrapping the envelope's data. A null
        // response yields null data, while the code and exception still go into the result built
        // by makeResult.
        doCall(clientTag, builder.buildRequest(), DMPAddDeviceByVisitorResp.class,
                new ResultCallback<Integer, DMPAddDeviceByVisitorResp>() {
                    @Override
                    public void onResultBack(Integer retCode, DMPAddDeviceByVisitorResp resp, IOException ioException) {
                        DMPAddDeviceByVisitorInfo result = null;
                        if (resp != null) {
                            result = resp.getData();
                        }
                        DMPApiResultUtils.callbackOnUIThread(callbackRes,
                                DMPApiResultUtils.makeResult(retCode, resp, ioException), result);
                    }
                });
    }

    /**
     * 检查设备状态，绑定/解绑
     */
    public void checkDeviceAllowBeAdded(String deviceId, int type, ResultDeliverer<DMPDeviceAllowAddInfo> callbackRes) {
        String url = getHostName() + "/DeviceApi/checkDeviceAllowBeAdded";

        HashMap<String, Object> paramMap = buildCommonParams();
        paramMap.put("accessToken", getAccessToken());
        paramMap.put("deviceId", deviceId);
        // bindMode is sent as a string built by concatenation, so type 1 becomes "1", unlike the
        // int fields sent by addDevice.
        paramMap.put("bindMode", "" + type);

        String sign = OpenApiRequest.computeSignLegacy(paramMap);
        paramMap.put("sign", sign);

        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.postJsonMap(paramMap);

        // Uses the same unwrapping as addDeviceByVisitor: a null response gives null data, and the
        // result comes from makeResult.
        doCall(clientTag, builder.buildRequest(), DMPDeviceAllowAddResp.class,
                new ResultCallback<Integer, DMPDeviceAllowAddResp>() {
                    @Override
                    public void onResultBack(Integer retCode, DMPDeviceAllowAddResp resp, IOException ioException) {
                        DMPDeviceAllowAddInfo result = null;
                        if (resp != null) {
                            result = resp.getData();
                        }
                        DMPApiResultUtils.callbackOnUIThread(callbackRes,
                                DMPApiResultUtils.makeResult(retCode, resp, ioException), result);
                    }
                });
    }

    /**
     * 设备联网生成sessionId
     */
    public void getDeviceNetworkingSessionId(ResultCallback<Integer, DMPDeviceNetworkingSessionIdResp> callbackRes) {
        String url = getHostName() + "/DeviceApi/getDeviceNetworkingSessionId";

        HashMap<String, Object> paramMap = buildCommonParams();
        // Only the common fields and the token are signed, because this request has no other
        // parameters.
        paramMap.put("accessToken", getAccessToken());

        String sign = OpenApiRequest.computeSignLegacy(paramMap);
        paramMap.put("sign", sign);

        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.postJsonMap(paramMap);

        doCall(clientTag, builder.buildRequest(), DMPDeviceNetworkingSessionIdResp.class, callbackRes);
    }

    /**
     * Returns a new map on each call, so requests never share parameter state. osType is always 1,
     * and appBound comes from the environment bundle.
     */
    private HashMap<String, Object> buildCommonParams() {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("osType", 1);
        paramMap.put("appBound", getAppBundle());
        return paramMap;
    }

    /**
     * 查询设备联网结果
     */
    public void getDeviceNetworkingResult(String sessionId, ResultCallback<Integer, DMPDeviceNetworkingResultResp> callbackRes) {
        String url = getHostName() + "/DeviceApi/getDeviceNetworkingResult";

        HashMap<String, Object> paramMap = buildCommonParams();
        paramMap.put("accessToken", getAccessToken());
        // No null or empty check is made on sessionId before it is signed and sent.
        paramMap.put("sessionId", sessionId);

        String sign = OpenApiRequest.computeSignLegacy(paramMap);
        paramMap.put("sign", sign);

        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(url);
        builder.postJsonMap(paramMap);

        doCall(clientTag, builder.buildRequest(), DMPDeviceNetworkingResultResp.class, callbackRes);
    }

    /**
     * These getters read the SDK environment on every call, so a changed token or host applies to
     * the next request without rebuilding the singleton.
     */
    protected String getAppLanguage() {
        return DMPOpenApiSDK.getInstance().getEnvImpl().getAppLanguage();
    }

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
