package evrenor;

/**
 * Lte
 * 蜂窝模块
 */
public class LteKeys {
    /**
     * Lte
     * 蜂窝模块
     */
    public static String key = "IPCam.Lte";
}
