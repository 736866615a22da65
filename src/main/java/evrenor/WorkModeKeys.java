package evrenor;

/**
 * WorkMode
 * 工作模式
 */
public class WorkModeKeys {
    /**
     * WorkMode
     * 工作模式
     */
    public static String key = "IPCam.WorkMode";
}
