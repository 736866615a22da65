package com.module.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.module.device.settings.ui.DevSettingActivity;
import com.module.device.settings.ui.DevSettingSoundVolumeActivity;
import com.module.device.settings.ui.siren.DevSettingSirenSettingActivity;
import com.module.device.settings.ui.siren.DevSettingSirenVolumeActivity;
import com.module.device.settings.widght.IndicateSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import hosts.Hosts;
import hosts.start.StandInApp;

/** T5–T7: rows whose value is chosen on a dialog or a page of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h1600dp")
public class SettingsRowsTest {

    private static DevSettingActivity group(SettingsHosts h, String name) {
        SettingsHosts.row(h.open(DevSettingActivity.class, null), name).performClick();
        return SettingsHosts.next(DevSettingActivity.class);
    }

    /** Lets go of the slider at value, as a finger would. */
    private static void slide(IndicateSeekBar bar, int value) {
        SeekBar seek = SettingsHosts.find(bar, SeekBar.class);
        seek.setProgress(value);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
    }

    @Test
    public void sensitivityChosenOnTheDialogReachesTheDevice() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-ROW-1");
        DevSettingActivity page = group(h, "SmartDetect");
        String medium = page.getString(R.string.centre);
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.row(page, "SmartDetect.Motion.DetectLevel")).contains(medium), 5000));
        SettingsHosts.row(page, "SmartDetect.Motion.DetectLevel").performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar seek = SettingsHosts.find(dialog.getWindow().getDecorView(), SeekBar.class);
        assertTrue(Hosts.waitFor(() -> seek.getProgress() == 1, 3000));
        seek.setProgress(2);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        SettingsHosts.clickText(dialog.getWindow().getDecorView(), dialog.getContext().getString(R.string.confirm));

        assertTrue(Hosts.waitFor(() -> "High".equals(h.camera.getProperty("SmartDetect.Motion.DetectLevel").value.getAsString()), 8000));
    }

    @Test
    public void volumeSetOnItsPageReachesTheDevice() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-ROW-2");
        DevSettingActivity page = group(h, "Audio");
        SettingsHosts.row(page, "Audio.Output.Volume").performClick();

        DevSettingSoundVolumeActivity volume = SettingsHosts.next(DevSettingSoundVolumeActivity.class);
        IndicateSeekBar bar = volume.findViewById(R.id.indicate_seek_bar);
        assertEquals(50, bar.getProgress());
        slide(bar, 75);
        // the title bar's Confirm saves the page, so it is there to tap
        TextView confirm = volume.findViewById(R.id.tv_title_right);
        assertTrue(confirm.isShown());
        assertEquals(volume.getString(R.string.confirm), confirm.getText().toString());
        confirm.performClick();

        assertTrue(Hosts.waitFor(() -> h.camera.getProperty("Audio.Output.Volume").value.getAsInt() == 75, 8000));
    }

    @Test
    public void sirenVolumeIsSetAndTheTestSoundsTheSiren() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-ROW-3");
        DevSettingActivity page = group(h, "Alarm");
        SettingsHosts.row(page, "Alarm.AlarmSound.Enabled").performClick();
        DevSettingSirenSettingActivity siren = SettingsHosts.next(DevSettingSirenSettingActivity.class);
        SettingsHosts.row(siren, siren.getString(R.string.deviceSetting_siren_volume)).performClick();

        DevSettingSirenVolumeActivity volume = SettingsHosts.next(DevSettingSirenVolumeActivity.class);
        IndicateSeekBar bar = volume.findViewById(R.id.indicate_seek_bar);
        assertTrue(Hosts.waitFor(() -> bar.getProgress() == 40, 5000));
        slide(bar, 90);
        assertTrue(Hosts.waitFor(() -> h.camera.getProperty("Audio.Output.AlarmVolume").value.getAsInt() == 90, 8000));

        volume.findViewById(R.id.tv_audition).performClick();
        assertTrue(Hosts.waitFor(() -> !h.hosts.devices.actions(h.camera.deviceId).isEmpty(), 8000));
        List<JsonObject> actions = h.hosts.devices.actions(h.camera.deviceId);
        assertEquals("R.SoundManCtrl", actions.get(actions.size() - 1).get("actionName").getAsString());
    }
}
