/*
 * Covers the time rows of the settings panel, plus the channel name and PTZ calibration, each
 * against a camera simulated by SettingsHosts. The time rows are time zone search and choice,
 * daylight saving, and sending the phone's time. Values reach the device asynchronously, so each
 * check polls the camera's property or its received actions with Hosts.waitFor. withTime seeds the
 * two time properties on the camera after construction, and shownDialog is the common wait for a
 * dialog to come up.
 */
package com.module.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.common.Finger;
import com.module.device.settings.ui.DevSettingActivity;
import com.module.device.settings.ui.DevSettingDaylightSavingTimeActivity;
import com.module.device.settings.ui.DevSettingTimeZoneSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import hosts.Hosts;
import hosts.start.StandInApp;

/** Time zone and time sync, the channel name and PTZ calibration, from the panel's rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h800dp")
public class SettingsTimeTest {

    /**
     * Seeds the zone and UTC time on the camera once it is built; property returns the camera, so
     * the two calls chain.
     */
    private static SettingsHosts withTime(String deviceId) throws Exception {
        SettingsHosts h = new SettingsHosts(deviceId);
        h.camera.property("System.Time.TimeZone", 30, 3, 800).property("System.Time.TimeUtc", 31, 3, 0);
        return h;
    }

    /**
     * Waits up to 3 s for the latest dialog to be showing and returns it; a timeout fails the test
     * here.
     */
    private static Dialog shownDialog() {
        assertTrue(Hosts.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void timeZoneFoundAndChosenReachesTheDeviceAndTheRow() throws Exception {
        SettingsHosts h = withTime("SET-TIM-1");
        Finger.tap(SettingsHosts.row(h.open(DevSettingActivity.class, null), "System"));
        DevSettingActivity system = SettingsHosts.next(DevSettingActivity.class);
        Finger.tap(SettingsHosts.row(system, "System.Time.TimeZone"));
        DevSettingTimeZoneSettingActivity zones = SettingsHosts.next(DevSettingTimeZoneSettingActivity.class);
        // the search row: its icon, then the field with its hint; its clear key shows once a text is typed and empties it
        EditText search = SettingsHosts.find(SettingsHosts.list(zones), EditText.class);
        // The search row's icon and clear key are found on the page, while the field is found
        // inside the list.
        ImageView icon = zones.findViewById(R.id.search_iv);
        ImageView clear = zones.findViewById(R.id.cancel_iv);
        Finger.tap(search);
        assertNotNull(icon.getDrawable());
        // Icon to the left and field not below it means the two share one line.
        assertTrue(SettingsHosts.leftOf(icon, search) && !SettingsHosts.below(search, icon));
        assertEquals(zones.getString(R.string.common_search), String.valueOf(search.getHint()));
        // The clear key stays hidden while the field is empty; typing gives it a drawable, and
        // tapping it empties the field.
        assertFalse(clear.isShown());
        search.setText("India");
        assertNotNull(clear.getDrawable());
        Finger.tap(clear);
        assertEquals("", search.getText().toString());

        // a zone whose id holds "_" (America/New_York) is listed under its own name
        search.setText("Eastern");
        // Search matches the zone's display name, so "Eastern" finds Eastern Standard Time.
        assertNotNull(SettingsHosts.row(zones, "Eastern Standard Time (GMT -5:00)"));
        // Offsets are searchable too; the list is waited for because filtering may land after
        // setText.
        search.setText("+5:30");
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.list(zones)).contains("(GMT +5:30)"), 3000));
        // only the matching zones: the list's first zone does not stay on top
        assertFalse(SettingsHosts.texts(SettingsHosts.list(zones)).contains("Samoa"));
        Finger.tap(SettingsHosts.row(zones, "India Standard Time (GMT +5:30)"));
        Finger.tap(zones.findViewById(R.id.tv_title_right));

        // The device stores the chosen offset as 530 for GMT +5:30.
        assertTrue(Hosts.waitFor(() -> h.camera.getProperty("System.Time.TimeZone").value.getAsInt() == 530, 8000));
        // the page closes two seconds later and hands the offset to the row
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of looper time cover the two-second close delay, after which the system
        // page shows the new offset in its row.
        assertTrue(zones.isFinishing());
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.list(system)).contains("[GMT +5:30]"), 3000));
    }

    @Test
    public void canberraDaylightSavingReachesTheDeviceStartFirst() throws Exception {
        SettingsHosts h = withTime("SET-TIM-4");
        // An enabled rule for another country is seeded, so the write for Canberra must replace
        // it.
        h.camera.property("System.Time.Dst", 32, 8, "{\"EnableDst\":true,\"Country\":\"Germany\"}");
        Finger.tap(SettingsHosts.row(h.open(DevSettingActivity.class, null), "System"));
        DevSettingActivity system = SettingsHosts.next(DevSettingActivity.class);
        Finger.tap(SettingsHosts.row(system, "System.Time.Dst"));
        DevSettingDaylightSavingTimeActivity dst = SettingsHosts.next(DevSettingDaylightSavingTimeActivity.class);
        Finger.tap(SettingsHosts.shownRow(dst, "Canberra"));
        Finger.tap(dst.findViewById(R.id.tv_title_right));

        // Canberra is written under the Australia/Sydney zone id.
        assertTrue(Hosts.waitFor(() -> h.camera.getProperty("System.Time.Dst").value.getAsString().contains("Australia/Sydney"), 8000));
        // the rule's switches go start first, then end, in the southern hemisphere too
        JsonObject rule = JsonParser.parseString(h.camera.getProperty("System.Time.Dst").value.getAsString()).getAsJsonObject();
        // Week holds the switches in order: index 0 is Start, in month 10, and index 1 is End.
        assertEquals("Start", rule.getAsJsonArray("Week").get(0).getAsJsonObject().get("Type").getAsString());
        assertEquals(10, rule.getAsJsonArray("Week").get(0).getAsJsonObject().get("Month").getAsInt());
        assertEquals("End", rule.getAsJsonArray("Week").get(1).getAsJsonObject().get("Type").getAsString());
    }

    @Test
    public void timeSyncSendsThePhonesTimeAndTheChannelNameIsEdited() throws Exception {
        SettingsHosts h = withTime("SET-TIM-2");
        DevSettingActivity page = h.open(DevSettingActivity.class, null);
        // The channel name row is on the top page, found by its property key, and its dialog is
        // prefilled with the camera's current name.
        Finger.tap(SettingsHosts.row(page, "Video.Input[0].Osd.ChnName.Text"));
        Dialog name = shownDialog();
        EditText field = name.findViewById(R.id.et_content);
        assertEquals("Cam", field.getText().toString());
        Finger.tap(field);
        field.setText("Driveway");
        Finger.tap(name.findViewById(R.id.tv_positive));
        assertTrue(Hosts.waitFor(() -> "Driveway".equals(h.camera.getProperty("Video.Input[0].Osd.ChnName.Text").value.getAsString()), 8000));

        Finger.tap(SettingsHosts.shownRow(page, "System"));
        DevSettingActivity system = SettingsHosts.next(DevSettingActivity.class);
        Finger.tap(SettingsHosts.row(system, "System.Time.TimeUtc"));
        // Seconds since the epoch, taken before the confirm, so the written time must lie between
        // this value and the check's own now.
        long before = System.currentTimeMillis() / 1000;
        Finger.tap(shownDialog().findViewById(R.id.tv_positive));

        assertTrue(Hosts.waitFor(() -> h.camera.getProperty("System.Time.TimeUtc").value.getAsLong() >= before, 8000));
        assertTrue(h.camera.getProperty("System.Time.TimeUtc").value.getAsLong() <= System.currentTimeMillis() / 1000);
    }

    @Test
    public void ptzCalibrationConfirmedMakesTheCameraCheckItself() throws Exception {
        // A PTZ property is seeded, and the test then expects a PTZ calibration row on the top
        // page.
        SettingsHosts h = new SettingsHosts("SET-TIM-3", d -> d.property("PTZ.Speed", 30, 3, 6));
        Finger.tap(SettingsHosts.shownRow(h.open(DevSettingActivity.class, null), "PTZ calibration"));
        Finger.tap(shownDialog().findViewById(R.id.tv_positive));

        // The confirm must send an R.PTZ.Control request whose JSON mentions SelfCheck, found
        // among the camera's received actions.
        assertTrue(Hosts.waitFor(() -> h.hosts.devices.actions(h.camera.deviceId).stream().anyMatch(a ->
                "R.PTZ.Control".equals(a.get("actionName").getAsString())
                        && a.toString().contains("SelfCheck")), 8000));
    }
}
