package evrenor;

/**
 * ChannelInfo
 * 频道信息
 */
public class ChannelInfoKeys {
    /**
     * ChannelInfo
     * 频道信息
     */
    public static String key = "IPCam.ChannelInfo";
}
