package com.module.device.display.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.module.common.Finger;
import com.module.device.display.DisplayStart;
import com.module.display.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import hosts.Hosts;
import hosts.device.FakeDevice;
import hosts.start.StandInApp;

/**
 * The tracking history lists today's trips, each an ignition on paired with the ignition off
 * of the same id in the device's property history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class TrackingHistoryJobTest {

    @Test
    public void todaysTripsAreListedFromTheIgnitionHistory() throws Exception {
        FakeDevice cam = DisplayStart.deviceOnline("+919876520021", "CAM-TRIP-1", d -> d
                .property("ignite.on", 62, 1, "{}")
                .property("ignite.off", 63, 1, "{}"));
        long now = System.currentTimeMillis() / 1000;
        long start = now - now % 86400 + 60;
        // two trips today; the second ignition is still on, so only one trip is complete
        ignite(cam, "ignite.on", start, 1);
        ignite(cam, "ignite.off", start + 1800, 1);
        ignite(cam, "ignite.on", start + 3600, 2);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), TrackingHistoryActivity.class)
                .putExtra("device_id", "CAM-TRIP-1");
        TrackingHistoryActivity page = Robolectric.buildActivity(TrackingHistoryActivity.class, open).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 0;
        }, 10000));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.prompt_layout).getVisibility());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(page.getString(R.string.device_tracking_history),
                ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // the title bar lies below the coloured status bar laid over the window's top
        int[] back = new int[2];
        page.findViewById(R.id.back_icon).getLocationInWindow(back);
        assertTrue(back[1] >= BarUtils.getStatusBarHeight());
        // the trip's row: its time span over its length, then tapped, its route on the map
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        TextView hours = row.findViewById(R.id.hour_tv);
        assertTrue(hours.getText().length() > 0);
        int[] time = new int[2];
        int[] length = new int[2];
        row.findViewById(R.id.time_tv).getLocationOnScreen(time);
        hours.getLocationOnScreen(length);
        assertTrue(time[1] + row.findViewById(R.id.time_tv).getHeight() <= length[1]);
        Finger.tap(row);
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LocationTrackingActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(2, route.getIntExtra("data_type", -1));

        // yesterday, picked in the calendar, had no trips: the page says so
        DisplayStart.pickDay(page.findViewById(R.id.calendar_icon), now / 86400 - 1);
        TextView words = page.findViewById(R.id.empty_tv);
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return words.isShown();
        }, 10000));
        assertEquals(page.getString(R.string.tracking_history_no_today), words.getText().toString());
        Finger.tap(page.findViewById(R.id.back_icon));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anIgnitionReportedAsABareTimeEndsTheLoading() throws Exception {
        FakeDevice cam = DisplayStart.deviceOnline("+919876536050", "CAM-TRIP-50", d -> d
                .property("ignite.on", 62, 1, "{}")
                .property("ignite.off", 63, 1, "{}"));
        // this ignition comes in the history as its time alone, not as an object with its id
        Hosts.shared().devices.changeOnDevice(cam, "ignite.on", System.currentTimeMillis() / 1000 - 60);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), TrackingHistoryActivity.class)
                .putExtra("device_id", "CAM-TRIP-50");
        TrackingHistoryActivity page = Robolectric.buildActivity(TrackingHistoryActivity.class, open).setup().get();
        // the page stops loading and shows that there are no trips
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return !ShadowDialog.getLatestDialog().isShowing()
                    && page.findViewById(R.id.recycler_view).getVisibility() == View.GONE;
        }, 10000));
        assertTrue(page.findViewById(R.id.empty_tv).isShown());
    }

    /** The device reports an ignition change, which goes into its property history. */
    private static void ignite(FakeDevice cam, String name, long time, int id) throws Exception {
        Hosts.shared().devices.changeOnDevice(cam, name, "{\"" + name + "\":" + time + ",\"ignite.id\":" + id + "}");
    }
}
