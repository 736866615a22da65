package evrenor;

/**
 * PromptSounds
 * 提示音设置
 */
public class PromptSoundsKeys {
    /**
     * PromptSounds
     * 提示音设置
     */
    public static String key = "IPCam.PromptSounds";
}
