/*
 * Works the main settings panel and its group pages against a simulated camera. Rows are found by
 * property key or label, SwitchButtons are toggled, and the test moves to group and single-choice
 * pages through SettingsHosts.next. After each change the camera's property is polled, and then
 * the row's shown text or switch state is checked. Reopening the panel after finish checks that a
 * switch's state is read back from the device and not kept on the page.
 */
package com.module.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.module.common.Finger;
import com.module.common.widget.SwitchButton;
import com.module.device.settings.ui.DevSettingActivity;
import com.module.device.settings.ui.DevSettingNightModeActivity;
import com.module.device.settings.ui.DevSettingSingleCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hosts.Hosts;
import hosts.start.StandInApp;

/** The settings panel from the cloud, its rows, a switch row against the device, one-of-many values (night vision on its own screen). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h1600dp")
public class SettingsPanelTest {

    @Test
    public void switchTurnedOnReachesTheDeviceAndStaysOnWhenThePanelReopens() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-SET-1");
        DevSettingActivity page = h.open(DevSettingActivity.class, null);
        View row = SettingsHosts.row(page, "Light.Indicator.Enabled");
        assertNotNull(row);
        SwitchButton sw = SettingsHosts.find(row, SwitchButton.class);
        // The switch is expected to start unchecked.
        assertFalse(sw.isChecked());

        Finger.tap(sw);
        assertTrue(Hosts.waitFor(() -> h.camera.getProperty("Light.Indicator.Enabled").value.getAsBoolean(), 8000));
        // Closing the first page makes the second open build a new page, whose switch state can
        // only come from the device.
        page.finish();

        DevSettingActivity again = h.open(DevSettingActivity.class, null);
        View row2 = SettingsHosts.row(again, "Light.Indicator.Enabled");
        assertTrue(Hosts.waitFor(() -> SettingsHosts.find(row2, SwitchButton.class).isChecked(), 8000));
    }

    @Test
    public void switchThatHidesTheRowsAfterItStaysShownWhenTurnedOffAndOnAgain() throws Exception {
        // Adds six more alarm switches, Alarm.Extra1.Enabled through Alarm.Extra6.Enabled, so the
        // message switch has rows after it to hide and show.
        SettingsHosts h = new SettingsHosts("SET-SET-5", d -> {
            for (int i = 1; i <= 6; i++) {
                d.property("Alarm.Extra" + i + ".Enabled", 30 + i, 4, false);
            }
        });
        Finger.tap(SettingsHosts.row(h.open(DevSettingActivity.class, null), "Alarm"));
        DevSettingActivity group = SettingsHosts.next(DevSettingActivity.class);
        // off hides the alarm rows after it, on shows them again; the list is redrawn each time
        Finger.tap(SettingsHosts.find(SettingsHosts.row(group, "Alarm.MsgToApp.Enabled"), SwitchButton.class));
        // Hidden rows are detected by a height of 0 rather than by visibility.
        assertTrue(Hosts.waitFor(() -> SettingsHosts.row(group, "Alarm.Extra1.Enabled").getHeight() == 0, 5000));
        Finger.tap(SettingsHosts.find(SettingsHosts.row(group, "Alarm.MsgToApp.Enabled"), SwitchButton.class));
        assertTrue(Hosts.waitFor(() -> SettingsHosts.row(group, "Alarm.Extra1.Enabled").getHeight() > 0, 5000));

        // The switch's own row must stay laid out after it has been turned off and on again.
        assertTrue(SettingsHosts.row(group, "Alarm.MsgToApp.Enabled").getHeight() > 0);
    }

    @Test
    public void groupRowOpensItsOwnPageWithItsRows() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-SET-2");
        DevSettingActivity page = h.open(DevSettingActivity.class, null);
        Finger.tap(SettingsHosts.row(page, "Alarm"));

        DevSettingActivity group = SettingsHosts.next(DevSettingActivity.class);
        // The group page's title is the group row's name.
        assertEquals("Alarm", ((android.widget.TextView) group.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(SettingsHosts.row(group, "Alarm.AlarmSound.Enabled"));
        assertNotNull(SettingsHosts.row(group, "Alarm.MsgToApp.Enabled"));
        // A key from the top page is not found on the group page, so row returns null for it.
        assertEquals(null, SettingsHosts.row(group, "Light.Indicator.Enabled"));
    }

    @Test
    public void valueChosenFromTheListReachesTheDeviceAndTheRow() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-SET-3");
        Finger.tap(SettingsHosts.row(h.open(DevSettingActivity.class, null), "System"));
        DevSettingActivity page = SettingsHosts.next(DevSettingActivity.class);
        View row = SettingsHosts.row(page, "System.PowerFrequency");
        Finger.tap(row);

        DevSettingSingleCheckActivity list = SettingsHosts.next(DevSettingSingleCheckActivity.class);
        Finger.tap(SettingsHosts.row(list, "60Hz"));
        Finger.tap(list.findViewById(R.id.tv_title_right));
        // Confirm on the single-choice page closes it straight away.
        assertTrue(list.isFinishing());

        // The "60Hz" choice is stored on the device as the number 60.
        assertTrue(Hosts.waitFor(() -> h.camera.getProperty("System.PowerFrequency").value.getAsInt() == 60, 8000));
        // the list's refresh may bind the row to another view, so it is looked up again
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.row(page, "System.PowerFrequency")).contains("60Hz"), 8000));
    }

    @Test
    public void nightVisionChosenOnItsOwnScreenReachesTheDeviceAndTheRow() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-SET-4");
        DevSettingActivity page = h.open(DevSettingActivity.class, null);
        // Waits for the row to show the IR-mode label before it is tapped, so the change to full
        // colour can be seen.
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.row(page, "LightCtl.NightMode")).contains(page.getString(R.string.deviceSetting_ir_mode)), 5000));
        Finger.tap(SettingsHosts.row(page, "LightCtl.NightMode"));

        DevSettingNightModeActivity modes = SettingsHosts.next(DevSettingNightModeActivity.class);
        String fullColour = modes.getString(R.string.deviceSetting_full_color_mode);
        Finger.tap(SettingsHosts.row(modes, fullColour));
        Finger.tap(modes.findViewById(R.id.tv_title_right));

        // The full-colour choice is stored on the device as the text "Light".
        assertTrue(Hosts.waitFor(() -> "Light".equals(h.camera.getProperty("LightCtl.NightMode").value.getAsString()), 8000));
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.row(page, "LightCtl.NightMode")).contains(fullColour), 8000));
    }
}
