package evrenor;

/**
 * Key   TimeSync
 * 时间同步
 *
 * Key   TimeSync.Week
 */
public class TimeSyncKeys {
    /**
     * Key   TimeSync
     * 时间同步
     */
    public static String key = "IPCam.SystemOperation.TimeSync";

    /**
     * Key   TimeSync.Week
     */
    public static class WeekKeys{
        /**
         * Key for the Week entry nested under TimeSync.
         */
        public static String key = "IPCam.SystemOperation.TimeSync.Week";
    }
}
