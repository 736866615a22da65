package evrenor;

/**
 * WirelessManager
 * 无线管理
 */
public class WirelessManagerKeys {
    /**
     * WirelessManager
     * 无线管理
     */
    public static String key = "IPCam.WirelessManager";
}
