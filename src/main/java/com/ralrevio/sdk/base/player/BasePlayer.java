/*
 * Abstract player base that holds listener slots, start/pause/stop flags and a small typed
 * property table. Property writes go through PlayProperty: callers put values and commit, and the
 * batch reaches onPropertyChanged, which accepts only names already seeded in mPropertyValue with
 * a value of the same class. Reads come back through getProperty(name, mode). The lifecycle is
 * start, then pause/resume, then stop, and each call returns whether the state changed; release
 * drops listeners and the view. Recording, capture, frame size and stream speed are left to
 * subclasses.
 */
package com.ralrevio.sdk.base.player;

import android.util.ArrayMap;
import android.view.TextureView;

import androidx.annotation.CallSuper;

import com.ralrevio.sdk.base.pojo.Size;

import callback.FrameRangeListener;
import callback.GpsChunkListener;
import callback.HangupListener;
import callback.ItemProgressListener;
import callback.ItemResultListener;
import callback.ParamsListener;
import callback.PlayCompletionListener;
import device.listener.CaptureResultListener;
import device.listener.DeviceEventListener;
import device.listener.DeviceStatusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasePlayer {
    public static final int STATE_IDLE      = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY     = 3;
    public static final int STATE_ENDED     = 4;

    public static final int TYPE_LIVE       = 0;
    public static final int TYPE_PLAYBACK   = 1;
    public static final int TYPE_HLS        = 2;
    public static final int TYPE_CLOUD      = 3;
    public static final int TYPE_GIF        = 4;

    /**
     * initProperty seeds both names with Boolean false, so only Boolean values can be committed
     * for them.
     */
    public static final String PROP_SCREEN_ON  = "PROP_SCREEN_ON";
    public static final String PROP_HARDWARE_ON = "PROP_HARDWARE_ON";

    protected boolean      mAudioEnabled;
    protected ItemProgressListener mOnRenderedFirstFrameListener;
    protected ItemResultListener   mOnPlayStateListener;
    protected DeviceEventListener               mRecordCallback;
    protected List<DeviceStatusListener>       mCaptureCallbackList;
    protected PlayCompletionListener      mOnPlayCompletionListener;
    protected FrameRangeListener                 mFrameResultListener;
    protected GpsChunkListener                  mGpsInfoChangeListener;
    protected HangupListener                    mHangupListener;

    protected TextureView     mTextureView;

    protected int mFrameCount;
    /**
     * Starts true, so pause, resume and stop all return false before the first start; it is
     * volatile, so writes show up across threads.
     */
    protected volatile boolean mIsStopped = true;
    /**
     * Set by the first start and never cleared here, so a start after stop only flips mIsStopped.
     */
    protected boolean mIsStarted;
    protected boolean mIsPaused = false;

    private PlayProperty mPlayProperty;
    protected Map<String,Object> mPropertyValue;

    /**
     * initProperty is overridable and runs here, before any subclass field initializers, so
     * overrides must not depend on subclass fields.
     */
    public BasePlayer() {
        mCaptureCallbackList = new ArrayList<>();
        initProperty();
    }

    public PlayProperty getProperty() {
        return mPlayProperty;
    }

    public abstract int getType();

    /**
     * Overrides must call super, because it creates mPropertyValue and mPlayProperty, which every
     * property read and write needs; names seeded after the super call become writable through
     * onPropertyChanged.
     */
    @CallSuper
    protected void initProperty() {
        mPropertyValue = new HashMap<>();
        mPropertyValue.put(PROP_SCREEN_ON, false);
        mPropertyValue.put(PROP_HARDWARE_ON,false);
        mPlayProperty = new PlayProperty();
        mPlayProperty.setListener(new ParamsListener() {
            @Override
            public void onParamsReady(Map<String, Object> params) {
                BasePlayer.this.onPropertyChanged(params);
            }

            @Override
            public Object getParamValue(String name, int mode) {
                return BasePlayer.this.getProperty(name,mode);
            }
        });
    }

    /**
     * mode is ignored in this base version; a name that was never seeded returns null.
     */
    protected Object getProperty(String name,int mode){
        return mPropertyValue.get(name);
    }

    /**
     * A name that was never seeded, or was seeded with null, is skipped silently. A seeded name
     * whose new value has a different runtime class throws IllegalArgumentException; for example,
     * Integer 1 for PROP_SCREEN_ON, which holds a Boolean, fails. A null value throws
     * NullPointerException at getClass. Entries applied before a throw stay applied.
     */
    public void onPropertyChanged(Map<String,Object> properties) {
        Object value;
        for (String name : properties.keySet()) { // 允许外界设置的属性
            if (mPropertyValue.get(name) != null) {
                value = properties.get(name);
                if (mPropertyValue.get(name).getClass() != value.getClass()) {
                    throw new IllegalArgumentException("value of " + name + " is illegal");
                } else {
                    mPropertyValue.put(name,value);
                }
            }
        }
    }

    public final void setOnRenderedFirstFrameListener(ItemProgressListener l) {
        mOnRenderedFirstFrameListener = l;
    }

    /**
     * Writes the same field as setOnPlayErrorListener, so whichever of the two is called last
     * wins.
     */
    public final void setOnPlayerStateListener(ItemResultListener l) {
        mOnPlayStateListener = l;
    }

    @Deprecated
    public final void setRecordCallback(DeviceEventListener l) {
        mRecordCallback = l;
    }

    /**
     * Ignores a listener already present by equals; release nulls the list, so this must not be
     * called after release.
     */
    @Deprecated
    @CallSuper
    public void addCaptureCallback(DeviceStatusListener l) {
        if(!mCaptureCallbackList.contains(l)){
            mCaptureCallbackList.add(l);
        }
    }

    /**
     * The base body ignores the listener, and mOnPlayCompletionListener is never assigned in this
     * class.
     */
    public void setOnPlayCompletionListener(PlayCompletionListener l) {}

    public void setFrameResultListener(FrameRangeListener l) {
        mFrameResultListener = l;
    }

    public void setOnPlayErrorListener(ItemResultListener l) {
        mOnPlayStateListener = l;
    }

    public void setGpsInfoChangeListener(GpsChunkListener l) {
        mGpsInfoChangeListener = l;
    }

    /**
     * The base body ignores the listener, and mHangupListener is never assigned in this class.
     */
    public void setOnDeviceHangupListener(HangupListener l) {}

    /**
     * Succeeds only while started, not stopped and not yet paused; overrides should do their own
     * pause work only when super returns true.
     */
    @CallSuper
    public boolean pause() {
        if (!mIsStarted || mIsStopped || mIsPaused)
            return false;

        mIsPaused = true;
        return true;
    }

    @CallSuper
    public boolean resume() {
      if (!mIsStarted || mIsStopped || !mIsPaused)
          return false;

      mIsPaused = false;
      return true;
    }

    /**
     * Also clears mIsPaused, so a later start does not leave the player paused; mIsStarted stays
     * true.
     */
    @CallSuper
    public boolean stop() {
        if (!mIsStarted || mIsStopped)
            return false;

        mIsStopped = true;
        mIsPaused = false;
        return true;
    }

    public final boolean isPaused() {
        return mIsPaused;
    }

    public final boolean isStopped() {
        return mIsStopped;
    }

    /**
     * Returns true on the first start or when restarting after stop, and false on a repeat call
     * while running. It never touches mIsPaused, so starting a paused player returns false and it
     * stays paused.
     */
    @CallSuper
    public boolean start() {
        boolean changed = mIsStopped;
        mIsStopped = false;
        if (!mIsStarted) {
            changed = true;
            mIsStarted = true;
        }

        return changed;
    }

    public void release() {
        release(true);
    }

    /**
     * Nulls the view, the capture list and the first-frame, record, frame-result and play-state
     * listeners; the state flags and property objects are left as they are.
     */
    public void release(boolean mainThread) {
        mTextureView = null;
        mOnRenderedFirstFrameListener = null;
        mCaptureCallbackList = null;
        mRecordCallback = null;
        mFrameResultListener = null;
        mOnPlayStateListener = null;
    }

    public abstract boolean isRecording(int ch);

    @Deprecated
    public abstract void capture(String path , int channel , int first);

    public abstract void capture(String path , int channel , CaptureResultListener captureCallback);

    public abstract void capture(String path , CaptureResultListener captureCallback);

    public abstract int getRecordingDuration(int channel);

    @Deprecated
    public abstract void startRecording(String path , int channel);

    public abstract void startRecording(String path , DeviceEventListener recordCallback);

    public abstract boolean stopRecording(int channel);

    public abstract boolean stopRecording(int channel,boolean close);

    public abstract Size getFrameSize(int ch);

    public abstract int getAllStreamSpeed();

    /**
     * Maps each channel from start to end inclusive to false, so (0,3) gives four entries; end
     * below start gives an empty map, which still gets committed. BasePlayer does not seed
     * PROP_STREAM_STATE, so the base onPropertyChanged ignores it unless a subclass seeds or
     * overrides.
     */
    public void closeStream(int start , int end){
        Map<Integer , Boolean> videoState = new ArrayMap<>();
        for (int i = start; i <= end; i++) {
            videoState.put(i, false);
        }
        getProperty().put("PROP_STREAM_STATE", videoState).commit();
    }

    /**
     * Same path as closeStream, but each channel is mapped to true.
     */
    public void openStream(int start , int end){
        Map<Integer , Boolean> videoState = new ArrayMap<>();
        for (int i = start; i <= end; i++) {
            videoState.put(i, true);
        }
        getProperty().put("PROP_STREAM_STATE", videoState).commit();
    }

    public int getChannelSplicingDir(int ch){
        return 0;
    }

    /**
     * The base version returns null, so callers get null unless a subclass overrides it.
     */
    @CallSuper
    public PlayerController attachSurface(PlayerEngine engine) {
        return null;
    }

    @CallSuper
    public PlayerController getCurrentRender() {
        return null;
    }

    @CallSuper
    public void enableAudio(boolean enable){
        mAudioEnabled = enable;
    }

    public boolean isAudioEnabled(){
        return mAudioEnabled;
    }

    public int getFrameCount() {
        return mFrameCount;
    }
}
