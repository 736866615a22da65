package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrevio.sdk.base.player.StreamPlayer;
import com.ralrevio.sdk.core.connect.DMPConnectorV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import connector.Connector;
import hosts.camera.P2pDevices;
import hosts.device.Fleet;
import listener.ChannelListener;
import listener.ConnectObserver;
import request.RequestParams;
import storage.Prefs;

/**
 * A device session registers itself with the connector when it connects a channel, and the
 * connection states the camera reports through the connector reach the session's observers.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraGroupBaseTest {

    /** A session without cameras over the real connector (the camera behind it is the stand-in). */
    private static class Session extends CameraGroupBase {
        Session(RequestParams params) {
            super(params, 0);
        }

        @Override
        public List<Camera> createCameras(int count) {
            return new ArrayList<>();
        }

        @Override
        public void bindCameras() {
        }

        @Override
        public Connector getStreamManager() {
            return DMPConnectorV2.getInstance();
        }

        @Override
        public Prefs getTalkController(int... index) {
            return null;
        }

        @Override
        public StreamPlayer createLiveStream(int key) {
            return null;
        }

        @Override
        public StreamPlayer createPlaybackStream(int key) {
            return null;
        }
    }

    private static Session session(String deviceId) {
        RequestParams params = new RequestParams();
        params.setAddress(deviceId);
        params.setUsername("admin");
        params.setAccessKey("pw");
        params.setAccessToken("token");
        return new Session(params);
    }

    private static void await(List<Integer> states, int last) throws InterruptedException {
        for (int i = 0; i < 200 && (states.isEmpty() || states.get(states.size() - 1) != last); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void connectionStatesReachTheObserversOfTheirDevice() throws Exception {
        Fleet fleet = new Fleet();
        fleet.addCamera("JA100", "s1");
        fleet.addCamera("JA200", "s2").online = false;
        P2pDevices.attach(fleet, 0);
        DMPConnectorV2.initialize(true);

        Session online = session("JA100");
        Session offline = session("JA200");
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

        assertEquals(0, online.connect(0));
        assertEquals(0, offline.connect(0));
        await(onlineStates, 6);
        await(offlineStates, 2);

        assertEquals(Arrays.asList(0, 6), onlineStates);
        assertTrue(online.isChannelConnected(0));
        assertEquals(Arrays.asList(0, 2), offlineStates);
        assertTrue(offline.isChannelOffline(0));
        assertFalse(offline.isChannelConnected(0));

        // once removed, the observer hears nothing of the disconnect
        online.removeChannelListener(observer);
        online.disconnect(0);
        Thread.sleep(100);
        assertEquals(Arrays.asList(0, 6), onlineStates);
    }
}
