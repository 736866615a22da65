package evrenor;

/**
 * AlarmSetting
 * 报警设置
 */
public class AlarmSettingKeys {
    /**
     * AlarmSetting
     * 报警设置
     */
    public static String key = "IPCam.AlarmSetting";
}
