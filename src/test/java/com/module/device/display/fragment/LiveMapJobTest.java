package com.module.device.display.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.module.device.display.DisplayStart;
import com.module.device.display.activity.CommonDisplayActivity;
import com.module.device.display.activity.TrackingHistoryActivity;
import com.module.device.display.presenter.LiveMapConfigViewModel;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import hosts.Hosts;
import hosts.device.FakeDevice;
import hosts.start.StandInApp;

/**
 * A dash cam's live view from its Home card (from 9) is the live map: the route since
 * ignition is drawn from the cam's GPS history, and the car moves to each position it reports;
 * its items open the cam's pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class LiveMapJobTest {
    private ActivityController<CommonDisplayActivity> screen;

    @After
    public void close() {
        DisplayStart.close(screen);
    }

    private static String gps(double lat, double lng, long time) {
        return "{\"latitude\":" + lat + ",\"longitude\":" + lng + ",\"speed\":30,\"time\":" + time + ",\"status\":1}";
    }

    @Test
    public void showsTheCarWhereTheDashCamReportsIt() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        FakeDevice cam = DisplayStart.deviceOnline("+919876520073", "CAM-MAP-1", d -> {
            d.tags.add("camera_dash");
            d.property("DashCameraSetting.gpsswitch", 30201, 4, true)
                    .property("ignite.on", 62, 1, "{\"ignite.on\":" + (now - 600) + ",\"ignite.id\":1}")
                    .property("gps.dataset", 64, 1, "{}");
        });
        Hosts.shared().devices.changeOnDevice(cam, "gps.dataset", gps(48.8584, 2.2945, now - 60));

        // Home's card: a dash cam's preview opens the display page with from 9
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommonDisplayActivity.class)
                .putExtra("device_id", "CAM-MAP-1").putExtra("channel", 0).putExtra("from", 9);
        screen = Robolectric.buildActivity(CommonDisplayActivity.class, open).setup();
        GoogleMapFragment fragment = (GoogleMapFragment) screen.get().getSupportFragmentManager().findFragmentByTag("map_tag");
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        // the map is up, the cam's GPS switch and its positions since ignition are loaded
        LiveMapConfigViewModel model = new ViewModelProvider(screen.get()).get(LiveMapConfigViewModel.class);
        boolean loaded = Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return map[0] != null && model.getGpsLiveData().isSwitchOn() && !model.getGpsLiveData().getGpsTrace().isEmpty();
        }, 30000);
        assertTrue("map " + map[0] + ", switch " + model.getGpsLiveData().switchState.getValue()
                + ", trace " + model.getGpsLiveData().getGpsTrace(), loaded);

        // the car moves on (the cam reports its position every second): the new position ends the
        // route, the car marker stands there
        LatLng moved = new LatLng(48.86, 2.295);
        boolean shown = false;
        for (int i = 0; i < 30 && !shown; i++) {
            Hosts.shared().devices.changeOnDevice(cam, "gps.dataset", gps(48.86, 2.295, now + i));
            shown = Hosts.waitFor(() -> {
                ShadowLooper.idleMainLooper();
                List<Marker> markers = map[0].getMarkers();
                return !markers.isEmpty() && moved.equals(markers.get(markers.size() - 1).getPosition());
            }, 1000);
        }
        assertTrue(shown);
        assertEquals(1, map[0].getPolylines().size());
        List<LatLng> route = map[0].getPolylines().get(0).getPoints();
        assertEquals(new LatLng(48.8584, 2.2945), route.get(0));
        assertEquals(moved, route.get(route.size() - 1));
        assertEquals(moved, map[0].getCameraPosition().target);

        // the bar over the map holds no icons that do nothing; its "Live" goes to the live view
        for (int icon : new int[] {R.id.record_iv, R.id.screenshot_iv, R.id.call_iv}) {
            assertFalse(screen.get().findViewById(icon).isShown());
        }
        TextView live = screen.get().findViewById(R.id.go_live_tv);
        assertTrue(live.isShown() && "Live".contentEquals(live.getText()) && live.performClick());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonDisplayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("from", -1));
    }

    @Test
    public void trackingHistoryItemOpensTheTrackingHistory() throws Exception {
        DisplayStart.deviceOnline("+919876520074", "CAM-MAP-2", d -> d.tags.add("camera_dash"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommonDisplayActivity.class)
                .putExtra("device_id", "CAM-MAP-2").putExtra("channel", 0).putExtra("from", 9);
        screen = Robolectric.buildActivity(CommonDisplayActivity.class, open).setup();
        // the fold button shows the map's items; the user taps "Tracking history" (key 35)
        screen.get().findViewById(R.id.fold_iv).performClick();
        LiveViewJobsTest.tapKey(() -> screen.get().getSupportFragmentManager().findFragmentByTag("CommonDisplayFragment")
                .getChildFragmentManager().findFragmentByTag("LiveMapControlFragment").getView(), 35);
        assertEquals(TrackingHistoryActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
