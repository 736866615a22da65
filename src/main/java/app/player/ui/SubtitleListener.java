package app.player.ui;

import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.core.view.DMPGLSurfaceView;

import app.preview.PlaybackView;

/**
 * Listener type for SubtitlePresenter's subtitle events.
 */
public interface SubtitleListener extends PlaybackView {
    void onSubtitleTrack(int track);
    void setFunctionsEnabled(boolean fullDisplay);
    void onSubtitleToggle(boolean enabled);
    void onSubtitleChanged(boolean available, boolean users);
    void onSubtitleEnabled(boolean enabled);
    void onSubtitleShown();
    DMPGLSurfaceView getSurfaceView();
    void setPlayerController(PlayerController controller);
    void onPlayError(int event, int channel);
    void onPlayStopped(int channel);
    boolean isCloudTipDisabled();
}
