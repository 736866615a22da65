package log;

import app.log.SdkLog;

/**
 * Internal logging wrapper that only forwards messages while logging is enabled.
 */
public class Logger {
    /**
     * Starts true; setEnabled switches it.
     */
    private static boolean enabled = true;

    /**
     * Send a debug log message
     *
     * @param tag     The tag to associate with this debug log
     * @param message Debug log message
     */
    public static void debug(String tag, String message) {
        // Both methods drop the message completely while enabled is false.
        if (enabled) {
            SdkLog.debug(tag, message);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Send a log message through {@link SdkLog#info}
     *
     * @param tag     Tag to associate with this log
     * @param message Message to log
     */
    public static void error(String tag, String message) {
        if (enabled) {
            SdkLog.info(tag, message);
        }
    }
}
