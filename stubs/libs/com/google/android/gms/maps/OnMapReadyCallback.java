// Stands in for Google Maps SDK for Android (play-services-maps: its map needs the Google Play
// services app, which a plain JVM host has not): told when the map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
