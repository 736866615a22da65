package evrenor;

/**
 * videoManager
 * 视频管理
 */
public class VideoManagerKeys {
    /**
     * videoManager
     * 视频管理
     */
    public static String key = "IPCam.videoManager";
}
