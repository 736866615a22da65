/*
 * Walks the device settings screens of a camera held by SettingsHosts, under Robolectric, and
 * checks schedule values both on screen and in the device's properties. Each test creates a
 * SettingsHosts with its own device id, sometimes seeding properties, then opens
 * DevSettingActivity and taps rows, found by property key, down to a schedule page.
 * SettingsHosts.next yields the page a tap opened, and SettingsHosts.started holds the intent that
 * opened it. A child page's result reaches its parent through SettingsHosts.returnResult with that
 * intent. Device writes and list refreshes land after the tap, so checks go through Hosts.waitFor
 * with a time limit.
 */
package com.module.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.module.common.Finger;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.device.settings.ui.DevSettingActivity;
import com.module.device.settings.ui.DevSettingUpgradeSchActivity;
import com.module.device.settings.ui.schedule.DevSettingAddTRScheduleActivity;
import com.module.device.settings.ui.schedule.DevSettingDayCircleActivity;
import com.module.device.settings.ui.schedule.DevSettingMotionDetectionScheduleActivity;
import com.module.device.settings.ui.schedule.DevSettingNotificationScheduleActivity;
import com.module.device.settings.ui.schedule.DevSettingTimeRecordScheduleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.devicesettings.dialog.SelectTimeDialog;
import hosts.Hosts;
import hosts.start.StandInApp;

/**
 * A detection schedule added on its pages shows in the list and reaches the device; the
 * upgrade schedule's page opens on the device's schedule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h1600dp")
public class SettingsScheduleTest {

    @Test
    public void scheduleAddedShowsInTheListAndInTheDevicesProperty() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-SCH-1");
        // Rows are looked up by property key; the "SmartDetect" row opens a second
        // DevSettingActivity holding that group's rows.
        Finger.tap(SettingsHosts.row(h.open(DevSettingActivity.class, null), "SmartDetect"));
        DevSettingActivity group = SettingsHosts.next(DevSettingActivity.class);
        Finger.tap(SettingsHosts.row(group, "SmartDetect.DetectSch"));
        DevSettingMotionDetectionScheduleActivity motion = SettingsHosts.next(DevSettingMotionDetectionScheduleActivity.class);

        // a schedule of its own: the schedule list, then a new schedule on its page
        assertTrue(SettingsHosts.texts(SettingsHosts.list(motion)).contains("[Custom]"));
        // Position 1 of the motion page's list leads to the time-record schedule list.
        SettingsHosts.clickRow(motion, 1);
        DevSettingTimeRecordScheduleActivity list = SettingsHosts.next(DevSettingTimeRecordScheduleActivity.class);
        // Read right after next(), before any other page opens, because returnResult below needs
        // the intent that started the list page to deliver its result to the motion page.
        Intent listStarted = SettingsHosts.started;
        // The add button is matched by its visible text anywhere in the window, not as a list row.
        SettingsHosts.clickText(list.getWindow().getDecorView(), list.getString(R.string.devicesetting_set_time_period));
        DevSettingAddTRScheduleActivity add = SettingsHosts.next(DevSettingAddTRScheduleActivity.class);
        Intent addStarted = SettingsHosts.started;

        // days: working days, on the day page
        SettingsHosts.clickRow(add, 0);
        DevSettingDayCircleActivity days = SettingsHosts.next(DevSettingDayCircleActivity.class);
        Intent daysStarted = SettingsHosts.started;
        // The title bar's right button confirms the choice, and returnResult then hands the day
        // page's result back to the add page with the intent saved above.
        SettingsHosts.clickRow(days, 1);
        Finger.tap(days.findViewById(R.id.tv_title_right));
        SettingsHosts.returnResult(days, add, daysStarted);

        // time: 08:30 to 18:00 on the time dialog
        SettingsHosts.clickRow(add, 1);
        // The time dialog appears asynchronously, so the latest dialog is polled for up to 3 s
        // before the cast.
        assertTrue(Hosts.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectTimeDialog, 3000));
        SelectTimeDialog time = (SelectTimeDialog) ShadowDialog.getLatestDialog();
        // Wheel items are set by index, and here the index equals the value: items 8 and 30 give a
        // start of 08:30, and items 18 and 0 give an end of 18:00, which the device later holds as
        // 08:30:00 and 18:00:00.
        time.getStartHourWheel().setCurrentItem(8);
        time.getStartMinuteWheel().setCurrentItem(30);
        time.getEndHourWheel().setCurrentItem(18);
        time.getEndMinuteWheel().setCurrentItem(0);
        Finger.tap(time.findViewById(R.id.confirm_sl));
        Finger.tap(add.findViewById(R.id.tv_title_right));
        SettingsHosts.returnResult(add, list, addStarted);

        // The list shows the span as begin and end in HH:mm, joined by a dash.
        assertTrue(Hosts.waitFor(() -> SettingsHosts.texts(SettingsHosts.list(list)).contains("08:30-18:00"), 3000));
        Finger.tap(list.findViewById(R.id.tv_title_right));
        SettingsHosts.returnResult(list, motion, listStarted);
        // Saving the motion page is the step whose write the test then waits up to 8 s for on the
        // device.
        Finger.tap(motion.findViewById(R.id.tv_title_right));

        // The property's value is a JSON array held as a string; the substring check only tells
        // when the write has landed, and the parse below checks the fields.
        assertTrue(Hosts.waitFor(() -> h.camera.getProperty("SmartDetect.DetectSch").value.getAsString().contains("08:30:00"), 8000));
        JsonArray sch = JsonParser.parseString(h.camera.getProperty("SmartDetect.DetectSch").value.getAsString()).getAsJsonArray();
        JsonObject first = sch.get(0).getAsJsonObject();
        // The working-days choice is stored as weekday numbers 1 to 5, and each time gains
        // seconds, so 08:30 becomes 08:30:00.
        assertEquals("1,2,3,4,5", first.get("Weekday").getAsString());
        assertEquals("08:30:00", first.get("BeginTime").getAsString());
        assertEquals("18:00:00", first.get("EndTime").getAsString());
    }

    /** A custom notification span from 22:00 to 07:30 the next day opens as that custom span. */
    @Test
    public void customNotificationSpanEndingAtSevenThirtyOpensAsCustom() throws Exception {
        // Four slots with two filled: the overnight span is stored split at midnight, 22:00:00 to
        // 23:59:59 and 00:00:00 to 07:30:00, and the page is expected to join them into one custom
        // span ending the next day.
        SettingsHosts h = new SettingsHosts("SET-SCH-3", d -> d.property("Alarm.MsgToApp.Sch", 30, 8,
                "[{\"Weekday\":\"0,1,2,3,4,5,6\",\"BeginTime\":\"22:00:00\",\"EndTime\":\"23:59:59\"},"
                        + "{\"Weekday\":\"0,1,2,3,4,5,6\",\"BeginTime\":\"00:00:00\",\"EndTime\":\"07:30:00\"},"
                        + "{\"Weekday\":\"\",\"BeginTime\":\"\",\"EndTime\":\"\"},{\"Weekday\":\"\",\"BeginTime\":\"\",\"EndTime\":\"\"}]"));
        Finger.tap(SettingsHosts.row(h.open(DevSettingActivity.class, null), "Alarm"));
        DevSettingActivity group = SettingsHosts.next(DevSettingActivity.class);
        Finger.tap(SettingsHosts.row(group, "Alarm.MsgToApp.Sch"));
        DevSettingNotificationScheduleActivity schedule = SettingsHosts.next(DevSettingNotificationScheduleActivity.class);

        // The list's text is the assertion message, so a failure shows what the list held instead.
        assertTrue(SettingsHosts.texts(SettingsHosts.list(schedule)), Hosts.waitFor(() ->
                SettingsHosts.texts(SettingsHosts.list(schedule)).contains("[22:00 - 07:30 (next day)]"), 3000));
    }

    /** The upgrade schedule row of the panel opens its page on the device's schedule. */
    @Test
    public void upgradeScheduleOpensOnTheDevicesSchedule() throws Exception {
        // Weekday "3" is expected to show as Wednesday, which matches the numbering of working
        // days as 1 to 5 in the first test.
        SettingsHosts h = new SettingsHosts("SET-SCH-2", d -> d.property("System.AutoUpgrade.Sch", 30, 8,
                "[{\"Enabled\":true,\"Weekday\":\"3\",\"BeginTime\":\"09:00:00\",\"EndTime\":\"10:00:00\"}]"));
        Finger.tap(SettingsHosts.row(h.open(DevSettingActivity.class, null), "System"));
        DevSettingActivity group = SettingsHosts.next(DevSettingActivity.class);
        Finger.tap(SettingsHosts.row(group, "System.AutoUpgrade.Sch"));
        DevSettingUpgradeSchActivity upgrade = SettingsHosts.next(DevSettingUpgradeSchActivity.class);

        String shown = SettingsHosts.texts(SettingsHosts.list(upgrade));
        assertTrue(shown, shown.contains("[Wednesday]") && shown.contains("[09:00]"));
    }
}
