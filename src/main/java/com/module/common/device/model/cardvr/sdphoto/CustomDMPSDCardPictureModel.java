/*
 * Fetches snapshot pictures from a device's SD card for one channel and time range, writes each
 * picture to app storage, and keeps the resulting list in a static cache shared by every instance.
 * startLoad serves a complete cached list at once. Otherwise it stops snapshots on all channels,
 * records the key and listener, starts a snapshot and arms a timeout. Pictures come back through a
 * connector-wide callback, are saved one by one on a single background thread, and reach the
 * listener on the main thread.
 */
package com.module.common.device.model.cardvr.sdphoto;

import android.os.Handler;
import android.os.Looper;

import com.ralrevio.sdk.core.connect.DMPConnectorV2;
import com.ralrevio.sdk.jdmpdevice.snapshot.pojo.SnapShotPictureInfo;

import net.melsatia.DataSendCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.log.SdkLog;
import net.ixrino.ConnectivityMonitor;

import camera.CameraGroupBase;

/**
 * 加载SD卡的照片
 */
public class CustomDMPSDCardPictureModel {
    public static final String TAG = CustomDMPSDCardPictureModel.class.getSimpleName();
    private static final String FILE_EXT = ".jpg";
    /**
     * Pictures end up at <external files
     * dir>/dmpsdk/record/<deviceId>/<channel>/<start>-<end>.jpg.
     */
    private static final String DIR_NAME = File.separator + "dmpsdk" + File.separator + "record";
    /**
     * A list counts as complete when its size equals getCurrentPageTotalCount of its first entry;
     * startLoad serves only complete lists from the cache.
     */
    private static ConcurrentHashMap<String, CopyOnWriteArrayList<SnapShotPictureInfo>> cacheData =
            new ConcurrentHashMap<>();
    /**
     * Saves the pictures one after another, so they reach the listener in the order the device
     * sends them (the first one restarts the list).
     */
    private static final ExecutorService savingThread = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CameraGroupBase mDevice;
    private LoadSDCardPictureListener mLoadListener;
    private DataSendCallback mOnRecordSnapshotListener;
    /**
     * Volatile because startLoadFromRemote writes it on the caller's thread while the snapshot
     * callback reads it on the connector's thread.
     */
    private volatile String mCurrentLoadPageKey;
    /**
     * Only informs the listener and does not stop the channel's snapshot. The last picture, a new
     * startLoad or destory removes it.
     */
    private Runnable timeOutLoadRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLoadListener != null) {
                mLoadListener.onLoadTimeOut();
            }
        }
    };
    private SimpleDateFormat dateFormat;

    public CustomDMPSDCardPictureModel(CameraGroupBase device) {
        this(device, Integer.MAX_VALUE);
    }

    private CustomDMPSDCardPictureModel(CameraGroupBase device, int maxCount) {
        this.mDevice = device;
    }

    /**
     * 文件名字
     *
     * @param startTime 开始时间（单位：秒）
     * @param endTime   结束时间（单位：秒）
     */
    private static String getFileName(int startTime, int endTime) {
        return startTime + "-" + endTime + FILE_EXT;
    }

    private static String getFilePath(String deviceId, int channel, int startTime, int endTime) {

        return getRootPath() + File.separator + deviceId + File.separator + channel + File.separator
                + getFileName(startTime, endTime);
    }

    private String getKey(int channel, int startTime, int endTime) {
        // For device "abc", channel 1 and range 0 to 86399, the key is "abc-1-0-86399". The same
        // string becomes mCurrentLoadPageKey, under which the callback files its pictures.
        return mDevice.getDeviceId() + "-" + channel + "-" + startTime + "-" + endTime;
    }

    /**
     * 获取文件根目录
     */
    private static String getRootPath() {
        return ConnectivityMonitor.getInstance().getContext().getExternalFilesDir("").getAbsolutePath() + DIR_NAME;
    }

    private void initDateFormat() {
        if (dateFormat == null) {
            // Formatting with a date-only pattern and parsing the result back drops the time of
            // day, giving midnight GMT of the same day.
            dateFormat = new SimpleDateFormat("yy-MM-dd", Locale.ENGLISH);
            // 设置时区为 GMT
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
    }

    private void initRecordSnapshotListener() {
        // The null check keeps one registration per instance; destory clears the field, so a later
        // load registers again.
        if(mOnRecordSnapshotListener == null){
            // The listener is registered globally on DMPConnectorV2. The work moves to the saving
            // thread because it writes files.
            mOnRecordSnapshotListener = (deviceUUID, channel, startTime, endTime, buffer, snapCount, snapIndex) -> {
                // The key is read when the callback arrives, not when the saving task runs, so
                // queued pictures keep the key that was current on arrival even if startLoad
                // changes it in the meantime.
                final String pageKey = mCurrentLoadPageKey;
                savingThread.execute(new Runnable() {
                    @Override
                    public void run() {

                        SdkLog.info(
                                TAG, "on snap shot call Back the device Id:" + deviceUUID + " startTime:"
                                        + startTime + " endTime:" + endTime + " snapCount:" + snapCount + " snapIndex:" + snapIndex);

                        // The callback is connector-wide, so pictures for other devices are
                        // ignored.
                        if (deviceUUID.equals(mDevice.getDeviceId())) {
                            // A snapCount of zero is reported to the listener as an empty list.
                            if (snapCount > 0) {
                                SdkLog.info(TAG, "on sanp is currentDevice the buffer len is " + buffer.length);
                                String path = saveFile(deviceUUID, channel, startTime, startTime, buffer);
                                // saveFile returns null only when writing fails; the snapshot on
                                // that channel is then stopped, and this picture is neither cached
                                // nor reported.
                                if (path == null) {
                                    mDevice.getChannel(channel).stopSnapshot();
                                    return;
                                }
                                // The picture is filed under the startLoad key current when the
                                // callback arrived, not under a key derived from its channel and times.
                                CopyOnWriteArrayList<SnapShotPictureInfo> pictures = cacheData.get(pageKey);
                                // snapIndex 1 starts a fresh list and replaces any partial one
                                // under this key. With snapCount 3, index 1 creates and stores the
                                // list, and indexes 2 and 3 append to it. After index 3 the size
                                // matches the count, so later startLoad calls with this key are
                                // served from the cache.
                                if (pictures == null || snapIndex == 1) {
                                    pictures = new CopyOnWriteArrayList<SnapShotPictureInfo>();
                                }
                                SnapShotPictureInfo pictureInfo =
                                        new SnapShotPictureInfo(path, startTime, snapCount);

                                pictures.add(pictureInfo);

                                // The put happens only when the list is new. An already cached list
                                // was grown in place by the add above.
                                if (cacheData.get(pageKey) != pictures) {
                                    SdkLog.info(TAG, "put cache the key is " + pageKey);
                                    cacheData.put(pageKey, pictures);
                                }
                                // The last picture ends the load: the timeout is cancelled and the
                                // channel's snapshot is stopped.
                                if (snapIndex == snapCount) {
                                    mHandler.removeCallbacks(timeOutLoadRunnable);
                                    mDevice.getChannel(channel).stopSnapshot();
                                }

                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mLoadListener != null) {
                                            mLoadListener.onLoadSuccess(pictureInfo, snapIndex, snapCount);
                                        }
                                    }
                                });

                            } else {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mLoadListener != null) {
                                            mLoadListener.onLoadSuccessAllData(new ArrayList<SnapShotPictureInfo>());
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            };
            DMPConnectorV2.addOnRecordSnapshotListener(mOnRecordSnapshotListener);
        }
    }

    /**
     * 保存图片文件并返回其路径
     *
     * @param channel   通道
     * @param startTime 开始时间（单位：秒）
     * @param endTime   结束时间（单位：秒）
     */
    private static String saveFile(String deviceId, int channel, int startTime, int endTime, byte[] data) {
        File file = new File(getFilePath(deviceId, channel, startTime, endTime));

        SdkLog.info(TAG, "saveFile the path is " + file.getAbsolutePath());

        // An existing file is returned as it is, so a picture already on disk is not written
        // again.
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        file.getParentFile().mkdirs();

        try (FileOutputStream fos = new FileOutputStream(file)) {
            file.createNewFile();
            fos.write(data);
        } catch (IOException e) {
            SdkLog.info(TAG, "saveFile failed " + e.getMessage());
            // A partly written file is removed so that the exists check above cannot return it
            // later.
            file.delete();
            return null;
        }

        return file.getAbsolutePath();
    }

    private void startLoadFromRemote(int channel, int startTime, int endTime, String key, LoadSDCardPictureListener listener) {
        initRecordSnapshotListener();
        // Snapshots on all channels are stopped before the new one starts. The key and listener
        // are set before startSnapshot so that the first picture of this load is filed under the
        // new key.
        for (int i = 0; i < mDevice.getChannelCount(); i++) {
            mDevice.getChannel(i).stopSnapshot();
        }
        mCurrentLoadPageKey = key;
        mLoadListener = listener;
        mDevice.getChannel(channel).startSnapshot(startTime, endTime);
    }

    public void destory() {
        SdkLog.info(TAG, "destory");
        mHandler.removeCallbacks(timeOutLoadRunnable);
        for (int i = 0; i < mDevice.getChannelCount(); i++) {
            stopLoad(i);
        }

        // Only this instance's callback and timeout are dropped; the static cache and the saved
        // files remain.
        DMPConnectorV2.removeOnRecordSnapshotListener(mOnRecordSnapshotListener);
        mOnRecordSnapshotListener = null;
    }

    /**
     * 获取所给日期所在天的开始时间和结束时间（GMT，单位：秒）
     *
     * @param selectedDate 选择的日期
     */
    public int[] getSearchTimeInterval(Date selectedDate) {
        Date startDate = null;
        try {
            initDateFormat();

            String startDateString = dateFormat.format(selectedDate.getTime());
            startDate = dateFormat.parse(startDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // For example, any moment on a GMT day whose midnight is 86400 seconds gives [86400,
        // 172799]: the start is that midnight, and the end adds 86400 minus one.
        int startTime = (int) (startDate.getTime() / 1000);
        int endTime = startTime + 86400 - 1;
        return new int[]{startTime, endTime};
    }

    public void startLoad(int channel, int startTime, int endTime, long loadTimeOut,
                          LoadSDCardPictureListener listener) {
        SdkLog.info(TAG, "startLoad channel:" + channel + " startTime:" + startTime + " endTime:" + endTime);
        String key = getKey(channel, startTime, endTime);
        SdkLog.info(TAG, "startLoad the key is :" + key);

        // A cached but incomplete list is ignored and the pictures are fetched again. A complete
        // list goes to the listener synchronously on the caller's thread, and no timeout is armed.
        if (cacheData.containsKey(key)) {
            List<SnapShotPictureInfo> snapShotPictureInfos = cacheData.get(key);

            if (snapShotPictureInfos != null && !snapShotPictureInfos.isEmpty()) {
                if (snapShotPictureInfos.get(0).getCurrentPageTotalCount() == snapShotPictureInfos.size()) {
                    if (listener != null) {
                        SdkLog.info(TAG, "startLoad and the cacheData is not empty");
                        listener.onLoadSuccessAllData(snapShotPictureInfos);
                    }
                    return;
                }
            }
        }

        // Removing the old timeout first keeps a previous load's timer from firing during this
        // one; loadTimeOut is in milliseconds, as postDelayed expects.
        mHandler.removeCallbacks(timeOutLoadRunnable);
        startLoadFromRemote(channel, startTime, endTime, key, listener);
        mHandler.postDelayed(timeOutLoadRunnable, loadTimeOut);
    }

    /**
     * Builds two entries on channel 0 at two fixed times, each with a page total of 2, and posts
     * them to the listener on the main thread. Only paths are built; nothing is fetched or
     * written.
     */
    public void startLoadAndMockData(LoadSDCardPictureListener listener) {
        List<SnapShotPictureInfo> pictureInfos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            if (i % 2 == 0) {
                String path = getFilePath(mDevice.getDeviceId(), 0, 1739463546, 1739463546);
                SnapShotPictureInfo pictureInfo = new SnapShotPictureInfo(path, 1739463546L, 2);
                pictureInfos.add(pictureInfo);
            } else {
                String path = getFilePath(mDevice.getDeviceId(), 0, 1739463554, 1739463554);
                SnapShotPictureInfo pictureInfo = new SnapShotPictureInfo(path, 1739463554L, 2);
                pictureInfos.add(pictureInfo);
            }
        }

        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadSuccessAllData(pictureInfos);
                }
            });
        }
    }

    /**
     * Only stops the channel's snapshot; the timeout, listener and key stay as they were.
     */
    public void stopLoad(int channel) {
        mDevice.getChannel(channel).stopSnapshot();
    }

    /**
     * SD卡加载监听
     */
    public interface LoadSDCardPictureListener {
        void onLoadTimeOut();

        /**
         * Called on the main thread for each picture as it is saved; snapIndex equals snapCount on
         * the last picture.
         */
        void onLoadSuccess(SnapShotPictureInfo pictureInfo, int snapIndex, int snapCount);

        /**
         * Called on the caller's thread with a complete cached list, or on the main thread with an
         * empty list or the mock entries.
         */
        void onLoadSuccessAllData(List<SnapShotPictureInfo> cachePicturePaths);
    }
}
