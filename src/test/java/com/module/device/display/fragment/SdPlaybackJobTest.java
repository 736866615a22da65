package com.module.device.display.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.Finger;
import com.module.common.business.DeviceListManager;
import com.module.device.display.DisplayStart;
import com.module.device.display.activity.CommonDisplayActivity;
import com.module.device.display.adapter.DisplayFunctionRecyclerAdapter;
import com.module.device.display.pojo.FunctionViewInfo;
import com.module.device.display.widget.DateTimeBarViewScale;
import com.module.display.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.playback.PlaybackLauncher;
import app.util.FileUtil;
import hosts.Hosts;
import hosts.device.FakeDevice;
import hosts.start.StandInApp;

/**
 * Playback opened at an alarm's time (as the alarm page opens it) lists that day's SD-card
 * records on the time bar and plays the camera's recording from the alarm time on; the event
 * filter then takes the event records off the bar. A speed picked reaches the camera, which then
 * plays faster.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class SdPlaybackJobTest {

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void playsTheDaysSdRecordsFromTheAlarmTime() throws Exception {
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400 - 86400;
        FakeDevice cam = DisplayStart.deviceOnline("+919876520071", "CAM-PB-1", d -> d
                .record(new FakeDevice.Record(0, day + 3600, 600, 1))
                .record(new FakeDevice.Record(0, day + 7200, 300, 2)));
        Bundle bundle = new Bundle();
        bundle.putInt("from", 4);
        bundle.putInt("timestamp", (int) (day + 3700));
        // the camera plays from the alarm time: the bar follows its progress within the first record
        ActivityController<CommonDisplayActivity> screen = openPlayback("CAM-PB-1", bundle, day + 3700, day + 4200);
        CommonDisplayActivity page = screen.get();
        DateTimeBarViewScale bar = page.findViewById(R.id.playback_time_dtv);
        assertEquals(0, bar.findBlockIndex((int) day, (int) day + 86399));
        assertEquals(1, bar.findBlockIndex((int) day + 7000, (int) day + 7300));
        // the status line over the bar says what the page plays
        assertEquals(page.getString(R.string.playback), ((TextView) page.findViewById(R.id.status_tv)).getText().toString());

        // 8x picked: the camera replays at 8x, a minute of the record passes within seconds
        pickSpeed(page, R.id.fast_play_8x_tv);
        assertTrue(barWithin(page, day + 3760, day + 4200));
        assertEquals(8, cam.replaySpeed);

        // a snapshot of the playback: the camera's picture lands in the phone's pictures
        grantStorage();
        Finger.tap(key(page, 4));
        File pictures = new File(FileUtil.getRootImagePath("x.jpeg")).getParentFile();
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            File[] shots = pictures.listFiles((dir, name) -> name.endsWith(".jpeg"));
            return shots != null && shots.length > 0 && shots[0].length() > 0;
        }, 15000));

        // "Events" off: only the normal recording stays on the bar
        Finger.tap(page.findViewById(R.id.playback_event_type_events_ll));
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return bar.findBlockIndex((int) day + 7000, (int) day + 7300) == -1;
        }, 15000));
        assertEquals(0, bar.findBlockIndex((int) day, (int) day + 86399));

        // full screen turns the page
        Finger.tap(key(page, 10));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, page.getRequestedOrientation());
        screen.pause().stop().destroy();
    }

    /** A drag on the time bar within the day: the camera plays its recording from the second the bar stops at. */
    @Test
    public void aDragWithinTheDayPlaysFromThatSecond() throws Exception {
        long day = System.currentTimeMillis() / 1000 / 86400 * 86400 - 86400;
        FakeDevice cam = DisplayStart.deviceOnline("+919876520075", "CAM-PB-3", d -> d
                .record(new FakeDevice.Record(0, day + 3600, 3000, 1))
                .record(new FakeDevice.Record(0, day + 7200, 300, 2)));
        Bundle bundle = new Bundle();
        bundle.putInt("from", 4);
        bundle.putInt("timestamp", (int) (day + 3700));
        ActivityController<CommonDisplayActivity> screen = openPlayback("CAM-PB-3", bundle, day + 3600, day + 4200);
        DateTimeBarViewScale bar = screen.get().findViewById(R.id.playback_time_dtv);
        // a few seconds into what the camera plays (the day's list may come twice and restart it)
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return bar.getCurrentTimeInSecond() > cam.playbackFrom + 2;
        }, 15000));
        int before = bar.getCurrentTimeInSecond();
        int at = dragLater(bar);
        assertTrue(at > before + 30 && at < day + 6600);
        assertTrue(Hosts.waitFor(() -> nextFrame(bar) && cam.playbackFrom == at, 15000));
        assertTrue(barWithin(screen.get(), at, at + 120));
        screen.pause().stop().destroy();
    }

    /**
     * Opens playback as open does and waits until the day's records are on the time bar (it shows
     * an alarm's time before they come) and the bar is between after and before.
     */
    static ActivityController<CommonDisplayActivity> openPlayback(String deviceId, Bundle extras, long after, long before) {
        ActivityController<CommonDisplayActivity> screen = open(deviceId, extras);
        DateTimeBarViewScale bar = screen.get().findViewById(R.id.playback_time_dtv);
        assertTrue(Hosts.waitFor(() -> !bar.hasNoBlocks(), 15000));
        assertTrue(barWithin(screen.get(), after, before));
        return screen;
    }

    /** Opens playback of channel 0 of the device as its caller does (PlaybackLauncher with the caller's extras). */
    static ActivityController<CommonDisplayActivity> open(String deviceId, Bundle extras) {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        extras.putString("device_id", deviceId);
        extras.putInt("channel", 0);
        PlaybackLauncher.launchPlayback(caller, DeviceListManager.getInstance().getDeviceWrapper(deviceId), extras);
        Intent open = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(CommonDisplayActivity.class, open).setup();
    }

    /** Drags the bar 10 px left (later in the day), held still before the release (no fling); the bar's time then. */
    static int dragLater(DateTimeBarViewScale bar) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 590, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 590, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 590, 10, 0));
        return bar.getCurrentTimeInSecond();
    }

    /** A frame of the bar (the one that ends a fling run out) and 100 ms more on the page's clock; true. */
    static boolean nextFrame(DateTimeBarViewScale bar) {
        bar.computeScroll();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return true;
    }

    static boolean barWithin(CommonDisplayActivity page, long after, long before) {
        DateTimeBarViewScale bar = page.findViewById(R.id.playback_time_dtv);
        return Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            int at = bar.getCurrentTimeInSecond();
            return at > after && at < before;
        }, 15000);
    }

    /** The key of the page's key row once it is on (the recording's first frame turns the row on). */
    static View key(CommonDisplayActivity page, int key) {
        RecyclerView row = page.findViewById(R.id.display_function_control_rv);
        List<FunctionViewInfo> items = ((DisplayFunctionRecyclerAdapter) row.getAdapter()).getItems();
        int at = items.indexOf(items.stream().filter(f -> f.getKey() == key).findFirst().get());
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return items.get(at).isEnabled();
        }, 15000));
        return row.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.item_func_ll);
    }

    static EventControlFragment controls(CommonDisplayActivity page) {
        return (EventControlFragment) page.getSupportFragmentManager().findFragmentByTag("CommonDisplayFragment")
                .getChildFragmentManager().findFragmentByTag("EventControlFragment");
    }

    /** The speed button, then the speed (its view in the speed popup). */
    static void pickSpeed(CommonDisplayActivity page, int speedView) {
        controls(page).onItemClick(page.findViewById(R.id.playback_time_dtv), new FunctionViewInfo(38), 0);
        Finger.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(speedView));
    }

    /** The phone lets the app write its pictures and videos. */
    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
    }
}
