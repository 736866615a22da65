package app.player.ui;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import app.mvp.MvpView;

/**
 * View bound to LocationPresenter. showLocation needs a non-null position.
 */
public interface LocationView extends MvpView {
    void setLocationVisible(boolean visible, boolean rotate);

    void showLocation(@NonNull LatLng location, int bearing, boolean locationAnimationExecuted);
}
