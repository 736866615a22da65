package com.module.device.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.module.common.Finger;
import com.module.common.business.DeviceListManager;
import com.module.device.display.DisplayStart;
import com.module.device.display.activity.CommonDisplayActivity;
import com.module.device.display.activity.TempActivity;
import com.module.device.display.fragment.CommonDisplayFragment;
import com.module.device.display.fragment.DoorbellCallControlFragment;
import com.module.device.list.devicelist.activity.HomeActivity;
import com.module.device.notification.alarm.newui.AlarmMessageActivityV2;
import com.module.device.notification.notification.pojo.NotificationContentData;
import com.module.login.business.MainLoginActivity;
import com.module.notification.R;
import com.ralrevio.sdk.jdmppush.api.DMPPushSDK;
import com.ralrevio.sdk.jdmppush.api.constants.DMPPushPlatformType;
import com.ralrevio.sdk.login.api.DMPLoginSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.AppContextProvider;
import app.util.PrefsUtils;
import hosts.Hosts;

/**
 * A push while the app is in the foreground (the floating alert; a doorbell call: the call
 * screen, also while Home's Playback tab is built behind its device list) and a
 * notification's tap routed to its screen), from pushes the device stand-in's alarms send to the
 * app's FCM service, handled by the notification module the app loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = hosts.start.StandInApp.class, qualifiers = "w360dp-h720dp")
public class NotifyRouteTest {

    @After
    public void signOut() {
        DMPLoginSDK.getInstance().loginIntf().logout();
        DeviceListManager.getInstance().clearAll();
        ShadowSettings.setCanDrawOverlays(false);
    }

    /** Signed in with a listed camera, the phone's FCM token bound to the account. */
    private static Hosts signedIn(String account, String deviceId) throws Exception {
        DisplayStart.deviceOnline(account, deviceId, cam -> { });
        Hosts hosts = Hosts.shared();
        boolean[] bound = new boolean[1];
        DMPPushSDK.getInstance().getPushBindIntf().bindPushChannel(DMPPushPlatformType.FCM,
                hosts.push.issueToken(), "en", result -> bound[0] = result.isDone());
        assertTrue(running(() -> bound[0]));
        return hosts;
    }

    private static boolean running(BooleanSupplier condition) {
        return Hosts.waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, 10000);
    }

    private static Intent nextStarted() {
        ShadowApplication app = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        running(() -> (found[0] = app.getNextStartedActivity()) != null);
        return found[0];
    }

    @Test
    public void inTheForegroundAPushShowsTheFloatingAlertAndADoorbellCallOpensTheCallScreen() throws Exception {
        Hosts hosts = signedIn("+919876570001", "CAM-RING-1");
        ShadowSettings.setCanDrawOverlays(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home shows its device list; its Playback tab, built offscreen, is a display page showing
        // its event view
        assertTrue(running(() -> home.getSupportFragmentManager().getFragments().stream()
                .flatMap(homePage -> homePage.getChildFragmentManager().getFragments().stream())
                .flatMap(tab -> tab.getChildFragmentManager().getFragments().stream())
                .anyMatch(page -> page instanceof CommonDisplayFragment && ((CommonDisplayFragment) page).isEventFragmentShown())));
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        hosts.raiseAlarm("CAM-RING-1", 0, "md");
        ShadowWindowManagerImpl windows = Shadow.extract(home.getWindowManager());
        assertTrue(running(() -> !windows.getViews().isEmpty()));
        View alert = windows.getViews().get(windows.getViews().size() - 1);
        assertEquals("Car", ((TextView) alert.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("Motion detected", ((TextView) alert.findViewById(R.id.content_tv)).getText().toString());
        // a tap on the alert opens what the notification's tap opens: the fresh alarm's live view
        Finger.tap(alert.findViewById(R.id.root_ll));
        Intent live = nextStarted();
        assertEquals(CommonDisplayActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("CAM-RING-1", live.getStringExtra("device_id"));
        assertEquals(2, live.getIntExtra("from", 0));

        hosts.raiseAlarm("CAM-RING-1", 0, "doorbell_call");
        Intent call = nextStarted();
        assertEquals("com.module.device.display.activity.TempActivity", call.getComponent().getClassName());
        assertEquals("CAM-RING-1", call.getStringExtra("device_id"));
        assertEquals(8, call.getIntExtra("from", 0));
        // the short step opens the live view, which shows the call screen and rings (the phone's player)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + home.getPackageName() + "/" + com.module.display.R.raw.one_key_call), new ShadowMediaPlayer.MediaInfo());
        Robolectric.buildActivity(TempActivity.class, call).setup();
        Intent display = nextStarted();
        assertEquals(CommonDisplayActivity.class.getName(), display.getComponent().getClassName());
        CommonDisplayActivity callView = Robolectric.buildActivity(CommonDisplayActivity.class, display).setup().get();
        assertTrue(running(() -> AppContextProvider.getInstance().getFragment("DoorbellCallControlFragment")
                instanceof DoorbellCallControlFragment));
        DoorbellCallControlFragment callScreen = (DoorbellCallControlFragment)
                AppContextProvider.getInstance().getFragment("DoorbellCallControlFragment");
        assertTrue(callScreen.getUserVisibleHint());
        assertEquals("CAM-RING-1", callScreen.getTitleText());

        // a second ring while the call screen shows this device opens nothing more
        hosts.raiseAlarm("CAM-RING-1", 0, "doorbell_call");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // answered on another phone: the call screen closes here
        hosts.raiseAlarm("CAM-RING-1", 0, "doorbell_call_answered");
        assertTrue(running(() -> !callScreen.getUserVisibleHint() && callView.isFinishing()));
    }

    @Test
    public void aTappedNotificationOpensHomeThenItsScreenAndLoginWhenSignedOut() throws Exception {
        Hosts hosts = signedIn("+919876570002", "CAM-TAP-1");
        // Me → Settings → App notifications: notifications on
        PrefsUtils.putBoolean("notification_enable", true);
        ShadowNotificationManager tray = Shadows.shadowOf(
                RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
        long now = System.currentTimeMillis() / 1000;
        hosts.raiseAlarm("CAM-TAP-1", 0, "md", now);
        assertTrue(running(() -> tray.size() == 1));
        // one the device reports two minutes late
        hosts.raiseAlarm("CAM-TAP-1", 0, "hd", now - 120);
        assertTrue(running(() -> tray.size() == 2));
        hosts.raiseAlarm("CAM-TAP-1", 0, "fd", now);
        assertTrue(running(() -> tray.size() == 3));
        List<Notification> posted = tray.getAllNotifications();

        // Home is not open: the router hands the message to Home, which opens the fresh alarm's live view
        posted.get(0).contentIntent.send();
        Intent toHome = nextStarted();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        assertTrue(toHome.getStringExtra("content").startsWith("CAM-TAP-1:md:0:"));
        Robolectric.buildActivity(HomeActivity.class, toHome).create().start().resume();
        Intent live = nextStarted();
        assertEquals(CommonDisplayActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("CAM-TAP-1", live.getStringExtra("device_id"));
        assertEquals(2, live.getIntExtra("from", 0));
        assertEquals(0, live.getIntExtra("channel", -1));

        // with Home open, the late alarm opens the device's alarms at that alarm
        posted.get(1).contentIntent.send();
        Intent alarms = nextStarted();
        assertEquals(AlarmMessageActivityV2.class.getName(), alarms.getComponent().getClassName());
        assertEquals("CAM-TAP-1", alarms.getStringExtra("device_id"));
        NotificationContentData data = (NotificationContentData) alarms.getSerializableExtra("notification_data");
        assertEquals(now - 120, data.getDeviceTime());
        assertEquals("hd", data.getType());

        // signed out, a tap opens login
        DMPLoginSDK.getInstance().loginIntf().logout();
        posted.get(2).contentIntent.send();
        assertEquals(MainLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * The app notification settings decide what an alarm posts: nothing during
     * do-not-disturb or with notifications off, a silent notification with the alarm sound off.
     */
    @Test
    public void notificationSettingsDecideWhatAnAlarmPosts() throws Exception {
        Hosts hosts = signedIn("+919876570003", "CAM-SET-1");
        ShadowNotificationManager tray = Shadows.shadowOf(
                RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
        PrefsUtils.putBoolean("notification_enable", true);
        PrefsUtils.putLong("disturb_mode_time", System.currentTimeMillis() + 3600_000L);
        hosts.raiseAlarm("CAM-SET-1", 0, "md");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // do-not-disturb ended: the next alarm is the first one posted, without sound
        PrefsUtils.putLong("disturb_mode_time", 0L);
        hosts.raiseAlarm("CAM-SET-1", 0, "hd");
        assertTrue(running(() -> tray.size() == 1));
        Notification silent = tray.getAllNotifications().get(0);
        assertEquals("Person detected", silent.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.GROUP_ALERT_SUMMARY, silent.getGroupAlertBehavior());

        PrefsUtils.putBoolean("notification_enable", false);
        hosts.raiseAlarm("CAM-SET-1", 0, "hd");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        PrefsUtils.putBoolean("notification_enable", true);
        PrefsUtils.putBoolean("alarm_sound_enable", true);
        hosts.raiseAlarm("CAM-SET-1", 0, "fd");
        assertTrue(running(() -> tray.size() == 2));
        Notification sounding = tray.getAllNotifications().get(1);
        assertEquals("Motion detected", sounding.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.GROUP_ALERT_ALL, sounding.getGroupAlertBehavior());
    }
}
