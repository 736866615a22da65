/*
 * Forwards log messages to SdkLog at debug, info, warn or error level, and every call first checks
 * one static switch that can silence all of them at once. The three print helpers all log at info
 * level under the shared "device" tag.
 */
package com.ralrevio.sdk.device.support;

import app.log.SdkLog;

public class DevicePrinter {
    public static final String DEFAULT_LOG_TAG = "device";
    /**
     * Shared by every method. It starts true, so messages go out until showLog(false) is called.
     */
    private static boolean showLog = true;

    private DevicePrinter() {
    }

    public static void printProcessInfo(String info) {
        i(DEFAULT_LOG_TAG, info);
    }

    public static void printRepositoryInfo(String info) {
        i(DEFAULT_LOG_TAG, info);
    }

    public static void printDBInfo(String info) {
        i(DEFAULT_LOG_TAG, info);
    }

    public static void d(String tag, String info) {
        if (showLog) {
            SdkLog.debug(tag, info);
        }
    }

    public static void e(String tag, String info) {
        if (showLog) {
            SdkLog.error(tag, info);
        }
    }

    public static void i(String tag, String info) {
        if (showLog) {
            SdkLog.info(tag, info);
        }
    }

    public static void w(String tag, String info) {
        if (showLog) {
            SdkLog.warn(tag, info);
        }
    }

    public static void e(String tag, String info, Throwable t) {
        if (showLog) {
            SdkLog.errorWithThrowable(tag, info, t);
        }
    }

    public static void showLog(boolean isPrint) {
        showLog = isPrint;
    }
}
