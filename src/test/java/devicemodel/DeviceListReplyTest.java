package devicemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.json.GsonProvider;

/**
 * The device list as /DeviceApi/getDeviceList answers it: its "data" is read with the app's Gson
 * the way the SDK reads a BaseNewApiResp payload, and the list written back to the cache keeps the
 * keys the cache editors look devices up by.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListReplyTest {
    private static final String REPLY = "{\"ack\":\"200\",\"msg\":\"\",\"desc\":\"\",\"data\":{\"count\":1,"
            + "\"list\":[{\"deviceId\":\"JA001\",\"nickname\":\"Door\",\"deviceUser\":\"admin\","
            + "\"devicePassword\":\"pw\",\"devicePasswordSource\":1,\"channelCount\":2,\"productId\":\"P9\","
            + "\"pushDomain\":\"http://127.0.0.1:9/push\",\"cameraList\":["
            + "{\"cameraId\":11,\"channel\":0,\"cameraName\":\"Door 1\"},{\"cameraId\":12}]}]}}";

    @Test
    public void readsDevicesAndCamerasOfTheReply() throws Exception {
        JsonObject data = JsonParser.parseString(REPLY).getAsJsonObject().getAsJsonObject("data");
        DeviceListResult result = GsonProvider.getGson().fromJson(data, DeviceListResult.class);

        assertEquals(1, result.getCount());
        DeviceInfo2 device = result.getDevices().get(0);
        assertEquals("JA001", device.getDeviceId());
        assertEquals("Door", device.getDeviceName());
        assertEquals("admin", device.getUsername());
        assertEquals("pw", device.getAccessKey());
        // the channel count decides whether the device gets a camera session, and how many channels
        assertEquals(2, device.getDeviceNo());
        assertEquals("http://127.0.0.1:9/push", device.getPushInfo());
        assertEquals(11, device.getCameras().get(0).getCameraId());
        assertEquals(0, device.getCameras().get(0).getChannel());
        // a camera without a channel keeps -1, which the list code replaces by the camera id
        assertEquals(-1, device.getCameras().get(1).getChannel());
        assertEquals(12, device.getCameras().get(1).getId());

        JSONObject cached = new JSONObject(GsonProvider.getGson().toJson(result))
                .getJSONArray("list").getJSONObject(0);
        for (String key : new String[]{"deviceId", "nickname", "deviceUser", "devicePassword", "devicePasswordSource"}) {
            assertTrue(key, cached.has(key));
        }
        assertFalse(cached.has("accessKey"));
    }
}
