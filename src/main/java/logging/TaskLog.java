package logging;

import app.log.SdkLog;

/**
 * Log of the setup and scan task chains; goes to the SDK log under the caller's tag.
 */
public class TaskLog {

    public static void log(String tag, String message) {
        SdkLog.debug(tag, message);
    }

    public static void debug(String tag, String message) {
        SdkLog.debug(tag, message);
    }

    public static void warn(String tag, String message) {
        SdkLog.warn(tag, message);
    }

    public static void error(String tag, String message) {
        SdkLog.error(tag, message);
    }
}
