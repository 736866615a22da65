/*
 * Provides helpers shared by the message APIs: a parameter check that fails the callback itself,
 * request signing in sign mode V1, environment lookups, and per-device host resolution. Subclasses
 * call checkParam before building a request and stop when it returns false.
 */
package app.message;

import android.text.TextUtils;

import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.http.api.base.BaseAPI;
import com.ralrevio.sdk.http.exception.DMPIOException;

import java.util.HashMap;

import okhttp3.Request;

import app.alarm.AlarmResultHelper;
import app.alarm.PushDomainLookup;
import app.callback2.ResultDeliverer;
import app.response.ApiResult;
import openapi.OpenApiRequest;

public class MessageApiBase extends BaseAPI {

    protected <INFO> void notifyResult(ResultDeliverer<INFO> callback, ApiResult apiResult, INFO info) {
        AlarmResultHelper.notifyResult(callback, apiResult, info);
    }

    /**
     * On a null or empty value, the callback gets code -1, null data and a DMPIOException, and the
     * false return tells the caller not to send the request.
     */
    protected <INFO> boolean checkParam(String value, String name, ResultDeliverer<INFO> callback) {
        if (TextUtils.isEmpty(value)) {
            DMPIOException ioe = newIOException("Api request param illegal");
            ApiResult result = AlarmResultHelper.buildResult(-1, null, ioe);
            notifyResult(callback, result, null);
            return false;
        }
        return true;
    }

    protected DMPIOException newIOException(String reason) {
        return new DMPIOException(reason);
    }

    protected Request buildRequest(String url, HashMap<String, Object> paramMap) {
        return OpenApiRequest.buildRequestWithSignMode(url, paramMap, OpenApiRequest.signModeV1);
    }

    protected String getAccessToken() {
        return DMPOpenApiSDK.getInstance().getEnvImpl().getAccessToken();
    }

    protected String getWarningApiHost() {
        return DMPOpenApiSDK.getInstance().getEnvImpl().getWarningApiHost();
    }

    /**
     * If the push domain lookup gives null or empty, the environment warning host is used instead.
     * That host may itself be empty, in which case checkParam in the caller rejects it.
     */
    protected String resolveHost(String deviceId) {
        String host = PushDomainLookup.getPushDomain(deviceId);
        if (TextUtils.isEmpty(host)) {
            host = getWarningApiHost();
        }
        return host;
    }
}
