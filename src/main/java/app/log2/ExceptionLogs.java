/*
 * Sends throwables to DevListLog.logError under tag "DevList"; the two methods differ only in the
 * stage label.
 */
package app.log2;

public class ExceptionLogs {

    public static void printException(Throwable e) {
        DevListLog.logError("DevList", "exceptionPrint!", e);
    }

    public static void logException(Throwable e) {
        DevListLog.logError("DevList", "exceptionThrow!", e);
    }
}
