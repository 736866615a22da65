package app.player.ui;

import android.os.Bundle;

import com.ralrevio.sdk.base.player.PlayerController;

import app.mvp.MvpPresenter;

/**
 * Presenter bound to a ProgressView. It controls seek bar visibility, seeking and buffering
 * display.
 */
public interface ProgressPresenter extends MvpPresenter<ProgressView> {
    boolean isProgressMin();

    boolean isProgressAnimating();

    void setProgressLocked(boolean locked);

    /**
     * The Bundle carries no nullability annotation, unlike the map and location restore methods.
     */
    void restoreProgress(Bundle args);

    void setProgressVisible(boolean visible);

    boolean isProgressMax();

    void setShowTime(boolean showTime);

    boolean isProgressReady();

    void showCurrentChannel();

    void hideProgressState();

    boolean isSeekBarTouched();

    void setShowProgress(boolean showProgress);

    void applyProgress(int gain);

    boolean isProgressEnabled();

    void openAlarmMessages();

    /**
     * Binds the player whose progress is shown. The two flags describe that player's role.
     */
    void bindProgressPlayer(PlayerController player, boolean isRecordPlayer, boolean isPlaybackPlayer);

    void showProgressState();

    void refreshPrivateMode();

    boolean isProgressSeekable();

    void setShowSeek(boolean isSeekable);

    void setShowBuffer(boolean showBuffer);

    boolean canProgress(int gain);

    boolean isProgressShown();

    String getDeviceKey();

    int getChannelCount();

    void applyZoomValue(float zoom);
}
