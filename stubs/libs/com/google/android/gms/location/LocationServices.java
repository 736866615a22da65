// Stands in for the fused location provider of Google Play services (play-services-location: it
// talks to the Google Play services app, which a plain JVM host has not): hands out the client.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
