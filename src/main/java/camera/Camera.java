package camera;

import android.content.Context;

import app.player.Player;
import connector.Connector;
import device.listener.CommandListener;
import record.RecordRepository;
import request.RequestParams;
import storage.Prefs;

/**
 * One camera (channel) of a device: its index in the device, the device session it belongs to
 * (CameraGroupBase), its record repository (SD card, or the cloud event set by a cloud screen)
 * and the stream calls of that channel, which go through the group's connector. Subclasses create
 * the channel's player and SD-card record repository.
 */
public abstract class Camera {
    private static final int NO_CAMERA = -5004;

    protected final int index;
    protected CameraGroupBase group;
    /** The owner of a group device this camera is lent to, while it is. */
    protected RequestParams owner;
    /** Created by the subclass for the channel, see createRenderer. */
    protected PlayerFactory player;
    /** The SD-card record repository, created by the subclass on first use (getPtzControl). */
    protected RecordRepository repository;
    /** A cloud record repository a cloud screen attached; it takes the SD one's place. */
    private RecordRepository cloudEvent;
    private final Config config = new Config();
    private boolean started;
    private boolean muted;
    private Object source;

    /** Makes the players of a channel. */
    public interface PlayerFactory {
        void bindCamera(Camera camera);

        void setIndex(int index);

        Player createPlayer(Context context);
    }

    /** Per-channel display settings; isWide is null while the channel's lens is not known. */
    public static class Config {
        private Boolean wide;

        public Boolean isWide() {
            return wide;
        }
    }

    public Camera(int index) {
        this.index = index;
    }

    /** A player of this channel (talk, sound), new for each call. */
    public abstract Player createRenderer(Context context);

    /** The channel's SD-card record repository, created once. */
    public abstract RecordRepository getPtzControl();

    public void bindGroup(CameraGroupBase group) {
        this.group = group;
    }

    public void bindOwner(RequestParams owner, Object extra) {
        this.owner = owner;
    }

    public void unbindOwner(RequestParams owner, Object extra) {
        if (this.owner == owner) {
            this.owner = null;
        }
    }

    public int getIndex() {
        return index;
    }

    public int getChannelNo() {
        return index;
    }

    public int getChannelNum() {
        return index;
    }

    public CameraGroupBase getCameraGroup() {
        return group;
    }

    public CameraGroupBase getSession() {
        return group;
    }

    public CameraGroupBase getDeviceInfo() {
        return group;
    }

    public String getDeviceId() {
        return group != null ? group.getDeviceId() : null;
    }

    public String getDeviceKey() {
        return getDeviceId();
    }

    public String getSerialNumber() {
        return getDeviceId();
    }

    public String getKey() {
        return getDeviceId();
    }

    public String getProductKey() {
        return getDeviceId();
    }

    public String getDeviceHandle() {
        return getDeviceId();
    }

    /** Cache-path prefix of this channel's files, e.g. "1_" for channel 1. */
    public String getPrefix() {
        return index + "_";
    }

    public Config getConfig() {
        return config;
    }

    private Connector connector() {
        return group != null ? group.getStreamManager() : null;
    }

    // ---- connection

    public int connect() {
        return group != null ? group.connect(index) : NO_CAMERA;
    }

    public boolean isConnected() {
        return group != null && group.isChannelConnected(index);
    }

    public boolean isConnecting() {
        return group != null && group.isChannelConnecting(index);
    }

    public boolean isOnline() {
        return isConnected();
    }

    /** The connection status last reported for this channel (6 connected …), -1 when none. */
    public int getStatus() {
        return group != null ? group.getChannelStatus(index) : -1;
    }

    /** Connects the channel and opens its main stream. */
    public int start() {
        if (group == null) {
            return NO_CAMERA;
        }
        started = true;
        if (!group.isChannelConnected(index)) {
            return group.connect(index);
        }
        return group.openStream(0, index);
    }

    public void stop() {
        started = false;
        if (group != null) {
            group.closeStream(0, index);
        }
    }

    public boolean isStarted() {
        return started;
    }

    /** The preview is drawn by the players attached to the session; nothing to start here. */
    public void startPreview(Context context, Object surface) {
    }

    public void stopPreview(Context context, Object surface) {
    }

    public void release() {
        stop();
        if (repository != null) {
            repository.clear();
        }
    }

    // ---- players and records

    public Player getPlayer(Context context) {
        return createRenderer(context);
    }

    public Player getTalk(Context context) {
        return createRenderer(context);
    }

    /** The channel's talk player for this context (its volume goes to a stat listener). */
    public Player bindContext(Context context) {
        return createRenderer(context);
    }

    /** The device options (JSON settings) of the device this channel belongs to. */
    public Prefs getPrefs() {
        return group != null ? group.getTalkController(index) : null;
    }

    /** The records played: the cloud ones once a cloud screen attached them, else the SD card's. */
    public RecordRepository getRecordRepository() {
        return cloudEvent != null ? cloudEvent : getPtzControl();
    }

    /** The cloud records a cloud screen attached, null until one did. */
    public RecordRepository getRecordEvent() {
        return cloudEvent;
    }

    public RecordRepository getRepository() {
        return getRecordRepository();
    }

    public RecordRepository getEvent() {
        return getRecordEvent();
    }

    /** The SD-card records, whatever cloud event is attached. */
    public RecordRepository getRecordManager() {
        return getPtzControl();
    }

    public void setCloudEvent(RecordRepository event) {
        this.cloudEvent = event;
        if (event != null) {
            event.bindCamera(this);
        }
    }

    public void setEvent(RecordRepository event) {
        setCloudEvent(event);
    }

    public void setRecordEvent(RecordRepository event) {
        setCloudEvent(event);
    }

    // ---- stream calls of the channel

    public int sendCommand(String json, Object vcon, CommandListener listener) {
        Connector c = connector();
        return c != null ? c.sendGettingData(getDeviceId(), json, 0, vcon != null ? vcon : source, listener) : NO_CAMERA;
    }

    public int sendCommandAsync(String json, Object vcon, CommandListener listener) {
        Connector c = connector();
        return c != null ? c.sendSettingData(getDeviceId(), json, 0, vcon != null ? vcon : source, listener) : NO_CAMERA;
    }

    /** Sets the receiver (a VconCallback) of the device's answers to commands sent without one. */
    public void sendData(Object source) {
        this.source = source;
    }

    public int sendControl(String cmd, int param, int value, int streamId, int reserved) {
        Connector c = connector();
        return c != null ? c.sendGettingData(getDeviceId(), cmd, value, source, null) : NO_CAMERA;
    }

    public int sendWifiInfo(String info) {
        Connector c = connector();
        return c != null ? c.networkInfoSend(getDeviceId(), info) : NO_CAMERA;
    }

    /** Asks the device for the SD-card pictures taken between the two times (seconds). */
    public int startSnapshot(int startTime, int endTime) {
        Connector c = connector();
        return c != null ? c.recsnapshotQueryStart(getDeviceId(), index, startTime, endTime) : NO_CAMERA;
    }

    public int stopSnapshot() {
        Connector c = connector();
        return c != null ? c.recsnapshotQueryStop(getDeviceId(), index) : NO_CAMERA;
    }

    public int startVideo(int stream, int streamId, int videoMode, String path, int mode, int maxBw, int minBw, int startFrameType, int endFrameType) {
        return group != null ? group.openStream(stream, index) : NO_CAMERA;
    }

    public int setRecord(int index, int cameraId, boolean enable, int width, int streamId) {
        if (group == null) {
            return NO_CAMERA;
        }
        return enable ? group.startRecord(null, this.index, width, 0) : group.stopRecord(this.index);
    }

    public int captureSnapshot(String path, int channel, int gyro) {
        return group != null ? group.startCapture(path, 1, 0, index, 0, 0) : NO_CAMERA;
    }

    public int setIntercom(int mode) {
        Connector c = connector();
        if (c == null) {
            return NO_CAMERA;
        }
        return mode != 0 ? c.call(getDeviceId(), index) : c.hangup(getDeviceId(), index);
    }

    public int setQuality(int quality, int streamId) {
        if (group == null) {
            return NO_CAMERA;
        }
        group.closeStream(streamId, index);
        return group.openStream(quality, index);
    }

    public int setMute(boolean mute, int audio, int cameraId) {
        muted = mute;
        Connector c = connector();
        if (c != null && !mute) {
            c.setPlayAudioIndex(index);
        }
        return 0;
    }

    public int getMuteState(int audio) {
        return muted ? 1 : 0;
    }

    public boolean setAudio(boolean enable, int audio, int cameraId) {
        return setMute(!enable, audio, cameraId) == 0;
    }

    public int getSpeed(int speedType) {
        Connector c = connector();
        return c != null ? c.getStreamSpeed(getDeviceId(), index) : 0;
    }

    public int getSpeed() {
        return getSpeed(0);
    }

    public int getBitrate() {
        return getSpeed(0);
    }

    /** The connector reports speeds only; byte, frame and size counts are not available (0). */
    public long getStreamBytes() {
        return 0;
    }

    public int getFrameCount() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }
}
