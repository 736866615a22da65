package hosts;

import hosts.camera.P2pDevices;
import hosts.cloud.CloudServer;
import hosts.cloud.CloudState;
import hosts.crypto.ApiCrypto;
import hosts.device.FakeDevice;
import hosts.device.Fleet;
import hosts.mqtt.MqttBroker;
import hosts.mqtt.MqttDeviceStandIn;
import hosts.push.PushStandIn;
import hosts.storage.StorageServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Starts and stops the hosts' stand-ins together, on free ports of 127.0.0.1: the cloud HTTP API,
 * the S3-style storage, the MQTT broker with the device stand-in, the camera (P2P) stand-in and
 * push delivery, all sharing one fleet of devices. Tests and the start command point the app's
 * host setting (DMPCfg hostName, warningApiHost) at {@link #cloudUrl()} and its sign keys at
 * {@link #SIGN_KEYS}.
 */
public class Hosts implements AutoCloseable {

    /** The sign keys (one per sign mode) the stand-ins check; the app is configured with these. */
    public static final String[] SIGN_KEYS = {"standin-sign-key-0", "standin-sign-key-1", "standin-sign-key-2"};

    public final Fleet fleet = new Fleet();
    public final CloudState cloudState = new CloudState(fleet);
    public final ApiCrypto crypto;
    public final CloudServer cloud;
    public final StorageServer storage = new StorageServer();
    public final MqttBroker broker = new MqttBroker(fleet);
    public final MqttDeviceStandIn devices;
    public final PushStandIn push = new PushStandIn();

    private Hosts(String[] signKeys) {
        crypto = new ApiCrypto(signKeys);
        cloud = new CloudServer(cloudState, crypto);
        devices = new MqttDeviceStandIn(fleet, crypto);
    }

    private static Hosts shared;

    /**
     * One set of stand-ins for the whole run (per Robolectric sandbox), started on first use and
     * stopped when the JVM exits. The SDK keeps its configuration in singletons across tests, so
     * tests that go through it share these hosts (each with its own accounts and devices).
     */
    public static synchronized Hosts shared() throws Exception {
        if (shared == null) {
            Hosts h = start();
            Runtime.getRuntime().addShutdownHook(new Thread(h::close));
            shared = h;
        }
        // a test may have pointed the camera stand-in at a fleet of its own meanwhile
        P2pDevices.attach(shared.fleet, shared.broker.port());
        return shared;
    }

    public static Hosts start() throws Exception {
        return start(SIGN_KEYS);
    }

    public static Hosts start(String[] signKeys) throws Exception {
        Hosts h = new Hosts(signKeys);
        h.storage.start(0);
        h.cloudState.storage = h.storage;
        h.cloudState.storageEndpoint = h.storage.endpoint();
        h.cloud.start(0);
        h.broker.start(0);
        h.devices.start(h.broker.port());
        P2pDevices.attach(h.fleet, h.broker.port());
        return h;
    }

    public String cloudUrl() {
        return cloud.url();
    }

    @Override
    public void close() {
        devices.stop();
        broker.stop();
        cloud.stop();
        storage.stop();
    }

    /**
     * Waits until the condition holds, running the main looper's tasks meanwhile (the stand-ins
     * answer on their own threads and the app posts results to the main thread). Returns whether
     * it came true within the time.
     */
    public static boolean waitFor(java.util.function.BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * What the phone's web view loads for a URL the app opens (the view does not load it here):
     * the page's HTML, or null when the host answers no page.
     */
    public static String webPage(String url) throws IOException {
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (page.getResponseCode() != 200) {
            return null;
        }
        try (java.io.InputStream in = page.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The MD5 hex the app sends for a password. */
    public static String md5(String password) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An account that registered earlier (as registration through the app would leave it). */
    public CloudState.Account account(String account, String password) throws Exception {
        return cloudState.register(account, md5(password));
    }

    /** A camera switched on in the field; an account can add it. */
    public FakeDevice camera(String deviceId, String secret) {
        return fleet.addCamera(deviceId, secret);
    }

    /** A camera already added to an account. */
    public FakeDevice cameraOf(CloudState.Account owner, String deviceId, String nickname) throws Exception {
        FakeDevice d = camera(deviceId, "secret-" + deviceId);
        cloudState.addDevice(owner, deviceId, nickname);
        return d;
    }

    /**
     * A switched-on camera reads the QR code (or voice / AP data) the app shows while adding it:
     * the networking session named in it learns which device joined. Returns whether the content
     * named an open session.
     */
    public boolean cameraReadsQr(String deviceId, String qrContent) {
        for (String session : cloudState.networkingSessions()) {
            if (qrContent != null && qrContent.contains(session)) {
                return cloudState.deviceJoined(session, deviceId);
            }
        }
        return false;
    }

    /**
     * The device detects something (warningType is the cloud's code for it: "md" motion, "hd"
     * person, "doorbell_call" …): its picture goes to storage, the cloud keeps the alarm message,
     * and each account that has the device with pushes on gets a push on its tokens, whose
     * alert_msg names device:type:channel:serverTime:deviceTime:zone:dstOffset (the zone
     * URL-encoded) and whose picture is the stored one.
     */
    public CloudState.AlarmMessage raiseAlarm(String deviceId, int channel, String warningType) throws IOException {
        return raiseAlarm(deviceId, channel, warningType, System.currentTimeMillis() / 1000);
    }

    /** As above, for an alarm the device detected at time (seconds) and reports only now. */
    public CloudState.AlarmMessage raiseAlarm(String deviceId, int channel, String warningType, long time) throws IOException {
        String key = deviceId + "/" + channel + "/" + time + "-" + warningType + ".jpg";
        storage.put(cloudState.alarmBucket, key, picture(deviceId + " " + warningType + " " + time));
        CloudState.AlarmMessage m = cloudState.addMessage(deviceId, channel, warningType, time, key);
        for (CloudState.Account a : cloudState.accountsWithDevice(deviceId)) {
            CloudState.UserDevice d = cloudState.userDevice(a.userId, deviceId);
            if (a.pushStatus == 0 || d == null || d.pushStatus == 0) {
                continue;
            }
            for (CloudState.PushBinding b : cloudState.pushBindingsOf(a.userId)) {
                Map<String, String> data = new LinkedHashMap<>();
                data.put("alert_msg", deviceId + ":" + warningType + ":" + channel + ":" + time + ":" + time
                        + ":" + java.net.URLEncoder.encode("+00:00", "UTF-8") + ":0");
                push.send(b.pushToken, d.nickname, eventText(warningType),
                        storage.endpoint() + "/" + cloudState.alarmBucket + "/" + key, data);
            }
        }
        return m;
    }

    private static String eventText(String warningType) {
        switch (warningType) {
            case "hd":
                return "Person detected";
            case "doorbell_call":
                return "Someone is at the door";
            default:
                return "Motion detected";
        }
    }

    /**
     * The device uploads a cloud recording of a channel that has a cloud service: a playlist
     * record/ownerUserId/deviceId/channel/yyyyMMdd/m3u8/yyyyMMddHHmmss_seconds_1.m3u8 (the layout
     * the app's CalreRioStorage lists: prefix/userID/device key/channel/day) whose segments
     * (generated bytes, 10 s each) lie beside it under ts/. Times are UTC.
     */
    public String cloudRecording(String deviceId, int channel, long startUtcSeconds, int seconds) {
        CloudState.UserDevice owner = cloudState.ownerEntry(deviceId);
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.US);
        day.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        time.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        java.util.Date start = new java.util.Date(startUtcSeconds * 1000);
        String dir = hosts.cloud.DvasCloudApi.RECORD_PREFIX + "/" + (owner == null ? "" : owner.ownerUserId) + "/"
                + deviceId + "/" + channel + "/" + day.format(start) + "/";
        String stamp = time.format(start);
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
        for (int i = 0; i * 10 < seconds; i++) {
            String key = dir + "ts/" + stamp + "_" + i + ".ts";
            storage.put(cloudState.recordBucket, key, hosts.camera.P2pDevices.segment(i));
            m3u8.append("#EXTINF:").append(Math.min(10, seconds - i * 10)).append(".0,\n")
                    .append(storage.endpoint()).append('/').append(cloudState.recordBucket).append('/').append(key).append('\n');
        }
        m3u8.append("#EXT-X-ENDLIST\n");
        String key = dir + "m3u8/" + stamp + "_" + seconds + "_1.m3u8";
        storage.put(cloudState.recordBucket, key, m3u8.toString().getBytes(StandardCharsets.UTF_8));
        return key;
    }

    private static byte[] picture(String text) throws IOException {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(90, 40, 40));
        g.fillRect(0, 0, 320, 180);
        g.setColor(Color.WHITE);
        g.drawString(text, 10, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }
}
