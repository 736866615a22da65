/*
 * Each test first connects over P2P with DMPConnectorV2 so that the device's MQTT broker is known,
 * then connects that device's DMPMessageSession and works through it. The first test sets a
 * property, checks that the FakeDevice holds it, reads it back, then listens for a change made on
 * the device. The second sends a raw report in which one entry lacks a value, and checks that the
 * next entry still reaches its listener. Reports are only sent after the broker shows a subscriber
 * on the device's report topic, because a report published earlier would have no receiver.
 */
package com.ralrevio.sdk.mqtt.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrevio.sdk.core.connect.DMPConnectorV2;
import com.ralrevio.sdk.core.connect.StatusRecorder;
import com.ralrevio.sdk.mqtt.api.callback.IDMPPropertyCallBack;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.mqtt.api.pojo.DMPGetPropertyListRespData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.connect.ConnectCallback;
import hosts.Hosts;
import hosts.device.FakeDevice;
import hosts.start.StandInApp;

/**
 * Setting a camera property and reading it back over MQTT through the SDK's message session,
 * after the P2P connection named the device's broker; the MQTT device stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class PropertyOverMqttTest {

    @Test
    public void propertySetThenGetOverMqttAndADeviceChangeIsReported() throws Exception {
        Hosts hosts = Hosts.shared();
        FakeDevice camera = hosts.camera("CAM-MQTT-1", "mqtt-secret-1");
        DMPMessageSession session = connectedSession(camera);

        AtomicInteger setStatus = new AtomicInteger();
        session.sendPropertySet(Collections.singletonList(new DMPDeviceProperty("Volume", 4, 3, 80)),
                (error, id) -> setStatus.set(error.getStatus()));
        // The status stays 0 until the callback fires, and 1 is the success value expected.
        assertTrue(Hosts.waitFor(() -> setStatus.get() != 0, 5000));
        assertEquals(1, setStatus.get());
        // The value reached the device itself, not only the SDK.
        assertEquals(80, camera.getProperty("Volume").value.getAsInt());

        AtomicReference<DMPGetPropertyListRespData> read = new AtomicReference<>();
        session.sendPropertyGet(Collections.singletonList("Volume"), null, (error, id, data) -> read.set(data));
        assertTrue(Hosts.waitFor(() -> read.get() != null, 5000));
        DMPDeviceProperty volume = read.get().getProperties().get(0);
        assertEquals("Volume", volume.getPropertyName());
        // The value comes back as a Number, so it is compared through intValue rather than as an
        // Integer.
        assertEquals(80, ((Number) volume.getValue()).intValue());

        // a change made on the device itself reaches the app's listener
        AtomicReference<Object> light = new AtomicReference<>();
        // an anonymous class: the dispatcher reads the value type from its generic interface
        session.addPropertyChangeListener("LightSwitch", new IDMPPropertyCallBack<Boolean>() {
            @Override
            public void onReceiveMessage(String deviceId, Boolean on) {
                light.set(on);
            }
        });
        // Waits until the session has subscribed to the device's report topic; a change sent
        // before then could be published with no one listening.
        assertTrue(Hosts.waitFor(() -> hosts.broker.hasSubscriber("Dmp/CAM-MQTT-1/Thing/reportDeviceProperty"), 3000));
        hosts.devices.changeOnDevice(camera, "LightSwitch", true);
        assertTrue(Hosts.waitFor(() -> light.get() != null, 5000));
        assertEquals(Boolean.TRUE, light.get());
    }

    /** A device report naming a property without a value: the other property of that report still reaches its listener. */
    @Test
    public void aPropertyReportedWithoutValueDoesNotHoldBackTheRestOfTheReport() throws Exception {
        Hosts hosts = Hosts.shared();
        FakeDevice camera = hosts.camera("CAM-MQTT-2", "mqtt-secret-2");
        DMPMessageSession session = connectedSession(camera);

        AtomicReference<Object> light = new AtomicReference<>();
        // This listener does nothing; it gives the report's first, valueless entry a registered
        // listener too.
        session.addPropertyChangeListener("Volume", new IDMPPropertyCallBack<Integer>() {
            @Override
            public void onReceiveMessage(String deviceId, Integer volume) {
            }
        });
        session.addPropertyChangeListener("LightSwitch", new IDMPPropertyCallBack<Boolean>() {
            @Override
            public void onReceiveMessage(String deviceId, Boolean on) {
                light.set(on);
            }
        });
        assertTrue(Hosts.waitFor(() -> hosts.broker.hasSubscriber("Dmp/CAM-MQTT-2/Thing/reportDeviceProperty"), 3000));
        // The Volume entry has a name and a type but no value field.
        JsonObject volume = new JsonObject();
        volume.addProperty("propertyName", "Volume");
        volume.addProperty("type", 3);
        JsonObject lightOn = new JsonObject();
        lightOn.addProperty("propertyName", "LightSwitch");
        lightOn.addProperty("type", 4);
        lightOn.addProperty("value", true);
        JsonArray report = new JsonArray();
        report.add(volume);
        report.add(lightOn);
        // Both entries go in one report with Volume first, so a failure on the valueless entry
        // would show as the LightSwitch listener never firing.
        hosts.devices.report(camera, report);
        assertTrue(Hosts.waitFor(() -> light.get() != null, 5000));
        assertEquals(Boolean.TRUE, light.get());
    }

    /** The camera's P2P connection names its broker; the SDK's message session then connects to it. */
    private static DMPMessageSession connectedSession(FakeDevice camera) throws Exception {
        DMPConnectorV2 connector = DMPConnectorV2.getInstance();
        // A new recorder only to satisfy registration; its statuses are never read.
        connector.register(camera.deviceId, new StatusRecorder(), null);
        connector.connect(camera.deviceId, "admin", "IPC", "token", "p2p://relay", 0, 1, null);
        // Waits on isConnected for channel 1 instead of on a status, since the recorder is not
        // kept.
        assertTrue(Hosts.waitFor(() -> connector.isConnected(camera.deviceId, 1), 3000));

        DMPMessageSession session = DMPMessageSession.getInstance(camera.deviceId);
        AtomicInteger connected = new AtomicInteger();
        // 0 means no result yet, 1 success and -1 failure; disconnects are ignored.
        session.connect(new ConnectCallback() {
            public void onConnectSuccess() { connected.set(1); }
            public void onConnectFail() { connected.set(-1); }
            public void onDisonnected() { }
        });
        assertTrue(Hosts.waitFor(() -> connected.get() != 0, 5000));
        // A failure also ends the wait above, so this check tells success from failure.
        assertEquals(1, connected.get());
        return session;
    }
}
