package evrenor;

/**
 * AudioVolume
 * 音量设置
 */
public class AudioVolumeKeys {
    /**
     * AudioVolume
     * 音量设置
     */
    public static String key = "IPCam.ModeSetting.AudioVolume";
}
