/*
 * Reads environment values from the DMPOpenApiSDK singleton's env implementation. On any exception
 * it logs through ExceptionLogs and falls back to false or "". isVisitor has no such guard, so its
 * exceptions reach the caller.
 */
package app.log2;

import android.text.TextUtils;

import com.ralrevio.sdk.http.api.DMPOpenApiSDK;

public class EnvUtils {

    public static boolean isLogEnabled() {
        try {
            return DMPOpenApiSDK.getInstance().getEnvImpl().getLogEnabled();
        } catch (Exception e) {
            ExceptionLogs.logException(e);
        }
        return false;
    }

    public static boolean isVisitor() {
        return DMPOpenApiSDK.getInstance().getEnvImpl().isVisitor();
    }

    public static String getAccessToken() {
        try {
            return DMPOpenApiSDK.getInstance().getEnvImpl().getAccessToken();
        } catch (Exception e) {
            ExceptionLogs.logException(e);
        }
        return "";
    }

    public static String getAppBundle() {
        try {
            return DMPOpenApiSDK.getInstance().getEnvImpl().getAppBundle();
        } catch (Exception e) {
            ExceptionLogs.logException(e);
        }
        return "";
    }

    public static String getHostName() {
        try {
            return DMPOpenApiSDK.getInstance().getEnvImpl().getHostName();
        } catch (Exception e) {
            ExceptionLogs.logException(e);
        }
        return "";
    }

    /**
     * Returns the second "-"-separated part of the access token, e.g. "abc-def-ghi" → "def". A
     * token without "-" throws ArrayIndexOutOfBoundsException, which is logged and gives "". An
     * empty token gives "" without logging.
     */
    public static String getTokenSuffix() {
        String token = getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            try {
                String[] split = token.split("-");
                return split[1];
            } catch (Exception e) {
                ExceptionLogs.logException(e);
            }
        }
        return "";
    }
}
