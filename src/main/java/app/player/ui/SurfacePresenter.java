package app.player.ui;

import android.os.Bundle;

import app.device.presenter.PtzPresetPresenter;
import app.mvp.MvpPresenter;
import preset.PresetItem;

/**
 * Presenter bound to a PlayerSurfaceView for the PTZ presets of a channel: it adds, goes to and
 * deletes presets, keeps their quick-zoom records and images, and moves the PTZ head.
 */
public interface SurfacePresenter extends MvpPresenter<PlayerSurfaceView> {
    int selectPresetSlot(int index);

    void moveUp();

    /**
     * The callback type is PtzPresetPresenter.QuickZoomCallback.
     */
    void loadQuickZoom(int index, PtzPresetPresenter.QuickZoomCallback callback);

    void capturePresetImage(int index);

    void gotoPreset(int index);

    void addPreset(int index);

    void deletePreset(int index);

    void saveQuickZoom(int index, double zoom);

    void moveDown();

    void deletePresetAndQuickZoom(int index);

    void bindDevice(Bundle arguments);

    PresetItem savePreset(String name);

    boolean isPresetNameUsed(String name);

    void setChannel(int channel);

    void stop();

    void loadPresets();

    void moveLeft();

    void moveRight();
}
