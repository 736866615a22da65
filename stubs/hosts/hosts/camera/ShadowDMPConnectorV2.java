package hosts.camera;

import hosts.device.FakeDevice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the native P2P/media library behind com.ralrevio.sdk.core.connect.DMPConnectorV2
 * (libDMPVideo with its ffmpeg libraries): a Robolectric shadow of the class's native methods. Its
 * static initializer runs as written (it also creates the listener lists); Robolectric turns the
 * System.loadLibrary calls of an instrumented class into no-ops. Connections reach the fleet devices of {@link P2pDevices}: connect reports
 * status 0 then 6 (or 2, offline) through onConnectStatus and points MQTT at the local broker
 * through OnResolveServer; streams and playback send generated I420 frames to onTextureAvailable;
 * JSON requests are answered through onVconDataAvailable and onCommandStatus; record searches
 * return the device's SD-card records through onRecordAvailable, SD-card picture queries its
 * pictures through OnRecSnapshot; playback (SD card and media
 * player) runs at the replay speed asked for, an SD-card playback from the second asked for
 * (FakeDevice.playbackFrom), the media player from the second it is asked to seek to, holding while paused; recordings (local and the media player's) write the
 * frames to the file and report the recorded time; talk audio sent is kept by the device
 * (FakeDevice.talkAudio); LAN search reports through OnSearchDevice the online devices on the
 * phone's Wi-Fi, or the one whose hotspot the phone has joined. Callbacks
 * come from a "p2p" thread, as the library's do.
 */
@Implements(className = "com.ralrevio.sdk.core.connect.DMPConnectorV2", isInAndroidSdk = false)
public class ShadowDMPConnectorV2 {

    static final int FRAME_W = 320;
    static final int FRAME_H = 180;

    private static final AtomicLong HANDLES = new AtomicLong(0x1000);
    private static ScheduledExecutorService p2p = newExecutor();
    /** Media players: handle → the connector that created it, and whether it is playing. */
    private static final Map<Long, Object> players = new ConcurrentHashMap<>();
    private static final Map<Long, ScheduledFuture<?>> playing = new ConcurrentHashMap<>();
    /** Media players' replay speed (magnification), set after each start; 1 when not set. */
    private static final Map<Long, Integer> speeds = new ConcurrentHashMap<>();
    /** Media players' seeks not played yet: handle → the second of the file asked for. */
    private static final Map<Long, Integer> seeks = new ConcurrentHashMap<>();
    /** Media players paused: they hold their place and send nothing until resumed or started again. */
    private static final Set<Long> paused = ConcurrentHashMap.newKeySet();
    /** Media players' clip recordings: handle → the clip being written. */
    private static final Map<Long, Clip> clips = new ConcurrentHashMap<>();

    @RealObject
    private Object real;

    /** One native connector: the device it reaches and its open streams. */
    private static final class Link {
        final String id;
        long handle;
        int flag;
        volatile ScheduledFuture<?> recording;
        boolean connected;
        final Map<Integer, ScheduledFuture<?>> streams = new ConcurrentHashMap<>();

        Link(String id) {
            this.id = id;
        }
    }

    private final Map<Long, Link> links = new ConcurrentHashMap<>();

    /** A media player's recording: the open clip file and when it last took a frame. */
    private static final class Clip {
        FileOutputStream out;
        long lastFrame = System.currentTimeMillis();
    }

    private static ScheduledExecutorService newExecutor() {
        return Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "p2p");
            t.setDaemon(true);
            return t;
        });
    }

    @Resetter
    public static void reset() {
        p2p.shutdownNow();
        p2p = newExecutor();
        players.clear();
        playing.clear();
        speeds.clear();
        seeks.clear();
        paused.clear();
        for (Long h : clips.keySet()) {
            nativePlayerStopRecord(h);
        }
    }

    /** Calls a callback of the connector (by name and argument count) on the p2p thread. */
    private static void later(long delayMs, Object target, String name, Object... args) {
        p2p.schedule(() -> call(target, name, args), delayMs, TimeUnit.MILLISECONDS);
    }

    static Object call(Object target, String name, Object... args) {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    return m.invoke(target instanceof Class ? null : target, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(name, e);
                }
            }
        }
        throw new IllegalStateException("no callback " + name);
    }

    private Link link(long handle) {
        return links.get(handle);
    }

    private FakeDevice onlineDevice(Link l) {
        FakeDevice d = l == null ? null : P2pDevices.device(l.id);
        return d != null && d.online ? d : null;
    }


    @Implementation
    protected void nativeInitManager(String org, boolean client) {
    }

    @Implementation
    protected void nativeDestroyManager() {
        links.clear();
    }

    @Implementation
    protected long nativeCreateConnector(String id) {
        long h = HANDLES.incrementAndGet();
        Link l = new Link(id);
        l.handle = h;
        links.put(h, l);
        return h;
    }

    @Implementation
    protected int nativeDestroyConnector(long handle) {
        return links.remove(handle) == null ? -1 : 0;
    }

    @Implementation
    protected int nativeConnectDMP(long handle, String id, String username, String vendorCode, String token,
                                   String realm, int port, int connectedFlag, int stubID) {
        Link l = link(handle);
        if (l == null) {
            return -1;
        }
        l.flag = connectedFlag;
        later(10, real, "onConnectStatus", l.id, 0, 0, connectedFlag);
        p2p.schedule(() -> {
            FakeDevice d = onlineDevice(l);
            if (d == null) {
                l.connected = false;
                call(real, "onConnectStatus", l.id, 2, -1, connectedFlag);
                return;
            }
            // the device names its MQTT server: (id, secret, ipv4, ipv6, port, tls port, domain)
            call(real, "OnResolveServer", l.id, d.secret, "127.0.0.1", "", P2pDevices.mqttPort, 0, "");
            if (!l.connected) {
                d.p2pLinks.incrementAndGet();
            }
            l.connected = true;
            call(real, "onConnectStatus", l.id, 6, 0, connectedFlag);
        }, 60, TimeUnit.MILLISECONDS);
        return 0;
    }

    @Implementation
    protected int nativeConnect(long handle, String udid, String user, String token, int tcpPort, int port, int flag) {
        return nativeConnectDMP(handle, udid, user, "", token, "", port, flag, flag);
    }

    @Implementation
    protected void nativeDisconnect(long handle, int assistID) {
        Link l = link(handle);
        if (l == null) {
            return;
        }
        for (ScheduledFuture<?> f : l.streams.values()) {
            f.cancel(false);
        }
        l.streams.clear();
        FakeDevice d = P2pDevices.device(l.id);
        if (l.connected && d != null) {
            d.p2pLinks.decrementAndGet();
        }
        l.connected = false;
        later(10, real, "onConnectStatus", l.id, 9, 0, l.flag);
    }

    private void startFrames(Link l, int channel, long periodMs, boolean playback, int seconds) {
        ScheduledFuture<?> old = l.streams.remove(channel);
        if (old != null) {
            old.cancel(false);
        }
        // ms of video played and when last counted: a playback moves on at the device's replay speed
        final long[] played = {0, System.currentTimeMillis()};
        final boolean[] shown = {playback};
        l.streams.put(channel, p2p.scheduleAtFixedRate(() -> {
            if (onlineDevice(l) == null || !l.connected) {
                return;
            }
            if (!playback && privacyOn(l)) {
                // a camera in privacy mode sends no picture and tells so instead
                call(real, "onPrivacyModeEvent", l.id, channel);
                return;
            }
            long now = System.currentTimeMillis();
            byte[] yuv = P2pDevices.frame(FRAME_W, FRAME_H, now);
            // the player reads (w, h, data, pts, jpeg size, format, stream type, key frame, channel, connection context)
            call(real, "onTextureAvailable", FRAME_W, FRAME_H, yuv, now, 0, 0, 0, 1, channel, l.handle);
            if (!shown[0]) {
                // a live stream's first frame drawn: status 15 on the channel
                shown[0] = true;
                call(real, "onConnectStatus", l.id, 15, 0, channel);
            }
            if (playback && seconds > 0) {
                played[0] += (now - played[1]) * P2pDevices.device(l.id).replaySpeed;
                played[1] = now;
                call(real, "onPlayProgress", (int) Math.min(seconds, played[0] / 1000), seconds);
            }
        }, 20, periodMs, TimeUnit.MILLISECONDS));
    }

    private static boolean privacyOn(Link l) {
        FakeDevice d = P2pDevices.device(l.id);
        FakeDevice.Property p = d != null ? d.getProperty("System.PrivateMode.Enabled") : null;
        return p != null && p.value.isJsonPrimitive() && p.value.getAsBoolean();
    }

    @Implementation
    protected int nativeOpenStream(long handle, int channel, int streamType, int stubID, int assistID) {
        Link l = link(handle);
        if (onlineDevice(l) == null || !l.connected) {
            return -1;
        }
        onlineDevice(l).streamType = streamType;
        startFrames(l, channel, 100, false, 0);
        later(5, real, "onStreamOpenStatus", l.id, 1, streamType);
        return 0;
    }

    @Implementation
    protected int nativeCloseStream(long handle, int streamMagic, int mask, int stubID) {
        Link l = link(handle);
        if (l == null) {
            return -1;
        }
        // the connector names the channel whose stream closes (CameraGroupBase.closeStream)
        ScheduledFuture<?> f = l.streams.remove(streamMagic);
        if (f != null) {
            f.cancel(false);
        }
        later(5, real, "onStreamOpenStatus", l.id, 0, streamMagic);
        return 0;
    }

    @Implementation
    protected int nativeSendData(long handle, byte[] data, int len, int timeout, int commandId) {
        Link l = link(handle);
        FakeDevice d = onlineDevice(l);
        if (d == null || !l.connected) {
            return -1;
        }
        byte[] req = java.util.Arrays.copyOf(data, len);
        boolean setting = new String(req, java.nio.charset.StandardCharsets.UTF_8).contains("\"set\"");
        p2p.schedule(() -> {
            call(real, "onVconDataAvailable", l.id, P2pDevices.answer(d, req, setting), 0);
            call(real, "onCommandStatus", commandId, l.id, 0, 0);
        }, 20, TimeUnit.MILLISECONDS);
        return 0;
    }

    @Implementation
    protected int nativeSendVconData(long handle, int[] resourceID, byte[] data, int dataLen, int timeLen) {
        Link l = link(handle);
        FakeDevice d = onlineDevice(l);
        if (d == null || !l.connected) {
            return -1;
        }
        byte[] req = java.util.Arrays.copyOf(data, Math.min(dataLen, data.length));
        later(20, real, "onVconDataAvailable", l.id, P2pDevices.answer(d, req, false), 0);
        return 0;
    }

    /**
     * Records of [tw, stw] (UTC seconds) on the SD card, one onRecordAvailable each, reaching the
     * listener as (start, end, 0, record type, 0 = device, false), then a closing (0, 0, 0, 0, 0,
     * true), the shape the cloud record lists have too.
     */
    @Implementation
    protected int nativeSearchRecord(long handle, int streamType, int tw, int stw, int time, int stubID, int cmd) {
        Link l = link(handle);
        FakeDevice d = onlineDevice(l);
        if (d == null || !l.connected) {
            return -1;
        }
        p2p.schedule(() -> {
            for (FakeDevice.Record r : d.records(-1, tw, stw)) {
                // native order: id, start, end, humanoid, closed flag, record type, cloud type
                call(real, "onRecordAvailable", l.id, (int) r.start, (int) (r.start + r.seconds), 0, 0, r.type, 0);
            }
            call(real, "onRecordAvailable", l.id, 0, 0, 0, 1, 0, 0);
            call(real, "onCommandStatus", cmd, l.id, 0, 0);
        }, 30, TimeUnit.MILLISECONDS);
        return 0;
    }

    @Implementation
    protected int nativeStartPlayback(long handle, int channel, int replay, boolean lan, int ip, int port, int stubID, int status) {
        Link l = link(handle);
        if (onlineDevice(l) == null || !l.connected) {
            return -1;
        }
        // ip and port carry the span asked for (from, to in seconds); with no end, 60 s are played
        onlineDevice(l).playbackFrom = ip;
        startFrames(l, channel, 100, true, port > ip ? port - ip : 60);
        return 0;
    }

    @Implementation
    protected int nativeStopPlayback(long handle, int assistID, int stubID) {
        return nativeCloseStream(handle, 0, 0, stubID);
    }

    @Implementation
    protected int nativePausePlayback(long handle, int assistID, int stubID) {
        Link l = link(handle);
        return l == null ? -1 : 0;
    }

    @Implementation
    protected int nativeResumePlayback(long handle, int assistID, int stubID) {
        Link l = link(handle);
        return l == null ? -1 : 0;
    }

    @Implementation
    protected int nativeChangePlaybackReplayMode(long handle, boolean enable, int replay, int assistID, int stubID, int start) {
        FakeDevice d = onlineDevice(link(handle));
        if (d == null) {
            return -1;
        }
        // fast replay (enable) at the magnification (start), else normal speed
        d.replaySpeed = enable ? Math.max(1, start) : 1;
        return 0;
    }

    @Implementation
    protected int nativeStartCaptureImage(long handle, String filePath, int channelFlag, int proportion, int userParam, int imageQuality, int timeout) {
        Link l = link(handle);
        if (onlineDevice(l) == null || !l.connected) {
            return -1;
        }
        p2p.schedule(() -> {
            boolean ok = P2pDevices.snapshot(filePath, l.id, channelFlag);
            // (id, channel, action, result): action 1 for a snapshot taken; result carries the
            // caller's userParam (its request code)
            call(real, "onCaptureResult", l.id, channelFlag, ok ? 1 : 0, userParam);
        }, 20, TimeUnit.MILLISECONDS);
        return 0;
    }

    @Implementation
    protected int nativeCancelCaptureImage(long handle, int snapshotMode, int assistID) {
        return link(handle) == null ? -1 : 0;
    }

    /**
     * Local recording: a frame is written to the file every half second until the recording
     * stops, each reported as 500 ms more of recorded video (onRecordVideoDurationAvailable).
     */
    @Implementation
    protected int nativeStartRecord(long handle, String fileName, int duration, int action, int isPlayRecord) {
        Link l = link(handle);
        if (onlineDevice(l) == null) {
            return -1;
        }
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            out.write(P2pDevices.frame(FRAME_W, FRAME_H, System.currentTimeMillis()));
        } catch (IOException e) {
            return -1;
        }
        ScheduledFuture<?> old = l.recording;
        if (old != null) {
            old.cancel(false);
        }
        l.recording = p2p.scheduleAtFixedRate(() -> {
            try (FileOutputStream out = new FileOutputStream(fileName, true)) {
                out.write(P2pDevices.frame(FRAME_W, FRAME_H, System.currentTimeMillis()));
            } catch (IOException e) {
                return;
            }
            call(real, "onRecordVideoDurationAvailable", l.id, 500L, 0);
        }, 500, 500, TimeUnit.MILLISECONDS);
        return 0;
    }

    @Implementation
    protected int nativeStopRecord(long handle, int channelFlag) {
        Link l = link(handle);
        if (l == null) {
            return -1;
        }
        if (l.recording != null) {
            l.recording.cancel(false);
            l.recording = null;
        }
        return 0;
    }

    @Implementation
    protected int nativePTZControl(long handle, int channelFlag, int command, int stepOrParam, int time, int priority, int stubID) {
        Link l = link(handle);
        FakeDevice d = onlineDevice(l);
        if (d == null) {
            return -1;
        }
        synchronized (d) {
            d.settings().addProperty("LastPtzCommand", command);
        }
        return 0;
    }

    @Implementation
    protected int nativeSetTimezone(long handle, int time, int synNumber) {
        Link l = link(handle);
        FakeDevice d = onlineDevice(l);
        if (d == null) {
            return -1;
        }
        synchronized (d) {
            d.settings().addProperty("TimeZoneOffset", time);
        }
        return 0;
    }

    @Implementation
    protected int nativeSendAudioPacket(long handle, byte[] audioData, int size, long timestamp, String algorithm,
                                        int bitWidth, int sampleRate, int fullOut, float ratio, int depth) {
        FakeDevice d = onlineDevice(link(handle));
        if (d == null) {
            return -1;
        }
        // the device keeps what it hears
        d.talkAudio.write(audioData, 0, audioData.length);
        return 0;
    }

    @Implementation
    protected int nativeCall(long handle, int type, int category) {
        FakeDevice d = onlineDevice(link(handle));
        if (d == null) {
            return -1;
        }
        d.talking = true;
        return 0;
    }

    @Implementation
    protected int nativeHangUp(long handle, int param) {
        Link l = link(handle);
        if (l == null) {
            return -1;
        }
        FakeDevice d = P2pDevices.device(l.id);
        if (d != null) {
            d.talking = false;
        }
        return 0;
    }

    @Implementation
    protected int nativeSetPlayMode(long handle, int playMode) {
        return link(handle) == null ? -1 : 0;
    }

    @Implementation
    protected int nativeSetOSDFormat(long handle, int streamID, int type) {
        return link(handle) == null ? -1 : 0;
    }

    @Implementation
    protected int nativeEnableDecodeIFrameOnly(long handle, boolean enable, int type) {
        return link(handle) == null ? -1 : 0;
    }

    @Implementation
    protected boolean nativeEnableHardwareDecoder(long handle, boolean enable, int startBufTimeMs, int channelFlag, int interval) {
        return false; // frames come decoded (I420)
    }

    /** Bytes per second of the frames now streaming. */
    @Implementation
    protected int nativeGetAllStreamSpeed(long handle) {
        Link l = link(handle);
        return l == null ? 0 : l.streams.size() * FRAME_W * FRAME_H * 3 / 2 * 10;
    }

    @Implementation
    protected int nativeGetStreamSpeed(long handle, int streamID) {
        Link l = link(handle);
        return l == null || !l.streams.containsKey(streamID) ? 0 : FRAME_W * FRAME_H * 3 / 2 * 10;
    }

    @Implementation
    protected long nativeGetConnectionContext(long handle, int channelFlag) {
        Link l = link(handle);
        return l != null && l.connected ? handle : 0;
    }

    @Implementation
    protected int nativeNetworkInfoSend(long handle, String deviceID, String data) {
        FakeDevice d = onlineDevice(link(handle));
        if (d == null) {
            return -1;
        }
        d.networkInfo = data;
        return 0;
    }

    @Implementation
    protected int nativeStartBackup(long handle, int transID, int scenarioID, int taskID, String taskName, int isBackupStop,
                                    int backupSource, int stubID, int duration, int action, int resp, int transportMode) {
        Link l = link(handle);
        if (onlineDevice(l) == null) {
            return -1;
        }
        // The SD-card video from scenarioID for taskID seconds is copied into the file taskName
        // (10 s segments), with progress in quarters; the end of the copy comes as status 1014
        // on the channel (transID).
        new java.io.File(taskName).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(taskName)) {
            for (int k = 0; k * 10 < Math.max(taskID, 1); k++) {
                out.write(P2pDevices.segment(k));
            }
        } catch (IOException e) {
            return -1;
        }
        for (int i = 1; i <= 4; i++) {
            later(20L * i, real, "OnVideoBackupCallback", l.id, i * 25, 100);
        }
        later(100, real, "onConnectStatus", l.id, 1014, 0, transID);
        return 0;
    }

    @Implementation
    protected int nativeStopBackup(long handle, int streamType, int transID) {
        return link(handle) == null ? -1 : 0;
    }

    /**
     * The pictures on the SD card of the channel taken from flag to commandID (UTC seconds, as
     * camera.Camera.startSnapshot asks): each comes through OnRecSnapshot as (id, channel, time,
     * time, JPEG, count, index from 1); with none, one call with count 0.
     */
    @Implementation
    protected int nativeRecsnapshotQueryStart(long handle, String id, int channelflag, int flag, int commandID, int timeout) {
        Link l = link(handle);
        FakeDevice d = onlineDevice(l);
        if (d == null) {
            return -1;
        }
        List<Long> times = d.pictures(channelflag, flag, commandID);
        if (times.isEmpty()) {
            later(20, real, "OnRecSnapshot", l.id, channelflag, flag, commandID, new byte[0], 0, 0);
        }
        for (int i = 0; i < times.size(); i++) {
            int time = times.get(i).intValue();
            int index = i + 1;
            p2p.schedule(() -> {
                try {
                    call(real, "OnRecSnapshot", l.id, channelflag, time, time, P2pDevices.picture(l.id, channelflag), times.size(), index);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }, 20L * index, TimeUnit.MILLISECONDS);
        }
        return 0;
    }

    @Implementation
    protected int nativeRecsnapshotQueryStop(long handle, String id, int channelflag) {
        return link(handle) == null ? -1 : 0;
    }

    // ---- static natives: LAN search, online status, the media player

    /**
     * Reports each online fleet device on the phone's Wi-Fi: the devices on that network, or the
     * one whose hotspot it is (peer address = device id, product, device name, channels, 4 =
     * IPv4); the app's LAN and AP searches take the peer address as the id.
     */
    @Implementation
    protected static int nativeSearchDeviceStart() {
        Class<?> type = connectorClass();
        String network = phoneWifi();
        for (FakeDevice d : P2pDevices.fleet.all()) {
            if (d.online && !network.isEmpty() && (network.equals(d.wifi) || network.equals(d.hotspot()))) {
                p2p.schedule(() -> call(type, "OnSearchDevice", d.deviceId, d.productKey, d.deviceId, d.channelCount, 4),
                        20, TimeUnit.MILLISECONDS);
            }
        }
        return 0;
    }

    /** The SSID of the Wi-Fi the phone is on ("<unknown ssid>" or "" when it is on none). */
    private static String phoneWifi() {
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = wifi.getConnectionInfo();
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }

    @Implementation
    protected static int nativeSearchDeviceStop() {
        return 0;
    }

    @Implementation
    protected static int nativeGetTutkOnlineStatus(Object connector, int commandId, String deviceId, int connectorId) {
        FakeDevice d = P2pDevices.device(deviceId);
        later(10, connector, "onTUTKOnlineStatusAvailable", commandId, d != null && d.online ? 1 : 0);
        return 0;
    }

    @Implementation
    protected static long nativeCreateMediaPlayer(Object connector) {
        long h = HANDLES.incrementAndGet();
        players.put(h, connector);
        return h;
    }

    /** The media players playing now (their handles). */
    public static Set<Long> playingPlayers() {
        return Set.copyOf(playing.keySet());
    }

    @Implementation
    protected static boolean nativeMediaPlayerOnBusy(long handle) {
        return playing.containsKey(handle);
    }

    /**
     * Frees what the player holds (its play and clip); the handle stays usable: DMPConnectorV2 takes a
     * parked player that has gone idle, released, as its next one.
     */
    @Implementation
    protected static void nativeReleaseMediaPlayer(long handle) {
        nativePlayerStop(handle);
        nativePlayerStopRecord(handle);
    }

    /**
     * Plays a recording (cloud or file): generated frames with progress for its length in seconds
     * (file), from the second a seek asks for. The cloud player
     * passes its device key as the url and the channel last (timeToDisplayMiss); a clip being
     * recorded gets each frame shown, and its recorded time is reported for that device and channel.
     */
    @Implementation
    protected static boolean nativePlayerStart(int streamSource, long handle, String url, String token, int file, int timeToDisplayMiss) {
        Object connector = players.get(handle);
        if (connector == null || url == null || url.isEmpty()) {
            return false;
        }
        nativePlayerStop(handle);
        // a new start plays at normal speed until the replay mode is changed
        speeds.remove(handle);
        seeks.remove(handle);
        paused.remove(handle);
        final long[] played = {0, System.currentTimeMillis()};
        playing.put(handle, p2p.scheduleAtFixedRate(() -> {
            long now = System.currentTimeMillis();
            if (paused.contains(handle)) {
                played[1] = now;
                return;
            }
            played[0] += (now - played[1]) * speeds.getOrDefault(handle, 1);
            played[1] = now;
            Integer to = seeks.remove(handle);
            if (to != null) {
                played[0] = to * 1000L;
            }
            int seconds = (int) (played[0] / 1000);
            if (seconds > file) {
                nativePlayerStop(handle);
                return;
            }
            byte[] yuv = P2pDevices.frame(FRAME_W, FRAME_H, now);
            call(connector, "onTextureAvailable", FRAME_W, FRAME_H, yuv, 0L, 0, 0, 0, yuv.length, 0, now);
            call(connector, "onPlayProgress", seconds, file);
            Clip clip = clips.get(handle);
            if (clip != null) {
                record(connector, clip, url, timeToDisplayMiss, yuv, now);
            }
        }, 20, 100, TimeUnit.MILLISECONDS));
        return true;
    }

    @Implementation
    protected static void nativePlayerStop(long handle) {
        ScheduledFuture<?> f = playing.remove(handle);
        if (f != null) {
            f.cancel(false);
        }
    }

    @Implementation
    protected static void nativePlayerSeekFile(long handle, int startOffset) {
        seeks.put(handle, startOffset);
    }

    /** Replay mode 1 (fast) plays at the magnification (start), 0 at normal speed. */
    @Implementation
    protected static void nativePlayerChangeReplayMode(long handle, int replay, int start) {
        if (players.containsKey(handle)) {
            speeds.put(handle, replay == 1 ? Math.max(1, start) : 1);
        }
    }

    @Implementation
    protected static void nativePlayerPause(long handle) {
        paused.add(handle);
    }

    @Implementation
    protected static void nativePlayerResume(long handle) {
        paused.remove(handle);
    }

    /** Appends a frame shown to the clip and reports the time it adds (ms since the last one). */
    private static void record(Object connector, Clip clip, String deviceKey, int channel, byte[] yuv, long now) {
        long recorded;
        synchronized (clip) {
            if (clip.out == null) {
                return;
            }
            try {
                clip.out.write(yuv);
            } catch (IOException e) {
                return;
            }
            recorded = now - clip.lastFrame;
            clip.lastFrame = now;
        }
        call(connector, "onRecordVideoDurationAvailable", deviceKey, recorded, channel);
    }

    /** Opens the clip file; the frames the player shows from now on are written to it. */
    @Implementation
    protected static boolean nativePlayerStartRecord(long handle, String filePath) {
        if (!players.containsKey(handle)) {
            return false;
        }
        nativePlayerStopRecord(handle);
        Clip clip = new Clip();
        try {
            clip.out = new FileOutputStream(filePath);
        } catch (IOException e) {
            return false;
        }
        clips.put(handle, clip);
        return true;
    }

    @Implementation
    protected static void nativePlayerStopRecord(long handle) {
        Clip clip = clips.remove(handle);
        if (clip == null) {
            return;
        }
        synchronized (clip) {
            try {
                clip.out.close();
            } catch (IOException ignored) {
                // the frames written stay
            }
            clip.out = null;
        }
    }

    @Implementation
    protected static void nativePlayerCapture(long handle, String filePath, int remoteChannelFlag, int proportion, int userParam) {
        P2pDevices.snapshot(filePath, "player", remoteChannelFlag);
    }

    private static Class<?> connectorClass() {
        try {
            return Class.forName("com.ralrevio.sdk.core.connect.DMPConnectorV2");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
