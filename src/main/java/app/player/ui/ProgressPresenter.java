package app.player.ui;

import android.os.Bundle;

import com.ralrevio.sdk.base.player.PlayerController;

import app.mvp.MvpPresenter;

/**
 * Presenter bound to a ProgressView. It reads and switches the live page's device functions (light,
 * cruise, night vision, smart detect, motion tracking, privacy mode) and its channel.
 */
public interface ProgressPresenter extends MvpPresenter<ProgressView> {
    boolean hasDoorbell();

    boolean isTalkModeFull();

    void setLightOff(boolean off);

    /**
     * The Bundle carries no nullability annotation, unlike the map and location restore methods.
     */
    void readArguments(Bundle args);

    void toggleCruise(boolean cruising);

    boolean hasActiveService();

    void toggleMotionTracking(boolean tracking);

    boolean canUseWifiPlayback();

    void showCurrentChannel();

    void openAlbum();

    boolean isLightSupported();

    void toggleSmartDetect(boolean enabled);

    void switchChannel(int channelIndex);

    boolean isGroupDevice();

    void openAlarmMessages();

    /**
     * Binds the player whose progress is shown. The two flags describe that player's role.
     */
    void bindProgressPlayer(PlayerController player, boolean isRecordPlayer, boolean isPlaybackPlayer);

    void switchToNextNightMode();

    void refreshPrivateMode();

    boolean isConnectedToDevice();

    void refreshPtzTrack(boolean smartDetectOn);

    void togglePrivacyMode(boolean enabled);

    boolean lacksPermission(int permission);

    boolean hasCameraDash();

    String getDeviceKey();

    int getChannelCount();

    void applyZoomValue(float zoom);
}
