package com.module.device.display.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.device.display.DisplayStart;
import com.module.device.display.activity.CarDvrGalleryActivity;
import com.module.display.R;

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

/** D12: the dash-cam gallery's SD-card tab, or its cloud tab, lists the recordings of the chosen day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class CarDvrGalleryJobTest {

    @Test
    public void sdCardTabListsTheDaysRecordings() throws Exception {
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400 - 86400;
        DisplayStart.deviceOnline("+919876520061", "CAM-DVR-1", d -> d
                .record(new FakeDevice.Record(0, day + 3600, 600, 1))
                .record(new FakeDevice.Record(0, day + 7200, 300, 1))
                .record(new FakeDevice.Record(0, day - 86400 + 100, 300, 1)));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), CarDvrGalleryActivity.class)
                .putExtra("device_id", "CAM-DVR-1").putExtra("channel", 0)
                .putExtra("key_select_info_time", (day + 1000) * 1000L);
        CarDvrGalleryActivity page = Robolectric.buildActivity(CarDvrGalleryActivity.class, open).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_gallery);
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }, 15000));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.ll_empty_view).getVisibility());
    }

    @Test
    public void cloudTabListsTheDaysCloudRecordings() throws Exception {
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400;
        Hosts hosts = Hosts.shared();
        hosts.cloudState.bindService("CAM-DVR-2", 0, 30);
        DisplayStart.deviceOnline("+919876520062", "CAM-DVR-2",
                d -> d.property("DashCameraSetting.gpsswitch", 30201, 4, true));
        hosts.cloudRecording("CAM-DVR-2", 0, day + 600, 30);
        hosts.cloudRecording("CAM-DVR-2", 0, day + 4000, 20);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), CarDvrGalleryActivity.class)
                .putExtra("device_id", "CAM-DVR-2").putExtra("channel", 0).putExtra("is_cloud", true)
                .putExtra("key_select_info_time", (day + 100) * 1000L);
        CarDvrGalleryActivity page = Robolectric.buildActivity(CarDvrGalleryActivity.class, open).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_gallery);
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }, 15000));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(page.getString(R.string.playback_cloud),
                ((TextView) page.findViewById(R.id.tab_sd_card)).getText().toString());
    }
}
