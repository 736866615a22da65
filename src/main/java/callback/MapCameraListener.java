package callback;

import com.google.android.gms.maps.model.LatLng;

/**
 * Told by MapController on every frame of a camera change.
 */
public interface MapCameraListener {
    default void onCameraTargetChanged(LatLng target) {
    }

    void onCameraMoved(LatLng target, float zoom);
}
