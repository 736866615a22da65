package record;

/**
 * Receives found records one by one: from the camera's SD-card search (times, type, last flag)
 * and from a cloud listing (times, device-time strings, file, storage). Returning true from the
 * device form removes the listener from the connection; returning false from the cloud form stops
 * the listing.
 */
public interface RecordListener {
    default boolean onRecordAvailable(int startTime, int endTime, int humanoidType, int recordType, int cloudType, boolean isClosed) {
        return false;
    }

    default boolean onRecordAvailable(int startTime, int endTime, String deviceTimeStart, String deviceTimeEnd, int humanoidType, String fileName, int recordType, int storagePlatform, String storagePlatformUrl, boolean isClosed, String prefixUrl) {
        return false;
    }
}
