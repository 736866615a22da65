package evrenor;

/**
 * CapabilitySet
 * 设备能力集
 */
public class CapabilitySetKeys {
    /**
     * CapabilitySet
     * 设备能力集
     */
    public static String key = "IPCam.CapabilitySet";
}
