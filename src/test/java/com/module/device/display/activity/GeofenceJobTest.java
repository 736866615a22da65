package com.module.device.display.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.common.Finger;
import com.module.device.display.DisplayStart;
import com.module.display.R;
import com.module.map.GoogleMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import geo.MapZoomUtil;
import hosts.Hosts;
import hosts.device.FakeDevice;
import hosts.start.StandInApp;

/**
 * A dash cam with no geofence; the list page sends the user to the add page, whose form and
 * the location picker save the fence into the device's geo.fence property. A fence on the list is
 * opened from its row and deleted.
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
        Finger.tap(addPage.findViewById(R.id.place_type_school_rb));
        Finger.tap(addPage.findViewById(R.id.trigger_mode_exit_rb));
        Finger.tap(addPage.findViewById(R.id.fence_type_square_rb));
        // name, shape and trigger chosen: Save can be tapped
        assertTrue(addPage.findViewById(R.id.save_btn).isEnabled());
        Finger.tap(addPage.findViewById(R.id.save_btn));
        Intent pick = nextStarted();
        assertEquals(SetGeofenceLocationActivity.class.getName(), pick.getComponent().getClassName());

        // On the picker the user moves the map; the fence takes the map's centre, its radius the
        // ground the square marker covers.
        SetGeofenceLocationActivity picker = Robolectric.buildActivity(SetGeofenceLocationActivity.class, pick).setup().get();
        ShadowLooper.idleMainLooper();
        GoogleMapFragment mapFragment = (GoogleMapFragment) picker.getSupportFragmentManager()
                .findFragmentByTag(GoogleMapFragment.class.getSimpleName());
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(m -> map[0] = m);
        ShadowLooper.idleMainLooper();
        LatLng paris = new LatLng(48.8566, 2.3522);
        map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(paris, 16f));
        // the square's centre and edge show their marks
        assertTrue(((ImageView) picker.findViewById(R.id.geofence_square_dot_iv)).getDrawable() != null
                && picker.findViewById(R.id.geofence_square_point_iv).getWidth() > 0);
        Finger.tap(picker.findViewById(R.id.continue_text));

        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return fences(cam).size() == 1;
        }, 10000));
        JsonObject fence = fences(cam).get(0).getAsJsonObject();
        assertEquals("Home", fence.get("name").getAsString());
        assertEquals(1, fence.get("fence_type").getAsInt());
        assertEquals(1, fence.get("trigger").getAsInt());
        assertEquals(2, fence.get("placeType").getAsInt());
        assertEquals(paris.latitude, fence.get("center_latitude").getAsDouble(), 1e-6);
        assertEquals(paris.longitude, fence.get("center_longitude").getAsDouble(), 1e-6);
        double halfDiagonal = picker.findViewById(R.id.geofence_square_image).getWidth() / Math.sqrt(2);
        assertEquals((int) MapZoomUtil.metersToPixels(picker, paris, 16f, halfDiagonal), fence.get("radius").getAsInt());
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return picker.isFinishing();
        }, 5000));
        // Saved: back to the list page.
        assertEquals(GeofenceActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A fence on the list page: its edit key opens it on the edit page, whose Delete takes it off the device. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void aFenceOpenedFromTheListIsDeletedFromTheDevice() throws Exception {
        FakeDevice cam = DisplayStart.deviceOnline("+919876520002", "CAM-GEO-2", d -> d.property("geo.fence", 60, 1,
                "[{\"name\":\"Home\",\"fence_type\":0,\"trigger\":0,\"radius\":100,"
                        + "\"center_latitude\":48.0,\"center_longitude\":2.0}]"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GeofenceActivity.class).putExtra("device_id", "CAM-GEO-2");
        GeofenceActivity list = Robolectric.buildActivity(GeofenceActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return rows.getChildCount() == 1;
        }, 10000));
        // back, the title and the add key in one row above the fences; a row reads "100 m | Entry"
        View back = list.findViewById(R.id.back_icon);
        View add = list.findViewById(R.id.add_icon);
        int[] b = new int[2], a = new int[2], r = new int[2];
        back.getLocationInWindow(b);
        add.getLocationInWindow(a);
        rows.getLocationInWindow(r);
        assertTrue(b[1] == a[1] && b[1] + back.getHeight() <= r[1]);
        assertEquals("Geofence", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("|", ((TextView) rows.getChildAt(0).findViewById(R.id.split_tv)).getText().toString());
        Finger.tap(add);
        assertEquals(AddGeofenceActivity.class.getName(), nextStarted().getComponent().getClassName());
        Finger.tap(rows.getChildAt(0).findViewById(R.id.edit_iv));
        AddGeofenceActivity edit = Robolectric.buildActivity(AddGeofenceActivity.class, nextStarted()).setup().get();
        // its title; the fence's centre and edge show their marks
        assertEquals("Geofence", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((ImageView) edit.findViewById(R.id.geofence_circle_dot_iv)).getDrawable() != null
                && edit.findViewById(R.id.geofence_circle_point_iv).getWidth() > 0);
        Finger.tap(edit.findViewById(R.id.delete_btn));
        ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive).performClick();
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return fences(cam).size() == 0;
        }, 10000));
    }
}
