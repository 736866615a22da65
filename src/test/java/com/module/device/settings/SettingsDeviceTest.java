/*
 * Tests the panel's restart and delete actions, and the settings module's calls made on behalf of
 * other modules. Each action test opens the panel, waits for its rows, taps an action, confirms
 * the dialog, then polls the fake camera or the cloud state for the effect and checks that Home is
 * started. The module test skips the pages and calls the module directly by device id.
 */
package com.module.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.module.common.Finger;
import com.module.device.settings.ui.DevSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import hosts.Hosts;
import hosts.mqtt.DeviceActions;
import hosts.start.StandInApp;
import modules.ModuleManager;

/** Restart, delete and reset, and the settings module's calls for other modules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h1600dp")
public class SettingsDeviceTest {

    /**
     * Compared as text against the started intent's component class name.
     */
    private static final String HOME = "com.module.device.list.devicelist.activity.HomeActivity";

    /**
     * Taps the action, waits up to 3000 ms for a dialog that is showing, then taps its positive
     * key. The test fails if no dialog appears.
     */
    private static void confirm(DevSettingActivity page, int button) {
        Finger.tap(page.findViewById(button));
        assertTrue(Hosts.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Finger.tap(dialog.findViewById(R.id.tv_positive));
    }

    /**
     * Returns null if no page is started within 5000 ms. The one-slot array lets the lambda store
     * what it found.
     */
    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity() removes the intent it returns, so each call yields a different
        // started page.
        Hosts.waitFor(() -> (next[0] = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        return next[0];
    }

    @Test
    public void restartConfirmedRebootsTheDeviceAndGoesHome() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-DEV-1");
        DevSettingActivity page = h.open(DevSettingActivity.class, null);
        // Used only to wait until the panel's rows have loaded before acting.
        SettingsHosts.row(page, "Light.Indicator.Enabled");
        confirm(page, R.id.restart_device_sl);

        // Exactly one reboot must be counted; a second reboot would also fail the test.
        assertTrue(Hosts.waitFor(() -> DeviceActions.of(h.camera).reboots == 1, 8000));
        assertEquals(HOME, nextStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void deleteConfirmedUnbindsTheDeviceAndGoesHome() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-DEV-2");
        DevSettingActivity page = h.open(DevSettingActivity.class, null);
        SettingsHosts.row(page, "Light.Indicator.Enabled");
        confirm(page, R.id.delete_device_sl);

        // A null owner entry means the cloud no longer binds the device to the account.
        assertTrue(Hosts.waitFor(() -> h.hosts.cloudState.ownerEntry(h.camera.deviceId) == null, 8000));
        assertEquals(HOME, nextStarted().getComponent().getClassName());
    }

    @Test
    public void moduleCallsOfOtherModulesReachTheDevice() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-DEV-3");
        // the device's functions, as the list loads them
        h.device().getObjectModelData();
        // The module calls below change properties through the loaded functions, so this waits
        // until the auto-upgrade config is present.
        assertTrue(Hosts.waitFor(() -> h.device().findProductConfig("System.AutoUpgrade.Enabled") != null, 5000));

        ModuleManager.getInstance().getDeviceSettingModule().setDeviceAutoUpgradeByDeviceId(true, h.camera.deviceId);
        ModuleManager.getInstance().getDeviceSettingModule().setDeviceChannelNameByDeviceId(h.camera.deviceId, "Garage");

        assertTrue(Hosts.waitFor(() -> h.camera.getProperty("System.AutoUpgrade.Enabled").value.getAsBoolean(), 8000));
        // Channel 0's on-screen name starts as "Cam" and must change to the name that was passed
        // in.
        assertTrue(Hosts.waitFor(() -> "Garage".equals(h.camera.getProperty("Video.Input[0].Osd.ChnName.Text").value.getAsString()), 8000));
    }
}
