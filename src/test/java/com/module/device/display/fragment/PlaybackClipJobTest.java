package com.module.device.display.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.RadioButton;


import com.module.common.Finger;
import com.module.device.display.DisplayStart;
import com.module.device.display.activity.CommonDisplayActivity;
import com.module.display.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.util.FileUtil;
import hosts.Hosts;
import hosts.device.FakeDevice;
import hosts.start.StandInApp;

/**
 * The record button of the SD-card or cloud playback records a clip of what plays: a
 * second tap stops it and the clip is a video file in the phone's videos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h800dp")
public class PlaybackClipJobTest {
    private ActivityController<CommonDisplayActivity> screen;

    @After
    public void signOut() {
        DisplayStart.close(screen);
    }

    @Test
    public void aClipRecordedDuringPlaybackIsSavedAsAVideo() throws Exception {
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400 - 86400;
        DisplayStart.deviceOnline("+919876524102", "CAM-CLIP-1", d -> d
                .record(new FakeDevice.Record(0, day + 3600, 600, 1)));
        SdPlaybackJobTest.grantStorage();
        // the alarm page opens the playback at the alarm's time
        Bundle bundle = new Bundle();
        bundle.putInt("from", 4);
        bundle.putInt("timestamp", (int) (day + 3700));
        screen = SdPlaybackJobTest.openPlayback("CAM-CLIP-1", bundle, day + 3700, day + 4200);
        recordClip(screen.get());
    }

    @Test
    public void aClipRecordedDuringCloudPlaybackIsSavedAsAVideo() throws Exception {
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400;
        Hosts hosts = Hosts.shared();
        hosts.cloudState.bindService("CAM-CLIP-2", 0, 30);
        DisplayStart.deviceOnline("+919876545102", "CAM-CLIP-2", d -> { });
        hosts.cloudRecording("CAM-CLIP-2", 0, day + 600, 120);
        SdPlaybackJobTest.grantStorage();
        Bundle bundle = new Bundle();
        bundle.putInt("from", 3);
        screen = SdPlaybackJobTest.openPlayback("CAM-CLIP-2", bundle, day + 600, day + 720);
        assertTrue(((RadioButton) screen.get().findViewById(R.id.playback_cloud_record_rb)).isChecked());
        recordClip(screen.get());
    }

    /**
     * Record (its key, on since the playback's first frame), two seconds, record again: exactly one
     * new non-empty video is in the phone's videos.
     */
    private static void recordClip(CommonDisplayActivity page) {
        EventControlFragment controls = SdPlaybackJobTest.controls(page);
        long started = System.currentTimeMillis() / 1000 * 1000;
        Finger.tap(SdPlaybackJobTest.key(page, 8));
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return controls.recordDelegate.getFunctionInfo(8).isPressed();
        }, 10000));
        // a clip under a second is dropped: this one runs for two
        Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return false;
        }, 2500);
        Finger.tap(SdPlaybackJobTest.key(page, 8));
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return !controls.recordDelegate.getFunctionInfo(8).isPressed();
        }, 10000));
        // the phone's videos folder may also hold videos of earlier tests
        File videos = new File(FileUtil.getRootVideoPath("x.mp4")).getParentFile();
        File[] clips = videos.listFiles(f -> f.getName().endsWith(".mp4") && f.lastModified() >= started);
        assertEquals(1, clips.length);
        assertTrue(clips[0].length() > 0);
        // the folder is shared with the other tests of this run (see LiveViewJobsTest's count)
        assertTrue(clips[0].delete());
    }
}
