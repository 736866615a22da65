/*
 * Runs the message centre and AlarmMessageActivityV2 against accounts, devices and alarms set up
 * on Hosts, and checks both what the screens show and which calls reached the cloud's
 * getMessageList endpoint. accountWithAlarms is the shared setup: it logs in, adds a camera, loads
 * the device list into DeviceListManager and raises an "md" alarm and then an "hd" one. Waits go
 * through waitRunning, which advances the main looper by 100 ms before each check so that timers
 * and animations in the screens can finish. After each test, signOut logs out and empties
 * DeviceListManager, since both are process-wide instances. The fixed screen size keeps the layout
 * checks the same on every run.
 */
package com.module.device.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.Finger;
import com.module.common.business.DeviceListManager;
import com.module.device.display.DisplayStart;
import com.module.device.notification.alarm.newui.AlarmMessageActivityV2;
import com.module.device.notification.alarm.newui.MessageCenterActivity;
import com.module.device.notification.alarm.viewmodel.EventMultipleMessageViewModel;
import com.module.device.notification.notification.pojo.NotificationContentData;
import com.module.notification.R;
import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.cache.UserCache;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import hosts.Hosts;
import hosts.cloud.CloudState;
import hosts.cloud.WarningAppApi;
import hosts.start.StandInApp;

/**
 * The message centre (it shows today's events of every device) and one device's alarms,
 * with the alarms raised by the device stand-in and kept by the cloud's warning host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h720dp")
public class MessageJobsTest {

    @After
    public void signOut() {
        // as a logout does: the next test (of any part) finds no session and no devices
        DMPLoginSDK.getInstance().loginIntf().logout();
        DeviceListManager.getInstance().clearAll();
    }

    /** A logged-in account whose device list (one camera that raised two alarms) is loaded. */
    private Hosts accountWithAlarms(String account, String deviceId) throws Exception {
        Hosts hosts = Hosts.shared();
        hosts.account(account, "Secret12");
        // The token is cleared first so that the wait below ends only on the token this login
        // produces, not on one left behind by an earlier test.
        UserCache.getInstance().setAccessToken("");
        // The login callback is ignored; the wait on the token tells when login has finished.
        DMPLoginSDK.getInstance().loginIntf().login(account, "Secret12", (r, info) -> { });
        assertTrue(Hosts.waitFor(() -> !UserCache.getInstance().getAccessToken().isEmpty(), 10000));
        // cameraOf needs the account record, which is looked up again here by its number.
        CloudState.Account owner = hosts.cloudState.findAccount(account);
        hosts.cameraOf(owner, deviceId, "Garden");
        // the device half of DMPSDK.init, which the start does not do yet
        DisplayStart.init(RuntimeEnvironment.getApplication());
        // The list reaches DeviceListManager only when the call reports done; a failed fetch
        // leaves the manager empty, and the wait below then fails after 10 s.
        DMPDeviceListSDK.getDeviceDelegatePlugin().obtainDeviceList(false, (r, list) -> {
            if (r.isDone()) {
                DeviceListManager.getInstance().updateDeviceList(list);
            }
        });
        assertTrue(Hosts.waitFor(() -> DeviceListManager.getInstance().getDeviceWrapper(deviceId) != null, 10000));
        // "hd" is raised last, so it is the newest alarm, and the screens list it first.
        hosts.raiseAlarm(deviceId, 0, "md");
        hosts.raiseAlarm(deviceId, 0, "hd");
        return hosts;
    }

    /** Waits as Hosts.waitFor does, letting the screens' timers and animations run meanwhile. */
    private static boolean waitRunning(java.util.function.BooleanSupplier condition) {
        // Hosts.waitFor polls the condition for up to 10000 ms; each poll first runs the main
        // looper 100 ms ahead.
        return Hosts.waitFor(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, 10000);
    }

    /**
     * The generic findViewById lets the result be used as a TextView without a cast; an id missing
     * from root gives null.
     */
    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    @Test
    public void messageCentreShowsTodaysAlarmsOfEachDevice() throws Exception {
        Hosts hosts = accountWithAlarms("+919876580001", "CAM-MSG-1");
        CloudState.Account friend = hosts.account("+919876580009", "Secret12");
        hosts.cameraOf(friend, "CAM-FRIEND-1", "Porch");
        // The share made by the friend is pointed at the main account's user id, so that it shows
        // on that account's share tab.
        hosts.cloudState.offerShare(friend, "CAM-FRIEND-1", 0).targetUserId =
                hosts.cloudState.findAccount("+919876580001").userId;

        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // the delete key in the title bar shows and takes a tap
        android.widget.ImageView delete = activity.findViewById(R.id.delete_iv);
        // A non-null drawable shows that the delete icon is set.
        assertNotNull(delete.getDrawable());
        Finger.tap(delete);

        RecyclerView list = activity.findViewById(R.id.message_list_rv);
        assertTrue(waitRunning(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.getChildCount() > 0));
        View card = list.getChildAt(0);
        // The count comes from the two alarms raised in accountWithAlarms.
        assertEquals("Total events (2)", text(card, R.id.number_tv).getText().toString());
        RecyclerView rows = card.findViewById(R.id.list);
        assertEquals(2, rows.getAdapter().getItemCount());

        // the device's card opens its day of events, where an event opens the device's alarms
        Finger.tap(card);
        // requireView throws if tapping the card did not create the day's fragment.
        View day = activity.getSupportFragmentManager().findFragmentByTag("event_single_message").requireView();
        RecyclerView single = day.findViewById(R.id.message_list_rv);
        // the device's header, then its two events
        assertTrue(waitRunning(() -> single.getChildCount() == 3));
        // the day lies under the title bar, whose back key leads back to all devices' events
        int[] dayAt = new int[2], titleAt = new int[2];
        day.getLocationInWindow(dayAt);
        activity.findViewById(R.id.title_tv).getLocationInWindow(titleAt);
        // The day's top must sit at or below the title's bottom; if the title were at y 50 with a
        // height of 56, the day would have to start at 106 or lower down.
        assertTrue(dayAt[1] >= titleAt[1] + activity.findViewById(R.id.title_tv).getHeight());
        // Child 1 is the first event, because child 0 is the device's header.
        Finger.tap(single.getChildAt(1).findViewById(R.id.image));
        Intent opened = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmMessageActivityV2.class.getName(), opened.getComponent().getClassName());
        assertEquals("CAM-MSG-1", opened.getStringExtra("device_id"));
        Finger.tap(activity.findViewById(R.id.back_iv));
        // Going back from the day returns to the all-devices view, where the event type group
        // shows again.
        assertTrue(activity.findViewById(R.id.event_type_rg).isShown());

        // the calendar marks the days that have messages: today
        EventMultipleMessageViewModel vm = new ViewModelProvider(activity).get(EventMultipleMessageViewModel.class);
        Finger.tap(activity.getSupportFragmentManager().findFragmentByTag("event_multiple_message").requireView()
                .findViewById(R.id.back_iv));
        assertTrue(waitRunning(() -> vm.matchedDaysLiveData.getValue() != null));
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.set(java.util.Calendar.HOUR_OF_DAY, 0);
        today.set(java.util.Calendar.MINUTE, 0);
        today.set(java.util.Calendar.SECOND, 0);
        // getTimeInMillis keeps the current milliseconds, but integer division by 1000 drops them,
        // so the expected value is the start of today, in seconds and in the local time zone.
        assertEquals(List.of((int) (today.getTimeInMillis() / 1000)), vm.matchedDaysLiveData.getValue());

        // the share tab lists the device another account shared with this one
        Finger.tap(activity.findViewById(R.id.share_rb));
        View shares = activity.getSupportFragmentManager().findFragmentByTag("share_message").requireView();
        RecyclerView shareList = shares.findViewById(R.id.message_list_rv);
        assertTrue(waitRunning(() -> shareList.getChildCount() == 1));
        // The line is built from the sharing account's number and the device id.
        assertEquals("+919876580009 shared CAM-FRIEND-1 with you",
                text(shareList.getChildAt(0), R.id.content_tv).getText().toString());
    }

    /** A device's card counts all of the day's events, not the page of them the centre shows. */
    @Test
    public void messageCentreCountsEveryEventOfTheDay() throws Exception {
        Hosts hosts = accountWithAlarms("+919876580005", "CAM-MSG-4");
        // With the two alarms from setup this makes 25, more than the 20 that one page holds.
        for (int i = 0; i < 23; i++) {
            hosts.raiseAlarm("CAM-MSG-4", 0, "md");
        }

        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.message_list_rv);
        assertTrue(waitRunning(() -> list.getAdapter() != null && list.getChildCount() > 0));
        assertEquals("Total events (25)", text(list.getChildAt(0), R.id.number_tv).getText().toString());
    }

    @Test
    public void deviceAlarmListFiltersByEventTypeAndShowsTheAlarmPicture() throws Exception {
        Hosts hosts = accountWithAlarms("+919876580002", "CAM-MSG-2");

        AlarmMessageActivityV2 activity = Robolectric.buildActivity(AlarmMessageActivityV2.class,
                new Intent(RuntimeEnvironment.getApplication(), AlarmMessageActivityV2.class)
                        .putExtra("device_id", "CAM-MSG-2")).setup().get();

        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertTrue(waitRunning(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.getChildCount() == 2));
        // the newest first; tapping its picture shows it at the top, read from the storage
        assertEquals("Person detected", text(list.getChildAt(0), R.id.subtitle_text).getText().toString());
        Finger.tap(list.getChildAt(0).findViewById(R.id.image));
        // The picture is fetched from storage by a path holding the device id, "/0/" and a name
        // ending in "-hd.jpg", which matches the hd alarm.
        assertTrue(waitRunning(() -> hosts.storage.requests().stream().anyMatch(r -> r.contains("CAM-MSG-2/0/") && r.contains("-hd.jpg"))));
        // saved to the phone's album
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        View save = activity.findViewById(R.id.save_shadow);
        assertTrue(waitRunning(() -> save.getVisibility() == View.VISIBLE));
        Finger.tap(save);
        assertTrue(waitRunning(() -> {
            // getImageFilePath is called only to find the album folder; the save counts as done
            // when that folder holds exactly one file.
            String[] saved = new java.io.File(app.util.FileUtil.getImageFilePath("x")).getParentFile().list();
            return saved != null && saved.length == 1;
        }));
        // its playback opens the device's recordings at the alarm's time (the live/playback screen)
        Finger.tap(activity.findViewById(R.id.playback_shadow));
        Intent playback = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.module.device.display.activity.CommonDisplayActivity", playback.getComponent().getClassName());
        assertEquals("CAM-MSG-2", playback.getStringExtra("device_id"));
        assertEquals(4, playback.getIntExtra("from", 0));
        // The first message returned is the newest one, the hd alarm whose picture was shown.
        long personAlarmTime = hosts.cloudState.messagesFor(List.of("CAM-MSG-2"), 0, 0).get(0).time;
        // The timestamp extra is read as an int, so this passes only while the alarm time fits an
        // int, as a time in seconds does.
        assertEquals(personAlarmTime, playback.getIntExtra("timestamp", 0));

        // event type: person detection only
        TextView typeButton = activity.findViewById(R.id.first_action_text);
        Finger.tap(typeButton);
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView types = popup.getContentView().findViewById(R.id.recycle_view_select);
        // Index 2 is only read once at least three rows are bound.
        assertTrue(waitRunning(() -> types.getChildCount() >= 3));
        assertEquals("Person detected", text(types.getChildAt(2), R.id.label).getText().toString());
        Finger.tap(types.getChildAt(2));
        // Tapping the type button a second time closes the popup and applies the chosen type.
        Finger.tap(typeButton);

        assertTrue(waitRunning(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("Person detected", typeButton.getText().toString());
        // The filter sent to the cloud must list both codes for the chosen type.
        assertTrue(hosts.cloud.calls("/WarningAppApi/getMessageList").stream()
                .anyMatch(c -> c.params.toString().contains("\"warningType\":[\"hd\",\"fd\"]")));
    }

    @Test
    public void anAlarmOpenedFromItsNotificationShowsThatAlarmAndLeadsToAllOfTheDevice() throws Exception {
        Hosts hosts = accountWithAlarms("+919876580003", "CAM-MSG-3");
        // The newest message is the hd alarm, and its time goes into the notification's content
        // string twice.
        long time = hosts.cloudState.messagesFor(List.of("CAM-MSG-3"), 0, 0).get(0).time;
        NotificationContentData data = NotificationContentData.contentStringToNotificationContent(
                "CAM-MSG-3:hd:0:" + time + ":" + time + ":%2B00%3A00:0", null);

        AlarmMessageActivityV2 activity = Robolectric.buildActivity(AlarmMessageActivityV2.class,
                new Intent(RuntimeEnvironment.getApplication(), AlarmMessageActivityV2.class)
                        .putExtra("notification_data", data).putExtra("device_id", "CAM-MSG-3")).setup().get();

        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertTrue(waitRunning(() -> list.getChildCount() == 1));
        assertEquals("Person detected", text(list.getChildAt(0), R.id.subtitle_text).getText().toString());
        // An alarm opened from its notification is shown from the notification data, with no
        // getMessageList call naming the device.
        assertEquals(0, hosts.cloud.calls("/WarningAppApi/getMessageList").stream()
                .filter(c -> c.params.toString().contains("CAM-MSG-3")).count());

        Finger.tap(activity.findViewById(R.id.third_action_text));
        // The third action replaces this page: it finishes it and opens the device's full list,
        // without notification_data.
        assertTrue(activity.isFinishing());
        Intent all = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmMessageActivityV2.class.getName(), all.getComponent().getClassName());
        assertEquals("CAM-MSG-3", all.getStringExtra("device_id"));
        assertEquals(null, all.getSerializableExtra("notification_data"));
    }

    /** An alarm's notification that names the device only in its own data still opens that device's page. */
    @Test
    public void anAlarmNotificationWithoutADeviceIdExtraKeepsThePageOpen() throws Exception {
        Hosts hosts = accountWithAlarms("+919876580008", "CAM-MSG-8");
        long time = hosts.cloudState.messagesFor(List.of("CAM-MSG-8"), 0, 0).get(0).time;
        NotificationContentData data = NotificationContentData.contentStringToNotificationContent(
                "CAM-MSG-8:hd:0:" + time + ":" + time + ":%2B00%3A00:0", null);

        AlarmMessageActivityV2 activity = Robolectric.buildActivity(AlarmMessageActivityV2.class,
                new Intent(RuntimeEnvironment.getApplication(), AlarmMessageActivityV2.class)
                        .putExtra("notification_data", data)).setup().get();
        // The looper runs 2 s ahead so that any delayed close would have happened before the
        // check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bulletinsOpenTheirPageOrShowTheirText() throws Exception {
        Hosts hosts = Hosts.shared();
        hosts.account("+919876580004", "Secret12");
        // Same login as in accountWithAlarms, but with no device, since bulletins need none.
        UserCache.getInstance().setAccessToken("");
        DMPLoginSDK.getInstance().loginIntf().login("+919876580004", "Secret12", (r, info) -> { });
        assertTrue(Hosts.waitFor(() -> !UserCache.getInstance().getAccessToken().isEmpty(), 10000));
        hosts.cloudState.postBulletin("4", "Maintenance tonight", "The service pauses at 02:00.", 0, "");
        // Only this bulletin carries a page address, which decides whether a tap opens a page or
        // shows text.
        hosts.cloudState.postBulletin("4", "New plans", "See the new cloud plans.", 1, hosts.cloudUrl() + "/plans.html");

        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        Finger.tap(activity.findViewById(R.id.bulletin_rb));
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("bulletin_message").requireView()
                .findViewById(R.id.message_list_rv);
        assertTrue(waitRunning(() -> list.getChildCount() == 2));

        // the newest leads to its page
        assertEquals("New plans", text(list.getChildAt(0), R.id.title_tv).getText().toString());
        Finger.tap(list.getChildAt(0).findViewById(R.id.content_root_ll));
        Intent page = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.module.common.h5.CommonH5Activity", page.getComponent().getClassName());
        assertEquals(hosts.cloudUrl() + "/plans.html", page.getStringExtra("key_url"));
        // the other shows its text
        Finger.tap(list.getChildAt(1).findViewById(R.id.content_root_ll));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("The service pauses at 02:00.", ((TextView) dialog.findViewById(R.id.body_tv)).getText().toString());
    }

    /** A further page the cloud fails to give ends the load-more; the list stays as it was. */
    @Test
    public void aFailedFurtherPageEndsLoadingAndKeepsTheList() throws Exception {
        Hosts hosts = accountWithAlarms("+919876580006", "CAM-MSG-5");
        for (int i = 0; i < 23; i++) {
            hosts.raiseAlarm("CAM-MSG-5", 0, "md");
        }
        AlarmMessageActivityV2 activity = Robolectric.buildActivity(AlarmMessageActivityV2.class,
                new Intent(RuntimeEnvironment.getApplication(), AlarmMessageActivityV2.class)
                        .putExtra("device_id", "CAM-MSG-5")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The first page holds 20 of the 25 alarms.
        assertTrue(waitRunning(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20));

        // Until the finally block puts the default handler back, getMessageList replies with plain
        // text instead of a message list, so later tests get normal replies again.
        hosts.cloud.add(new WarningAppApi(hosts.cloudState) {{
            on("getMessageList", r -> new RawReply("text/plain", "Service busy".getBytes()));
        }});
        try {
            SmartRefreshLayout refresh = activity.findViewById(R.id.msg_swipe_refresh);
            // The count taken before the load lets the wait detect the new request.
            int before = hosts.cloud.calls("/WarningAppApi/getMessageList").size();
            refresh.autoLoadMore();
            assertTrue(waitRunning(() -> hosts.cloud.calls("/WarningAppApi/getMessageList").size() > before));
            // A state of None means the load-more has ended; the list must still hold the first
            // 20.
            assertTrue(waitRunning(() -> refresh.getState() == RefreshState.None));
            assertEquals(20, list.getAdapter().getItemCount());
        } finally {
            hosts.cloud.add(new WarningAppApi(hosts.cloudState));
        }
    }

    /** A device's day that a refresh loaded whole asks the cloud for no further page. */
    @Test
    public void aDeviceDayLoadedWholeAsksForNoFurtherPage() throws Exception {
        Hosts hosts = accountWithAlarms("+919876580007", "CAM-MSG-6");
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.message_list_rv);
        assertTrue(waitRunning(() -> list.getAdapter() != null && list.getChildCount() > 0));
        Finger.tap(list.getChildAt(0));
        View day = activity.getSupportFragmentManager().findFragmentByTag("event_single_message").requireView();
        SmartRefreshLayout refresh = day.findViewById(R.id.swipe_refresh);
        // The refresh loads the day's two events in one go.
        int before = hosts.cloud.calls("/WarningAppApi/getMessageList").size();
        refresh.autoRefresh();
        assertTrue(waitRunning(() -> hosts.cloud.calls("/WarningAppApi/getMessageList").size() > before
                && refresh.getState() == RefreshState.None));
        // Any further request after this count would mean a page was asked for.
        int loaded = hosts.cloud.calls("/WarningAppApi/getMessageList").size();

        refresh.autoLoadMore();
        java.util.ArrayList<View> shown = new java.util.ArrayList<>();
        assertTrue(waitRunning(() -> {
            // findViewsWithText adds its matches to shown on each poll, so duplicates may build
            // up, but only whether the list is empty is checked.
            refresh.getRefreshFooter().getView().findViewsWithText(shown, "No More Data", View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty() && refresh.getState() == RefreshState.None;
        }));
        // The footer shows "No More Data" without one more getMessageList call being made.
        assertEquals(loaded, hosts.cloud.calls("/WarningAppApi/getMessageList").size());
    }
}
