// Stands in for the Places SDK for Android (com.google.android.libraries.places: it asks Google's
// Places service, which is not reachable here): searches the places the host registered with addPlace (the service's own directory here).
package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;

public class PlacesClient {
    private static final List<Place> DIRECTORY = new ArrayList<>();

    /** Puts a place in the directory the searches read (the host's side of the stand-in). */
    public static synchronized void addPlace(Place place) {
        DIRECTORY.add(place);
    }

    public static synchronized void clearPlaces() {
        DIRECTORY.clear();
    }

    public Task<SearchNearbyResponse> searchNearby(SearchNearbyRequest request) {
        List<Place> found = new ArrayList<>();
        LatLng c = request.bounds.getCenter();
        synchronized (PlacesClient.class) {
            for (Place p : DIRECTORY) {
                if (p.getLatLng() != null && distance(c, p.getLatLng()) <= request.bounds.getRadius()) {
                    found.add(p);
                }
            }
        }
        found.sort((a, b) -> Double.compare(distance(c, a.getLatLng()), distance(c, b.getLatLng())));
        while (found.size() > request.maxResultCount) {
            found.remove(found.size() - 1);
        }
        return Tasks.forResult(new SearchNearbyResponse(found));
    }

    /** Metres between two points on a sphere of the earth's mean radius (haversine). */
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }
}
