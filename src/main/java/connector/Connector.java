/*
 * The contract for a camera connection, with each call keyed by device id and most also by
 * channel. register attaches a ChannelListener2 for a device, connect opens its session, and
 * playback, record search, backup, capture, talk audio and JSON commands then run over it until
 * disconnect. Most calls return an int status and also report through a CommandListener. The
 * default methods do nothing and return 0 unless an implementation overrides them.
 */
package connector;

import com.ralrevio.sdk.base.player.FrameListener;

import app.event.registry.ConnectionRegistrar;
import channel.ChannelListener2;
import device.listener.CommandListener;

/**
 * The camera connection (P2P session, live and playback streams, records, capture, talk and JSON
 * commands) of one device id. DMPConnectorV2 is the real one over the native library, EmptyConnector
 * the one that does nothing. Calls return 0 on success or a negative code (-5009 unregistered,
 * -5010 no native handle).
 */
public interface Connector {

    /**
     * To undo this, call unregister with the same listener and registrar.
     */
    void register(String deviceId, ChannelListener2 listener, ConnectionRegistrar registrar);

    void unregister(String deviceId, ChannelListener2 listener, ConnectionRegistrar registrar);

    void unregisterVcon(String deviceId, Object vcon);

    int connect(String deviceId, String username, String vendorCode, String accessToken, String realmHost, int port, int connectedFlag, CommandListener listener);

    /**
     * This returns no status, unlike connect, so its outcome can only come through the listener or
     * the state queries below.
     */
    void disconnect(String deviceId, int channel, CommandListener listener);

    long getConnectionContext(String deviceId, int channel);

    int getAllStreamSpeed(String deviceId);

    int getStreamSpeed(String deviceId, int channel);

    int startPlayback(String deviceId, int channel, int fileId, boolean pausePush, int from, int to, int supportReverse, CommandListener listener);

    int pausePlayback(String deviceId, int channel, CommandListener listener);

    int resumePlayback(String deviceId, int channel, CommandListener listener);

    /**
     * This is the only playback call with no listener, so its int result is the whole answer.
     */
    int changePlaybackReplayMode(String deviceId, boolean wholeFile, int channel, int from, int to);

    int stopPlayback(String deviceId, int channel, CommandListener listener);

    /**
     * pptrv is an untyped Object, so what is put into it has to be agreed between the
     * implementation and the caller.
     */
    int searchRecord(String deviceId, int from, int to, int types, int start, int count, Object pptrv, CommandListener listener);

    int startBackup(String deviceId, int channel, int fileId, int from, String file, int recordType, int length, int requestCode, int lenLimit, int timeout, int cacheMs);

    int stopBackup(String deviceId, int channel, int fileId);

    /**
     * This is not keyed by device or channel, so it applies to the connector as a whole.
     */
    void setPlayAudioIndex(int index);

    /**
     * Players are bound to the connector, not to a device id, and unbindPlayer's boolean gives the
     * outcome of the unbind.
     */
    void bindPlayer(FrameListener player);

    boolean unbindPlayer(FrameListener player);

    int startCaptureImage(String deviceId, String appSvr, int timeout, int hangupTimeout, int timeInputUrl, int hres, int vres);

    int cancelCaptureImage(String deviceId, int reSend, int timeout);

    int startRecord(String deviceId, String appSvr, int timeout, int hres, int vres);

    int stopRecord(String deviceId, int timeout);

    int openStream(String deviceId, int channel, int video, int audio, CommandListener listener);

    int closeStream(String deviceId, int channel, int timeout, CommandListener listener);

    int sendAudioPacket(String deviceId, byte[] audio, int encodeType, long pts, String version, int nSamplingRate, int nAdtsHeader, int un24BitCode, float sampleVolume, int nFlag);

    /**
     * These are four separate boolean state queries for one device channel, so callers test them
     * one at a time and do not read a single state value.
     */
    boolean isOffline(String deviceId, int channel);

    boolean isConnecting(String deviceId, int channel);

    boolean isConnected(String deviceId, int channel);

    boolean isAuthFailed(String deviceId, int channel);

    int sendSettingData(String deviceId, String info, int requestId, Object object, CommandListener listener);

    int sendGettingData(String deviceId, String info, int requestId, Object object, CommandListener listener);

    /**
     * This reports success as a boolean and not as the int status codes the other calls return.
     */
    boolean enableHardwareDecoder(String deviceId, boolean enabled, int timeout, int width, int height);

    int call(String deviceId, int channel);

    int hangup(String deviceId, int channel);

    /** Only a real connection has a network link to send to; others report nothing sent. */
    default int networkInfoSend(String deviceId, String data) {
        return 0;
    }

    /**
     * Both overloads default to 0 and do nothing, so an implementation that overrides only one
     * leaves the other reporting success with no effect.
     */
    default int recsnapshotQueryStart(String deviceId, int channel, int flag, int commandId) {
        return 0;
    }

    default int recsnapshotQueryStart(String deviceId, int channel, int flag, int commandId, int timeout) {
        return 0;
    }

    /**
     * Like the start overloads, this defaults to 0 and does nothing.
     */
    default int recsnapshotQueryStop(String deviceId, int channel) {
        return 0;
    }

    /**
     * By default the listener is ignored, so no connect status callbacks arrive unless an
     * implementation overrides this.
     */
    default void setConnectStatusCallback(CommandListener listener) {
    }
}
