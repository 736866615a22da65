/*
 * Reads environment settings from the DMPOpenApiSDK singleton. Any exception is logged and
 * replaced by a default value.
 */
package app.dmp.util;

import com.ralrevio.sdk.http.api.DMPOpenApiSDK;

public class EnvConfig {

	public static boolean isLogEnabled() {
		// Starts as false, so any failure reports logging as off.
		boolean logEnabled = false;
		try {
			logEnabled = DMPOpenApiSDK.getInstance().getEnvImpl().getLogEnabled();
		} catch (Exception e) {
			ExceptionLogger.printException(e);
		}
		return logEnabled;
	}

	public static String getAccessToken() {
		try {
			// Only an exception falls back to the empty string; a null from the SDK is returned as
			// null.
			return DMPOpenApiSDK.getInstance().getEnvImpl().getAccessToken();
		} catch (Exception ex) {
			ExceptionLogger.printException(ex);
			return "";
		}
	}

	public static String getAppBundle() {
		try {
			return DMPOpenApiSDK.getInstance().getEnvImpl().getAppBundle();
		} catch (Exception ex) {
			ExceptionLogger.printException(ex);
			return "";
		}
	}

	public static String getHostName() {
		try {
			return DMPOpenApiSDK.getInstance().getEnvImpl().getHostName();
		} catch (Exception ex) {
			ExceptionLogger.printException(ex);
			return "";
		}
	}
}
