/*
 * Creates an account owning one camera, logs in, fetches the device list, then raises an alarm
 * through the Hosts and reads it back through DMPMessageSDK. The alarm's picture URL must sit
 * under the storage endpoint for that device and channel, carry a signature query parameter, and
 * serve a JPEG when fetched with a plain OkHttp client. Each step waits for the previous step's
 * callback before it starts.
 */
package com.ralrevio.sdk.jdmpmessage.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgInfo;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgList;
import com.ralrevio.sdk.login.api.DMPLoginSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import app.response.ApiResult;
import devicemodel.DeviceListResult;
import hosts.Hosts;
import hosts.start.StandInApp;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A device's alarm messages through the SDK, each with its picture's signed storage URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class AlarmMessageListTest {

    @Test
    public void alarmListCarriesASignedPictureUrlTheStorageServes() throws Exception {
        Hosts hosts = Hosts.shared();
        hosts.cameraOf(hosts.account("alarm1@example.com", "Secret#1"), "CAM-ALARM-1", "Porch");
        AtomicReference<ApiResult> login = new AtomicReference<>();
        DMPLoginSDK.getInstance().loginIntf().login("alarm1@example.com", "Secret#1", (r, info) -> login.set(r));
        assertTrue(Hosts.waitFor(() -> login.get() != null, 5000));
        AtomicReference<DeviceListResult> devices = new AtomicReference<>();
        // The device list is fetched before the messages are listed; its result is only awaited.
        DMPDeviceListSDK.getDevicePlugin().obtainUserDeviceListFromRemote((r, list) -> devices.set(list));
        assertTrue(Hosts.waitFor(() -> devices.get() != null, 5000));
        // Raises an alarm of type "md" on channel 0; the expected URL prefix below holds the same
        // device id and channel.
        hosts.raiseAlarm("CAM-ALARM-1", 0, "md");

        AtomicReference<DMPAlarmMsgList> alarms = new AtomicReference<>();
        DMPMessageSDK.obtainAlarmMessageList("CAM-ALARM-1", null, 0, Integer.MAX_VALUE, 0, null, 20,
                (result, list) -> alarms.set(list));
        assertTrue(Hosts.waitFor(() -> alarms.get() != null, 5000));

        // Takes the first entry; only one alarm was raised for this camera.
        DMPAlarmMsgInfo alarm = alarms.get().getList().get(0);
        assertEquals("md", alarm.getWarningType());
        String url = alarm.getImgOSSCompleteUrl();
        assertTrue(url, url.startsWith(hosts.storage.endpoint() + "/alarm/CAM-ALARM-1/0/"));
        assertTrue(url, url.contains("X-Amz-Signature="));
        // No SDK headers are added here, so the URL alone must be enough for the storage to answer
        // 200; try-with-resources closes the response.
        try (Response picture = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, picture.code());
            assertEquals("image/jpeg", picture.header("Content-Type"));
        }
    }
}
