/*
 * Gates SDK logging behind one static switch, on by default, which setEnabled flips for every
 * method at once. logInfo, logTrace, logNote and logIllegalParam all log at info level under tag
 * "DevList", while logMissingInit logs at warn level.
 */
package app.log2;

import app.log.SdkLog;

public class DevListLog {

    /**
     * Each log method reads this on every call, so a change applies from the next call onward.
     */
    private static boolean enabled = true;

    public static void logError(String tag, String stage, Throwable e) {
        if (enabled) {
            SdkLog.errorWithThrowable(tag, stage, e);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (enabled) {
            SdkLog.info(tag, msg);
        }
    }

    public static void logInfo(String msg) {
        logDebug("DevList", msg);
    }

    public static void logTrace(String msg) {
        logDebug("DevList", msg);
    }

    public static void logNote(String msg) {
        logDebug("DevList", msg);
    }

    public static void logMissingInit(String name) {
        logWarn("DevList", "Please make sure that the " + name + " matched with init API");
    }

    public static void logIllegalParam(String value, String param) {
        logDebug("DevList", "Param is illegal! Please check [" + param + "] param: " + value);
    }

    public static void setEnabled(boolean enabled) {
        DevListLog.enabled = enabled;
    }

    public static void logWarn(String tag, String value) {
        if (enabled) {
            SdkLog.warn(tag, value);
        }
    }
}
