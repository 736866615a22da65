/*
 * Opens the camera's about page and Wi-Fi page from the main settings panel and compares what they
 * show with the state that DeviceActions keeps for the simulated camera. Shown text is read
 * through SettingsHosts.texts, and the expected values are wrapped in brackets before contains is
 * called. One test makes two SettingsHosts in a row, so that each about page shows the address of
 * the camera it was opened for and not the address of the first.
 */
package com.module.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.module.common.Finger;
import com.module.device.settings.ui.DevSettingActivity;
import com.module.device.settings.ui.DeviceAboutInfoActivity;
import com.module.device.settings.ui.DeviceWifiInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hosts.Hosts;
import hosts.mqtt.DeviceActions;
import hosts.start.StandInApp;

/** The camera's Wi-Fi page and the about page, from the device's own answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h1600dp")
public class SettingsInfoTest {

    /**
     * Runs on an 800dp-tall screen instead of the class's 1600dp. It reaches the device-info entry
     * through SettingsHosts.footer rather than by a direct view lookup.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void aboutPageShowsTheDevicesVersionAndNetwork() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-INF-1");
        DevSettingActivity page = h.open(DevSettingActivity.class, null);
        // The row's result is not kept. The lookup is made before the device-info entry is tapped,
        // as the about helper also does.
        SettingsHosts.row(page, "Light.Indicator.Enabled");
        com.module.common.Finger.tap(SettingsHosts.footer(page, R.id.ll_device_info));

        DeviceAboutInfoActivity about = SettingsHosts.next(DeviceAboutInfoActivity.class);
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.list(about)).contains("[" + h.camera.firmwareVersion + "]"), 8000));
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.list(about)).contains("[Home-WiFi]"), 8000));
        // The address is checked once, without waiting, after both polled texts have appeared.
        assertTrue(SettingsHosts.texts(SettingsHosts.list(about)).contains("[" + DeviceActions.of(h.camera).ip + "]"));
    }

    @Test
    public void secondCamerasAboutPageShowsItsOwnAddress() throws Exception {
        SettingsHosts first = new SettingsHosts("SET-INF-3");
        // The first camera's address is captured in its bracketed form so it can be looked for on
        // the second page.
        String firstIp = "[" + DeviceActions.of(first.camera).ip + "]";
        DeviceAboutInfoActivity firstAbout = about(first);
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.list(firstAbout)).contains(firstIp), 8000));

        SettingsHosts second = new SettingsHosts("SET-INF-4");
        DeviceAboutInfoActivity secondAbout = about(second);
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.list(secondAbout))
                .contains("[" + DeviceActions.of(second.camera).ip + "]"), 8000));
        // The second page must not carry the first camera's address, which would show if state
        // leaked from one camera to the next.
        assertFalse(SettingsHosts.texts(SettingsHosts.list(secondAbout)).contains(firstIp));
    }

    /**
     * Builds a fresh panel for the given host, taps the device-info entry and returns the about
     * page that was started.
     */
    private static DeviceAboutInfoActivity about(SettingsHosts h) {
        DevSettingActivity page = h.open(DevSettingActivity.class, null);
        SettingsHosts.row(page, "Light.Indicator.Enabled");
        Finger.tap(page.findViewById(R.id.ll_device_info));
        return SettingsHosts.next(DeviceAboutInfoActivity.class);
    }

    @Test
    public void networkChosenFromTheCamerasListIsSwitchedTo() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-INF-2");
        Finger.tap(SettingsHosts.row(h.open(DevSettingActivity.class, null), "Wi-Fi"));
        DeviceWifiInfoActivity wifi = SettingsHosts.next(DeviceWifiInfoActivity.class);
        // Waits for the camera's network list to include "Office" before any row in it is tapped.
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(wifi.findViewById(R.id.ssid_list_rv)).contains("[Office]"), 8000));

        Finger.tap(SettingsHosts.row((androidx.recyclerview.widget.RecyclerView) wifi.findViewById(R.id.ssid_list_rv), "Office"));
        EditText ssid = wifi.findViewById(R.id.ssid_edt);
        // Picking a network from the list fills the SSID field with its name.
        assertEquals("Office", ssid.getText().toString());
        ((EditText) wifi.findViewById(R.id.password_edt)).setText("office-pass");
        Finger.tap(wifi.findViewById(R.id.tv_title_right));

        // The State is fetched once, and the wait reads its ssid field again and again, so the
        // test relies on that same object being updated.
        DeviceActions.State state = DeviceActions.of(h.camera);
        assertTrue(Hosts.waitFor(() -> "Office".equals(state.ssid), 8000));
        // The password is checked without waiting, once the SSID has arrived.
        assertEquals("office-pass", state.psk);
    }
}
