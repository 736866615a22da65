package app.player.ui;

import android.os.Bundle;

import com.ralrevio.sdk.base.player.PlayerController;

import app.mvp.MvpPresenter;

/**
 * Presenter bound to a ZoomView, with zoom state that can be restored from a Bundle.
 */
public interface ZoomPresenter extends MvpPresenter<ZoomView> {
    void resetZoomState();

    boolean isZoomEnabled();

    String getZoomName();

    boolean isZoomLocked();

    boolean isZoomReady();

    void stopZoom();

    /**
     * The two flags describe the bound player's role.
     */
    void bindPlayer(PlayerController player, boolean isMainPlayer, boolean isContainerPlayer);

    void setScale(float zoomValue);

    boolean isZoomAnimating();

    boolean canZoom(int downToUpSizeChanged);

    boolean isZoomMax();

    boolean isZoomMin();

    int getChannelCount();

    void applyZoom(int download);

    void restoreZoom(Bundle savedInstanceState);

    boolean isZoomed();
}
