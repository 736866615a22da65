/*
 * Draws and keeps overlays on a GoogleMap: a growing live route with a start marker and a
 * heading-rotated end marker, a history route with start and end pins plus a playback car marker,
 * and a current-position marker with an accuracy circle. Every incoming coordinate is passed
 * through CoordinateConverter.toGcjIfInChina before it reaches the map, and the camera methods do
 * the same unless canConvert is false. Each overlay is created on its first update, moved on later
 * updates, and removed and nulled by the matching clear method, so a null field means that overlay
 * does not exist. Per-group visibility flags are stored so that overlays created later match the
 * last setLiveVisible or setHistoryVisible call. Bearing changes go to the optional
 * BearingListener and camera moves to the optional MapCameraListener.
 */
package app.map;

import callback.BearingListener;
import callback.MapCameraListener;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;
import com.module.common.log.JaLog;
import com.module.map.R;
import geo.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public class MapController {
    private static final String TAG = "MapController";

    private final GoogleMap map;
    private Polyline liveLine;
    /**
     * liveCarMarker is the history playback marker: only updateLiveCarMarker creates it, it
     * follows historyVisible rather than liveVisible, and clearHistoryRoute removes it.
     */
    private Marker liveStartMarker, liveEndMarker, liveCarMarker;
    private Polyline historyLine;
    private Marker historyStartMarker, historyEndMarker;
    /**
     * currentPoint and accuracyCircle are handled only by updateCurrentPoint and
     * clearCurrentPoint, apart from both route groups.
     */
    private Marker currentPoint;
    private Circle accuracyCircle;

    /**
     * Null means setLiveVisible has not been called since the last clearLiveRoute; overlay
     * creation treats null as visible, while isLiveVisible treats it as hidden.
     */
    @Nullable private Boolean liveVisible;
    /**
     * Same rule for the history group: null shows new overlays but reads as false in
     * isHistoryVisible.
     */
    @Nullable private Boolean historyVisible;

    /**
     * Set through setListener and may change at any time, so the camera callback checks it for
     * null on every move.
     */
    @Nullable private MapCameraListener listener;
    /**
     * Receives the end-marker or car-marker bearing in degrees, and 0 whenever a route is cleared.
     */
    @Nullable private BearingListener headingListener;

    private final GoogleMap.OnMapClickListener mapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(@NonNull LatLng latLng) {
        }
    };

    /**
     * Reads the camera position fresh for each call, so both callbacks get the position at the
     * moment of this move.
     */
    private final GoogleMap.OnCameraMoveListener cameraMoveListener = new GoogleMap.OnCameraMoveListener() {
        @Override
        public void onCameraMove() {
            if (listener != null) {
                listener.onCameraTargetChanged(map.getCameraPosition().target);
                listener.onCameraMoved(map.getCameraPosition().target, map.getCameraPosition().zoom);
            }
        }
    };

    /**
     * Registers the click and camera-move listeners on the map, replacing any set before, then
     * jumps without animation to a fixed default location at zoom 16.
     */
    public MapController(@NonNull Context context,
                         @NonNull GoogleMap map,
                         @Nullable BearingListener headingListener) {
        this.map = map;
        this.headingListener = headingListener;
        map.setOnMapClickListener(mapClickListener);
        map.setOnCameraMoveListener(cameraMoveListener);
        LatLng defaultLocation = new LatLng(28.617994, 77.225989);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 16f));
    }

    // Appends points to the live route and moves its start and end markers
    public void updateLiveRoute(@NonNull List<LatLng> points) {
        // Converts the whole batch up front so the emptiness check and the index arithmetic below
        // all work on converted coordinates.
        List<LatLng> castedPoints = new ArrayList<>();
        for (LatLng point : points)
            castedPoints.add(CoordinateConverter.toGcjIfInChina(point));

        // An empty batch changes nothing: no line is created and the markers keep their current
        // state.
        if (castedPoints.isEmpty())
            return;

        // The first batch creates the line from these points alone; the null-or-true check shows
        // it unless setLiveVisible(false) was called.
        if (liveLine == null) {
            PolylineOptions opt = new PolylineOptions()
                    .width(10f)
                    .zIndex(1)
                    .color(Color.parseColor("#06AFFD"))
                    .visible(liveVisible == null || liveVisible)
                    .addAll(castedPoints);
            liveLine = map.addPolyline(opt);
        } else {
            // Later batches are appended to the line's current points and written back with
            // setPoints; castedPoints then holds the whole route, so the markers below use the
            // full route's first and last points.
            List<LatLng> currentPoints = liveLine.getPoints();
            currentPoints.addAll(castedPoints);
            liveLine.setPoints(currentPoints);
            liveLine.setVisible(liveVisible == null || liveVisible);
            castedPoints = currentPoints;
        }

        //Add Live End Marker
        if (castedPoints.size() > 1) {
            LatLng endCurrent = castedPoints.get(castedPoints.size() - 1);
            LatLng endBefore = castedPoints.get(castedPoints.size() - 2);

            // Starts from the marker's previous rotation (0 for a new marker) so that short steps
            // leave the icon's direction unchanged.
            float bearing = liveEndMarker == null ? 0 : liveEndMarker.getRotation();
            double distanceInMeter = SphericalUtil.computeDistanceBetween(endCurrent, endBefore);
            JaLog.infoLazy(TAG, () -> livePointsDistanceMessage(distanceInMeter));
            // The heading is recomputed only when the last step exceeds 5 metres; for example a 3
            // m step keeps the old bearing, while a 20 m step due east gives about 90 degrees.
            if (distanceInMeter > 5)
                bearing = (float) SphericalUtil.computeHeading(endBefore, endCurrent);

            if (liveEndMarker == null) {
                MarkerOptions opt = new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .zIndex(0)
                        .rotation(bearing)
                        .visible(liveVisible == null || liveVisible)
                        .position(endCurrent)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.live_ico_car_red));
                liveEndMarker = map.addMarker(opt);
            } else {
                liveEndMarker.setPosition(endCurrent);
                liveEndMarker.setRotation(bearing);
                liveEndMarker.setVisible(liveVisible == null || liveVisible);
            }
            // Called on every update with two or more points, even when the bearing did not
            // change.
            if (headingListener != null)
                headingListener.onBearingChanged(bearing);
        } else {
            if (liveEndMarker != null) {
                liveEndMarker.remove();
                liveEndMarker = null;
            }
        }

        // The start marker always sits on the route's first point; anchor (0.5, 1) puts the
        // bottom-centre of its icon on that point.
        if (liveStartMarker == null) {
            MarkerOptions opt = new MarkerOptions()
                    .anchor(0.5f, 1f)
                    .zIndex(0)
                    .visible(liveVisible == null || liveVisible)
                    .position(castedPoints.get(0));
            liveStartMarker = map.addMarker(opt);
        } else {
            liveStartMarker.setPosition(castedPoints.get(0));
            liveStartMarker.setVisible(liveVisible == null || liveVisible);
        }

        // Counts the whole route after an append but only the batch on the first call, because
        // castedPoints is replaced only in the append branch.
        int size = castedPoints.size();
        JaLog.infoLazy(TAG, () -> addLivePointsMessage(size));
    }

    // Places the current-position marker and, for a positive accuracy, its accuracy circle
    public void updateCurrentPoint(@NonNull LatLng point, double accuracy) {
        // The marker and the circle share this converted point, so the circle stays centred under
        // the marker.
        LatLng castedPoint = CoordinateConverter.toGcjIfInChina(point);
        // Created once with rotation 0; later calls only move it and never rotate it.
        if (currentPoint == null) {
            MarkerOptions zoomOpt = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.live_ico_car_red))
                    .zIndex(0)
                    .rotation(0)
                    .anchor(0.5f, 0.5f)
                    .position(castedPoint);
            currentPoint = map.addMarker(zoomOpt);
        } else currentPoint.setPosition(castedPoint);

        // Accuracy is used directly as the circle radius in metres; zero, negative or NaN accuracy
        // fails this test and removes the circle while the marker stays.
        if (accuracy > 0) {
            if (accuracyCircle == null) {
                CircleOptions opt = new CircleOptions()
                        .center(castedPoint)
                        .radius(accuracy)
                        .strokeWidth(0)
                        .fillColor(Color.parseColor("#1F1B6AC1"));
                accuracyCircle = map.addCircle(opt);
            } else {
                accuracyCircle.setCenter(castedPoint);
                accuracyCircle.setRadius(accuracy);
            }
        } else {
            if (accuracyCircle != null) {
                accuracyCircle.remove();
                accuracyCircle = null;
            }
        }

        JaLog.infoLazy(TAG, () -> currentPointMessage(castedPoint, accuracy));
    }

    // Sets or appends the history route and moves its start and end pins
    public void updateHistoryRoute(@NonNull List<LatLng> points, boolean isUpdate) {
        // Unlike updateLiveRoute there is no empty check, so an empty list still creates the line
        // or, with isUpdate false, empties it.
        List<LatLng> castedPoints = new ArrayList<>();
        for (LatLng point : points)
            castedPoints.add(CoordinateConverter.toGcjIfInChina(point));

        // isUpdate matters only once a line exists; the first call always builds the line from the
        // given points.
        if (historyLine == null) {
            PolylineOptions liveLineOpt = new PolylineOptions()
                    .width(10f)
                    .visible(historyVisible == null || historyVisible)
                    .zIndex(1)
                    .color(Color.parseColor("#06AFFD"))
                    .addAll(castedPoints);
            historyLine = map.addPolyline(liveLineOpt);
        } else {
            // True appends the batch to the existing route, false replaces it; after an append
            // castedPoints holds the full route so the pins land on its ends.
            if (isUpdate) {
                List<LatLng> oldPoints = historyLine.getPoints();
                oldPoints.addAll(castedPoints);
                historyLine.setPoints(oldPoints);
                castedPoints = oldPoints;
            } else {
                historyLine.setPoints(castedPoints);
            }
            historyLine.setVisible(historyVisible == null || historyVisible);
        }

        // Pins need at least two points; with fewer, existing pins are neither moved nor removed.
        if (castedPoints.size() > 1) {
            if (historyStartMarker == null) {
                MarkerOptions startMarkerOpt = new MarkerOptions()
                        .anchor(0.5f, 1f)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_point_pin))
                        .zIndex(0)
                        .visible(historyVisible == null || historyVisible)
                        .position(castedPoints.get(0));
                historyStartMarker = map.addMarker(startMarkerOpt);
            } else {
                historyStartMarker.setPosition(castedPoints.get(0));
                historyStartMarker.setVisible(historyVisible == null || historyVisible);
            }

            if (historyEndMarker == null) {
                MarkerOptions endMarkerOpt = new MarkerOptions()
                        .anchor(0.5f, 1f)
                        .zIndex(0)
                        .visible(historyVisible == null || historyVisible)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end_point_pin))
                        .position(castedPoints.get(castedPoints.size() - 1));
                historyEndMarker = map.addMarker(endMarkerOpt);
            } else {
                historyEndMarker.setPosition(castedPoints.get(castedPoints.size() - 1));
                historyEndMarker.setVisible(historyVisible == null || historyVisible);
            }
        }

        int size = castedPoints.size();
        // Logs the pins' actual positions, or null for a pin that has never been placed.
        LatLng start = historyStartMarker == null ? null : historyStartMarker.getPosition();
        LatLng end = historyEndMarker == null ? null : historyEndMarker.getPosition();
        JaLog.infoLazy(TAG, () -> historyPointsMessage(size, isUpdate, start, end));
    }

    /**
     * Removes the live line and both live markers, reports bearing 0, and resets liveVisible so
     * the next live route is created visible.
     */
    public void clearLiveRoute() {
        if (liveLine != null) {
            liveLine.remove();
            liveLine = null;
        }
        if (liveStartMarker != null) {
            liveStartMarker.remove();
            liveStartMarker = null;
        }
        if (liveEndMarker != null) {
            liveEndMarker.remove();
            liveEndMarker = null;
        }
        if (headingListener != null)
            headingListener.onBearingChanged(0);
        liveVisible = null;
        JaLog.infoLazy(TAG, () -> cleanLivePointsMessage());
    }

    /**
     * Also removes the playback car marker because it belongs to the history group, and resets
     * historyVisible so new history overlays start visible.
     */
    public void clearHistoryRoute() {
        if (historyLine != null) {
            historyLine.remove();
            historyLine = null;
        }
        if (historyStartMarker != null) {
            historyStartMarker.remove();
            historyStartMarker = null;
        }
        if (historyEndMarker != null) {
            historyEndMarker.remove();
            historyEndMarker = null;
        }
        if (liveCarMarker != null) {
            liveCarMarker.remove();
            liveCarMarker = null;
        }
        if (headingListener != null)
            headingListener.onBearingChanged(0);
        historyVisible = null;
        JaLog.infoLazy(TAG, () -> clearHistoryPointsMessage());
    }

    /**
     * Leaves both route groups and the listener untouched.
     */
    public void clearCurrentPoint() {
        if (currentPoint != null) {
            currentPoint.remove();
            currentPoint = null;
        }
        if (accuracyCircle != null) {
            accuracyCircle.remove();
            accuracyCircle = null;
        }
        JaLog.infoLazy(TAG, () -> cleanCurrentPointMessage());
    }

    /**
     * Stores the flag for overlays created later and applies it now to every existing history
     * overlay, the playback car marker included.
     */
    public void setHistoryVisible(boolean visible) {
        historyVisible = visible;
        if (historyLine != null)
            historyLine.setVisible(visible);
        if (historyStartMarker != null)
            historyStartMarker.setVisible(visible);
        if (historyEndMarker != null)
            historyEndMarker.setVisible(visible);
        if (liveCarMarker != null)
            liveCarMarker.setVisible(visible);
        JaLog.infoLazy(TAG, () -> historyLineVisibleMessage(visible));
    }

    /**
     * The playback car marker is not affected here, since it follows the history flag.
     */
    public void setLiveVisible(boolean visible) {
        JaLog.infoLazy(TAG, () -> livePointVisibleMessage(visible));
        liveVisible = visible;
        if (liveLine != null)
            liveLine.setVisible(visible);
        if (liveStartMarker != null)
            liveStartMarker.setVisible(visible);
        if (liveEndMarker != null)
            liveEndMarker.setVisible(visible);
    }

    /**
     * Places or moves the playback car marker, drawn at zIndex 2 above the route lines at 1.
     */
    public void updateLiveCarMarker(@NonNull LatLng location) {
        LatLng castedLocation = CoordinateConverter.toGcjIfInChina(location);
        // Defaults to the previous rotation, or 0 on first placement.
        float bearing = liveCarMarker == null
                ? 0
                : liveCarMarker.getRotation();

        // Heading towards the next point of the history route, if the location lies on it
        if (historyLine != null) {
            List<LatLng> points = historyLine.getPoints();
            // indexOf relies on LatLng equality, so the converted location must exactly match a
            // stored route point; for example matching point 3 of 10 turns the car toward point 4,
            // while the last point or an off-route location keeps the old bearing.
            int pos = points.indexOf(castedLocation);
            if (pos >= 0 && pos + 1 < points.size()) {
                LatLng nextPoint = points.get(pos + 1);
                double distanceInMeter = SphericalUtil.computeDistanceBetween(castedLocation, nextPoint);
                JaLog.infoLazy(TAG, () -> historyDistanceMessage(distanceInMeter));
                // Uses the same 5-metre threshold as the live end marker, so very close
                // consecutive points keep the previous bearing.
                if (distanceInMeter > 5)
                    bearing = (float) SphericalUtil.computeHeading(castedLocation, nextPoint);
            }
        }

        if (liveCarMarker == null) {
            MarkerOptions pointOpt = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.live_ico_car_red))
                    .rotation(bearing)
                    .position(castedLocation)
                    .visible(historyVisible == null || historyVisible)
                    .zIndex(2);
            liveCarMarker = map.addMarker(pointOpt);
        } else {
            liveCarMarker.setPosition(castedLocation);
            liveCarMarker.setRotation(bearing);
            liveCarMarker.setVisible(historyVisible == null || historyVisible);
        }
        // Reports the bearing on every call, whether or not it changed.
        if (headingListener != null)
            headingListener.onBearingChanged(bearing);
        JaLog.infoLazy(TAG, () -> historyCurrentPointMessage(castedLocation));
    }

    /** Removes the car marker that updateLiveCarMarker placed, leaving the history route. */
    public void clearPlaybackPoint() {
        // Does not notify the heading listener, unlike clearHistoryRoute, which reports 0.
        if (liveCarMarker != null) {
            liveCarMarker.remove();
            liveCarMarker = null;
        }
    }

    /**
     * Returns the actual visibility of the first history overlay found in this order; with none,
     * the stored flag decides and an unset flag reads as false, although new overlays would be
     * created visible.
     */
    public boolean isHistoryVisible() {
        if (historyLine != null)
            return historyLine.isVisible();
        else if (historyStartMarker != null)
            return historyStartMarker.isVisible();
        else if (historyEndMarker != null)
            return historyEndMarker.isVisible();
        else if (liveCarMarker != null)
            return liveCarMarker.isVisible();
        else
            return (historyVisible != null && historyVisible);
    }

    /**
     * Checks the live line, then the start marker; otherwise the stored flag decides, with an
     * unset flag read as false.
     */
    public boolean isLiveVisible() {
        if (liveLine != null)
            return liveLine.isVisible();
        else if (liveStartMarker != null)
            return liveStartMarker.isVisible();
        else if (liveEndMarker != null)
            liveEndMarker.isVisible();
        return (liveVisible != null && liveVisible);
    }

    /**
     * Only camera moves use this listener; passing null stops the callbacks.
     */
    public void setListener(@Nullable MapCameraListener listener) {
        this.listener = listener;
    }

    /**
     * Each gesture setter toggles one gesture type directly on the map's UiSettings; no state is
     * kept in this class.
     */
    public void setRotateEnabled(boolean visible) {
        map.getUiSettings().setRotateGesturesEnabled(visible);
    }

    public void setScrollEnabled(boolean visible) {
        map.getUiSettings().setScrollGesturesEnabled(visible);
    }

    public void setZoomEnabled(boolean visible) {
        map.getUiSettings().setZoomGesturesEnabled(visible);
    }

    /**
     * Converts the location and keeps the current bearing and tilt; a null location keeps the
     * current target, so only the zoom changes.
     */
    public void moveCameraToLocation(@Nullable LatLng latLng,
                                     @FloatRange(from = 2, to = 21) float zoom,
                                     boolean isAnimate) {
        moveCameraToLocationKeepOrientation(latLng, zoom, isAnimate, true);
    }

    /**
     * canConvert false skips the conversion and sends the location to the camera as given.
     */
    public void moveCameraToLocationKeepOrientation(@Nullable LatLng latLng,
                                                    @FloatRange(from = 2, to = 21) float zoom,
                                                    boolean isAnimate,
                                                    boolean canConvert) {
        moveCameraTo(
                latLng,
                zoom,
                map.getCameraPosition().bearing,
                map.getCameraPosition().tilt,
                isAnimate,
                canConvert
        );
    }

    /**
     * Keeps the current zoom and tilt and changes only target and bearing.
     */
    public void moveCameraToLocationBearing(@Nullable LatLng latLng,
                                            @FloatRange(from = 0, to = 359) float bearing,
                                            boolean isAnimate) {
        moveCameraToLocationBearingFull(latLng, bearing, isAnimate, true);
    }

    public void moveCameraToLocationBearingFull(@Nullable LatLng latLng,
                                                @FloatRange(from = 0, to = 359) float bearing,
                                                boolean isAnimate,
                                                boolean canConvert) {
        moveCameraTo(
                latLng,
                map.getCameraPosition().zoom,
                bearing,
                map.getCameraPosition().tilt,
                isAnimate,
                canConvert
        );
    }

    /**
     * Offsets are in metres and the given location is converted after the offset is applied.
     */
    public void panCamera(@NonNull LatLng location, float rightOffset, float topOffset, boolean isAnimate) {
        panCameraAnimated(location, rightOffset, topOffset, isAnimate, true);
    }

    public void panCameraAnimated(@NonNull LatLng location, float rightOffset, float topOffset, boolean isAnimate, boolean canConvert) {
        // Shift the target east by rightOffset metres, then south by topOffset metres
        LatLng movedLocation = SphericalUtil.computeOffset(
                SphericalUtil.computeOffset(
                        location,
                        rightOffset,
                        90
                ),
                topOffset,
                180
        );

        // For example rightOffset 100 and topOffset 50 put the target 100 m east and 50 m south,
        // so with bearing 0 the given location shows left of and above the screen centre.
        moveCameraTo(
                movedLocation,
                map.getCameraPosition().zoom,
                map.getCameraPosition().bearing,
                map.getCameraPosition().tilt,
                isAnimate,
                canConvert
        );
    }

    /**
     * Copies the current camera position and overrides target, zoom, bearing and tilt; a null
     * location leaves the target where it is.
     */
    private void moveCameraTo(@Nullable LatLng location, float zoom, float bearing, float tilt, boolean isAnimate, boolean canConvert) {
        if (location != null && canConvert)
            location = CoordinateConverter.toGcjIfInChina(location);

        CameraPosition pos = CameraPosition.builder(map.getCameraPosition())
                .target(location == null ? map.getCameraPosition().target : location)
                .zoom(zoom)
                .bearing(bearing)
                .tilt(tilt)
                .build();
        // isAnimate picks an animated transition; otherwise the camera jumps at once.
        if (isAnimate)
            map.animateCamera(CameraUpdateFactory.newCameraPosition(pos));
        else
            map.moveCamera(CameraUpdateFactory.newCameraPosition(pos));
    }

    /**
     * Each log helper builds one message and is called only inside the lambdas handed to
     * JaLog.infoLazy.
     */
    private static String currentPointMessage(LatLng castedPoint, double accuracy) {
        return "addOrUpdateCurrentPoint: " + castedPoint + " / " + accuracy;
    }

    private static String historyPointsMessage(int size, boolean isUpdate, LatLng start, LatLng end) {
        return "addOrUpdateHistoryPoints: " + size + " / " + isUpdate + " / " + start + " / " + end;
    }

    private static String cleanCurrentPointMessage() {
        return "cleanCurrentPoint";
    }

    private static String cleanLivePointsMessage() {
        return "cleanLivePoints";
    }

    private static String clearHistoryPointsMessage() {
        return "clearHistoryPoints";
    }

    private static String historyLineVisibleMessage(boolean visible) {
        return "setHistoryLineVisible: " + visible;
    }

    private static String livePointVisibleMessage(boolean visible) {
        return "setLivePointVisible: " + visible;
    }

    /**
     * The distance is in metres, from SphericalUtil.computeDistanceBetween.
     */
    private static String historyDistanceMessage(double distance) {
        return "[updateHistoryCurrentPoint] distance: " + distance;
    }

    private static String historyCurrentPointMessage(LatLng point) {
        return "updateHistoryCurrentPoint: " + point;
    }

    /**
     * The distance is in metres between the last two live route points.
     */
    private static String livePointsDistanceMessage(double distance) {
        return "[addLivePoints] distance: " + distance;
    }

    private static String addLivePointsMessage(int size) {
        return "addLivePoints: " + size;
    }
}
