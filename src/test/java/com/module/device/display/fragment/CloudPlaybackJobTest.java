package com.module.device.display.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.module.common.Finger;
import com.module.device.display.DisplayStart;
import com.module.device.display.activity.CommonDisplayActivity;
import com.module.device.display.activity.videodownload.CloudVideoDownloadActivity;
import com.module.device.display.widget.DateTimeBarViewScale;
import com.module.display.R;
import com.ralrevio.sdk.calrerio.api.DMPCloudPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.cache2.DataSource2;
import app.cache2.LocalCacheManager;
import app.thread.pool.ThreadUtils2;
import hosts.Hosts;
import hosts.camera.ShadowDMPConnectorV2;
import hosts.start.StandInApp;

/**
 * Playback of a camera with a cloud plan, opened from its Home card, shows the cloud tab with
 * the day's cloud recordings on the time bar and plays them from storage; a speed picked reaches
 * the media player, which then plays faster.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class CloudPlaybackJobTest {

    @Test
    public void playsTheDaysCloudRecordings() throws Exception {
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400;
        Hosts hosts = Hosts.shared();
        hosts.cloudState.bindService("CAM-PB-2", 0, 30);
        DisplayStart.deviceOnline("+919876520072", "CAM-PB-2", d -> { });
        // long enough that their playlists pass the cloud player's check (600 characters at least)
        hosts.cloudRecording("CAM-PB-2", 0, day + 600, 120);
        hosts.cloudRecording("CAM-PB-2", 0, day + 4000, 60);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 3);
        // the latest cloud recording plays: the bar follows it, its segments come from storage
        ActivityController<CommonDisplayActivity> screen = SdPlaybackJobTest.openPlayback("CAM-PB-2", bundle, day + 4000, day + 4060);
        CommonDisplayActivity page = screen.get();
        DateTimeBarViewScale bar = page.findViewById(R.id.playback_time_dtv);
        assertTrue(((RadioButton) page.findViewById(R.id.playback_cloud_record_rb)).isChecked());
        assertEquals(0, bar.findBlockIndex((int) day, (int) day + 700));
        assertEquals(1, bar.findBlockIndex((int) day + 3900, (int) day + 4100));
        assertTrue(Hosts.waitFor(() -> hosts.storage.requests().stream()
                .anyMatch(r -> r.startsWith("GET ") && r.contains("/CAM-PB-2/0/") && r.endsWith("_0.ts")), 15000));

        // 8x picked: the media player replays at 8x, the rest of the recording passes within seconds
        SdPlaybackJobTest.pickSpeed(page, R.id.fast_play_8x_tv);
        assertTrue(SdPlaybackJobTest.barWithin(page, day + 4045, day + 4100));
        screen.pause().stop().destroy();
    }

    /** Cache loads queued behind a running one with other keys each finish. */
    @Test
    public void cacheLoadsWithOtherKeysAllFinish() throws Exception {
        LocalCacheManager.init(RuntimeEnvironment.getApplication());
        CountDownLatch hold = new CountDownLatch(1);
        CountDownLatch finished = new CountDownLatch(3);
        LocalCacheManager manager = new LocalCacheManager.CacheManagerBuilder().setProcessor(source -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                return 1;
            }
            return 0;
        }).build();
        for (String name : new String[]{"seg_a.ts", "seg_b.ts", "seg_c.ts"}) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            manager.load(new DataSource2() {
                public Object convert(Object o) { return o; }
                public File open() { return file; }
                public long length() { return 1; }
                public void close() { }
                public void onFail(int errCode) { finished.countDown(); }
                public void onDone() { finished.countDown(); }
                public void cancel() { }
            }, file.getAbsolutePath(), 12);
        }
        hold.countDown();
        assertTrue(finished.await(10, TimeUnit.SECONDS));
    }

    /** A playlist whose key line holds a full URL still plays its segments from storage. */
    @Test
    public void aPlaylistWithAKeyLinePlays() throws Exception {
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400;
        Hosts hosts = Hosts.shared();
        hosts.cloudState.bindService("CAM-PB-49", 0, 30);
        DisplayStart.deviceOnline("+919876549049", "CAM-PB-49", d -> { });
        String key = hosts.cloudRecording("CAM-PB-49", 0, day + 600, 120);
        String m3u8 = new String(hosts.storage.get(hosts.cloudState.recordBucket, key), StandardCharsets.UTF_8);
        hosts.storage.put(hosts.cloudState.recordBucket, key, m3u8.replace("#EXT-X-TARGETDURATION:10\n",
                "#EXT-X-TARGETDURATION:10\n#EXT-X-KEY:METHOD=AES-128,URI=\"" + hosts.storage.endpoint() + "/key\"\n")
                .getBytes(StandardCharsets.UTF_8));
        Bundle bundle = new Bundle();
        bundle.putInt("from", 3);
        ActivityController<CommonDisplayActivity> screen = SdPlaybackJobTest.openPlayback("CAM-PB-49", bundle, day + 600, day + 660);
        assertTrue(Hosts.waitFor(() -> hosts.storage.requests().stream()
                .anyMatch(r -> r.startsWith("GET ") && r.contains("/CAM-PB-49/0/") && r.endsWith("_0.ts")), 15000));
        screen.pause().stop().destroy();
    }

    /** A drag on the time bar within the day: the recording plays from the second the bar stops at. */
    @Test
    public void aDragWithinTheDayPlaysFromThatSecond() throws Exception {
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400;
        Hosts hosts = Hosts.shared();
        hosts.cloudState.bindService("CAM-PB-4", 0, 30);
        DisplayStart.deviceOnline("+919876520076", "CAM-PB-4", d -> { });
        hosts.cloudRecording("CAM-PB-4", 0, day + 600, 300);
        Set<Long> playing = ShadowDMPConnectorV2.playingPlayers();
        Bundle bundle = new Bundle();
        bundle.putInt("from", 3);
        ActivityController<CommonDisplayActivity> screen = SdPlaybackJobTest.openPlayback("CAM-PB-4", bundle, day + 599, day + 660);
        DateTimeBarViewScale bar = screen.get().findViewById(R.id.playback_time_dtv);
        int sent = hosts.storage.requests().size();
        int at = SdPlaybackJobTest.dragLater(bar);
        assertTrue(at > day + 700 && at < day + 890);
        // the segment holding that second is fetched from storage, and the bar follows the play from it
        String segment = "_" + (at - day - 600) / 10 + ".ts";
        assertTrue(Hosts.waitFor(() -> SdPlaybackJobTest.nextFrame(bar) && hosts.storage.requests().stream().skip(sent)
                .anyMatch(r -> r.startsWith("GET ") && r.contains("/CAM-PB-4/0/") && r.endsWith(segment)), 15000));
        assertTrue(SdPlaybackJobTest.barWithin(screen.get(), at, at + 60));
        // leaving the page stops its player (whose progress would otherwise reach the next playback)
        screen.pause().stop().destroy();
        assertTrue(Hosts.waitFor(() -> playing.containsAll(ShadowDMPConnectorV2.playingPlayers()), 5000));
    }

    /**
     * A drag within the later of two recordings once it plays: it plays on from the dragged second,
     * its first frame turns the keys on, and the download key opens "Cloud videos".
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void aDragWithinThePlayingRecordingPlaysFromThatSecond() throws Exception {
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400;
        Hosts hosts = Hosts.shared();
        hosts.cloudState.bindService("CAM-PB-26C", 0, 30);
        DisplayStart.deviceOnline("+919876526301", "CAM-PB-26C", d -> { });
        hosts.cloudRecording("CAM-PB-26C", 0, day + 600, 120);
        hosts.cloudRecording("CAM-PB-26C", 0, day + 4000, 300);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 3);
        // it has played two seconds and, once its last segment is fetched, the drag seeks in the
        // phone's copy of it
        ActivityController<CommonDisplayActivity> screen = SdPlaybackJobTest.openPlayback("CAM-PB-26C", bundle, day + 4001, day + 4060);
        DateTimeBarViewScale bar = screen.get().findViewById(R.id.playback_time_dtv);
        assertTrue(Hosts.waitFor(() -> hosts.storage.requests().stream()
                .anyMatch(r -> r.startsWith("GET ") && r.contains("/CAM-PB-26C/0/") && r.endsWith("_29.ts")), 15000));
        Set<Long> playing = ShadowDMPConnectorV2.playingPlayers();
        // the drag stops the playing recording; that stop's task runs only after the start from the
        // dragged second, an order a busy phone's two pool threads may give them: it must end the
        // old player, not the new one (until it runs, both play and report to the page: the start is
        // seen by its new media player)
        int[] dragged = new int[1];
        Runnable stop = takeCloudPlayerStop(() -> dragged[0] = SdPlaybackJobTest.dragLater(bar));
        int at = dragged[0];
        assertTrue(at > day + 4050 && at < day + 4290);
        assertTrue(Hosts.waitFor(() -> SdPlaybackJobTest.nextFrame(bar)
                && !playing.containsAll(ShadowDMPConnectorV2.playingPlayers()), 15000));
        ThreadUtils2.execute(stop);
        assertTrue(Hosts.waitFor(() -> SdPlaybackJobTest.nextFrame(bar) && bar.getCurrentTimeInSecond() > at + 3
                && bar.getCurrentTimeInSecond() < at + 60, 15000));
        Finger.tap(SdPlaybackJobTest.key(screen.get(), 16));
        assertEquals(CloudVideoDownloadActivity.class.getName(),
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        screen.pause().stop().destroy();
    }

    /** Runs action while ThreadUtils2's pool is held, and takes out of it the cloud player's stop task. */
    private static Runnable takeCloudPlayerStop(Runnable action) throws Exception {
        Field field = ThreadUtils2.class.getDeclaredField("executor");
        field.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
        CountDownLatch held = new CountDownLatch(1);
        for (int i = 0; i < pool.getCorePoolSize(); i++) {
            pool.execute(() -> {
                try {
                    held.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        assertTrue(Hosts.waitFor(() -> pool.getActiveCount() == pool.getCorePoolSize(), 5000));
        action.run();
        Method stop = DMPCloudPlayer.class.getMethod("stop");
        Runnable task = pool.getQueue().stream().filter(r -> stop.equals(r.getClass().getEnclosingMethod())).findFirst().get();
        pool.getQueue().remove(task);
        held.countDown();
        return task;
    }

    /**
     * The page's loads of the days beside the shown one leave the camera's cloud search
     * of another page running: the download page opened over it lists the day's recording.
     */
    @Test
    public void dayLoadsLeaveTheDownloadPagesSearchRunning() throws Exception {
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400;
        Hosts hosts = Hosts.shared();
        hosts.cloudState.bindService("CAM-PB-31", 0, 30);
        DisplayStart.deviceOnline("+919876531031", "CAM-PB-31", d -> { });
        hosts.cloudRecording("CAM-PB-31", 0, day + 600, 120);
        hosts.cloudRecording("CAM-PB-31", 0, day - 86400 + 600, 60);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 3);
        ActivityController<CommonDisplayActivity> screen = SdPlaybackJobTest.openPlayback("CAM-PB-31", bundle, day + 599, day + 720);
        // the day before is loaded onto the bar too
        DateTimeBarViewScale bar = screen.get().findViewById(R.id.playback_time_dtv);
        assertTrue(Hosts.waitFor(() -> bar.findBlockIndex((int) day - 86400 + 500, (int) day - 86400 + 700) >= 0, 15000));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), CloudVideoDownloadActivity.class)
                .putExtra("device_id", "CAM-PB-31").putExtra("channel", 0)
                .putExtra("key_download_type", 0).putExtra("key_select_info_time", (day + 100) * 1000L);
        CloudVideoDownloadActivity download;
        // the cloud stand-in answers nothing while its state is held, so the download page's search
        // still runs when the playback page loads its day again (as a day picked in its calendar
        // does) and the days beside it
        synchronized (hosts.cloudState) {
            download = Robolectric.buildActivity(CloudVideoDownloadActivity.class, open).setup().get();
            SdPlaybackJobTest.controls(screen.get()).seekToTime(System.currentTimeMillis(), false);
        }
        RecyclerView list = download.findViewById(R.id.recycler_view);
        assertTrue(Hosts.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 15000));
        screen.pause().stop().destroy();
    }
}
