// Stands in for the Places SDK for Android (com.google.android.libraries.places: it asks Google's
// Places service, which is not reachable here): the places a nearby search found, nearest first.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public final class SearchNearbyResponse {
    private final List<Place> places;

    SearchNearbyResponse(List<Place> places) {
        this.places = places;
    }

    public List<Place> getPlaces() {
        return places;
    }
}
