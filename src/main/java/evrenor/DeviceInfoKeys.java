package evrenor;

/**
 * DeviceInfo
 * 获取设备信息
 */
public class DeviceInfoKeys {
    /**
     * DeviceInfo
     * 获取设备信息
     */
    public static String key = "IPCam.DeviceInfo";

}
