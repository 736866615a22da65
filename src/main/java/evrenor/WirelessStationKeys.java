/*
 * Holds the WirelessStation key and, in ApsKeys, the key for its APs entry under that prefix.
 */
package evrenor;

/**
 * WirelessStation
 * 无线检测
 */
public class WirelessStationKeys {
    /**
     * WirelessStation
     * 无线检测
     */
    public static String key = "IPCam.WirelessStation";

    /**
     * WirelessStation.APs
     * 无线站点
     */
    public static class ApsKeys{
        public static String key = "IPCam.WirelessStation.APs";
    }
}
