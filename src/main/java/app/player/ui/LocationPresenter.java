package app.player.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import app.mvp.MvpPresenter;

/**
 * Presenter for LocationView. getLocationState and restoreLocation's Bundle are both declared
 * non-null.
 */
public interface LocationPresenter extends MvpPresenter<LocationView> {
    void updateLocation(@NonNull LatLng latLng, int bearing);

    void restoreLocation(@NonNull Bundle savedInstanceState);

    void refreshLocation();

    @NonNull
    Bundle getLocationState();

    void clearLocation();
}
