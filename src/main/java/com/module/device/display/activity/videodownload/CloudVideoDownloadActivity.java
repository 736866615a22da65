/*
 * Downloads a camera's cloud recordings for one chosen day. initData attaches a cloud event to the
 * channel, queries the day's records through a session whose result is routed to the UI thread,
 * and builds a CloudVideoDownloader. The selected items form a queue: startDownloadTask downloads
 * its head, the progress listener calls downloadNext when a file completes, and downloadNext
 * stores the item, stops the downloader and schedules the next item a second later. Stopping the
 * downloader and quitting its thread happen on a HandlerThread created by the first download.
 */
package com.module.device.display.activity.videodownload;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.ralrevio.sdk.calrerio.api.DMPCloudEvent;
import com.ralrevio.sdk.calrerio.api.bean.CloudEventProperty;
import com.ralrevio.sdk.device.download.IDownloadListener;
import com.module.common.dialog.PlaybackCalendarDialog;
import com.module.common.log.JaLog;
import com.module.common.widget.calendarview.Calendar;
import com.module.device.display.pojo.RecordItemDetailInfo;
import com.module.display.R;

import app.cloud.download.CloudVideoDownloader;
import app.toast.CustomToast;
import app.util.DateUtils;
import app.util.FileUtil;

import device.camera.DeviceSession;

import camera.Camera;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CloudVideoDownloadActivity extends BaseVideoDownloadActivity {
    private HandlerThread downloadThread;
	private PlaybackCalendarDialog calendarDialog;
    private Handler downloadHandler;
    private DecimalFormat sizeFormat;
    CloudVideoDownloader downloader;
    private final String TAG = "CloudDownloadActivity";

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // Formats a progress fraction with exactly two decimals and a '.' separator whatever the
        // device locale, so Double.parseDouble can read it back in the progress listener.
        sizeFormat = new DecimalFormat("#.##");
        sizeFormat.setMaximumFractionDigits(2);
        sizeFormat.setMinimumFractionDigits(2);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setDecimalSeparator('.');
        sizeFormat.setDecimalFormatSymbols(symbols);
    }
    @Override
    protected void initData() {
        // With no event on the channel a blank one is created and attached, so later getEvent()
        // calls for record lists and lookups return it.
        DMPCloudEvent cloudEvent =(DMPCloudEvent) channelInfo.getEvent();
        if (cloudEvent==null){
            cloudEvent=new DMPCloudEvent();
            channelInfo.setEvent(cloudEvent);
        }
        final DMPCloudEvent clickEvent = cloudEvent;
        binding.icFilter.setOnClickListener(v -> onDownloadClick(clickEvent,v));
        // selectInfoTime is moved to the start of its day, in milliseconds, and that day's records
        // are queried right away.
        queryRecordsForDate(cloudEvent,selectInfoTime= BaseVideoDownloadActivity.getDayRangeSeconds(selectInfoTime)[0]*1000L);
        //视频下载
        downloader = new CloudVideoDownloader((DeviceSession) playbackManager,0);
        downloader.setDownloadListener(new IDownloadListener() {
            @Override
            public void onDeviceVideoDownloadProgress(String filepath, int total, int progress) {
                // The ratio is rounded to two decimals before scaling: progress 1 of total 4 gives
                // 0.25, then "0.25", then 25. A zero total gives 0 without dividing.
                final int progressVal = total == 0 ? 0 : (int) (Double.parseDouble(sizeFormat.format((float) progress / total)) * 100);
                // Progress is acted on only while downloadState is 1; reaching total advances the
                // queue directly on the listener's thread, and other values go to the UI through
                // handler.
                if (downloadState == 1 && (total != 0)) {
                    if (progress >= total) {
                        downloadNext(false);
                    } else {
                        handler.post(
                                () -> {
                                    if (isFinishing()) return;
                                    updateDownloadProgress(progressVal);
                                });
                    }
                }
            }
            @Override
            public void onDeviceVideoDownloadError(int errorCode, String reason) {
                handler.post(
                        () -> {
                            if (isFinishing()) return;
                            JaLog.traceLazy(TAG, () -> "download fail des :  errorCode : "+errorCode+" reason:"+reason);
                            // An error stops the whole queue: the state goes to 3 and the
                            // downloader is stopped, with no move to the next item.
                            setDownloadState(3);
                            cancelDownload();
                        });
            }
        });

        loadRecordSchedule();
    }

    protected void downloadNext(boolean isError) {
        if (selectedItems.size() > 0) {
            // The head is removed whether or not it succeeded, so a failed item is not retried.
            RecordItemDetailInfo item = selectedItems.remove(0);
            if (item != null) {
                boolean isSuccess =  handleLocalRecord(item,isError);
                if (item.isDownloaded()) FileUtil.saveMediaAsync(this, item.getLocalPath(),true);
                // When handleLocalRecord reports failure the queue stops here with nothing
                // scheduled.
                if (!isSuccess) return;
            }
        }

        if (selectedItems.size() > 0) {
            // The current transfer is stopped on the download thread, then the next head starts
            // after 1000 ms. Passing isError through means an error path lets startDownloadTask
            // post onDownloadStart again, while a success path leaves the state as it is.
            cancelDownload();
            handler.postDelayed(() -> retryNextDownload(isError), 1000);
        } else {
            // With the queue empty, the finished state is set on the UI side and the downloader is
            // stopped.
            handler.post(this::onQueueFinished);
            cancelDownload();
        }
    }
    private void retryNextDownload(boolean isError) {
        if (isFinishing()) return;
        startDownloadTask(!isError);
    }
    private void onQueueFinished() {
        if (isFinishing()) return;
        setDownloadState(2);
    }
    private void onDownloadClick(DMPCloudEvent cloudEvent,View view){
        showCloudDatePicker(cloudEvent);
    }
    /**
     * 释放下载线程资源
     */
    private void releaseDownloadThread() {
        // The handler is cleared first so cancelDownload posts nothing once release has begun;
        // quitSafely still lets messages already queued run.
        downloadHandler =null;
        if (downloadThread != null ) {
            downloadThread.quitSafely();
            downloadThread = null;
        }
    }
    private void onRecordQueryResult(int errorCode,long dateMillis) {
        if (isFinishing()) return;
        // Codes 0 and 1 both commit the new day: 0 reads its records from the event by GMT day
        // key, and 1 loads an empty result. Any other code keeps the previous day and shows a
        // network error.
        if (errorCode==0) {
            selectTimeSeconds=dateMillis/1000;
            onRecordsLoaded(true,channelInfo.getEvent().getRecordList(DateUtils.formatDateGmt(selectTimeSeconds)));
        } else if (errorCode==1){
            selectTimeSeconds=dateMillis/1000;
            onRecordsLoaded(true, null);
        }else{
            if (loadingDialog2!=null&&loadingDialog2.isShowing()){
                loadingDialog2.dismiss();
            }
            CustomToast.makeTextWithFlag(CloudVideoDownloadActivity.this, getString(R.string.preview_network_error), true).enqueue();
        }
    }
    private void onSessionResult(long dateMillis,Camera camera, int errorCode) {
        // Results for another camera are ignored; the rest hop to the UI thread because the thread
        // of the session listener is not fixed here.
        if (!camera.equals(channelInfo)) return;
        runOnUiThread(() -> onRecordQueryResult(errorCode,dateMillis));
    }
    private void onDownloadStart() {
        if (isFinishing()) return;
        setDownloadState(1);
    }
    private void queryRecordsForDate(DMPCloudEvent cloudEvent, long dateMillis) {
        // The session takes the day start as int seconds.
        int dateSeconds= (int) (dateMillis/1000);
        if (loadingDialog2!=null&&!loadingDialog2.isShowing()){
            loadingDialog2.show();
        }
        cloudEvent.newSession().from(dateSeconds).addListener((camera, errorCode) -> onSessionResult(dateMillis,camera,errorCode)).commit();
    }
    private void showCloudDatePicker(DMPCloudEvent cloudEvent) {
        // While downloadState is 1 the picker is replaced by the downloading dialog.
        if (BaseVideoDownloadActivity.downloadState == 1){
            showDownloadingDialog();
            return;
        }
		// A new dialog is built each time, with recordSchedule passed as its scheme records.
		calendarDialog=new PlaybackCalendarDialog(CloudVideoDownloadActivity.this);
        calendarDialog.setFixedWidth(false);
        calendarDialog.setSchemeRecords(recordSchedule);
        calendarDialog.setTimeCallback(new PlaybackCalendarDialog.TimeSelectCallback() {
			@Override
			public void onRangeSelected(long[] relativeIntervalSec) {

			}

			@Override
            public void onDateSelected(Calendar date) {
                long dateMillis = date.getTimeInMillis();
                // Picking the GMT day of the loaded records issues no query. selectTimeMillis changes here, but
                // selectTimeSeconds changes only when the result arrives.
                if (DateUtils.isSameDay(selectTimeSeconds*1000L,date.getTimeInMillis(),"GMT"))return;
                queryRecordsForDate(cloudEvent,dateMillis);
                selectTimeMillis=dateMillis;
            }

            @Override
            public void onDismiss() {

            }
        });
        // The dialog opens on the day of the last committed query result, in seconds.
        calendarDialog.setStartTime((int) selectTimeSeconds);
        if (!calendarDialog.isShowing())   calendarDialog.show();
        
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending work is dropped first. A stop and the release are then posted so the thread quits
        // from its own looper.
        if (downloadHandler != null) {
            downloadHandler.removeCallbacksAndMessages(null);
            downloadHandler.post(this::stopDownloader);
            downloadHandler.post(this::releaseDownloadThread);
        }
    }
    @Override
    public void startDownloadTask(boolean isSkipSetDownloadState) {
        // An empty queue makes this a no-op.
        if (selectedItems.size() == 0) return;

        // 每次只下载队列中的第一个文件
        RecordItemDetailInfo item = selectedItems.get(0);

        // 1. 更新当前文件状态为下载中
        item.setDownloadResult(1);
        item.setDownloadProcess(0);
        item.setDownloadSpeed(0L);

        // 2. 准备本地文件路径
        String localPath = createLocalFile(item);
        item.setLocalPath(localPath);

        // 3. UI 线程：初始化下载状态
        if (!isSkipSetDownloadState)   runOnUiThread(this::onDownloadStart);
        // 4. 确保下载线程已启动
        if (downloadThread == null) {
            // The download thread is created once on first use and reused for later items until
            // onDestroy releases it.
            downloadThread = new HandlerThread("videoDownload");
            downloadThread.start();
            downloadHandler = new Handler(downloadThread.getLooper());
        }
        // The item's cloud property is looked up by its start time. A miss is handled as an error,
        // so the item is dropped and the queue moves on.
        CloudEventProperty cloudEventProperty= (CloudEventProperty) channelInfo.getEvent().find(item.getStartTime());
        if (cloudEventProperty==null) { downloadNext(true); return; }
        //5.云录像下载：
        downloader.startDownload(cloudEventProperty,localPath);

    }
    @Override
    public void cancelDownload() {
        // The stop runs on the download thread; before the first download the handler is null and
        // nothing is stopped.
        if (downloadHandler != null) downloadHandler.post(this::stopDownloader);
    }

    private void stopDownloader() { downloader.stopDownload(); }
}
