package camera;

import android.content.Context;
import android.util.SparseIntArray;

import com.ralrevio.sdk.base.device.pojo.GPSInfoChuck;
import com.ralrevio.sdk.base.player.BasePlayer;
import com.ralrevio.sdk.base.player.FrameListener;
import com.ralrevio.sdk.base.player.StreamPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntConsumer;

import app.event.registry.ConnectionRegistrar;
import app.model.BaseRecord;
import channel.ChannelListener2;
import connector.Connector;
import device.listener.CommandListener;
import listener.ChannelListener;
import listener.ConnectObserver;
import request.RequestParams;
import storage.Prefs;

/**
 * A device session: the device's cameras (channels), its connection through the connector (P2P
 * connect, streams, capture, record, SD playback and backup), the players attached to it keyed by
 * their surface, and its observers. It registers itself with the connector for its device id and
 * turns the connector's callbacks into ConnectObserver events for everyone observing it.
 * Subclasses (device.camera.CameraGroup) supply the connector and the per-camera operations.
 */
public abstract class CameraGroupBase implements ChannelListener2, ConnectionRegistrar {
    protected Context context;
    protected RequestParams owner;
    protected List<Camera> cameras;
    protected SessionFactory sessionFactory;
    protected final int productType;
    private final List<ConnectObserver> observers = new CopyOnWriteArrayList<>();
    /** Players attached to this device, keyed by the surface (or channel) they draw on. */
    private final Map<Integer, List<BasePlayer>> players = new HashMap<>();
    /** Players started on this device; the connector hands them the frames. */
    private final List<BasePlayer> activePlayers = new CopyOnWriteArrayList<>();
    private final SparseIntArray channelStatus = new SparseIntArray();
    private boolean registered;
    /**
     * For a group device, one for each member device it connected or opened a stream on (Home may
     * have connected it first): the member's connection changes, capture results and recorded
     * time, passed on to this group's observers for the group's channels showing that member's
     * camera (the group's snapshot and recording of a tile are the member's).
     */
    private final Map<CameraGroupBase, ConnectObserver> memberObservers = new ConcurrentHashMap<>();

    private ConnectObserver memberObserver(CameraGroupBase member) {
        return memberObservers.computeIfAbsent(member, m -> new ChannelListener() {
            @Override
            public void onConnectChanged(CameraGroupBase session, int status, int index) {
                forChannels(member, index, i -> onConnectStatus(getDeviceId(), status, i));
            }

            @Override
            public void onCaptureResult(int action, int index, int requestCode) {
                forChannels(member, index, i -> CameraGroupBase.this.onCaptureResult(getDeviceId(), i, action, requestCode));
            }

            @Override
            public void onRecordDuration(long duration, int index) {
                forChannels(member, index, i -> onRecordVideoDurationAvailable(getDeviceId(), duration, i));
            }
        });
    }

    private void forChannels(CameraGroupBase member, int index, IntConsumer action) {
        for (int i = 0; i < getCameraCount(); i++) {
            if (sessionOf(i) == member && getCamera(i).getIndex() == index) {
                action.accept(i);
            }
        }
    }

    protected CameraGroupBase(BaseRecord record, int cameraCount) {
        this.owner = record instanceof RequestParams ? (RequestParams) record : null;
        this.productType = owner != null ? owner.getDeviceType() : 0;
        this.cameras = createCameras(cameraCount);
        bindCameras();
    }

    protected CameraGroupBase(CameraOwner cameraOwner) {
        this.owner = cameraOwner.getParams();
        this.productType = owner != null ? owner.getDeviceType() : 0;
        this.cameras = new ArrayList<>(cameraOwner.cameras);
        bindCameras();
    }

    // ---- what the subclass supplies

    public abstract List<Camera> createCameras(int count);

    public abstract void bindCameras();

    public abstract Connector getStreamManager();

    /** The device's options (its JSON settings over the connection). */
    public abstract Prefs getTalkController(int... index);

    public abstract StreamPlayer createLiveStream(int key);

    public abstract StreamPlayer createPlaybackStream(int key);

    // ---- the session's parameters (subclasses may answer otherwise)

    public String getUserId() {
        return owner != null ? owner.getUserId() : null;
    }

    public String getAccessToken() {
        return owner != null ? owner.getAccessToken() : null;
    }

    public String getAppKey() {
        return owner != null ? owner.getAppKey() : null;
    }

    public String getSignedValue(boolean real) {
        return owner != null ? owner.getSignedValue(real) : null;
    }

    public String getProductId() {
        return owner != null ? owner.getProductId() : null;
    }

    public String getRegion() {
        return owner != null ? owner.getRegion() : null;
    }

    /** null when the session's parameters are usable, else the reason. */
    protected String checkProperty() {
        return owner != null ? null : "Illegal property!";
    }

    public int getStreamSpeed() {
        Connector connector = getStreamManager();
        return connector != null ? connector.getAllStreamSpeed(getDeviceId()) : 0;
    }

    // ---- per-camera calls: the camera at the channel, -5004 when there is none

    public void sendData(Object data) {
        Camera camera = getCamera(0);
        if (camera != null) {
            camera.sendData(data);
        }
    }

    public int setStreamQuality(int index, int channel) {
        Camera camera = getCamera(channel);
        return camera != null ? camera.setQuality(index, channel) : -5004;
    }

    public int getCameraStatus(int channel) {
        Camera camera = getCamera(channel);
        return camera != null ? camera.getStatus() : -5004;
    }

    public int getVideoWidth(int channel) {
        Camera camera = getCamera(channel);
        return camera != null ? camera.getVideoWidth() : -5004;
    }

    public int sendCommand(String cmd, int index, Object data, CommandListener listener) {
        Camera camera = getCamera(index);
        return camera != null ? camera.sendCommand(cmd, data, listener) : -5004;
    }

    public int sendCommandAsync(String cmd, int index, Object data, CommandListener listener) {
        Camera camera = getCamera(index);
        return camera != null ? camera.sendCommandAsync(cmd, data, listener) : -5004;
    }

    public void setAudioIndex(int index) {
        Connector connector = getStreamManager();
        if (connector != null) {
            connector.setPlayAudioIndex(index);
        }
    }

    public int startStream(int stream, int streamId, String playerId, int width, int height) {
        return openStream(stream, streamId);
    }

    public int startStreamEx(int stream, int streamId, String playerId, int width, int height, int gyro) {
        return openStream(stream, streamId);
    }

    public int sendControl(String cmd, int param, int value, int channel, int streamId, int reserved) {
        Camera camera = getCamera(channel);
        return camera != null ? camera.sendControl(cmd, param, value, streamId, reserved) : -5004;
    }

    public int setRecord(int index, boolean enable, int width, int channel, int cameraId) {
        Camera camera = getCamera(channel);
        return camera != null ? camera.setRecord(index, cameraId, enable, width, channel) : -5004;
    }

    public int captureSnapshot(String path, int channel, int type, int gyro) {
        Camera camera = getCamera(channel);
        return camera != null ? camera.captureSnapshot(path, type, gyro) : -5004;
    }

    public int setIntercom(int mode, int channel) {
        Camera camera = getCamera(channel);
        return camera != null ? camera.setIntercom(mode) : -5004;
    }

    public int getFrameCount(int channel) {
        Camera camera = getCamera(channel);
        return camera != null ? camera.getFrameCount() : -5004;
    }

    public int getBitrate(int channel) {
        Camera camera = getCamera(channel);
        return camera != null ? camera.getBitrate() : -5004;
    }

    public int getSpeed(int speedType, int channel) {
        Camera camera = getCamera(channel);
        return camera != null ? camera.getSpeed(speedType) : -5004;
    }

    public int setMute(boolean mute, int audio, int channel) {
        Camera camera = getCamera(channel);
        return camera != null ? camera.setMute(mute, audio, channel) : -5004;
    }

    public int getMuteState(int index, int channel) {
        Camera camera = getCamera(channel);
        return camera != null ? camera.getMuteState(index) : -5004;
    }

    /** Starts the given camera, or every camera when none is given (then 0). */
    public int startAll(int... channel) {
        if (channel.length > 0) {
            Camera camera = getCamera(channel[0]);
            return camera != null ? camera.start() : -5004;
        }
        for (int i = 0; i < getCameraCount(); i++) {
            getCamera(i).start();
        }
        return 0;
    }

    public void stopAll(int... channel) {
        if (channel.length > 0) {
            Camera camera = getCamera(channel[0]);
            if (camera != null) {
                camera.stop();
            }
            return;
        }
        for (int i = 0; i < getCameraCount(); i++) {
            getCamera(i).stop();
        }
    }

    /** Starts again the cameras that are neither running nor stopped on purpose. */
    public void refresh() {
        for (int i = 0; i < getCameraCount(); i++) {
            if (!isCameraRunning(i) && !isCameraStopped(i)) {
                startAll(i);
            }
        }
    }

    public boolean setAudio(boolean enable, int audio, int index, int channel) {
        Camera camera = getCamera(channel);
        return camera != null && camera.isOnline() && camera.setAudio(enable, audio, index);
    }

    public long getStreamBytes(int channel) {
        Camera camera = getCamera(channel);
        return camera != null ? camera.getStreamBytes() : -5004;
    }

    // ---- identity

    public void attachContext(Context context) {
        this.context = context;
    }

    public String getDeviceId() {
        return getUserId();
    }

    public String getGroupId() {
        return owner != null && owner.groupId != null ? owner.groupId : getDeviceId();
    }

    public String getName() {
        return owner != null ? owner.getName() : getDeviceId();
    }

    public int getDeviceType() {
        return productType;
    }

    public String getType() {
        return owner != null ? owner.getProductKey() : null;
    }

    public String getChannelId() {
        return getType();
    }

    /** Version of the device's protocol (the net config's); 2 and above sign cloud URLs the new way. */
    public int getVersion() {
        return owner != null ? owner.getProtocol() : 0;
    }

    /** Requests that change the device's settings (e.g. its clock). */
    public SessionEditor edit() {
        return new SessionEditor(this);
    }

    // ---- cameras

    public Camera getCamera(int channel) {
        if (cameras == null || channel < 0 || channel >= cameras.size()) {
            return null;
        }
        return cameras.get(channel);
    }

    public Camera getChannel(int channel) {
        return getCamera(channel);
    }

    public Camera getChannelAt(int channel) {
        return getCamera(channel);
    }

    public Camera getChannelRecord(int channel) {
        return getCamera(channel);
    }

    public int getCameraCount() {
        return cameras != null ? cameras.size() : 0;
    }

    public int getChannelCount() {
        return getCameraCount();
    }

    public int getCount() {
        return getCameraCount();
    }

    public boolean isCameraRunning(int channel) {
        Camera camera = getCamera(channel);
        return camera != null && camera.isStarted() && isChannelConnected(channel);
    }

    public boolean isCameraStopped(int channel) {
        Camera camera = getCamera(channel);
        return camera == null || !camera.isStarted();
    }

    public Prefs getPrefs(int channel) {
        Camera camera = getCamera(channel);
        return camera != null ? camera.getPrefs() : getTalkController(channel);
    }

    public Prefs getPlayerInfo() {
        return getTalkController();
    }

    public Prefs getAudioInfo() {
        return getTalkController();
    }

    // ---- observers

    public void addConnectObserver(ConnectObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeConnectObserver(ConnectObserver observer) {
        observers.remove(observer);
    }

    public void addChannelListener(ConnectObserver observer) {
        addConnectObserver(observer);
    }

    public void addConnectListener(ConnectObserver observer) {
        addConnectObserver(observer);
    }

    public void addListener(ConnectObserver observer) {
        addConnectObserver(observer);
    }

    public void addCallback(ConnectObserver observer) {
        addConnectObserver(observer);
    }

    public void registerListener(ConnectObserver observer) {
        addConnectObserver(observer);
    }

    public void removeChannelListener(ConnectObserver observer) {
        removeConnectObserver(observer);
    }

    public void removeConnectListener(ConnectObserver observer) {
        removeConnectObserver(observer);
    }

    public void removeListener(ConnectObserver observer) {
        removeConnectObserver(observer);
    }

    public void removeCallback(ConnectObserver observer) {
        removeConnectObserver(observer);
    }

    public void removeObserver(ConnectObserver observer) {
        removeConnectObserver(observer);
    }

    public void unregisterListener(ConnectObserver observer) {
        removeConnectObserver(observer);
    }

    // ---- connection

    /**
     * For a group made of cameras lent by other devices (a group device): the device session the
     * channel's camera belongs to, which connects it; null when the camera is this session's own.
     */
    private CameraGroupBase sessionOf(int channel) {
        Camera camera = getCamera(channel);
        CameraGroupBase session = camera != null ? camera.getCameraGroup() : null;
        return session != null && session != this ? session : null;
    }

    private void ensureRegistered(Connector connector) {
        if (!registered) {
            connector.register(getDeviceId(), this, this);
            registered = true;
        }
    }

    /**
     * Connects the channel: -5012 when checkProperty rejects the session, -5009 without a
     * connector, else the connector's result (0 started; the outcome arrives as onConnectChanged).
     */
    public int connect(int channel) {
        CameraGroupBase member = sessionOf(channel);
        if (member != null) {
            member.addConnectObserver(memberObserver(member));
            return member.connect(getCamera(channel).getIndex());
        }
        Connector connector = getStreamManager();
        if (connector == null) {
            return -5009;
        }
        if (checkProperty() != null) {
            return -5012;
        }
        ensureRegistered(connector);
        String host = owner != null && owner.getHost() != null ? owner.getHost() : "";
        int port = owner != null ? owner.getPort() : 0;
        String username = owner != null && owner.getUsername() != null ? owner.getUsername() : "";
        String vendorCode = getAppKey() != null ? getAppKey() : "";
        String token = getAccessToken() != null ? getAccessToken() : "";
        return connector.connect(getDeviceId(), username, vendorCode, token, host, port, channel, null);
    }

    public int connectChannel(int channel) {
        return connect(channel);
    }

    public int reconnect(int channel) {
        disconnect(channel);
        return connect(channel);
    }

    /** Connects every channel that is not connected or connecting. */
    public void prepare() {
        for (int i = 0; i < getCameraCount(); i++) {
            if (!isChannelConnected(i) && !isChannelConnecting(i)) {
                connect(i);
            }
        }
    }

    public void disconnect(int channel) {
        CameraGroupBase member = sessionOf(channel);
        if (member != null) {
            member.disconnect(getCamera(channel).getIndex());
            return;
        }
        Connector connector = getStreamManager();
        if (connector != null) {
            connector.disconnect(getDeviceId(), channel, null);
        }
    }

    public void disconnectAll() {
        for (int i = 0; i < getCameraCount(); i++) {
            disconnect(i);
        }
    }

    public boolean needsReconnect(int channel) {
        return !isChannelConnected(channel) && !isChannelConnecting(channel);
    }

    /** Re-reads each channel's status from the connector and tells the observers. */
    public void refreshState() {
        for (int i = 0; i < getCameraCount(); i++) {
            int status = channelStatus.get(i, -1);
            if (status >= 0) {
                for (ConnectObserver observer : observers) {
                    observer.onConnectChanged(this, status, i);
                }
            }
        }
    }

    /** The last status the connector reported for the channel, -1 when none. */
    public int getChannelStatus(int channel) {
        return channelStatus.get(channel, -1);
    }

    public boolean isChannelConnected(int channel) {
        CameraGroupBase member = sessionOf(channel);
        if (member != null) {
            return member.isChannelConnected(getCamera(channel).getIndex());
        }
        Connector connector = getStreamManager();
        return connector != null && connector.isConnected(getDeviceId(), channel);
    }

    public boolean isConnected(int channel) {
        return isChannelConnected(channel);
    }

    public boolean isChannelReady(int channel) {
        return isChannelConnected(channel);
    }

    public boolean isChannelOnline(int channel) {
        return isChannelConnected(channel);
    }

    public boolean isChannelConnecting(int channel) {
        CameraGroupBase member = sessionOf(channel);
        if (member != null) {
            return member.isChannelConnecting(getCamera(channel).getIndex());
        }
        Connector connector = getStreamManager();
        return connector != null && connector.isConnecting(getDeviceId(), channel);
    }

    public boolean isConnecting(int channel) {
        return isChannelConnecting(channel);
    }

    public boolean isChannelOffline(int channel) {
        CameraGroupBase member = sessionOf(channel);
        if (member != null) {
            return member.isChannelOffline(getCamera(channel).getIndex());
        }
        Connector connector = getStreamManager();
        return connector != null && connector.isOffline(getDeviceId(), channel);
    }

    public boolean isChannelConnectFailed(int channel) {
        CameraGroupBase member = sessionOf(channel);
        if (member != null) {
            return member.isChannelConnectFailed(getCamera(channel).getIndex());
        }
        Connector connector = getStreamManager();
        return connector != null && connector.isAuthFailed(getDeviceId(), channel);
    }

    public boolean isChannelEnabled(int channel) {
        return getCamera(channel) != null;
    }

    /**
     * An open channel is a connected one (status 6): openChannel connects it and closeChannel
     * disconnects it, and the SD-card gallery waits for status 6 after openChannel.
     */
    public boolean isChannelOpen(int channel) {
        return isChannelConnected(channel);
    }

    public boolean isChannelClosed(int channel) {
        return !isChannelConnected(channel);
    }

    /** A channel is active while a started player has its stream switched on (opening or open). */
    public boolean isChannelActive(int channel) {
        for (BasePlayer player : activePlayers) {
            if (!player.isStopped() && Boolean.TRUE.equals(player.getProperty().getPropertyValue("PROP_STREAM_STATE", channel))) {
                return true;
            }
        }
        return false;
    }

    /** A connecting channel is locked: it must not be resumed or released meanwhile. */
    public boolean isChannelLocked(int channel) {
        return isChannelConnecting(channel);
    }

    /** Releases the device: closes it on the connector and drops its players and observers. */
    public void destroy() {
        for (int i = 0; i < getCameraCount(); i++) {
            CameraGroupBase member = sessionOf(i);
            if (member != null) {
                member.removeConnectObserver(memberObserver(member));
            }
        }
        Connector connector = getStreamManager();
        if (connector != null) {
            disconnectAll();
            if (registered) {
                connector.unregister(getDeviceId(), this, this);
                registered = false;
            }
            for (BasePlayer player : activePlayers) {
                if (player instanceof FrameListener) {
                    connector.unbindPlayer((FrameListener) player);
                }
            }
        }
        activePlayers.clear();
        synchronized (players) {
            players.clear();
        }
        observers.clear();
    }

    public void release() {
        destroy();
    }

    // ---- streams, capture, record

    /**
     * Opens the channel's stream. A channel that is neither connected nor connecting (Home connects
     * only its first devices) is connected instead; its players open the stream on status 6. A
     * session opening a stream hears the connector as one connecting does: a group's member session
     * Home's own session connected reports the stream's first frame (status 15) to the group too.
     */
    public int openStream(int streamType, int channel) {
        if (needsReconnect(channel)) {
            return connect(channel);
        }
        CameraGroupBase member = sessionOf(channel);
        if (member != null) {
            member.addConnectObserver(memberObserver(member));
            return member.openStream(streamType, getCamera(channel).getIndex());
        }
        Connector connector = getStreamManager();
        if (connector == null) {
            return -5009;
        }
        ensureRegistered(connector);
        return connector.openStream(getDeviceId(), channel, streamType, 0, null);
    }

    public int closeStream(int streamType, int channel) {
        CameraGroupBase member = sessionOf(channel);
        if (member != null) {
            return member.closeStream(streamType, getCamera(channel).getIndex());
        }
        Connector connector = getStreamManager();
        return connector != null ? connector.closeStream(getDeviceId(), channel, streamType, null) : -5009;
    }

    public int openChannel(int channel) {
        return connect(channel);
    }

    public int closeChannel(int channel) {
        disconnect(channel);
        return 0;
    }

    public int resumeChannel(int channel) {
        return isChannelConnected(channel) ? openStream(0, channel) : connect(channel);
    }

    /** Closes the channel's stream and releases the players drawing it. */
    public void releaseChannel(int channel) {
        closeStream(0, channel);
        for (BasePlayer player : getPlayers(channel)) {
            removePlayer(player);
        }
    }

    /**
     * Makes the channel the one whose sound is played. A page selects the channel it shows, so a
     * channel that is neither connected nor connecting (Home connects only its first devices) is
     * connected here; its players open their streams once it is (status 6). The placeholder Home's
     * tabs hold before a camera is chosen is not connected.
     */
    public void selectChannel(int channel) {
        setAudioIndex(channel);
        if (needsReconnect(channel) && !"dmp_temp_group_not_select_device_id".equals(getDeviceId())) {
            connect(channel);
        }
    }

    public long getConnectCtx(int channel) {
        CameraGroupBase member = sessionOf(channel);
        if (member != null) {
            return member.getConnectCtx(getCamera(channel).getIndex());
        }
        Connector connector = getStreamManager();
        return connector != null ? connector.getConnectionContext(getDeviceId(), channel) : 0;
    }

    /**
     * The channel that shows a frame of the connection ctx's channel: for a group device the
     * channel whose camera that is (each camera comes on its own device's connection, which
     * numbers its own channels), else (or for a frame without a connection, ctx 0) the channel
     * itself.
     */
    public int getFrameChannel(int channel, long ctx) {
        for (int i = 0; ctx != 0 && i < getCameraCount(); i++) {
            CameraGroupBase member = sessionOf(i);
            if (member != null && getCamera(i).getIndex() == channel && member.getConnectCtx(channel) == ctx) {
                return i;
            }
        }
        return channel;
    }

    public boolean setHardwareEnabled(boolean enable, int width, int height, int channel) {
        CameraGroupBase member = sessionOf(channel);
        if (member != null) {
            return member.setHardwareEnabled(enable, width, height, getCamera(channel).getIndex());
        }
        Connector connector = getStreamManager();
        return connector != null && connector.enableHardwareDecoder(getDeviceId(), enable, channel, width, height);
    }

    public int startCapture(String path, int type, int requestCode, int channel, int width, int height) {
        CameraGroupBase member = sessionOf(channel);
        if (member != null) {
            return member.startCapture(path, type, requestCode, getCamera(channel).getIndex(), width, height);
        }
        Connector connector = getStreamManager();
        // the native takes (channelFlag, proportion, userParam, …) and reports userParam back
        return connector != null ? connector.startCaptureImage(getDeviceId(), path, channel, type, requestCode, width, height) : -5009;
    }

    public int cancelCapture(int requestCode, int channel) {
        CameraGroupBase member = sessionOf(channel);
        if (member != null) {
            return member.cancelCapture(requestCode, getCamera(channel).getIndex());
        }
        Connector connector = getStreamManager();
        return connector != null ? connector.cancelCaptureImage(getDeviceId(), requestCode, channel) : -5009;
    }

    public int startRecord(String path, int channel, int width, int height) {
        CameraGroupBase member = sessionOf(channel);
        if (member != null) {
            return member.startRecord(path, getCamera(channel).getIndex(), width, height);
        }
        Connector connector = getStreamManager();
        return connector != null ? connector.startRecord(getDeviceId(), path, channel, width, height) : -5009;
    }

    public int stopRecord(int channel) {
        CameraGroupBase member = sessionOf(channel);
        if (member != null) {
            return member.stopRecord(getCamera(channel).getIndex());
        }
        Connector connector = getStreamManager();
        return connector != null ? connector.stopRecord(getDeviceId(), channel) : -5009;
    }

    public int stopPlayback(int time, int channel) {
        CameraGroupBase member = sessionOf(channel);
        if (member != null) {
            return member.stopPlayback(time, getCamera(channel).getIndex());
        }
        Connector connector = getStreamManager();
        return connector != null ? connector.stopPlayback(getDeviceId(), channel, null) : -5009;
    }

    /** Copies the SD-card video from start to end (seconds) into file; progress comes as onDownloadProgress. */
    public int startRecordDownload(int start, int end, String file, int offset, int channel, int recordType) {
        CameraGroupBase member = sessionOf(channel);
        if (member != null) {
            return member.startRecordDownload(start, end, file, offset, getCamera(channel).getIndex(), recordType);
        }
        Connector connector = getStreamManager();
        return connector != null
                ? connector.startBackup(getDeviceId(), channel, start, end - start, file, recordType, offset, 0, 0, 0, 0)
                : -5009;
    }

    public int startDownload(int start, int end, String file, int offset, int channel) {
        return startRecordDownload(start, end, file, offset, channel, -1);
    }

    public int startVideoBackup(int start, int end, String file, int offset, int channel) {
        return startRecordDownload(start, end, file, offset, channel, -1);
    }

    public int stopVideoBackup(int fileId, int channel) {
        CameraGroupBase member = sessionOf(channel);
        if (member != null) {
            return member.stopVideoBackup(fileId, getCamera(channel).getIndex());
        }
        Connector connector = getStreamManager();
        return connector != null ? connector.stopBackup(getDeviceId(), channel, fileId) : -5009;
    }

    // ---- players

    /** A new live player for the surface key, attached to this device. */
    public StreamPlayer createPlayer(int key) {
        return createLiveStream(key);
    }

    public void attachPlayer(int key, BasePlayer player) {
        synchronized (players) {
            List<BasePlayer> list = players.get(key);
            if (list == null) {
                list = new ArrayList<>();
                players.put(key, list);
            }
            if (!list.contains(player)) {
                list.add(player);
            }
        }
    }

    public void addPlayer(int key, BasePlayer player) {
        attachPlayer(key, player);
    }

    public List<BasePlayer> getPlayers(int key) {
        synchronized (players) {
            List<BasePlayer> list = players.get(key);
            return list != null ? new ArrayList<>(list) : new ArrayList<>();
        }
    }

    /** A started player: the connector delivers this device's frames to it. */
    public void addPlayer(BasePlayer player) {
        if (!activePlayers.contains(player)) {
            activePlayers.add(player);
            Connector connector = getStreamManager();
            if (connector != null && player instanceof FrameListener) {
                connector.bindPlayer((FrameListener) player);
            }
        }
    }

    public void removePlayer(BasePlayer player) {
        if (activePlayers.remove(player)) {
            Connector connector = getStreamManager();
            if (connector != null && player instanceof FrameListener) {
                connector.unbindPlayer((FrameListener) player);
            }
        }
        synchronized (players) {
            for (List<BasePlayer> list : players.values()) {
                list.remove(player);
            }
        }
    }

    /** The started players; -1 for all of them. */
    public List<BasePlayer> getChannelPlayers(int channel) {
        return new ArrayList<>(activePlayers);
    }

    public boolean isBound(int key) {
        return !getPlayers(key).isEmpty();
    }

    public boolean isPlaying(int channel) {
        return isChannelActive(channel);
    }

    // ---- ChannelListener2: the connector's callbacks, passed on to the observers

    /** A session hears its connector for as long as it is registered. */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onConnectStatus(String deviceId, int status, int channel) {
        channelStatus.put(channel, status);
        for (ConnectObserver observer : observers) {
            observer.onConnectChanged(this, status, channel);
        }
    }

    @Override
    public void onStreamOpenStatus(int isOpen, int channel) {
        for (ConnectObserver observer : observers) {
            observer.onOpenChanged(this, isOpen, channel);
        }
    }

    @Override
    public boolean onP2PDisconnect(String deviceId, int channel, int type) {
        boolean ignore = false;
        for (ConnectObserver observer : observers) {
            if (observer.onDisconnected(this, type, channel)) {
                ignore = true;
            }
        }
        return ignore;
    }

    @Override
    public void onCaptureResult(String deviceId, int channel, int action, int result) {
        for (ConnectObserver observer : observers) {
            observer.onCaptureResult(action, channel, result);
        }
    }

    @Override
    public void onPrivacyMode(int mode) {
        for (ConnectObserver observer : observers) {
            observer.onPrivacyModeEvent(mode);
        }
    }

    @Override
    public void onPushMsgParamAvailable(String deviceId, int param1, int param2) {
        for (ConnectObserver observer : observers) {
            observer.onPushMsgParamAvailable(deviceId, param1, param2);
        }
    }

    @Override
    public void onSplicingParamAvailable(int param1, int param2, int param3) {
        for (ConnectObserver observer : observers) {
            observer.onSplicingParamAvailable(param1, param2, param3);
        }
    }

    @Override
    public void onRecordVideoDurationAvailable(String deviceId, long duration, int channel) {
        for (ConnectObserver observer : observers) {
            observer.onRecordDuration(duration, channel);
        }
    }

    @Override
    public void onServerErr(String deviceId, int errCode, int channel) {
        for (ConnectObserver observer : observers) {
            observer.onRecSevErrStatus(this, errCode, channel);
        }
    }

    @Override
    public void onVideoBackup(String deviceId, int offset, int total) {
        for (ConnectObserver observer : observers) {
            observer.onDownloadProgress(deviceId, total, offset);
        }
    }

    @Override
    public void onPtzSelfCheckBack(String deviceId, int channel, int result) {
    }

    @Override
    public void onPlaybackOSDAvailable(String deviceId, int width, int height) {
    }

    @Override
    public void onFishParamAvailable(float param1, float param2, float param3, float param4, float param5, float param6, byte[] param7, int param8, int param9) {
    }

    @Override
    public void onGSensorParamAvailable(long time, double latitude, double longitude, double altitude) {
    }

    @Override
    public void onGpsTrace(String deviceId, List<GPSInfoChuck> gpsInfo) {
    }

    @Override
    public void onOOBParamAvailable(int param1, int param2) {
    }
}
