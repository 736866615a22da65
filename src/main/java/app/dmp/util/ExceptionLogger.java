/*
 * Logs any throwable through DvasLog, so nothing appears while DvasLog is disabled.
 */
package app.dmp.util;

public class ExceptionLogger {
    public static void printException(Throwable e) {
        DvasLog.logError("Dvas", "exceptionPrint!", e);
    }
}
