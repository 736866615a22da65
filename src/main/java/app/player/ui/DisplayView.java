package app.player.ui;

import com.ralrevio.sdk.core.widget.GLSurfaceViewOrg;

import app.mvp.MvpView;

/**
 * View bound to DevicePresenter. getSurfaceView hands out its GL surface.
 */
public interface DisplayView extends MvpView {
    GLSurfaceViewOrg getSurfaceView();

    void showSecurityNotice();

    void hideRecordingTime();

    void showPlayButton();

    void showRecordingTime(int progressMs);

    void hidePlayButton();

    boolean isPlayButtonShown();

}
