package evrenor;

/**
 * RecordManager
 * 录像管理
 */
public class RecordManagerKeys {
    /**
     * RecordManager
     * 录像管理
     */
    public static String key = "IPCam.RecordManager";
}
