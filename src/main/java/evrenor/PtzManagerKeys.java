/*
 * Holds the ptzManager key and, in a nested class, its ptzCtrlSpeed subkey.
 */
package evrenor;

/**
 * ptzManager
 * 云台控制
 */
public class PtzManagerKeys {
    /**
     * ptzManager
     * 云台控制
     */
    public static String key = "IPCam.ptzManager";

    public static class PtzCtrlSpeedKeys{
        public static String key = "IPCam.ptzManager.ptzCtrlSpeed";
    }
}
