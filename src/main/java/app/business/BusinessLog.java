/*
 * Writes "[Business]" debug log lines as "title:body" only when DebugConfig.isDebug() is true;
 * logTitle puts a fixed run of '=' on each side of the title and logs it with an empty title, so
 * the line starts with ':'.
 */
package app.business;

import android.util.Log;

import debug.DebugConfig;

public class BusinessLog {
    public static void log(String title, String body) {
        // Only logs while DebugConfig.isDebug() is true.
        if (DebugConfig.isDebug()) {
            Log.d("[Business]", title + ":" + body);
        }
    }

    private static String decorateTitle(String title) {
        return "==========================" + title + "==========================";
    }

    public static void logTitle(String title) {
        log("", decorateTitle(title));
    }
}
