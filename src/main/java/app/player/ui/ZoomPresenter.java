package app.player.ui;

import android.os.Bundle;

import com.ralrevio.sdk.base.player.PlayerController;

import app.mvp.MvpPresenter;

/**
 * Presenter bound to a ZoomView. It answers what the device is and supports, and tells the view
 * which PTZ, talk and zoom controls to show.
 */
public interface ZoomPresenter extends MvpPresenter<ZoomView> {
    void resetZoomState();

    boolean isGroup();

    String getDeviceKey();

    boolean isConnectedToDeviceWifi();

    boolean canUseWifiPlayback();

    void stopZoom();

    /**
     * The two flags describe the bound player's role.
     */
    void bindPlayer(PlayerController player, boolean isMainPlayer, boolean isContainerPlayer);

    void setScale(float zoomValue);

    boolean isTalkEnabled();

    boolean canZoom(int downToUpSizeChanged);

    boolean hasActiveService();

    boolean hasDoorbell();

    int getChannelCount();

    void setChannel(int channel);

    void bindDevice(Bundle arguments);

    boolean hasCameraDash();
}
