/*
 * Drives the picture-settings and detection-area pages under Robolectric against a simulated
 * camera, then checks what the camera ends up holding. Each test builds a SettingsHosts with its
 * own ID and a callback that adds video properties. It opens DevSettingActivity, taps a row by its
 * label or property key, and takes the activity that was started with SettingsHosts.next. Work
 * that finishes later is awaited with Hosts.waitFor, which is given a condition and a time limit.
 * The grid's delayed setup is run by advancing the main Looper.
 */
package com.module.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.module.common.Finger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.module.common.widget.JAGridView;
import com.module.device.settings.ui.DevSettingActivity;
import com.module.device.settings.ui.DevSettingDetectAreaActivity;
import com.module.device.settings.ui.DevSettingImageSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import hosts.Hosts;
import hosts.start.StandInApp;

/** The screens over the camera's live video (picture settings, detection area). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h1600dp")
public class SettingsImageTest {

    /**
     * Privacy mode is already on when the page loads, so the page must first show its privacy
     * area. The brightness slider is used only after privacy mode is turned off from the page.
     */
    @Test
    public void privacyModeTurnedOffThenBrightnessReachesTheDevice() throws Exception {
        // Brightness, contrast and saturation keys are added so the picture page has values to
        // show for them.
        SettingsHosts h = new SettingsHosts("SET-IMG-1", d -> d.property("Video.Input[0].Brightness", 30, 3, 50)
                .property("Video.Input[0].Contrast", 31, 3, 50).property("Video.Input[0].Saturation", 32, 3, 50));
        // This is written straight into the camera's property store, not through the UI, so the
        // page finds privacy mode on from its first read.
        h.camera.setProperty("System.PrivateMode.Enabled", new JsonPrimitive(true));
        Finger.tap(SettingsHosts.row(h.open(DevSettingActivity.class, null), "Video"));
        DevSettingImageSettingActivity page = SettingsHosts.next(DevSettingImageSettingActivity.class);
        View privacy = page.findViewById(R.id.ll_privacy_area);
        assertTrue(Hosts.waitFor(() -> privacy.getVisibility() == View.VISIBLE, 8000));

        Finger.tap(page.findViewById(R.id.tv_turn_off_privacy_mode));
        // The camera's flag is checked first. The panel hiding is then given a shorter limit of
        // 3000, because by then the page has had its answer.
        assertTrue(Hosts.waitFor(() -> !h.camera.getProperty("System.PrivateMode.Enabled").value.getAsBoolean(), 8000));
        assertTrue(Hosts.waitFor(() -> privacy.getVisibility() == View.GONE, 3000));

        SeekBar brightness = SettingsHosts.find(page.findViewById(R.id.light_seek_bar), SeekBar.class);
        // The slider is expected to show 50 before anything is changed.
        assertEquals(50, brightness.getProgress());
        brightness.setProgress(80);
        // setProgress alone does not report a release. Calling onStopTrackingTouch through the
        // Robolectric shadow does what lifting a finger would, and the test relies on that
        // callback to send the value.
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        assertTrue(Hosts.waitFor(() -> h.camera.getProperty("Video.Input[0].Brightness").value.getAsInt() == 80, 8000));
    }

    /**
     * The detection-area row of the camera's video settings opens its page, which shows the area
     * over the video; a line drawn there is saved to the device by Confirm.
     */
    @Test
    public void detectionAreaPageOpensFromItsRowAndSavesALine() throws Exception {
        // The area starts as the JSON text "[]", an empty list, and the final wait compares
        // against that text.
        SettingsHosts h = new SettingsHosts("SET-IMG-2", d -> d.property("Video.Input[0].DetectArea.MultiArea", 33, 8, "[]"));
        Finger.tap(SettingsHosts.row(h.open(DevSettingActivity.class, null), "Video"));
        DevSettingActivity video = SettingsHosts.next(DevSettingActivity.class);
        // On the video group page, the area row is found by its property key rather than by its
        // label.
        Finger.tap(SettingsHosts.row(video, "Video.Input[0].DetectArea.MultiArea"));
        DevSettingDetectAreaActivity area = SettingsHosts.next(DevSettingDetectAreaActivity.class);
        assertTrue(SettingsHosts.texts(area.getWindow().getDecorView()).contains(area.getString(R.string.deviceSetting_Screen_detection_area)));
        assertTrue(Hosts.waitFor(() -> area.findViewById(R.id.grid_view) != null && area.findViewById(R.id.grid_view).isShown(), 8000));

        // the grid is laid over the video once it plays, and takes the area half a second later
        JAGridView grid = area.findViewById(R.id.grid_view);
        // Once the grid has items, the Looper is advanced 600 ms, which covers the half-second
        // delay with 100 ms to spare.
        assertTrue(Hosts.waitFor(() -> !grid.getGridItem().isEmpty(), 8000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // the camera has no area yet: the user turns it on, then draws a line across the picture
        Finger.tap(area.findViewById(R.id.privacy_switch));
        // The drag runs from a quarter to three quarters of the grid in each direction. On a
        // 1000-pixel-wide grid, for example, it goes down at x 250 and moves and lifts at x 750.
        float w = grid.getWidth();
        float ht = grid.getHeight();
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 4, ht / 4, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, w * 3 / 4, ht * 3 / 4, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, w * 3 / 4, ht * 3 / 4, 0));
        // The title bar's right-hand action is the Confirm that saves the area.
        Finger.tap(area.findViewById(R.id.tv_title_right));
        // Waits until the stored text is no longer the empty list "[]".
        assertTrue(Hosts.waitFor(() -> !"[]".equals(h.camera.getProperty("Video.Input[0].DetectArea.MultiArea").value.getAsString()), 8000));
        // the line is kept in percent of the picture
        JsonObject line = JsonParser.parseString(h.camera.getProperty("Video.Input[0].DetectArea.MultiArea").value.getAsString())
                .getAsJsonArray().get(0).getAsJsonObject();
        // The start is (w/4)/w of the width, which is 25 percent, and the end is (3ht/4)/ht of the
        // height, which is 75 percent. A tolerance of 0.5 absorbs rounding to pixels.
        assertEquals(25, line.get("StartX").getAsDouble(), 0.5);
        assertEquals(75, line.get("EndY").getAsDouble(), 0.5);
    }
}
