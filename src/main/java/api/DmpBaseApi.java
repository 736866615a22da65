package api;

import android.text.TextUtils;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.http.api.base.BaseAPI;
import com.ralrevio.sdk.http.exception.DMPIOException;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;

import app.callback2.ResultDeliverer;
import app.response.ApiResult;
import app.log2.ApiCallbacks;
import app.log2.DevListLog;
import app.log2.EnvUtils;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import openapi.OpenApiRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Base API with common utilities.
 */
public class DmpBaseApi extends BaseAPI {
    /**
     * Delivery goes through ApiCallbacks.callbackOnUiThread rather than calling srcCB directly.
     */
    protected <INFO> void notifyCallback(
            ResultDeliverer<INFO> srcCB, ApiResult apiResult, INFO info) {
        ApiCallbacks.callbackOnUiThread(srcCB, apiResult, info);
    }

    /**
     * Returns false when param is null or empty. Before that it logs logMessage and delivers to
     * srcCB a -1 result carrying a DMPIOException and null data. Callers must stop on false,
     * because the callback has already been notified.
     */
    protected <INFO> boolean checkParams(
            String param, String logMessage, ResultDeliverer<INFO> srcCB) {
        // TextUtils.isEmpty treats null and "" alike; a whitespace-only param passes.
        if (TextUtils.isEmpty(param)) {
            DevListLog.logMissingInit(logMessage);
            ApiResult result = buildResult(-1, null, createIoException("Api request param illegal"));
            notifyCallback(srcCB, result, null);
            return false;
        }
        return true;
    }

    /**
     * Builds an ApiResult for the given input
     *
     * @param code    Result code
     * @param message Optional result data
     * @param error   Error exception. null if there is no error.
     */
    protected ApiResult buildResult(int code, BaseInfo message, Exception error) {
        return ApiCallbacks.makeResult(code, message, error);
    }

    /**
     * Builds a generic response with the given error code and/or exception.
     *
     * @param errorCode Error code to set in the generated response
     * @param error     Exception or null. If present, its message is used as the description,
     *                  otherwise the description is "UnKnown"
     */
    protected DMPDefaultResp buildErrorResponse(int errorCode, Exception error) {
        // For a non-null error its message is used as is, even when getMessage() returns null.
        DMPDefaultResp response = null;
        if (error != null) {
            response = ApiCallbacks.makeDefaultResp(errorCode, error.getMessage());
        } else {
            response = ApiCallbacks.makeDefaultResp(errorCode, "UnKnown");
        }
        return response;
    }

    /**
     * Creates a new {@link DMPIOException} with the given error description.
     */
    protected DMPIOException createIoException(String errorDescription) {
        return new DMPIOException(errorDescription);
    }

    /**
     * Creates an internal SDK {@link Request}
     *
     * @param apiVersion API Version
     * @param parameters Input parameters
     */
    protected Request buildRequest(String apiVersion, Map<String, Object> parameters) {
        // Construction and signing of the request are both left to
        // OpenApiRequest.buildSignedRequest.
        return OpenApiRequest.buildSignedRequest(apiVersion, parameters == null ? null : new HashMap<>(parameters));
    }

    /**
     * These getters read EnvUtils on every call; nothing is cached here.
     */
    protected String getClientId() {
        return EnvUtils.getAccessToken();
    }

    protected String getAppVersion() {
        return EnvUtils.getAppBundle();
    }

    protected String getPlatform() {
        return EnvUtils.getHostName();
    }

    protected String getTokenSuffix() {
        return EnvUtils.getTokenSuffix();
    }

    /** The signed-in account's name, as the SDK environment reports it. */
    protected String getAccount() {
        return DMPOpenApiSDK.getInstance().getEnvImpl().getUserName();
    }
}
