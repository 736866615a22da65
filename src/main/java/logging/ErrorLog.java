package logging;

import app.log.SdkLog;

/**
 * Log of the push module; goes to the SDK log, under the "Push" tag when the caller gives none.
 */
public class ErrorLog {

    private static final String TAG = "Push";

    public static void log(String message) {
        SdkLog.info(TAG, message);
    }

    public static void log(String tag, String message) {
        SdkLog.info(tag, message);
    }

    public static void debug(String tag, String message) {
        SdkLog.debug(tag, message);
    }

    public static void info(String tag, String message) {
        SdkLog.info(tag, message);
    }

    public static void error(String message) {
        SdkLog.error(TAG, message);
    }
}
