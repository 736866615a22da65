// Stands in for Google Maps SDK for Android (play-services-maps: its map needs the Google Play
// services app, which a plain JVM host has not): a camera change to apply.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition from);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
