package app.player.ui;

import app.mvp.MvpView;

/**
 * View side of zoom, bound to ZoomPresenter.
 */
public interface ZoomView extends MvpView {
    void fitZoom();

    void setZoomLevel(int listener);

    void zoomIn();

    void exitZoom();

    void resetZoom();

    void setZoomAt(int zoomLevel, float maxScale);

    void lockZoom();

    void setZoomStep(int index);
}
