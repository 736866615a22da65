/*
 * Holds a list of CameraChannel objects and forwards each per-channel call to the camera that
 * getCamera returns for the given index. When there is no such camera it returns -5004, or false
 * for setAudio. Cameras come from createCameras. bindCameras binds them and starts preview on the
 * first one. destroy stops that preview, releases each camera and unregisters the produce-session
 * listener for the user id. Audio index and stream speed go through the static connector, which
 * DmpSdk.initialize fills, so those calls need the SDK initialized first.
 */
package device.camera;

import com.ralrevio.sdk.base.player.StreamPlayer;
import com.ralrevio.sdk.core.player.LivePlayer;
import com.ralrevio.sdk.core.player.PlaybackPlayer;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;

import app.model.BaseRecord;
import camera.SessionFactory;
import connector.Connector;
import camera.Camera;
import camera.CameraGroupBase;
import camera.CameraOwner;
import device.listener.CommandListener;
import request.RequestParams;
import storage.Prefs;

import java.util.ArrayList;
import java.util.List;

/** Group of camera channels: routes stream, command and audio calls to the addressed channel. */
public class CameraGroup extends CameraGroupBase {
    /**
     * This is shared by all groups and set once by DmpSdk.initialize; it stays null until then.
     */
    protected static Connector connector;
    private boolean started;
    private long[] frameCounts;
    private long[] lastTimestamps;

    /**
     * Maps 1 to 0 and every other value to 1. For example, 0 gives 1 and 2 gives 1.
     */
    private int invertIndex(int value) {
        if (value == 1) {
            return 0;
        }
        return 1;
    }

    /**
     * Sizes both arrays from getCameraCount. The constructors call this after super, so the count
     * is whatever the base constructor set up.
     */
    private void initCounters() {
        lastTimestamps = new long[getCameraCount()];
        for (int i = 0; i < getCameraCount(); i++) {
            lastTimestamps[i] = 0;
        }
        frameCounts = new long[getCameraCount()];
        for (int i = 0; i < getCameraCount(); i++) {
            frameCounts[i] = 0;
        }
    }

    /**
     * Shared by the range and all-channel start and stop calls. It returns the camera's start
     * result, 0 after a stop, or -5004 when the channel has no camera.
     */
    private int applyToCamera(boolean starting, int channel) {
        Camera current = getCamera(channel);
        if (current != null) {
            if (starting) {
                return current.start();
            }
            current.stop();
            return 0;
        }
        return -5004;
    }

    @Override
    public String getAppKey() {
        return owner.getAppKey();
    }

    @Override
    public String getSignedValue(boolean real) {
        return owner.getSignedValue(real);
    }

    @Override
    public void bindCameras() {
        // Only CameraChannel entries are accepted; any other camera type aborts binding with
        // IllegalArgumentException. Preview starts on index 0 alone, and destroy stops preview on
        // that same index.
        if (cameras != null) {
            for (int i = 0; i < cameras.size(); i++) {
                Camera cam = cameras.get(i);
                if (cam instanceof CameraChannel) {
                    cam.bindGroup(this);
                    if (i == 0) {
                        cam.startPreview(context, null);
                    }
                } else {
                    throw new IllegalArgumentException("Illegal camera type");
                }
            }
        }
    }

    @Override
    public final int setStreamQuality(int index, int channelId) {
        // channelId selects both the camera and the stream, and index is inverted on the way. For
        // example, setStreamQuality(1, 2) calls setQuality(0, 2) on camera 2.
        return setPlaybackSpeed(index, channelId, channelId);
    }

    @Override
    public final int getCameraStatus(int channelId) {
        Camera cam = getCamera(channelId);
        if (cam != null) {
            return cam.getStatus();
        }
        return -5004;
    }

    @Override
    public void destroy() {
        if (cameras != null) {
            for (int i = 0; i < cameras.size(); i++) {
                Camera cam = cameras.get(i);
                // Preview was started only on camera 0 in bindCameras, so it is stopped only
                // there. Every camera is then released.
                if (i == 0) {
                    cam.stopPreview(context, null);
                }
                cam.release();
            }
        }
        // Removes the listener that DeviceSession registers under the same user id.
        DMPProductMessageAgent.unregisterProduceSessionListener(getUserId());
        super.destroy();
    }

    @Override
    public final int getVideoWidth(int deviceId) {
        Camera current = getCamera(deviceId);
        if (current != null) {
            return current.getVideoWidth();
        }
        return -5004;
    }

    @Override
    public final int sendCommand(String cmd, int index, Object data, CommandListener listener) {
        Camera current = getCamera(index);
        if (current != null) {
            return current.sendCommand(cmd, data, listener);
        }
        return -5004;
    }

    @Override
    public int sendCommandAsync(String cmd, int index, Object data, CommandListener listener) {
        Camera current = getCamera(index);
        if (current != null) {
            return current.sendCommandAsync(cmd, data, listener);
        }
        return -5004;
    }

    @Override
    public final void setAudioIndex(int index) {
        connector.setPlayAudioIndex(index);
    }

    @Override
    public int startStream(int stream, int streamId, String playerId, int width, int height) {
        // Passes zeros for the last four startVideo arguments. Note that startVideo reads its
        // camera from its sixth parameter, here 0.
        return startVideo(stream, streamId, playerId, width, height, 0, 0, 0, 0);
    }

    @Override
    public int startStreamEx(int stream, int streamId, String playerId, int width, int height, int gyro) {
        // Same as startStream, but the gyro value reaches startVideoEx, which clamps negatives to
        // -1.
        return startVideoEx(stream, streamId, playerId, width, height, 0, 0, 0, 0, gyro);
    }

    @Override
    public final int sendControl(String cmd, int param, int value, int deviceId, int streamId, int reserved) {
        Camera current = getCamera(deviceId);
        if (current != null) {
            return current.sendControl(cmd, param, value, streamId, reserved);
        }
        return -5004;
    }

    @Override
    public int setRecord(int index, boolean enable, int width, int streamId, int cameraId) {
        Camera current = getCamera(streamId);
        if (current != null) {
            // Any negative cameraId is normalised to -1 before reaching the camera; zero and
            // positive values pass through.
            return current.setRecord(index, cameraId < 0 ? -1 : cameraId, enable, width, streamId);
        }
        return -5004;
    }

    @Override
    public final int captureSnapshot(String path, int streamId, int channel, int gyro) {
        Camera current = getCamera(streamId);
        if (current != null) {
            return current.captureSnapshot(path, channel, gyro);
        }
        return -5004;
    }

    @Override
    public int setIntercom(int mode, int streamId) {
        Camera current = getCamera(streamId);
        if (current != null) {
            return current.setIntercom(mode);
        }
        return -5004;
    }

    @Override
    public final int getFrameCount(int streamId) {
        Camera current = getCamera(streamId);
        if (current != null) {
            return current.getFrameCount();
        }
        return -5004;
    }

    @Override
    public final int getBitrate(int streamId) {
        Camera current = getCamera(streamId);
        if (current != null) {
            return current.getBitrate();
        }
        return -5004;
    }

    public final int startRange(int start, int end) {
        // Both bounds are inclusive. Per-camera results, including -5004 for missing channels, are
        // ignored and 0 is returned.
        for (int j = start; j <= end; j++) {
            applyToCamera(true, j);
        }
        return 0;
    }

    @Override
    public final int getSpeed(int speedType, int streamId) {
        Camera current = getCamera(streamId);
        if (current != null) {
            return current.getSpeed(speedType);
        }
        return -5004;
    }

    public final void stopRange(int start, int end) {
        for (int j = start; j <= end; j++) {
            applyToCamera(false, j);
        }
    }

    @Override
    public void sendData(Object data) {
        // Data always goes to camera 0 and is dropped silently when that camera is absent.
        Camera current = getCamera(0);
        if (current != null) {
            current.sendData(data);
        }
    }

    @Override
    public int setMute(boolean mute, int audio, int cameraId) {
        Camera current = getCamera(cameraId);
        if (current != null) {
            return current.setMute(mute, audio, cameraId);
        }
        return -5004;
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    protected String checkProperty() {
        // Returns null when the owner is a RequestParams and an error message otherwise.
        if (owner instanceof RequestParams) {
            return null;
        }
        return "Illegal property!";
    }

    /**
     * channel picks the camera and index is inverted before being passed to setQuality, e.g. index 1
     * sends 0.
     */
    public final int setPlaybackSpeed(int index, int channel, int streamId) {
        int quality = invertIndex(index);
        Camera current = getCamera(channel);
        if (current != null) {
            return current.setQuality(quality, streamId);
        }
        return -5004;
    }

    @Override
    public final int getMuteState(int index, int channel) {
        // The audio index is inverted the same way as quality: 1 becomes 0 and anything else
        // becomes 1.
        int audio = invertIndex(index);
        Camera current = getCamera(channel);
        if (current != null) {
            return current.getMuteState(audio);
        }
        return -5004;
    }

    @Override
    public final int startAll(int... channel) {
        // With arguments, only the first channel is started and its result is returned. With none,
        // every camera from 0 to size-1 is started and 0 is returned.
        if (channel.length > 0) {
            return applyToCamera(true, channel[0]);
        }

        List<Camera> cameraList = cameras;
        if (cameraList != null) {
            startRange(0, cameraList.size() - 1);
        }
        return 0;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    @Override
    public void refresh() {
        for (int i = 0; i < getCameraCount(); i++) {
            // Restarts only channels that are neither running nor stopped. A camera stopped
            // through stopAll is left alone.
            if (!isCameraRunning(i) && !isCameraStopped(i)) {
                startAll(i);
            }
        }
    }

    public int startVideo(int index, int streamId, String path, int mode, int split, int maxBw, int minBw, int startFrameType, int endFrameType) {
        Camera current = getCamera(split);
        if (current != null) {
            // A null isWide counts as not wide and gives 15. Only an explicit true gives 65535.
            int videoMode = (current.getConfig().isWide() == null || !current.getConfig().isWide().booleanValue() ? 15 : 65535);
            return current.startVideo(index, streamId, videoMode, path, mode, maxBw, minBw, startFrameType,
                    endFrameType);
        }
        return -5004;
    }

    @Override
    public List<Camera> createCameras(int count) {
        // A new CameraChannel is created for each index, and each is tied back to this group.
        List<Camera> arrayList = new ArrayList<>();
        // Channel indexes run from 0 to count-1. A value of count at or below 0 gives an empty list.
        for (int index = 0; index < count; index++) {
            arrayList.add(new CameraChannel(this, index));
        }
        return arrayList;
    }

    public int startVideoEx(int x, int y, String path, int count, int step, int startTime, int endTime, int sourceType, int srcCodecId, int gyro) {
        Camera current = getCamera(step);
        if (current != null) {
            // The gyro value, with negatives clamped to -1, fills the slot that startVideo fills
            // with the wide/narrow mode.
            return current.startVideo(x, y, gyro < 0 ? -1 : gyro, path, count, startTime, endTime, sourceType, srcCodecId);
        }
        return -5004;
    }

    @Override
    public StreamPlayer createLiveStream(int index) {
        // Each call creates a new live player and attaches it under the given index.
        StreamPlayer baseStream = new LivePlayer(this);
        attachPlayer(index, baseStream);
        return baseStream;
    }

    protected CameraGroup(BaseRecord record, int productType) {
        super(record, productType);
        initCounters();
    }

    @Override
    public String getProductId() {
        return owner.getProductId();
    }

    public CameraGroup(CameraOwner owner) {
        super(owner);
        initCounters();
    }

    @Override
    public final void stopAll(int... channel) {
        // With arguments, only the first channel is stopped. With none, every camera in the list
        // is stopped.
        if (channel.length > 0) {
            applyToCamera(false, channel[0]);
            return;
        }
        List<Camera> cameraList = cameras;
        if (cameraList != null) {
            stopRange(0, cameraList.size() - 1);
        }
    }

    @Override
    public StreamPlayer createPlaybackStream(int key) {
        // Each call creates a new playback player and attaches it under the given key.
        StreamPlayer baseStream = new PlaybackPlayer(this);
        attachPlayer(key, baseStream);
        return baseStream;
    }

    @Override
    public final boolean setAudio(boolean enable, int audio, int index, int channel) {
        Camera current = getCamera(channel);
        // An offline camera is treated like a missing one, and the method returns false without
        // calling it.
        if (current != null && current.isOnline()) {
            return current.setAudio(enable, audio, index);
        }
        return false;
    }

    @Override
    public int getStreamSpeed() {
        return connector.getAllStreamSpeed(getProductId());
    }

    @Override
    public final long getStreamBytes(int deviceId) {
        Camera current = getCamera(deviceId);
        if (current != null) {
            return current.getStreamBytes();
        }
        // On a missing camera, -5004 is returned widened to long.
        return -5004;
    }

    @Override
    public Connector getStreamManager() {
        return connector;
    }

    @Override
    public Prefs getTalkController(int... i) {
        // The session factory is created and bound once. Its mode is reset to 0 on every call, and
        // the varargs are not used.
        if (sessionFactory == null) {
            sessionFactory = new SessionFactory();
            sessionFactory.bindDevice(this);
        }
        sessionFactory.setMode(0);
        return sessionFactory;
    }

    @Override
    public String getAccessToken() {
        return owner.getAccessToken();
    }

    @Override
    public String getUserId() {
        return owner.getUserId();
    }

    @Override
    public String getRegion() {
        return owner.getRegion();
    }
}
