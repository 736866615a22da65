package com.module.device.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.module.device.notification.notification.NotificationHelper;
import com.module.login.business.MainLoginActivity;
import com.module.device.notification.notification.PushHandleReceiver;
import com.module.device.notification.notification.pojo.NotificationContentData;
import com.ralrevio.sdk.jdmppush.api.DMPPushSDK;
import com.ralrevio.sdk.jdmppush.api.cfg.DMPPushSDKCfgBuilder;
import com.ralrevio.sdk.jdmppush.api.constants.DMPPushPlatformType;
import com.ralrevio.sdk.jdmppush.api.listener.DMPPushListener;
import com.ralrevio.sdk.jdmppush.api.listener.DMPPushMessage;
import com.ralrevio.sdk.jdmppush.api.listener.DMPPushNotifyMessage;
import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.prefs.PushPreferences;
import hosts.Hosts;
import hosts.cloud.CloudState;
import hosts.start.StandInApp;

/**
 * The push token (it reaches the account in the cloud), an alarm (the device raises it, it comes to
 * the app's FCM service and is posted as a system notification whose tap goes to the router with
 * the alarm's content) and the tray path (a notification FCM showed, tapped, opens the launcher,
 * whose extras reach the push listener), through the push SDK set up as the notification module
 * sets it up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class PushJobsTest {

    private final List<String> clicked = new CopyOnWriteArrayList<>();

    private final DMPPushListener listener = new DMPPushListener() {
        @Override
        public void onNotifyMessageArrived(Context context, DMPPushNotifyMessage message, int platform) {
            // as NotificationModule's listener does with a message that is not a fresh call
            NotificationHelper.getInstance().postNotification(context, message, platform);
        }

        @Override
        public void onNotifyMessageClicked(Context context, DMPPushNotifyMessage message, int platform) {
            clicked.add(message.getContent());
        }

        @Override
        public void onReceiveMessage(Context context, DMPPushMessage message, int platform) {
        }
    };

    @After
    public void signOut() {
        // the next test (of any part) finds no session and no devices
        DMPLoginSDK.getInstance().loginIntf().logout();
        com.module.common.business.DeviceListManager.getInstance().clearAll();
    }

    private Hosts loggedIn(String account) throws Exception {
        Hosts hosts = Hosts.shared();
        hosts.account(account, "Secret12");
        UserCache.getInstance().setAccessToken("");
        DMPLoginSDK.getInstance().loginIntf().login(account, "Secret12", (r, info) -> { });
        assertTrue(Hosts.waitFor(() -> !UserCache.getInstance().getAccessToken().isEmpty(), 10000));
        Application app = RuntimeEnvironment.getApplication();
        Notification foreground = new Notification.Builder(app, "push").build();
        DMPPushSDK.getInstance().init(app, new DMPPushSDKCfgBuilder().setPushListener(listener)
                .setForegroundNotification(foreground).build());
        return hosts;
    }

    @Test
    public void theTokenIsBoundToTheAccountAndATrayTapOnTheLauncherReachesThePushListener() throws Exception {
        Hosts hosts = loggedIn("+919876590001");
        CloudState.Account account = hosts.cloudState.findAccount("+919876590001");

        // the FCM platform asks FCM for the phone's token and binds it to the account
        DMPPushSDK.getInstance().startPushService();
        assertTrue(Hosts.waitFor(() -> hosts.cloudState.pushBindingsOf(account.userId).stream()
                .anyMatch(b -> b.pushToken.equals(hosts.push.deviceToken()) && b.pushChannel == 2), 10000));
        String token = hosts.push.deviceToken();
        assertEquals(token, PushPreferences.getInstance().getBindPushRegisterId());

        // the tray path: FCM showed the notification itself and its tap opens the launcher
        hosts.cameraOf(account, "CAM-PUSH-0", "Hall");
        hosts.raiseAlarm("CAM-PUSH-0", 0, "md");
        assertTrue(Hosts.waitFor(() -> hosts.push.sent().stream().anyMatch(m -> token.equals(m.token)), 10000));
        Robolectric.buildActivity(MainLoginActivity.class,
                hosts.push.trayTap(RuntimeEnvironment.getApplication(), MainLoginActivity.class)).setup();
        assertTrue(Hosts.waitFor(() -> {
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            return !clicked.isEmpty();
        }, 10000));
        assertTrue(clicked.get(0).startsWith("CAM-PUSH-0:md:0:"));

        // logging out shuts push down: the phone's FCM token is deleted
        DMPLoginSDK.getInstance().loginIntf().logout();
        assertEquals(null, hosts.push.deviceToken());

        // signed in again at once (another account), Home starts push again: a new token is bound
        CloudState.Account next = loggedIn("+919876590003").cloudState.findAccount("+919876590003");
        DMPPushSDK.getInstance().startPushService();
        assertTrue(Hosts.waitFor(() -> hosts.push.deviceToken() != null && hosts.cloudState.pushBindingsOf(next.userId)
                .stream().anyMatch(b -> b.pushToken.equals(hosts.push.deviceToken())), 10000));
    }

    @Test
    public void anAlarmTheDeviceRaisesIsPostedAsANotificationWhoseTapGoesToTheRouter() throws Exception {
        Hosts hosts = loggedIn("+919876590002");
        CloudState.Account account = hosts.cloudState.findAccount("+919876590002");
        hosts.cameraOf(account, "CAM-PUSH-1", "Front door");
        String token = hosts.push.issueToken();
        boolean[] bound = new boolean[1];
        DMPPushSDK.getInstance().getPushBindIntf().bindPushChannel(DMPPushPlatformType.FCM, token, "en",
                result -> bound[0] = result.isDone());
        assertTrue(Hosts.waitFor(() -> bound[0], 10000));

        // Me → Settings → App notifications: notifications on
        app.util.PrefsUtils.putBoolean("notification_enable", true);
        CloudState.AlarmMessage alarm = hosts.raiseAlarm("CAM-PUSH-1", 0, "md");

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        ShadowNotificationManager shadow = Shadows.shadowOf(manager);
        assertTrue(Hosts.waitFor(() -> !shadow.getAllNotifications().isEmpty(), 10000));
        Notification posted = shadow.getAllNotifications().get(0);
        assertEquals("push", posted.getChannelId());
        assertEquals("Front door", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Motion detected", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = Shadows.shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("com.jalmedor.dmp.push.MESSAGE_HANDLE", tap.getAction());
        assertEquals(PushHandleReceiver.class.getName(), tap.getComponent().getClassName());
        NotificationContentData data = NotificationContentData.contentStringToNotificationContent(
                tap.getStringExtra("content"), tap.getStringExtra("image"));
        assertEquals("CAM-PUSH-1", data.getDeviceId());
        assertEquals("md", data.getType());
        assertEquals(alarm.time, data.getDeviceTime());
        assertEquals("+00:00", data.getTimeZone());
        try (InputStream in = new URL(data.getImageUrl()).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        // a doorbell ring goes on the ringer channel, which the module makes at start
        NotificationHelper.createRingerBuilder(RuntimeEnvironment.getApplication());
        hosts.raiseAlarm("CAM-PUSH-1", 0, "doorbell_call");
        assertTrue(Hosts.waitFor(() -> shadow.getAllNotifications().stream().anyMatch(n ->
                "high_custom_1".equals(n.getChannelId())
                        && "Someone is at the door".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))), 10000));
    }
}
