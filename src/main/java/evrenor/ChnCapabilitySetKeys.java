package evrenor;

/**
 * ChnCapabilitySet
 * 单个频道能力集
 */
public class ChnCapabilitySetKeys {
    /**
     * ChnCapabilitySet
     * 单个频道能力集
     */
    public static String key = "IPCam.ChnCapabilitySet";
}
