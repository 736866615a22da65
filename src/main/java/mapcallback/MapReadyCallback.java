package mapcallback;

import androidx.annotation.NonNull;

import app.map.MapController;

/**
 * Told by GoogleMapFragment once its map is ready, with the controller that draws on it.
 */
public interface MapReadyCallback {
    void onMapReady(@NonNull MapController controller);
}
