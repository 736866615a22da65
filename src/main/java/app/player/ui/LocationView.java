package app.player.ui;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import app.mvp.MvpView;

/**
 * View bound to LocationPresenter. showFence needs a non-null position.
 */
public interface LocationView extends MvpView {
    void onFenceSaved(boolean success, boolean edit);

    void showFence(@NonNull LatLng center, int radius, boolean circle);
}
