package evrenor;

/**
 * OsscloudSetting
 * 云存储设置
 */
public class OsscloudSettingKeys {
    /**
     * OsscloudSetting
     * 云存储设置
     */
    public static String key = "IPCam.OsscloudSetting";
}
