package com.ralrevio.sdk.core.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrevio.sdk.base.device.pojo.GPSInfoChuck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import channel.ChannelListener2;
import hosts.Hosts;
import hosts.device.FakeDevice;

/**
 * Connecting a camera through the SDK's connector, with the camera stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraConnectTest {

    /** Records the connection statuses the connector reports for the device. */
    private static ChannelListener2 statusesInto(List<Integer> statuses) {
        return new ChannelListener2() {
            public boolean isEnabled() { return true; }
            public void onConnectStatus(String deviceId, int status, int channel) { statuses.add(status); }
            public void onStreamOpenStatus(int isOpen, int channel) { }
            public boolean onP2PDisconnect(String deviceId, int channel, int type) { return false; }
            public void onCaptureResult(String deviceId, int channel, int action, int result) { }
            public void onPrivacyMode(int mode) { }
            public void onPushMsgParamAvailable(String deviceId, int param1, int param2) { }
            public void onSplicingParamAvailable(int param1, int param2, int param3) { }
            public void onRecordVideoDurationAvailable(String deviceId, long duration, int channel) { }
            public void onServerErr(String deviceId, int errCode, int channel) { }
            public void onVideoBackup(String deviceId, int offset, int total) { }
            public void onPtzSelfCheckBack(String deviceId, int channel, int result) { }
            public void onPlaybackOSDAvailable(String deviceId, int width, int height) { }
            public void onFishParamAvailable(float p1, float p2, float p3, float p4, float p5, float p6, byte[] p7, int p8, int p9) { }
            public void onGSensorParamAvailable(long time, double latitude, double longitude, double altitude) { }
            public void onGpsTrace(String deviceId, List<GPSInfoChuck> gpsInfo) { }
            public void onOOBParamAvailable(int param1, int param2) { }
        };
    }

    @Test
    public void connectReachesConnectedAndNamesTheDevicesMqttServer() throws Exception {
        Hosts hosts = Hosts.shared();
        FakeDevice camera = hosts.camera("CAM-CONNECT-1", "cam-secret-1");
        DMPConnectorV2.initialize(true);
        DMPConnectorV2 connector = DMPConnectorV2.getInstance();
        List<Integer> statuses = new CopyOnWriteArrayList<>();
        String[] server = new String[3];
        connector.setOnResolvServerListener((id, secret, ipv4, ipv6, mqttPort, mqttsPort, domain) -> {
            server[0] = secret;
            server[1] = ipv4;
            server[2] = String.valueOf(mqttPort);
        });
        connector.register(camera.deviceId, statusesInto(statuses), null);

        assertEquals(0, connector.connect(camera.deviceId, "admin", "IPC", "token", "p2p://relay", 0, 1, null));

        assertTrue(Hosts.waitFor(() -> connector.isConnected(camera.deviceId, 1), 3000));
        assertEquals(Arrays.asList(0, 6), statuses);
        assertEquals(1, camera.p2pLinks.get());
        assertEquals(Arrays.asList("cam-secret-1", "127.0.0.1", String.valueOf(hosts.broker.port())), Arrays.asList(server));
    }

    @Test
    public void aCameraThatIsOffIsReportedOfflineAndAnUnregisteredIdIsRefused() throws Exception {
        FakeDevice camera = Hosts.shared().camera("CAM-OFF-1", "cam-secret-2");
        camera.online = false;
        DMPConnectorV2.initialize(true);
        DMPConnectorV2 connector = DMPConnectorV2.getInstance();
        List<Integer> statuses = new CopyOnWriteArrayList<>();

        assertEquals(-5009, connector.connect(camera.deviceId, "admin", "IPC", "token", "p2p://relay", 0, 1, null));
        connector.register(camera.deviceId, statusesInto(statuses), null);
        assertEquals(0, connector.connect(camera.deviceId, "admin", "IPC", "token", "p2p://relay", 0, 1, null));

        assertTrue(Hosts.waitFor(() -> connector.isOffline(camera.deviceId, 1), 3000));
        assertEquals(Arrays.asList(0, 2), statuses);
        assertEquals(0, camera.p2pLinks.get());
    }
}
