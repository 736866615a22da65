/*
 * Adapts a device stream to an attached surface. Video frames either go to the surface's software
 * path or, while PROP_HARDWARE_ON is true, to an HWDecoder whose output PagedVideoController draws
 * as a texture. Audio, OSD, capture and per-channel recording are also handled here.
 * onHardwareEnabled and onHardwareDisabled flip that property, and the static sHWSupportMap marks
 * devices whose frames the decoder cannot take. attachSurface must run first, since frames and
 * audio are dropped while no surface is attached. It also schedules the SdkInitializer timeout
 * that onTimeout uses to cancel a pending software capture.
 */
package com.ralrevio.sdk.core.player;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import app.json.SdkInitializer;
import app.json.SynchronizedSparseBooleanArray;
import app.json.SynchronizedSparseIntArray;
import app.thread.pool.ThreadUtils2;
import com.ralrevio.sdk.base.player.FrameListener;
import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.base.player.PlayerEngine;
import com.ralrevio.sdk.base.player.PlayerOutput;
import com.ralrevio.sdk.base.player.StreamPlayer;
import com.ralrevio.sdk.base.pojo.Size;
import com.ralrevio.sdk.core.HWCodec.HWDecoder;
import com.ralrevio.sdk.core.connect.DMPConnectorV2;
import device.listener.CaptureResultListener;
import device.listener.DeviceEventListener;
import device.listener.DeviceStatusListener;
import device.listener.RenderListener;
import camera.CameraGroupBase;
import codec.DecodeCallback;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbsJAPlayer extends StreamPlayer implements FrameListener, SdkInitializer.TimeoutListener {
    /**
     * Keyed by device id and shared by every player instance. Shown code only ever stores false. A
     * missing entry means unknown, and handleSwitchHardware then lets the switch through.
     */
    private static Map<String, Boolean> sHWSupportMap = new HashMap<>();
    /**
     * isPlaying treats a channel as playing only when its value is 0x0f; a channel with no entry
     * reads as -1.
     */
    protected final SparseIntArray mPlayStatus = new SynchronizedSparseIntArray();
    /**
     * Set to 0 when recording starts and deleted when it stops, so getRecordingDuration returns -1
     * for a channel that is not recording.
     */
    protected final SparseIntArray mTotalRecordDurations = new SparseIntArray();
    /**
     * Caches each channel's connection context the first time a non-zero one is found, so frames
     * from other connections can be dropped.
     */
    protected final SparseLongArray mConnectCtxs = new SparseLongArray();
    /**
     * Holds the output path per channel for as long as recording runs; its presence is what
     * isRecording checks.
     */
    protected final SparseArray<String> mRecordFiles = new SparseArray<>();
    protected final SparseBooleanArray mPrivacyModes = new SynchronizedSparseBooleanArray();
    protected PlayerEngine mSurface;
    protected PlayerController mRenderController;
    protected PagedVideoController mJARenderHelper;
    /**
     * Selects how stopRecording ends a recording: through the render controller when true, through
     * the device otherwise.
     */
    protected boolean mUseRecordScreen;
    protected HWDecoder mHWDecoder;
    /**
     * Counts frames with format below 15 that arrive while hardware decoding is on. It is reset
     * only when it passes 5, not by valid frames in between.
     */
    private int mInvalidFrameCount = 0;
    /**
     * Tag from SdkInitializer.schedule; 0 means nothing is scheduled.
     */
    private int mTimeoutTag;
    /**
     * The last software capture's request and channel, kept so that onTimeout and
     * doCancelCaptureImage can cancel it.
     */
    private int mCaptureRequest;
    private int mCaptureChannel;

    public AbsJAPlayer(@NonNull CameraGroupBase device) {
        super(device);
        Log.d("TAG", "AbsJAPlayer: ");
        // Any capture status, success or failure, means the device answered, so the pending
        // capture timeout is cancelled.
        addCaptureCallback(new DeviceStatusListener() {
            @Override
            public void onDeviceStatus(boolean success, int type, int requestCode) {
                if (mTimeoutTag != 0) {
                    SdkInitializer.getInstance().cancel(mTimeoutTag);
                }
            }
        });
    }

    /**
     * Calls the listener only when requestCode matches the code it was registered with; type is
     * ignored. For example, a callback made for 42 ignores a status for 7.
     */
    public static void dispatchCapture(int callbackByRequest, CaptureResultListener listener, String path,
                                       boolean success, @SuppressWarnings("unused") int type, int requestCode) {
        if (requestCode != callbackByRequest) {
            return;
        }

        if (success) {
            listener.onCaptured(path);
        } else {
            listener.onCaptureFailed();
        }
    }

    /**
     * Run again from start() whenever a decoder already exists, so the listeners are attached
     * again after a restart.
     */
    private void activeHWDecoder() {
        mHWDecoder.setStatusListener(new DeviceStatusListener() {

            private void dispatch(DeviceStatusListener listener, boolean success, int type, int requestCode) {
                listener.onDeviceStatus(success, type, requestCode);
            }

            @Override
            public void onDeviceStatus(boolean success, int type, int requestCode) {
                // With no registered capture callbacks there is nothing to forward.
                if (mCaptureCallbackList == null || mCaptureCallbackList.isEmpty()) {
                    return;
                }

                for (final DeviceStatusListener listener : mCaptureCallbackList) {
                    // Each listener is invoked through a ThreadUtils2 post rather than directly on
                    // the decoder's calling thread.
                    ThreadUtils2.post(() -> dispatch(listener, success, type, requestCode));
                }
            }
        });

        mHWDecoder.setErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // On any decoder error, hardware is switched off and the decoder is dropped.
                // Returning false leaves further handling to MediaPlayer's default behaviour.
                releaseHardwareDecoder();
                return false;
            }
        });
    }

    /**
     * Configuration runs on the renderer's thread. This thread polls for completion with 1 ms
     * sleeps and gives up after about 1000 of them, roughly one second, if configuration has not
     * started yet; once started, it waits for it to finish. Callers must check
     * isConfigured() afterwards, because a timeout or an IOException leaves the decoder
     * unconfigured.
     */
    private void configHardwareDecoder(final int width, final int height, final boolean forNV21, boolean release) {
        // The shared state is 0 before the renderer task runs, 1 while it configures, 2 when done
        // and 3 once the caller gives up.
        final AtomicInteger state = new AtomicInteger();
        getDefaultRenderer().post(new Runnable() {
            @Override
            public void run() {
                // If the caller has already timed out and set 3, the late task does nothing, so
                // configuration never starts after the caller has moved on.
                if (!state.compareAndSet(0, 1)) {
                    return;
                }
                if (release) {
                    mHWDecoder.release();
                }
                mHWDecoder.prepare();
                try {
                    mHWDecoder.configure(width, height, forNV21);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Set even after an IOException, so the waiting loop always ends once
                // configuration has started.
                state.set(2);
            }
        });

        int count = 0;

        while (state.get() != 2) {
            try {
                Thread.sleep(1);
                // compareAndSet fails once the task has moved the state to 1, so a started
                // configuration keeps the loop waiting for 2.
                if (++count > 1000 && state.compareAndSet(0, 3)) {
                    break;
                }
            } catch (InterruptedException e) {
                // An interrupt is only logged. The interrupted sleep throws before the count is
                // incremented, so it does not bring the timeout closer.
                e.printStackTrace();
            }
        }
    }

    private boolean handleSwitchHardware(Map<String, Object> propertyMap) {
        // Removing the key from the mutable copy means super.onPropertyChanged never sees it, even
        // when the switch is refused below.
        Object newValue = propertyMap.remove("PROP_HARDWARE_ON");

        // Returns false when the key is absent or the device is known to be unsupported. Otherwise
        // it returns true, even when nothing changed.
        if (newValue == null) {
            return false;
        }

        Boolean supported = sHWSupportMap.get(mMonitorDevice.getDeviceId());

        if (supported != null && !supported) {
            // 当前设备不支持硬解码，无论是否需要改变都直接返回
            return false;
        }

        boolean on;
        try {
            on = (Boolean) newValue;
        } catch (ClassCastException ex) {
            // A non-Boolean value is rejected with IllegalArgumentException.
            throw new IllegalArgumentException("value of PROP_HARDWARE_ON is illegal");
        }

        if (on != isHardwareOn()) {
            // 硬解码属性发生了变化
            if (on) {
                // 硬解码打开了
                Size size = HWDecoder.getSupportedSize();
                // If HWDecoder reports no supported size, the property stays off.
                if (size != null) {
                    onHardwareEnabled(size.getWidth(), size.getHeight());
                }
            } else {
                onHardwareDisabled();
            }
        }

        return true;
    }

    private void initHardwareDecoder() {
        if (mHWDecoder == null) {
            // The decoder is created once and reused. Listeners are attached on every call.
            mHWDecoder = new HWDecoder();
        }
        activeHWDecoder();
    }

    protected PlayerController getDefaultRenderController() {
        return mRenderController;
    }

    private void releaseHardwareDecoder() {
        // The property is switched off first so later frames take the software path. The decoder
        // is released only if it was configured, and the reference is dropped so the next hardware
        // frame builds a new one.
        onHardwareDisabled();
        if (mHWDecoder != null && mHWDecoder.isConfigured()) {
            mHWDecoder.release();
        }
        mHWDecoder = null;
    }

    private void releaseRender() {
        // After this mSurface is null, so onTextureAvailable and the audio and OSD callbacks drop
        // their data.
        mSurface.release();
        mSurface = null;
        mJARenderHelper = null;
    }

    private boolean renderHardwareTexture(int width, int height, byte[] buffer, long sePts,
                                          boolean forNV21, final long ctx) {
        // Frames smaller than 1280x720 never use the decoder. For example, a 640x480 frame
        // releases it, turns hardware off and returns false.
        if (width < 1280 || height < 720) {
            releaseHardwareDecoder();
            return false;
        }

        if (mHWDecoder == null) {
            // A decoder is created only when HWDecoder accepts this size. Otherwise the device is
            // marked unsupported and hardware is switched off.
            if (HWDecoder.isSupported(width, height)) {
                initHardwareDecoder();
            } else {
                sHWSupportMap.put(mMonitorDevice.getDeviceId(), false);
                onHardwareDisabled();
                return false;
            }
        }

        if (mHWDecoder.isConfigured()) {
            // The decoder is rebuilt with the release flag set when the size changes. For example,
            // a 1280x720 decoder given a 1920x1080 frame is reconfigured for 1920x1080.
            if (width != mHWDecoder.getWidth() || height != mHWDecoder.getHeight()) {
                // 视频分辨率被改变了
                configHardwareDecoder(width, height, forNV21, true);
            }
        } else {
            configHardwareDecoder(width, height, forNV21, false);
        }

        // The result is true only when the frame was handed to a configured decoder. A failed or
        // timed-out configuration releases the decoder instead.
        if (mHWDecoder.isConfigured()) {
            mJARenderHelper.setRenderListener(mRenderListener, ctx);
            mHWDecoder.setDecodeCallback(new DecodeCallback() {
                @Override
                public void onDecodeDone() {
                    // Once the decoder has produced output, image 0 is removed from the helper.
                    mJARenderHelper.removeImage(0);
                }
            });
            mHWDecoder.decodeFrame(buffer, sePts);
            return true;
        } else {
            releaseHardwareDecoder();
            return false;
        }
    }

    protected PlayerOutput getDefaultRenderer() {
        // Null while no surface is attached.
        return mSurface == null ? null : mSurface.getOutput();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public PlayerController attachSurface(PlayerEngine surface) {
        // super is not called. mJARenderHelper is replaced only when the output is a
        // PagedVideoController; otherwise it keeps its previous value.
        mSurface = surface;
        mRenderController = surface.getController();
        PlayerOutput output = surface.getOutput();
        if (output instanceof PagedVideoController) {
            mJARenderHelper = (PagedVideoController) surface.getOutput();
        }

        // Starts the timeout whose tag onTimeout later matches. The capture status listener from
        // the constructor cancels it.
        mTimeoutTag = SdkInitializer.getInstance().schedule(4000, this);
        return mRenderController;
    }

    @Override
    public PlayerController getCurrentRender() {
        // The base result is discarded; this class's own controller is returned.
        super.getCurrentRender();
        return mRenderController;
    }

    @Override
    public boolean isPlaying(int channel) {
        return mPlayStatus.get(channel, -1) == 0x0f;
    }

    @Override
    public void startRecording(String path, int channel) {
        doStartRecording(path, channel);
    }

    @Override
    public int getAllStreamSpeed() {
        return mMonitorDevice.getStreamSpeed();
    }

    @Override
    public int getRecordingDuration(int channel) {
        return mTotalRecordDurations.get(channel, -1);
    }

    @Override
    public boolean isRecording(int channel) {
        return mRecordFiles.get(channel) != null;
    }

    @CallSuper
    @Override
    public void enableAudio(boolean enabled) {
        // A repeated call with the same state does nothing.
        if (mAudioEnabled == enabled) {
            return;
        }

        // The sample rate is looked up only on the first enable, and 8000 is used when the device
        // reports none. With a reported 16000 the rate becomes 16000; with null it becomes 8000.
        if (enabled && mAudioSampleRate == -1) {
            if (mMonitorDevice != null) {
                Integer value = mMonitorDevice.getAudioInfo().getSampleRate();
                mAudioSampleRate = (value == null) ? 8000 : value;
            }
        }
        // The native audio switch and the controller's record-audio flag are updated before super.
        DMPConnectorV2.nativeEnableAudio(enabled);

        if (getDefaultRenderController() != null) {
            getDefaultRenderController().setRecordAudio(enabled);
        }
        super.enableAudio(enabled);
    }

    @Override
    public void capture(String path, int captureRequest, int captureChannel) {
        doCapture(path, captureRequest, captureChannel);
    }

    protected void doCapture(String path, int captureRequest, int captureChannel) {
        if (mIsStopped) {
            return;
        }

        // A configured hardware decoder captures its own frame and does not restart the timeout.
        // Otherwise the device captures, the timeout is restarted, and the request and channel are
        // kept for cancellation.
        if (isHardwareOn() && mHWDecoder != null && mHWDecoder.isConfigured()) {
            mHWDecoder.captureImage(path, captureRequest, 1f, 0, 0);
        } else {
            mMonitorDevice.startCapture(path, 1, captureRequest, captureChannel, 0, 0);
            SdkInitializer.getInstance().restart(mTimeoutTag);
            mCaptureRequest = captureRequest;
            mCaptureChannel = captureChannel;
        }
    }

    protected void doCancelCaptureImage(int requestCode) {
        if (mMonitorDevice != null) {
            // Uses the channel stored by the last software capture, whatever the request code.
            mMonitorDevice.cancelCapture(requestCode, mCaptureChannel);
        }
    }

    protected void doStartRecording(String path, int channel) {
        // Duration and path are recorded before the device is told to start, so isRecording is
        // true from the first frame. The callback's onFinished is then posted on ThreadUtils2.
        mTotalRecordDurations.put(channel, 0);
        mRecordFiles.put(channel, path);
        mUseRecordScreen = false;
        mMonitorDevice.startRecord(path, channel, 0, 0);

        ThreadUtils2.post(() -> {
            if (mRecordCallback != null) {
                mRecordCallback.onFinished();
            }
        });
    }

    @Override
    public void startRecording(String path, DeviceEventListener callback) {
        setRecordCallback(callback);
        // Recording with a callback always uses channel 0.
        doStartRecording(path, 0);
    }

    @Override
    public boolean stopRecording(int channel, final boolean screenOff) {
        final String path = mRecordFiles.get(channel);

        if (path == null) {
            return false;
        }

        // Both maps are cleared before recording is stopped, so a second call for the same channel
        // returns false.
        mRecordFiles.remove(channel);
        mTotalRecordDurations.delete(channel);

        if (mUseRecordScreen) {
            mUseRecordScreen = false;
            getDefaultRenderController().stopRecord(screenOff);
        } else {
            mMonitorDevice.stopRecord(channel);
        }

        ThreadUtils2.post(() -> {
            if (mRecordCallback != null) {
                // onTextReceived is called only when screenOff is true and the player is stopped;
                // every other combination gets onStateChanged.
                if (!screenOff || !mIsStopped) {
                    mRecordCallback.onStateChanged(path, screenOff);
                } else {
                    mRecordCallback.onTextReceived(path);
                }
            }
        });
        return true;
    }

    @Override
    public void release(boolean toRecycle) {
        if (mTimeoutTag != 0) {
            SdkInitializer.getInstance().cancel(mTimeoutTag);
            mTimeoutTag = 0;
        }
        // 只剩当前一个播放器时才从设备移除
        if (mMonitorDevice != null && mMonitorDevice.getChannelPlayers(-1).size() == 1) {
            mMonitorDevice.removePlayer(this);
        }
        // Recycling tears down the decoder and the render surface and disables native audio.
        // Otherwise only the render controller is reset, and the surface stays attached.
        if (toRecycle) {

            if (getDefaultRenderer() != null) {
                releaseHardwareDecoder();
                releaseRender();
            }

            DMPConnectorV2.nativeEnableAudio(false);
        } else {
            if (getDefaultRenderController() != null) {
                getDefaultRenderController().reset();
            }
        }
        super.release(toRecycle);
    }

    @Override
    public final boolean isHardwareOn() {
        // Assumes mPropertyValue holds a Boolean for this key; the cast unboxes it.
        return (Boolean) mPropertyValue.get("PROP_HARDWARE_ON");
    }

    @CallSuper
    @Override
    public boolean start() {
        boolean start = super.start();
        // Registers this player with the device on each start.
        mMonitorDevice.addPlayer(this);
        if (mHWDecoder != null) {
            activeHWDecoder();
        }
        return start;
    }

    @Override
    public boolean stop() {
        boolean stop = super.stop();
        // onHardwareDisabled clears the screen size, and the property is then put back to true so
        // hardware decoding is tried again after a restart.
        if (stop && isHardwareOn()) {
            onHardwareDisabled();
            mPropertyValue.put("PROP_HARDWARE_ON", true);
        }
        return stop;
    }

    @Override
    public boolean stopRecording(int channel) {
        return stopRecording(channel, false);
    }

    @Override
    public void capture(String path, CaptureResultListener callback) {
        doCapture(path, 0, callback);
    }

    @Override
    public void capture(String path, int captureRequest, CaptureResultListener callback) {
        doCapture(path, captureRequest, callback);
    }

    private void doCapture(String path, int captureRequest, CaptureResultListener listener) {
        // A random request code ties the capture status to this listener through
        // RequestCaptureCallback. It is passed as the request code, and the caller's
        // captureRequest is passed on in the channel position.
        int callbackRequest = new SecureRandom().nextInt();
        addCaptureCallback(new RequestCaptureCallback(callbackRequest, listener, path));
        doCapture(path, callbackRequest, captureRequest);
    }

    @Override
    public void onTextureAvailable(int width, int height, final byte[] byteBuffer,
                                   final long sePts, final int jpegSize, final int format,
                                   final int streamType, int isKeyFrame, final int frameChannel, final long ctx) {
        if (mIsStopped || mSurface == null) {
            return;
        }
        // Device frame channels are mapped to this player's channel before any per-channel state
        // is used.
        final int channel = mMonitorDevice.getFrameChannel(frameChannel, ctx);

        mFrameCount = mFrameCount + 1;

        // A frame with ctx 0 skips the connection check. Otherwise the cached context is looked
        // up, where 0 means none is cached, and is filled from the device when the device has one.
        if (ctx != 0) {
            long play_ctx = mConnectCtxs.get(channel);
            if (play_ctx == 0) {
                play_ctx = mMonitorDevice.getConnectCtx(channel);
                if (play_ctx != 0) {
                    mConnectCtxs.put(channel, play_ctx);
                }
            }

            if (play_ctx != 0 && play_ctx != ctx) {
                // 帧不属于当前连接，丢弃
                return;
            }
        }

        boolean isHardwareOn = isHardwareOn();

        // The first five such frames are dropped. The sixth resets the count, marks the device
        // unsupported if the frame size is not accepted, and switches hardware off so that frame
        // renders in software.
        if (isHardwareOn && format < 15) {
            // 硬解开启但帧格式不适用于硬解，连续超过5帧后切回软解
            mInvalidFrameCount = mInvalidFrameCount + 1;
            if (mInvalidFrameCount <= 5) {
                return;
            }

            mInvalidFrameCount = 0;

            if (!HWDecoder.isSupported(width, height)) {
                sHWSupportMap.put(mMonitorDevice.getDeviceId(), false);
            }

            onHardwareDisabled();
            isHardwareOn = false;
        }

        if (isHardwareOn) {
            // Format 0x10 is treated as NV21. The aspect ratio is set for the channel only when
            // the frame was handed to the decoder.
            if (renderHardwareTexture(width, height, byteBuffer, sePts, format == 0x10, ctx)) {
                if (mJARenderHelper != null) {
                    mJARenderHelper.setKeepAspectForScreen(width, height, channel);
                }
            }
        } else {
            mSurface.onVideoFrame(width, height, byteBuffer, sePts, 0, jpegSize, format,
                    false, isKeyFrame, channel, ctx);
        }
    }

    @CallSuper
    protected void onHardwareDisabled() {
        // Subclasses must call super (CallSuper). The screen size is cleared only while the helper
        // exists and is not released.
        mPropertyValue.put("PROP_HARDWARE_ON", false);
        if (mJARenderHelper != null && !mJARenderHelper.isReleased()) {
            mJARenderHelper.setScreenSize(0, 0, 0, 0);
        }
    }

    @CallSuper
    protected void onHardwareEnabled(int width, int height) {
        // The width and height are not used here.
        mPropertyValue.put("PROP_HARDWARE_ON", true);
    }

    @Override
    public void onAudioFrameAvailable(final byte[] buffer) {
        if (mIsStopped || getDefaultRenderer() == null) {
            return;
        }

        // Native playback gets the buffer only while audio is enabled, but the renderer gets every
        // frame.
        if (mAudioEnabled) {
            DMPConnectorV2.nativeEnqueueAudioBuffer(buffer, buffer.length, mAudioSampleRate);
        }

        getDefaultRenderer().deliverAudioFrame(buffer);
    }

    @Override
    public void onOSDTextureAvailable(int streamSpd, int recSeconds, long extra, int timestamp,
                                      int splicingDir, long pts) {
        if (!mIsStopped && getDefaultRenderer() != null) {
            // splicingDir and pts are not used.
            getDefaultRenderer().drawOSDTexture(streamSpd, recSeconds, extra, timestamp);
        }
    }

    public void onOSDTextureAvailable2(String id, long time) {
        if (!mIsStopped && getDefaultRenderer() != null) {
            getDefaultRenderer().drawOSDText(id);
        }
    }

    @Override
    public void onPropertyChanged(Map<String, Object> mutableCopiedMap) {
        // Must run before super, because it removes PROP_HARDWARE_ON from the map super receives.
        handleSwitchHardware(mutableCopiedMap);
        super.onPropertyChanged(mutableCopiedMap);
    }

    @Override
    public int getChannelSplicingDir(int channel) {
        if (mSurface == null) {
            // 0 when no surface is attached.
            return 0;
        } else {
            return mSurface.getSplicingDir(channel);
        }
    }

    @Override
    public void onTimeout(int tag) {
        // Only the current tag cancels anything, so a stale tag from an earlier schedule is
        // ignored.
        if (tag == mTimeoutTag) {
            doCancelCaptureImage(mCaptureRequest);
        }
    }

    private final RenderListener mRenderListener = new RenderListener() {
        @Override
        public void onRenderReady() {
            // Runs only while hardware is still active and configured. The decoder is stopped if
            // it is running and its surface is detached, then the helper is pointed at the
            // decoder's texture and size.
            if (!mIsStopped && isHardwareOn() && mHWDecoder != null && mHWDecoder.isConfigured()) {
                if (mHWDecoder.isRunning()) {
                    mHWDecoder.stop();
                }
                mHWDecoder.setSurface(null);

                mJARenderHelper.setScreenSize(mHWDecoder.getWidth(), mHWDecoder.getHeight(), mHWDecoder.textureId, 0);
            }
        }
    };
}
