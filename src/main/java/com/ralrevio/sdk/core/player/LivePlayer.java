/*
 * Live-view player for a multi-channel camera group. It keeps two per-channel arrays in the shared
 * property map, a wanted on/off stream state and a stream mode, and opens or closes device streams
 * from them on start, stop and property changes. A connection observer, registered in the
 * constructor and removed in release, turns device callbacks into play-state, first-frame, capture
 * and record-progress reports. Listener reports are posted through the default renderer or a
 * thread pool, and most callbacks first check mIsStopped so nothing acts on a stopped player.
 */
package com.ralrevio.sdk.core.player;

import device.listener.DeviceStatusListener;
import com.ralrevio.sdk.base.player.PlayerEngine;
import app.log.SdkLog;
import app.thread.pool.ThreadUtils2;

import java.util.Arrays;
import java.util.Map;

import camera.CameraGroupBase;

import listener.ChannelListener;
import listener.ConnectObserver;

public class LivePlayer extends AbsJAPlayer {
    /**
     * Cleared to 0 by every channel reset and by stop; when non-zero and a first frame arrives
     * within 180000 ms (three minutes) of it, one restart on mode 0 is scheduled and the value is
     * cleared, so the restart fires at most once per setting.
     */
    private long firstFrameTime = 0L;

    /**
     * Both arrays are sized to the channel count, with every mode 1 and every state false, so no
     * channel streams until a PROP_STREAM_STATE change turns it on.
     */
    public LivePlayer(CameraGroupBase monitorDevice) {
        super(monitorDevice);
        int[] streamMode = new int[monitorDevice.getChannelCount()];
        boolean[] streamState = new boolean[monitorDevice.getChannelCount()];
        Arrays.fill(streamMode, 1);
        Arrays.fill(streamState, false);
        mPropertyValue.put("PROP_STREAM_MODE", streamMode);
        mPropertyValue.put("PROP_STREAM_STATE", streamState);
        // Registered before start, so callbacks can arrive while the player is not running and
        // rely on the mIsStopped checks.
        monitorDevice.addConnectObserver(connectListener);
    }


    /**
     * Device-side observer whose callbacks read and update the player's fields, so it must be
     * removed in release before the player is torn down.
     */
    private final ConnectObserver connectListener = new ChannelListener() {
        private void notifyDeviceStatus(final DeviceStatusListener listener,
                                        final int method, final int errorCode, final int reverse) {
            listener.onDeviceStatus(method == 1, errorCode, reverse);
        }

        @Override
        public void onCaptureResult(final int method, final int errorCode, final int reverse) {
            if (mIsStopped) return;
            if (mCaptureCallbackList != null && mCaptureCallbackList.size() > 0) {
                for (DeviceStatusListener listener : mCaptureCallbackList) {
                    // Each listener gets its own posted task, dropped if the player was released
                    // before it runs. A method value of 1 is passed on as true.
                    ThreadUtils2.post(() -> {
                        if (mCaptureCallbackList != null) notifyDeviceStatus(listener, method, errorCode, reverse);
                    });
                }
            }
        }

        @Override
        public void onOpenChanged(CameraGroupBase device, int status, int channel) {
            SdkLog.info("DMPLivePlayer", "onOpenChanged " + status);
            if (mIsStopped) return;
            // The two checks are independent: device status -40 is reported as -30 and -27 as
            // -310, and any other status produces no play-state report.
            if (status == -40
                    && mOnPlayStateListener != null) {
                mOnPlayStateListener.onItemResult(mMonitorDevice, -30, channel);
            }
            if (status == -27 && mOnPlayStateListener != null) {
                SdkLog.info("jdoe", "onOpenChanged PLAY_ERR_NOT_ALLOW_OTHER_VIEW");
                mOnPlayStateListener.onItemResult(mMonitorDevice, -310, channel);
            }
        }

        @Override
        public void onConnectChanged(CameraGroupBase device, int status, int channel) {
            if (mIsStopped) return;
            // Only statuses above 13, except 17, are recorded per channel; for example 15 is
            // stored, while 6 and 17 are not.
            if (status != 17 && status > 13) {
                mPlayStatus.put(channel, status);
            }

            // Status 6 reopens the channel only if it is wanted on and its index is within the
            // state array, using the stored mode; a channel that is off stays closed.
            if (status == 6) {
                boolean[] streamState = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
                if (streamState == null || streamState.length <= channel
                        || !streamState[channel]) {
                    return;
                }
                int[] streamModes = (int[]) mPropertyValue.get("PROP_STREAM_MODE");
                if (streamModes == null || isChannelBlocked(channel)) {
                    return;
                }
                startChannel(device, streamModes[channel], channel);
            } else if (status == 15) {
                // Status 15 leads to a first-frame report, 10 to a connect error (-20), and 2, 11
                // or 8 to a stopped report (-10); each first hides the channel's loading
                // indicator.
                if (getDefaultRenderController() != null) getDefaultRenderController().dismissLoading(channel);
                if (getDefaultRenderer() != null) getDefaultRenderer().post(() -> notifyFirstFrame(device, channel));
            } else if (status == 10) {
                if (getDefaultRenderController() != null) getDefaultRenderController().dismissLoading(channel);
                if (getDefaultRenderer() != null) getDefaultRenderer().post(() -> notifyConnectError(channel));
            } else if (status == 2
                    || status == 11 || status == 8) {
                if (getDefaultRenderController() != null) getDefaultRenderController().dismissLoading(channel);
                if (getDefaultRenderer() != null) getDefaultRenderer().post(() -> notifyConnectStopped(channel));
            }
        }

        private void notifyFirstFrame(CameraGroupBase device, int channel) {
            if (mOnRenderedFirstFrameListener != null) {
                mOnRenderedFirstFrameListener.onItemProgress(device, channel, 0);
                // Example: if firstFrameTime was set 60000 ms before the frame, 60000 <= 180000,
                // so the value is cleared and a restart is queued; at 200000 ms no restart
                // happens.
                if (firstFrameTime != 0 && (System.currentTimeMillis() - firstFrameTime) <= 180000) {
                    firstFrameTime = 0;
                    // The restart runs 200 ms later and checks mIsStopped again, since the player
                    // may be stopped in between.
                    getDefaultRenderer().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsStopped) return;
                            restartStream(channel);
                        }
                    }, 200);
                }
            }
            // Play-state 2 is reported even when no first-frame listener is set.
            if (mOnPlayStateListener != null) {
                mOnPlayStateListener.onItemResult(mMonitorDevice, 2, channel);
            }
        }

        private void notifyConnectError(int channel) {
            if (mOnPlayStateListener != null) {
                mOnPlayStateListener.onItemResult(mMonitorDevice, -20, channel);
            }
        }

        private void notifyConnectStopped(int channel) {
            if (mOnPlayStateListener != null) {
                mOnPlayStateListener.onItemResult(mMonitorDevice, -10, channel);
            }
        }

        @Override
        public boolean onDisconnected(CameraGroupBase device, int status, int channel) {
            if (mIsStopped) return false;
            if (getDefaultRenderer() != null) getDefaultRenderController().dismissLoading(channel);
            if (getDefaultRenderer() != null) getDefaultRenderer().post(() -> notifyDisconnected(channel));
            return false;
        }

        private void notifyDisconnected(int channel) {
            if (mOnPlayStateListener != null) {
                mOnPlayStateListener.onItemResult(mMonitorDevice, -50, channel);
            }
        }

        @Override
        public void onPrivacyModeEvent(int channel) {
            if (mOnPlayStateListener != null) {
                // The -300 report goes out once per channel; startChannel sets the flag back to
                // false, so a later privacy event on a reopened stream is reported again.
                if (!mPrivacyModes.get(channel)) {
                    mPrivacyModes.put(channel, true);
                    mOnPlayStateListener.onItemResult(mMonitorDevice, -300, channel);
                }
            }
        }

        @Override
        public void onPushMsgParamAvailable(String contentString, int contentType, int channel) {
            super.onPushMsgParamAvailable(contentString, contentType, channel);
            if (5 == contentType) {
            }
        }

        @Override
        public void onSplicingParamAvailable(int streamCount, int deviceType, int channel) {
            // A local copy is taken so the null check and the call use the same reference.
            PlayerEngine surface = mSurface;
            if (surface != null) {
                surface.onStreamEvent(channel, streamCount);
            }
        }

        @Override
        public void onRecordDuration(long duration, int channel) {
            if (mIsStopped) return;
            // -1 is the default for a channel with no entry, and such durations are ignored;
            // otherwise each duration is added to the running total, cut to int, stored and
            // reported.
            int totalDuration = mTotalRecordDurations.get(channel, -1);
            if (totalDuration == -1) return;
            totalDuration = (int) (totalDuration + duration);
            mTotalRecordDurations.put(channel, totalDuration);
            if (mRecordCallback != null) {
                mRecordCallback.onProgress(totalDuration, channel);
            }
        }
    };

    @Override
    protected Object getProperty(String name, int channel) {
        // The channel indexes the array directly, so it must be between 0 and the channel count
        // minus one.
        switch (name) {
            case "PROP_STREAM_STATE":
                boolean[] streamState = (boolean[]) mPropertyValue.get(name);
                return streamState[channel];
            case "PROP_STREAM_MODE":
                int[] streamModes = (int[]) mPropertyValue.get(name);
                return streamModes[channel];
        }
        return super.getProperty(name, channel);
    }

    /**
     * Reopens the channel on mode 0 with audio switched off around the reopen and restored
     * afterwards if it was on.
     */
    private void restartStream(int channel) {
        boolean isAudioOpen = isAudioEnabled();
        if (isAudioOpen) enableAudio(false);
        startChannel(mMonitorDevice, 0, channel);
        if (isAudioOpen) enableAudio(true);
    }

    /**
     * Opens the device stream, then posts play-state 1 through the renderer and clears the
     * channel's privacy flag.
     */
    private void startChannel(CameraGroupBase device, int eStreamType, final int channel) {
        device.openStream(eStreamType, channel);
        if (getDefaultRenderer() != null) getDefaultRenderer().post(new Runnable() {
            @Override
            public void run() {
                if (mOnPlayStateListener != null) {
                    mOnPlayStateListener.onItemResult(mMonitorDevice, 1, channel);
                }
            }
        });

        mPrivacyModes.put(channel, false);
    }

    /**
     * For a group with more than one channel it checks that channel 0 is not closed; a single
     * camera must be online or ready; with no device it returns true.
     */
    private boolean shouldStartStream() {
        if (mMonitorDevice != null) {
            if (mMonitorDevice.getChannelCount() > 1) {
                return !mMonitorDevice.isChannelClosed(0);
            } else {
                return mMonitorDevice.isChannelOnline(0) || mMonitorDevice.isChannelReady(0);
            }
        }
        return true;
    }

    @Override
    protected void onHardwareEnabled(int screenWidth, int screenHeight) {
        super.onHardwareEnabled(screenWidth, screenHeight);
        // The screen size is passed on to the device for hardware decoding; disabling passes
        // zeros.
        mMonitorDevice.setHardwareEnabled(true, screenWidth, screenHeight, 0);
    }

    @Override
    protected void onHardwareDisabled() {
        super.onHardwareDisabled();
        mMonitorDevice.setHardwareEnabled(false, 0, 0, 0);
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public void onPropertyChanged(Map<String, Object> map) {
        // States are applied before modes, and each helper removes its key, so the superclass sees
        // the map without the two stream keys.
        applyStreamStates(map);
        applyStreamModes(map);
        super.onPropertyChanged(map);
    }

    @Override
    public void onOSDTextureAvailable2(String ntpOSDTimeFormat, long ntpTime) {
    }

    /**
     * Expects a map from channel index to wanted state. Only changed entries act: turning on shows
     * loading and starts with the stored mode, turning off closes the stream with it; while
     * stopped the array is still updated for the next start.
     */
    private boolean applyStreamStates(Map<String, Object> map) {
        Object mapObj;
        if ((mapObj = map.remove("PROP_STREAM_STATE")) == null) return false;
        try {
            // The generic cast is unchecked, so a wrong element type shows up as
            // ClassCastException only when an entry is read inside the try, and is rethrown as
            // IllegalArgumentException.
            Map<Integer, Boolean> streamStateMap = (Map<Integer, Boolean>) mapObj;
            boolean[] streamState = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
            for (int i : streamStateMap.keySet()) {
                boolean subState = streamStateMap.get(i);
                if (subState != streamState[i]) {
                    streamState[i] = subState;
                    int[] streamMode2 = (int[]) mPropertyValue.get("PROP_STREAM_MODE");
                    if (!mIsStopped) {
                        if (subState) {
                            if (!isChannelBlocked(i)) {
                                if (getDefaultRenderer() != null) getDefaultRenderController().showLoading(i);
                                resetAndStartChannel(streamMode2[i], i);
                            }
                        } else {
                            mMonitorDevice.closeStream(streamMode2[i], i);
                        }
                    }
                }
            }
            return true;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("value of PROP_STREAM_STATE is illegal");
        }
    }

    /**
     * Expects a map with PROP_CHANNEL and PROP_STREAM_MODE. The raw mode is stored, while only 1
     * is passed on as 1 and every other value as 0. Example: stored 1, new 2 gives subStreamMode
     * 0, the array holds 2, stream 1 is closed and 0 opened.
     */
    private boolean applyStreamModes(Map<String, Object> map) {
        Object mapObj;
        if ((mapObj = map.remove("PROP_STREAM_MODE")) == null) return false;
        int oldSubStreamMode, subStreamMode;
        try {
            Map<String, Integer> streamModeMap = (Map<String, Integer>) mapObj;
            int channel = streamModeMap.get("PROP_CHANNEL");
            int newStreamMode = streamModeMap.get("PROP_STREAM_MODE");
            if (newStreamMode == 0) {
                subStreamMode = 0;
            } else {
                subStreamMode = newStreamMode == 1 ? 1 : 0;
            }

            boolean[] streamState = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
            int[] streamModes = (int[]) mPropertyValue.get("PROP_STREAM_MODE");
            oldSubStreamMode = streamModes[channel];
            // Stored even while stopped or when the channel is off, so start and a later status 6
            // use the new mode.
            streamModes[channel] = newStreamMode;
            if (!mIsStopped) {
                if (streamState[channel] && !isChannelBlocked(channel)) {
                    changeStreamMode(oldSubStreamMode, subStreamMode, channel);
                }
            }
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("value of PROP_STREAM_MODE is illegal");
        }
        map.remove("PROP_STREAM_MODE");
        return true;
    }

    private void resetAndStartChannel(int streamMode, int channel) {
        int[] streamModes = (int[]) mPropertyValue.get("PROP_STREAM_MODE");
        firstFrameTime = 0;
        startChannel(mMonitorDevice, streamMode, channel);
    }

    /**
     * Audio is turned off before the old stream closes and restored only after the new one opens,
     * so the audio state survives the switch.
     */
    private void changeStreamMode(int oldSubStreamMode, int subStreamMode, int channel) {
        boolean isAudioOpen = isAudioEnabled();
        if (isAudioOpen) enableAudio(false);
        mMonitorDevice.closeStream(oldSubStreamMode, channel);
        resetAndStartChannel(subStreamMode, channel);
        if (isAudioOpen) enableAudio(true);
    }

    private boolean isChannelBlocked(int channel) {
        return false;
    }

    @Override
    public boolean start() {
        // Streams are opened only if the superclass actually started the player.
        boolean started = super.start();
        if (started) {
            // Without hardware decoding the device is told so before any stream opens.
            if (!isHardwareOn()) mMonitorDevice.setHardwareEnabled(false, 0, 0, 0);
            boolean[] streamState = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
            int[] streamMode = (int[]) mPropertyValue.get("PROP_STREAM_MODE");
            for (int i = 0; i < streamState.length; i++) {
                if (streamState[i] && !isChannelBlocked(i)) {
                    if (getDefaultRenderController() != null) getDefaultRenderController().showLoading(i);
                    // The loading indicator is shown even when shouldStartStream() returns false.
                    // A group's channels come on their own cameras' links: one that is not
                    // connecting starts even while channel 0 is not open (openStream connects it
                    // if need be); a connecting one opens on status 6.
                    if (shouldStartStream() || !mMonitorDevice.isChannelConnecting(i)) {
                        resetAndStartChannel(streamMode[i], i);
                    }
                }
            }
        }
        return started;
    }

    @Override
    public boolean stop() {
        // Only channels wanted on are closed, each with its stored mode; the arrays are kept, so
        // the next start reopens the same set.
        boolean stopped = super.stop();
        if (stopped) {
            firstFrameTime = 0;
            boolean[] streamState = (boolean[]) mPropertyValue.get("PROP_STREAM_STATE");
            int[] streamModes = (int[]) mPropertyValue.get("PROP_STREAM_MODE");
            for (int i = 0; i < streamState.length; i++) {
                if (streamState[i]) {
                    mMonitorDevice.closeStream(streamModes[i], i);
                }
            }
        }
        return stopped;
    }


    @Override
    public void release(boolean includeMonitorDevice) {
        // The observer is removed before the superclass release, so no device callback reaches the
        // player after it is released.
        if (!shouldRelease()) return;

        if (mMonitorDevice != null) {
            mMonitorDevice.removeConnectObserver(connectListener);
        }
        super.release(includeMonitorDevice);
    }
}
