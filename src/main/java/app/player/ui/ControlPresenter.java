/*
 * Presenter contract for the player control layer bound to a ControlView. It reads device state
 * such as channel, channel count and cloud URL, opens settings, the gallery and location tracking,
 * and configures a PlayerController. getDeviceTracker is the only default method.
 */
package app.player.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralrevio.sdk.base.player.PlayerController;

import app.mvp.MvpPresenter;
import app.playback.DeviceTracker;

public interface ControlPresenter extends MvpPresenter<ControlView> {
    boolean isGroup();

    void openLocationTracking(boolean live);

    void disablePrivateMode(int channel);

    Bundle getPreviewPageBundle();

    void openGallery(boolean isImage, boolean isPlayback);

    void bindDevice(Bundle arguments);

    boolean hasCameraDash();

    boolean hasCloudUrl();

    int getChannel();

    boolean isConnectedToDeviceWifi();

    int getChannelCount();

    void openDeviceSettings();

    void setPlaybackMode(int mode);

    void setChannel(int channel);

    boolean canControl(int autoType);

    /**
     * Defaults to null, so callers must handle a missing tracker.
     */
    @Nullable
    default DeviceTracker getDeviceTracker() {
        return null;
    }

    void configurePlayer(PlayerController player);
}
