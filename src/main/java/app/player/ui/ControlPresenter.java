package app.player.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralrevio.sdk.base.player.PlayerController;

import app.mvp.MvpPresenter;
import app.playback.DeviceTracker;

/**
 * Presenter bound to a ControlView. Its state is saved and restored through Bundles.
 */
public interface ControlPresenter extends MvpPresenter<ControlView> {
    boolean isControlReady();

    void setControlLive(boolean enabled);

    void setControlFocusIndex(int i);

    Bundle getControlBundle();

    void openGallery(boolean isVisible, boolean sync);

    void restoreControlState(Bundle savedInstanceState);

    boolean isControlShown();

    boolean isControlActive();

    int getControlIndexValue();

    boolean isControlLocked();

    int getChannelCount();

    void onControlChanged();

    void setControlLevelValue(int seekEnd);

    void applyControl(int manual);

    boolean canControl(int autoType);

    /**
     * Defaults to null, so callers must handle a missing overlay.
     */
    @Nullable
    default DeviceTracker getControlOverlay() {
        return null;
    }

    /**
     * Sets the player controller the controls act on.
     */
    void configurePlayer(PlayerController player);
}
