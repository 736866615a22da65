/*
 * Downloads recordings stored on a camera's memory card. Records are found with a per-day search
 * on the device, and the chosen items are downloaded one at a time from the shared static
 * selectedItems list. initData either starts the day search or, if the channel is offline,
 * connects first and sets bindPending. connectListener turns connection events into a retry, a
 * resume, a reload or a failure state, posted to handler. Each progress event re-arms a 30-second
 * timeout. If the timeout fires, downloadNextRecord drops the head item. startNextDownload pops
 * the finished item and schedules the next one, or finishes the batch.
 */
package com.module.device.display.activity.videodownload;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.module.common.dialog.PlaybackCalendarDialog;
import com.module.common.widget.calendarview.Calendar;
import com.module.device.display.pojo.RecordItemDetailInfo;

import app.util.DateUtils;
import app.util.FileUtil;

import com.ralrevio.sdk.base.device.event.base.AbsBaseSearchSession;
import device.camera.CameraRecordRepository;

import camera.Camera;
import camera.CameraGroupBase;

import listener.ChannelListener;
import listener.ConnectObserver;

import java.io.File;

/**
 * 描述：SD卡类型录像下载界面
 */
public class TFCardVideoDownloadActivity extends BaseVideoDownloadActivity {
    private final String TAG = "TFCardDownloadActivity";
    /**
     * Created lazily by startRecordSession and bound to channelInfo only once, on first use.
     */
    private CameraRecordRepository sessionManager;
    /**
     * Set when initData opens the connection itself. The next mode 6, 11, 2, 9 or 12 event
     * consumes it and treats that event as part of the first record load, not as a download
     * failure.
     */
    private boolean bindPending;
    /**
     * Set when mode 11, 2, 9 or 12 arrives outside the first load. The next 1014 event then
     * restarts the current head item instead of moving on.
     */
    private boolean reconnectNeeded = false;
    /**
     * Set by startDownloadTask when the channel was offline, so the next mode 6 event starts the
     * pending download.
     */
    private boolean startPending;

    private final int CHANEL_INFO_RECORD_ERROR = 1014;
    /**
     * True only when initData opened the connection, so onDestroy disconnects just what this
     * screen connected.
     */
    private boolean downloadQueued;
    private final int timeoutMessageWhat = 32;
    private final int timeoutMillis = 30 * 1000;

    // 设备连接状态监听
    private final ConnectObserver connectListener = new ChannelListener() {
        @Override
        public void onDownloadProgress(String serin, int total, int progress) {
            // Each progress report pushes the timeout 30 seconds further out, so the timeout fires
            // only after 30 seconds without progress.
            timeoutHandler.removeMessages(timeoutMessageWhat);
            timeoutHandler.sendEmptyMessageDelayed(timeoutMessageWhat, timeoutMillis);
            runOnUiThread(() -> reportProgress(progress));
        }

        // 设备连接状态改变
        @Override
        public void onConnectChanged(CameraGroupBase sdkController, int mode, int errorCode) {
            switch (mode) {
                case 6: {
                    // startPending is checked before bindPending, and only one of them is cleared
                    // per event.
                    if (startPending && handler != null) {
                        startPending = false;
                        handler.post(this::retryDownload);
                    } else if (bindPending && handler != null) {
                        bindPending = false;
                        handler.post(this::restartRecordSession);
                    }
                    break;
                }

                case CHANEL_INFO_RECORD_ERROR:
                    // Once exitRequested is set, 1014 events are ignored. startDownloadTask clears
                    // it again.
                    if (exitRequested) {
                        return;
                    }
                    if (handler != null) {
                        handler.post(this::resumeDownload);
                    }
                    break;

                case 11: {
                    if (bindPending) {
                        bindPending = false;
                        handler.post(this::reloadRecords);
                    } else {
                        // Marks the head item for a restart on the next 1014 event, shows the
                        // failed state, and asks the channel to reconnect.
                        reconnectNeeded = true;
                        if (handler != null) {
                            handler.post(this::markDownloadFailed);
                        }
                        playbackManager.connect(channelIndex);
                    }
                    break;
                }
                case 2:
                case 9:
                case 12: {
                    // Same handling as mode 11, except that no reconnect is requested here.
                    if (bindPending) {
                        bindPending = false;
                        handler.post(this::reloadRecordsAfterReset);
                    } else {
                        reconnectNeeded = true;
                        if (handler != null) {
                            handler.post(this::markDownloadFailedAfterReset);
                        }
                    }
                    break;
                }
            }
        }

        // Each posted helper first checks isFinishing, because it can run after the activity has
        // started closing.
        private void reportProgress(int progress) {
            if (isFinishing()) {
                return;
            }
            updateDownloadProgress(progress);
        }

        private void markDownloadFailedAfterReset() {
            if (isFinishing()) {
                return;
            }
            setDownloadState(3);
        }

        private void reloadRecordsAfterReset() {
            if (isFinishing()) {
                return;
            }
            onRecordsLoaded(false, null);
        }

        private void markDownloadFailed() {
            if (isFinishing()) {
                return;
            }
            setDownloadState(3);
        }

        private void reloadRecords() {
            if (isFinishing()) {
                return;
            }
            onRecordsLoaded(false, null);
        }

        private void resumeDownload() {
            if (isFinishing()) {
                return;
            }
            // After a connection loss, the same head item is downloaded again from the start;
            // otherwise the finished item is popped and the next one is scheduled.
            if (reconnectNeeded) {
                reconnectNeeded = false;
                startDownloadTask(false);
            } else {
                startNextDownload(false);
            }
        }

        private void restartRecordSession() {
            if (isFinishing()) {
                return;
            }
            startRecordSession(selectInfoTime);
        }

        private void retryDownload() {
            if (isFinishing()) {
                return;
            }
            startDownloadTask(false);
        }
    };
    /**
     * Runs when the 30-second timeout fires. It stops playback, resets and removes the head item,
     * and leaves state 3. It does not start the following item.
     */
    private void downloadNextRecord() {
        playbackManager.stopPlayback((int) (selectInfoTime / 1000L), channelIndex);
        if (!BaseVideoDownloadActivity.selectedItems.isEmpty()) {
            BaseVideoDownloadActivity.selectedItems.get(0).setDownloading(false);
            BaseVideoDownloadActivity.selectedItems.get(0).setDownloadProcess(0);
            RecordItemDetailInfo next = BaseVideoDownloadActivity.selectedItems.remove(0);
            if (next != null) {
                handleLocalRecord(next, true);
                if (next.isDownloaded()) {
                    // Asks the system media scanner to index the saved file.
                    Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    localIntent.setData(Uri.fromFile(new File(next.getLocalPath())));
                    sendBroadcast(localIntent);
                }
            }
        }
        setDownloadState(3);
    }
    // 超时Handler
    final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case timeoutMessageWhat:
                    downloadNextRecord();
                    break;
            }
        }
    };


    @Override
    protected void initData() {
        loadRecordSchedule();
        binding.icFilter.setOnClickListener(this::onDownloadClick);
        if (playbackManager != null) {
            // If the channel is offline, the record search waits for the connection event; if it
            // is already connected, the search starts at once.
            if (!playbackManager.isConnected(channelIndex)) {
                bindPending = true;
                playbackManager.addConnectListener(connectListener);
                playbackManager.connect(channelIndex);
                downloadQueued = true;
            } else {
                startRecordSession(selectInfoTime);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending timeout keeps downloadNextRecord from running after the screen is
        // destroyed.
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(timeoutMessageWhat);
        }
        if (playbackManager != null) {
            playbackManager.removeConnectListener(connectListener);
            if (downloadQueued) {
                downloadQueued = false;
                playbackManager.disconnect(channelIndex);
            }
        }
    }

    private void onDownloadClick(View v) {
        showDatePicker();
    }

    private void handleRecordQuery(int mode, long timeInMillis) {
        if (isFinishing()) {
            return;
        }
        // Mode 0 loads the list for the GMT date of the chosen time; for example, 1700000000123 ms
        // becomes 1700000000 s. Mode 1 reports success with no list. Any other mode rolls
        // selectTimeSeconds back to the last loaded day and reports a failure.
        if (mode == 0) {
            selectTimeSeconds = timeInMillis / 1000L;
            selectTimeMillis = timeInMillis;
            onRecordsLoaded(true, sessionManager.getRecordList(DateUtils.formatDateGmt(selectTimeSeconds)));
        } else if (mode == 1) {
            selectTimeSeconds = timeInMillis / 1000L;
            selectTimeMillis = timeInMillis;
            onRecordsLoaded(true, null);
        } else {
            selectTimeSeconds = selectTimeMillis / 1000L;
            onRecordsLoaded(false, null);
        }
    }

    private void onRecordSessionResult(long timeInMillis, Camera camera, int mode) {
        // Results for another camera are dropped. Clearing scheduleCallback keeps
        // startRecordSession from cancelling a session that has already finished.
        if (!camera.equals(channelInfo)) {
            return;
        }
        scheduleCallback = null;
        runOnUiThread(() -> handleRecordQuery(mode, timeInMillis));
    }

    private void showDatePicker() {
        // While state is 1, which startDownloadTask sets, the downloading dialog is shown instead
        // of the date picker.
        if (BaseVideoDownloadActivity.downloadState == 1) {
            showDownloadingDialog();
        } else {
            popupDialog = new PlaybackCalendarDialog(this);
            popupDialog.setSchemeRecords(recordSchedule);
            popupDialog.setFixedWidth(false);
            popupDialog.setTimeCallback(new PlaybackCalendarDialog.TimeSelectCallback() {
                // 时间段选中回调
                @Override
                public void onRangeSelected(long[] slotTimes) {

                }

                // 日期选中回调
                @Override
                public void onDateSelected(Calendar calendar) {
                    // Updated before the same-day check, so the picker reopens on the chosen day
                    // even when nothing reloads.
                    selectTimeSeconds = calendar.getTimeInMillis() / 1000L;
                    long millis = calendar.getTimeInMillis();
                    // Choosing the same GMT day again does not reload. selectTimeMillis changes
                    // only after a day's records have loaded.
                    if (DateUtils.isSameDay(TFCardVideoDownloadActivity.this.selectTimeMillis, calendar.getTimeInMillis(), "GMT")) {
                        return;
                    }
                    startRecordSession(millis);
                }

                // 关闭事件
                @Override
                public void onDismiss() {

                }
            });
            popupDialog.setStartTime((int) selectTimeSeconds);
            popupDialog.show();
        }
    }

    //开始下载下一个录像:如果当前录像下载失败,则继续下载下一个录像文件,否则根据下一个录像是否已经下载继续下载下一个录像文件或停止下载
    protected void startNextDownload(boolean isDownloadError) {
        // Pops the head item. If handleLocalRecord returns false, the method returns without
        // scheduling anything or changing state.
        if (BaseVideoDownloadActivity.selectedItems.size() > 0) {
            RecordItemDetailInfo restInfo = BaseVideoDownloadActivity.selectedItems.remove(0);
            if (restInfo != null) {
                boolean localRecord = !this.handleLocalRecord(restInfo, isDownloadError);
                if (restInfo.isDownloaded()) { //通知文件更新
                    FileUtil.saveMediaAsync(this, restInfo.getLocalPath(), true);
                }
                if (localRecord) {
                    return;
                }
            }
        }
        if (BaseVideoDownloadActivity.selectedItems.size() > 0) {
            // Waits 4 seconds before the next item. Passing !isDownloadError means that after a
            // success the state is not reset to 1, and after an error it is.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TFCardVideoDownloadActivity.this.isFinishing()) {
                        return;
                    }
                    // 监听超时移除
                    timeoutHandler.removeMessages(timeoutMessageWhat);
                    startDownloadTask(!isDownloadError);
                }
            }, 4000L);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (TFCardVideoDownloadActivity.this.isFinishing()) {
                        return;
                    }
                    // 监听超时移除
                    timeoutHandler.removeMessages(timeoutMessageWhat);
                    TFCardVideoDownloadActivity.this.setDownloadState(2);
                }
            });
            // cancelDownload runs at once and sets downloadState to 0, before the posted
            // setDownloadState(2) runs.
            cancelDownload();
        }
    }

    public void startRecordSession(long selecTime) {
        // Returns the start and end of the selected day in seconds; these bound the search.
        int[] dayRange = BaseVideoDownloadActivity.getDayRangeSeconds(selecTime);
        // BaseActivity's loading dialog
        showLoadingDialog();
        // Only one search runs at a time, so a new request cancels the previous one.
        if (scheduleCallback != null) {
            scheduleCallback.cancel();
        }
        if (sessionManager == null) {
            sessionManager = new CameraRecordRepository();
            sessionManager.bindCamera(channelInfo);
        }
        (scheduleCallback = (AbsBaseSearchSession) sessionManager.newSession().from(dayRange[0]).to(dayRange[1])
                .addListener((Camera camera, int mode) -> onRecordSessionResult(selecTime, camera, mode)))
                .setCacheEnabled(false);
        // Starts the search with caching turned off. The listener captures selecTime, so the
        // result is matched to the day that was requested.
        scheduleCallback.commit();
    }

    @Override
    protected void startDownloadTask(boolean restart) {
        // An empty list does nothing. The head item is read, not removed; it stays at index 0
        // until startNextDownload or downloadNextRecord pops it.
        if (BaseVideoDownloadActivity.selectedItems.size() != 0) {
            if (!restart) {
                setDownloadState(1);
            }
            RecordItemDetailInfo restInfo = BaseVideoDownloadActivity.selectedItems.get(0);
            restInfo.setDownloadResult(1);
            restInfo.setDownloadProcess(0);
            restInfo.setDownloadSpeed(0L);
            String filename = super.createLocalFile(restInfo);
            // Cleared so that 1014 events from this download are handled again.
            exitRequested = false;
            playbackManager.addConnectListener(connectListener);
            // If the channel is offline, it connects first, and the mode 6 event calls
            // retryDownload, which runs this method again.
            if (playbackManager.isConnected(channelIndex)) {
                playbackManager.startDownload(restInfo.getStartTime(), restInfo.getEndTime(), filename, 0, channelIndex);
            } else {
                startPending = true;
                playbackManager.connect(channelIndex);
            }
        }
    }

    @Override
    protected void cancelDownload() {
        //停止回放
        playbackManager.stopPlayback((int) (selectInfoTime / 1000L), channelIndex);
        BaseVideoDownloadActivity.downloadState = 0;
    }

}
