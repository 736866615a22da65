package device.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ralrevio.sdk.base.pipe.DMPPipeManager;
import com.ralrevio.sdk.base.pipe.ITimezonePipe;
import com.ralrevio.sdk.base.player.StreamPlayer;
import com.ralrevio.sdk.core.connect.DMPConnectorV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.player.Player;
import camera.Camera;
import camera.CameraGroupBase;
import connector.Connector;
import hosts.camera.P2pDevices;
import hosts.device.FakeDevice;
import hosts.device.Fleet;
import record.RecordItem;
import record.RecordRepository;
import request.RequestParams;
import storage.Prefs;

/**
 * The SD-card records of a camera channel: a search session runs on the device through the
 * connector and fills the channel's repository, which then finds records by time.
 */
@RunWith(RobolectricTestRunner.class)
public class SdCardRecordSearchTest {
    private static final int DAY = 1_700_006_400; // a midnight, UTC

    private static class Channel extends Camera {
        private final CameraRecordRepository records = new CameraRecordRepository();

        Channel() {
            super(0);
            records.bindCamera(this);
        }

        @Override
        public Player createRenderer(Context context) {
            return null;
        }

        @Override
        public RecordRepository getPtzControl() {
            return records;
        }
    }

    private static class Session extends CameraGroupBase {
        Session(RequestParams params) {
            super(params, 1);
        }

        @Override
        public List<Camera> createCameras(int count) {
            List<Camera> cameras = new ArrayList<>();
            cameras.add(new Channel());
            return cameras;
        }

        @Override
        public void bindCameras() {
            cameras.get(0).bindGroup(this);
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

    private static class UtcDevices implements ITimezonePipe {
        @Override
        public void requestTimezone(String deviceId) {
        }

        @Override
        public int getOffset(CameraGroupBase camera) {
            return 0;
        }

        @Override
        public void enableGmtTime(boolean enable) {
        }
    }

    @Test
    public void searchFillsTheChannelsRecords() throws Exception {
        Fleet fleet = new Fleet();
        FakeDevice device = fleet.addCamera("JA300", "s3");
        device.record(new FakeDevice.Record(0, DAY + 3600, 600, 1));
        device.record(new FakeDevice.Record(0, DAY + 7200, 300, 2));
        P2pDevices.attach(fleet, 0);
        DMPConnectorV2.initialize(true);
        DMPPipeManager.register(ITimezonePipe.class, new UtcDevices());

        RequestParams params = new RequestParams();
        params.setAddress("JA300");
        params.setUsername("admin");
        params.setAccessKey("pw");
        params.setAccessToken("token");
        Session session = new Session(params);
        session.connect(0);
        for (int i = 0; i < 200 && !session.isChannelConnected(0); i++) {
            Thread.sleep(10);
        }

        RecordRepository records = session.getCamera(0).getRecordRepository();
        AtomicInteger result = new AtomicInteger(-1);
        int started = records.newSession().from(DAY).to(DAY + 86399)
                .addListener((camera, code) -> result.set(code)).commit();
        assertEquals(0, started);
        for (int i = 0; i < 200 && result.get() < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(0, result.get());
        RecordItem motion = records.find(DAY + 7300);
        assertEquals(DAY + 7200, motion.getStartTime());
        assertEquals(DAY + 7500, motion.getEndTime());
        assertNull(records.find(DAY + 5000));
    }
}
