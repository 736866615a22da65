/*
 * Plays a recorded cloud event. start() reads the event, its successor and a start offset from the
 * property map. performNewPlay then either reuses a cached TS file or fetches the event's m3u8
 * playlist and downloads its segments into one local file, and playEvent starts the native player
 * on that file once enough of it is written. Each play carries the value mPlayTag had at start;
 * stop() increments it, so URL, cache and download callbacks from an earlier play see a different
 * tag and return. Native start, seek and stop calls run on the thread pool under mPlayerLock.
 * After the current event's first segment is stored, the next event's first segment is fetched
 * ahead as a PRELOAD cache entry.
 */
package com.ralrevio.sdk.calrerio.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.base.pojo.RecordInfo;
import com.ralrevio.sdk.calrerio.api.bean.CloudEventProperty;
import com.ralrevio.sdk.calrerio.internal.db.CloudVideoCacheState;
import com.ralrevio.sdk.calrerio.internal.db.entity.CloudVideoEntity;
import com.ralrevio.sdk.core.connect.DMPConnectorV2;
import com.ralrevio.sdk.core.player.AbsPlaybackPlayer;

import app.cache2.LocalCacheManager;
import callback.DownloadTsListener;
import callback.ProgressListener;
import camera.Camera;
import camera.CameraGroupBase;
import listener.ChannelListener;
import listener.ConnectObserver;
import app.calrerio.config.CalreRioConfig;
import data.DataAvailableCallback;
import debug.DebugConfig;
import download.HttpFileCache;
import download.TsSegmentSource;
import download.TsSource;
import app.json.GsonProvider;
import device.listener.DeviceStatusListener;
import app.log.SdkLog;
import record.RecordItem;
import record.RecordRepository;
import app.thread.pool.ThreadUtils2;
import app.callback.DataCallback;
import app.callback.Tracker;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 云录播放
 */
public class DMPCloudPlayer extends AbsPlaybackPlayer implements ProgressListener {
    /**
     * CloudEventProperty：要播放的事件
     */
    public static final String PROP_CLOUD_EVENT = "PROP_CLOUD_EVENT";
    /**
     * CloudEventProperty：事件
     */
    public static final String PROP_CLOUD_EVENT_NEXT = "PROP_CLOUD_EVENT_NEXT";
    /**
     * 可选，事件内的播放进度，单位s，默认0
     */
    public static final String PROP_CLOUD_EVENT_PROGRESS = "PROP_CLOUD_EVENT_PROGRESS";
    /**
     * Marker lines that isValidM3U8 requires at the very start and very end of a playlist, so a
     * playlist without the end-list tag is rejected.
     */
    private static final String M3U8_HEAD = "#EXTM3U";
    private static final String M3U8_TAIL = "#EXT-X-ENDLIST";
    private static final String TAG = "CloudPlayer";
    private static final boolean DEBUG = DebugConfig.isDebug();
    /**
     * Last argument to LocalCacheManager.getCacheFile for both the played and the pre-downloaded
     * event, so both compute the same file for the same event.
     */
    private final String CLOUD_VIDEO_TS = "cloud_video_ts";
    /**
     * Play generation. start() hands its current value to every asynchronous step and stop()
     * increments it; a callback whose captured tag no longer matches belongs to a stopped play and
     * returns without acting.
     */
    private final AtomicInteger mPlayTag = new AtomicInteger(0);
    /**
     * Serialises native start, seek and stop calls made from pool threads, so a seek or stop
     * cannot interleave with playerStartPlay while it sets playHandle.
     */
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    private final ConnectObserver mDeviceEventCallback;
    private DownloadTsListener mOnDownloadTSFileListener;
    /**
     * Handle returned by playerStartPlay, where 0 means the start failed. Pause, resume, capture,
     * recording and replay-mode calls pass whatever value it holds at the time.
     */
    private long playHandle;
    /**
     * Set on the pool thread just before a native start is attempted and cleared by stop().
     * isPlaying reports it for every channel, and stop() issues playerStopPlay only while it is
     * set.
     */
    private boolean mPlayStarted = false;
    /**
     * True from start() until the first playEvent call that gets past its checks; after that
     * playEvent returns at once, so the repeated calls from download callbacks start nothing.
     * onFail also uses it to report an error only before playback began.
     */
    private boolean mIsFirstPlay = true;
    /**
     * Last progress second seen from the native player. playEvent resets it to -1 on each start,
     * and onProgress treats -1 as no progress yet, which marks the first frame.
     */
    private int mPlayingDurationInSec = -1;
    /**
     * Absolute time that native progress is added to: the event start time, moved forward by the
     * seconds downloadEvent skips for a seek.
     */
    private int mPlayTimeInSec;

    /**
     * Sources of the current event's download and the next event's pre-download, held so stop()
     * can cancel them.
     */
    private TsSegmentSource mCurrentTSSource = null;
    private TsSegmentSource mCurrentTSSourceNext = null;
    /**
     * Seconds of segments written so far while downloadEvent waits for the file to pass the seek
     * offset before starting playback.
     */
    private float mDownloadedDuration;

    /**
     * Sets default property values and registers the channel listener on the device; release()
     * unregisters it. Capture results are relayed to each capture listener through
     * ThreadUtils2.post, and record-duration updates are added to the per-channel running total.
     */
    public DMPCloudPlayer(@NonNull CameraGroupBase device) {
        super(device);
        mDeviceEventCallback = new ChannelListener() {
            @Override
            public void onConnectChanged(CameraGroupBase device, int type, int connectState) {
            }

            @Override
            public void onCaptureResult(int type, int result, int channel) {
                // Capture and record events that arrive while stopped or paused are dropped.
                if (mIsStopped || mIsPaused) {
                    return;
                }

                if (mCaptureCallbackList != null && mCaptureCallbackList.size() > 0) {
                    for (final DeviceStatusListener callback : mCaptureCallbackList) {
                        // Type 1 reaches the listener as true, every other type as false.
                        ThreadUtils2.post(() -> callback.onDeviceStatus(type == 1, result, channel));
                    }
                }
            }

            @Override
            public void onRecordDuration(long recordSeconds, int channel) {
                if (mIsStopped || mIsPaused) {
                    return;
                }

                // The total is kept under the player's PROP_CHANNEL, not the channel the event
                // reports.
                int myChannel = (Integer) mPropertyValue.get("PROP_CHANNEL");

                int total = mTotalRecordDurations.get(myChannel, -1);

                // -1 means no recording was started on this channel: doStartRecording seeds the
                // total with 0 and stopRecording deletes it. For example, a total of 10 plus
                // recordSeconds of 3 reports 13.
                if (total == -1) {
                    return;
                }

                total += recordSeconds;

                mTotalRecordDurations.put(myChannel, total);
                if (mRecordCallback != null) {
                    mRecordCallback.onProgress(total, myChannel);
                }
            }
        };
        // Defaults are no event, offset 0, channel 0 and not playing; start() throws until
        // PROP_CLOUD_EVENT is set.
        mPropertyValue.put(PROP_CLOUD_EVENT, null);
        mPropertyValue.put(PROP_CLOUD_EVENT_NEXT, null);
        mPropertyValue.put(PROP_CLOUD_EVENT_PROGRESS, 0);
        mPropertyValue.put("PROP_CHANNEL", 0);
        mPropertyValue.put("PROP_PLAYBACK_STATE", false);


        device.registerListener(mDeviceEventCallback);
    }

    /**
     * Stores PROP_PLAYBACK_REC_TYPE with any negative value turned into -1, so -5 becomes -1; a
     * non-Integer value raises IllegalArgumentException. Unlike the other handlers it reads the
     * key with get, so the entry stays in the map.
     */
    private boolean handleChangePlaybackRecType(Map<String, Object> paras) {
        Object objectValue = paras.get("PROP_PLAYBACK_REC_TYPE");
        if (objectValue == null)
            return false;

        try {
            int value = (Integer) objectValue;
            if (value < 0)
                value = -1;

            mPropertyValue.put("PROP_PLAYBACK_REC_TYPE", value);

            return true;
        } catch (ClassCastException ex) {
            throw new IllegalArgumentException("value of PROP_PLAYBACK_REC_TYPE is illegal");
        }
    }

    public void setOnDownloadTSFileListener(DownloadTsListener listener) {

    }

    /**
     * Ignores the channel and reports whether a native start has been attempted since the last
     * stop.
     */
    @Override
    public boolean isPlaying(int channel) {
        return mPlayStarted;
    }

    /**
     * Forwards the mode to the native player on the current handle. Before a play has started that
     * handle may not belong to a running player; playEvent applies mCurrentReplayMode and
     * mCurrentReplayMagnification again right after each start.
     */
    @Override
    public void setReplayMode(int replayMode) {
        super.setReplayMode(replayMode);

        DMPConnectorV2.getInstance().playerChangeReplayMode(playHandle, mCurrentReplayMode, mCurrentReplayMagnification);
    }

    /**
     * Same forwarding as setReplayMode, with an explicit magnification.
     */
    @Override
    public void changeReplayMode(int replayMode, int magnification) {
        super.changeReplayMode(replayMode, magnification);

        DMPConnectorV2.getInstance().playerChangeReplayMode(playHandle, mCurrentReplayMode, mCurrentReplayMagnification);
    }

    /**
     * Takes PROP_CLOUD_EVENT out of the update. It stores it, together with PROP_CLOUD_EVENT_NEXT
     * from the same update, only when it differs from the stored event. Changing the event while
     * not stopped throws IllegalStateException. Passing the same event again is accepted in any
     * state and leaves the stored next event as it was. A wrong type for either value raises
     * IllegalArgumentException.
     */
    private boolean handleCloudEvent(Map<String, Object> paras) {
        Object objectValue = paras.remove(PROP_CLOUD_EVENT);

        if (objectValue == null)
            return false;

        try {
            CloudEventProperty value = (CloudEventProperty) objectValue;
            CloudEventProperty next = (CloudEventProperty) paras.get(PROP_CLOUD_EVENT_NEXT);

            if (!value.equals((CloudEventProperty) mPropertyValue.get(PROP_CLOUD_EVENT))) {
                if (!mIsStopped) {
                    throw new IllegalStateException("Must set after player stopped!");
                }
                mPropertyValue.put(PROP_CLOUD_EVENT, value);
                mPropertyValue.put(PROP_CLOUD_EVENT_NEXT, next);
            }
            return true;
        } catch (ClassCastException ex) {
            throw new IllegalArgumentException("value of " + PROP_CLOUD_EVENT + " is illegal");
        }
    }


    /**
     * Takes PROP_CLOUD_EVENT_PROGRESS out of the update. When stopped or paused, the offset is
     * stored for the next start(). While playing, it is sent at once to the native player as a
     * seek and is not stored.
     */
    private boolean handleCloudEventProgress(Map<String, Object> paras) {
        Object objectValue = paras.remove(PROP_CLOUD_EVENT_PROGRESS);

        if (objectValue == null)
            return false;

        try {
            final int seekTimeSec = (Integer) objectValue;

            if (isStopped() || isPaused()) {
                mPropertyValue.put(PROP_CLOUD_EVENT_PROGRESS, seekTimeSec);
            } else {
                // Runs on the pool under mPlayerLock so the seek cannot overlap a native start or
                // stop.
                ThreadUtils2.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mPlayerLock.lock();
                            DMPConnectorV2.getInstance().playerSeekFile(seekTimeSec);
                        } finally {
                            mPlayerLock.unlock();
                        }
                    }
                });
            }
            return true;
        } catch (ClassCastException ex) {
            throw new IllegalArgumentException("value of " + PROP_CLOUD_EVENT_PROGRESS + " is illegal");
        }
    }


    /**
     * Takes PROP_CHANNEL out of the update; a negative or non-Integer value raises
     * IllegalArgumentException and leaves the stored channel unchanged.
     */
    private boolean handleCloudChannel(Map<String, Object> paras) {
        Object objectValue = paras.remove("PROP_CHANNEL");
        if (objectValue == null)
            return false;

        try {
            int value = (Integer) objectValue;
            if (value < 0)
                throw new IllegalArgumentException("value of PROP_CHANNEL is small than 0");

            mPropertyValue.put("PROP_CHANNEL", value);

            return true;
        } catch (ClassCastException ex) {
            throw new IllegalArgumentException("value of PROP_CHANNEL is illegal");
        }
    }

    /**
     * Captures a frame from the current play's native player into capturePath.
     */
    @Override
    protected void doCapture(String capturePath, int channel, int type) {
        DMPConnectorV2.getInstance().playerCapture(playHandle, capturePath, channel, 0, 0);
    }

    /**
     * Starts native recording on the current play. Only on success is the channel's running total
     * seeded with 0, which lets onRecordDuration add to it, and the path stored for stopRecording;
     * onFinished is then posted to mRecordCallback.
     */
    @Override
    protected void doStartRecording(String filePath, final int channel) {
        mJARenderHelper.getFrameSize(channel);
        if (DMPConnectorV2.getInstance().playerStartRecord(playHandle, filePath)) {
            mTotalRecordDurations.put(channel, 0);
            mRecordFiles.put(channel, filePath);

            ThreadUtils2.post(() -> {
                if (mRecordCallback != null) {
                    mRecordCallback.onFinished();
                }
            });
        }

    }

    /**
     * Downloads the segments listed in m3u8Str into cacheTsFile, and the listener starts playback
     * once enough is written. With seekSec above 0, the source first skips leading seconds so the
     * file begins later in the event; only the remainder is sought after the player starts. With
     * isPreDownloadCheck, the cache entry was PRELOAD, written by preDownloadEvent.
     */
    private void downloadEvent(final int playTag,String m3u8Str, final CloudEventProperty cloudEvent, final CloudEventProperty cloudEventNext,
                               final File cacheTsFile, final int currentTime, final int channel, boolean
                                       isPreDownloadCheck, final int seekSec) {
        if (DEBUG) SdkLog.debug(TAG, "[" + playTag + "]downloadEvent begin: " + cacheTsFile.getAbsolutePath());

        // A fresh entry describes this cache file; the listener updates it after each segment and
        // reports it through Tracker event 2003.
        final CloudVideoEntity cacheVideoInfo = new CloudVideoEntity();
        cacheVideoInfo.setMediaCachePath(cacheTsFile.getAbsolutePath());
        JSONArray json = null;
        if (cacheVideoInfo.getCompleteTs() != null && !TextUtils.isEmpty(cacheVideoInfo.getCompleteTs())) {
            try {
                json = new JSONArray(cacheVideoInfo.getCompleteTs());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (json == null) {
            json = new JSONArray();
        }

        final JSONArray writtenArray = json;

        HttpFileCache httpFileCache = new HttpFileCache();

        TsSegmentSource tsSource = new TsSegmentSource(httpFileCache, cacheTsFile, m3u8Str, isPreDownloadCheck ? 1
                : writtenArray.length());

        int remainSeekSec = seekSec;
        int remainDuration = currentTime;
        // Worked example of the values computed here: seekSec 25 and skipSeconds returning 5 give
        // skippedSec 20. Progress is then based on startTime + 20, and the duration passed to
        // playerStartPlay drops by 20. The source is rebuilt from the remaining playlist, and the
        // player later seeks 5 seconds into the file.
        if (seekSec > 0) {
            //  截取剩余的片段到当前TS文件
            remainSeekSec = tsSource.skipSeconds(seekSec);
            int skippedSec = seekSec - remainSeekSec;
            mPlayTimeInSec = cloudEvent.getStartTime() + skippedSec;
            remainDuration -= skippedSec;
            tsSource = new TsSegmentSource(httpFileCache, cacheTsFile, tsSource.getRemainingPlaylist(), !isPreDownloadCheck ? writtenArray
                    .length() : 1);
        }
        if (isPreDownloadCheck) {
            tsSource.setCacheFile(cacheTsFile);
        }

        // Held so stop() can cancel this download.
        mCurrentTSSource = tsSource;

        // Reset for each download, because it is compared only against this play's seek offset.
        mDownloadedDuration = 0;

        final TsSegmentSource finalSourceV2 = tsSource;
        final int finalSeekSec = remainSeekSec;
        final int finalCurrentTime = remainDuration;
        tsSource.setListener(new TsSource.TsSourceListener() {
            @Override
            public void onNextSource(HttpFileCache.HttpSource beforeSource) {
                // Called after each segment is written. The entry becomes AVAILABLE with the
                // segment URL appended to its completed list, its segment count raised by one and
                // its size read from the file.
                cacheVideoInfo.setDuration((int) finalSourceV2.getTotalDuration());
                cacheVideoInfo.setM3u8ListCount((cacheVideoInfo.getM3u8ListCount() ==
                        null ? 0 : cacheVideoInfo
                        .getM3u8ListCount()) + 1);
                cacheVideoInfo.setCacheStat(CloudVideoCacheState.AVAILABLE.getState());

                writtenArray.put(beforeSource.getUrl());
                cacheVideoInfo.setCompleteTs(writtenArray.toString());
                cacheVideoInfo.setCacheSize(cacheTsFile.length());
                Tracker.logEvent("dmp_sdk_cloud_record", 2003, cacheVideoInfo);

                if (DEBUG) SdkLog.debug(TAG, "[" + playTag + "]downloadEvent: onNextSource stoped=" + mIsStopped + ", " +
                        "IsFirstPlay=" + mIsFirstPlay + ", url=" + beforeSource.getUrl());

                if (DEBUG) SdkLog.debug(TAG, "[" + playTag + "]initSeekSec=" + seekSec + ", finalSeekSec=" +
                        "" + finalSeekSec);

                // Handles a requested seek where skipSeconds dropped nothing, so the whole seek
                // happens in the player. Playback waits until the summed segment weights exceed
                // the offset. For example, with seekSec 15 and 10-second segments it starts after
                // the second segment, at 20, so the seek target is already in the file when the
                // player starts.
                if (finalSeekSec > 0 && seekSec == finalSeekSec) {
                    //  skipSeconds扔掉完整的TS和部分的TS
                    if (isPreDownloadCheck && writtenArray.length() == 1) {
                        // On the first callback of a preload check, the source's first duration is
                        // added too, since the file already held the preloaded segment.
                        mDownloadedDuration += finalSourceV2.getFirstDuration();
                    }
                    mDownloadedDuration += beforeSource.getWeight();
                    if (DEBUG) SdkLog.debug(TAG, "[" + playTag + "]mDownloadedDuration=" + mDownloadedDuration +
                            ", beforeSource.getDuration=" + beforeSource.getWeight());
                    if (mDownloadedDuration > finalSeekSec) {
                        playEvent(playTag,cacheTsFile.getAbsolutePath(), finalCurrentTime, channel, finalSeekSec);
                    }
                } else {
                    // With no seek left for the player, or none at all, every segment callback
                    // calls playEvent. The first call starts playback, and the rest return because
                    // mIsFirstPlay is cleared.
                    playEvent(playTag,cacheTsFile.getAbsolutePath(), finalCurrentTime, channel, finalSeekSec);
                }
                // Once the first segment of this event is stored, the next event's first segment
                // is fetched ahead, unless the play was stopped or replaced or there is no device.
                if (writtenArray.length() == 1 && cloudEventNext != null) {
                    if (mIsStopped) {
                        return;
                    }
                    // A stop followed by a new start gives a new tag, so the old download does not
                    // pre-fetch for the new play.
                    if (playTag != mPlayTag.get()) {
                        //  Play return
                        return;
                    }
                    if (mMonitorDevice == null) {
                        return;
                    }

                    if (DEBUG) SdkLog.debug(TAG, "[" + playTag + "]downloadEvent: performPreDownloadEvent" +
                            "." + cloudEventNext.getPath());
                    performPreDownloadEvent(cloudEventNext, channel);
                }
            }

            @Override
            public void onDone() {
                // The file is marked DONE only when no leading segments were skipped by a seek. A
                // file that starts mid-event would otherwise be treated as a full cache and played
                // from the wrong offset. Nor is it marked for a stopped play: stop() cancels the
                // download by emptying its queue, which also ends here, with part of the event.
                if (seekSec == finalSeekSec && playTag == mPlayTag.get()) {
                    cacheVideoInfo.setCacheStat(CloudVideoCacheState.DONE.getState());
                }
                cacheVideoInfo.setCacheSize(cacheTsFile.length());
                Tracker.logEvent("dmp_sdk_cloud_record", 2003, cacheVideoInfo);

                if (DEBUG) SdkLog.debug(TAG, "[" + playTag + "]downloadEvent: onDone. stoped=" + mIsStopped + ", " +
                        "f=" + mIsFirstPlay + ", duration=" + finalCurrentTime);

                // Also covers a download that never triggered playback in onNextSource, such as
                // one whose summed weights never exceeded the seek offset. playEvent ignores the
                // call if playback already started or the play was stopped.
                playEvent(playTag,cacheTsFile.getAbsolutePath(), finalCurrentTime, channel, finalSeekSec);
            }

            @Override
            public void onFail(int code) {
                if (DEBUG) SdkLog.debug(TAG, "[" + playTag + "]downloadEvent: onFail. code=" + code + ", " +
                        "stoped=" + mIsStopped + ", mIsFirstPlay=" + mIsFirstPlay + ", mIsPaused=" + mIsPaused);

                // Failures are ignored for a stopped, paused or replaced play. Before playback has
                // started, the failure is reported as -140, the source is cancelled and the
                // partial cache file is deleted, so a later play downloads it again instead of
                // finding it. Once playback is running, the file stays and only a log line is
                // written.
                if (!mIsStopped && !mIsPaused && playTag == mPlayTag.get()) {
                    if (mIsFirstPlay && mMonitorDevice != null) {
                        int channel = (Integer) mPropertyValue.get("PROP_CHANNEL");
                        if (mOnPlayStateListener != null) {
                            mOnPlayStateListener.onItemResult(mMonitorDevice, -140, channel);
                        }
                        finalSourceV2.cancel();

                        Tracker.logEvent("dmp_sdk_cloud_record", 2002, cacheTsFile.getAbsolutePath());
                        cacheTsFile.delete();
                    } else {
                        if (DEBUG) SdkLog.error(TAG, "[" + playTag + "]onFail return: mPlayTag=" + mPlayTag.get());
                    }
                } else {
                    if (DEBUG) SdkLog.error(TAG, "[" + playTag + "]onFail return: mPlayTag=" + mPlayTag.get());
                }
            }
        });

        SdkLog.info(TAG, "[" + playTag + "]enqueue downloadTaskList");

        // Checked again because a stop() can happen after the playlist callback checked the tag,
        // and this play should then start no download.
        if (playTag != mPlayTag.get()) {
            //  Play return
            return;
        }

        // The cancel key is the cache path, which preDownloadEvent checks with isCurrentKey to
        // avoid a second load into the same file.
        LocalCacheManager cacheManager = new LocalCacheManager.CacheManagerBuilder()
                .setProcessor(httpFileCache)
                .cancelKey(cacheTsFile.getAbsolutePath())
                .build();

        cacheManager.load(tsSource, cacheTsFile.getAbsolutePath(), 12);
    }

    /**
     * Fetches the event's playlist and, if it passes the checks, hands it to downloadEvent. Errors
     * reach mOnPlayStateListener as -10 for an empty body or an IOException, -100 when the body
     * carries one of the not-found markers, and -70 when isValidM3U8 rejects it.
     */
    private void downloadEventAndPlay(final int playTag,final CloudEventProperty cloudEvent, final CloudEventProperty cloudEventNext,
                                      final File cacheTsFile, final int currentTime, final int channel,
                                      final boolean isPreDownloadCheck, final int seekSec) {
        cloudEvent.getUrl(new DataAvailableCallback() {
            @Override
            public void onDataAvailable(int rspCode, String data, String url, IOException e) {
                // Responses for a stopped or replaced play are dropped before any listener is
                // told.
                if (playTag != mPlayTag.get()) {
                    //  Play return
                    return;
                }

                if (DEBUG) SdkLog.debug(TAG, "[" + playTag + "]downloadEventAndPlay: d=" + data);

                if (TextUtils.isEmpty(data) || e != null) {
                    if (mOnPlayStateListener != null) {
                        mOnPlayStateListener.onItemResult(mMonitorDevice, -10, channel);
                    }
                    return;
                }

                //  The server reports that the playlist does not exist
                if (data.contains("\"error\":3102") || data.contains
                        ("object is not exists") || data.contains("NoSuchKey")) {
                    if (mOnPlayStateListener != null) {
                        mOnPlayStateListener.onItemResult(mMonitorDevice, -100, channel);
                    }
                    return;
                }

                if (!isValidM3U8(data.trim())) {
                    if (mOnPlayStateListener != null) {
                        mOnPlayStateListener.onItemResult(mMonitorDevice, -70, channel);
                    }
                    return;
                }
                downloadEvent(playTag,data, cloudEvent, cloudEventNext,
                        cacheTsFile, currentTime, channel, isPreDownloadCheck, seekSec);
            }
        });
    }

    /**
     * 缓存
     *
     * @param m3u8Str         m3u8列表
     * @param cacheTsFile     缓存文件
     * @param cacheVideoInfo  缓存描述文件
     */
    private void preDownloadEvent(String m3u8Str,final File cacheTsFile, final CloudVideoEntity cacheVideoInfo) {

        // Returns when a load keyed by this cache path is current, so the same file is not written
        // by two loads at once.
        if(LocalCacheManager.isCurrentKey(cacheTsFile.getAbsolutePath())){
            SdkLog.debug(TAG, "preDownloadEvent isRunning");
            return;
        }
        cacheVideoInfo.setMediaCachePath(cacheTsFile.getAbsolutePath());
        JSONArray json = null;
        if (cacheVideoInfo.getCompleteTs() != null && !TextUtils.isEmpty(cacheVideoInfo.getCompleteTs())) {
            try {
                json = new JSONArray(cacheVideoInfo.getCompleteTs());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (json == null) {
            json = new JSONArray();
        }
        final JSONArray writtenArray = json;

        HttpFileCache httpFileCache = new HttpFileCache();
        // Kept in mCurrentTSSourceNext so stop() can cancel the pre-download as well.
        final TsSegmentSource tsSource = new TsSegmentSource(httpFileCache, cacheTsFile, m3u8Str,  0);
        mCurrentTSSourceNext = tsSource;
        tsSource.setListener(new TsSource.TsSourceListener() {
            @Override
            public void onNextSource(HttpFileCache.HttpSource beforeSource) {
                cacheVideoInfo.setDuration((int) tsSource.getTotalDuration());
                cacheVideoInfo.setM3u8ListCount((cacheVideoInfo.getM3u8ListCount() ==
                        null ? 0 : cacheVideoInfo
                        .getM3u8ListCount()) + 1);
                // Only the first segment is fetched ahead: the entry is marked PRELOAD and the
                // source is cancelled right after. When this event is played later,
                // performNewPlayWithCache can start on that segment at once.
                cacheVideoInfo.setCacheStat(CloudVideoCacheState.PRELOAD.getState());
                writtenArray.put(beforeSource.getUrl());
                cacheVideoInfo.setCompleteTs(writtenArray.toString());
                cacheVideoInfo.setCacheSize(cacheTsFile.length());
                Tracker.logEvent("dmp_sdk_cloud_record", 2003, cacheVideoInfo);
                if (DEBUG) SdkLog.debug(TAG, "preDownloadEvent onNextSource:" + cacheTsFile.getAbsolutePath());
                tsSource.cancel();
            }

            @Override
            public void onDone() {
                if (DEBUG) SdkLog.debug(TAG, "preDownloadEvent: onDone:" + cacheTsFile.getAbsolutePath());
            }

            @Override
            public void onFail(int code) {
                if (DEBUG) SdkLog.debug(TAG, "preDownloadEvent: onFail. code=" + code +
                        ", path="+cacheTsFile.getAbsolutePath());
                // The partial file is deleted so performNewPlay, which tests only whether the file
                // exists, does not treat it as a cache later.
                tsSource.cancel();
                Tracker.logEvent("dmp_sdk_cloud_record", 2002, cacheTsFile.getAbsolutePath());
                cacheTsFile.delete();
            }
        });

        LocalCacheManager cacheManager = new LocalCacheManager.CacheManagerBuilder()
                .setProcessor(httpFileCache)
                .cancelKey(cacheTsFile.getAbsolutePath())
                .build();

        cacheManager.load(tsSource, cacheTsFile.getAbsolutePath(), 12);
    }

    /**
     * Key used both in the cache file path and for playerStartPlay. It is the configured app name
     * when that config is enabled, otherwise the camera's key, or an empty string for a null
     * camera.
     */
    private String getDeviceKey(Camera camera) {
        if (CalreRioConfig.getInstance().isEnabled()) {
            return CalreRioConfig.getInstance().getAppName();
        }

        return camera != null ? camera.getKey() : "";
    }

    /**
     * Cloud playback reports no stream speed.
     */
    @Override
    public int getAllStreamSpeed() {
        return 0;
    }


    /**
     * Locates this event's cache file and chooses between cached and fresh playback. When the file
     * exists, Tracker event 2001 returns its cache entry as JSON for performNewPlayWithCache. When
     * it does not, event 2002 is logged with the path and the event is downloaded.
     */
    private void performNewPlay(final int playTag, final CloudEventProperty cloudEvent, final CloudEventProperty
            cloudEventNext, Camera camera, final int currentTimeInSecond, final int channel,
                                final int seekSec) {
        // performPreDownloadEvent uses the same arguments, so a file fetched ahead as the next
        // event is the file found here when that event is played.
        final File cacheTsFile = LocalCacheManager.getCacheFile("ts",
                12, getDeviceKey(camera), camera.getPrefix() + cloudEvent.getPath(),
                cloudEvent.getDate(),
                CLOUD_VIDEO_TS);

        if (cacheTsFile.exists()) {

            if (DEBUG) SdkLog.debug(TAG, "[" + playTag + "]performNewPlay: cache exist");

            Tracker.logEventWithCallback("dmp_sdk_cloud_record",
                    2001,
                    new DataCallback() {
                        @Override
                        public void onDataAvailable(int rspCode, String json, IOException e) {
                            if (playTag != mPlayTag.get()) {
                                //  Play return
                                return;
                            }
                            // Only a response code of 1 uses the cache entry. For any other code
                            // the event is downloaded again.
                            if (rspCode == 1) {
                                performNewPlayWithCache(json, cacheTsFile, seekSec, playTag,
                                        currentTimeInSecond, channel,
                                        cloudEvent, cloudEventNext);
                            } else {
                                downloadEventAndPlay(playTag, cloudEvent, cloudEventNext, cacheTsFile,
                                        currentTimeInSecond, channel, false, seekSec);
                            }
                        }
                    }, cacheTsFile.getAbsolutePath());
        } else {
            if (DEBUG) SdkLog.debug(TAG, "[" + playTag + "]performNewPlay: cache not exist");
            Tracker.logEvent("dmp_sdk_cloud_record", 2002,
                    cacheTsFile.getAbsolutePath());
            downloadEventAndPlay(playTag,cloudEvent, cloudEventNext, cacheTsFile, currentTimeInSecond, channel,
                    false, seekSec);
        }
    }

    /**
     * Chooses how to use an existing cache entry. DONE plays the file directly and pre-downloads
     * the next event. PRELOAD with no seek starts on the preloaded segment at once and downloads
     * the rest into the same file as a preload check; with a seek, playback waits for that
     * download. Any other state, or any exception such as unparsable JSON or a missing state,
     * downloads the event again.
     */
    private void performNewPlayWithCache(String json, final File cacheTsFile, final int seekSec,
                                         final int playTag, final int currentTimeInSecond, final int channel,
                                         final CloudEventProperty cloudEvent, final CloudEventProperty cloudEventNext) {
        try {
            if (DEBUG)
                SdkLog.debug(TAG, "[" + playTag + "]performNewPlay begin, cacheTsFile.path = " +
                        (cacheTsFile != null ? cacheTsFile.getAbsolutePath() : ""));
            CloudVideoEntity cacheVideoInfo = GsonProvider.getGson().fromJson(json, CloudVideoEntity
                    .class);
            if (cacheVideoInfo.getCacheStat().intValue() != CloudVideoCacheState.DONE.getState()) {
                if (cacheVideoInfo.getCacheStat().intValue() == CloudVideoCacheState.PRELOAD.getState()) {
                    if (DEBUG) SdkLog.debug(TAG, "[" + playTag + "]performNewPlay: cache PRELOAD, seekSec=" + seekSec);
                    if (seekSec == 0) {
                        playEvent(playTag, cacheTsFile.getAbsolutePath(), currentTimeInSecond, channel, seekSec);
                    }
                    downloadEventAndPlay(playTag, cloudEvent, cloudEventNext, cacheTsFile, currentTimeInSecond,
                            channel, true, seekSec);
                } else {
                    if (DEBUG) SdkLog.debug(TAG, "[" + playTag + "]performNewPlay: cache not completed");
                    downloadEventAndPlay(playTag, cloudEvent, cloudEventNext, cacheTsFile, currentTimeInSecond,
                            channel, false, seekSec);
                }
            } else {
                if (DEBUG) SdkLog.debug(TAG, "performNewPlay: play cache");
                playEvent(playTag,cacheTsFile.getAbsolutePath(), currentTimeInSecond, channel, seekSec);
                if (cloudEventNext != null) {
                    if (DEBUG) SdkLog.debug(TAG, "[" + playTag + "]downloadEvent: performPreDownloadEvent");

                    performPreDownloadEvent(cloudEventNext, channel);
                }
            }
        } catch (Exception e) {
            if (DEBUG) SdkLog.errorWithThrowable(TAG, "[" + playTag + "]performNewPlay: cache error!", e);
            downloadEventAndPlay(playTag,cloudEvent, cloudEventNext, cacheTsFile, currentTimeInSecond, channel, false, seekSec);
        }
    }

    /**
     * Fetches the next event's playlist and pre-downloads its first segment, unless its cache file
     * already exists. A fetch error, a not-found body or an invalid playlist is dropped without
     * notifying any listener.
     */
    private void performPreDownloadEvent(CloudEventProperty event, final int channel) {
        Camera camera = mMonitorDevice.getCamera(channel);
        final File cacheTsFile = LocalCacheManager.getCacheFile("ts",
                12, getDeviceKey(camera), camera.getPrefix() + event.getPath(),
                event.getDate(),
                CLOUD_VIDEO_TS);

        if (cacheTsFile.exists()) {
            return;
        }
        event.getUrl(new DataAvailableCallback() {
            @Override
            public void onDataAvailable(int rspCode, String data, String url, IOException e) {

                if (DEBUG) SdkLog.debug(TAG, "performPreDownloadEvent: d=" + data);

                if (TextUtils.isEmpty(data) || e != null || data.contains("\"error\":3102") || data.contains
                        ("object is not exists") || data.contains("NoSuchKey")) {
                    return;
                }

                if (!isValidM3U8(data.trim())) {
                    return;
                }
                SdkLog.debug(TAG, "call preDownloadEvent: "+cacheTsFile.getAbsolutePath());
                preDownloadEvent(data, cacheTsFile, new CloudVideoEntity());
            }
        });

    }

    /**
     * Starts the native player on the cache file for this play. The checks run twice. On the
     * caller's thread, passing them clears mIsFirstPlay so later calls from download callbacks
     * return. On the pool thread under mPlayerLock they run again, because a stop, pause or new
     * play may happen before the task runs.
     */
    private void playEvent(final int playTag,final String localFilePath, final int currentTime, final int channel, final int seekSec) {
        if (mIsStopped || mIsPaused || playTag != mPlayTag.get() || !mIsFirstPlay || mMonitorDevice == null) {
            if (mIsFirstPlay && playTag != mPlayTag.get()) {
                //  Play return
                SdkLog.warn(TAG, "[" + playTag + "]playEvent return1: mPlayTag=" + mPlayTag.get());
            }
            return;
        }

        mIsFirstPlay = false;

        ThreadUtils2.initExecutor();
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mPlayerLock.lock();

                    if (mIsStopped || mIsPaused || playTag != mPlayTag.get() || mMonitorDevice == null) {
                        SdkLog.warn(TAG, "[" + playTag + "]playEvent return2: mPlayTag=" + mPlayTag.get());
                        return;
                    }

                    mPlayStarted = true;
                    mPlayingDurationInSec = -1;
                    Camera camera = mMonitorDevice.getCamera(channel);
                    if (camera != null) {
                        // Registered before playerStartPlay so progress from the new player
                        // reaches onProgress.
                        DMPConnectorV2.getInstance().setPlayProgressListener(DMPCloudPlayer.this);
                        SdkLog.info(TAG, "[" + playTag + "]playerStartPlay");
                        // currentTime here is the length to play: the event duration, less any
                        // seconds downloadEvent skipped.
                        playHandle = DMPConnectorV2.getInstance().playerStartPlay(playTag,
                                getDeviceKey(camera), localFilePath, currentTime, channel);// 开始播放
                        // A 0 handle means the start failed; -140 is reported and no seek or mode
                        // is applied.
                        if (playHandle == 0) {
                            if (mOnPlayStateListener != null) {
                                mOnPlayStateListener.onItemResult(mMonitorDevice, -140,
                                        channel);
                            }
                            return;
                        }

                        // seekSec is relative to the start of the cache file, so after a skip in
                        // downloadEvent it is only the remainder.
                        if (seekSec != 0) {
                            DMPConnectorV2.getInstance().playerSeekFile(seekSec);
                        }
                        // A replay mode set before this player existed takes effect here.
                        DMPConnectorV2.getInstance().playerChangeReplayMode(playHandle, mCurrentReplayMode,
                                mCurrentReplayMagnification);
                        DMPConnectorV2.getInstance().playerSetChannelCount(mMonitorDevice.getChannelCount());
                    }
                } finally {
                    mPlayerLock.unlock();
                }
            }
        });
    }

    @Override
    public int getType() {
        return 3;
    }

    /**
     * After the superclass accepts the start, reads event, next event, offset and channel from the
     * properties and begins a play under the current tag. Throws IllegalStateException when no
     * event is set.
     */
    @Override
    public boolean start() {
        boolean result = super.start();
        if (result) {
            CloudEventProperty event = (CloudEventProperty) mPropertyValue.get(PROP_CLOUD_EVENT);
            CloudEventProperty nextEvent = (CloudEventProperty) mPropertyValue.get(PROP_CLOUD_EVENT_NEXT);
            int seekSec = (Integer) mPropertyValue.get(PROP_CLOUD_EVENT_PROGRESS);
            if (event == null) {
                throw new IllegalStateException("Which event you want to play? See the property of PROP_CLOUD_EVENT.");
            }
            // Reset so this play's first playEvent call can start the player.
            mIsFirstPlay = true;
            // Progress starts from the event start time; downloadEvent moves it forward when it
            // skips seconds.
            mPlayTimeInSec = event.getStartTime();
            int channel = (Integer) mPropertyValue.get("PROP_CHANNEL");
            Camera camera = mMonitorDevice.getCamera(channel);
            if (mJARenderHelper != null) {
                mJARenderHelper.selectScreen(channel);
            }
            // The tag is read, not incremented; only stop() advances it.
            performNewPlay(mPlayTag.get(), event, nextEvent, camera, event.getDuration(), channel, seekSec);
        }
        return result;
    }

    /**
     * Recording here goes straight to the native recorder through doStartRecording.
     */
    @Override
    public void startRecording(String filePath, final int channel) {
        doStartRecording(filePath, channel);

    }

    /**
     * Native progress callback. A repeated value for the same second is dropped on the calling
     * thread. The rest runs on the render thread: the first report after a start dismisses the
     * loading view and signals the first frame, negative values report -70, and positive ones
     * report the absolute range. With mPlayTimeInSec 1000, currentTime 15 and duration 60, the
     * frame listener gets 1015 and 1060.
     */
    @Override
    public void onProgress(final int currentTime, final int duration) {
        if (mIsStopped || mIsPaused) {
            return;
        }
        if (currentTime == mPlayingDurationInSec) {
            return;
        }

        // Computed before the field is overwritten, then captured for the render task.
        boolean firstMessage = (mPlayingDurationInSec == -1);
        mPlayingDurationInSec = currentTime;

        if (getDefaultRenderer() == null) {
            return;
        }
        getDefaultRenderer().runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because a stop or pause may happen before the render task runs.
                if (mIsStopped || mIsPaused) {
                    return;
                }
                int absoluteCurrentTime = mPlayTimeInSec + currentTime;
                int channel = (Integer) mPropertyValue.get("PROP_CHANNEL");
                if (duration < 0 || currentTime < 0) {
                    if (mOnPlayStateListener != null) {
                        mOnPlayStateListener.onItemResult(mMonitorDevice, -70, channel);
                    }
                    return;
                }

                if (firstMessage) {
                    if (mJARenderHelper != null) {
                        mJARenderHelper.dismissLoading(channel);
                    }
                    if (mOnRenderedFirstFrameListener != null) {
                        mOnRenderedFirstFrameListener.onItemProgress(mMonitorDevice, channel, 1);
                    }
                }

                // Second 0 is not sent to the frame listener.
                if (mPlayingDurationInSec > 0 && mFrameResultListener != null) {
                    mFrameResultListener.onFrameRange(absoluteCurrentTime, mPlayTimeInSec + duration, channel);
                    //  进度、总时长、频道
                }
            }
        });

    }


    /**
     * Pauses the native player only when the superclass accepted the pause; resume below does the
     * same for resuming.
     */
    @Override
    public boolean pause() {
        boolean result = super.pause();
        if(result){
            DMPConnectorV2.getInstance().playerPausePlay(playHandle);
        }
        return result;
    }



    @Override
    public boolean resume() {
        boolean result = super.resume();
        if(result){
            DMPConnectorV2.getInstance().playerResumePlay(playHandle);
        }
        return result;
    }


    /**
     * Returns false if the channel has no recording. A screen recording is stopped through the
     * render helper. A native one stops on the current handle and posts the file path: to
     * onTextReceived when the user stopped it on a stopped player, to onStateChanged otherwise.
     * Either way the channel's total and path are removed, so a second call returns false.
     */
    @Override
    public boolean stopRecording(int channel, boolean fromUser) {
        String recordFile = mRecordFiles.get(channel);
        if (recordFile == null) {
            return false;
        }

        if (mUseRecordScreen) {//录屏
            mUseRecordScreen = false;
            mJARenderHelper.stopRecord(fromUser);
        } else {
            DMPConnectorV2.getInstance().playerStopRecord(playHandle);
            ThreadUtils2.post(() -> {
                if (mRecordCallback != null) {
                    if (fromUser && mIsStopped) {
                        mRecordCallback.onTextReceived(recordFile);
                    } else {
                        mRecordCallback.onStateChanged(recordFile, fromUser);
                    }
                }
            });
        }

        mTotalRecordDurations.delete(channel);
        mRecordFiles.remove(channel);

        return true;
    }

    /**
     * Seeks to the event's own start time, which the three-argument overload turns into offset 0.
     */
    @Override
    public void seekTo(RecordItem event, int channel) {
        seekTo(event, channel, event != null ? event.getStartTime() : 0);
    }

    /**
     * Turns an absolute time into an offset inside the event. Start 1000, end 1060 and time 1030
     * give 30; any time outside the event gives 0.
     */
    @Override
    public void seekTo(RecordItem event, int channel, final int currentTimeInSecond) {
        int seekSec;
        if (currentTimeInSecond >= event.getStartTime() && currentTimeInSecond <= event.getEndTime()) {
            //  Normal seek
            seekSec = currentTimeInSecond - event.getStartTime();
        } else {
            //  Is Out seek
            seekSec = 0;
        }

        seekWithOffset(channel, event, null, seekSec, Integer.MAX_VALUE);
    }

    /**
     * currentIndex is used as the channel. After the superclass seek, it writes event, next event
     * (found with getNextEvent when none is given), offset clamped at 0, channel and record type
     * in one commit. An IllegalStateException from this update is logged and not rethrown.
     */
    public void seekWithOffset(int currentIndex, RecordItem recordItem, RecordItem nextRecordItem, int toSec, int recordType) {
        super.seekTo(recordItem, currentIndex, toSec);

        try {
            RecordItem nextEvent = nextRecordItem == null ? getNextEvent(recordItem) : nextRecordItem;

            getProperty()
                    .put(PROP_CLOUD_EVENT, recordItem).put(PROP_CLOUD_EVENT_NEXT, nextEvent)
                    .put(PROP_CLOUD_EVENT_PROGRESS, Math.max(0, toSec)).put("PROP_CHANNEL", currentIndex)
                    .put("PROP_PLAYBACK_REC_TYPE", recordType).commit();//重新设置多个属性
        } catch (IllegalStateException ex) {
            SdkLog.errorWithThrowable(TAG, "startPlayback error!", ex);
        }
    }

    /**
     * The cloud handlers remove the event, channel and progress keys before the superclass sees
     * the map. The event is handled first, so its stopped-state check runs before the channel or
     * offset is stored. A handler that throws stops the ones after it.
     */
    @Override
    public void onPropertyChanged(Map<String, Object> properties) {
        handleCloudEvent(properties);
        handleCloudChannel(properties);
        handleChangePlaybackRecType(properties);
        handleCloudEventProgress(properties);

        super.onPropertyChanged(properties);
    }

    /**
     * When the superclass accepts the stop, increments mPlayTag first so pending callbacks of this
     * play are ignored. It then cancels both downloads, whose listeners can still run but find a
     * changed tag, and stops the native player.
     */
    @Override
    public boolean stop() {
        boolean result = super.stop();
        if (result) {
            SdkLog.info(TAG, "[" + mPlayTag.get() + "]CloudPlayer.stop");
            mPlayTag.incrementAndGet();
            int channel = (Integer) mPropertyValue.get("PROP_CHANNEL");
            if (mJARenderHelper != null) {
                mJARenderHelper.dismissLoading(channel);
            }

            if (mCurrentTSSource != null) {
                mCurrentTSSource.cancel();
                mCurrentTSSource = null;
            }
            if (mCurrentTSSourceNext != null) {
                mCurrentTSSourceNext.cancel();
                mCurrentTSSourceNext = null;
            }
            // playerStopPlay runs only if playEvent actually started the player. It runs on the
            // executor under the same lock as playerStartPlay, and stops this play's player: the
            // next play's start may take the lock first (the pool has two threads), find that
            // player still busy and start another (setting mPlayStarted again). A start still
            // under way here ends with this play's player in playHandle.
            if (mPlayStarted) {
                mPlayStarted = false;
                final long stoppedHandle = playHandle;
                ThreadUtils2.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mPlayerLock.lock();
                            DMPConnectorV2.getInstance().playerStopPlay(mPlayStarted ? stoppedHandle : playHandle);// 停止播放
                        } finally {
                            mPlayerLock.unlock();
                        }
                    }
                });
            }
        }
        return result;
    }

    /**
     * Returns early when shouldRelease refuses. Otherwise it detaches this player from native
     * progress and from the device listener registered in the constructor before the superclass
     * release.
     */
    @Override
    public void release(boolean releaseGlRenderer) {
        if (!shouldRelease()) {
            //  Release before
            return;
        }

        DMPConnectorV2.getInstance().clearPlayProgressListener(this);
        if (mMonitorDevice != null) {
            mMonitorDevice.unregisterListener(mDeviceEventCallback);
        }
        super.release(releaseGlRenderer);
    }

    /**
     * False unless PROP_PLAYBACK_STATE is present and true; the constructor sets it to false.
     */
    @Override
    public boolean isPlayingEvent() {
        return getProperty() != null && getProperty().getProperty("PROP_PLAYBACK_STATE") != null && (Boolean) getProperty()
                .getProperty("PROP_PLAYBACK_STATE");
    }


    /**
     * Finds the record after event in the current channel's repository list. The stored index is
     * trusted only when the list holds that event at that position; otherwise the event is looked
     * up again by start time. For example, index 3 with a different item at position 3 and a
     * lookup giving index 5 returns the item at position 6. Returns null for a missing device,
     * repository, lookup or next item.
     */
    protected RecordItem getNextEvent(RecordItem event) {
        if (event == null)
            return null;
        if (mMonitorDevice == null)
            return null;

        Object value = mPropertyValue.get("PROP_CHANNEL");
        if (value == null)
            return null;

        int index = (Integer) value;

        // A negative channel is read as 0.
        Camera camera = mMonitorDevice.getCamera(Math.max(0, index));
        RecordRepository repo = camera.getRecordRepository();
        if (repo == null)
            return null;

        int position = event.getIndex();
        List<RecordItem> events = repo.getRecordList();
        if (events == null || events.isEmpty() || position >= events.size())
            return null;

        if (!event.equals(events.get(position))) {
            event = repo.find(event.getStartTime());
            if (event == null)
                return null;
        }

        position = event.getIndex() + 1;

        if (!events.isEmpty() && position < events.size()) {
            event = events.get(position);
            // The next item's index is set to its position, so a later call with it passes the
            // equality check directly.
            if (event != null && event.getIndex() != position) {
                //  Keep the stored index in line with the list position
                ((RecordInfo) event).setIndex(position);
            }

            return event;
        }

        return null;
    }

    /**
     * Accepts only a non-empty playlist of at least minLength characters that starts with the m3u8
     * header and ends with the end-list tag. Callers trim it first, so surrounding whitespace does
     * not fail the checks.
     */
    private boolean isValidM3U8(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }

        int minLength = 600;
        if (data.length() < minLength) {
            return false;
        }

        if (!data.startsWith(M3U8_HEAD) || !data.endsWith(M3U8_TAIL)) {
            return false;
        }

        return true;
    }

}
