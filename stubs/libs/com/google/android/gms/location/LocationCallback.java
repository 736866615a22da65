// Stands in for the fused location provider of Google Play services (play-services-location: it
// talks to the Google Play services app, which a plain JVM host has not): told of new fixes.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
