/*
 * Covers settings whose value is chosen in a dialog or on a page of its own. Each test opens a
 * group page with group(), changes a slider, and polls the simulated camera's property. slide
 * mimics a finger letting go of an IndicateSeekBar. shownText finds a button by its shown words
 * when the test has no id for it. Motion sensitivity and speaker volume are saved by Confirm,
 * while the siren volume reaches the device on release alone.
 */
package com.module.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.module.common.Finger;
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

/** Rows whose value is chosen on a dialog or a page of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h1600dp")
public class SettingsRowsTest {

    /**
     * Opens the main panel, taps the group row with this name and returns the group page that it
     * started.
     */
    private static DevSettingActivity group(SettingsHosts h, String name) {
        Finger.tap(SettingsHosts.row(h.open(DevSettingActivity.class, null), name));
        return SettingsHosts.next(DevSettingActivity.class);
    }

    /** The shown text view with these words under root (null if none). */
    private static View shownText(View root, String text) {
        // Searches depth-first in child order and returns the first match. The text must be
        // exactly equal, and since isShown also checks ancestors, nothing under a hidden parent
        // can match.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof test is part of the loop's condition, so the cast runs only on a
        // ViewGroup, and a plain view ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shownText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets go of the slider at value, as a finger would. */
    private static void slide(IndicateSeekBar bar, int value) {
        // Takes the first SeekBar found inside the IndicateSeekBar.
        SeekBar seek = SettingsHosts.find(bar, SeekBar.class);
        seek.setProgress(value);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void sensitivityChosenOnTheDialogReachesTheDevice() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-ROW-1");
        DevSettingActivity page = group(h, "SmartDetect");
        String medium = page.getString(R.string.centre);
        // Before the dialog opens, the row is expected to show the centre label.
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.row(page, "SmartDetect.Motion.DetectLevel")).contains(medium), 5000));
        Finger.tap(SettingsHosts.row(page, "SmartDetect.Motion.DetectLevel"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar seek = SettingsHosts.find(dialog.getWindow().getDecorView(), SeekBar.class);
        // The dialog opens at level 1, the centre. Moving it to 2 and confirming must store "High"
        // on the device.
        assertTrue(Hosts.waitFor(() -> seek.getProgress() == 1, 3000));
        // the dialog says what it sets, and the level's picture shows above its words
        assertEquals(page.getString(R.string.devicesetting_detection_sensitivity), ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        ImageView level = SettingsHosts.find(dialog.getWindow().getDecorView(), ImageView.class);
        assertNotNull(level.getDrawable());
        seek.setProgress(2);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        // Confirm is found by its exact shown text, with shownText searching the dialog's window.
        Finger.tap(shownText(dialog.getWindow().getDecorView(), dialog.getContext().getString(R.string.confirm)));

        assertTrue(Hosts.waitFor(() -> "High".equals(h.camera.getProperty("SmartDetect.Motion.DetectLevel").value.getAsString()), 8000));
    }

    @Test
    public void volumeSetOnItsPageReachesTheDevice() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-ROW-2");
        DevSettingActivity page = group(h, "Audio");
        Finger.tap(SettingsHosts.row(page, "Audio.Output.Volume"));

        DevSettingSoundVolumeActivity volume = SettingsHosts.next(DevSettingSoundVolumeActivity.class);
        IndicateSeekBar bar = volume.findViewById(R.id.indicate_seek_bar);
        // The page opens at 50. The slide to 75 is saved only when the title bar's Confirm is
        // tapped.
        assertEquals(50, bar.getProgress());
        slide(bar, 75);
        // the title bar's Confirm saves the page, so it is there to tap
        TextView confirm = volume.findViewById(R.id.tv_title_right);
        assertTrue(confirm.isShown());
        assertEquals(volume.getString(R.string.confirm), confirm.getText().toString());
        Finger.tap(confirm);

        assertTrue(Hosts.waitFor(() -> h.camera.getProperty("Audio.Output.Volume").value.getAsInt() == 75, 8000));
    }

    @Test
    public void sirenVolumeIsSetAndTheTestSoundsTheSiren() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-ROW-3");
        DevSettingActivity page = group(h, "Alarm");
        Finger.tap(SettingsHosts.row(page, "Alarm.AlarmSound.Enabled"));
        DevSettingSirenSettingActivity siren = SettingsHosts.next(DevSettingSirenSettingActivity.class);
        // the volume row shows once the siren is on
        Finger.tap(SettingsHosts.find(SettingsHosts.list(siren), com.module.common.widget.SwitchButton.class));
        Finger.tap(SettingsHosts.row(siren, siren.getString(R.string.deviceSetting_siren_volume)));

        DevSettingSirenVolumeActivity volume = SettingsHosts.next(DevSettingSirenVolumeActivity.class);
        IndicateSeekBar bar = volume.findViewById(R.id.indicate_seek_bar);
        // The siren volume starts at 40.
        assertTrue(Hosts.waitFor(() -> bar.getProgress() == 40, 5000));
        slide(bar, 90);
        // No Confirm is tapped here: letting go of the slider at 90 is enough to reach the device.
        assertTrue(Hosts.waitFor(() -> h.camera.getProperty("Audio.Output.AlarmVolume").value.getAsInt() == 90, 8000));

        // the key that sounds the siren says so
        TextView test = volume.findViewById(R.id.tv_audition);
        assertEquals(volume.getString(R.string.deviceSetting_audition), test.getText().toString());
        Finger.tap(test);
        assertTrue(Hosts.waitFor(() -> !h.hosts.devices.actions(h.camera.deviceId).isEmpty(), 8000));
        List<JsonObject> actions = h.hosts.devices.actions(h.camera.deviceId);
        // The last recorded action is the one read, because the list may hold earlier actions for
        // this device.
        assertEquals("R.SoundManCtrl", actions.get(actions.size() - 1).get("actionName").getAsString());
    }
}
