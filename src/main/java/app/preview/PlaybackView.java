package app.preview;

import android.os.Handler;

import app.mvp.MvpView;

/**
 * The view of a presenter that plays a camera's video (live or recorded): it shows snapshots and
 * recordings as they are saved, the recording time and per-channel progress, on its own handler.
 */
public interface PlaybackView extends MvpView {
    Handler getHandler();

    void hideRecordingTime();

    void onCaptureSaved(boolean userPhoto);

    void onScreenshotTaken(boolean success, String path, boolean userPhoto);

    void onFirstFrame(int channel, int progress);

    void showRecordingTime(int progressMs);
}
