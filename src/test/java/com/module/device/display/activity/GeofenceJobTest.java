package com.module.device.display.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.device.display.DisplayStart;
import com.module.display.R;
import com.module.map.GoogleMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import hosts.Hosts;
import hosts.device.FakeDevice;
import hosts.start.StandInApp;

/**
 * D16: a dash cam with no geofence; the list page sends the user to the add page, whose form and
 * the location picker save the fence into the device's geo.fence property.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class GeofenceJobTest {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static JsonArray fences(FakeDevice cam) {
        return JsonParser.parseString(cam.getProperty("geo.fence").value.getAsString()).getAsJsonArray();
    }

    @Test
    public void aFenceSavedOnTheAddPagesIsInTheDevicesGeoFenceProperty() throws Exception {
        // geo.fence is a text property holding the fence list as JSON
        FakeDevice cam = DisplayStart.deviceOnline("+919876520001", "CAM-GEO-1",
                d -> d.property("geo.fence", 60, 1, "[]"));

        // The list page reads geo.fence; with none it opens the add page and closes.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GeofenceActivity.class).putExtra("device_id", "CAM-GEO-1");
        GeofenceActivity list = Robolectric.buildActivity(GeofenceActivity.class, open).setup().get();
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return list.isFinishing();
        }, 10000));
        Intent add = nextStarted();
        assertEquals(AddGeofenceActivity.class.getName(), add.getComponent().getClassName());

        AddGeofenceActivity addPage = Robolectric.buildActivity(AddGeofenceActivity.class, add).setup().get();
        ((EditText) addPage.findViewById(R.id.fence_name_et)).setText("Home");
        addPage.findViewById(R.id.place_type_home_rb).performClick();
        addPage.findViewById(R.id.trigger_mode_entry_rb).performClick();
        addPage.findViewById(R.id.fence_type_circle_rb).performClick();
        addPage.findViewById(R.id.save_btn).performClick();
        Intent pick = nextStarted();
        assertEquals(SetGeofenceLocationActivity.class.getName(), pick.getComponent().getClassName());

        // On the picker the user moves the map; the fence takes the map's centre.
        SetGeofenceLocationActivity picker = Robolectric.buildActivity(SetGeofenceLocationActivity.class, pick).setup().get();
        ShadowLooper.idleMainLooper();
        GoogleMapFragment mapFragment = (GoogleMapFragment) picker.getSupportFragmentManager()
                .findFragmentByTag(GoogleMapFragment.class.getSimpleName());
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(m -> map[0] = m);
        ShadowLooper.idleMainLooper();
        LatLng paris = new LatLng(48.8566, 2.3522);
        map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(paris, 16f));
        picker.findViewById(R.id.continue_text).performClick();

        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return fences(cam).size() == 1;
        }, 10000));
        JsonObject fence = fences(cam).get(0).getAsJsonObject();
        assertEquals("Home", fence.get("name").getAsString());
        assertEquals(0, fence.get("fence_type").getAsInt());
        assertEquals(0, fence.get("trigger").getAsInt());
        assertEquals(paris.latitude, fence.get("center_latitude").getAsDouble(), 1e-6);
        assertEquals(paris.longitude, fence.get("center_longitude").getAsDouble(), 1e-6);
        assertTrue(fence.get("radius").getAsInt() >= 30);
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return picker.isFinishing();
        }, 5000));
        // Saved: back to the list page.
        assertEquals(GeofenceActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
