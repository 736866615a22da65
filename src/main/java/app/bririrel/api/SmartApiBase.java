/*
 * Base class for the SmartApi calls: it builds requests through OpenApiRequest.buildSignedRequest
 * and reads the host from the SDK environment, returning an empty string if that lookup throws.
 */
package app.bririrel.api;

import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.http.api.base.BaseAPI;

import java.util.HashMap;

import okhttp3.Request;

import openapi.OpenApiRequest;

public class SmartApiBase extends BaseAPI {
    protected Request buildRequest(String api, HashMap<String, Object> param) {
        return OpenApiRequest.buildSignedRequest(api, param);
    }

    protected String getHostNameSafe() {
        try {
            return DMPOpenApiSDK.getInstance().getEnvImpl().getHostName();
        } catch (Exception e) {
            return "";
        }
    }
}
