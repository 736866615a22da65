/*
 * Holds the TfcardManager key and, in a nested class, the key for its TFcard_recordSchedule entry
 * under the same prefix.
 */
package evrenor;

/**
 * TFcardManager
 * SD卡管理
 */
public class TfcardManagerKeys {
    /**
     * TFcardManager
     * SD卡管理
     */
    public static String key = "IPCam.TfcardManager";

    /**
     * TFcard_recordSchedule
     * SD卡录制计划
     */
    public static class TfcardRecordScheduleKeys{
        public static String key = "IPCam.TfcardManager.TFcard_recordSchedule";

    }
}
