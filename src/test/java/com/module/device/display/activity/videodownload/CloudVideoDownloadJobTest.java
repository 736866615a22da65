package com.module.device.display.activity.videodownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import app.cache2.LocalCacheManager;

import hosts.Hosts;
import hosts.camera.P2pDevices;
import hosts.start.StandInApp;

/**
 * The cloud download page lists the recordings the camera uploaded to cloud storage that day,
 * and a chosen one is saved to the phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class CloudVideoDownloadJobTest {

    @Test
    public void listsTheDaysCloudRecordingsAndSavesAChosenOne() throws Exception {
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400;
        Hosts hosts = Hosts.shared();
        hosts.cloudState.bindService("CAM-CV-1", 0, 30);
        DisplayStart.deviceOnline("+919876520051", "CAM-CV-1", d -> { });
        hosts.cloudRecording("CAM-CV-1", 0, day + 600, 30);
        hosts.cloudRecording("CAM-CV-1", 0, day + 4000, 20);

        CloudVideoDownloadActivity page = openDay("CAM-CV-1", day);
        assertEquals(2, page.recordItems.size());
        // each recording is one playlist in storage, listed with its start and length
        assertEquals((int) (day + 600), page.recordItems.get(0).getStartTime());
        assertEquals((int) (day + 630), page.recordItems.get(0).getEndTime());
        assertEquals((int) (day + 4000), page.recordItems.get(1).getStartTime());

        // The user picks the first recording and downloads it: its segments end up in a local file.
        // The 30 s recording is three 10 s segments, saved one after another.
        assertArrayEquals(segments(3), downloadFirst(page));
    }

    @Test
    public void aSegmentLeftHalfWrittenByAnEarlierDownloadIsSavedWhole() throws Exception {
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400;
        Hosts hosts = Hosts.shared();
        hosts.cloudState.bindService("CAM-CV-36", 0, 30);
        DisplayStart.deviceOnline("+919876536036", "CAM-CV-36", d -> { });
        String playlist = hosts.cloudRecording("CAM-CV-36", 0, day + 600, 20);
        // An earlier download of this recording ended (the app was closed) half way through its
        // second segment, whose cache file still holds those bytes.
        String second = Arrays.stream(new String(hosts.storage.get(hosts.cloudState.recordBucket, playlist),
                StandardCharsets.UTF_8).split("\n")).filter(line -> line.startsWith("http")).toArray(String[]::new)[1];
        File left = LocalCacheManager.getCacheFile("ts.downloading", 12, second);
        left.getParentFile().mkdirs();
        Files.write(left.toPath(), Arrays.copyOf(P2pDevices.segment(1), 1000));

        assertArrayEquals(segments(2), downloadFirst(openDay("CAM-CV-36", day)));
    }

    /** The download page for the camera's channel 0 on the given day, once its list is loaded. */
    private static CloudVideoDownloadActivity openDay(String deviceId, long day) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CloudVideoDownloadActivity.class)
                .putExtra("device_id", deviceId).putExtra("channel", 0)
                .putExtra("key_download_type", 0).putExtra("key_select_info_time", (day + 100) * 1000L);
        CloudVideoDownloadActivity page = Robolectric.buildActivity(CloudVideoDownloadActivity.class, open).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }, 15000));
        return page;
    }

    /** The user picks the first recording and downloads it; returns the saved file's bytes. */
    private static byte[] downloadFirst(CloudVideoDownloadActivity page) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        Finger.tap(page.findViewById(R.id.ic_edit));
        Finger.tap(SdVideoDownloadJobTest.firstTile(page.findViewById(R.id.recycler_view)));
        Finger.tap(page.findViewById(R.id.download_ll));
        ShadowLooper.idleMainLooper();
        // on mobile data the page asks before using traffic; the user agrees
        ShadowDialog.getLatestDialog().findViewById(com.module.common.R.id.tv_positive).performClick();
        RecordItemDetailInfo first = page.recordItems.get(0);
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            // the page's queue is done (the download state is shared by the download pages)
            return first.isDownloaded() && BaseVideoDownloadActivity.downloadState == 2;
        }, 15000));
        return Files.readAllBytes(new File(first.getLocalPath()).toPath());
    }

    /** The first n segments of a recording, one after another. */
    private static byte[] segments(int n) throws Exception {
        ByteArrayOutputStream segments = new ByteArrayOutputStream();
        for (int i = 0; i < n; i++) {
            segments.write(P2pDevices.segment(i));
        }
        return segments.toByteArray();
    }

    /** Another day picked in the calendar: the list holds that day's recordings, not the first day's too. */
    @Test
    public void anotherDayListsOnlyThatDaysRecordings() throws Exception {
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400;
        Hosts hosts = Hosts.shared();
        hosts.cloudState.bindService("CAM-CV-2", 0, 30);
        DisplayStart.deviceOnline("+919876520052", "CAM-CV-2", d -> { });
        hosts.cloudRecording("CAM-CV-2", 0, day + 600, 30);
        hosts.cloudRecording("CAM-CV-2", 0, day + 4000, 20);
        hosts.cloudRecording("CAM-CV-2", 0, day - 86400 + 7400, 20);

        CloudVideoDownloadActivity page = openDay("CAM-CV-2", day);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());

        DisplayStart.pickDay(page.findViewById(R.id.ic_filter), day / 86400 - 1);
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return list.getAdapter().getItemCount() != 2;
        }, 15000));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, page.recordItems.size());
    }
}
