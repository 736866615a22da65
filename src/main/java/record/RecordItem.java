package record;

import java.util.List;

/**
 * One recording on the timeline (an SD-card record or a cloud event): times in seconds, its type
 * (continuous, motion …), its index in the list and whether a person was detected.
 */
public interface RecordItem {
    int getIndex();

    int getType();

    int getDuration();

    int getStartTime();

    int getEndTime();

    /** Start of the last time point inside the record, or the start time when it has none. */
    int getFinalStartTimePoint();

    boolean isHumanoidType();

    /** The record cut into its segments, e.g. one per event of a merged record. */
    List<RecordItem> splitSelf();
}
