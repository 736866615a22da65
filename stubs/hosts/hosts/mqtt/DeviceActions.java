package hosts.mqtt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import hosts.device.FakeDevice;

/**
 * Stands in for what a camera computes when the app executes one of its actions over MQTT (the
 * settings pages' status queries and commands): the SD card's state, formatting and record
 * password, the device's network and the Wi-Fi networks it sees, switching network, device
 * information and reboot/reset; the PTZ head's moves and its presets (kept in the device's
 * PTZ.PresetList property), its white light and siren. Each answer is the JSON text a camera puts in the reply's first
 * output parameter, computed from the device's state kept here.
 */
public final class DeviceActions {

    /** A device's state behind these actions; tests read and change it through {@link #of}. */
    public static final class State {
        /** SD card: OK, NO_TFCARD, FORMATTING, SREC_PWD_NOT_INIT, SREC_PWD_MISMATCH … */
        public String sdStatus = "OK";
        public int sdTotalMb = 30000;
        public int sdFreeMb = 12000;
        public String sdPassword = "";
        /** Formatting ends by itself this long after it started. */
        public long formatMillis = 1500;
        long formatDoneAt;
        /** The Wi-Fi the device is on, and the networks it can see. */
        public String ssid = "Home-WiFi";
        public final List<String> networks = new ArrayList<>(List.of("Home-WiFi", "Office", "Guest"));
        public String psk = "";
        /** Its address on that Wi-Fi (one of its own, from its id, until a test sets another). */
        public String ip;
        /** A SIM card's ICCID (empty when the device has none), number, carrier (MCC, MNC) and address. */
        public String iccid = "";
        public String simNumber = "";
        public String mcc = "";
        public String mnc = "";
        public String simIp;
        public int reboots;
        public int resets;
        /** The PTZ head's position in steps, and the last move command it took. */
        public int pan;
        public int tilt;
        public String lastPtzCommand = "";
        /** The white light and the siren: "ON" or "OFF". */
        public String light = "OFF";
        public String siren = "OFF";

        State(FakeDevice device) {
            int host = 2 + Math.floorMod(device.deviceId.hashCode(), 250);
            ip = "192.168.1." + host;
            simIp = "10.0.0." + host;
        }
    }

    private static final Map<FakeDevice, State> STATES = new WeakHashMap<>();

    private DeviceActions() {
    }

    public static State of(FakeDevice device) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(device, State::new);
        }
    }

    /** The output text for an executed action, or null for an action handled elsewhere. */
    static String answer(FakeDevice device, JsonObject data) {
        String name = data.has("actionName") ? data.get("actionName").getAsString() : "";
        JsonObject input = input(data);
        State s = of(device);
        synchronized (s) {
            switch (name) {
                case "R.Sync.Stat.TF":
                    return tfStatus(s).toString();
                case "R.TFManager":
                    return tfManager(s, input);
                case "R.SystemOperation":
                    if ("Reboot".equalsIgnoreCase(str(input, "Operate"))) {
                        s.reboots++;
                    } else if ("ResetDefault".equalsIgnoreCase(str(input, "Operate"))) {
                        s.resets++;
                    }
                    return result("Success");
                case "R.APInfoGet": {
                    JsonArray list = new JsonArray();
                    for (String n : s.networks) {
                        JsonObject ap = new JsonObject();
                        ap.addProperty("SSID", b64(n));
                        list.add(ap);
                    }
                    JsonObject o = new JsonObject();
                    o.add("APInfo", list);
                    return o.toString();
                }
                case "R.Sync.Stat.NetWork":
                    return network(device, s).toString();
                case "R.SwitchStation": {
                    String ssid = unb64(str(input, "SSID"));
                    if (!s.networks.contains(ssid)) {
                        return result("Fail");
                    }
                    s.ssid = ssid;
                    s.psk = unb64(str(input, "PSK"));
                    return result("Success");
                }
                case "R.Sync.Stat.DeviceInfo": {
                    JsonObject o = new JsonObject();
                    o.addProperty("DevSoftVer", device.firmwareVersion);
                    o.addProperty("BuildDate", device.buildDate);
                    o.addProperty("DevMagic", device.productKey);
                    o.addProperty("DevName", device.deviceId);
                    o.addProperty("DevModel", device.productKey);
                    o.addProperty("ProductId", device.productKey);
                    return o.toString();
                }
                case "R.PTZ.Control":
                    move(s, str(input, "Cmd"));
                    return result("Success");
                case "R.PTZ.Preset":
                    return preset(device, s, input);
                case "R.LightManCtrl":
                    s.light = str(input, "Operate");
                    return result("Success");
                case "R.SoundManCtrl":
                    s.siren = str(input, "Operate");
                    return result("Success");
                case "R.Sync.Stat.Alarm": {
                    JsonObject o = new JsonObject();
                    o.addProperty("Light", s.light);
                    o.addProperty("Sound", s.siren);
                    return o.toString();
                }
                default:
                    return null;
            }
        }
    }

    /** A step moves the head one step; a continuous move one step until Stop. */
    private static void move(State s, String cmd) {
        s.lastPtzCommand = cmd;
        if (cmd.endsWith("Up")) {
            s.tilt++;
        } else if (cmd.endsWith("Down")) {
            s.tilt--;
        } else if (cmd.endsWith("Left")) {
            s.pan--;
        } else if (cmd.endsWith("Right")) {
            s.pan++;
        }
    }

    /**
     * Preset n is slot n - 1 of PTZ.PresetList ({Enable, Pan, Tilt, Zoom} each): SetPreset keeps
     * the head's position there, ClearPreset disables the slot, GotoPreset turns the head to it.
     */
    private static String preset(FakeDevice device, State s, JsonObject input) {
        FakeDevice.Property list = device.getProperty("PTZ.PresetList");
        int index = input.has("Index") ? input.get("Index").getAsInt() : 0;
        if (list == null || index < 1) {
            return result("Fail");
        }
        JsonArray slots = JsonParser.parseString(list.value.getAsString()).getAsJsonArray();
        while (slots.size() < index) {
            JsonObject empty = new JsonObject();
            empty.addProperty("Enable", false);
            slots.add(empty);
        }
        JsonObject slot = slots.get(index - 1).getAsJsonObject();
        switch (str(input, "Act")) {
            case "SetPreset":
                slot.addProperty("Enable", true);
                slot.addProperty("Pan", s.pan);
                slot.addProperty("Tilt", s.tilt);
                slot.addProperty("Zoom", 0);
                break;
            case "ClearPreset":
                slot.addProperty("Enable", false);
                break;
            case "GotoPreset":
                if (!slot.get("Enable").getAsBoolean()) {
                    return result("Fail");
                }
                s.pan = slot.get("Pan").getAsInt();
                s.tilt = slot.get("Tilt").getAsInt();
                return result("Success");
            default:
                return result("Fail");
        }
        device.setProperty("PTZ.PresetList", new com.google.gson.JsonPrimitive(slots.toString()));
        return result("Success");
    }

    private static JsonObject tfStatus(State s) {
        if ("FORMATTING".equals(s.sdStatus) && System.currentTimeMillis() >= s.formatDoneAt) {
            s.sdStatus = "OK";
            s.sdFreeMb = s.sdTotalMb;
        }
        JsonObject o = new JsonObject();
        o.addProperty("Status", s.sdStatus);
        boolean card = !"NO_TFCARD".equals(s.sdStatus);
        o.addProperty("TotalSpacesize", String.valueOf(card ? s.sdTotalMb : 0));
        o.addProperty("LeaveSpacesize", String.valueOf(card ? s.sdFreeMb : 0));
        return o;
    }

    private static String tfManager(State s, JsonObject input) {
        String op = str(input, "Operate");
        if ("NO_TFCARD".equals(s.sdStatus)) {
            return result("Fail");
        }
        switch (op) {
            case "format":
                s.sdStatus = "FORMATTING";
                s.formatDoneAt = System.currentTimeMillis() + s.formatMillis;
                return result("Success");
            case "set_recordpwd":
                s.sdPassword = str(input, "Arg");
                s.sdStatus = "OK";
                return result("Success");
            case "verify_recordpwd":
                if (s.sdPassword.equals(str(input, "Arg"))) {
                    s.sdStatus = "OK";
                    return result("Success");
                }
                return result("Fail");
            default:
                return result("Fail");
        }
    }

    private static JsonObject network(FakeDevice device, State s) {
        JsonObject wifi = new JsonObject();
        wifi.addProperty("SSID", s.ssid);
        wifi.addProperty("Signal", "80");
        wifi.addProperty("IP", s.ip);
        wifi.addProperty("MAC", mac(device));
        wifi.addProperty("Status", "connected");
        JsonObject o = new JsonObject();
        o.addProperty("CurNetworkMode", s.iccid.isEmpty() ? "WIFI" : "GSM");
        o.add("WIFI", wifi);
        if (!s.iccid.isEmpty()) {
            JsonObject gsm = new JsonObject();
            gsm.addProperty("ICCID", s.iccid);
            gsm.addProperty("Number", s.simNumber);
            gsm.addProperty("MCC", s.mcc);
            gsm.addProperty("MNC", s.mnc);
            gsm.addProperty("Signal", 70);
            gsm.addProperty("IP", s.simIp);
            gsm.addProperty("MAC", mac(device));
            o.add("GSM", gsm);
        }
        return o;
    }

    private static String mac(FakeDevice device) {
        int h = device.deviceId.hashCode();
        return String.format("02:00:%02X:%02X:%02X:%02X", (h >> 24) & 0xff, (h >> 16) & 0xff, (h >> 8) & 0xff, h & 0xff);
    }

    /** The first input parameter's value, read as a JSON object (empty when it is not one). */
    private static JsonObject input(JsonObject data) {
        try {
            JsonArray params = data.getAsJsonArray("inputParams");
            JsonElement v = params.get(0).getAsJsonObject().get("value");
            JsonElement parsed = JsonParser.parseString(v.getAsString());
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String result(String r) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", r);
        return o.toString();
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String unb64(String s) {
        try {
            return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
