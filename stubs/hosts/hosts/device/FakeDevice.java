package hosts.device;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for one camera in the field, as the hosts' stand-ins share it: its identity and
 * secret (MQTT password, P2P credentials), whether it is online, its object-model properties
 * (answered over MQTT), its IPCam settings (answered over the P2P channel), its SD-card records and
 * pictures, and the events it has raised. All state is kept here and changed only by requests.
 */
public class FakeDevice {

    /**
     * One object-model property as the device keeps it. type is the object model's type code:
     * 1 string, 2 enum, 3 int, 4 bool, 5 float, 6 double, 7 time, 8 transport string.
     */
    public static class Property {
        public final String name;
        public final int id;
        public final int type;
        public JsonElement value;
        public long reportTime;

        Property(String name, int id, int type, JsonElement value) {
            this.name = name;
            this.id = id;
            this.type = type;
            this.value = value;
            this.reportTime = System.currentTimeMillis();
        }
    }

    /** One stored value of a property, for property history. */
    public static class HistoryEntry {
        public final String name;
        public final JsonElement value;
        public final long time;

        HistoryEntry(String name, JsonElement value, long time) {
            this.name = name;
            this.value = value;
            this.time = time;
        }
    }

    /** One SD-card recording: start (UTC seconds), length in seconds, type bits (1 timed, 2 alarm). */
    public static class Record {
        public final int channel;
        public final long start;
        public final int seconds;
        public final int type;

        public Record(int channel, long start, int seconds, int type) {
            this.channel = channel;
            this.start = start;
            this.seconds = seconds;
            this.type = type;
        }
    }

    public final String deviceId;
    public final String secret;
    public final String productKey;
    public final int channelCount;
    public String user = "admin";
    public String password = "";
    public String firmwareVersion = "1.0.0";
    public volatile boolean online = true;
    /** The Wi-Fi network (SSID) it is on, where a phone's LAN search finds it; empty while it is on none. */
    public volatile String wifi = "";
    /** The network data (the Wi-Fi to join) an app last sent it over P2P, e.g. on its hotspot. */
    public volatile String networkInfo;
    /** The type of the live stream last opened over P2P: 0 main (HD), 1 sub (SD). */
    public volatile int streamType = -1;
    /** Whether an app is talking to the device (a P2P call is open). */
    public volatile boolean talking;
    /** The speed it plays its SD-card recordings at (1 normal, 2/4/8 fast), as an app last set it over P2P. */
    public volatile int replaySpeed = 1;
    /** The second (UTC) an app last asked it over P2P to play its SD-card recordings from; 0 when none. */
    public volatile int playbackFrom;
    /** The talk audio (G.711 A-law) apps sent it over P2P, in the order it came. */
    public final java.io.ByteArrayOutputStream talkAudio = new java.io.ByteArrayOutputStream();
    /** P2P links to the device now open (the camera stand-in counts them). */
    public final java.util.concurrent.atomic.AtomicInteger p2pLinks = new java.util.concurrent.atomic.AtomicInteger();
    /** OTA: the version an upgrade moves to, empty when none is offered. */
    public String newFirmwareVersion = "";
    /** The build of the device's components (year.month.day.hour.minute.second), and a newer one offered (empty: none). */
    public String buildDate = "2026.01.01.08.00.00";
    public String newBuildDate = "";
    /** The product's tags the cloud lists with the device ("camera_dash": a dash cam). */
    public final List<String> tags = new java.util.concurrent.CopyOnWriteArrayList<>();

    private final Map<String, Property> properties = new LinkedHashMap<>();
    private final List<HistoryEntry> history = new ArrayList<>();
    private final JsonObject settings = new JsonObject();
    private final List<Record> records = new ArrayList<>();
    /** The pictures on its SD card (the snapshots it took): channel and time taken (UTC seconds). */
    private final List<long[]> pictures = new ArrayList<>();

    public FakeDevice(String deviceId, String secret, String productKey, int channelCount) {
        this.deviceId = deviceId;
        this.secret = secret;
        this.productKey = productKey;
        this.channelCount = channelCount;
    }

    /** The name of the hotspot it opens for being set up (AP mode). */
    public String hotspot() {
        return "DMP_" + deviceId;
    }

    public synchronized FakeDevice property(String name, int id, int type, Object value) {
        properties.put(name, new Property(name, id, type, toJson(value)));
        return this;
    }

    public synchronized Property getProperty(String name) {
        return properties.get(name);
    }

    public synchronized Property getPropertyById(int id) {
        for (Property p : properties.values()) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    public synchronized List<Property> getProperties() {
        return new ArrayList<>(properties.values());
    }

    /** Sets a property's value and keeps it in the history; returns the property, null if unknown. */
    public synchronized Property setProperty(String name, JsonElement value) {
        Property p = properties.get(name);
        if (p == null) {
            return null;
        }
        p.value = value;
        p.reportTime = System.currentTimeMillis();
        history.add(new HistoryEntry(name, value, p.reportTime));
        return p;
    }

    public synchronized List<HistoryEntry> history(String name, long fromMs, long toMs) {
        List<HistoryEntry> out = new ArrayList<>();
        for (HistoryEntry e : history) {
            if ((name == null || name.isEmpty() || name.equals(e.name)) && e.time >= fromMs && (toMs <= 0 || e.time <= toMs)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The IPCam settings object answered to P2P get/set requests. */
    public synchronized JsonObject settings() {
        return settings;
    }

    public synchronized FakeDevice record(Record r) {
        records.add(r);
        return this;
    }

    public synchronized List<Record> records(int channel, long from, long to) {
        List<Record> out = new ArrayList<>();
        for (Record r : records) {
            if ((channel < 0 || r.channel == channel) && r.start + r.seconds >= from && r.start <= to) {
                out.add(r);
            }
        }
        return out;
    }

    public synchronized FakeDevice picture(int channel, long time) {
        pictures.add(new long[]{channel, time});
        return this;
    }

    /** The times of the channel's SD-card pictures taken from from to to (UTC seconds), in order. */
    public synchronized List<Long> pictures(int channel, long from, long to) {
        List<Long> out = new ArrayList<>();
        for (long[] p : pictures) {
            if (p[0] == channel && p[1] >= from && p[1] <= to) {
                out.add(p[1]);
            }
        }
        out.sort(null);
        return out;
    }

    static JsonElement toJson(Object value) {
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        return new JsonPrimitive(String.valueOf(value));
    }
}
