package app.player.ui;

import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.core.view.DMPGLSurfaceView;

import java.util.List;

import app.preview.PlaybackView;
import record.RecordItem;

/**
 * Listener type for VideoPanelPresenter, covering playback, seeking, buffering, playlist, track,
 * fullscreen, lock and rate events.
 */
public interface VideoPanelListener extends PlaybackView {
    void onMediaChanged(String videoItem, int type, long playbackPosition);

    void onPlayStart();

    void onPlayStop();

    void onSeekStart();

    void onSeek(int progress);

    void onBuffering();

    void onBufferEnd();

    void onPlaylist(boolean show, List<RecordItem> playlist, int playlistIndex);

    void onPrepared();

    void onError();

    void onCompletion();

    void onTracks(List<RecordItem> history, int type, boolean show);

    void onProgress(long position);

    void onFullscreen(boolean fullscreen);

    void onLock();

    void onUnlock();

    void onRetry();

    void onCloudServiceExpired();

    void onCloudServiceNotOpened();

    void onReset();

    void onRate(int rate);

    DMPGLSurfaceView getSurfaceView();

    void setPlayerController(PlayerController renderer);

    void onPlayError(int event, int result);

    void clearPlayPrompt();

    void showPlayButton();

    boolean isCloudRestricted();

    void onRecordStart();

    void onStopped(int channel);
}
