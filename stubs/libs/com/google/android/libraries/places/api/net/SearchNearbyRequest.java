// Stands in for the Places SDK for Android (com.google.android.libraries.places: it asks Google's
// Places service, which is not reachable here): a nearby search.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.CircularBounds;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

/**
 * Fields are stored but never read by the search, so places come back whole; the real Places
 * service fills only the fields asked for.
 */
public final class SearchNearbyRequest {
    final CircularBounds bounds;
    final List<Place.Field> fields;
    final int maxResultCount;

    private SearchNearbyRequest(Builder b) {
        bounds = b.bounds;
        fields = b.fields;
        maxResultCount = b.maxResultCount;
    }

    public static Builder builder(CircularBounds bounds, List<Place.Field> fields) {
        return new Builder(bounds, fields);
    }

    public static final class Builder {
        private final CircularBounds bounds;
        private final List<Place.Field> fields;
        private int maxResultCount = 20;

        Builder(CircularBounds bounds, List<Place.Field> fields) {
            this.bounds = bounds;
            this.fields = fields;
        }

        public Builder setMaxResultCount(int count) {
            maxResultCount = count;
            return this;
        }

        public SearchNearbyRequest build() {
            return new SearchNearbyRequest(this);
        }
    }
}
