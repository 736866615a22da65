/*
 * Builds and dispatches the push settings HTTP requests behind PushApi. Each public method runs
 * the same sequence. It checks the access token, resolves the host from the SDK environment and
 * checks that too, then appends a fixed endpoint path. It fills a parameter map with the token,
 * osType 1, the app bundle and its own fields, builds an OkHttp Request from it and hands that to
 * the inherited doCall with the shared DMP client tag. An empty token or host stops the sequence
 * before any request is built: the callback gets code -1 with an exception, and the method returns
 * 0L.
 */
package app.push.api;

import android.text.TextUtils;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.http.api.base.BaseAPI;
import com.ralrevio.sdk.http.exception.DMPIOException;
import com.ralrevio.sdk.http.http.DMPHttpManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback2.ResultCallback;
import logging.ErrorLog;
import okhttp3.Request;
import openapi.OpenApiRequest;

public class PushApiImpl extends BaseAPI implements PushApiContract {

    /**
     * Every request from this class goes through doCall with this same DMP client tag.
     */
    private static final DMPHttpManager.ClientTag clientTag = DMPHttpManager.ClientTag.DMP;

    private PushApiImpl() {
    }

    /**
     * Created on the first getInstance call; class initialization guarantees a single instance
     * across threads.
     */
    private static class SingletonHolder {
        private static PushApiImpl instance = new PushApiImpl();
    }

    public static PushApiImpl getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 获取设备推送状态
     *
     * @param accessToken      用户授权Token
     * @param deviceId         设备ID
     * @param swsInfoClass     响应Class
     * @param resultCallback   回调
     * @param <T>              Response数据对象类
     * @return 返回RequestId
     */
    @Override
    public <T extends BaseInfo>
    long getDevicePushStatus(final String accessToken,
                             final String deviceId,
                             final Type swsInfoClass,
                             final ResultCallback<Integer, T> resultCallback) {
        // Order decides only which failure is reported: with both token and host empty, the
        // callback fires once, for accessToken, and the host is never resolved.
        if (!validateParam(accessToken, "accessToken", resultCallback)) {
            return 0L;
        }
        // Read afresh on each call rather than cached in this class.
        String host = resolveHost();
        if (!validateParam(host, "host", resultCallback)) {
            return 0L;
        }
        String method = "/PushApi/getDevicePushStatus";
        final String url = host + method;
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("osType", 1);
        params.put("appBound", resolveAppBundle());
        // The single id is wrapped in a one-element list, so this call hits the same endpoint with
        // the same field shape as getDevicePushStatuses. A null deviceId becomes a list holding
        // one null.
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        params.put("deviceIds", deviceIds);
        // Every field must already be in params here, because the request is built from the map as
        // it stands at this call.
        Request request = buildRequest(url, params);
        // Yields the request id from doCall; validation failures never reach this line and return
        // 0L instead.
        return doCall(clientTag, request, swsInfoClass, resultCallback);
    }

    /**
     * 设置设备默认推送通道
     *
     * @param accessToken      用户授权Token
     * @param bindFlag         绑定标志
     * @param appBound         未使用
     * @param pushToken        推送Token
     * @param language         语言
     * @param swsInfoClass     响应Class
     * @param resultCallback   回调
     * @param <T>              Response数据对象类
     * @return 返回RequestId
     */
    @Override
    public <T extends BaseInfo>
    long bindDefaultPushChannel(final String accessToken,
                                final boolean bindFlag,
                                final String appBound,
                                final String pushToken,
                                final String language,
                                final Type swsInfoClass,
                                final ResultCallback<Integer, T> resultCallback) {
        if (!validateParam(accessToken, "accessToken", resultCallback)) {
            return 0L;
        }
        String host = resolveHost();
        if (!validateParam(host, "host", resultCallback)) {
            return 0L;
        }
        String method = bindFlag ? "/PushApi/bindPushChannel" : "/PushApi/unBindPushChannel";
        final String url = host + method;
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("osType", 1);
        params.put("appBound", resolveAppBundle());
        // The channel is fixed at 2, so this method sends exactly what bindPushChannel sends when
        // called with pushChannel 2.
        params.put("pushChannel", 2);
        // Token and language go only with a bind. An unbind request carries just the common fields
        // and the channel.
        if (bindFlag) {
            params.put("pushToken", pushToken);
            params.put("language", language);
        }
        Request request = buildRequest(url, params);
        return doCall(clientTag, request, swsInfoClass, resultCallback);
    }

    @Override
    public <T extends BaseInfo> long bindPushChannel(String accessToken, boolean bind, int pushChannel, String pushToken, String language, Type type, ResultCallback<Integer, T> resultCallback) {
        if (!validateParam(accessToken, "accessToken", resultCallback)) {
            return 0L;
        }
        String host = resolveHost();
        if (!validateParam(host, "host", resultCallback)) {
            return 0L;
        }
        // Same endpoint choice as bindDefaultPushChannel, but the channel number comes from the
        // caller instead of the constant 2.
        String method = bind ? "/PushApi/bindPushChannel" : "/PushApi/unBindPushChannel";
        final String url = host + method;
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("osType", 1);
        params.put("appBound", resolveAppBundle());
        params.put("pushChannel", pushChannel);
        if (bind) {
            params.put("pushToken", pushToken);
            params.put("language", language);
        }
        Request request = buildRequest(url, params);
        return doCall(clientTag, request, type, resultCallback);
    }

    @Override
    public <T extends BaseInfo> long setDevicePushStatus(String accessToken, String deviceId, boolean status, Type type, ResultCallback<Integer, T> resultCallback) {
        if (!validateParam(accessToken, "accessToken", resultCallback)) {
            return 0L;
        }
        String host = resolveHost();
        if (!validateParam(host, "host", resultCallback)) {
            return 0L;
        }
        String method = "/PushApi/setDevicePushStatus";
        final String url = host + method;
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("osType", 1);
        params.put("appBound", resolveAppBundle());
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        params.put("deviceIds", deviceIds);
        // true is sent as 1 and false as 0, the same as in the other set methods.
        params.put("status", status ? 1 : 0);
        Request request = buildRequest(url, params);
        return doCall(clientTag, request, type, resultCallback);
    }

    @Override
    public <T extends BaseInfo> long getDevicePushStatuses(String accessToken, List<String> deviceIds, Type type, ResultCallback<Integer, T> resultCallback) {
        if (!validateParam(accessToken, "accessToken", resultCallback)) {
            return 0L;
        }
        String host = resolveHost();
        if (!validateParam(host, "host", resultCallback)) {
            return 0L;
        }
        String method = "/PushApi/getDevicePushStatus";
        final String url = host + method;
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("osType", 1);
        params.put("appBound", resolveAppBundle());
        // Copies the caller's list, so later changes to it cannot alter this map. A null list
        // becomes an empty one, so the request still carries a deviceIds field.
        List<String> allDeviceIds = deviceIds != null ? new ArrayList<>(deviceIds) : new ArrayList<>();
        params.put("deviceIds", allDeviceIds);
        Request request = buildRequest(url, params);
        return doCall(clientTag, request, type, resultCallback);
    }

    @Override
    public <T extends BaseInfo> long setDevicePushStatuses(String accessToken, List<String> deviceIds, boolean status, Type type, ResultCallback<Integer, T> resultCallback) {
        if (!validateParam(accessToken, "accessToken", resultCallback)) {
            return 0L;
        }
        String host = resolveHost();
        if (!validateParam(host, "host", resultCallback)) {
            return 0L;
        }
        String method = "/PushApi/setDevicePushStatus";
        final String url = host + method;
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("osType", 1);
        params.put("appBound", resolveAppBundle());
        // Same copy and null handling as getDevicePushStatuses. With an empty list the request is
        // still sent, carrying the status value and no device ids.
        List<String> allDeviceIds = deviceIds != null ? new ArrayList<>(deviceIds) : new ArrayList<>();
        params.put("deviceIds", allDeviceIds);
        params.put("status", status ? 1 : 0);
        Request request = buildRequest(url, params);
        return doCall(clientTag, request, type, resultCallback);
    }

    @Override
    public <T extends BaseInfo> long getUserPushStatus(String accessToken, int pushChannel, Type type, ResultCallback<Integer, T> resultCallback) {
        if (!validateParam(accessToken, "accessToken", resultCallback)) {
            return 0L;
        }
        String host = resolveHost();
        if (!validateParam(host, "host", resultCallback)) {
            return 0L;
        }
        String method = "/PushApi/getUserPushStatus";
        final String url = host + method;
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("osType", 1);
        params.put("appBound", resolveAppBundle());
        // pushChannel is sent as given; no range check is made in this class.
        params.put("pushChannel", pushChannel);
        Request request = buildRequest(url, params);
        return doCall(clientTag, request, type, resultCallback);
    }

    @Override
    public <T extends BaseInfo> long setUserPushStatus(String accessToken, int pushChannel, boolean status, Type type, ResultCallback<Integer, T> resultCallback) {
        if (!validateParam(accessToken, "accessToken", resultCallback)) {
            return 0L;
        }
        String host = resolveHost();
        if (!validateParam(host, "host", resultCallback)) {
            return 0L;
        }
        String method = "/PushApi/setUserPushStatus";
        final String url = host + method;
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("osType", 1);
        params.put("appBound", resolveAppBundle());
        params.put("pushChannel", pushChannel);
        params.put("status", status ? 1 : 0);
        Request request = buildRequest(url, params);
        return doCall(clientTag, request, type, resultCallback);
    }

    /**
     * 校验入参
     *
     * @return 参数是否合法
     */
    protected <INFO> boolean validateParam(String param,
                                        String name,
                                        ResultCallback<Integer, INFO> openApiCallback) {
        // TextUtils.isEmpty treats null and the zero-length string alike, so both fail;
        // whitespace-only text passes.
        if (TextUtils.isEmpty(param)) {
            ErrorLog.log("DMPPushApi", "Api request param illegal " + name);
            // With a null callback the failure is only logged, and the caller sees just the false
            // result, which every public method turns into 0L.
            if (openApiCallback != null) {
                // Runs synchronously on the caller's thread with code -1, no data and a generic
                // message. The failing parameter name goes only to the log.
                openApiCallback.onResultBack(-1, null,
                        newIoException("Api request param illegal"));
            }
            return false;
        }
        return true;
    }

    /**
     * Gives validation failures the SDK's DMPIOException type for the callback's error argument.
     */
    protected DMPIOException newIoException(String msg) {
        return new DMPIOException(msg);
    }

    /**
     * 构建API请求
     */
    protected Request buildRequest(String url,
                                   HashMap<String, Object> params) {
        // Every request uses OpenApiRequest's default sign mode.
        return OpenApiRequest.buildRequestWithSignMode(url, params,
                OpenApiRequest.defaultSignMode);
    }

    /**
     * 获取appBundle
     */
    protected String resolveAppBundle() {
        // Read from the SDK environment on each request; this value fills the appBound field in
        // every request the class builds.
        return DMPOpenApiSDK.getInstance().getEnvImpl().getAppBundle();
    }

    /**
     * 获取请求地址
     */
    protected String resolveHost() {
        // Paths beginning with a slash are appended to this value directly. An empty or null
        // result makes every method fail its host check.
        return DMPOpenApiSDK.getInstance().getEnvImpl().getHostName();
    }

}
