/*
 * Exercises the shared DMPConnectorV2 singleton against FakeDevice cameras from the shared Hosts.
 * A listener is registered per device id, connect returns a code at once, and connection statuses
 * then arrive on the recorder from another thread, so each test polls with Hosts.waitFor before
 * asserting. The tests cover a successful link, an offline camera, and a snapshot and recording
 * once connected. Each test uses its own device id because the connector and the hosts are shared
 * across tests.
 */
package com.ralrevio.sdk.core.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import hosts.Hosts;
import hosts.device.FakeDevice;

/**
 * Connecting a camera through the SDK's connector, with the camera stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraConnectTest {

    @Test
    public void connectReachesConnectedAndNamesTheDevicesMqttServer() throws Exception {
        Hosts hosts = Hosts.shared();
        FakeDevice camera = hosts.camera("CAM-CONNECT-1", "cam-secret-1");
        DMPConnectorV2 connector = DMPConnectorV2.getInstance();
        StatusRecorder recorder = new StatusRecorder();
        // Holds the secret, the IPv4 address and the MQTT port as strings in that order, so the
        // last assertion can compare the whole array with one list.
        String[] server = new String[3];
        connector.setOnResolvServerListener((id, secret, ipv4, ipv6, mqttPort, mqttsPort, domain) -> {
            server[0] = secret;
            server[1] = ipv4;
            server[2] = String.valueOf(mqttPort);
        });
        // Registration comes before connect; the second test shows that connect on an unregistered
        // id returns -5009 instead of 0.
        connector.register(camera.deviceId, recorder, null);

        // 0 only means the request was accepted; the connected status comes later, hence the wait
        // below.
        assertEquals(0, connector.connect(camera.deviceId, "admin", "IPC", "token", "p2p://relay", 0, 1, null));

        assertTrue(Hosts.waitFor(() -> recorder.statuses.contains(6), 3000));
        // Exactly two statuses, 0 and then 6; any extra status in between fails this.
        assertEquals(Arrays.asList(0, 6), recorder.statuses);
        assertTrue(connector.isConnected(camera.deviceId, 1));
        assertEquals(1, camera.p2pLinks.get());
        // The resolved server must be the camera's own secret, the loopback address and the port
        // of the broker that Hosts runs.
        assertEquals(Arrays.asList("cam-secret-1", "127.0.0.1", String.valueOf(hosts.broker.port())), Arrays.asList(server));
    }

    @Test
    public void aCameraThatIsOffIsReportedOfflineAndAnUnregisteredIdIsRefused() throws Exception {
        FakeDevice camera = Hosts.shared().camera("CAM-OFF-1", "cam-secret-2");
        camera.online = false;
        DMPConnectorV2 connector = DMPConnectorV2.getInstance();
        StatusRecorder recorder = new StatusRecorder();

        // Connect before register is refused at once with -5009, and nothing is recorded because
        // no listener exists yet.
        assertEquals(-5009, connector.connect(camera.deviceId, "admin", "IPC", "token", "p2p://relay", 0, 1, null));
        connector.register(camera.deviceId, recorder, null);
        assertEquals(0, connector.connect(camera.deviceId, "admin", "IPC", "token", "p2p://relay", 0, 1, null));

        // An offline camera ends at status 2 instead of 6.
        assertTrue(Hosts.waitFor(() -> recorder.statuses.contains(2), 3000));
        assertEquals(Arrays.asList(0, 2), recorder.statuses);
        assertTrue(connector.isOffline(camera.deviceId, 1));
        // No P2P link was opened to the offline camera.
        assertEquals(0, camera.p2pLinks.get());
    }

    @Test
    public void theShortSnapshotAndRecordCallsReachTheCamera() throws Exception {
        FakeDevice camera = Hosts.shared().camera("CAM-SHORT-1", "cam-secret-3");
        DMPConnectorV2 connector = DMPConnectorV2.getInstance();
        StatusRecorder recorder = new StatusRecorder();
        connector.register(camera.deviceId, recorder, null);
        connector.connect(camera.deviceId, "admin", "IPC", "token", "p2p://relay", 0, 1, null);
        assertTrue(Hosts.waitFor(() -> recorder.statuses.contains(6), 3000));
        // A fresh temp directory keeps the existence checks below from matching files left by an
        // earlier run.
        File dir = Files.createTempDirectory("short").toFile();
        File shot = new File(dir, "shot.jpg");
        File clip = new File(dir, "clip.mp4");

        assertEquals(0, connector.startCaptureImage(camera.deviceId, shot.getPath(), 1, 0, 7));
        assertEquals(0, connector.startRecord(camera.deviceId, clip.getPath(), 10));

        // The snapshot is written asynchronously, so the test waits for the file; the clip has no
        // wait of its own and is checked only after this wait returns.
        assertTrue(Hosts.waitFor(shot::exists, 3000));
        assertTrue(clip.length() > 0);
        connector.stopRecord(camera.deviceId, 1);
    }
}
