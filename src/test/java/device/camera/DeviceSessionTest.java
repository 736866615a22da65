package device.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.json.GsonProvider;
import camera.CameraGroupBase;
import devicemodel.DeviceInfo2;
import hosts.camera.P2pDevices;
import hosts.device.Fleet;
import listener.ChannelListener;
import listener.ConnectObserver;

/**
 * A device of the list becomes a session with one camera per channel; connecting a channel goes
 * through the connector to the camera, and the states it reports reach the session's observers.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSessionTest {

    private static DeviceSession session(String deviceId, int channels) {
        // channelCount in this JSON becomes the session's channel count, and the session gets one
        // camera per channel.
        DeviceInfo2 info = GsonProvider.getGson().fromJson("{\"deviceId\":\"" + deviceId + "\","
                + "\"deviceUser\":\"admin\",\"devicePassword\":\"pw\",\"channelCount\":" + channels + "}",
                DeviceInfo2.class);
        return DmpSdk.getInstance().buildSession(info);
    }

    /**
     * Polls at most 200 times, 10 ms apart (about 2 s), until the newest recorded status equals
     * last. On timeout it returns quietly and leaves the failure to the assertions.
     */
    private static void await(List<Integer> states, int last) throws InterruptedException {
        for (int i = 0; i < 200 && (states.isEmpty() || states.get(states.size() - 1) != last); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void connectionStatesReachTheObserversOfTheirDevice() throws Exception {
        Fleet fleet = new Fleet();
        fleet.addCamera("JA100", "s1");
        // With this device switched off, its connect ends in a different state, 2 rather than 6.
        fleet.addCamera("JA200", "s2").online = false;
        P2pDevices.attach(fleet, 0);
        DmpSdk.initialize(RuntimeEnvironment.getApplication());

        DeviceSession online = session("JA100", 2);
        DeviceSession offline = session("JA200", 1);
        assertEquals("JA100", online.getDeviceId());
        assertEquals(2, online.getChannelCount());
        assertEquals(1, online.getCamera(1).getChannelNo());

        // Statuses are added from the connector's threads while the test thread reads them, hence
        // copy-on-write lists.
        List<Integer> onlineStates = new CopyOnWriteArrayList<>();
        List<Integer> offlineStates = new CopyOnWriteArrayList<>();
        ConnectObserver observer = new ChannelListener() {
            @Override
            public void onConnectChanged(CameraGroupBase group, int status, int channel) {
                (group == online ? onlineStates : offlineStates).add(status);
            }
        };
        online.addChannelListener(observer);
        offline.addConnectObserver(observer);

        // A return of 0 only means the connect was started; the states arrive later through the
        // observer.
        assertEquals(0, online.connectChannel(0));
        assertEquals(0, offline.connectChannel(0));
        await(onlineStates, 6);
        await(offlineStates, 2);

        assertEquals(Arrays.asList(0, 6), onlineStates);
        assertTrue(online.isChannelConnected(0));
        assertTrue(online.getCamera(0).isOnline());
        assertEquals(Arrays.asList(0, 2), offlineStates);
        assertTrue(offline.isChannelOffline(0));
        assertFalse(offline.isChannelConnected(0));

        // once removed, the observer hears nothing of the disconnect
        online.removeChannelListener(observer);
        online.disconnect(0);
        // A fixed pause gives any late disconnect callback time to arrive before the list is
        // checked as unchanged.
        Thread.sleep(100);
        assertEquals(Arrays.asList(0, 6), onlineStates);
    }
}
