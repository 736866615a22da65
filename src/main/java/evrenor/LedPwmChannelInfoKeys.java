package evrenor;

/**
 * channelInfo
 * 设备led灯
 */
public class LedPwmChannelInfoKeys {
    /**
     * channelInfo
     * 设备led灯
     */
    public static String key = "IPCam.ledPwm.channelInfo";
}
