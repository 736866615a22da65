package evrenor;

/**
 * ChannelStatus
 * 频道状态信息
 */
public class ChannelStatusKeys {
    /**
     * ChannelStatus
     * 频道状态信息
     */
    public static String key = "IPCam.ChannelStatus";
}
