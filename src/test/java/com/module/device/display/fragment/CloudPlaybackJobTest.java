package com.module.device.display.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.module.common.business.DeviceListManager;
import com.module.device.display.DisplayStart;
import com.module.device.display.activity.CommonDisplayActivity;
import com.module.device.display.widget.DateTimeBarViewScale;
import com.module.display.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.playback.PlaybackLauncher;
import hosts.Hosts;
import hosts.start.StandInApp;

/**
 * D8: playback of a camera with a cloud plan, opened from its Home card, shows the cloud tab with
 * the day's cloud recordings on the time bar and plays them from storage.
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
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("device_id", "CAM-PB-2");
        bundle.putInt("channel", 0);
        bundle.putInt("from", 3);
        PlaybackLauncher.launchPlayback(home, DeviceListManager.getInstance().getDeviceWrapper("CAM-PB-2"), bundle);
        Intent open = shadowOf(home).getNextStartedActivity();
        ActivityController<CommonDisplayActivity> screen = Robolectric.buildActivity(CommonDisplayActivity.class, open).setup();
        CommonDisplayActivity page = screen.get();

        DateTimeBarViewScale bar = page.findViewById(R.id.playback_time_dtv);
        // the latest cloud recording plays: the bar follows it, its segments come from storage
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            int at = bar.getCurrentTimeInSecond();
            return at > day + 4000 && at < day + 4060;
        }, 15000));
        assertTrue(((RadioButton) page.findViewById(R.id.playback_cloud_record_rb)).isChecked());
        assertEquals(0, bar.findBlockIndex((int) day, (int) day + 700));
        assertEquals(1, bar.findBlockIndex((int) day + 3900, (int) day + 4100));
        assertTrue(Hosts.waitFor(() -> hosts.storage.requests().stream()
                .anyMatch(r -> r.startsWith("GET ") && r.contains("/CAM-PB-2/0/") && r.endsWith("_0.ts")), 15000));
        screen.pause().stop().destroy();
    }
}
