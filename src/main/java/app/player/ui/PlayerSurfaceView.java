package app.player.ui;

import com.ralrevio.sdk.core.view.DMPGLSurfaceView;

import java.util.List;

import app.mvp.MvpView;
import preset.PresetItem;

/**
 * View side of the player surface, exposing its DMPGLSurfaceView; it shows the channel's presets
 * and the result of a preset snapshot.
 */
public interface PlayerSurfaceView extends MvpView {
    /**
     * Nothing calls it and no view shows such a label, so the default does nothing.
     */
    default void setSurfaceLabel(boolean visible, String name) {}

    void showPresets(List<PresetItem> presets, String path);

    DMPGLSurfaceView getSurfaceView();

    void onPresetImageCaptured(boolean success, String imagePath);
}
