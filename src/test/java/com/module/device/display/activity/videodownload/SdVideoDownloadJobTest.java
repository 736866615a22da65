package com.module.device.display.activity.videodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.module.device.display.DisplayStart;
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

/**
 * D10: the SD-card download page lists the camera's recordings of the chosen day (by the hour),
 * and its calendar marks the days the camera reports as having recordings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class SdVideoDownloadJobTest {

    @Test
    public void listsTheDaysSdRecordings() throws Exception {
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400 - 86400;
        DisplayStart.deviceOnline("+919876520041", "CAM-SD-1", d -> d
                .record(new FakeDevice.Record(0, day + 3600, 600, 1))
                .record(new FakeDevice.Record(0, day + 7200, 300, 2))
                .record(new FakeDevice.Record(0, day - 86400 + 100, 300, 1)));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), TFCardVideoDownloadActivity.class)
                .putExtra("device_id", "CAM-SD-1").putExtra("channel", 0)
                .putExtra("key_download_type", 1).putExtra("key_select_info_time", (day + 1000) * 1000L);
        TFCardVideoDownloadActivity page = Robolectric.buildActivity(TFCardVideoDownloadActivity.class, open).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }, 15000));
        // one group per hour that has recordings, holding that hour's clips
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, page.recordItems.size());
        assertEquals((int) (day + 3600 + 600), page.recordItems.get(0).getEndTime());
        assertEquals((int) (day + 7200 + 300), page.recordItems.get(1).getEndTime());
        // R.CheckRecDay: the chosen day and the day before have recordings, each a whole day
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return page.recordSchedule.size() == 2;
        }, 15000));
        assertEquals((int) (day - 86400), page.recordSchedule.get(0).getStartTime());
        assertEquals((int) day, page.recordSchedule.get(1).getStartTime());
    }
}
