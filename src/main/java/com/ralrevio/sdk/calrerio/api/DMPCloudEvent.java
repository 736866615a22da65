/*
 * Looks up cloud-stored recordings for a camera channel by first obtaining a list of per-channel
 * storage credentials from an STS strategy, then walking that list one entry at a time through a
 * CloudServiceAdapter chosen by each entry's storage platform. The credential list and its fetch
 * time are cached on the instance and shared by schedule loading, thumbnail URL signing and
 * content signing. While one fetch is running, split requests wait in a queue and are answered
 * with the same outcome. EventSearchSession runs a one-day search: days before today may be served
 * from an IRecordCacheStrategy, otherwise records stream into the session, are filtered and
 * collected, then reported through the session callback, and finished past days may be written
 * back to the cache.
 */
package com.ralrevio.sdk.calrerio.api;

import android.text.TextUtils;
import android.util.SparseArray;

import calrerio.adapter.CloudServiceAdapter;
import calrerio.adapter.DefaultCloudServiceAdapter;
import app.callback2.ResultCallback;
import cloudapi.CloudRecordApi;
import data.DataAvailableCallback;
import device.listener.CommandListener;
import app.calrerio.config.CalreRioConfig;
import core.CloudAdapterFactory;
import debug.DebugConfig;
import app.util.DateUtils;
import record.RecordListener;
import app.log.SdkLog;
import record.PlaybackSession;
import record.RecordItem;
import record.RecordRepository;
import record.RecordScheduleCallback;
import app.thread.pool.ThreadUtils2;

import com.ralrevio.sdk.base.device.event.base.AbsBaseSearchSession;
import com.ralrevio.sdk.base.device.event.base.PlaybackRecordEvent;
import com.ralrevio.sdk.base.pipe.DMPPipeManager;
import com.ralrevio.sdk.base.pipe.ITimezonePipe;
import com.ralrevio.sdk.base.pojo.RecordInfo;
import com.ralrevio.sdk.calrerio.api.strategy.IRecordCacheStrategy;
import com.ralrevio.sdk.calrerio.api.strategy.IStsCacheStrategy;
import com.ralrevio.sdk.calrerio.internal.pojo.CalreRioInfo;
import com.ralrevio.sdk.calrerio.internal.pojo.DMPCloudSignResult;
import com.ralrevio.sdk.calrerio.internal.pojo.DMPInternalStsList;
import com.ralrevio.sdk.calrerio.internal.pojo.DMPStsChannelInfo;
import com.ralrevio.sdk.common.utils.Interval;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DMPCloudEvent extends PlaybackRecordEvent implements CloudRecordApi {
    private static final String TAG = "CloudProc";

    /**
     * Adapters keyed by storage platform type, shared by every instance and filled lazily by
     * getCloudAdapter under the class lock.
     */
    private static SparseArray<CloudServiceAdapter> sAdapterArray;
    /**
     * Callers that asked for credentials through the split path while a fetch was already running;
     * handleWaitingTokenListener drains it once that fetch answers.
     */
    private ConcurrentLinkedQueue<ResultCallback<Integer, List<DMPStsChannelInfo>>> mWaitTokenListenerQueue;
    /**
     * Wall-clock millis of the last fetch that returned code 1 with a non-null result, even when
     * its list was empty; isTokenExpired uses it for the five-minute grace.
     */
    private long mTokenCacheTimestamp;
    /**
     * Either null or the last non-empty credential list, since an empty result never replaces it;
     * non-null here therefore means at least one entry, which the index-0 walks rely on.
     */
    private List<DMPStsChannelInfo> mCacheTokens;
    private final String CLOUD_VIDEO_LIST = "cloud_video_list";
    /**
     * Set while an STS fetch is outstanding and cleared in its callback or when no strategy
     * exists; a second caller arriving meanwhile is queued only on the split path.
     */
    private boolean mIsGettingToken = false;
    /**
     * Local midnight of the day the first instance was built, in epoch seconds; computed once and
     * never refreshed, so later before-today checks keep measuring against that day.
     */
    private static int sTodayZeroTimeInSec;
    private static SimpleDateFormat sSdfUTCFormat;


    /**
     * Passing false makes record searches use processRecordCommand instead of processM3u8List; the
     * no-argument form passes true.
     */
    public DMPCloudEvent(boolean retrieveM3u8List) {
        super();
        initTodayTime();
        this.mRetrieveM3u8List = retrieveM3u8List;
        mWaitTokenListenerQueue = new ConcurrentLinkedQueue<>();
    }

    public DMPCloudEvent() {
        this(true);
    }

    /**
     * Non-split form: if a fetch is already running, the listener is neither queued nor called.
     */
    private void getStsToken(ResultCallback<Integer, List<DMPStsChannelInfo>> listener) {
        getStsToken(false, listener);
    }

    /**
     * False when no record cache strategy is configured, so both reading and writing the record
     * cache are skipped.
     */
    private boolean enableCacheStrategy() {
        IRecordCacheStrategy cacheStrategy = getRecordCacheStrategy();
        if (cacheStrategy != null) {
            return cacheStrategy.enableCacheStrategy();
        }
        return false;
    }

    /**
     * Keeps one adapter per platform type: the factory is asked with the type as a decimal string,
     * and when it has none a DefaultCloudServiceAdapter is created and cached too, so the factory
     * is consulted at most once per type.
     */
    private static synchronized CloudServiceAdapter getCloudAdapter(int cloudType) {
        if (DebugConfig.isDebug()) {
            SdkLog.debug(TAG, "getCloudAdapter: " + cloudType);
        }
        if (sAdapterArray == null) {
            sAdapterArray = new SparseArray<>();
        }
        CloudServiceAdapter result = sAdapterArray.get(cloudType);
        if (result == null) {
            result = CloudAdapterFactory.getAdapter(cloudType + "");
            if (result == null) {
                result = new DefaultCloudServiceAdapter();
            }
            sAdapterArray.put(cloudType, result);
        }
        return result;
    }

    /**
     * 最长五分钟缓存的token
     */
    private boolean isTokenExpired() {
        // Reports expired when nothing is cached. With a cache, it stays valid while every entry's
        // expiry, in seconds scaled to millis, is in the future; once any entry has passed, the
        // list is still used until five minutes after the last fetch. Example: an expired entry
        // and a fetch 3 minutes ago gives false; 6 minutes ago gives true.
        boolean result = true;
        if (mCacheTokens != null) {
            boolean hasExpired = false;
            for (DMPStsChannelInfo chan : mCacheTokens) {
                long expiresTime = chan.getExpires() * 1000L;
                if (expiresTime < System.currentTimeMillis()) {
                    hasExpired = true;
                    break;
                }
            }
            if (hasExpired) {
                if (System.currentTimeMillis() - mTokenCacheTimestamp > 5 * 60 * 1000) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Answers -2 at once for a missing camera, an empty device key or a missing STS strategy.
     * Otherwise it starts the strategy lookup through ThreadUtils2.execute; code 1 with a
     * non-empty list replaces the cache, and the listener and then any queued waiters receive the
     * code and whatever list is cached afterwards, which may be an older list or null.
     */
    private void getStsToken(boolean isSplitRequest, ResultCallback<Integer, List<DMPStsChannelInfo>> listener) {
        if (mCamera == null) {
            if (listener != null) {
                listener.onResultBack(-2, null, null);
            }
            return;
        }
        if (TextUtils.isEmpty(getDeviceKey())) {
            if (listener != null) {
                listener.onResultBack(-2, null, null);
            }
            return;
        }
        if (!mIsGettingToken) {
            mIsGettingToken = true;
            int channelNo = mCamera.getChannelNo();
            IStsCacheStrategy stsCacheStrategy = getStsCacheStrategy();
            if (stsCacheStrategy != null) {
                ThreadUtils2.initExecutor();
                ThreadUtils2.execute(() -> stsCacheStrategy.getStsInfo(getDeviceKey(), channelNo, null, new ResultCallback<Integer, DMPInternalStsList>() {
                    @Override
                    public void onResultBack(Integer code, DMPInternalStsList result, IOException exception) {
                        // Cleared before notifying, so a listener that asks again starts a new
                        // fetch instead of being queued or dropped.
                        mIsGettingToken = false;
                        if (1 == code && result != null) {
                            if (result.getList() != null && !result.getList().isEmpty()) {
                                mCacheTokens = result.getList();
                            }
                            mTokenCacheTimestamp = System.currentTimeMillis();
                        }
                        if (listener != null) {
                            listener.onResultBack(code, mCacheTokens, null);
                        }
                        // Waiters receive the fetch's exception, whereas the direct listener above
                        // receives null for it.
                        handleWaitingTokenListener(code, mCacheTokens, exception);
                    }
                }));
            } else {
                mIsGettingToken = false;
                if (listener != null) {
                    listener.onResultBack(-2, null, null);
                }
            }
        } else {
            // Only split requests wait for the running fetch; others return without any callback.
            if (isSplitRequest) {
                try {
                    mWaitTokenListenerQueue.offer(listener);
                } catch (Exception e) {
                    if (DebugConfig.isDebug()) {
                        SdkLog.errorWithThrowable(TAG, "offer wait queue error", e);
                    }
                }
            }
        }
    }

    /**
     * Walks the credential list recursively: each entry's adapter processes the schedule command,
     * and its result, whatever the status or error code, advances to the next index. After the
     * last entry the schedule is marked loaded and callback gets 0 through ThreadUtils2.post.
     * Entries on platform 1 advance through postDelayed with 5 instead of directly. tokens must be
     * non-empty, because index 0 is read unconditionally.
     */
    private void requestRecordScheduleViaTokens(List<DMPStsChannelInfo> tokens, int index, RecordListener recordListener, RecordScheduleCallback callback) {
        DMPStsChannelInfo chan = tokens.get(index);
        CloudServiceAdapter cloudServiceAdapter = getCloudAdapter(chan.getStoragePlatform());
        cloudServiceAdapter.processCommand(chan, getDeviceKey(), recordListener, new CommandListener() {
            @Override
            public void onCommandResult(String connectKey, int status, int errorCode) {
                if (index == tokens.size() - 1) {
                    mIsRecordScheduleLoaded = true;
                    ThreadUtils2.post(() -> {
                        if (callback != null) {
                            callback.onResult(mCamera, 0);
                        }
                    });
                } else {
                    if (chan.getStoragePlatform() == 1) {
                        ThreadUtils2.postDelayed(() -> {
                            requestRecordScheduleViaTokens(tokens, index + 1, recordListener, callback);
                        }, 5);
                    } else {
                        requestRecordScheduleViaTokens(tokens, index + 1, recordListener, callback);
                    }
                }
            }
        });
    }

    /**
     * Drains every queued waiter with one outcome; each call is guarded separately so one throwing
     * listener does not stop the rest, and poll returning null ends the loop.
     */
    private void handleWaitingTokenListener(Integer code, List<DMPStsChannelInfo> result, IOException exception) {
        if (mWaitTokenListenerQueue != null) {
            if (!mWaitTokenListenerQueue.isEmpty()) {
                ResultCallback<Integer, List<DMPStsChannelInfo>> listener;
                try {
                    do {
                        listener = mWaitTokenListenerQueue.poll();
                        if (listener == null) {
                            break;
                        }
                        try {
                            listener.onResultBack(code, result, exception);
                        } catch (Exception e) {
                            if (DebugConfig.isDebug()) {
                                SdkLog.errorWithThrowable(TAG, "wait queue callback error", e);
                            }
                        }
                    } while (true);
                } catch (Exception e) {
                    if (DebugConfig.isDebug()) {
                        SdkLog.errorWithThrowable(TAG, "wait queue poll error", e);
                    }
                }
            }
        }
    }

    /**
     * Delegates to the inherited three-argument overload with true as its first argument.
     */
    public int calcPlayDurationAndPlayTime(List<RecordItem> recordList, int position) {
        return calcPlayDurationAndPlayTime(true, recordList, position);
    }

    /**
     * Answers 0 through ThreadUtils2.post at once if the schedule is already loaded. Otherwise
     * schedule ranges arrive through recordListener and are appended to mRecordScheduleList; with
     * expired credentials a split fetch runs first and a null list answers 2, while a valid cache
     * is walked on the executor.
     */
    @Override
    public void loadRecordSchedule(RecordScheduleCallback callback) {
        if (mIsRecordScheduleLoaded) {
            ThreadUtils2.post(() -> {
                if (callback != null) {
                    callback.onResult(mCamera, 0);
                }
            });
            return;
        }
        RecordListener recordListener = new RecordListener() {
            @Override
            public boolean onRecordAvailable(int type, int count, String channelName, String path, int cloudType, String token, int startTime, int endTime, String deviceStartTime, boolean isClosed, String deviceEndTime) {
                return false;
            }

            @Override
            public boolean onRecordAvailable(int startTime, int endTime, int humanoidType, int recordType, int cloudType, boolean isClosed) {
                // The closing signal adds nothing; only open ranges are stored.
                if (isClosed) {
                    return false;
                }
                if (mRecordScheduleList == null) {
                    mRecordScheduleList = new ArrayList<>();
                }
                // The offset is looked up lazily, and a stored value of 0 triggers the lookup
                // again for the next range.
                if (mTimeZoneOffset == 0) {
                    mTimeZoneOffset = DMPPipeManager.get(ITimezonePipe.class).getOffset(getCamera().getDeviceInfo());
                }
                // Ranges are shifted back by the offset: with an offset of 28800, a range
                // 30000..30600 is stored as 1200..1800.
                RecordInfo recordInfo = new RecordInfo(new Interval(startTime - mTimeZoneOffset, endTime - mTimeZoneOffset), 0);
                mRecordScheduleList.add(recordInfo);
                return false;
            }
        };

        if (isTokenExpired()) {
            getStsToken(true, new ResultCallback<Integer, List<DMPStsChannelInfo>>() {
                @Override
                public void onResultBack(Integer code, List<DMPStsChannelInfo> result, IOException exception) {
                    if (result != null) {
                        requestRecordScheduleViaTokens(result, 0, recordListener, callback);
                    } else {
                        if (DebugConfig.isDebug()) {
                            SdkLog.error(TAG, "getStsToken 2 loadRecordSchedule: token is null");
                        }
                        ThreadUtils2.post(() -> {
                            if (callback != null) {
                                callback.onResult(mCamera, 2);
                            }
                        });
                    }
                }
            });
        } else {
            ThreadUtils2.initExecutor();
            ThreadUtils2.execute(new Runnable() {
                @Override
                public void run() {
                    // mCacheTokens is non-null here, since isTokenExpired reports true whenever it
                    // is null.
                    requestRecordScheduleViaTokens(mCacheTokens, 0, recordListener, callback);
                }
            });
        }
    }

    /**
     * Answers synchronously with a signed URL for the first cached credential that matches. With
     * expired credentials it starts a listener-less fetch and answers 0 with null data at once;
     * when no entry matches, callback is not called.
     */
    @Override
    public void getThumbnail(int cloudType, int storagePlatformId, String prefixStr, String bucketName, String key, DataAvailableCallback callback) {
        if (isTokenExpired()) {
            getStsToken(null);
            callback.onDataAvailable(0, null, null, null);
            return;
        }
        for (DMPStsChannelInfo chan : mCacheTokens) {
            // Without prefixStr, a storagePlatformId of -1 matches any prefix, otherwise the
            // prefix must equal the id as text (id 3 matches prefix "3"); with prefixStr the
            // prefix must equal it exactly. The platform must also equal cloudType and the bucket
            // must match ignoring case.
            boolean idOrUrlAvailable = (prefixStr == null ? ((-1 == storagePlatformId) || TextUtils.equals(chan.getPrefix(), storagePlatformId + "")) : TextUtils.equals(chan.getPrefix(), prefixStr));
            if (idOrUrlAvailable && cloudType == chan.getStoragePlatform() && bucketName != null && bucketName.equalsIgnoreCase(chan.getBucket())) {
                CloudServiceAdapter cloudServiceAdapter = getCloudAdapter(cloudType);
                callback.onDataAvailable(0, cloudServiceAdapter.getSignedUrl(chan, key), null, null);
                break;
            }
        }
    }

    /**
     * Same matching and answers as getThumbnail.
     */
    @Override
    public void getThumbnailSync(int cloudType, int storagePlatformId, String prefixStr, String bucketName, String key, DataAvailableCallback callback) {
        if (isTokenExpired()) {
            getStsToken(null);
            callback.onDataAvailable(0, null, null, null);
            return;
        }
        for (DMPStsChannelInfo chan : mCacheTokens) {
            boolean idOrUrlAvailable = (prefixStr == null ? ((-1 == storagePlatformId) || TextUtils.equals(chan.getPrefix(), storagePlatformId + "")) : TextUtils.equals(chan.getPrefix(), prefixStr));
            if (idOrUrlAvailable && cloudType == chan.getStoragePlatform() && bucketName != null && bucketName.equalsIgnoreCase(chan.getBucket())) {
                CloudServiceAdapter adapter = getCloudAdapter(cloudType);
                callback.onDataAvailable(0, adapter.getSignedUrl(chan, key), null, null);
                break;
            }
        }
    }

    /**
     * Signs content with the first credential that matches cloudType, bucket and the prefix rule
     * of getThumbnail. Cached credentials are used on the executor with code 0; expired ones are
     * fetched first, and a null list passes the code and exception to callback with no data. When
     * no entry matches, callback is never called.
     */
    @Override
    public void signContent(int cloudType, int tokenPrefix, String tokenPrefixStr, String bucket, String content, DataAvailableCallback callback) {
        ResultCallback<Integer, List<DMPStsChannelInfo>> listener = new ResultCallback<Integer, List<DMPStsChannelInfo>>() {
            @Override
            public void onResultBack(Integer code, List<DMPStsChannelInfo> result, IOException exception) {
                if (result != null) {
                    signViaNextToken(bucket, result);
                } else {
                    if (DebugConfig.isDebug()) {
                        SdkLog.error(TAG, "getStsToken 2 signContent: token is null");
                    }
                    callback.onDataAvailable(code, null, null, exception);
                }
            }

            private void signViaNextToken(String bucketName, List<DMPStsChannelInfo> tokens) {
                boolean idOrUrlAvailable;
                for (DMPStsChannelInfo chan : tokens) {
                    idOrUrlAvailable = (tokenPrefixStr == null ? ((-1 == tokenPrefix) || TextUtils.equals(chan.getPrefix(), tokenPrefix + "")) : TextUtils.equals(chan.getPrefix(), tokenPrefixStr));
                    if (idOrUrlAvailable && cloudType == chan.getStoragePlatform() && bucketName != null && bucketName.equalsIgnoreCase(chan.getBucket())) {
                        CloudServiceAdapter adapter = getCloudAdapter(cloudType);
                        // The leading flag is true only for a device version above 1, and 300 is
                        // passed as a fixed value.
                        adapter.signUrl(mCamera.getDeviceInfo().getVersion() > 1, chan, content, 300, new ResultCallback<Integer, DMPCloudSignResult>() {
                            @Override
                            public void onResultBack(Integer code, DMPCloudSignResult result, IOException e) {
                                // Assumes the adapter always supplies a non-null result, since it
                                // is read without a check.
                                callback.onDataAvailable(code, result.getSignedResult(), result.getSplicingResult(), e);
                            }
                        });
                        // Stops after the first match, so later matching entries are never tried.
                        break;
                    }
                }
            }
        };

        if (isTokenExpired()) {
            // This goes through the split path, so if a fetch is already running, the listener
            // is queued and answered when it finishes.
            getStsToken(true, listener);
        } else {
            ThreadUtils2.initExecutor();
            ThreadUtils2.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onResultBack(0, mCacheTokens, null);
                }
            });
        }
    }

    @Override
    protected void splitAndConvertTimeZone(List<RecordItem> recordList) {
        super.splitAndConvertTimeZone(recordList);
    }

    protected IRecordCacheStrategy getRecordCacheStrategy() {
        return CalreRioConfig.getInstance().getRecordStrategy();
    }

    /**
     * The CalreRioConfig's own STS strategy is used when enabled, otherwise the user-supplied one;
     * either may be null, which getStsToken answers with -2.
     */
    protected IStsCacheStrategy getStsCacheStrategy() {
        if (CalreRioConfig.getInstance().isEnabled()) {
            return CalreRioConfig.getInstance().getStsStrategy();
        } else {
            return CalreRioConfig.getInstance().getUserStsStrategy();
        }
    }

    /**
     * Key sent with every STS and adapter call: the configured app name when enabled, else the
     * camera's device id; an empty result makes getStsToken answer -2.
     */
    private String getDeviceKey() {
        if (CalreRioConfig.getInstance().isEnabled()) {
            return CalreRioConfig.getInstance().getAppName();
        } else if (mCamera != null) {
            return mCamera.getDeviceId();
        }
        return "";
    }

    @Override
    protected List<RecordItem> createDeviceLocalTimeRecord(List<RecordItem> ldList) {
        // The returned list holds the same instances. CalreRioInfo entries are modified in
        // place, and other items pass through unchanged.
        List<RecordItem> result = new ArrayList<>(ldList.size());
        for (RecordItem tmpList : ldList) {
            result.add(createDeviceLocalTimeRecord(tmpList));
        }
        return result;
    }

    @Override
    protected RecordItem createDeviceLocalTimeRecord(RecordItem record) {
        // Only CalreRioInfo carries the offset; it is changed in place and the same object is
        // returned.
        if (record instanceof CalreRioInfo) {
            ((CalreRioInfo) record).setTimeZoneOffset(mTimeZoneOffset);
        }
        return record;
    }

    /**
     * Stores local midnight of the current day in epoch seconds; milliseconds are left from the
     * current time but dropped by the division. The body runs only while the stored value is still
     * 0.
     */
    private static void initTodayTime() {
        if (sTodayZeroTimeInSec == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0); //小时
            calendar.set(Calendar.MINUTE, 0); //分
            calendar.set(Calendar.SECOND, 0); //秒
            sTodayZeroTimeInSec = (int) (calendar.getTimeInMillis() / 1000);

            sSdfUTCFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        }
    }

    /**
     * Returns item when it equals the repository entry at its own index, otherwise the repository
     * entry with the same start time. Null comes back when item, repository or list is missing,
     * the list is empty, the index is past its end, or no entry has that start time.
     */
    @Override
    public RecordItem getModifyIndexEvent(RecordItem item) {
        if (item == null)
            return null;

        final RecordRepository modifyIndexList = mCamera.getRecordRepository();
        if (modifyIndexList == null)
            return null;

        final int index = item.getIndex();
        List<RecordItem> recordList = modifyIndexList.getRecordList();
        if (recordList == null || recordList.isEmpty() || index >= recordList.size())
            return null;
        final RecordItem target = recordList.get(index);
        if (!item.equals(target)) {
            item = modifyIndexList.find(item.getStartTime());
            if (item == null)
                return null;
        }
        final int correctIndex = item.getIndex();
        if (recordList.isEmpty() || index >= recordList.size())
            return null;
        if (correctIndex != index) {
            ((RecordInfo) item).setIndex(correctIndex);
        }
        return item;
    }

    /**
     * Rebuilds the record map and replaces mSession with a new session on each call.
     */
    @Override
    public PlaybackSession newSession() {
        initRecordMap();
        mSession = new EventSearchSession(this);
        return mSession;
    }

    /**
     * Searches one day chosen by from(); to() is ignored. The session receives records as the
     * adapter's RecordListener, so onRecordAvailable with isClosed true finishes a network search,
     * while getRecordListFromCache finishes a cached one.
     */
    public class EventSearchSession extends AbsBaseSearchSession implements RecordListener {

        /**
         * Formats the search day as yyyyMMdd in GMT, not local time.
         */
        private DateFormat mSessionDataFormat;
        /**
         * Day range passed to the cache strategy and isInCloudDay; stays 0 unless cloudDay() is
         * called.
         */
        private int cloudDay = 0;
        /**
         * Start time given to from(), in epoch seconds.
         */
        private int searchDayTimeInSec;

        /**
         * Serves the day from the record cache when a strategy is enabled and the day is within
         * cloudDay. Cached entries are bound to this event, filtered by isValidRecord and
         * isOutOfDate, and deduplicated by start time, keeping the first; then the session closes
         * and the callback is posted with 1 when nothing survived, else 0. Returns true whenever
         * the cache gave a non-empty list, even if every entry was filtered out.
         */
        private boolean getRecordListFromCache(String sessionDate) {
            boolean result = false;
            if (!enableCacheStrategy()) {
                return result;
            }
            if (!isInCloudDay(searchDayTimeInSec, cloudDay)) {
                return result;
            }
            IRecordCacheStrategy cacheStrategy = getRecordCacheStrategy();
            if (cacheStrategy != null) {
                try {
                    List<CalreRioInfo> list = cacheStrategy.getRecordListFromCache(getDeviceKey(), mCamera.getChannelNo(), sessionDate, searchDayTimeInSec, cloudDay);
                    if (list != null && !list.isEmpty()) {
                        Set<String> duplicateSet = new HashSet<>();
                        for (CalreRioInfo recordInfo : list) {
                            recordInfo.bindOperator(DMPCloudEvent.this);
                            int startTime = recordInfo.getStartTime();
                            int endTime = recordInfo.getEndTime();
                            // The entry's token prefix serves as the retention day count here.
                            boolean outOfDate = isOutOfDate(startTime, recordInfo.getTokenPrefix());
                            if (isValidRecord(startTime, endTime) && !outOfDate) {
                                String refStartTime = startTime + "";
                                // Two entries both starting at 1000 keep only the first one seen.
                                if (duplicateSet.contains(refStartTime)) {
                                    if (DebugConfig.isDebug()) {
                                        SdkLog.debug(TAG, "getRecordListFromCache skip same " + startTime);
                                    }
                                    continue;
                                }
                                duplicateSet.add(refStartTime);
                                Interval interval = new Interval(startTime, endTime);
                                markIntervalTime(interval);
                                mRecordList.add(recordInfo);
                            }
                        }
                        duplicateSet.clear();
                        mIsClosed = true;
                        mSession = null;
                        putEvent();
                        result = true;
                        ThreadUtils2.post(() -> {
                            if (mCallback != null) {
                                mCallback.onResult(mCamera, mRecordList.isEmpty() ? 1 : 0);
                            }
                        });
                    }
                } catch (Exception e) {
                    if (DebugConfig.isDebug()) {
                        SdkLog.errorWithThrowable(TAG, "getRecordListFromCache error", e);
                    }
                }
            }
            return result;
        }

        /**
         * Answers arriving after the session closed are ignored; a null list ends the search empty
         * through the closing signal.
         */
        private void getRecordList(String sessionDate) {
            getStsToken(true, new ResultCallback<Integer, List<DMPStsChannelInfo>>() {
                @Override
                public void onResultBack(Integer code, List<DMPStsChannelInfo> result, IOException exception) {
                    if (DebugConfig.isDebug()) {
                        SdkLog.debug(TAG, "getRecordLdList: closed = " + mIsClosed + ", date = " + sessionDate);
                    }
                    if (mIsClosed) {
                        return;
                    }
                    if (result != null) {
                        getRecordViaTokens(result, 0, sessionDate);
                    } else {
                        if (DebugConfig.isDebug()) {
                            SdkLog.error(TAG, "getStsToken 2 getRecordList: token is null");
                        }
                        //空
                        onRecordAvailable(0, 0, null, null, 0, null, 0, 0, null, true, null);
                    }
                }
            });
        }

        /**
         * Visits credentials one at a time; each adapter reports its records to this session, and
         * its completion, regardless of status, moves to the next index. Completion of the last
         * entry writes the cache and then sends the closing signal; a closed session stops the
         * chain.
         */
        private void getRecordViaTokens(List<DMPStsChannelInfo> tokens, int index, String sessionDate) {
            if (DebugConfig.isDebug()) {
                SdkLog.debug(TAG, "getRecordViaTokens: size = " + tokens.size() + ", index = " + index + ", date = " + sessionDate);
            }
            CommandListener listener = (channelName, type, count) -> {
                if (DebugConfig.isDebug()) {
                    SdkLog.debug(TAG, "getRecordViaTokens: status = " + type + ", index = " + index + ", connectKey = " + channelName);
                    SdkLog.debug(TAG, "getRecordViaTokens: size = " + tokens.size() + ", index = " + index + ", closed = " + mIsClosed);
                }
                if (mIsClosed) {
                    return;
                }
                // 最后一个token 完成
                if (index == tokens.size() - 1) {
                    cacheRecordList(sessionDate);
                    onRecordAvailable(0, 0, null, null, 0, null, 0, 0, null, true, null);
                } else {
                    getRecordViaTokens(tokens, index + 1, sessionDate);
                }
            };
            DMPStsChannelInfo chan = tokens.get(index);
            CloudServiceAdapter adapter = getCloudAdapter(chan.getStoragePlatform());
            // mRetrieveM3u8List chooses between the m3u8 listing and the plain record command.
            if (mRetrieveM3u8List) {
                adapter.processM3u8List(chan, getDeviceKey(), sessionDate, null, null, this, listener);
            } else {
                adapter.processRecordCommand(chan, getDeviceKey(), sessionDate, this, listener);
            }
        }

        private void cacheRecordList(String sessionDate) {
            // 如果云录不是今天的数据才缓存
            if (searchDayTimeInSec < sTodayZeroTimeInSec && !mRecordList.isEmpty() && isInCloudDay(searchDayTimeInSec, cloudDay)) {
                List<CalreRioInfo> list = new ArrayList<>(mRecordList.size());
                for (RecordItem e : mRecordList) {
                    // The cast assumes every collected record is a CalreRioInfo, which holds
                    // for records added by addRecordSeg and by the cache path.
                    list.add((CalreRioInfo) e);
                }
                String data = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(list);
                if (enableCacheStrategy()) {
                    IRecordCacheStrategy cacheStrategy = getRecordCacheStrategy();
                    if (cacheStrategy != null) {
                        cacheStrategy.cacheRecordList(getDeviceKey(), mCamera.getChannelNo(), sessionDate, searchDayTimeInSec, cloudDay, data);
                    }
                }
            }
        }

        /**
         * An enabled strategy decides; otherwise the day count that DateUtils.daysFromToday gives
         * for dayOfTime must not exceed cloudDay, so with cloudDay 0 only a count of 0 or less
         * passes.
         */
        private boolean isInCloudDay(int dayOfTime, int cloudDay) {
            if (enableCacheStrategy()) {
                return getRecordCacheStrategy().isInCloudDay(dayOfTime, cloudDay);
            }
            Date date = new Date(dayOfTime * 1000L);
            int days = DateUtils.daysFromToday(date);
            return days <= cloudDay;
        }

        /**
         * A recordDays of 0 or less never expires. Otherwise the start time, less the zone's raw
         * offset (daylight saving ignored), must not be older than recordDays days. Example:
         * recordDays 7 puts the cutoff 604800 seconds before now; in a zone at +3600 a start
         * 604000 seconds ago counts as 607600 ago and is out of date.
         */
        private boolean isOutOfDate(int timeInSec, int recordDays) {
            return recordDays > 0 && timeInSec - TimeZone.getDefault().getRawOffset() / 1000L
                    < System.currentTimeMillis() / 1000L - recordDays * 24 * 60 * 60;
        }

        /**
         * Remembers the start as the search day; the inherited from also receives it.
         */
        @Override
        public PlaybackSession from(int startTime) {
            super.from(startTime);
            searchDayTimeInSec = startTime;
            return this;
        }

        /**
         * The end time is ignored; the day comes from from() alone.
         */
        @Override
        public PlaybackSession to(int endTime) {
            return this;
        }

        @Override
        public PlaybackSession cloudDay(int day) {
            cloudDay = day;
            return this;
        }

        private EventSearchSession(PlaybackRecordEvent operator) {
            super(operator);
            mSessionDataFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            mSessionDataFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }

        /**
         * Formats the day and, for days before the recorded local midnight, tries the cache first;
         * otherwise, or on a cache miss, it starts the network fetch. It returns 0 at once, with
         * results arriving later through the callback. Example: a day starting at local midnight
         * in a zone 8 hours east of GMT formats as the previous GMT day.
         */
        @Override
        protected int searchRecord(int startTime, int endTime, int deviceTimeInSec, CommandListener cloudListener) {
            String sessionDate = mSessionDataFormat.format(searchDayTimeInSec * 1000L);
            if (DebugConfig.isDebug()) {
                SdkLog.debug(TAG, "searchRecord: " + sessionDate);
            }
            if (searchDayTimeInSec < sTodayZeroTimeInSec) {
                if (DebugConfig.isDebug()) {
                    SdkLog.debug(TAG, "searchRecord: try get cache");
                }
                if (getRecordListFromCache(sessionDate)) {
                    if (DebugConfig.isDebug()) {
                        SdkLog.debug(TAG, "searchRecord: get cache success!");
                    }
                    return 0;
                }
            }
            getRecordList(sessionDate);
            return 0;
        }

        /**
         * Left empty; records are added through the private nine-argument overload.
         */
        @Override
        protected void addRecordSeg(Interval interval, String fileUrl, String tag, int writeType) {
        }

        /**
         * Accepts only segments shorter than one hour: 100..3699 passes, 100..3700 fails because
         * 3600 is not below 3600, and equal or reversed times fail.
         */
        @Override
        protected boolean isValidRecord(int startTime, int endTime) {
            return startTime < endTime && endTime - startTime < 3600;
        }

        /**
         * Schedule-style records are ignored by a search session.
         */
        @Override
        public boolean onRecordAvailable(int startTime, int endTime, int humanoidType, int recordType, int cloudType, boolean isClosed) {
            return false;
        }

        @Override
        protected void onSessionCanceled() {
        }

        /**
         * Once closed, further calls return false. The closing signal sorts by start time when
         * records exist, stores the finish time, closes, clears mSession, puts the event and posts
         * 1 for no records, else 0. Any other call adds the segment only if it is shorter than an
         * hour and not past retention, and returns true either way.
         */
        @Override
        public boolean onRecordAvailable(int startTime, int endTime, String deviceTimeStart, String deviceTimeEnd, int humanoidType, String fileName, int recordType, int storagePlatform, String storagePlatformUrl, boolean isClosed, String prefixUrl) {
            if (mIsClosed) {
                return false;
            }
            if (isClosed) {
                if (!mRecordList.isEmpty()) {
                    mPreviousSearchFinishTimeInMillis = System.currentTimeMillis();
                    Collections.sort(mRecordList, (o1, o2) -> Integer.compare(o1.getStartTime(), o2.getStartTime()));
                }
                mIsClosed = true;
                mSession = null;
                putEvent();
                ThreadUtils2.post(() -> {
                    if (mCallback != null) {
                        mCallback.onResult(mCamera, mRecordList.isEmpty() ? 1 : 0);
                    }
                });
                return true;
            }
            // storagePlatform is used as the retention day count here.
            boolean outOfDate = isOutOfDate(startTime, storagePlatform);
            if (DebugConfig.isDebug()) {
                SdkLog.debug(TAG, "onRecordAvailable: outOfDate: " + outOfDate);
            }
            boolean validRecord = this.isValidRecord(startTime, endTime);
            if (validRecord && !outOfDate) {
                Interval interval = new Interval(startTime, endTime);
                addRecordSeg(fileName, interval, humanoidType, recordType, storagePlatform, prefixUrl, storagePlatformUrl, deviceTimeStart, deviceTimeEnd);
                markIntervalTime(interval);
            }
            return true;
        }

        /**
         * Builds a CalreRioInfo whose start string is the file name, storing the platform as token
         * prefix, prefixUrl as prefix string and storagePlatformUrl as bucket; the humanoid flag
         * is set only when isHumanoidType agrees.
         */
        private void addRecordSeg(String startTimeStr, Interval interval, int humanoidType, int recordType, int tokenPrefix, String tokenPrefixStr, String tokenUrl, String deviceStartTime, String deviceEndTime) {
            CalreRioInfo recordInfo = new CalreRioInfo(startTimeStr, interval, humanoidType, recordType);
            recordInfo.bindOperator(DMPCloudEvent.this);
            recordInfo.setTokenPrefix(tokenPrefix);
            recordInfo.setLocalStartTime(deviceStartTime);
            recordInfo.setLocalEndTime(deviceEndTime);
            recordInfo.setBucket(tokenUrl);
            recordInfo.setTokenPrefixStr(tokenPrefixStr);
            if (isHumanoidType(humanoidType)) {
                recordInfo.setHumanoidType(true);
            }
            mRecordList.add(recordInfo);
            if (DebugConfig.isDebug()) {
                SdkLog.debug(TAG, "addRecordSeg: isNext " + recordInfo.getStartTime() + " " + recordInfo.getEndTime());
            }
        }


    }
}
