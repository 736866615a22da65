package app.player.ui;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import app.mvp.MvpView;

/**
 * View side of the map, bound to MapPresenter.
 */
public interface MapView extends MvpView {
    /**
     * Only latLng is declared non-null. title and snippet may be null.
     */
    void showMarker(@NonNull LatLng latLng, String title, String snippet);

    void clearMap();

    void showRoute(@NonNull List<LatLng> routePoints);

    void setMapVisible(boolean mapVisible);

    /**
     * Every text argument is declared non-null, so callers must supply each one.
     */
    void showPlace(@NonNull String name, @NonNull String formattedAddress, @NonNull String phone,
                     @NonNull String website, int priceLevel, @NonNull String types);

    void moveMarker(@NonNull LatLng latLng, String locationName);
}
