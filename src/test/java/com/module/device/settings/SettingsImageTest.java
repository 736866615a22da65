package com.module.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.SeekBar;

import com.google.gson.JsonPrimitive;
import com.module.device.settings.ui.DevSettingActivity;
import com.module.device.settings.ui.DevSettingDetectAreaActivity;
import com.module.device.settings.ui.DevSettingImageSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hosts.Hosts;
import hosts.start.StandInApp;

/** T9: the screens over the camera's live video (picture settings, detection area). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h1600dp")
public class SettingsImageTest {

    @Test
    public void privacyModeTurnedOffThenBrightnessReachesTheDevice() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-IMG-1", d -> d.property("Video.Input[0].Brightness", 30, 3, 50)
                .property("Video.Input[0].Contrast", 31, 3, 50).property("Video.Input[0].Saturation", 32, 3, 50));
        h.camera.setProperty("System.PrivateMode.Enabled", new JsonPrimitive(true));
        SettingsHosts.row(h.open(DevSettingActivity.class, null), "Video").performClick();
        DevSettingImageSettingActivity page = SettingsHosts.next(DevSettingImageSettingActivity.class);
        View privacy = page.findViewById(R.id.ll_privacy_area);
        assertTrue(Hosts.waitFor(() -> privacy.getVisibility() == View.VISIBLE, 8000));

        page.findViewById(R.id.tv_turn_off_privacy_mode).performClick();
        assertTrue(Hosts.waitFor(() -> !h.camera.getProperty("System.PrivateMode.Enabled").value.getAsBoolean(), 8000));
        assertTrue(Hosts.waitFor(() -> privacy.getVisibility() == View.GONE, 3000));

        SeekBar brightness = SettingsHosts.find(page.findViewById(R.id.light_seek_bar), SeekBar.class);
        assertEquals(50, brightness.getProgress());
        brightness.setProgress(80);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        assertTrue(Hosts.waitFor(() -> h.camera.getProperty("Video.Input[0].Brightness").value.getAsInt() == 80, 8000));
    }

    /** The detection-area row of the camera's video settings opens its page, which shows the area over the video. */
    @Test
    public void detectionAreaPageOpensFromItsRow() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-IMG-2", d -> d.property("Video.Input[0].DetectArea.MultiArea", 33, 8, "[]"));
        SettingsHosts.row(h.open(DevSettingActivity.class, null), "Video").performClick();
        DevSettingActivity video = SettingsHosts.next(DevSettingActivity.class);
        SettingsHosts.row(video, "Video.Input[0].DetectArea.MultiArea").performClick();
        DevSettingDetectAreaActivity area = SettingsHosts.next(DevSettingDetectAreaActivity.class);
        assertTrue(SettingsHosts.texts(area.getWindow().getDecorView()).contains(area.getString(R.string.deviceSetting_Screen_detection_area)));
        assertTrue(Hosts.waitFor(() -> area.findViewById(R.id.grid_view) != null && area.findViewById(R.id.grid_view).isShown(), 8000));
    }
}
