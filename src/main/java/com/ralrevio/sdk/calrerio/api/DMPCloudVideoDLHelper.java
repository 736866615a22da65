/*
 * Downloads a cloud-recorded video in two phases and reports combined progress to an
 * IDownloadLister. performDownload looks for a locally cached TS file: a cache whose stored state
 * is DONE goes straight to the native download, while a missing, incomplete or unreadable cache
 * makes the helper fetch the segment URL list and pull the segments into the cache file through
 * TsSegmentSource. When that source finishes, the cache path is handed to DMPCloudVideoManager,
 * whose native progress drives the rest of the reporting. Native calls, forwarded progress and
 * stops all run as posts on a handler over the supplied HandlerThread. Segment progress is scaled
 * by 0.8, and native progress is reported from 80% of total upward.
 */
package com.ralrevio.sdk.calrerio.api;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.ralrevio.sdk.calrerio.api.bean.CloudEventProperty;
import com.ralrevio.sdk.calrerio.internal.db.CloudVideoCacheState;
import com.ralrevio.sdk.calrerio.internal.db.entity.CloudVideoEntity;

import app.log.SdkLog;
import debug.DebugConfig;
import data.DataAvailableCallback;
import app.cache2.LocalCacheManager;
import app.callback.DataCallback;
import app.callback.Tracker;
import app.json.GsonProvider;
import download.HttpFileCache;
import download.TsSegmentSource;
import download.TsSource;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

public class DMPCloudVideoDLHelper implements DMPCloudVideoManager.OnPlayerListener {
    private static final String TAG = "DMPCloudVideoDLHelper";
    /**
     * Segment source of the most recent downloadEvent; release cancels it.
     */
    private TsSegmentSource mCurrentTSSource;
    /**
     * Runs on the supplied thread's looper, and every native call, forwarded progress report and
     * stop is posted here, so they execute one at a time in posting order.
     */
    private Handler downloadHandler;
    private DMPCloudVideoManager videoManager;
    private DMPCloudVideoManager.OnPlayerListener playerListener;
    /**
     * Sum of the weights of the segments finished so far; performDownload resets it to 0, and the
     * progress lambda adds the share of the segment in flight.
     */
    private float mTmpDownloadDur;
    private IDownloadLister lister;
    private HandlerThread handlerThread;
    private String deviceKey;
    private int currentChannel;
    /**
     * Cache category passed to LocalCacheManager.getCacheFile along with the device key, channel,
     * event path and date.
     */
    private final String CLOUD_VIDEO_TS = "cloud_video_ts";

    public DMPCloudVideoDLHelper(String deviceKey, int currentChannel, HandlerThread handlerThread) {
        // Forwards progress to the listener on the download thread and stops once complete
        playerListener = new DMPCloudVideoManager.OnPlayerListener() {
            @Override
            public int onProgressChanged(int current, int total, boolean force) {
                if (downloadHandler != null) {
                    downloadHandler.post(() -> {
                        if (lister != null) {
                            lister.onProgressChanged(current, total, force);
                        }
                        // A report at or past total, from either phase, makes the helper call
                        // stopDownload after the listener has seen that report.
                        if (current >= total) {
                            stopDownload();
                        }
                    });
                }
                return 0;
            }
        };
        this.deviceKey = deviceKey;
        this.currentChannel = currentChannel;
        this.handlerThread = handlerThread;
        // The HandlerThread must already be started, because getLooper returns null for a thread
        // that is not alive.
        downloadHandler = new Handler(handlerThread.getLooper());
        videoManager = new DMPCloudVideoManager();
    }

    private void downloadEvent(String tsUrls, final File cacheFile, final CloudVideoEntity
            cacheVideoInfo, final String storePath) {
        if (DebugConfig.isDebug())
            SdkLog.debug(TAG, "downloadEvent: ");
        // Skips the whole download when this cache path is the current key, which is the same key
        // that the load below registers through cancelKey.
        if (LocalCacheManager.isCurrentKey(cacheFile.getAbsolutePath())) {
            return;
        }
        cacheVideoInfo.setMediaCachePath(cacheFile.getAbsolutePath());
        JSONArray completeArray = null;
        // Empty or unparsable completed-segment JSON falls back to an empty array, so the source
        // then starts from index 0.
        if (!TextUtils.isEmpty(cacheVideoInfo.getCompleteTs())) {
            try {
                completeArray = new JSONArray(cacheVideoInfo.getCompleteTs());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (completeArray == null) {
            completeArray = new JSONArray();
        }
        final JSONArray writtenArray = completeArray;
        HttpFileCache cache = new HttpFileCache();
        // The last argument is the number of segments already listed as complete, so the source
        // skips past them.
        TsSegmentSource sourceV2 = new TsSegmentSource(cache, cacheFile, tsUrls, writtenArray.length());
        mCurrentTSSource = sourceV2;
        sourceV2.setListener(new TsSource.TsSourceListener() {
            @Override
            public void onFail(int errorCode) {
                if (lister != null) {
                    lister.onStatusChange(-2, "Download fail");
                }
                stopDownload();
            }

            @Override
            public void onNextSource(HttpFileCache.HttpSource source) {
                // Each finished segment refreshes the entity before it is logged as event 2003:
                // total duration, segment count (null counts as 0, so the first segment gives 1),
                // state AVAILABLE, its URL appended to the completed list, and the current file
                // size.
                cacheVideoInfo.setDuration((int) sourceV2.getTotalDuration());
                cacheVideoInfo.setM3u8ListCount((cacheVideoInfo.getM3u8ListCount() == null ? 0 : cacheVideoInfo.getM3u8ListCount().intValue()) + 1);
                cacheVideoInfo.setCacheStat(CloudVideoCacheState.AVAILABLE.getState());
                writtenArray.put(source.getUrl());
                cacheVideoInfo.setCompleteTs(writtenArray.toString());
                cacheVideoInfo.setCacheSize(cacheFile.length());
                Tracker.logEvent("dmp_sdk_cloud_record", 2003, cacheVideoInfo);
                // Later partial progress is measured from the end of the segments completed so
                // far.
                mTmpDownloadDur += source.getWeight();
                if (DebugConfig.isDebug())
                    SdkLog.debug(TAG, "downloadEvent: onNextSource " + mTmpDownloadDur);
            }

            @Override
            public void onDone() {
                cacheVideoInfo.setCacheStat(CloudVideoCacheState.DONE.getState());
                cacheVideoInfo.setCacheSize(cacheFile.length());
                Tracker.logEvent("dmp_sdk_cloud_record", 2003, cacheVideoInfo);
                if (DebugConfig.isDebug())
                    SdkLog.debug(TAG, "downloadEvent: onDone");
                // The native download gets the cache file path, not the URL list, with the
                // duration collected from the segments.
                downloadFile(cacheFile.getAbsolutePath(), storePath, cacheVideoInfo.getDuration());
            }
        });
        sourceV2.setProgressListener((duration, weight, cur, max) -> {
            try {
                // Example: cur 30 of max 60 with weight 10 gives 5; with 40 already accumulated,
                // the report is (40 + 5) * 0.8 = 36 against the entity's duration. Values of 1 or
                // less are not reported.
                float curPecent = cur * 1f / max * weight;
                if (curPecent > 1) {
                    int downloadPct = (int) ((mTmpDownloadDur + curPecent) * 0.8f);
                    if (playerListener != null) {
                        playerListener.onProgressChanged(downloadPct, cacheVideoInfo.getDuration(), false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Registers the cache path as the cancel key and loads the segment source into that file,
        // using the same 12 that was passed to getCacheFile.
        new LocalCacheManager.CacheManagerBuilder()
                .setProcessor(cache).cancelKey(cacheFile.getAbsolutePath()).build()
                .load(sourceV2, cacheFile.getAbsolutePath(), 12);
    }

    private void downloadFile(final String tsUrls, final String storePath, final int
            duration) {
        // Posting keeps this ordered after earlier progress posts and before any stopDownload
        // posted later.
        downloadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (DebugConfig.isDebug()) {
                    SdkLog.debug(TAG, " " + "begin videoManager download");
                }
                // Uses the seven-argument overload with cloud id, cut type, end time and begin
                // time all 0 and the duration as the third argument; a false return is reported as
                // status -2.
                if (!videoManager.download(tsUrls, storePath, duration,
                        0, 0, 0, 0)) {
                    if (lister != null) {
                        lister.onStatusChange(-2, "Download failed");
                    }
                    stopDownload();
                }
            }
        });
    }

    private void downloadFileUrl(final CloudEventProperty create, final File cacheFile, final String storePath) {
        create.getUrl(new DataAvailableCallback() {
            @Override
            public void onDataAvailable(int type, String tsUrls, String filekey, IOException ex) {
                // A null result, or a body containing any of the three error markers, counts as a
                // missing recording: status -1 and a stop, and no entity is created.
                if (tsUrls == null || tsUrls.contains("\"error\":3102") || tsUrls.contains("object is not exists") || tsUrls.contains("NoSuchKey")) {
                    if (lister != null) {
                        lister.onStatusChange(-1, "Video record file not exist");
                    }
                    stopDownload();
                    return;
                }
                // A fresh entity is built for each fetch, so the entity read from Tracker in
                // performDownload is not carried over.
                CloudVideoEntity cacheInfo = new CloudVideoEntity();
                downloadEvent(tsUrls, cacheFile, cacheInfo, storePath);
            }
        });
    }

    @Override
    public int onProgressChanged(int current, int total, boolean force) {
        if (lister != null) {
            lister.onProgressChanged(current, total, force);
        }
        return 0;
    }

    /**
     * Native progress reaches the listener only while the callback from setListener is attached,
     * and stopDownload clears it, so a later download reports native progress only if setListener
     * is called again after that stop has run.
     */
    public void performDownload(final CloudEventProperty create, final String storePath) {
        mTmpDownloadDur = 0;
        final File cacheTsFile = LocalCacheManager.getCacheFile("ts", 12, deviceKey, currentChannel + create.getPath(), create.getDate(), CLOUD_VIDEO_TS);
        if (cacheTsFile.exists()) {
            if (DebugConfig.isDebug())
                SdkLog.debug(TAG, "performDownload: ");
            // Asks Tracker, as event 2001, for the stored entity of this cache path. When the
            // status is not 1, nothing further happens and the listener gets no status.
            Tracker.logEventWithCallback("dmp_sdk_cloud_record", 2001, new DataCallback() {
                @Override
                public void onDataAvailable(int status, String result, IOException e) {
                    if (DebugConfig.isDebug())
                        SdkLog.debug(TAG, "onDataAvailable: " + status);
                    if (status == 1) {
                        try {
                            CloudVideoEntity cacheInfo = GsonProvider.getGson().fromJson(result, CloudVideoEntity.class);
                            // A DONE cache skips the segment phase; any other state, or an
                            // exception caught below (such as a null result or a null cacheStat),
                            // fetches the URL list again.
                            if (cacheInfo.getCacheStat().intValue() != CloudVideoCacheState.DONE.getState()) {
                                if (DebugConfig.isDebug())
                                    SdkLog.debug(TAG, "performNewPlay: cache not completed");
                                downloadFileUrl(create, cacheTsFile, storePath);
                            } else {
                                if (DebugConfig.isDebug())
                                    SdkLog.debug(TAG, "performNewPlay: play cache");
                                downloadFile(cacheTsFile.getAbsolutePath(), storePath, cacheInfo.getDuration());
                            }
                        } catch (Exception ex) {
                            if (DebugConfig.isDebug())
                                SdkLog.debug(TAG, "performNewPlay: cache error");
                            downloadFileUrl(create, cacheTsFile, storePath);
                        }
                    }
                }
            }, cacheTsFile.getAbsolutePath());
        } else {
            if (DebugConfig.isDebug())
                SdkLog.debug(TAG, "performNewPlay: cache not exist");
            // Logs the missing cache path as event 2002 before fetching.
            Tracker.logEvent("dmp_sdk_cloud_record", 2002, cacheTsFile.getAbsolutePath());
            downloadFileUrl(create, cacheTsFile, storePath);
        }

    }

    /**
     * Cancels only the segment source; a native download that has already started keeps running
     * until stopDownload.
     */
    public void release() {
        if (mCurrentTSSource != null) {
            mCurrentTSSource.cancel();
            mCurrentTSSource = null;
        }
    }

    public void setListener(IDownloadLister lister) {
        this.lister = lister;
        // Maps native progress into the last 20% of total. For example, total 100 and current 50
        // give prevPct 20, innerPct 80, curInnerPct 10 and a report of 90. At or past total,
        // values pass through unchanged, and playerListener then stops the download.
        videoManager.setOnPlayerPlayListener((int current, int total, boolean force) -> {
            if (current < total) {
                int prevPct = (int) (0.2f * total);
                int innerPct = total - prevPct;
                int curInnerPct = (int) ((1f * current / total) * prevPct);
                try {
                    if (playerListener != null) {
                        playerListener.onProgressChanged(innerPct + curInnerPct, total, force);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (playerListener != null) {
                    playerListener.onProgressChanged(current, total, force);
                }
            }
            return 0;
        });
    }

    /**
     * This helper uses status -1 when the recording does not exist and -2 when the segment or
     * native download fails.
     */
    public interface IDownloadLister {
        void onProgressChanged(int current, int total, boolean force);

        void onStatusChange(int status, String message);
    }

    public void stopDownload() {
        // Runs after work already queued on the download thread, and also detaches the native
        // progress callback.
        downloadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (videoManager != null) {
                    videoManager.stopDownload();
                    videoManager.setOnPlayerPlayListener(null);
                }
            }
        });
    }
}
