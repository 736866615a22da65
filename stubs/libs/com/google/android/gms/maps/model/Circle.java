// Stands in for Google Maps SDK for Android (play-services-maps: its map needs the Google Play
// services app, which a plain JVM host has not): a circle on the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Object> layer;
    private LatLng center;
    private double radius;

    public Circle(List<Object> layer, CircleOptions o) {
        this.layer = layer;
        center = o.center;
        radius = o.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void remove() {
        layer.remove(this);
    }
}
