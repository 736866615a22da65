package com.module.device.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.Context;

import com.module.device.notification.notification.pojo.NotificationContentData;
import com.ralrevio.sdk.jdmppush.api.DMPPushSDK;
import com.ralrevio.sdk.jdmppush.api.cfg.DMPPushSDKCfgBuilder;
import com.ralrevio.sdk.jdmppush.api.constants.DMPPushPlatformType;
import com.ralrevio.sdk.jdmppush.api.listener.DMPPushListener;
import com.ralrevio.sdk.jdmppush.api.listener.DMPPushMessage;
import com.ralrevio.sdk.jdmppush.api.listener.DMPPushNotifyMessage;
import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.cache.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.prefs.PushPreferences;
import hosts.Hosts;
import hosts.cloud.CloudState;
import hosts.start.StandInApp;

/**
 * N5 (the push token reaches the account in the cloud) and N3 up to the push listener (an alarm
 * the device raises comes to the app's FCM service as a notification whose content names the
 * device, the event and its picture), through the push SDK set up as the notification module
 * sets it up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class PushJobsTest {

    private final List<DMPPushNotifyMessage> arrived = new CopyOnWriteArrayList<>();

    private final DMPPushListener listener = new DMPPushListener() {
        @Override
        public void onNotifyMessageArrived(Context context, DMPPushNotifyMessage message, int platform) {
            arrived.add(message);
        }

        @Override
        public void onNotifyMessageClicked(Context context, DMPPushNotifyMessage message, int platform) {
        }

        @Override
        public void onReceiveMessage(Context context, DMPPushMessage message, int platform) {
        }
    };

    private Hosts loggedIn(String account) throws Exception {
        Hosts hosts = Hosts.shared();
        hosts.account(account, "Secret12");
        DMPLoginSDK.getInstance().loginIntf().login(account, "Secret12", (r, info) -> { });
        assertTrue(Hosts.waitFor(() -> !UserCache.getInstance().getAccessToken().isEmpty(), 10000));
        Application app = RuntimeEnvironment.getApplication();
        Notification foreground = new Notification.Builder(app, "push").build();
        DMPPushSDK.getInstance().init(app, new DMPPushSDKCfgBuilder().setPushListener(listener)
                .setForegroundNotification(foreground).build());
        return hosts;
    }

    @Test
    public void theTokenFcmIssuesIsBoundToTheLoggedInAccount() throws Exception {
        Hosts hosts = loggedIn("+919876510001");
        CloudState.Account account = hosts.cloudState.findAccount("+919876510001");

        DMPPushSDK.getInstance().startPushService();
        String token = hosts.push.issueToken();

        assertTrue(Hosts.waitFor(() -> hosts.cloudState.pushBindingsOf(account.userId).stream()
                .anyMatch(b -> b.pushToken.equals(token) && b.pushChannel == 2), 10000));
        assertEquals(token, PushPreferences.getInstance().getBindPushRegisterId());
    }

    @Test
    public void anAlarmTheDeviceRaisesArrivesAsANotificationNamingDeviceEventAndPicture() throws Exception {
        Hosts hosts = loggedIn("+919876510002");
        CloudState.Account account = hosts.cloudState.findAccount("+919876510002");
        hosts.cameraOf(account, "CAM-PUSH-1", "Front door");
        String token = hosts.push.issueToken();
        boolean[] bound = new boolean[1];
        DMPPushSDK.getInstance().getPushBindIntf().bindPushChannel(DMPPushPlatformType.FCM, token, "en",
                result -> bound[0] = result.isDone());
        assertTrue(Hosts.waitFor(() -> bound[0], 10000));

        CloudState.AlarmMessage alarm = hosts.raiseAlarm("CAM-PUSH-1", 0, "md");

        assertTrue(Hosts.waitFor(() -> !arrived.isEmpty(), 10000));
        DMPPushNotifyMessage message = arrived.get(0);
        assertEquals("Front door", message.getTitle());
        assertEquals("Motion detected", message.getNotificationContent());
        NotificationContentData data = NotificationContentData.contentStringToNotificationContent(
                message.getContent(), message.getImageUrl());
        assertNotNull(data);
        assertEquals("CAM-PUSH-1", data.getDeviceId());
        assertEquals("md", data.getType());
        assertEquals(alarm.time, data.getServerTime());
        assertEquals(alarm.time, data.getDeviceTime());
        assertEquals("+00:00", data.getTimeZone());
        try (InputStream in = new URL(data.getImageUrl()).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        assertFalse(hosts.push.sent().isEmpty());
    }
}
