package evrenor;

/**
 * WirelessCheck
 * 无线检查
 */
public class WirelessCheckKeys {
    /**
     * WirelessCheck
     * 无线检查
     */
    public static String key = "IPCam.WirelessCheck";
}
