package evrenor;

/**
 * devCoverSetting
 * 设备盖子设置
 */
public class DevCoverSettingKeys {
    /**
     * devCoverSetting
     * 设备盖子设置
     */
    public static String key = "IPCam.devCoverSetting";
}
