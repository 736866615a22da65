/*
 * Logs any throwable at error level under the "DevProp" tag through DevLogger.
 */
package app.devmodel;

public class ExceptionLogger {

    private static final String TAG = "DevProp";

    public static void logException(Throwable e) {
        DevLogger.logError(TAG, "exceptionThrow!", e);
    }
}
