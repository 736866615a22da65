package app.player.ui;

import android.view.View;

import provider.ViewProvider;

/**
 * Extends ViewProvider, which reaches MvpView, as ControlPresenter's MvpPresenter bound requires.
 */
public interface ControlView extends ViewProvider {

    /**
     * The default does nothing, so only views that support locking need to override it.
     */
    default void setControlsLocked(boolean locked) {}

    void setControlSize(int initState, int number);

    void resetControls();

    void toggleControls();

    void setControlLevel(int seekIndex);

    void setSingleStyle();

    boolean isControlShown();

    void hideControls();

    int getControlState();

    boolean hasControlFragment(boolean manual, boolean canControl);

    void setLayoutMode(int autoType);

    void setControlTitle(String title);

    void showChannelMenu(View view);

    int getControlIndex();

    void setMapLayout(boolean enabled);

    void setSignalLevel(int alpha);

    /**
     * A no-op by default, and not routed to setControlsLocked.
     */
    default void setControlsVisible(boolean lock, boolean show) {}

    void setZoomLevel(int initState);

    void setMapMode(boolean isPlaying);

    void onMapClosed();

    void onMapOpened();

    void setControlMode(int manual);

    void setSecondary(boolean pinnedControls);

    void setControlDim(boolean isDimmed);

    void showPositionTypeDialog();

    void setControlLabel(String label);

    void setControlFocus(boolean b);

    void onControlChanged(int seekHandleNumber);

    /**
     * Boxed Boolean, so null can be passed.
     */
    void setControlFlag(Boolean enabled);

    /**
     * Boxed Boolean, so null can be passed.
     */
    void setControlActive(Boolean enabled);

    void setControlAlphaValue(int alpha);

    void onAspectRatioChanged(float ratio);

    boolean isCloudTipDisabled();

    /**
     * Opens the dash cam's tracking history.
     */
    void openTrackingHistory();

    /**
     * Opens the dash cam's geofences.
     */
    void openGeofence();
}
