package com.ralrevio.sdk.core.player;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.core.connect.DMPConnectorV2;

import java.util.Map;

import callback.ProgressListener;
import camera.Camera;
import camera.CameraGroupBase;
import connector.Connector;
import listener.ChannelListener;
import listener.ConnectObserver;
import record.RecordItem;

/**
 * Player of the recordings on the device's SD card. A seek (seekTo) sets the playback properties;
 * this player then asks the device to play from that time on the chosen channel, and the device
 * sends the frames as for live video. The device's play progress is passed on to the frame-range
 * listener as (time reached in seconds, length, channel). Clearing PROP_PLAYBACK_STATE, stop and release end
 * the device's playback; pause and resume hold and continue it; a replay mode change (the speed)
 * goes to the device. The device's recording durations of a clip recorded from the playback reach
 * the record callback as a running total, as in live. The first progress of each playback tells its
 * first frame, as the cloud player's does.
 */
public class PlaybackPlayer extends AbsPlaybackPlayer implements ProgressListener {
    private boolean mPlaybackStarted;
    private int mPlaybackChannel;
    private int mPlaybackFrom;
    private boolean mFirstFrameShown;

    private final ConnectObserver recordListener = new ChannelListener() {
        @Override
        public void onRecordDuration(long duration, int channel) {
            int total = mTotalRecordDurations.get(channel, -1);
            if (mIsStopped || total == -1) return;
            total += (int) duration;
            mTotalRecordDurations.put(channel, total);
            if (mRecordCallback != null) {
                mRecordCallback.onProgress(total, channel);
            }
        }
    };

    public PlaybackPlayer(@NonNull CameraGroupBase device) {
        super(device);
        device.addConnectObserver(recordListener);
        mPropertyValue.put("PROP_CHANNEL", 0);
        mPropertyValue.put("PROP_PLAYBACK_STATE", Boolean.FALSE);
        // the base takes only keys it holds: the seek time and record type are kept from the start
        mPropertyValue.put("PROP_PLAYBACK_TIME", 0);
        mPropertyValue.put("PROP_PLAYBACK_REC_TYPE", 0);
    }

    @Override
    public final int getType() {
        return TYPE_PLAYBACK;
    }

    @Override
    public void onPropertyChanged(Map<String, Object> properties) {
        // the record sought is of the repository's own class, so it is kept as given
        if (properties.get("PROP_PLAYBACK_LOCAL_TIME") != null) {
            mPropertyValue.put("PROP_PLAYBACK_LOCAL_TIME", properties.get("PROP_PLAYBACK_LOCAL_TIME"));
        }
        super.onPropertyChanged(properties);
        Object state = properties.get("PROP_PLAYBACK_STATE");
        if (state == null || mIsStopped) {
            return;
        }
        if ((Boolean) state) {
            startDevicePlayback();
        } else {
            stopDevicePlayback();
        }
    }

    @Override
    public boolean start() {
        boolean started = super.start();
        if (started && Boolean.TRUE.equals(mPropertyValue.get("PROP_PLAYBACK_STATE"))) {
            startDevicePlayback();
        }
        return started;
    }

    @Override
    public boolean stop() {
        boolean stopped = super.stop();
        if (stopped) {
            stopDevicePlayback();
        }
        return stopped;
    }

    @Override
    public boolean pause() {
        boolean paused = super.pause();
        Connector connector = mMonitorDevice.getStreamManager();
        if (paused && mPlaybackStarted && connector != null) {
            connector.pausePlayback(camera(mPlaybackChannel).getDeviceId(), camera(mPlaybackChannel).getIndex(), null);
        }
        return paused;
    }

    @Override
    public boolean resume() {
        boolean resumed = super.resume();
        Connector connector = mMonitorDevice.getStreamManager();
        if (resumed && mPlaybackStarted && connector != null) {
            connector.resumePlayback(camera(mPlaybackChannel).getDeviceId(), camera(mPlaybackChannel).getIndex(), null);
        }
        return resumed;
    }

    @Override
    public void release(boolean includeMonitorDevice) {
        if (!shouldRelease()) {
            return;
        }
        stopDevicePlayback();
        if (mMonitorDevice != null) {
            mMonitorDevice.removeConnectObserver(recordListener);
        }
        super.release(includeMonitorDevice);
    }

    /**
     * The device plays the channel's recordings in the mode (fast or not) at the magnification.
     */
    @Override
    public void changeReplayMode(int replayMode, int magnification) {
        super.changeReplayMode(replayMode, magnification);
        Connector connector = mMonitorDevice.getStreamManager();
        if (connector != null) {
            Camera camera = camera((Integer) mPropertyValue.get("PROP_CHANNEL"));
            connector.changePlaybackReplayMode(camera.getDeviceId(), mCurrentReplayMode == REPLAY_MODE_FAST,
                    mCurrentReplayMode, camera.getIndex(), mCurrentReplayMagnification);
        }
    }

    /**
     * The device's progress of the running playback: seconds played and the length asked for. The
     * listener gets the time reached, the start time plus the seconds played.
     */
    @Override
    public void onProgress(int current, int total) {
        if (mPlaybackStarted && !mFirstFrameShown && getDefaultRenderer() != null) {
            mFirstFrameShown = true;
            getDefaultRenderer().runOnRenderThread(() -> {
                if (!mIsStopped && mOnRenderedFirstFrameListener != null) {
                    mOnRenderedFirstFrameListener.onItemProgress(mMonitorDevice, mPlaybackChannel, 1);
                }
            });
        }
        if (mPlaybackStarted && mFrameResultListener != null) {
            mFrameResultListener.onFrameRange(mPlaybackFrom + current, total, mPlaybackChannel);
        }
    }

    /**
     * Plays from PROP_PLAYBACK_TIME to the end of the record being played (or on, when no record
     * is given), replacing a playback that runs.
     */
    private void startDevicePlayback() {
        Connector connector = mMonitorDevice.getStreamManager();
        if (connector == null) {
            return;
        }
        stopDevicePlayback();
        int channel = (Integer) mPropertyValue.get("PROP_CHANNEL");
        Object time = mPropertyValue.get("PROP_PLAYBACK_TIME");
        int from = time instanceof Integer ? (Integer) time : 0;
        Object item = mPropertyValue.get("PROP_PLAYBACK_LOCAL_TIME");
        int to = item instanceof RecordItem ? ((RecordItem) item).getEndTime() + mTimeZoneOffset : 0;
        if (getDefaultRenderController() != null) {
            getDefaultRenderController().showLoading(channel);
        }
        mPlaybackChannel = channel;
        mPlaybackFrom = from;
        mFirstFrameShown = false;
        DMPConnectorV2.getInstance().setPlayProgressListener(this);
        mPlaybackStarted = connector.startPlayback(camera(channel).getDeviceId(), camera(channel).getIndex(), 0, false, from, to, 0, null) >= 0;
    }

    /**
     * The camera of the channel, which its device plays on its own channel: for a group device a
     * camera of another device.
     */
    private Camera camera(int channel) {
        return mMonitorDevice.getCamera(channel);
    }

    private void stopDevicePlayback() {
        if (!mPlaybackStarted) {
            return;
        }
        mPlaybackStarted = false;
        DMPConnectorV2.getInstance().clearPlayProgressListener(this);
        Connector connector = mMonitorDevice.getStreamManager();
        if (connector != null) {
            connector.stopPlayback(camera(mPlaybackChannel).getDeviceId(), camera(mPlaybackChannel).getIndex(), null);
        }
        if (getDefaultRenderController() != null) {
            getDefaultRenderController().dismissLoading(mPlaybackChannel);
        }
    }
}
