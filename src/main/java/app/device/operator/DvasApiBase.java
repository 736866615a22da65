/*
 * Supplies the shared pieces DvasApi needs for each request: host, access token and app bundle
 * read from EnvConfig, signed request building through OpenApiRequest, and a check that a required
 * string is present.
 */
package app.device.operator;

import android.text.TextUtils;

import app.callback2.ResultCallback;
import app.dmp.util.DvasLog;
import app.dmp.util.EnvConfig;
import openapi.OpenApiRequest;

import com.ralrevio.sdk.http.api.base.BaseAPI;
import com.ralrevio.sdk.http.exception.DMPIOException;

import java.util.HashMap;

import okhttp3.Request;

public class DvasApiBase extends BaseAPI {
    /**
     * A null or empty value is logged and reported once to a non-null callback as result type -1
     * with a null response and a DMPIOException; false tells the caller to stop without sending.
     */
    protected <INFO> boolean checkParamNotEmpty(String value, String paramName, ResultCallback<Integer, INFO> callback) {
        if (TextUtils.isEmpty(value)){
            DvasLog.logInitMismatch(paramName);

            if(callback != null){
                callback.onResultBack(-1, null, createException("Api request param illegal"));
            }
            return false;
        } else {
            return true;
        }
    }

    protected DMPIOException createException(String errorMsg){
        return new DMPIOException(errorMsg);
    }

    protected Request buildRequest(String url, HashMap<String, Object> paramMap){
        return OpenApiRequest.buildSignedRequest(url, paramMap);
    }

    protected String getToken(){
        return EnvConfig.getAccessToken();
    }

    protected String getAppBundle() {
        return EnvConfig.getAppBundle();
    }


    protected String getHost(){
        return EnvConfig.getHostName();
    }
}
