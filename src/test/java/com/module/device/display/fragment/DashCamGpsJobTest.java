/*
 * Brings a dash cam online with its GPS switch off and an empty GPS dataset, opens its live map
 * page, and waits for the offline banner with the GPS-off tip. Tapping the tip opens a dialog
 * whose positive button must read "Turn on GPS"; its click must hide the banner and leave the
 * cam's gpsswitch property reading true. The test then pushes a GPS fix to the device and polls
 * the Google map for a visible route and a camera centred on the fix. The screen field is shared
 * with the @After method, which closes the page however the test ends.
 */
package com.module.device.display.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.module.device.display.DisplayStart;
import com.module.device.display.activity.CommonDisplayActivity;
import com.module.display.R;
import com.module.map.GoogleMapFragment;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import hosts.Hosts;
import hosts.device.FakeDevice;
import hosts.start.StandInApp;

/**
 * A dash cam whose GPS is off shows "GPS is off" over its live map; the user's tap on the
 * prompt and its "Turn on GPS" switch the cam's GPS on, and the prompt goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class DashCamGpsJobTest {
    private ActivityController<CommonDisplayActivity> screen;

    /**
     * Runs after a failed assertion too, so the page never outlives its test.
     */
    @After
    public void signOut() {
        DisplayStart.close(screen);
    }

    @Test
    public void theUserTurnsTheDashCamGpsOnFromTheLiveMap() throws Exception {
        FakeDevice cam = DisplayStart.deviceOnline("+919876524101", "CAM-GPSSW-1", d -> {
            d.tags.add("camera_dash");
            d.property("DashCameraSetting.gpsswitch", 30201, 4, false)
                    .property("gps.dataset", 64, 1, "{}");
        });
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommonDisplayActivity.class)
                .putExtra("device_id", "CAM-GPSSW-1").putExtra("channel", 0).putExtra("from", 9);
        screen = Robolectric.buildActivity(CommonDisplayActivity.class, open).setup();
        View banner = screen.get().findViewById(R.id.map_offline_cl);
        TextView tip = screen.get().findViewById(R.id.offline_tip_tv);
        // Tasks posted to the main looper run only when it is idled, so each poll idles it before
        // reading the banner.
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return banner.getVisibility() == View.VISIBLE;
        }, 20000));
        // The tip's own text is the failure message; startsWith allows more text after the GPS-off
        // string.
        assertTrue(tip.getText().toString(), tip.getText().toString().startsWith(
                screen.get().getString(R.string.geofence_device_gps_close)));

        tip.performClick();
        ShadowLooper.idleMainLooper();
        Dialog ask = ShadowDialog.getLatestDialog();
        TextView turnOn = ask.findViewById(com.module.common.R.id.tv_positive);
        assertEquals(screen.get().getString(R.string.geofence_turn_on_gps), turnOn.getText().toString());
        turnOn.performClick();

        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return banner.getVisibility() == View.GONE;
        }, 10000));
        assertEquals("true", cam.getProperty("DashCameraSetting.gpsswitch").value.toString());

        // the cam now reports where it is: the map shows its route and moves there
        GoogleMap[] map = new GoogleMap[1];
        ((GoogleMapFragment) screen.get().getSupportFragmentManager().findFragmentByTag("map_tag")).getMapAsync(m -> map[0] = m);
        LatLng here = new LatLng(48.8584, 2.2945);
        boolean shown = false;
        // Up to 30 rounds, each pushing a fix stamped with the current second and then waiting
        // 1000 ms, about 30 s in all; a fix sent before the page listens is simply sent again.
        for (int i = 0; i < 30 && !shown; i++) {
            Hosts.shared().devices.changeOnDevice(cam, "gps.dataset", "{\"latitude\":48.8584,\"longitude\":2.2945,\"speed\":0,\"time\":"
                    + (System.currentTimeMillis() / 1000) + ",\"status\":1}");
            shown = Hosts.waitFor(() -> {
                ShadowLooper.idleMainLooper();
                return map[0] != null && !map[0].getPolylines().isEmpty() && map[0].getPolylines().get(0).isVisible();
            }, 1000);
        }
        assertTrue(shown);
        // LatLng equality compares the values, so the map must centre on exactly the pushed
        // coordinates.
        assertEquals(here, map[0].getCameraPosition().target);
    }
}
