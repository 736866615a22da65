package app.player.ui;

import app.mvp.MvpView;

/**
 * View side of the landscape live controls (PTZ, talk icon, zoom ruler), bound to ZoomPresenter.
 */
public interface ZoomView extends MvpView {
    void showMicIcon();

    void setLayoutMode(int mode);

    void disablePtz();

    void hideZoomRuler();

    void showTalkIcon();

    void showZoomRuler(int level, float zoom);

    void enablePtz();

    void setZoomStep(int index);
}
