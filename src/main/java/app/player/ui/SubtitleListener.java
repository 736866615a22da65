/*
 * Besides its callbacks, it exposes getSurfaceView and setPlayerController, the same surface and
 * controller hooks that the other playback listeners in this package declare.
 */
package app.player.ui;

import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.core.view.DMPGLSurfaceView;

import app.preview.PlaybackView;

/**
 * Listener type for SubtitlePresenter's call, siren, video quality and play events.
 */
public interface SubtitleListener extends PlaybackView {
    void showVideoQuality(int quality);
    void setFunctionsEnabled(boolean fullDisplay);
    void setBuyCloudTipVisible(boolean visible);
    void onCallResult(boolean connected, boolean audioDisabled);
    void onHungUp(boolean audioStarted);
    void onSirenStarted();
    DMPGLSurfaceView getSurfaceView();
    void setPlayerController(PlayerController controller);
    /**
     * Here the second argument is a channel, whereas PlayerListener's onPlayError takes a state.
     */
    void onPlayError(int event, int channel);
    void onPlayStopped(int channel);
    boolean isCloudTipDisabled();
}
