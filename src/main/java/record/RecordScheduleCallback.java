package record;

import camera.Camera;

/**
 * Result of a record search or a record-schedule load for a camera: 0 found, 1 nothing found,
 * 2 failed.
 */
public interface RecordScheduleCallback {
    void onResult(Camera camera, int result);

    /** A search session reports here; it means the same as onResult. */
    default void onSearchResult(Camera camera, int result) {
        onResult(camera, result);
    }
}
