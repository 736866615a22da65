package evrenor;

/**
 * recordScheduleDateInfo
 * 有效的录制计划有哪几天
 */
public class RecordScheduleDateKeys {
    /**
     * recordScheduleDateInfo
     * 有效的录制计划有哪几天
     */
    public static String key = "IPCam.recordInfo.recordScheduleDateInfo";
}
