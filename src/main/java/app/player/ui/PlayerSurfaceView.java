package app.player.ui;

import com.ralrevio.sdk.core.view.DMPGLSurfaceView;

import java.util.List;

import app.mvp.MvpView;
import frame.Frame;

/**
 * View side of the player surface, exposing its DMPGLSurfaceView.
 */
public interface PlayerSurfaceView extends MvpView {
    void setSurfaceLabel(boolean visible, String name);

    void showFrames(List<Frame> frames, String format);

    DMPGLSurfaceView getDMPSurface();
}
