package geo;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.CircularBounds;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.SearchNearbyRequest;

import java.util.Arrays;

import app.core.AppContextProvider;

/**
 * Looks up the address of the place nearest to a point, within a radius, through Places.
 */
public final class PlacesUtil {

    /** found is false when Places is not set up, the search failed or nothing lies in the radius. */
    public interface PlaceCallback {
        void onResult(boolean found, String address);
    }

    private PlacesUtil() {
    }

    public static void searchPlaceId(LatLng latLng, double radius, PlaceCallback callback) {
        if (latLng == null || !Places.isInitialized()) {
            callback.onResult(false, null);
            return;
        }
        SearchNearbyRequest request = SearchNearbyRequest.builder(CircularBounds.newInstance(latLng, radius),
                        Arrays.asList(Place.Field.ID, Place.Field.ADDRESS))
                .setMaxResultCount(1)
                .build();
        Places.createClient(AppContextProvider.getContext()).searchNearby(request)
                .addOnSuccessListener(response -> {
                    if (response.getPlaces().isEmpty()) {
                        callback.onResult(false, null);
                    } else {
                        callback.onResult(true, response.getPlaces().get(0).getAddress());
                    }
                })
                .addOnFailureListener(e -> callback.onResult(false, null));
    }
}
