package record;

/**
 * One record search of a camera over a time range: set from/to (and a cloud day), add a callback,
 * then commit; cancel stops it. The found records go to its RecordRepository.
 */
public interface PlaybackSession {
    PlaybackSession addListener(RecordScheduleCallback callback);

    PlaybackSession from(int startTime);

    PlaybackSession to(int endTime);

    /** Only cloud searches are split by day; other sessions ignore it. */
    default PlaybackSession cloudDay(int day) {
        return this;
    }

    int getFrom();

    int commit();

    int cancel();
}
