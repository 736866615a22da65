package evrenor;

/**
 * ChannelManager
 * 频道管理
 */
public class ChannelManagerKeys {
    /**
     * ChannelManager
     * 频道管理
     */
    public static String key = "IPCam.ChannelManager";
}
