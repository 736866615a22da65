/*
 * Robolectric tests that open the location tracking page for a camera made ready by
 * DisplayStart.deviceOnline: once for its last parking stop (data_type 1) and once for a trip
 * (data_type 2). Each test polls, idling the main looper, until the page's text fills in, then
 * checks the shown address, times, map marker and zoom. Each test uses its own account and device
 * id.
 */
package com.module.device.display.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.module.common.Finger;
import com.module.common.device.model.cardvr.TraceListItemInfo;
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

import java.util.Calendar;

import hosts.Hosts;
import hosts.start.StandInApp;

/** The location map shows where the dash cam last parked, with the address and times. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class LocationMapJobTest {

    @Test
    public void lastParkingPlaceIsMarkedWithItsAddressAndTime() throws Exception {
        // Same point as latitudeE/longitudeE below; the marker check compares LatLng values
        // exactly.
        LatLng parked = new LatLng(48.8584, 2.2945);
        // This place lies slightly off the parked point, yet its name is the address the page must
        // show.
        PlacesClient.addPlace(new Place("tower", "Champ de Mars, Paris", new LatLng(48.8583, 2.2944)));
        // parking.last: the stop's start and end (UTC seconds) and where the car stood
        DisplayStart.deviceOnline("+919876520011", "CAM-PARK-1", d -> d.property("parking.last", 61, 1,
                "{\"start\":1700000000,\"end\":1700003600,\"latitudeE\":48.8584,\"longitudeE\":2.2945,"
                        + "\"latitudeS\":48.8584,\"longitudeS\":2.2945}"));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), LocationTrackingActivity.class)
                .putExtra("device_id", "CAM-PARK-1").putExtra("data_type", 1);
        LocationTrackingActivity page = Robolectric.buildActivity(LocationTrackingActivity.class, open).setup().get();
        TextView address = page.findViewById(R.id.place_info_text);
        // The address arrives later, so each poll idles the main looper to run the callbacks
        // posted meanwhile.
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return "Champ de Mars, Paris".contentEquals(address.getText());
        }, 10000));
        assertEquals(page.getString(R.string.map_last_parking_location),
                ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The stop lasts 1700003600 - 1700000000 = 3600 seconds, so the end reads one hour after
        // the start.
        TextView time = page.findViewById(R.id.parking_time_text);
        assertEquals(View.VISIBLE, time.getVisibility());
        // both ends fall on 14 Nov 2023 (UTC), so the start shows its time only
        assertEquals(page.getString(R.string.map_time_date) + ": 22:13 - 23:13 - 14-11-2023", time.getText().toString());

        // The map fragment is looked up by its class's simple name used as the tag.
        GoogleMapFragment fragment = (GoogleMapFragment) page.getSupportFragmentManager()
                .findFragmentByTag(GoogleMapFragment.class.getSimpleName());
        // A one-element array lets the lambda hand the map out, since a captured local must be
        // effectively final.
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        // Runs the posted getMapAsync callback so map[0] is set before use.
        ShadowLooper.idleMainLooper();
        assertEquals(parked, map[0].getMarkers().get(0).getPosition());
        assertEquals(17f, map[0].getCameraPosition().zoom, 0f);

        // the title's back key shows its arrow and closes the map
        ImageView back = page.findViewById(R.id.iv_title_back);
        assertNotNull(back.getDrawable());
        Finger.tap(back);
        // Checked right after the tap with no looper idle, so the page must finish synchronously.
        assertTrue(page.isFinishing());
    }

    /** A trip driven across midnight shows its range as two times of day. */
    @Test
    public void tripAcrossMidnightShowsItsTimes() throws Exception {
        DisplayStart.deviceOnline("+919876520012", "CAM-TRIP-2", d -> { });
        // Uses the JVM's default time zone, so the expected texts below are in that zone's local
        // time.
        Calendar start = Calendar.getInstance();
        start.set(2023, Calendar.NOVEMBER, 14, 23, 50, 0);
        // The seconds field is set to 0; the current milliseconds kept by getInstance are dropped
        // by this division.
        long startSec = start.getTimeInMillis() / 1000;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LocationTrackingActivity.class)
                .putExtra("device_id", "CAM-TRIP-2").putExtra("data_type", 2)
                .putExtra("extra_data", new TraceListItemInfo(startSec, startSec + 1800));
        LocationTrackingActivity page = Robolectric.buildActivity(LocationTrackingActivity.class, open).setup().get();
        TextView date = page.findViewById(R.id.tracking_date_text);
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return date.getText().length() > 0;
        }, 10000));
        // The date line shows only the start's day, not the end's.
        assertEquals("14-11 2023", date.getText().toString());
        assertEquals("23:50 - 00:20", ((TextView) page.findViewById(R.id.tracking_time_text)).getText().toString());
    }
}
