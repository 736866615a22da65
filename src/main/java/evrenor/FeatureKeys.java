package evrenor;

/**
 * Feature
 * 设备特性(特殊能力)
 */
public class FeatureKeys {
    /**
     * Feature
     * 设备特性(特殊能力)
     */
    public static String key = "IPCam.Feature";
}
