package hosts.mqtt;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import hosts.crypto.ApiCrypto;
import hosts.device.FakeDevice;
import hosts.device.Fleet;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the cameras' side of the device-message protocol over MQTT: one client on the
 * broker speaking for every online fleet device. It answers Dmp/&lt;id&gt;/Thing/getDeviceProperty,
 * setDeviceProperty, Device/executeDeviceAction and the property-history requests from the
 * device's stored state (checking the request's deviceSecret and its mode-2 sign), reports
 * changed properties on Thing/reportDeviceProperty and OTA progress on Ota/reportUpgradeProgress.
 * Each request it handled is kept in {@link #requests()} as "topic payload".
 */
public class MqttDeviceStandIn {

    private static final Gson GSON = new Gson();
    private static final String[] REQUESTS = {"/Thing/setDeviceProperty", "/Thing/getDeviceProperty",
            "/Device/executeDeviceAction", "/Thing/getDevicePropertyHistory",
            "/Thing/getDevicePropertyHistoryTotal", "/Thing/getDeviceEventHistory"};

    private final Fleet fleet;
    private final ApiCrypto crypto;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, List<JsonObject>> actions = Collections.synchronizedMap(new HashMap<>());
    /** The devices' own thread: publishing and OTA progress. */
    private final ScheduledExecutorService ota = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "mqtt-device-standin");
        t.setDaemon(true);
        return t;
    });
    private MqttClient client;

    public MqttDeviceStandIn(Fleet fleet, ApiCrypto crypto) {
        this.fleet = fleet;
        this.crypto = crypto;
    }

    public void start(int brokerPort) throws MqttException {
        client = new MqttClient("tcp://127.0.0.1:" + brokerPort, "fleet-" + UUID.randomUUID(), new MemoryPersistence());
        MqttConnectOptions o = new MqttConnectOptions();
        o.setUserName(MqttBroker.FLEET_USER);
        o.setPassword(MqttBroker.FLEET_PASSWORD.toCharArray());
        o.setCleanSession(true);
        o.setAutomaticReconnect(true);
        client.connect(o);
        for (String suffix : REQUESTS) {
            client.subscribe("Dmp/+" + suffix, 0, (topic, message) -> handle(topic, message));
        }
        fleet.onUpgrade = this::startUpgrade;
    }

    public void stop() {
        ota.shutdownNow();
        try {
            if (client != null && client.isConnected()) {
                client.disconnect();
            }
            if (client != null) {
                client.close();
            }
        } catch (MqttException ignored) {
        }
        client = null;
    }

    public List<String> requests() {
        return requests;
    }

    /** The actions a device has executed, each as its request data. */
    public List<JsonObject> actions(String deviceId) {
        List<JsonObject> list = actions.get(deviceId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private void handle(String topic, MqttMessage message) {
        String text = new String(message.getPayload(), StandardCharsets.UTF_8);
        requests.add(topic + " " + text);
        String[] parts = topic.split("/", 3);
        FakeDevice device = fleet.get(parts[1]);
        if (device == null || !device.online) {
            return; // no one there to answer: the app times out
        }
        String suffix = "/" + parts[2];
        JsonObject body = JsonParser.parseString(text).getAsJsonObject();
        JsonObject msg = body.getAsJsonObject("msg");
        JsonObject payload = msg.getAsJsonObject("payload");
        String msgId = payload.get("msgId").getAsString();
        JsonObject data = payload.has("data") && payload.get("data").isJsonObject() ? payload.getAsJsonObject("data") : new JsonObject();
        String code = "200";
        JsonObject out = null;
        Map<String, String> signed = new HashMap<>();
        signed.put("msg", GSON.toJson(msg));
        if (!body.has("sign") || !crypto.sign(signed, 2).equals(body.get("sign").getAsString())) {
            code = "403";
        } else if (!msg.has("deviceSecret") || !device.secret.equals(msg.get("deviceSecret").getAsString())) {
            code = "401";
        } else {
            switch (suffix) {
                case "/Thing/setDeviceProperty":
                    out = set(device, data);
                    if (out == null) {
                        code = "404";
                    }
                    break;
                case "/Thing/getDeviceProperty":
                    out = get(device, data);
                    break;
                case "/Device/executeDeviceAction":
                    out = action(device, data);
                    break;
                case "/Thing/getDevicePropertyHistory":
                    out = history(device, data);
                    break;
                case "/Thing/getDevicePropertyHistoryTotal":
                    out = historyTotal(device, data);
                    break;
                default:
                    out = new JsonObject();
                    out.add("list", new JsonArray());
                    break;
            }
        }
        publish(device, topic + "Response", msg.has("msgType") ? msg.get("msgType").getAsString() + ".response" : "",
                msgId, code, out);
        if ("200".equals(code) && suffix.equals("/Thing/setDeviceProperty")) {
            report(device, out.getAsJsonArray("properties"));
        }
    }

    private static JsonObject propertyJson(FakeDevice.Property p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("propertyName", p.name);
        o.addProperty("type", p.type);
        o.add("value", p.value);
        o.addProperty("reportTime", p.reportTime);
        return o;
    }

    /** Sets each named (or numbered) property; an unknown one fails the whole request. */
    private JsonObject set(FakeDevice device, JsonObject data) {
        JsonArray changed = new JsonArray();
        JsonArray list = data.has("properties") ? data.getAsJsonArray("properties") : new JsonArray();
        for (JsonElement e : list) {
            JsonObject p = e.getAsJsonObject();
            FakeDevice.Property known = p.has("propertyName") && !p.get("propertyName").isJsonNull()
                    ? device.getProperty(p.get("propertyName").getAsString()) : null;
            if (known == null && p.has("id")) {
                known = device.getPropertyById(p.get("id").getAsInt());
            }
            if (known == null) {
                return null;
            }
            changed.add(propertyJson(device.setProperty(known.name, p.get("value"))));
        }
        JsonObject out = new JsonObject();
        out.add("properties", changed);
        return out;
    }

    private JsonObject get(FakeDevice device, JsonObject data) {
        List<String> names = new ArrayList<>();
        if (data.has("propertyNames")) {
            for (JsonElement e : data.getAsJsonArray("propertyNames")) {
                if (e.isJsonObject() && e.getAsJsonObject().has("name") && !e.getAsJsonObject().get("name").isJsonNull()) {
                    names.add(e.getAsJsonObject().get("name").getAsString());
                } else if (e.isJsonPrimitive()) {
                    names.add(e.getAsString());
                }
            }
        }
        JsonArray props = new JsonArray();
        for (FakeDevice.Property p : device.getProperties()) {
            if (names.isEmpty() || names.contains(p.name)) {
                props.add(propertyJson(p));
            }
        }
        JsonObject out = new JsonObject();
        out.add("properties", props);
        return out;
    }

    private JsonObject action(FakeDevice device, JsonObject data) {
        actions.computeIfAbsent(device.deviceId, k -> new CopyOnWriteArrayList<>()).add(data);
        JsonObject result = new JsonObject();
        String answer = DeviceActions.answer(device, data);
        if (data.has("actionName") && "R.CheckRecDay".equals(data.get("actionName").getAsString())) {
            result.addProperty("paramsName", "result");
            result.addProperty("type", 1);
            result.addProperty("value", recordDays(device, data));
        } else if (answer != null) {
            // a settings action: its JSON answer, computed from the device's state
            result.addProperty("paramsName", data.get("actionName").getAsString());
            result.addProperty("type", 7);
            result.addProperty("value", answer);
        } else {
            result.addProperty("paramsName", "result");
            result.addProperty("type", 3);
            result.addProperty("value", 0);
        }
        JsonArray outputs = new JsonArray();
        outputs.add(result);
        JsonObject out = new JsonObject();
        out.add("actionName", data.get("actionName"));
        out.add("id", data.get("id"));
        out.add("outputParams", outputs);
        return out;
    }


    /**
     * The answer to R.CheckRecDay: for each asked channel and time window, the months that hold
     * SD-card records as "yyyy-MM-<hex>", bit i of the hex mask marking day i + 1 (GMT).
     */
    private static String recordDays(FakeDevice device, JsonObject data) {
        JsonArray answer = new JsonArray();
        for (JsonElement input : data.has("inputParams") ? data.getAsJsonArray("inputParams") : new JsonArray()) {
            JsonElement value = input.getAsJsonObject().get("value");
            JsonObject asked = JsonParser.parseString(value.getAsString()).getAsJsonObject();
            for (JsonElement e : asked.getAsJsonArray("RecordScheduleDateInfo")) {
                JsonObject range = e.getAsJsonObject();
                int channel = range.get("ChnNum").getAsInt();
                Map<String, Long> months = new java.util.TreeMap<>();
                java.text.SimpleDateFormat month = new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.US);
                java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("d", java.util.Locale.US);
                month.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
                day.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
                for (FakeDevice.Record r : device.records(channel, range.get("BeginTimeS").getAsLong(),
                        range.get("EndTimeS").getAsLong())) {
                    java.util.Date start = new java.util.Date(r.start * 1000);
                    int bit = Integer.parseInt(day.format(start)) - 1;
                    months.merge(month.format(start), 1L << bit, (a, b) -> a | b);
                }
                JsonArray recordDay = new JsonArray();
                for (Map.Entry<String, Long> m : months.entrySet()) {
                    recordDay.add(m.getKey() + "-" + String.format("%08X", m.getValue()));
                }
                JsonObject channelDays = new JsonObject();
                channelDays.addProperty("ChnNum", channel);
                channelDays.add("RecordDay", recordDay);
                answer.add(channelDays);
            }
        }
        JsonObject out = new JsonObject();
        out.add("RecordScheduleDateInfo", answer);
        return out.toString();
    }

    private static List<String> names(JsonObject data) {
        List<String> names = new ArrayList<>();
        JsonElement e = data.get("propertyName");
        if (e != null && e.isJsonArray()) {
            for (JsonElement n : e.getAsJsonArray()) {
                names.add(n.getAsString());
            }
        } else if (e != null && e.isJsonPrimitive()) {
            names.add(e.getAsString());
        }
        return names;
    }

    private static long millis(JsonObject data, String key, long def) {
        if (!data.has(key)) {
            return def;
        }
        long v = data.get(key).getAsLong();
        return v < 100000000000L ? v * 1000 : v; // seconds or milliseconds
    }

    private JsonObject history(FakeDevice device, JsonObject data) {
        List<String> names = names(data);
        long from = millis(data, "startTime", 0);
        long to = millis(data, "endTime", 0);
        long pageTime = millis(data, "pageTime", 0);
        int pageSize = data.has("pageSize") ? data.get("pageSize").getAsInt() : 50;
        JsonArray props = new JsonArray();
        List<FakeDevice.HistoryEntry> entries = device.history(null, from, to);
        for (int i = entries.size() - 1; i >= 0 && props.size() < pageSize; i--) {
            FakeDevice.HistoryEntry h = entries.get(i);
            if ((names.isEmpty() || names.contains(h.name)) && (pageTime <= 0 || h.time < pageTime)) {
                FakeDevice.Property p = device.getProperty(h.name);
                JsonObject o = new JsonObject();
                o.addProperty("id", p.id);
                o.addProperty("propertyName", h.name);
                o.addProperty("type", p.type);
                o.add("value", h.value);
                o.addProperty("reportTime", h.time);
                props.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("properties", props);
        return out;
    }

    private JsonObject historyTotal(FakeDevice device, JsonObject data) {
        List<String> names = names(data);
        long from = millis(data, "startTime", 0);
        long to = millis(data, "endTime", 0);
        JsonArray props = new JsonArray();
        for (FakeDevice.Property p : device.getProperties()) {
            if (names.isEmpty() || names.contains(p.name)) {
                List<FakeDevice.HistoryEntry> entries = device.history(p.name, from, to);
                JsonObject o = new JsonObject();
                o.addProperty("propertyName", p.name);
                o.addProperty("reportTotal", entries.size());
                o.addProperty("reportTime", entries.isEmpty() ? 0 : entries.get(entries.size() - 1).time);
                props.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("properties", props);
        return out;
    }

    private void publish(FakeDevice device, String topic, String msgType, String msgId, String code, JsonObject data) {
        JsonObject payload = new JsonObject();
        payload.addProperty("msgId", msgId);
        payload.addProperty("code", code);
        payload.addProperty("time", System.currentTimeMillis());
        JsonObject sys = new JsonObject();
        sys.addProperty("ack", 0);
        payload.add("sys", sys);
        if (data != null) {
            payload.add("data", data);
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("deviceId", device.deviceId);
        msg.addProperty("msgType", msgType);
        msg.addProperty("version", "v1");
        msg.addProperty("nonce", UUID.randomUUID().toString().replace("-", ""));
        msg.addProperty("requestTime", System.currentTimeMillis() / 1000);
        msg.add("payload", payload);
        Map<String, String> signed = new HashMap<>();
        signed.put("msg", GSON.toJson(msg));
        JsonObject body = new JsonObject();
        body.add("msg", msg);
        body.addProperty("sign", crypto.sign(signed, 2));
        // sent from the device's own thread: a blocking publish inside Paho's callback would stall
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ota.execute(() -> {
            try {
                MqttClient c = client;
                if (c != null && c.isConnected()) {
                    c.publish(topic, bytes, 0, false);
                }
            } catch (MqttException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The device reports properties that changed (after a set, or when a test changes them). */
    public void report(FakeDevice device, JsonArray properties) {
        JsonObject data = new JsonObject();
        data.add("properties", properties);
        publish(device, "Dmp/" + device.deviceId + "/Thing/reportDeviceProperty", "thing.property.report",
                UUID.randomUUID().toString().replace("-", ""), "200", data);
    }

    /** Changes a property on the device itself (a button pressed on it) and reports it. */
    public void changeOnDevice(FakeDevice device, String name, Object value) {
        FakeDevice.Property p = device.setProperty(name, GSON.toJsonTree(value));
        JsonArray list = new JsonArray();
        list.add(propertyJson(p));
        report(device, list);
    }

    /** Upgrade asked for by the cloud: progress in steps of 20 %, then the new version (and component build) runs. */
    private void startUpgrade(FakeDevice device) {
        for (int step = 0; step <= 5; step++) {
            final int progress = step * 20;
            ota.schedule(() -> {
                JsonObject data = new JsonObject();
                data.addProperty("status", progress < 100 ? 1 : 2);
                data.addProperty("errorCode", 0);
                data.addProperty("errorMsg", "");
                data.addProperty("progress", progress);
                if (progress == 100) {
                    if (!device.newFirmwareVersion.isEmpty()) {
                        device.firmwareVersion = device.newFirmwareVersion;
                    }
                    if (!device.newBuildDate.isEmpty()) {
                        device.buildDate = device.newBuildDate;
                    }
                }
                publish(device, "Dmp/" + device.deviceId + "/Ota/reportUpgradeProgress", "ota.progress.report",
                        UUID.randomUUID().toString().replace("-", ""), "200", data);
            }, 200L * step, TimeUnit.MILLISECONDS);
        }
    }
}
