package app.player.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.module.common.business.DeviceWrapper;

import app.mvp.MvpPresenter;

/**
 * Presenter for MapView. restoreMap requires a non-null saved state.
 */
public interface MapPresenter extends MvpPresenter<MapView> {
    boolean canMap(int type);

    DeviceWrapper getMapDevice();

    void updateMap();

    void setMapZoom(int mapZoom);

    void restoreMap(@NonNull Bundle savedInstanceState);
}
