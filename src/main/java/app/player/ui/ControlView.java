/*
 * View contract for the player's control layer: layout modes for live, event and landscape, record
 * type and signal indicators, map and tracking entries, privacy mode tips and sound state. Two
 * methods have no-op defaults, so implementers need not handle control locking or the cloud tip.
 */
package app.player.ui;

import android.view.View;

import provider.ViewProvider;

/**
 * Extends ViewProvider, which reaches MvpView, as ControlPresenter's MvpPresenter bound requires.
 */
public interface ControlView extends ViewProvider {

    default void setControlsLocked(boolean locked) {}

    void setRecordTypes(int localRecType, int cloudRecType);

    void showEventLandControls();

    void showLiveLandControls();

    void hidePrivateModeTip(int channel);

    void setSingleStyle();

    boolean isSoundOn();

    void showLiveControls();

    int getCloudRecordType();

    boolean hasControlFragment(boolean manual, boolean canControl);

    void setLayoutMode(int autoType);

    /**
     * Takes the speed already formatted as text.
     */
    void showStreamSpeed(String kbPerSecond);

    void showChannelMenu(View view);

    int getLocalRecordType();

    void setMapLayout(boolean enabled);

    void setSignalLevel(int alpha);

    /**
     * A no-op by default, and not routed to setControlsLocked.
     */
    default void setCloudTipVisible(boolean visible, boolean hasSubscribed) {}

    void showAddPreviewAfter(int count);

    void setPlayingFlag(boolean playing);

    void onMapClosed();

    void onMapOpened();

    void setLockedOrientation(int orientation);

    void setSettingsIconVisible(boolean visible);

    void showMapView(boolean fullscreen);

    void showPositionTypeDialog();

    void setTitleText(String title);

    void setSoundOn(boolean soundOn);

    void showEventControls(int playbackMode);

    /**
     * Takes a boxed Boolean, which can be null, unlike the primitive flags elsewhere in this
     * interface.
     */
    void setRecordingLightVisible(Boolean visible);

    void setGpsIconVisible(Boolean visible);

    void showPrivateModeTip(int channel);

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
