package hosts.device;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the cameras that exist in the field: the devices the cloud, MQTT and P2P
 * stand-ins know, by id. A device must be here (switched on) before an account can add it.
 */
public class Fleet {
    private final Map<String, FakeDevice> devices = new ConcurrentHashMap<>();
    /** Told when the cloud asks a device to upgrade its firmware (the MQTT device reports progress). */
    public volatile java.util.function.Consumer<FakeDevice> onUpgrade;

    public FakeDevice add(FakeDevice device) {
        devices.put(device.deviceId, device);
        return device;
    }

    /** A one-channel camera with the usual properties of this product line. */
    public FakeDevice addCamera(String deviceId, String secret) {
        FakeDevice d = new FakeDevice(deviceId, secret, "IPC", 1);
        d.property("LightSwitch", 1, 4, false)
                .property("MotionDetection", 2, 4, true)
                .property("NightVisionMode", 3, 2, "0")
                .property("Volume", 4, 3, 50)
                .property("DeviceName", 5, 1, deviceId);
        d.settings().add("IPCam", com.google.gson.JsonParser.parseString("{"
                + "\"DeviceInfo\":{\"ID\":\"" + deviceId + "\",\"Model\":\"IPC\",\"FWVersion\":\"" + d.firmwareVersion
                + "\",\"ChannelCount\":1},"
                + "\"ModeSetting\":{\"AudioVolume\":{\"AudioInputVolume\":50,\"AudioOutputVolume\":50},"
                + "\"IRCutFilterMode\":\"auto\"},"
                + "\"AlarmSetting\":{\"MotionDetection\":{\"Enabled\":true,\"SensitivityLevel\":\"middle\"}},"
                + "\"SystemOperation\":{\"TimeSync\":{\"TimeZone\":0,\"UTCTime\":0}},"
                + "\"TfcardManager\":{\"Status\":\"ok\",\"TotalSpacesize\":30000,\"LeaveSpacesize\":20000},"
                + "\"PromptSounds\":{\"Enabled\":true}}"));
        return add(d);
    }

    public FakeDevice get(String deviceId) {
        return deviceId == null ? null : devices.get(deviceId);
    }

    public List<FakeDevice> all() {
        return new ArrayList<>(devices.values());
    }
}
