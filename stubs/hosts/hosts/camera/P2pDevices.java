package hosts.camera;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import hosts.device.FakeDevice;
import hosts.device.Fleet;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the cameras' side of the P2P/media link that the native library behind
 * com.ralrevio.sdk.core.connect.DMPConnectorV2 reaches: which fleet devices answer, the IPCam JSON
 * they keep and answer to get/set, the plain frames they send (I420, a bar that moves with time,
 * so consecutive frames differ), snapshots and the pictures on their SD cards, and where their MQTT broker is.
 */
public final class P2pDevices {

    static volatile Fleet fleet = new Fleet();
    static volatile int mqttPort;

    private P2pDevices() {
    }

    /** Points the camera stand-in at the fleet and at the MQTT broker the devices report to. */
    public static void attach(Fleet devices, int brokerPort) {
        fleet = devices;
        mqttPort = brokerPort;
    }

    static FakeDevice device(String id) {
        return fleet.get(id);
    }

    /** A frame of the given size at a time: Y plane with a bright moving bar, then grey U and V. */
    static byte[] frame(int width, int height, long timeMs) {
        byte[] yuv = new byte[width * height * 3 / 2];
        int bar = (int) ((timeMs / 40) % width);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                yuv[y * width + x] = (byte) (Math.abs(x - bar) < width / 16 ? 235 : 16 + (y * 128 / height));
            }
        }
        for (int i = width * height; i < yuv.length; i++) {
            yuv[i] = (byte) 128;
        }
        return yuv;
    }

    /** A recorded segment: one generated frame per second of it, back to back. */
    public static byte[] segment(int index) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int s = 0; s < 10; s++) {
            byte[] f = frame(160, 90, (index * 10L + s) * 1000);
            out.write(f, 0, f.length);
        }
        return out.toByteArray();
    }

    /** A JPEG of what the camera sees now. */
    static byte[] picture(String deviceId, int channel) throws IOException {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(30, 60, 90));
        g.fillRect(0, 0, 320, 180);
        g.setColor(Color.WHITE);
        int bar = (int) ((System.currentTimeMillis() / 40) % 320);
        g.fillRect(bar, 0, 20, 180);
        g.drawString(deviceId + " CH" + (channel + 1), 10, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(img, "jpg", out)) {
            throw new IOException("no JPEG writer");
        }
        return out.toByteArray();
    }

    /** Writes a snapshot (JPEG) of what the camera sees now. */
    static boolean snapshot(String path, String deviceId, int channel) {
        try {
            byte[] jpeg = picture(deviceId, channel);
            File dir = new File(path).getAbsoluteFile().getParentFile();
            dir.mkdirs();
            // written aside and moved in whole, so the file never shows part-written to a reader
            File part = File.createTempFile("snapshot", ".part", dir.getParentFile());
            Files.write(part.toPath(), jpeg);
            Files.move(part.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Answers an IPCam JSON request from the device's settings: "set" requests (or any sent with
     * sendSettingData) merge their IPCam object into the settings; the answer carries the
     * requested part of the settings (all of it when the request names none).
     */
    static byte[] answer(FakeDevice device, byte[] request, boolean setting) {
        JsonObject req;
        try {
            JsonElement e = JsonParser.parseString(new String(request, StandardCharsets.UTF_8).trim());
            req = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            req = new JsonObject();
        }
        String method = req.has("Method") ? req.get("Method").getAsString() : setting ? "set" : "get";
        JsonObject settings = device.settings();
        JsonObject out = new JsonObject();
        synchronized (device) {
            JsonObject ipcam = settings.has("IPCam") ? settings.getAsJsonObject("IPCam") : new JsonObject();
            settings.add("IPCam", ipcam);
            JsonObject asked = req.has("IPCam") && req.get("IPCam").isJsonObject() ? req.getAsJsonObject("IPCam") : new JsonObject();
            if ("set".equalsIgnoreCase(method)) {
                merge(ipcam, asked);
            }
            JsonObject reply = new JsonObject();
            if (asked.size() == 0) {
                reply = ipcam.deepCopy();
            } else {
                for (Map.Entry<String, JsonElement> e : asked.entrySet()) {
                    if (ipcam.has(e.getKey())) {
                        reply.add(e.getKey(), ipcam.get(e.getKey()).deepCopy());
                    }
                }
            }
            out.addProperty("Version", "1.0.0");
            out.addProperty("Method", method);
            out.add("IPCam", reply);
            out.addProperty("ret", 0);
        }
        return (out.toString() + "\0").getBytes(StandardCharsets.UTF_8);
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement old = into.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            } else {
                into.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }
}
