/*
 * Checks three service pages of the device settings against a camera simulated by SettingsHosts:
 * RTMP streaming, the DevSettingAlexaActivity switch and the SIM card page. Each test seeds the
 * device's properties and opens DevSettingActivity. It then taps a row by property group and reads
 * either the page's list text or the device's property after saving. The camera's answers to SIM
 * queries come from DeviceActions.of(camera), and the requests it received are read back from
 * h.hosts.devices.actions.
 */
package com.module.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.module.common.Finger;
import com.module.common.business.AppConfig;
import com.module.common.widget.SwitchButton;
import com.module.device.settings.ui.DevSettingActivity;
import com.module.device.settings.ui.DevSettingAlexaActivity;
import com.module.device.settings.ui.DevSettingRTMPActivity;
import com.module.device.settings.ui.DevSettingSimCardManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hosts.Hosts;
import hosts.mqtt.DeviceActions;
import hosts.start.StandInApp;

/** RTMP streaming, Alexa and the SIM card's information. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h1600dp")
public class SettingsServicesTest {

    @Test
    public void rtmpNeedsAUrlWhenOnAndThenReachesTheDevice() throws Exception {
        // Property keys are matched exactly as the device names them, spelling included.
        SettingsHosts h = new SettingsHosts("SET-SRV-1", d -> d.property("Protocol.RTMPClinet.Enabled", 30, 4, false)
                .property("Protocol.RTMPClinet.Url", 31, 1, ""));
        // Here the group row opens the RTMP page itself, with no group page in between.
        Finger.tap(SettingsHosts.row(h.open(DevSettingActivity.class, null), "Protocol"));
        DevSettingRTMPActivity page = SettingsHosts.next(DevSettingRTMPActivity.class);
        String urlTitle = page.getString(R.string.deviceSetting_rtmp_add_url);
        View on = SettingsHosts.row(page, page.getString(R.string.deviceSetting_rtmp));
        // With streaming off, the list holds no URL row.
        assertFalse(SettingsHosts.texts(SettingsHosts.list(page)).contains("[" + urlTitle + "]"));

        // Turning the switch on and saving with no URL is refused: a toast shows and the device
        // keeps false.
        Finger.tap(SettingsHosts.find(on, SwitchButton.class));
        Finger.tap(page.findViewById(R.id.tv_title_right));
        assertTrue(Hosts.waitFor(() -> ShadowToast.getLatestToast() != null, 2000));
        assertFalse(h.camera.getProperty("Protocol.RTMPClinet.Enabled").value.getAsBoolean());

        // The URL row, shown now that the switch is on, opens an input dialog.
        Finger.tap(SettingsHosts.row(page, urlTitle));
        assertTrue(Hosts.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("rtmp://live.example.com/app/key1");
        Finger.tap(dialog.findViewById(R.id.tv_positive));
        // Saving once the URL is filled writes both the switch and the URL to the device.
        Finger.tap(page.findViewById(R.id.tv_title_right));

        assertTrue(Hosts.waitFor(() -> h.camera.getProperty("Protocol.RTMPClinet.Enabled").value.getAsBoolean(), 8000));
        assertEquals("rtmp://live.example.com/app/key1", h.camera.getProperty("Protocol.RTMPClinet.Url").value.getAsString());
    }

    @Test
    public void alexaSwitchShowsTheDevicesStateAndTurnsItOn() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-SRV-2", d -> d.property("System.Alexa", 30, 4, false));
        // the app's cloud config offers Alexa (its start has saved the config by now)
        AppConfig.saveServiceFlags(true, true, false);
        // With the service flags saved above, the System row is expected to open
        // DevSettingAlexaActivity directly.
        Finger.tap(SettingsHosts.row(h.open(DevSettingActivity.class, null), "System"));
        DevSettingAlexaActivity page = SettingsHosts.next(DevSettingAlexaActivity.class);
        // one switch, named as the panel names the group holding it
        View row = SettingsHosts.row(page, "System");
        // The switch starts from the device's false value, and one tap writes true.
        SwitchButton sw = SettingsHosts.find(row, SwitchButton.class);
        assertFalse(sw.isChecked());

        Finger.tap(sw);
        assertTrue(Hosts.waitFor(() -> h.camera.getProperty("System.Alexa").value.getAsBoolean(), 8000));
    }

    @Test
    public void simPageShowsTheCardsIccidAndCarrier() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-SRV-3", d -> d.property("Product.Capability.LTE", 30, 4, true));
        // Set on the camera's action state before the page opens, so its first SIM query is
        // answered with these values; the mcc and mnc pair is expected to show as the carrier name
        // checked below.
        DeviceActions.of(h.camera).iccid = "89860012345678901234";
        DeviceActions.of(h.camera).mcc = "460";
        DeviceActions.of(h.camera).mnc = "00";
        Finger.tap(SettingsHosts.row(h.open(DevSettingActivity.class, null), "Product"));
        DevSettingSimCardManagerActivity page = SettingsHosts.next(DevSettingSimCardManagerActivity.class);

        // Each value is waited for on its own, up to 8 s.
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.list(page)).contains("[89860012345678901234]"), 8000));
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.list(page)).contains("[China Mobile]"), 8000));
    }

    @Test
    public void simRowShowsWhenTheSettingsOpenWhileTheCameraIsConnecting() throws Exception {
        // Here the ICCID is set inside the seeding lambda on d, before the constructor returns,
        // rather than on h.camera afterwards.
        SettingsHosts h = new SettingsHosts("SET-SRV-4", d -> {
            d.property("Product.Capability.LTE", 30, 4, true);
            DeviceActions.of(d).iccid = "89860012345678904444";
        }, false);
        DevSettingActivity page = h.open(DevSettingActivity.class, null);

        // the SIM card's row, once the camera has answered
        assertNotNull(SettingsHosts.row(page, "Product"));
        // Each request the camera received is kept with its actionName, and the network status
        // sync must be among them.
        assertTrue(h.hosts.devices.actions(h.camera.deviceId).stream().anyMatch(a ->
                "R.Sync.Stat.NetWork".equals(a.get("actionName").getAsString())));
    }
}
