package evrenor;

/**
 * powerLineFrequencyMode
 */
public class PowerLineFrequencyKeys {
    /**
     * powerLineFrequencyMode
     */
    public static String key = "IPCam.powerLineFrequencyMode";
}
