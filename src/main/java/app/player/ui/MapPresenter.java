/*
 * Presenter contract bound to a MapView. It checks whether a type can be mapped, supplies the map
 * device, refreshes the map and opens trace playback for a mode.
 */
package app.player.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.module.common.business.DeviceWrapper;

import app.mvp.MvpPresenter;

/**
 * Presenter for MapView. loadExtras requires non-null extras.
 */
public interface MapPresenter extends MvpPresenter<MapView> {
    boolean canMap(int type);

    DeviceWrapper getMapDevice();

    void updateMap();

    void openTracePlayback(int playbackMode);

    void loadExtras(@NonNull Bundle extras);
}
