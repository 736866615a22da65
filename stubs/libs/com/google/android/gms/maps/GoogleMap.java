// Stands in for Google Maps SDK for Android (play-services-maps: its map needs the Google Play
// services app, which a plain JVM host has not): a map that draws nothing but keeps the markers, lines and circles put on it and its camera,
// and calls its listeners as the real one does (a camera change reports a move; a user's drag is
// a camera change too).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Object> objects = new ArrayList<>();
    private final List<CameraPosition> cameraMoves = new ArrayList<>();
    private CameraPosition position = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private OnMapClickListener mapClickListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnMarkerClickListener markerClickListener;
    private boolean myLocationEnabled;
    private boolean indoorEnabled = true;
    private boolean trafficEnabled;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return position;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /** The animation ends at once. */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    private void applyCamera(CameraUpdate update) {
        CameraPosition p = update.change.apply(position);
        position = new CameraPosition(p.target, Math.max(2f, Math.min(21f, p.zoom)), p.tilt, p.bearing);
        cameraMoves.add(position);
        if (cameraMoveListener != null) {
            cameraMoveListener.onCameraMove();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(objects, options);
        objects.add(m);
        return m;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(objects, options);
        objects.add(p);
        return p;
    }

    public Circle addCircle(CircleOptions options) {
        Circle c = new Circle(objects, options);
        objects.add(c);
        return c;
    }

    // What the stand-in keeps, for the host to look at.

    /** Markers on the map now, in the order they were added. */
    public List<Marker> getMarkers() {
        return ofType(Marker.class);
    }

    public List<Polyline> getPolylines() {
        return ofType(Polyline.class);
    }

    public List<Circle> getCircles() {
        return ofType(Circle.class);
    }

    /** Every camera position the map has moved to, oldest first. */
    public List<CameraPosition> getCameraMoves() {
        return new ArrayList<>(cameraMoves);
    }

    /** A tap on the map, as a user's. */
    public void click(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    private <T> List<T> ofType(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Object o : objects) {
            if (type.isInstance(o)) {
                out.add(type.cast(o));
            }
        }
        return out;
    }
}
