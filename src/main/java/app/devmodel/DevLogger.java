/*
 * Static logging front end that forwards to SdkLog only while the enabled flag is set; info and
 * debug messages both go to SdkLog.debug, warnings go to SdkLog.info, and errors go out with their
 * throwable.
 */
package app.devmodel;

import app.log.SdkLog;

public class DevLogger {

    /**
     * Private with no setter in this class, so it stays true and every call below is forwarded.
     */
    private static boolean enabled = true;

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            SdkLog.debug(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (enabled) {
            SdkLog.debug(tag, msg);
        }
    }

    public static void logError(String tag, String msg, Throwable e) {
        if (enabled) {
            SdkLog.errorWithThrowable(tag, msg, e);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (enabled) {
            SdkLog.info(tag, msg);
        }
    }

    /**
     * Uses the fixed "DevProp" tag and goes through logWarn, so it lands at SdkLog.info.
     */
    public static void logDevProp(String msg) {
        logWarn("DevProp", msg);
    }
}
