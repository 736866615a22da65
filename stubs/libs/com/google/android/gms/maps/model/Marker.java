// Stands in for Google Maps SDK for Android (play-services-maps: its map needs the Google Play
// services app, which a plain JVM host has not): a marker on the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Object> layer;
    private LatLng position;
    private float rotation;
    private boolean visible;
    private final float zIndex;
    private final BitmapDescriptor icon;

    public Marker(List<Object> layer, MarkerOptions o) {
        this.layer = layer;
        position = o.position;
        rotation = o.rotation;
        visible = o.visible;
        zIndex = o.zIndex;
        icon = o.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getZIndex() {
        return zIndex;
    }

    /** The resource id of the icon, 0 for the default pin. */
    public int getIconResource() {
        return icon == null ? 0 : icon.resourceId;
    }

    public void remove() {
        layer.remove(this);
    }
}
