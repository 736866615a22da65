/*
 * Wraps SdkLog so DMP messages can be switched off together, and builds fixed warning texts for
 * bad parameters. One static flag, true at start, is shared by every caller, and setEnabled
 * changes it for all of them. logMessage and the three parameter warnings go through logInfo or
 * logWarning, so they are silenced as well.
 */
package app.dmp.util;

import app.log.SdkLog;

/**
 * DMP log日志输出。
 * 
 */
public class DvasLog {
    /**
     * Checked by each log method on every call, so a change applies from the next message.
     */
    private static boolean enabled = true;

    private static final String TAG_DMP = "Dvas";

    /**
     * 输出错误日志。
     * 
     * @param tag
     *          标签。
     * @param msg
     *         错误内容。
     */
    public static void logError(String tag, String msg, Throwable e) {
        if (enabled) {
            SdkLog.errorWithThrowable(tag, msg, e);
        }
    }

    /**
     * 输出提示信息。
     * 
     * @param tag
     *          标签。
     * @param msg
     *          日志消息
     */
    public static void logInfo(String tag, String msg) {
        if (enabled) {
            SdkLog.info(tag, msg);
        }
    }

    
    /**
     * 输出info信息到Dvas
     * 
     * @param msg
     *         日志消息
     */
    public static void logMessage(String msg) {
        logInfo(TAG_DMP, msg);
    }

    
    /**
     * 参数与初始化接口不匹配。
     * 
     * */
    public static void logInitMismatch(String errorVariable) {
        // For example, logInitMismatch("host") logs "Please make sure that the host matched with
        // init API".
        String message = "Please make sure that the " + errorVariable + " matched with init API";
        logWarning(TAG_DMP, message);
    }

    /**
     * 参数不合法。
     * 
     * */
    public static void logIllegalParam(String errorVariable) {
        // For example, logIllegalParam("host") logs "Param is illegal! Please check [host]
        // param!".
        String message = "Param is illegal! Please check [" + errorVariable + "] param!";
        logWarning(TAG_DMP, message);
    }

    /**
     * 参数值不合法。
     * 
     * */
    public static void logIllegalParamValue(String illegalValue, String errorKey) {
        // The value comes first and the key second: logIllegalParamValue("abc", "host") ends with
        // "[host] param: abc".
        String message = "Param is illegal! Please check [" + errorKey + "] param: " + illegalValue;
        logWarning(TAG_DMP, message);
    }

    /**
     * 打开/关闭 日志输出。
     * 
     * @param isEnabled
     *          是否打开日志。
     */
    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    /**
     * 输出警告信息。
     * 
     * @param tag
     *          标签。
     * @param msg
     *          日志消息
     */
    public static void logWarning(String tag, String msg) {
        if (enabled) {
            SdkLog.warn(tag, msg);
        }
    }

}
