/*
 * Checks an SD-card record search end to end. The fleet device is seeded with two records on one
 * day, and the global timezone pipe is swapped for one reporting a zero offset, so record times
 * stay in UTC. The channel is then connected and a search over that day is committed. The test
 * waits for its result code and looks records up by time. The previous pipe, or a fresh
 * DMPTimezonePipeImpl when none was registered, is put back in finally, because DMPPipeManager
 * registrations outlive this test.
 */
package device.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import com.ralrevio.sdk.base.pipe.DMPPipeManager;
import com.ralrevio.sdk.base.pipe.ITimezonePipe;
import com.ralrevio.sdk.objectModel.internal.pipe.DMPTimezonePipeImpl;

import app.json.GsonProvider;
import camera.CameraGroupBase;
import devicemodel.DeviceInfo2;
import hosts.camera.P2pDevices;
import hosts.device.FakeDevice;
import hosts.device.Fleet;
import record.RecordItem;
import record.RecordRepository;

/**
 * The SD-card records of a camera channel: a search session runs on the device through the
 * connector and fills the channel's repository, which then finds records by time.
 */
@RunWith(RobolectricTestRunner.class)
public class SdCardRecordSearchTest {
    private static final int DAY = 1_700_006_400; // a midnight, UTC

    /** The device keeps UTC (the SDK's own pipe reads the zone from the object-model cache). */
    private static class UtcDevice implements ITimezonePipe {
        @Override
        public void requestTimezone(String deviceId) {
        }

        @Override
        public int getOffset(CameraGroupBase camera) {
            // A zero offset keeps device times equal to the UTC seconds seeded below.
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
        // This record starts two hours into the day and lasts 300 s, so it spans DAY+7200 to
        // DAY+7500. The one above spans DAY+3600 to DAY+4200, leaving DAY+5000 in neither.
        device.record(new FakeDevice.Record(0, DAY + 7200, 300, 2));
        P2pDevices.attach(fleet, 0);
        ITimezonePipe sdkPipe = DMPPipeManager.get(ITimezonePipe.class);
        DMPPipeManager.register(ITimezonePipe.class, new UtcDevice());
        try {
            search();
        } finally {
            DMPPipeManager.register(ITimezonePipe.class, sdkPipe != null ? sdkPipe : new DMPTimezonePipeImpl());
        }
    }

    private void search() throws Exception {
        DmpSdk.initialize(RuntimeEnvironment.getApplication());
        DeviceSession session = DmpSdk.getInstance().buildSession(GsonProvider.getGson().fromJson(
                "{\"deviceId\":\"JA300\",\"deviceUser\":\"admin\",\"devicePassword\":\"pw\",\"channelCount\":1}",
                DeviceInfo2.class));
        // The connect result isn't asserted: if the channel never connects within about 2 s, the
        // search result checks fail instead.
        session.connectChannel(0);
        for (int i = 0; i < 200 && !session.isChannelConnected(0); i++) {
            Thread.sleep(10);
        }

        RecordRepository records = session.getCamera(0).getRecordRepository();
        // -1 marks "no answer yet"; the wait loop below runs while the code stays negative.
        AtomicInteger result = new AtomicInteger(-1);
        // The range covers the whole day, DAY to DAY+86399 inclusive. commit returns 0 when the
        // search was started.
        int started = records.newSession().from(DAY).to(DAY + 86399)
                .addListener((camera, code) -> result.set(code)).commit();
        assertEquals(0, started);
        for (int i = 0; i < 200 && result.get() < 0; i++) {
            Thread.sleep(10);
            // Idling the main looper runs tasks posted to the main thread, which include the
            // listener call.
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(0, result.get());
        RecordItem motion = records.find(DAY + 7300);
        assertEquals(DAY + 7200, motion.getStartTime());
        assertEquals(DAY + 7500, motion.getEndTime());
        assertNull(records.find(DAY + 5000));
    }
}
