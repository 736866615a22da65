/*
 * Callbacks that let VideoPanelPresenter drive a playback panel. They cover playback progress,
 * buffering, seek and end, the per-channel record schedule and the playlist. They also report SD
 * card states (missing, error, encrypted or not) and cloud service states (not opened, not
 * activated, expired, expiring, migration). The listener exposes the surface and player controller
 * hooks, and isCloudRestricted is its only boolean query.
 */
package app.player.ui;

import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.core.view.DMPGLSurfaceView;

import java.util.List;

import app.preview.PlaybackView;
import record.RecordItem;

/**
 * Listener type for VideoPanelPresenter, covering playback, the SD card and cloud service states,
 * record lists and the time bar.
 */
public interface VideoPanelListener extends PlaybackView {
    void showCloudExpiring(String goodsName, int circleDays, long endTime);

    void showNoSdCard();

    void showSdCardError();

    void onSeekStart();

    void onSearchStart(int fromSeconds);

    void onBuffering();

    void onCloudServiceNotActivated();

    /**
     * show toggles the playlist, and the list and the current index arrive together.
     */
    void onPlaylist(boolean show, List<RecordItem> playlist, int playlistIndex);

    void showCloudMigrationPrompt();

    void showSdCardNotEncrypted();

    void disableCloudServiceButton();

    void onRecordSchedule(List<RecordItem> records, int channel, boolean isCloud);

    void onProgress(long position);

    void onPlaybackEnd(boolean over);

    void onLock();

    void clearPlayError();

    void postLoadingAnimation();

    void onCloudServiceExpired();

    void onCloudServiceNotOpened();

    void onNoRecordFound();

    void setTimeBarPosition(int seconds);

    DMPGLSurfaceView getSurfaceView();

    void setPlayerController(PlayerController renderer);

    void onPlayError(int event, int result);

    void clearPlayPrompt();

    void showPlayButton();

    boolean isCloudRestricted();

    void showSdCardEncrypted();

    void onStopped(int channel);
}
