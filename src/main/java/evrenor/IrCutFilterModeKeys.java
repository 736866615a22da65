package evrenor;

/**
 * IRCutFilterMode
 * 红外模式
 */
public class IrCutFilterModeKeys {
    /**
     * IRCutFilterMode
     * 红外模式
     */
    public static String key = "IPCam.ModeSetting.IRCutFilterMode";
}
