// Stands in for Google Maps SDK for Android (play-services-maps: its map needs the Google Play
// services app, which a plain JVM host has not): a line on the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Object> layer;
    private List<LatLng> points;
    private boolean visible;

    public Polyline(List<Object> layer, PolylineOptions o) {
        this.layer = layer;
        points = new ArrayList<>(o.points);
        visible = o.visible;
    }

    /** A copy, as the real map hands out. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        layer.remove(this);
    }
}
