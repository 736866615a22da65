/*
 * Tests the dash cam's settings pages by driving them as a user would and checking what the fake
 * camera receives. Each test seeds extra camera properties through the SettingsHosts constructor's
 * callback, opens the settings panel, taps through to a sub-page, saves there, and polls the
 * camera's stored property until the expected value arrives. The flip and mirror settings are JSON
 * objects with one key per camera, and the tests check that saving one key leaves the others
 * unchanged. The parking test chains two pages and passes the inner page's result back to the
 * outer page by hand before saving.
 */
package com.module.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.common.Finger;
import com.module.common.view.LoginEditText;
import com.module.common.widget.SwitchButton;
import com.module.device.settings.ui.DevSettingActivity;
import com.module.device.settings.ui.DevSettingCarDvrFlipAndMirrorActivity;
import com.module.device.settings.ui.DevSettingCarDvrParkingModeActivity;
import com.module.device.settings.ui.DevSettingCarDvrRecordingModeActivity;
import com.module.device.settings.ui.DevSettingCarDvrWifiSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hosts.Hosts;
import hosts.start.StandInApp;

/** A dash cam's picture flipped on its camera's page, the other camera's value kept; its parking recording mode and Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h1600dp")
public class SettingsDashCamTest {

    /**
     * Parses the camera's current string value for the named property as a JSON object, so a
     * single key can be read. The property must hold a JSON object string, or parsing throws.
     */
    private static JsonObject value(SettingsHosts h, String name) {
        return JsonParser.parseString(h.camera.getProperty(name).value.getAsString()).getAsJsonObject();
    }

    /**
     * The device starts with front flip 0 and rear flip 1. After the save, front must read 1 while
     * rear stays 1 and front mirror stays 0. This proves the page writes back the whole object and
     * does not reset the other camera's keys.
     */
    @Test
    public void flipTurnedOnForTheCameraKeepsTheOtherCamerasValue() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-DVR-1", d -> d
                .property("VideoScreenSetting.camera.flip", 30, 8, "{\"camera.front.flip\":0,\"camera.rear.flip\":1}")
                .property("VideoScreenSetting.camera.mirror", 31, 8, "{\"camera.front.mirror\":0,\"camera.rear.mirror\":0}"));
        // one camera: its flip and mirror page opens at once
        Finger.tap(SettingsHosts.row(h.open(DevSettingActivity.class, null), "VideoScreenSetting"));
        // next() fails unless the started page is exactly this class, so a detour through a camera
        // picker would show up here.
        DevSettingCarDvrFlipAndMirrorActivity page = SettingsHosts.next(DevSettingCarDvrFlipAndMirrorActivity.class);
        View flip = SettingsHosts.row(page, "VideoScreenSetting.camera.flip");
        // find() walks the row depth first and returns the first SwitchButton, which is the row's
        // own switch.
        SwitchButton sw = SettingsHosts.find(flip, SwitchButton.class);
        // Off matches the seeded front flip of 0, which shows the page read the device's value
        // before the tap.
        assertFalse(sw.isChecked());

        Finger.tap(sw);
        // The title bar's right-hand view saves the page; the switch tap alone is not expected to
        // reach the camera.
        Finger.tap(page.findViewById(R.id.tv_title_right));

        // Polls for up to 8000 ms, since the write reaches the fake camera asynchronously.
        assertTrue(Hosts.waitFor(() -> value(h, "VideoScreenSetting.camera.flip").get("camera.front.flip").getAsInt() == 1, 8000));
        // Read once without waiting, because the rear key arrives in the same write as the front
        // key already seen.
        assertTrue(value(h, "VideoScreenSetting.camera.flip").get("camera.rear.flip").getAsInt() == 1);
        assertTrue(value(h, "VideoScreenSetting.camera.mirror").get("camera.front.mirror").getAsInt() == 0);
    }

    /** With a third row on the page (the picture's rotation), the flip turned on still reaches the device. */
    @Test
    public void flipTurnedOnBesideAnotherRowReachesTheDevice() throws Exception {
        // The numeric rotate property adds a third row beside the two JSON-valued ones.
        SettingsHosts h = new SettingsHosts("SET-DVR-4", d -> d
                .property("VideoScreenSetting.camera.flip", 30, 8, "{\"camera.front.flip\":0,\"camera.rear.flip\":0}")
                .property("VideoScreenSetting.camera.mirror", 31, 8, "{\"camera.front.mirror\":0,\"camera.rear.mirror\":0}")
                .property("VideoScreenSetting.camera.rotate", 32, 3, 0));
        Finger.tap(SettingsHosts.row(h.open(DevSettingActivity.class, null), "VideoScreenSetting"));
        DevSettingCarDvrFlipAndMirrorActivity page = SettingsHosts.next(DevSettingCarDvrFlipAndMirrorActivity.class);
        Finger.tap(SettingsHosts.find(SettingsHosts.row(page, "VideoScreenSetting.camera.flip"), SwitchButton.class));
        Finger.tap(page.findViewById(R.id.tv_title_right));

        // A plain substring match on the stored JSON text, so it passes whatever order the keys
        // are written in.
        assertTrue(Hosts.waitFor(() -> h.camera.getProperty("VideoScreenSetting.camera.flip").value.getAsString().contains("\"camera.front.flip\":1"), 8000));
    }

    /** The parking page's recording mode: time lapse at 5 fps, picked on its labelled keys, reaches the device. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void parkingRecordsTimeLapseAtTheRatePicked() throws Exception {
        // Parking mode starts at 257, and a second property sits in the same group.
        SettingsHosts h = new SettingsHosts("SET-DVR-2", d -> d.property("DashCameraSetting.parking.mode", 30, 3, 257)
                .property("DashCameraSetting.SpeedingSettingspeedlimit.alert", 31, 3, 0));
        // the device's functions, as the list loads them
        h.device().getObjectModelData();
        // Waits up to 5000 ms until the product config for the parking mode can be found, so the
        // panel opens after the device's functions have loaded.
        assertTrue(Hosts.waitFor(() -> h.device().findProductConfig("DashCameraSetting.parking.mode") != null, 5000));
        // This test runs at 800dp height instead of the class's 1600dp, so shownRow() scrolls the
        // list until the group's row is fully on screen before it is tapped.
        Finger.tap(SettingsHosts.shownRow(h.open(DevSettingActivity.class, null), "DashCameraSetting"));
        DevSettingCarDvrParkingModeActivity parking = SettingsHosts.next(DevSettingCarDvrParkingModeActivity.class);
        Finger.tap(SettingsHosts.row(parking, parking.getString(R.string.devicesetting_recording_mode)));
        DevSettingCarDvrRecordingModeActivity mode = SettingsHosts.next(DevSettingCarDvrRecordingModeActivity.class);
        // Saved right away because the next call to next() overwrites the static started field.
        // The mode page's result must later be returned against this exact intent.
        android.content.Intent modeStarted = SettingsHosts.started;
        Finger.tap(SettingsHosts.row(mode, mode.getString(R.string.devicesetting_time_lapse_video)));
        TextView fps5 = mode.findViewById(R.id.rb_fps_5);
        // Checks the key's label before tapping it, so a key with the wrong text fails here and
        // not later at the device.
        assertEquals(mode.getString(R.string.devicesetting_time_lapse_5fps), fps5.getText().toString());
        Finger.tap(fps5);
        Finger.tap(mode.findViewById(R.id.tv_title_right));
        // The two pages are built separately, so nothing delivers the mode page's result on its
        // own. returnResult() waits for the mode page to finish, then hands its result code and
        // data to the parking page.
        SettingsHosts.returnResult(mode, parking, modeStarted);
        Finger.tap(parking.findViewById(R.id.tv_title_right));

        // From the starting value of 257, the expected saved value is 256 + 4 = 260.
        assertTrue(Hosts.waitFor(() -> h.camera.getProperty("DashCameraSetting.parking.mode").value.getAsInt() == 256 + 4, 8000));
    }

    /** The dash cam's Wi-Fi page names its two fields and saves what is typed. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void wifiFieldsAreNamedAndTheNewNameIsSaved() throws Exception {
        // The Wi-Fi account is a JSON object that starts with the name "Car".
        SettingsHosts h = new SettingsHosts("SET-DVR-3", d -> d.property("DashCameraSetting.wifiaccount", 30, 8,
                "{\"wifi.ssid\":\"Car\",\"wifi.passwd\":\"12345678\"}"));
        Finger.tap(SettingsHosts.shownRow(h.open(DevSettingActivity.class, null), "DashCameraSetting.wifiaccount"));
        DevSettingCarDvrWifiSettingActivity wifi = SettingsHosts.next(DevSettingCarDvrWifiSettingActivity.class);
        // texts() puts each visible text in brackets and joins them in order. Joining both fields
        // lets one string show each field's label.
        String shown = SettingsHosts.texts(wifi.findViewById(R.id.et_wifi_name)) + SettingsHosts.texts(wifi.findViewById(R.id.et_wifi_password));
        // startsWith requires the name label to be the first visible text in the name field. The
        // password label only needs to appear somewhere. The joined string is the failure message.
        assertTrue(shown, shown.startsWith("[" + wifi.getString(R.string.addDevice_WiFi_name) + "]")
                && shown.contains("[" + wifi.getString(R.string.common_password) + "]"));
        ((LoginEditText) wifi.findViewById(R.id.et_wifi_name)).setText("Van");
        // Only the confirm button sends the typed name; setting the text alone changes nothing on
        // the camera.
        Finger.tap(wifi.findViewById(R.id.btn_confirm));

        // Matching the quotes as well requires "Van" to be a complete JSON string value, not part
        // of a longer one.
        assertTrue(Hosts.waitFor(() -> h.camera.getProperty("DashCameraSetting.wifiaccount").value.getAsString().contains("\"Van\""), 8000));
    }
}
