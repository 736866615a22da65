package record;

import java.util.List;

import camera.Camera;

/**
 * The records of one camera (SD card or cloud): the loaded lists by date, the record schedule
 * (which days have records), lookups by time, and the search sessions that fill it.
 */
public interface RecordRepository {
    void bindCamera(Camera camera);

    void clear();

    RecordItem find(int time);

    RecordItem findNext(int time);

    RecordItem findNext(int time, int recordType);

    RecordItem findWithMode(int time, int findMode, int recordType);

    RecordItem findWithRecordType(int time, int recordType);

    PlaybackSession newSession();

    PlaybackSession getExistSession();

    List<RecordItem> getRecordList(String... date);

    List<RecordItem> getRecordListWithType(int recordType, String... date);

    int getRecordMaxEndTime(int recordType, String... date);

    void loadRecordSchedule(RecordScheduleCallback callback);

    List<RecordItem> getRecordSchedule();

    boolean isRecordScheduleLoaded();

    boolean isExistInMap(String dateKey);

    boolean hasRecordFoundInXSecond(int startTime, int seconds);
}
