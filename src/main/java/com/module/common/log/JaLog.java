/*
 * Static logging facade that writes to Android Logcat and, once setup has run, to a general
 * LogWriter sink and a separate remote sink, both taken from LogManager. The print and lazy
 * methods turn their input into tag and message pairs and pass them to private send helpers; those
 * helpers apply the enabled flag to Logcat output and forward to the sink whenever one is set. All
 * state is static, so setup and setEnabled affect every caller in the process. Before setup both
 * sinks are null, so only Logcat output can occur.
 */
package com.module.common.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class JaLog {
    /**
     * Gates all Logcat output and the whole of printDebug and printError. Sink forwarding in
     * sendError, sendInfo, sendWarn and the throwable methods, and all of logAtLevel, run whatever
     * its value.
     */
    private static boolean enabled = false;
    /**
     * 日志输出的目标接口
     */
    private static LogWriter sink;

    /**
     * P2P日志的输出
     */
    private static LogWriter remoteSink;

    /**
     * 打印Debug日志
     */
    public static void printDebug(Object... args) {
        // Any exception while formatting is caught here and reported as an error entry instead of
        // reaching the caller, including a NullPointerException from a null args array.
        try {
            if (enabled) {
                // A single argument is concatenated as is, so null becomes "null". Zero arguments
                // send nothing. Several arguments are numbered, e.g. printDebug("a", 5) sends "0:
                // a" and "1: 5" as two entries.
                if (args.length == 1) {
                    sendDebug("JALog", "" + args[0]);
                } else {
                    for (int idx = 0; idx < args.length; idx++) {
                        sendDebug("JALog", idx + ": " + args[idx]);
                    }
                }
            }
        } catch (Exception ex) {
            // The report goes through sendError, so it reaches Logcat only when enabled; the
            // exception message is appended directly after the fixed text.
            sendError("JALog", "Error buried log point" + ex.getMessage());
        }
    }

    /**
     * 打印错误日志
     */
    public static void printError(Object... args) {
        try {
            // Same shape as printDebug, but each entry goes through sendError, which also writes
            // to Logcat.
            if (enabled) {
                if (args.length == 1) {
                    sendError("JALog", "" + args[0]);
                } else {
                    for (int idx = 0; idx < args.length; idx++) {
                        sendError("JALog", idx + ": " + args[idx]);
                    }
                }
            }
        } catch (Exception ex) {
            sendError("JALog", "Error buried log point" + ex.getMessage());
        }
    }

    /**
     * 打印跟踪日志（不输出任何内容）
     *
     * @param tag      标签
     * @param supplier 消息提供者
     */
    public static void traceLazy(String tag, MessageSupplier supplier) {
    }

    /**
     * 发送debug日志
     *
     * @param tag 标签
     * @param msg 消息
     */
    private static void sendDebug(String tag, String msg) {
        // No Logcat call here: printDebug output reaches only the sink, and printDebug has already
        // checked enabled.
        if (sink != null) {
            sink.debug(tag, msg);
        }
    }

    /**
     * 以错误级别打印日志
     *
     * @param tag      标签
     * @param supplier 消息提供者
     */
    public static void debugLazy(String tag, MessageSupplier supplier) {
        try {
            // The supplier runs even when logging is disabled and no sink is set. A thrown
            // exception, or a null supplier, is caught below.
            sendError(tag, supplier.get());
        } catch (Exception ex) {
            sendError("JALog", "Error buried log point" + ex.getMessage());
        }
    }

    /**
     * 发送错误消息
     */
    private static void sendError(String tag, String message) {
        // Logcat output depends on enabled, but the sink below receives the message even when
        // logging is disabled.
        if (enabled) {
            Log.e(tag, message);
        }
        if (sink != null) {
            sink.error(tag, message);
        }
    }

    /**
     * Error-level message plus throwable: it goes to Logcat only when enabled, and to the sink's
     * errorWithThrowable whenever a sink is set.
     */
    public static void logError(String tag, String msg, Throwable error) {
        if (enabled) {
            Log.e(tag, msg, error);
        }
        if (sink != null) {
            sink.errorWithThrowable(tag, msg, error);
        }
    }

    /**
     * Same as logError with an empty message.
     */
    public static void logErrorThrowable(String tag, Throwable error) {
        if (enabled) {
            Log.e(tag, "", error);
        }
        if (sink != null) {
            sink.errorWithThrowable(tag, "", error);
        }
    }

    /**
     * 打印Info日志
     *
     * @param tag      标签
     * @param supplier 消息提供者
     */
    public static void infoLazy(String tag, MessageSupplier supplier) {
        try {
            // supplier.get() is evaluated before sendInfo checks enabled, so the message is always
            // built.
            sendInfo(tag, supplier.get());
        } catch (Exception ex) {
            sendError("JALog", "Error buried log point" + ex.getMessage());
        }
    }

    /**
     * 发送Info日志
     */
    private static void sendInfo(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
        if (sink != null) {
            sink.info(tag, message);
        }
    }

    /**
     * 设置
     */
    public static void setup(Context context) {
        // Initializes LogManager with the context, then takes both sinks from it; calling setup
        // again replaces both.
        LogManager.init(context);
        sink = LogManager.getCommonLogger();
        remoteSink = LogManager.getP2pLogger();
    }

    /**
     * 远程日志记录
     *
     * @param logFrom 日志来自哪个模块
     * @param content 日志的内容
     * @param level   日志级别
     */
    public static void logAtLevel(String logFrom, String content, String level) {
        // TextUtils.isEmpty covers both null and "", so either is dropped before the sink is
        // looked at.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Remote logging works only after setup and ignores the enabled flag entirely.
        if (remoteSink == null) {
            return;
        }
        // Levels match exactly and case-sensitively: "WARN" goes to warn and "ERROR" to error.
        // Anything else, such as "warn" or null, falls through to info.
        if ("WARN".equals(level)) {
            remoteSink.warn(logFrom, content);
        } else if ("ERROR".equals(level)) {
            remoteSink.error(logFrom, content);
        } else {
            remoteSink.info(logFrom, content);
        }
    }

    /**
     * Takes effect for every later call, since enabled is read on each log call.
     */
    public static void setEnabled(boolean enable) {
        // The result always equals enable.
        enabled = enable | false;
    }

    /**
     * 打印警告日志
     *
     * @param tag      标签
     * @param supplier 消息提供者
     */
    public static void warnLazy(String tag, MessageSupplier supplier) {
        try {
            // Same pattern as infoLazy, at warn level.
            sendWarn(tag, supplier.get());
        } catch (Exception e) {
            sendError("JALog", "Error buried log point" + e.getMessage());
        }
    }

    /**
     * 发送警告日志
     */
    private static void sendWarn(String tag, String message) {
        if (enabled) {
            Log.w(tag, message);
        }
        if (sink != null) {
            sink.warn(tag, message);
        }
    }

    /**
     * Warn-level counterpart of logErrorThrowable, with an empty message.
     */
    public static void logWarnThrowable(String tag, Throwable error) {
        if (enabled) {
            Log.w(tag, "", error);
        }
        if (sink != null) {
            sink.warnWithThrowable(tag, "", error);
        }
    }

    /**
     * 消息提供者
     */
    public interface MessageSupplier {
        /**
         * Called once per debugLazy, infoLazy or warnLazy call, inside that call's try block;
         * traceLazy never calls it.
         */
        String get();
    }
}
