/*
 * Stream player base bound to one CameraGroupBase. It keeps per-channel frame sizes, tracks normal
 * or fast replay with a speed factor, and counts reuse so a shared instance is released only after
 * every reuse has been balanced. Quality changes go through the inherited PlayProperty commit path
 * as a channel/mode map under PROP_STREAM_MODE. release detaches the player from its device before
 * the base cleanup.
 */
package com.ralrevio.sdk.base.player;

import android.util.SparseArray;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.ralrevio.sdk.base.pojo.Size;

import camera.CameraGroupBase;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class StreamPlayer extends BasePlayer {
    public static final int REPLAY_MODE_NORMAL = 0;
    public static final int REPLAY_MODE_FAST   = 1;

    public static final String PROP_STREAM_MODE          = "PROP_STREAM_MODE";
    public static final String PROP_PLAYBACK_TIME        = "PROP_PLAYBACK_TIME";
    public static final String PROP_PLAYBACK_LOCAL_TIME  = "PROP_PLAYBACK_LOCAL_TIME";
    public static final String PROP_PLAYBACK_REC_TYPE    = "PROP_PLAYBACK_REC_TYPE";
    public static final String PROP_PLAYBACK_STATE       = "PROP_PLAYBACK_STATE";
    public static final String PROP_CHANNEL              = "PROP_CHANNEL";
    public static final String PROP_STREAM_STATE         = "PROP_STREAM_STATE";

    /**
     * 直播首帧
     */
    public static final int FIRST_FRAME_TYPE_LIVE  = 0;

    /**
     * 云存储首帧
     */
    public static final int FIRST_FRAME_TYPE_CLOUD = 1;

    /**
     * 其他首帧
     */
    public static final int FIRST_FRAME_TYPE_OTHER = 2;

    protected final SparseArray<Size> mFrameSizes;

    protected CameraGroupBase mMonitorDevice;

    protected int mAudioSampleRate=-1;

    /**
     * Per-instance counter that the constructor raises to 1, so mCreatedLockNum is always 1 and
     * marks the state with no extra holders.
     */
    private final AtomicInteger mLockNum = new AtomicInteger(0);

    private int mCreatedLockNum;

    protected int mCurrentReplayMode = REPLAY_MODE_NORMAL;
    protected int mCurrentReplayMagnification = 1;

    public StreamPlayer(@NonNull CameraGroupBase device) {
        if (device == null)
            throw new IllegalArgumentException("device is null!");
        mMonitorDevice = device;
        mFrameSizes = new SparseArray<>();
        mCreatedLockNum = mLockNum.incrementAndGet();
    }

    @Override
    public boolean start() {
        // The device check runs only when the base start reports a change, and by then mIsStopped
        // is already false. After release nulls mMonitorDevice, a start that changes state throws
        // IllegalStateException.
        if (super.start()){
            if (mMonitorDevice == null)
                throw new IllegalStateException("device not bind!");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Size getFrameSize(int ch) {
        return mFrameSizes.get(ch);
    }

    /**
     * Expects PROP_STREAM_MODE to be seeded as an int[] indexed by channel; an unseeded name
     * throws NullPointerException, and a channel outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getVideoQuality(int channel) {
        return ((int[]) mPropertyValue.get(PROP_STREAM_MODE))[channel];
    }

    public boolean isPlaying(int ch){
        return true;
    }

    /**
     * Packs the channel and mode into one map, so onPropertyChanged receives {PROP_CHANNEL: ch,
     * PROP_STREAM_MODE: streamMode} as the value of PROP_STREAM_MODE.
     */
    public void setVideoQuality(int streamMode , int ch) {
        Map<String , Integer> param = new HashMap<>();
        param.put(PROP_CHANNEL , ch);
        param.put(PROP_STREAM_MODE , streamMode);
        getProperty().put(PROP_STREAM_MODE , param).commit();
    }

    /**
     * A current mode of 1 becomes 0 and any other value becomes 1; for example, with modes {0, 1}
     * and ch 1 it commits mode 0.
     */
    public void switchVideoQuality(int ch){
        int[] modes=(int[]) mPropertyValue.get(PROP_STREAM_MODE);
        Map<String, Integer> param = new HashMap<>();
        param.put(PROP_CHANNEL, ch);
        param.put(PROP_STREAM_MODE,modes[ch]==1?0:1);
        getProperty().put(PROP_STREAM_MODE, param).commit();
    }

    public int getCurrentReplayMode(){
        return mCurrentReplayMode;
    }

    public int getCurrentReplayMagnification(){
        return mCurrentReplayMagnification;
    }

    /**
     * An unknown mode returns with both fields untouched; magnification is clamped to at least 1,
     * so (FAST, 0) stores 1 and (FAST, 4) stores 4.
     */
    public void changeReplayMode(int replayMode , int magnification){
        if (replayMode != REPLAY_MODE_NORMAL && replayMode != REPLAY_MODE_FAST)
            return;

        mCurrentReplayMode = replayMode;
        mCurrentReplayMagnification = Math.max(1 , magnification);
    }

    /**
     * Like changeReplayMode, but magnification is always reset to 1.
     */
    public void setReplayMode(int mode) {
        if (mode != REPLAY_MODE_NORMAL && mode != REPLAY_MODE_FAST)
            return;

        mCurrentReplayMode = mode;
        mCurrentReplayMagnification = 1;
    }

    public boolean isHardwareOn() {
        return false;
    }

    /**
     * Detaches from the device first, then nulls it so a second release skips removePlayer, and
     * then runs the base cleanup.
     */
    @Override
    @CallSuper
    public void release(boolean force) {
        if (mMonitorDevice != null) {
            mMonitorDevice.removePlayer(this);
            mMonitorDevice = null;
        }

        super.release(force);
    }

    /**
     * Each call adds one holder, and each must later be balanced by one shouldRelease call that
     * returns false.
     */
    public void reuse() {
        mLockNum.incrementAndGet();
    }

    /**
     * While any reuse is outstanding, returns false and consumes one; for example, after one reuse
     * the count is 2, so the first call returns false and drops it to 1, and the second returns
     * true.
     */
    protected boolean shouldRelease() {
        if (mCreatedLockNum != mLockNum.get()) {
            mLockNum.decrementAndGet();
            return false;
        }
        return true;
    }
}
