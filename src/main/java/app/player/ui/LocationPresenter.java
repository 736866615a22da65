package app.player.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import app.mvp.MvpPresenter;

/**
 * Presenter for LocationView. getDeviceArgs and loadExtras's Bundle are both declared
 * non-null.
 */
public interface LocationPresenter extends MvpPresenter<LocationView> {
    void updateFence(@NonNull LatLng center, int radius);

    void loadExtras(@NonNull Bundle extras);

    void saveFence();

    @NonNull
    Bundle getDeviceArgs();

    void loadFenceCenter();
}
