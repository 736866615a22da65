/*
 * Builds okhttp POST requests whose JSON body holds the caller's parameters plus a sign field
 * computed over them with ConfusionManager.stringConfusion. buildSignedRequest first adds common
 * fields (app bundle, OS type and access token), while buildRequestWithSignMode sends only the
 * caller's parameters. Both go through createRequest, which merges, signs and then serializes with
 * the shared Gson. Before signing, every value is turned into a string, and the parameters are
 * logged with accessToken and password left out.
 */
package openapi;

import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.http.api.nonce.ConfusionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

import app.json.GsonProvider;
import app.net.request.HttpRequestBuilder;
import log.Logger;

public class OpenApiRequest {

   public static int signModeV1 = 1;

   public static int signModeV2 = 2;

    /**
     * Not initialized here, so it is 0 until assigned; buildSignedRequest and computeSign use it
     * as the mode.
     */
    public static  int defaultSignMode;


    private static HashMap<String, Object> commonParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appBound", getAppBundle());
        params.put("osType", 1);
        // getAppBundle and getAccessToken turn any exception into an empty string, so all three
        // keys are always present.
        params.put("accessToken",getAccessToken());
        return params;
    }

    public static Request buildRequestWithSignMode(String actionUrl, HashMap<String, Object> params,int signMode) {
        // Starts from an empty map, so no common fields are added; only the caller's params and
        // sign are sent.
        HashMap<String, Object> all = new HashMap<>();
        return createRequest(actionUrl, params, all,signMode);
    }

    public static Request buildSignedRequest(String actionUrl, HashMap<String, Object> params) {
        return createRequest(actionUrl, params, commonParams(),defaultSignMode);
    }

    private  static Request createRequest(String actionUrl, HashMap<String, Object> params, HashMap<String, Object> all,int signmode) {
        // Caller params are put after the base map, so a caller key such as accessToken replaces
        // the common one. The sign is computed over the merged map and added last, so sign itself
        // is not part of the signed input.
        if (params != null) {
            all.putAll(params);
        }
        all.put("sign", computeSignWithMode(all,signmode));
        HttpRequestBuilder b = new HttpRequestBuilder();
        b.setUrl(actionUrl);
        try {
            b.postJsonString(GsonProvider.getGson().toJson(all));
        } catch (Exception e) {}
        return b.buildRequest();
    }

    /**
     * Boolean is not in this list, so booleans go through Gson in computeSignWithMode.
     */
    private static boolean isPrimitiveValue(Object value) {
        if (value == null) return false;
        return value instanceof String
                || value instanceof Integer
                || value instanceof Double
                || value instanceof Float
                || value instanceof Long
                || value instanceof Short
                || value instanceof Byte
                || value instanceof Character;
    }



    private static String getAccessToken() {
        try {
            String accessTocken = DMPOpenApiSDK.getInstance().getEnvImpl().getAccessToken();
            return accessTocken;
        } catch (Exception e) {
        }
        return "";
    }


    private static String getAppBundle() {
        try {
            String bundle = DMPOpenApiSDK.getInstance().getEnvImpl().getAppBundle();
            return  bundle;
        } catch (Exception e) {
        }
        return "";
    }




    private static void logRequestParams(Map<String, Object> params) {
        // Does nothing unless the Logger is enabled; the line is written at error level.
        if (!Logger.isEnabled()) return;
        StringBuilder sb = new StringBuilder();
        Set<String> keys = params.keySet();
        for (String k : keys) {
            if (!k.equals("accessToken") && !k.equals("password")) {
                sb.append(k).append("=").append(params.get(k)).append(",");
            }
        }
        Logger.error("OpenApiManager", "| RequestParams:{" + sb + "}");
    }

    /**
     * Every value goes through toString, with null as an empty string, and mode 0 is fixed, so a
     * List is signed by its toString form rather than JSON.
     */
    @Deprecated
    public static String computeSignLegacy(Map<String, Object> params) {
        logRequestParams(params);
        ArrayList<String> keys = new ArrayList<>(params.keySet());
        Map<String, String> stringParams = new HashMap<>();
        for (String k : keys) {
            stringParams.put(k, params.get(k) != null ? params.get(k).toString() : "");
        }
        return ConfusionManager.stringConfusion(0, stringParams);
    }


    public static String computeSign(Map<String, Object> params) {
        return computeSignWithMode(params, defaultSignMode);
    }

    public static String computeSignWithMode(Map<String, Object> params, int signMode) {
        logRequestParams(params);
        ArrayList<String> keys = new ArrayList<>(params.keySet());
        Map<String, String> stringParams = new HashMap<>();
        for (String k : keys) {
            // Example: Integer 1 becomes "1", a List of "a" and "b" becomes its Gson JSON array
            // text, and a null value becomes an empty string, so a key with a null value is still
            // signed.
            Object v = params.get(k);
            if (v != null) {
                if (isPrimitiveValue(v)) {
                    stringParams.put(k, v.toString());
                } else {
                    stringParams.put(k, GsonProvider.getGson().toJson(v));
                }
            } else {
                stringParams.put(k, "");
            }
        }
        return ConfusionManager.stringConfusion(signMode, stringParams);
    }

}
