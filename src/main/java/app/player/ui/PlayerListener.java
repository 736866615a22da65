package app.player.ui;

import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.core.view.DMPGLSurfaceView;

import app.preview.PlaybackView;

/**
 * The view of PlaybackPresenter: the surface the live player draws into, the renderer bound to it,
 * and play errors.
 */
public interface PlayerListener extends PlaybackView {
    DMPGLSurfaceView getSurfaceView();

    void setPlayerController(PlayerController renderer);

    void onPlayError(int event, int state);
}
