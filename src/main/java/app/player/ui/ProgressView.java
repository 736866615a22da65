/*
 * Several controls come as show and hide pairs, such as PTZ track, smart detect, cruise, privacy
 * mode and light. The rest set night mode, the channel, digital zoom, quality, signal level and
 * recording state.
 */
package app.player.ui;

import app.core.NightVisionModes;
import app.mvp.MvpView;

/**
 * View side of the live page's function buttons, bound to ProgressPresenter.
 */
public interface ProgressView extends MvpView {
    void onPresetMaxChanged(int maxChannelCount);

    void showPtzTrack(boolean enable);

    void hidePtzTrack();

    void showSmartDetect(boolean enable);

    void onPtzSupported();

    void applyNightMode(NightVisionModes.NightVisionMode mode);

    void showCruise(boolean show);

    void showCallButton();

    void showPrivacyMode(boolean shown);

    void selectChannel(int option);

    void setSplitMode(int orientation);

    void onPtzUnsupported();

    void showIntercomButton();

    void showSdcardWarning(boolean enabled);

    /**
     * Pairs with unbindDigitalZoom and takes the max level and the current zoom value.
     */
    void bindDigitalZoom(int max, float value);

    void showLightControl(boolean on);

    void hideSmartDetect();

    void hideCruise();

    void hideNightVision();

    boolean switchQuality(int position);

    void showSignalLevel(int signalStrength);

    /**
     * Takes a boxed Boolean, so null is a possible argument.
     */
    void onRecordingChanged(Boolean recording);

    void hidePrivacyMode();

    void hideLightControl();

    void unbindDigitalZoom();

    /**
     * Takes a boxed Boolean, so null is a possible argument.
     */
    void onGpsSwitchChanged(Boolean isEnable);

    void onLightTimerChanged(boolean sending);
}
