package com.module.device.display.activity.videodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.common.Finger;
import com.module.device.display.DisplayStart;
import com.module.device.display.pojo.RecordItemDetailInfo;
import com.module.display.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import hosts.Hosts;
import hosts.camera.P2pDevices;
import hosts.device.FakeDevice;
import hosts.start.StandInApp;

/**
 * The SD-card download page lists the camera's recordings of the chosen day (by the hour),
 * its calendar marks the days the camera reports as having recordings, and a chosen recording is
 * copied from the camera to the phone.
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

        // The user picks the first recording and downloads it from the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        Finger.tap(page.findViewById(R.id.ic_edit));
        View tile = firstTile(list);
        // the tile's start time and length lie apart on it
        assertFalse(overlap(tile.findViewById(R.id.item_video_download_time_tv),
                tile.findViewById(R.id.item_video_download_duration_tv)));
        Finger.tap(tile);
        // Clear, in the title bar, drops the selection; the user picks the recording again
        Finger.tap(page.findViewById(R.id.tv_title_right));
        assertTrue(BaseVideoDownloadActivity.selectedItems.isEmpty());
        Finger.tap(firstTile(list));
        Finger.tap(page.findViewById(R.id.download_ll));
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive).performClick();
        RecordItemDetailInfo first = page.recordItems.get(0);
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            // the page's queue is done (the download state is shared by the download pages)
            return first.isDownloaded() && BaseVideoDownloadActivity.downloadState == 2;
        }, 20000));
        // the camera copied the clip's whole span: 600 s, in 10 s segments
        assertEquals(60L * P2pDevices.segment(0).length, new File(first.getLocalPath()).length());

        // done; a day with no recordings, picked in the calendar: its words and none of this day's tiles
        Finger.tap(page.findViewById(R.id.opera_ll));
        DisplayStart.pickDay(page.findViewById(R.id.ic_filter), day / 86400 - 2);
        TextView words = page.findViewById(R.id.empty_tv);
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return words.isShown();
        }, 15000));
        assertEquals(page.getString(R.string.meDevice_playback_no_video_thisDay), words.getText().toString());
        assertFalse(list.isShown());
    }

    /** Opened for a device the list does not hold: the page closes, and closing it goes through. */
    @Test
    public void aDeviceNotInTheListClosesThePage() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TFCardVideoDownloadActivity.class)
                .putExtra("device_id", "CAM-SD-GONE").putExtra("channel", 0);
        ActivityController<TFCardVideoDownloadActivity> page =
                Robolectric.buildActivity(TFCardVideoDownloadActivity.class, open).setup();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }

    /** The first recording's tile in the first hour's grid. */
    static View firstTile(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        return ((RecyclerView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_resource_recyclerview)).getChildAt(0);
    }

    static boolean overlap(View a, View b) {
        int[] at = new int[2];
        int[] bt = new int[2];
        a.getLocationOnScreen(at);
        b.getLocationOnScreen(bt);
        return Rect.intersects(new Rect(at[0], at[1], at[0] + a.getWidth(), at[1] + a.getHeight()),
                new Rect(bt[0], bt[1], bt[0] + b.getWidth(), bt[1] + b.getHeight()));
    }
}
