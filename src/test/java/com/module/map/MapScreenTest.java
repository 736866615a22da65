/*
 * Exercises the map module under Robolectric with a GoogleMap that records camera moves, markers
 * and polylines, so each test reads back what was drawn. Before each test the module manager's
 * second init step runs as at program start, and afterwards the Places client's added places are
 * cleared so they don't carry into the next test. Page tests build MapActivity, idle the main
 * looper so the fragment and its async map callback run, then press the page's buttons; the other
 * tests call the coordinate, zoom and place helpers directly. Time moves only when the looper
 * shadow is idled, which is how the once-per-second route steps fire.
 */
package com.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.maps.android.SphericalUtil;
import com.module.common.Finger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.map.MapController;
import geo.CoordinateConverter;
import geo.MapZoomUtil;
import geo.PlacesUtil;
import modules.ModuleManager;

/** The map module (live map, location map and geofence pages draw through it) on the map stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {
    /**
     * SAMPLE is where the page's route starts, and it also serves as the centre point for the
     * converter, zoom and place lookups.
     */
    private static final LatLng SAMPLE = new LatLng(28.617994, 77.225989);

    @Before
    public void startModules() {
        // As the program's start does: the map module sets up Places.
        ModuleManager.getInstance().initSecondSteps(RuntimeEnvironment.getApplication());
    }

    @After
    public void clearPlaces() {
        // Places added through the static PlacesClient would otherwise stay visible to later
        // tests.
        PlacesClient.clearPlaces();
    }

    /**
     * getMapAsync delivers through a posted callback; idling the looper runs it, and null is
     * returned if it never fires.
     */
    private static GoogleMap mapOf(GoogleMapFragment fragment) {
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        ShadowLooper.idleMainLooper();
        return map[0];
    }

    @Test
    public void mapPageDrawsTheRouteAndItsButtonsWork() {
        ActivityController<MapActivity> c = Robolectric.buildActivity(MapActivity.class).setup();
        // Idling runs the work that setup posted, so the fragment exists before it is looked up by
        // tag.
        ShadowLooper.idleMainLooper();
        MapActivity activity = c.get();
        GoogleMapFragment fragment = (GoogleMapFragment) activity.getSupportFragmentManager().findFragmentByTag("map_tag");
        GoogleMap map = mapOf(fragment);

        // The controller placed the camera, and the route's start marker sits on the sample point.
        assertEquals(SAMPLE, map.getCameraMoves().get(0).target);
        // The first camera move is checked exactly: zoom 16 with no tolerance.
        assertEquals(16f, map.getCameraMoves().get(0).zoom, 0f);
        assertEquals(1, map.getPolylines().size());
        assertEquals(SAMPLE, map.getMarkers().get(0).getPosition());

        // Each second a 1 km step is appended (with the point it starts from): the car marker
        // appears at the route's end.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        assertEquals(3, route.size());
        Marker car = map.getMarkers().get(1);
        assertEquals(R.mipmap.live_ico_car_red, car.getIconResource());
        assertEquals(route.get(2), car.getPosition());
        assertEquals(1000, SphericalUtil.computeDistanceBetween(route.get(1), route.get(2)), 1);
        // The heading of that last gap is the expected rotation for both the car and the compass
        // needle, within 0.01 degrees.
        float heading = (float) SphericalUtil.computeHeading(route.get(1), route.get(2));
        assertEquals(heading, car.getRotation(), 0.01f);
        // The compass needle follows the car's heading; a tap turns the camera back to north.
        View needle = fragment.getView().findViewById(R.id.compass_point_iv);
        assertEquals(heading, needle.getRotation(), 0.01f);
        // performClick runs the listener directly, without the touch position that Finger.tap uses
        // in the next test.
        fragment.getView().findViewById(R.id.compass_fl).performClick();
        CameraPosition last = map.getCameraPosition();
        assertEquals(0f, last.bearing, 0f);

        // Fullscreen toggles the map's height and the button's state.
        View screen = fragment.getView().findViewById(R.id.screen_iv);
        screen.performClick();
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, activity.findViewById(R.id.map_container).getLayoutParams().height);
        // The Boolean tag on the button records that fullscreen is on.
        assertEquals(Boolean.TRUE, screen.getTag());
        screen.performClick();
        // The second click only has to move the height off MATCH_PARENT; its exact value is not
        // checked.
        assertNotEquals(LinearLayout.LayoutParams.MATCH_PARENT, activity.findViewById(R.id.map_container).getLayoutParams().height);

        fragment.getView().findViewById(R.id.close_iv).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The page's back, fullscreen and compass keys lie on the map, and a tap at their place does their job. */
    @Test
    public void mapPageKeysAreShownAndTakeTaps() {
        ActivityController<MapActivity> c = Robolectric.buildActivity(MapActivity.class).setup();
        ShadowLooper.idleMainLooper();
        View map = c.get().getSupportFragmentManager().findFragmentByTag("map_tag").getView();
        assertTrue(map.findViewById(R.id.compass_fl).isShown());
        Finger.tap(map.findViewById(R.id.screen_iv));
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, c.get().findViewById(R.id.map_container).getLayoutParams().height);
        Finger.tap(map.findViewById(R.id.close_iv));
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void historyRouteCarFacesTheNextPointAndClearsAlone() {
        ActivityController<MapActivity> c = Robolectric.buildActivity(MapActivity.class).setup();
        ShadowLooper.idleMainLooper();
        GoogleMapFragment fragment = (GoogleMapFragment) c.get().getSupportFragmentManager().findFragmentByTag("map_tag");
        GoogleMap map = mapOf(fragment);
        // A second controller draws on the same map, so marker counts are compared against before,
        // which includes what the page already drew.
        MapController controller = new MapController(RuntimeEnvironment.getApplication(), map, null);

        LatLng a = new LatLng(48.8566, 2.3522);
        LatLng b = new LatLng(48.8600, 2.3522);
        // b2 lies 0.00001 degrees of latitude north of b, about 1.1 m, while a to b is about 380 m
        // due north.
        LatLng b2 = new LatLng(48.86001, 2.3522);
        int before = map.getMarkers().size();
        controller.updateHistoryRoute(Arrays.asList(a, b, b2), false);
        // The three history points add two markers.
        assertEquals(before + 2, map.getMarkers().size());

        // On the route the car heads for the next point; 1 m to the next point is too short to turn.
        controller.updateLiveCarMarker(a);
        Marker car = map.getMarkers().get(map.getMarkers().size() - 1);
        // At a the next point b lies on the same longitude, so the car faces north, 0 degrees
        // within 0.5.
        assertEquals(0f, car.getRotation(), 0.5f);
        controller.updateLiveCarMarker(b);
        // At b the next point b2 is only about 1.1 m away, so the rotation stays at 0.
        assertEquals(0f, car.getRotation(), 0.5f);
        LatLng east = new LatLng(48.8600, 2.3600);
        // With east passed under the true flag, the car at b2 turns toward it: nearly the same
        // latitude, 0.0078 degrees east, so a heading near 90, checked within 1.
        controller.updateHistoryRoute(Arrays.asList(east), true);
        controller.updateLiveCarMarker(b2);
        assertEquals(90f, car.getRotation(), 1f);

        assertTrue(controller.isHistoryVisible());
        controller.setHistoryVisible(false);
        // Hiding the history also hides the car marker.
        assertFalse(car.isVisible());
        controller.clearPlaybackPoint();
        // Only the car is removed; the two history markers remain, keeping the count at before +
        // 2.
        assertFalse(map.getMarkers().contains(car));
        assertEquals(before + 2, map.getMarkers().size());
        // Two polylines remain: the page's own route and one added through the controller.
        assertEquals(1, map.getPolylines().size() - 1);
    }

    @Test
    public void chinaPointsAreShiftedForTheMapAndBack() {
        LatLng beijing = new LatLng(39.9087, 116.3975);
        LatLng gcj = CoordinateConverter.toGcjIfInChina(beijing);
        double shift = SphericalUtil.computeDistanceBetween(beijing, gcj);
        // The shifted point must land between 100 and 1000 m from the original, and converting
        // back must come within 0.5 m.
        assertTrue(shift > 100 && shift < 1000);
        LatLng back = CoordinateConverter.gcjToWgs84(gcj);
        assertTrue(SphericalUtil.computeDistanceBetween(beijing, back) < 0.5);
        LatLng paris = new LatLng(48.8566, 2.3522);
        // Equality here is exact, so Paris, SAMPLE and Hong Kong must come back with the same
        // doubles.
        assertEquals(paris, CoordinateConverter.toGcjIfInChina(paris));
        assertEquals(SAMPLE, CoordinateConverter.toGcjIfInChina(SAMPLE));
        LatLng hongKong = new LatLng(22.3193, 114.1694);
        assertEquals(hongKong, CoordinateConverter.toGcjIfInChina(hongKong));
    }

    @Test
    public void geofenceRadiusAndZoomAreInverse() {
        float zoom = MapZoomUtil.getZoomLevel(RuntimeEnvironment.getApplication(), SAMPLE, 500, 300);
        // metersToPixels, given the zoom found and the same 300, gives back 500 within 1, so the
        // two calls invert each other.
        assertEquals(500, MapZoomUtil.metersToPixels(RuntimeEnvironment.getApplication(), SAMPLE, zoom, 300), 1);
        // A bigger fence needs a smaller zoom; no distance gives no zoom.
        assertTrue(MapZoomUtil.getZoomLevel(RuntimeEnvironment.getApplication(), SAMPLE, 5000, 300) < zoom);
        // A distance of 0 yields a zoom of 0 rather than a huge value.
        assertEquals(0f, MapZoomUtil.getZoomLevel(RuntimeEnvironment.getApplication(), SAMPLE, 0, 300), 0f);
    }

    @Test
    public void addressLookupTakesTheNearestPlaceInTheRadius() {
        // The far place is 2500 m due north of SAMPLE and the near one 200 m due east.
        PlacesClient.addPlace(new Place("far", "Far Road 9", SphericalUtil.computeOffset(SAMPLE, 2500, 0)));
        PlacesClient.addPlace(new Place("near", "Near Street 1", SphericalUtil.computeOffset(SAMPLE, 200, 90)));
        List<String> answers = new ArrayList<>();
        // A 3000 m radius holds both places and the nearer one wins; a 100 m radius holds neither,
        // so the callback gets false and null.
        PlacesUtil.searchPlaceId(SAMPLE, 3000.0, (found, address) -> answers.add(found + " " + address));
        PlacesUtil.searchPlaceId(SAMPLE, 100.0, (found, address) -> answers.add(found + " " + address));
        // Both answers arrive only after the looper is idled, in the order the searches were made.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("true Near Street 1", "false null"), answers);
    }
}
