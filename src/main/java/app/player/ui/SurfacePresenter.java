package app.player.ui;

import android.os.Bundle;

import app.device.presenter.PtzPresetPresenter;
import app.mvp.MvpPresenter;
import preset.PresetItem;

/**
 * Presenter bound to a PlayerSurfaceView. It sets format, quality, alpha, ratio and rotation, and
 * restores surface state from a Bundle.
 */
public interface SurfacePresenter extends MvpPresenter<PlayerSurfaceView> {
    int getSurfaceMode(int mode);

    void resetSurface();

    /**
     * The callback type is PtzPresetPresenter.QuickZoomCallback.
     */
    void setSurfaceCallback(int mode, PtzPresetPresenter.QuickZoomCallback surfaceBackground);

    void setSurfaceFormat(int surfaceFormat);

    void setSurfaceQuality(int surfaceQuality);

    void setSurfaceAlpha(int alpha);

    void setSurfaceWidth(int alpha);

    void setSurfaceRatio(int ratio, double ratio1);

    void clearSurface();

    void setSurfaceRotation(int degrees);

    void restoreSurface(Bundle savedInstanceState);

    PresetItem findFrame(String mode);

    boolean isSurfaceNamed(String displayModeName);

    void applySurface(int displayMode);

    void stop();

    void showSurface();

    void hideSurface();

    void resumeSurface();
}
