/*
 * Map screen view contract: it shows the parking spot, the current location, a route and a trace
 * summary, or an error for the parking or location lookup.
 */
package app.player.ui;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import app.mvp.MvpView;

public interface MapView extends MvpView {
    /**
     * Only latLng is declared non-null. parkingTime and address may be null.
     */
    void showParkingLocation(@NonNull LatLng latLng, String parkingTime, String address);

    void showParkingError();

    void showRoute(@NonNull List<LatLng> routePoints);

    void showLocationError(boolean offline);

    /**
     * Every text argument is declared non-null; maxSpeed is a plain int.
     */
    void showTraceSummary(@NonNull String date, @NonNull String timeRange, @NonNull String startAddress,
                     @NonNull String endAddress, int maxSpeed, @NonNull String duration);

    /**
     * Only latLng is declared non-null; address may be null.
     */
    void showCurrentLocation(@NonNull LatLng latLng, String address);
}
