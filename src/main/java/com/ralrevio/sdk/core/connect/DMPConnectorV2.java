/*
 * Bridges Java callers to a native connection and media-player library. Command methods look up a
 * CallbackRegistry2 by device id in mConnectMap, take the native connector handle kept in its
 * timestamp field and pass it to a native method. They return -5009 when the id has no registry
 * and -5010 when no handle exists yet. The on- and On- event methods work the other way: they
 * update per-channel status codes in the registry's counts and fan each event out to that id's
 * enabled ChannelListener2s, VconCallback observers or RecordListener receivers. Pending command
 * results are matched through mCommandMap, while player methods work on a separate media-player
 * handle that createNewPlayerWhenBusy swaps when the current player is busy. Calls need an order:
 * initialize before getInstance returns non-null, register for an id before connect, and connect
 * before any command that needs a handle.
 */
package com.ralrevio.sdk.core.connect;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.base.device.pojo.GPSInfoChuck;
import com.ralrevio.sdk.base.player.FrameListener;

import net.melsatia.VideoDecodeListener;
import net.melsatia.DataSendCallback;
import net.melsatia.ApInfoCallback;
import net.melsatia.ResponseCallback;

import callback.ProgressListener;

import player.event.EventReporter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import connector.Connector;

import record.RecordListener;

import device.listener.CommandListener;

import app.event.registry.CallbackRegistry2;
import app.event.registry.ConnectionRegistrar;

import channel.ChannelListener2;
import channel.VconCallback;

import app.track.EventTracker;

/**
 * Process-wide singleton implementing Connector; all connection, stream, playback and player
 * operations for every device id go through the one instance built by initialize.
 */
public final class DMPConnectorV2 implements Connector {

    private static final String TAG = "DMPConnectorV2";

    static {
        // The libraries load in the listed order when the class is first initialized, before any
        // native method here can run; if one cannot be found, System.loadLibrary throws
        // UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("avutil");
        System.loadLibrary("swresample");
        System.loadLibrary("swscale");
        System.loadLibrary("avcodec");
        System.loadLibrary("avformat");
        System.loadLibrary("DMPVideo");
    }

    /**
     * volatile so the double-checked locking in initialize publishes a fully constructed instance
     * to other threads; stays null until initialize runs.
     */
    private static volatile DMPConnectorV2 sDMPConnectorV2 = null;

    /**
     * Maps a device id to its registry, which holds the native connector handle in timestamp (0
     * means none yet), per-channel status codes in counts, and the listener, observer and receiver
     * lists; addTempConnectRelationship can make several ids share one registry object.
     */
    private ConcurrentHashMap<String, CallbackRegistry2> mConnectMap = new ConcurrentHashMap<>();
    /**
     * Pending command listeners keyed by a command id, either a listener's hashCode or the
     * caller's cmd value; onCommandStatus and onTUTKOnlineStatusAvailable remove an entry when
     * they deliver its result, so each stored listener fires at most once.
     */
    private ConcurrentHashMap<Integer, CommandListener> mCommandMap = new ConcurrentHashMap<>();
    /**
     * Number of accepted connect calls per id; connect increments it after validation, and nothing
     * in this class decrements or removes entries.
     */
    private ConcurrentHashMap<String, Integer> mConnectCountMap = new ConcurrentHashMap<>();

    /**
     * The single bound frame sink; audio, texture and OSD frame events are dropped while it is
     * null.
     */
    private FrameListener mAPlay;
    /**
     * Current native media-player handle, 0 when none exists; createNewPlayerWhenBusy creates or
     * replaces it before each playback start.
     */
    private long mPlayerHandle = 0;
    /**
     * Player handles that were still busy when a new playback was requested;
     * createNewPlayerWhenBusy appends to it and scans it for a player that has become idle.
     */
    private final List<Long> mBusyPlayHandles = new ArrayList<>();


    /**
     * Shared by all callers through static methods; every access synchronizes on the list itself,
     * because a plain ArrayList is not thread-safe.
     */
    private static final List<EventReporter> mOnSearchDeviceListenerList = new ArrayList<>();
    /**
     * A CopyOnWriteArrayList, so OnRecSnapshot can iterate without a lock while listeners are
     * added or removed from other threads; each iteration sees a snapshot of the list.
     */
    private static List<DataSendCallback> mOnRecordSnapshotListenerList = new CopyOnWriteArrayList<>();

    private ProgressListener mOnPlayProgressListener;
    private CommandListener mConnectStatusListener;
    private ApInfoCallback mOnResolvServerListener;
    private ResponseCallback mLogUploadListener;

    /**
     * Private so initialize is the only way in; the native manager is set up once here with an
     * empty first argument and the client flag.
     */
    private DMPConnectorV2(boolean sClient) {
        nativeInitManager("", sClient);
    }

    /**
     * Returns null until initialize has been called, so callers must initialize first.
     */
    public static DMPConnectorV2 getInstance() {
        return sDMPConnectorV2;
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two racing threads from both constructing it.
     * sClient only matters on the first successful call; later calls ignore it.
     */
    public static void initialize(boolean sClient) {
        if (sDMPConnectorV2 == null) {
            synchronized (DMPConnectorV2.class) {
                if (sDMPConnectorV2 == null) {
                    sDMPConnectorV2 = new DMPConnectorV2(sClient);
                }
            }
        }
    }

    /**
     * Status 6 is the code isConnected treats as connected. For example, status 6 with errNo 0
     * reports notifyEnd(id, 0, true, ""), while status 9 with time 1200 reports notifyEnd(id,
     * errNo, false, "1200").
     */
    public final void OnKp2pErrorStatus(String id, int status, int channel, int errNo, int time) {
        if (status == 6) {
            EventTracker.notifyEnd(id,  errNo,true,"");
        } else {
            EventTracker.notifyEnd(id,  errNo,false,""+time);
        }
    }

    /**
     * Holds a single listener; each call replaces the previous one, and passing null stops
     * log-upload callbacks.
     */
    public void addLogUploadListener(ResponseCallback callback) {
        mLogUploadListener = callback;
    }

    /**
     * Makes id2 an alias of id1 by mapping it to the same registry object, so commands on id2 use
     * id1's native handle and events for either id reach the same listeners. Any registry already
     * mapped to id2 is overwritten, and nothing changes when id1 has no registry.
     */
    public boolean addTempConnectRelationship(String id1, String id2) {
        CallbackRegistry2 callbackRegistry = mConnectMap.get(id1);
        if(callbackRegistry != null){
            mConnectMap.put(id2,callbackRegistry);
            return true;
        }
        return false;
    }

    @Override
    public void bindPlayer(FrameListener mAPlay) {
        // A null argument is ignored and leaves the current sink bound; use unbindPlayer to clear
        // it.
        if (null != mAPlay)
            this.mAPlay = mAPlay;
    }

    @Override
    public int call(String id, int assistID) {
        // The same lookup pattern recurs in most command methods: no registry gives -5009, a
        // registry whose connector has not been created by connect gives -5010, otherwise the
        // native result is returned. Here assistID is passed both as type and as category.
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeCall(handle, assistID, assistID);
        } else {
            return -5010;
        }
    }

    @Override
    public int cancelCaptureImage(String id, int snapshotMode, int assistID) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeCancelCaptureImage(handle, snapshotMode, assistID);
        } else {
            return -5010;
        }
    }

    @Override
    public int changePlaybackReplayMode(String id, boolean enable, int replay, int assistID, int start) {
        // assistID is passed twice, in the assistID and stubID positions of the native call.
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeChangePlaybackReplayMode(handle, enable, replay, assistID, assistID, start);
        } else {
            return -5010;
        }
    }

    /**
     * Clears the listener only when it equals the one currently set, so a caller cannot remove a
     * listener that another caller installed after it.
     */
    public void clearPlayProgressListener(ProgressListener listener) {
        if (null != listener && listener.equals(mOnPlayProgressListener)) {
            mOnPlayProgressListener = null;
        }
    }

    @Override
    public int closeStream(String id, int streamMagic, int mask, CommandListener commandListener) {
        // mask is passed twice, in the mask and stubID positions; commandListener is not stored in
        // mCommandMap here.
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeCloseStream(handle, streamMagic, mask, mask);
        } else {
            return -5010;
        }
    }

    @Override
    public int connect(String id, String username, String vendorCode,String accessToken,String realmHost,int port,int connectedFlag,CommandListener connectStatusListener){
        // A registry must already exist for the id, which register creates, so connect on an
        // unregistered id returns -5009 before any other check.
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        if (null == id) {
            return -5012;
        }
        // either full credentials or an address-style id is required
        if (!(accessToken != null && realmHost != null && username != null && vendorCode != null || id.contains(":"))) {
            return -5012;
        }
        // Tracking starts before the connector is created or the native connect runs, so a start
        // is recorded even when the native call later fails.
        EventTracker.recordStart(id,port, connectedFlag);
        // The native connector is created once per registry and then reused on every reconnect;
        // aliased ids share it because they share the registry.
        if (callbackRegistry2.timestamp == 0) {
            callbackRegistry2.timestamp = nativeCreateConnector(id);
        }

        // Example: the first accepted connect for an id stores 1, and a second stores 2; rejected
        // calls (-5009, -5012) are not counted.
        Integer count = mConnectCountMap.get(id);
        if (count == null) {
            mConnectCountMap.put(id, 1);
        } else {
            count++;
            mConnectCountMap.put(id, count);
        }

        if (realmHost != null) {
            final int endIndex = realmHost.indexOf("//");
            if (endIndex > 0) {
                realmHost = realmHost.substring(endIndex + "//".length());
            }
        }

        // connectedFlag is passed twice, in the connectedFlag and stubID positions; the native
        // result is returned as is.
        return nativeConnectDMP(callbackRegistry2.timestamp, id, username, vendorCode, accessToken, realmHost, port, connectedFlag, connectedFlag);
    }
    @Override
    public final void disconnect(String id, int assistID, CommandListener disconnectStatusListener) {
        // Does nothing for an unknown id or a missing handle. The registry and its connector
        // handle stay in place, so a later connect on the same id reuses the handle.
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            // The disconnect is recorded for tracking before the native call.
            EventTracker.notifyStart(id, assistID);
            nativeDisconnect(handle, assistID);
        }
    }

    public int enableDecodeIFrameOnly(String id, boolean decodeIFrameOnly, int channelFlag) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeEnableDecodeIFrameOnly(handle, decodeIFrameOnly, channelFlag);
        } else {
            return -5010;
        }
    }

    @Override
    public boolean enableHardwareDecoder(String id, boolean enable, int startBufTimeMs, int channelFlag, int interval) {
        boolean result = false;
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return result;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            result = nativeEnableHardwareDecoder(handle, enable, startBufTimeMs, channelFlag, interval);
        }
        return result;
    }

    @Override
    public int getAllStreamSpeed(String id) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return 0;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeGetAllStreamSpeed(handle);
        }
        return 0;
    }

    /**
     * Reads the counter maintained by connect; 0 means connect has never been accepted for this
     * id.
     */
    public int getConnectCount(String id) {
        Integer count = mConnectCountMap.get(id);
        if (count != null) {
            return count;
        }
        return 0;
    }

    @Override
    public long getConnectionContext(String id, int channelFlag) {
        long result = 0;
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return result;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            result = nativeGetConnectionContext(handle, channelFlag);
        }
        return result;
    }

    @Override
    public int getStreamSpeed(String id, int assistID) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return 0;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeGetStreamSpeed(handle, assistID);
        }
        return 0;
    }

    /**
     * Needs no registry or connector handle: it passes this object, a command id and the device id
     * straight to a static native call. The command id is the listener's hashCode, and the
     * listener is stored only when the native call returns 0 and that id is non-zero; a later
     * listener with an equal hash code replaces an earlier pending one.
     */
    public int getTutkOnlineStatus(String id, int channelFlag, @NonNull CommandListener listener) {
        int commandId = 0;
        if(listener != null){
            commandId = listener.hashCode();
        }
        // The result is delivered later by id through onTUTKOnlineStatusAvailable, which looks the
        // listener up in mCommandMap.
        int result = nativeGetTutkOnlineStatus(this, commandId,id,channelFlag);
        Log.d(TAG, "getTutkOnlineStatus: ret = " + result);
        if (result == 0) {
            if (commandId != 0) {
                mCommandMap.put(commandId, listener);
            }
        }
        return result;

    }

    @Override
    public int hangup(String id, int transID) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeHangUp(handle, transID);
        } else {
            return -5010;
        }
    }

    @Override
    public boolean isAuthFailed(String id, int channelFlag) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        return callbackRegistry2 != null && callbackRegistry2.counts.get(channelFlag, -1) == 10;
    }

    @Override
    public final boolean isConnected(String id, int channelFlag) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        // Connected means status 6 recorded for this channel by onConnectStatus; an unknown id or
        // unrecorded channel gives false.
        return callbackRegistry2 != null && callbackRegistry2.counts.get(channelFlag, -1) == 6;
    }

    @Override
    public final boolean isConnecting(String id, int channelFlag) {
        // Connecting means status 0 was recorded and the attempt started no more than 40 s ago,
        // measured with elapsedRealtime so wall-clock changes do not matter.
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        boolean result = false;
        if (callbackRegistry2 != null) {
            result = callbackRegistry2.counts.get(channelFlag, -1) == 0;
            if (result) {
                // an attempt running longer than 40 s no longer counts as connecting
                long startTimeMs = callbackRegistry2.getTiming(channelFlag);
                // Example: status 0 stored at elapsedRealtime 100000 and checked at 141000 gives
                // 41000 > 40000, so the result becomes false; a start time of 0 or less keeps the
                // result true.
                if (startTimeMs > 0
                        && SystemClock.elapsedRealtime() - startTimeMs > 40 * 1000) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * An id with no registry counts as disconnected; otherwise only status 9 on that channel does.
     */
    public boolean isDisconnected(String id, int channel) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        return callbackRegistry2 == null
                || callbackRegistry2.counts.get(channel, -1) == 9;
    }

    @Override
    public boolean isOffline(String id, int channelFlag) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        boolean result = true;
        if (callbackRegistry2 != null) {
            int state = callbackRegistry2.counts.get(channelFlag, -1);
            result = state == 2 || state == 12 || state == 11;
        }
        return result;
    }

    @Override
    public int networkInfoSend(String id, String data) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -1;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeNetworkInfoSend(handle, id, data);
        }
        return -1;
    }

    /**
     * Audio is forwarded only when a sink is bound and the buffer is non-null; otherwise it is
     * dropped.
     */
    public void onAudioFrameAvailable(byte[] audioData) {
        if (null == mAPlay)
            return;
        if (audioData != null)
            mAPlay.onAudioFrameAvailable(audioData);
    }

    /**
     * The usual fan-out for events: find the id's registry, return silently if none, and call each
     * listener whose isEnabled() is true. Disabled listeners stay registered but miss the event.
     */
    public void onCaptureResult(String id,int channel,int action,int result) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return;
        List<ChannelListener2> listeners = callbackRegistry2.getListeners();
        for (ChannelListener2 listener : listeners) {
            if (listener.isEnabled()) {
                listener.onCaptureResult(id, channel, action, result);
            }
        }
    }

    /**
     * Removing the entry before invoking it means each command result is delivered once; a second
     * result for the same id, or one with no pending listener, is ignored.
     */
    public void onCommandStatus(int commandId, String id, int channel, int result) {
        CommandListener listener = mCommandMap.remove(commandId);
        if (listener != null) {
            listener.onCommandResult(id, channel, result);
        }
    }

    /**
     * Records the status before notifying anyone, so isConnected, isConnecting, isOffline,
     * isAuthFailed and isDisconnected already see the new value inside the callbacks.
     */
    public final void onConnectStatus(String id, int status, int result, int channelFlag) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null) return;

        // Codes below 12 are stored as they are, 17 is stored as 2 (offline), and any other code
        // of 12 or more is not stored but is still forwarded. For example, status 12 leaves counts
        // unchanged.
        if (status < 12) {
            callbackRegistry2.counts.put(channelFlag, status);
            // status 0 starts a connection attempt; remember when
            if (status == 0) {
                callbackRegistry2.putTiming(channelFlag, SystemClock.elapsedRealtime());
            }
        } else if (status == 17) {
            callbackRegistry2.counts.put(channelFlag, 2);
        }

        // The global listener set by setConnectStatusCallback runs first; returning true consumes
        // the event, so the id's own listeners are not called, although counts were already
        // updated above.
        if (null != mConnectStatusListener && mConnectStatusListener.handleConnectStatus(id, status, channelFlag)) {
            return;
        }

        List<ChannelListener2> listeners = callbackRegistry2.getListeners();
        for (ChannelListener2 listener : listeners) {
            if (listener.isEnabled()) {
                listener.onConnectStatus(id, status, channelFlag);
            }
        }
    }

    /**
     * The nine parameters are forwarded positionally; listeners do not receive the id.
     */
    public void onFishParamAvailable(String id, float param1, float param2, float param3, float param4, float param5, float param6, byte[] param7, int param8, int param9) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return;
        List<ChannelListener2> listeners = callbackRegistry2.getListeners();
        for (ChannelListener2 listener : listeners) {
            if (listener.isEnabled()) {
                listener.onFishParamAvailable(param1, param2, param3, param4, param5, param6, param7, param8, param9);
            }
        }
    }

    public void onGLTextureAvailable(int width, int height, byte[] yuvData, long textureID, int redIncrement, int blueIncrement, int channel, int dataLen, int format, long time) {

    }

    /**
     * Forwards the time and coordinates only; the id selects which listeners receive them.
     */
    public void onGSensorParamAvailable(String id, long time, double latitude, double longitude, double altitude) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return;
        List<ChannelListener2> listeners = callbackRegistry2.getListeners();
        for (ChannelListener2 listener : listeners) {
            if (listener.isEnabled()) {
                listener.onGSensorParamAvailable(time, latitude, longitude, altitude);
            }
        }
    }

    /**
     * Listeners receive the id and the GPS list; ret is not part of the listener call.
     */
    public void onGpsTraceEvent(String id, int ret, List<GPSInfoChuck> gpsInfo) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return;
        List<ChannelListener2> listeners = callbackRegistry2.getListeners();
        for (ChannelListener2 listener : listeners) {
            if (listener.isEnabled()) {
                listener.onGpsTrace(id, gpsInfo);
            }
        }
    }

    /**
     * Forwards the text as the first argument and its length as the second; for example "abc"
     * gives onError("abc", 3). A null argument with a listener set throws NullPointerException.
     */
    public void onLogUpload(String argument) {
        if (null != mLogUploadListener)
            mLogUploadListener.onError(argument, argument.length());
    }

    /**
     * All four values pass unchanged to onResponse; nothing happens without a listener.
     */
    public void onLogUpload_V2(String id, int result, String resourceId, String msg) {
        if (null != mLogUploadListener)
            mLogUploadListener.onResponse(id, result, resourceId, msg);
    }

    public void onOOBParamAvailable(String id, int param1, int param2) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return;
        List<ChannelListener2> listeners = callbackRegistry2.getListeners();
        for (ChannelListener2 listener : listeners) {
            if (listener.isEnabled()) {
                listener.onOOBParamAvailable(param1, param2);
            }
        }
    }

    /**
     * Forwarded to the bound sink only; dropped when none is bound.
     */
    public void onOSDTextureAvailable(int yuvSize, int redIncrement, long yBufferAddr, int uBufferAddr, int vBufferAddr, long time) {
        if (null != mAPlay)
            mAPlay.onOSDTextureAvailable(yuvSize, redIncrement, yBufferAddr, uBufferAddr, vBufferAddr, time);
    }

    /**
     * Returns true when any enabled listener asks to ignore the disconnect; every enabled listener
     * is still called, because the loop does not stop at the first true.
     */
    public boolean onP2PDisconnectCallback(String id, int channel, int type) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        boolean ignore = false;
        if (callbackRegistry2 == null) return ignore;
        // The status is keyed by type, not by channel; a connected (6) entry becomes 12, which
        // isOffline reports as offline, while other statuses are left unchanged.
        if (callbackRegistry2.counts.get(type, -1) == 6) {//如果连接中断开
            callbackRegistry2.counts.put(type, 12);
        }

        List<ChannelListener2> listeners = callbackRegistry2.getListeners();
        for (ChannelListener2 listener : listeners) {
            if (listener.isEnabled()) {
                if (listener.onP2PDisconnect(id, channel, type)) {
                    ignore = true;
                }
            }
        }
        return ignore;
    }

    /**
     * Only the single listener set by setPlayProgressListener receives progress; dropped when none
     * is set.
     */
    public void onPlayProgress(int current, int total) {
        if (null != mOnPlayProgressListener) {
            mOnPlayProgressListener.onProgress(current, total);
        }
    }

    /**
     * Same fan-out as other events, passing the id with the reported width and height.
     */
    public void onPlaybackOSDAvailable(String id, int width, int height) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return;

        List<ChannelListener2> listeners = callbackRegistry2.getListeners();
        for (ChannelListener2 listener : listeners) {
            if (listener.isEnabled()) {
                listener.onPlaybackOSDAvailable(id, width, height);
            }
        }
    }

    /**
     * Enabled listeners get only the mode value; unknown ids are ignored.
     */
    public void onPrivacyModeEvent(String id, int mode) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (null == callbackRegistry2)
            return;
        List<ChannelListener2> listeners = callbackRegistry2.getListeners();
        for (ChannelListener2 listener : listeners) {
            if (listener.isEnabled()) {
                listener.onPrivacyMode(mode);
            }
        }
    }

    /**
     * Forwarded with the id to every enabled listener.
     */
    public void onPushMsgParamAvailable(String id, int param1, int param2) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return;
        List<ChannelListener2> listeners = callbackRegistry2.getListeners();
        for (ChannelListener2 listener : listeners) {
            if (listener.isEnabled()) {
                listener.onPushMsgParamAvailable(id, param1, param2);
            }
        }
    }

    /**
     * Receivers are the RecordListeners added by a successful searchRecord. A receiver that
     * returns true is removed from the list being iterated, so it gets no further record events.
     * isIFrame becomes true only for 1, and the argument order changes: isIFrame moves to the end.
     */
    public void onRecordAvailable(String id, int actionType, int progressOrDataAddr, int dataLenOrTotal, int isIFrame, int remTimeInSec, int errno) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return;
        List<RecordListener> listener = callbackRegistry2.getReceivers();
        for (RecordListener recordListener : listener) {
            if (recordListener.onRecordAvailable(actionType, progressOrDataAddr, dataLenOrTotal, remTimeInSec, errno, isIFrame == 1)) {
                listener.remove(recordListener);
            }
        }
    }

    /**
     * Forwards duration and the invalid flag unchanged.
     */
    public void onRecordVideoDurationAvailable(String id, long duration, int invalid) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return;
        List<ChannelListener2> listeners = callbackRegistry2.getListeners();
        for (ChannelListener2 listener : listeners) {
            if (listener.isEnabled()) {
                listener.onRecordVideoDurationAvailable(id, duration, invalid);
            }
        }
    }

    /**
     * Listeners receive id, errCode and channel; result is not part of the call.
     */
    public final void onServerErrCallback(String id, int errCode, int result, int channel) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null) return;
        List<ChannelListener2> listeners = callbackRegistry2.getListeners();
        for (ChannelListener2 listener : listeners) {
            if (listener.isEnabled()) {
                listener.onServerErr(id, errCode, channel);
            }
        }
    }

    /**
     * Forwards the three values positionally without the id.
     */
    public void onSplicingParamAvailable(String id, int param1, int param2, int param3) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return;

        List<ChannelListener2> listeners = callbackRegistry2.getListeners();
        for (ChannelListener2 listener : listeners) {
            if (listener.isEnabled()) {
                listener.onSplicingParamAvailable(param1, param2, param3);
            }
        }
    }

    /**
     * Listeners receive isOpen and type as integers, without the id.
     */
    public void onStreamOpenStatus(String id, int isOpen, int type) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return;

        List<ChannelListener2> listeners = callbackRegistry2.getListeners();
        for (ChannelListener2 listener : listeners) {
            if (listener.isEnabled()) {
                listener.onStreamOpenStatus(isOpen, type);
            }
        }
    }

    /**
     * Looks up the listener stored by getTutkOnlineStatus and removes it; the status arrives in
     * the channel argument, with a null id and 0 as result. For example status 1 gives
     * onCommandResult(null, 1, 0).
     */
    public void onTUTKOnlineStatusAvailable(int commandID, int status) {

        CommandListener listener = mCommandMap.remove(commandID);
        if (listener != null) {
            listener.onCommandResult(null, status, 0);
        }

    }

    /**
     * Forwarded unchanged to the bound sink; dropped when none is bound.
     */
    public void onTextureAvailable(int width, int height, byte[] yuvData, long textureID, int redIncrement, int blueIncrement, int channel, int dataLen, int format, long time) {
        if (null == mAPlay)
            return;
        mAPlay.onTextureAvailable(width, height, yuvData, textureID, redIncrement, blueIncrement, channel, dataLen, format, time);
    }

    /**
     * Drops one trailing zero byte before decoding, so {'a','b',0} becomes "ab". A lone {0}
     * decodes to "", which the isEmpty check then discards. UTF-8 is a charset every Java platform
     * must support, so the catch is not expected to run.
     */
    public void onVconDataAvailable(String id, byte[] value, int command) {
        String rcvCommand = null;
        try {
            if (value[value.length - 1] == 0) {
                rcvCommand = new String(value, 0, value.length - 1, "utf-8");
            } else {
                rcvCommand = new String(value, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Empty or undecoded text is never forwarded; the registry lookup only happens for
        // non-empty text.
        if (TextUtils.isEmpty(rcvCommand)) {
            return;
        }
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return;
        // Every observer registered on the id receives every message, whatever the command value;
        // observers check command themselves.
        List<VconCallback> observers = callbackRegistry2.getObservers();
        for (VconCallback ob : observers) {
            ob.onVconData(rcvCommand, command);
        }
    }

    /**
     * The resend notice goes to every observer of the id, as with data.
     */
    public void onVconDataResend(String id, int command, int param1, int param2, int param3, int param4, int param5) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return;

        List<VconCallback> observers = callbackRegistry2.getObservers();
        for (VconCallback ob : observers) {
            ob.onVconDataResend(command, param1, param2, param3, param4, param5);
        }
    }

    @Override
    public int openStream(String id, int channel, int streamType, int assistID, CommandListener commandListener) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeOpenStream(handle, channel, streamType, streamType, assistID);
        } else {
            return -5010;
        }
    }

    @Override
    public int pausePlayback(String id, int assistID, CommandListener commandListener) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativePausePlayback(handle, assistID, assistID);
        } else {
            return -5010;
        }
    }

    /**
     * The player-control methods below take a media-player handle directly and do no registry
     * lookup, so they work without a device connection.
     */
    public void playerCancelCapture(long handle, int channelFlag) {
        nativePlayerCancelCaptureImage(handle, channelFlag);
    }

    public void playerCapture(long handle, String filePath, int remoteChannelFlag, int proportion, int userParam) {
        nativePlayerCapture(handle, filePath, remoteChannelFlag, proportion, userParam);
    }

    public void playerChangeReplayMode(long handle, int replay, int start) {
        nativePlayerChangeReplayMode(handle, replay, start);
    }

    public void playerPausePlay(long handle) {
        nativePlayerPause(handle);
    }

    /**
     * Releases the context configured by nativeConfigExtMediaPlayerContext; it is not tied to a
     * handle.
     */
    public void playerReleaseExt() {
        nativeReleaseExtMediaPlayerContext();
    }

    public void playerResumePlay(long handle) {
        nativePlayerResume(handle);
    }

    /**
     * Acts on the current mPlayerHandle rather than a caller-given handle, so after
     * createNewPlayerWhenBusy switches players it targets the newest one.
     */
    public void playerSeekFile(int startOffset) {
        nativePlayerSeekFile(mPlayerHandle, startOffset);
    }

    /**
     * Like playerSeekFile, this goes to the current mPlayerHandle.
     */
    public void playerSetChannelCount(int channelCount) {
        nativePlayerSetChannelCount(mPlayerHandle, channelCount);
    }

    /**
     * Delegates with a null ext, so no extra media-player context is configured for this start.
     */
    public long playerStartPlay(int playGapTw, String rtspURL, String accessToken, int file, int timeToDisplayMiss) {
        return playerStartPlayExt(playGapTw, null, rtspURL, accessToken, file, timeToDisplayMiss);
    }

    /**
     * Picks or creates an idle player first, then starts it. It returns that handle on success and
     * 0 on failure, but on failure the handle stays in mPlayerHandle for the next start.
     */
    public long playerStartPlayExt(int streamSource, Object ext, String rtspURL, String accessToken, int file, int timeToDisplayMiss) {

        createNewPlayerWhenBusy(ext);
        boolean playStarted = nativePlayerStart(streamSource, mPlayerHandle, rtspURL, accessToken, file, timeToDisplayMiss);
        return playStarted ? mPlayerHandle : 0;
    }

    /**
     * Returns the native result directly; the handle must be one returned by playerStartPlayExt.
     */
    public boolean playerStartRecord(long handle, String filePath) {
        return nativePlayerStartRecord(handle, filePath);
    }

    public void playerStopPlay(long handle) {
        nativePlayerStop(handle);
    }

    public void playerStopRecord(long handle) {
        nativePlayerStopRecord(handle);
    }

    /**
     * priority is passed twice, in the priority and stubID positions.
     */
    public int ptzControl(String id, int channelFlag, int command, int stepOrParam, int time, int priority) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativePTZControl(handle, channelFlag, command, stepOrParam, time, priority, priority);
        } else {
            return -5010;
        }
    }

    @Override
    public int recsnapshotQueryStart(String id, int channelFlag, int flag, int commandID) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -1;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeRecsnapshotQueryStart(handle, id, channelFlag, flag, commandID, 0);
        }
        return -1;
    }

    @Override
    public int recsnapshotQueryStop(String id, int channelFlag) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -1;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeRecsnapshotQueryStop(handle, id, channelFlag);
        }
        return -1;
    }

    @Override
    public void register(String id, ChannelListener2 listener, ConnectionRegistrar registrar) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null) {
            callbackRegistry2 = new CallbackRegistry2();
            mConnectMap.put(id, callbackRegistry2);
        }
        callbackRegistry2.addListener(listener);
    }

    /**
     * Removes only this id's mapping. An aliased registry stays reachable under its other id, and
     * the native connector is not destroyed here.
     */
    public boolean removeTempConnectRelationship(String id) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.remove(id);
        return callbackRegistry2 != null;
    }

    @Override
    public int resumePlayback(String id, int assistID, CommandListener commandListener) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeResumePlayback(handle, assistID, assistID);
        } else {
            return -5010;
        }
    }

    /**
     * Reuses nativeCall, passing channel and timeout as type and category, while call passes
     * assistID in both places.
     */
    public int ringOff(String id, int channel, int timeout) {

        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeCall(handle, channel, timeout);
        } else {
            return -5010;
        }
    }

    @Override
    public int searchRecord(String id, int streamType, int tw, int stw, int time, int cmd, Object recvListener, CommandListener cmdListener) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            int result = nativeSearchRecord(handle, streamType, tw, stw, time, time, cmd);
            if (result == 0) {
                RecordListener recordListener = (RecordListener) recvListener;
                callbackRegistry2.addReceiver(recordListener);
                if (cmd != 0 && cmdListener != null) {
                    mCommandMap.put(cmd, cmdListener);
                }
            }
            return result;

        } else {
            return -5010;
        }
    }

    public int searchRecordPage(String id, int clientID, int diskNumber, int pageStart, int pageNum, int pageSize, Object recvListener) {
        return 0;
    }

    @Override
    public int sendAudioPacket(String id, byte[] audioData, int encodeType, long pts, String version, int nSamplingRate, int nAdtsHeader, int un24BitCode, float sampleVolume, int nFlag) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeSendAudioPacket(handle, audioData, encodeType, pts, version, nSamplingRate, nAdtsHeader, un24BitCode, sampleVolume, nFlag);
        } else {
            return -5010;
        }
    }

    /**
     * Unlike the other sends, the observer is added before the native call, so replies delivered
     * during or right after the send reach it. It is removed again when the result is non-zero.
     * len is passed twice, and the handle variable holds the native result.
     */
    public int sendData(String id, int[] data, byte[] command, int len, Object callback) {
        // callback must be a VconCallback. Anything else, including null, returns -5012 before the
        // id is looked up.
        if (!(callback instanceof VconCallback)) {
            return -5012;
        }
        VconCallback observer = (VconCallback) callback;

        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        if (0 != callbackRegistry2.timestamp) {
            callbackRegistry2.addObserver(observer);
            int handle = nativeSendVconData(callbackRegistry2.timestamp, data, command, len, len);
            if (handle != 0) {
                callbackRegistry2.removeObserver(observer);
            }
            return handle;
        } else {
            return -5010;
        }
    }

    @Override
    public int sendGettingData(String id, String param, int timeout, Object callback, CommandListener commandListener) {
        if (!(callback instanceof VconCallback)) {
            return -5012;
        }
        VconCallback observer = (VconCallback) callback;
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        if (0 != callbackRegistry2.timestamp) {

            final byte[] paramByte = param.getBytes();
            int commandId = 0;
            if (commandListener != null) {
                commandId = commandListener.hashCode();
            }
            int result = nativeSendData(callbackRegistry2.timestamp, paramByte, paramByte.length, timeout, commandId);
            if (result == 0) {
                callbackRegistry2.addObserver(observer);
                if (commandId != 0) {
                    mCommandMap.put(commandId, commandListener);
                }
            }
            return result;
        } else {
            return -5010;
        }
    }

    @Override
    public int sendSettingData(String id, String data, int timeout, Object callback, CommandListener commandListener) {
        if (!(callback instanceof VconCallback)) {
            return -5012;
        }
        VconCallback observer = (VconCallback) callback;
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        if (0 != callbackRegistry2.timestamp) {
            final byte[] dataBytes = data.getBytes();
            int commandId = 0;
            if (commandListener != null) {
                commandId = commandListener.hashCode();
            }
            int result = nativeSendData(callbackRegistry2.timestamp, dataBytes, dataBytes.length, timeout, commandId);
            if (result == 0) {
                callbackRegistry2.addObserver(observer);
                if (commandId != 0) {
                    mCommandMap.put(commandId, commandListener);
                }
            }

            return result;
        } else {
            return -5010;
        }

    }

    @Override
    public void setConnectStatusCallback(CommandListener cmdListener) {
        mConnectStatusListener = cmdListener;
    }

    /**
     * Passes time and url as the streamID and type parameters of the native call.
     */
    public int setOSDFormat(String id, int time, int url) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeSetOSDFormat(handle, time, url);
        } else {
            return -5010;
        }
    }

    /**
     * Single listener for OnResolveServer; each call replaces the last.
     */
    public void setOnResolvServerListener(ApInfoCallback listener) {
        mOnResolvServerListener = listener;
    }

    @Override
    public void setPlayAudioIndex(int playAudioIndex) {
        nativeSetPlayAudioIndex(playAudioIndex);
    }

    public int setPlayMode(String id, int playMode) {
        // playMode is forwarded unchanged; the usual -5009/-5010 codes apply.
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeSetPlayMode(handle, playMode);
        } else {
            return -5010;
        }
    }

    /**
     * Null is ignored; clearPlayProgressListener is the way to remove a listener.
     */
    public void setPlayProgressListener(ProgressListener listener) {
        if (null != listener)
            mOnPlayProgressListener = listener;
    }

    public int setTimezone(String id, int time, int synNumber) {
        // time and synNumber are forwarded unchanged to the connector.
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeSetTimezone(handle, time, synNumber);
        } else {
            return -5010;
        }
    }

    /**
     * Maps positionally onto the eleven-argument overload: streamType to transID, bStartTimeUTC to
     * scenarioID, bDuration to taskID, sRemoteFileName to taskName, resolution to isBackupStop,
     * filePath to backupSource, and 0 for duration, action, resp and transportMode.
     */
    public int startBackup(String id, int streamType, int bStartTimeUTC, int bDuration, String sRemoteFileName, int resolution, int filePath) {
        return startBackup(id, streamType, bStartTimeUTC, bDuration, sRemoteFileName, resolution, filePath, 0, 0, 0, 0);
    }

    /**
     * Uses an image quality of 0 and a timeout of 0.
     */
    public int startCaptureImage(String id, String filePath, int remoteChannelFlag, int proportion, int userParam) {
        return startCaptureImage(id, filePath, remoteChannelFlag, proportion, userParam, 0, 0);
    }

    /**
     * Maps onto nativeStartPlayback as: listener to lan, the constant 1 to ip, id2 to both port
     * and stubID, and the int commandListener to status; the CommandListener argument is not used
     * here.
     */
    public int startPlayback(String id, int channel, int replay, boolean listener, int id2, int commandListener, CommandListener playbackVideoStatusListener) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeStartPlayback(handle, channel, replay, listener, 1, id2, id2, commandListener);
        } else {
            return -5010;
        }
    }

    /**
     * Uses action 0 and isPlayRecord 0.
     */
    public int startRecord(String id, String filePath, int secs) {
        return startRecord(id, filePath, secs, 0, 0);
    }

    /**
     * Needs no registry or connector handle; the returned decode handle is what stopVideoDecode
     * expects.
     */
    public long startVideoDecode(String id, int channelFlag, VideoDecodeListener recvListener) {
        return decodeVideo(id, channelFlag, recvListener);
    }

    @Override
    public int stopBackup(String id, int streamType, int transID) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeStopBackup(handle, streamType, transID);
        } else {
            return -5010;
        }
    }

    @Override
    public int stopPlayback(String id, int assistID, CommandListener commandListener) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeStopPlayback(handle, assistID, assistID);
        } else {
            return -5010;
        }
    }

    @Override
    public int stopRecord(String id, int channelFlag) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeStopRecord(handle, channelFlag);
        } else {
            return -5010;
        }
    }

    /**
     * Passes the handle from startVideoDecode straight to the native stop.
     */
    public int stopVideoDecode(long decodeHandle) {
        return stopDecodeVideo(decodeHandle);
    }

    @Override
    public boolean unbindPlayer(FrameListener data) {
        if (null != mAPlay && mAPlay.equals(data)) {
            mAPlay = null;
            return true;
        }
        return false;
    }

    @Override
    public int startCaptureImage(String id, String filePath, int channelFlag, int proportion, int userParam, int imageQuality, int timeout) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeStartCaptureImage(handle, filePath, channelFlag, proportion, userParam, imageQuality, timeout);
        } else {
            return -5010;
        }
    }

    @Override
    public int startRecord(String id, String sFileName, int duration, int action, int isPlayRecord) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeStartRecord(handle, sFileName, duration, action, isPlayRecord);
        } else {
            return -5010;
        }
    }

    @Override
    public int recsnapshotQueryStart(String id, int channelFlag, int flag, int commandID, int timeout) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -1;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeRecsnapshotQueryStart(handle, id, channelFlag, flag, commandID, timeout);
        }
        return -1;
    }

    @Override
    public int startPlayback(String id, int cmd, int timeout, boolean lan, int ip, int port, int status, CommandListener playbackVideoStatusListener) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeStartPlayback(handle, cmd, timeout, lan, ip, port, port, status);
        } else {
            return -5010;
        }
    }

    @Override
    public void unregister(String id, ChannelListener2 listener, ConnectionRegistrar registrar) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return;
        callbackRegistry2.removeListener(listener);
    }

    @Override
    public void unregisterVcon(String id, Object data) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return;
        callbackRegistry2.removeObserver(data);
    }

    @Override
    public int startBackup(String id, int transID, int scenarioID, int taskID, String taskName, int isBackupStop, int backupSource, int duration, int action, int resp, int transportMode) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return -5009;
        long handle = callbackRegistry2.timestamp;
        if (0 != handle) {
            return nativeStartBackup(handle, transID, scenarioID, taskID, taskName, isBackupStop, backupSource, backupSource, duration, action, resp, transportMode);
        } else {
            return -5010;
        }
    }

    /**
     * The list allows duplicates, so a listener added twice is called twice per search result, and
     * each remove call takes out one occurrence.
     */
    public static void addOnSearchDeviceListener(EventReporter listener) {
        synchronized (mOnSearchDeviceListenerList) {
            mOnSearchDeviceListenerList.add(listener);
        }
    }

    public static void removeOnSearchDeviceListener(EventReporter listener) {
        synchronized (mOnSearchDeviceListenerList) {
            mOnSearchDeviceListenerList.remove(listener);
        }
    }

    /**
     * Like the search list, this allows duplicates; no lock is needed because the list is
     * copy-on-write.
     */
    public static void addOnRecordSnapshotListener(DataSendCallback listener) {
        mOnRecordSnapshotListenerList.add(listener);
    }

    public static void removeOnRecordSnapshotListener(DataSendCallback listener) {
        mOnRecordSnapshotListenerList.remove(listener);
    }

    /**
     * The lock is held while every listener runs, so add and remove calls from other threads wait
     * until dispatch ends; the last reportEvent argument is always null.
     */
    public static void OnSearchDevice(final String peerAddr, final String vendorCode,
                                      final String deviceName, final int connectedFlag, final int addressType) {

        synchronized (mOnSearchDeviceListenerList) {
            for (EventReporter listener : mOnSearchDeviceListenerList) {

                listener.reportEvent(peerAddr, vendorCode, deviceName, connectedFlag, addressType, null);
            }
        }
    }

    //支持线程直接回调，需要上层开发者自己处理回调，SDK暂时没有放到队列中
    public void OnRecSnapshot(String id, int channelFlag, int width, int height, byte[] data,
                              int len, int command) {
        // Iteration runs on a snapshot, so listeners added during dispatch are first called on the
        // next snapshot.
        if (mOnRecordSnapshotListenerList == null)
            return;
        for (DataSendCallback listener : mOnRecordSnapshotListenerList) {
            listener.onDataSend(id, channelFlag, width, height, data,
                    len, command);
        }
    }

    /**
     * Forwarded to each enabled listener with the id, channel and result.
     */
    public void OnPTZSelfCheckBack(String id, int channelFlag, int result) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return;

        List<ChannelListener2> listeners = callbackRegistry2.getListeners();
        for (ChannelListener2 listener : listeners) {
            if (listener.isEnabled()) {
                listener.onPtzSelfCheckBack(id, channelFlag, result);
            }
        }
    }

    /**
     * All arguments pass unchanged to the single listener; dropped when none is set.
     */
    public void OnResolveServer(String id, String platform, String companyCode, String serialNo, int addressType, int result, String realmHost) {
        if (null != mOnResolvServerListener) {
            mOnResolvServerListener.onApInfo(id, platform, companyCode, serialNo, addressType, result, realmHost);
        }
    }

    /**
     * Forwards backup progress as offset and total to enabled listeners.
     */
    public void OnVideoBackupCallback(String id, int offset, int total) {
        CallbackRegistry2 callbackRegistry2 = mConnectMap.get(id);
        if (callbackRegistry2 == null)
            return;

        List<ChannelListener2> listeners = callbackRegistry2.getListeners();
        for (ChannelListener2 listener : listeners) {
            if (listener.isEnabled()) {
                listener.onVideoBackup(id, offset, total);
            }
        }
    }

    /**
     * When the current player is busy, it is parked in mBusyPlayHandles and cleared. Example: with
     * an empty list and busy player B, the list becomes [B], the scan is skipped and a new player
     * is created below.
     */
    private void createNewPlayerWhenBusy(Object ext) {
        if (nativeMediaPlayerOnBusy(mPlayerHandle)) {
            Log.d(TAG, "createNewPlayerWhenNoIdle: " + mBusyPlayHandles.size());
            mBusyPlayHandles.add(mPlayerHandle);
            mPlayerHandle = 0L;
            if (mBusyPlayHandles.size() > 1) {
                // reuse the first earlier player that has become idle
                for (int index = 0; index < mBusyPlayHandles.size() - 1; index++) {
                    long orphan = mBusyPlayHandles.get(index);
                    if (!nativeMediaPlayerOnBusy(orphan)) {
                        nativeReleaseMediaPlayer(orphan);
                        mBusyPlayHandles.remove(index);
                        mPlayerHandle = orphan;
                        break;
                    }
                }
            }
        }

        // Also covers the first start, when no player exists; this object is passed to the native
        // player.
        if (mPlayerHandle == 0) {
            mPlayerHandle = nativeCreateMediaPlayer(this);
        }

        // The extra context is configured after the player is chosen and is global, not tied to
        // mPlayerHandle.
        if (ext != null) {
            nativeConfigExtMediaPlayerContext(ext);
        }
    }


    /**
     * Native entry points follow. Connector methods take the handle stored in a registry's
     * timestamp, and player methods take a media-player handle.
     */
    private static native long decodeVideo(String deviceId, int channel, Object receiver);

    private native int nativeCall(long p2pConnector, int type, int category);

    private native int nativeCancelCaptureImage(long p2pConnector, int snapshotMode, int assistID);

    private native int nativeChangePlaybackReplayMode(long p2pConnector, boolean enable, int replay, int assistID, int stubID, int start);

    private native int nativeCloseStream(long p2pConnector, int streamMagic, int mask, int stubID);

    private native static void nativeConfigExtMediaPlayerContext(Object ext);

    private native int nativeConnect(long p2pConnector, String UDID, String strUserName, String accessToken, int tcpPort, int port, int startupFlag);

    private native int nativeConnectDMP(long handle, String id, String username, String vendorCode, String token, String realm, int port, int connectedFlag, int stubID);

    /**
     * Returns the connector handle that connect stores in the registry; 0 is treated as no
     * connector.
     */
    private native long nativeCreateConnector(String id);

    private native static long nativeCreateMediaPlayer(Object ext);

    private native int nativeDestroyConnector(long p2pConnector);

    private native void nativeDisconnect(long p2pConnector, int assistID);

    public static native void nativeEnableAudio(boolean enable);

    private native int nativeEnableDecodeIFrameOnly(long p2pConnector, boolean enable, int type);

    private native boolean nativeEnableHardwareDecoder(long p2pConnector, boolean enable, int startBufTimeMs, int channelFlag, int interval);

    public static native void nativeEnqueueAudioBuffer(byte[] data, int size, int timestampMs);

    private native int nativeGetAllStreamSpeed(long p2pConnector);

    private native long nativeGetConnectionContext(long p2pConnector, int channelFlag);

    private native int nativeGetStreamSpeed(long p2pConnector, int streamID);

    /**
     * Receives this object so results can come back through onTUTKOnlineStatusAvailable with the
     * same command id.
     */
    private static native int nativeGetTutkOnlineStatus(Object object, int commandId, String deviceId, int connectorId);

    private native int nativeHangUp(long p2pConnector, int param);

    /**
     * Called once from the private constructor.
     */
    private native void nativeInitManager(String Org, boolean bClient);

    /**
     * Used by createNewPlayerWhenBusy to decide whether a player can be reused.
     */
    private static native boolean nativeMediaPlayerOnBusy(long handle);

    private native int nativeNetworkInfoSend(long p2pConnector, String deviceID, String data);

    private native int nativeOpenStream(long p2pConnector, int channel, int streamType, int stubID, int assistID);

    private native int nativePTZControl(long p2pConnector, int channelFlag, int command, int stepOrParam, int time, int priority, int stubID);

    private native int nativePausePlayback(long p2pConnector, int assistID, int stubID);

    private native static void nativePlayerCancelCaptureImage(long handle, int channelFlag);

    private native static void nativePlayerCapture(long handle, String filePath, int remoteChannelFlag, int proportion, int userParam);

    private native static void nativePlayerChangeReplayMode(long handle, int replay, int start);

    private native static void nativePlayerEnableHardware(long handle, boolean decodeIFrameOnly, int startBufTimeMs, int channelFlag);

    private native static void nativePlayerPause(long handle);

    private native static void nativePlayerResume(long handle);

    private native static void nativePlayerSeekFile(long handle, int startOffset);

    private native static void nativePlayerSetChannelCount(long handle, int channelCount);

    private native static boolean nativePlayerStart(int streamSource, long handle, String rtspURL, String accessToken, int file, int timeToDisplayMiss);

    private native static boolean nativePlayerStartRecord(long handle, String filePath);

    private native static void nativePlayerStop(long handle);

    private native static void nativePlayerStopRecord(long handle);

    private native int nativeRecsnapshotQueryStart(long handle, String id, int channelflag, int flag,
                                                   int commandId, int timeOutS);

    private native int nativeRecsnapshotQueryStop(long handle, String id, int channelflag);

    private native static void nativeReleaseExtMediaPlayerContext();

    private native static void nativeReleaseMediaPlayer(long handle);

    public static native void nativeResetTransfer();

    private native int nativeResumePlayback(long p2pConnector, int assistID, int stubID);

    public static native int nativeSearchDeviceStart();

    public static native int nativeSearchDeviceStop();

    private native int nativeSearchRecord(long p2pConnector, int streamType, int tw, int stw, int time, int stubID, int cmd);

    private native int nativeSendAudioPacket(long p2pConnector, byte[] audioData, int audioDataSize, long timestamp, String algorithmType, int bitWidth, int sampleRate, int fullOut, float ratio, int depth);

    /**
     * Shared by sendGettingData and sendSettingData; commandId 0 means no listener is tracked.
     */
    private native int nativeSendData(long p2pConnector, byte[] data, int dataLen, int timeout, int commandId);

    private native int nativeSendVconData(long p2pConnector, int[] resourceID, byte[] data, int dataLen, int timeLen);

    private native int nativeSetOSDFormat(long p2pConnector, int streamID, int type);

    private static native int nativeSetPlayAudioIndex(int index);

    private native int nativeSetPlayMode(long p2pConnector, int playMode);

    private native int nativeSetTimezone(long p2pConnector, int time, int synNumber);

    private native int nativeStartBackup(long p2pConnector, int transID, int scenarioID, int taskID, String taskName, int isBackupStop, int backupSource, int stubID, int duration, int action, int resp, int transportMode);

    private native int nativeStartCaptureImage(long p2pConnector, String filePath, int channelFlag, int proportion, int userParam, int imageQuality, int timeout);

    private native int nativeStartPlayback(long p2pConnector, int channel, int replay, boolean lan, int ip, int port, int stubID, int status);

    private native int nativeStartRecord(long p2pConnector, String fileName, int duration, int action, int isPlayRecord);

    private native int nativeStopBackup(long p2pConnector, int streamType, int transID);

    private native int nativeStopPlayback(long p2pConnector, int assistID, int stubID);

    private native int nativeStopRecord(long p2pConnector, int channelFlag);

    private static native int stopDecodeVideo(long decodeHandle);

    /**
     * Public and separate from the singleton field, so calling it does not reset sDMPConnectorV2.
     */
    public native void nativeDestroyManager();

}
