/*
 * Lists a device channel's cloud-stored recordings for one day and downloads the selected ones,
 * reusing the SD-card playback screen it extends. openPlaybackSession must run first: it takes the
 * channel's camera as playerHolder, builds the downloader with a listener that reports errors and
 * progress through handler, makes sure the camera carries a DMPCloudEvent, then calls loadDate.
 * loadDate opens a cloud session from the chosen day's GMT midnight, and its result goes through
 * dispatchSessionResult to onDayLoaded on the handler's thread, which shows the day's records or
 * an error. The progress callback uses percentFormat, which is created only in registerReceivers.
 */
package com.module.device.display.fragment;

import android.os.Bundle;

import com.ralrevio.sdk.calrerio.api.DMPCloudEvent;
import com.ralrevio.sdk.calrerio.api.bean.CloudEventProperty;
import com.ralrevio.sdk.device.download.IDownloadListener;
import com.module.common.log.JaLog;
import com.module.device.display.pojo.RecordItemDetailInfo;
import com.module.display.R;

import app.toast.CustomToast;

import app.util.DateUtils;

import app.cloud.download.CloudVideoDownloader;

import device.camera.DeviceSession;

import camera.Camera;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CarDvrCloudVideoFragment extends CarDvrSDCardVideoFragment {
    /**
     * Created in openPlaybackSession for the current channel; onDestroy stops it when it exists.
     */
    private CloudVideoDownloader downloader;
    /**
     * Record-event object on playerHolder; openPlaybackSession reuses the camera's existing one or
     * installs a new one so loadDate can open sessions on it.
     */
    private DMPCloudEvent cloudEvent;


    @Override
    protected boolean isPhotoMode() {
        return true;
    }

    public static CarDvrCloudVideoFragment newCloudInstance(Bundle bundle) {
        CarDvrCloudVideoFragment fragment = new CarDvrCloudVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the first and last second, in Unix seconds, of the GMT day that contains the given
     * millis. It formats the millis to a yy-MM-dd GMT string and parses it back, which drops the
     * time of day. For example, 90,000,000 ms (25 hours after the epoch) gives {86400, 172799}.
     */
    private static int[] dayRangeSeconds(long dateTimeMillis) {
        SimpleDateFormat dayFmt = new SimpleDateFormat("yy-MM-dd", Locale.ENGLISH);
        dayFmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date startDay = null;
        try {
            startDay = dayFmt.parse(dayFmt.format(dateTimeMillis));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int startSeconds = (int) (startDay.getTime() / 1000);
        int endSeconds = startSeconds + 24 * 60 * 60 - 1;
        return new int[]{startSeconds, endSeconds};
    }
    /**
     * Fills scheduleDates from the camera's record event. It does so at once when the schedule is
     * already loaded, and otherwise in the load callback, but only when that callback comes from
     * the current camera.
     */
    @Override
    protected void requestRecordSchedule() {
        DMPCloudEvent event = (DMPCloudEvent) playerHolder.getRecordEvent();
        if (event == null) return;
        if (event.isRecordScheduleLoaded()) {
            scheduleDates = playerHolder.getRecordEvent().getRecordSchedule();
        } else {
            event.loadRecordSchedule((source, code) -> {
                if (source.equals(playerHolder)) {
                    scheduleDates = playerHolder.getRecordEvent().getRecordSchedule();
                }
            });
        }

    }

    @Override
    public void loadDate(long selectedDate) {
        // Days 0 and 1 back from today are shown as the localized Today and yesterday labels
        // instead of the formatted date.
        String date = dateFormat.format(selectedDate);
        if (DateUtils.daysFromDateString(date) == 0) {
            date = getResources().getString(com.module.personal.R.string.Today);
        }
        if (DateUtils.daysFromDateString(date) == 1) {
            date = getResources().getString(com.module.personal.R.string.me_yesterday);
        }
        binding.selectedDateText.setText(date);
        // Only the day's start second is used, and the session reads records from there.
        int[] rangeSeconds = dayRangeSeconds(selectedDate);
        int start = rangeSeconds[0];
        // The dialog shown here is left for onDayLoaded, whose error branch dismisses it.
        if (loadingDialog3 != null && !loadingDialog3.isShowing()) {
            loadingDialog3.show();
        }

        cloudEvent.newSession().from(start)
                .addListener((player, code) -> {
                    dispatchSessionResult(selectedDate, player, code);
                })
                .commit();
    }


    /**
     * Drops results from a camera other than playerHolder, and results that arrive after onDestroy
     * cleared handler. Any other result is handed to onDayLoaded on the handler's thread.
     */
    private void dispatchSessionResult(long selectedDate, Camera player, int code) {
        if (!player.equals(playerHolder)) return;
        if (handler == null) return;
        handler.post(() -> CarDvrCloudVideoFragment.this.onDayLoaded(code, selectedDate));
    }

    private DecimalFormat percentFormat;
    @Override
    protected void downloadSelected(boolean resume) {
        if (selectedRecords.isEmpty()) return;
        if (!resume) {
            setDownloadState(1);
        }
        RecordItemDetailInfo file = selectedRecords.get(0);
        // Resets the record's shown result, progress and speed before the new transfer starts.
        file.setDownloadResult(1);
        file.setDownloadProcess(0);
        file.setDownloadSpeed(0);
        String fileName = createDownloadPath(file);
        exiting = false;
        // The cloud event property is looked up by the record's start time. With no match, nothing
        // is downloaded and the state set above stays as it is.
        CloudEventProperty property = (CloudEventProperty) playerHolder.getRecordEvent().find(file.getStartTime());
        if (property == null) return;
        downloader.startDownload(property, fileName);
    }

    private void cancelDownload() {
        downloader.stopDownload();
    }

    @Override
    protected void stopDownloadSession() {
        if (handler == null) return;
        if (getActivity() == null || getActivity().isFinishing()) return;
        handler.post(this::cancelDownload);
    }


    private String logTag = "CarDvrCloudVideoFragment";
    @Override
    protected void openPlaybackSession() {
        player = deviceWrapper.getChannel();
        playerHolder = player.getCamera(channel);
        downloader = new CloudVideoDownloader(
                (DeviceSession) player,
                channel
        );
        //此处只添加了下载进度 和 失败方法 这个有进度然后提示进度即可
        downloader.setDownloadListener(new IDownloadListener() {

            @Override
            public void onDeviceVideoDownloadError(int errorCode, String reason) {
                // Errors set download state 3 and cancel the session on the handler's thread, but
                // this is skipped once the activity is finishing.
                if (handler == null) return;
                handler.post(() -> {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    JaLog.traceLazy(logTag, ()-> "download fail des :  errorCode : " + errorCode + " reason:" + reason);

                    setDownloadState(3);
                    stopDownloadSession();
                });
            }

            @Override
            public void onDeviceVideoDownloadProgress(String downloadUrl, int total, int offset) {
                // Computes a two-decimal fraction scaled to a whole percent. For example, offset 1
                // of total 4 gives 0.25, which formats as "0.25" and yields percent 25. A total of
                // 0 gives 0 instead of dividing by zero.
                float f = total == 0 ? 0f : (float) offset / total;
                int percent = (int) (Double.parseDouble(
                        percentFormat.format(f)) * 100);
                // Progress counts only while downloading (state 1). A complete transfer moves on
                // through continueDownloads(false) directly on the callback's thread, while
                // partial progress is posted to the UI thread.
                if (downloadState == 1 && total != 0) {
                    if (offset >= total) {
                        continueDownloads(false);
                    } else if (handler != null) {
                        handler.post(() -> {
                            if (getActivity() == null || getActivity().isFinishing()) return;
                            updateDownloadProgress(percent);
                        });
                    }
                }
            }
        });
        // Reuses the record event already on the camera, so its loaded schedule and lists are
        // kept. A new one is attached only when there is none.
        cloudEvent = (DMPCloudEvent) playerHolder.getRecordEvent();
        if (cloudEvent == null) {
            cloudEvent = new DMPCloudEvent();
            playerHolder.setRecordEvent(cloudEvent);
        }
        loadDate(selectedTimeMillis);
    }


    /**
     * Code 0 shows the day's records of playbackEventType, looked up by the GMT date string of the
     * selected seconds. Code 1 shows the empty list. Any other code dismisses the loading dialog
     * and shows a network error toast.
     */
    private void onDayLoaded(int code, long mSelectedTime) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (code == 0) {
            selectedTimeSeconds = mSelectedTime / 1000;
            showRecords(true, playerHolder.getRecordEvent().getRecordListWithType(playbackEventType,
                    DateUtils.formatDateGmt(selectedTimeSeconds)));
        } else if (code == 1) {
            selectedTimeSeconds = mSelectedTime / 1000;
            // 发送消息显示空白条目
            showRecords(true, null);

        } else {
            if (loadingDialog3 != null && loadingDialog3.isShowing()) {
                loadingDialog3.dismiss();
            }
            CustomToast.makeTextWithFlag(getContext(),
                    getString(R.string.preview_network_error),
                    true).enqueue();
        }
    }

    @Override
    public void onDestroy() {
        // Stops any running download and clears pending posts. Setting handler to null makes later
        // download and session callbacks return early.
        super.onDestroy();
        if (downloader != null) {
            downloader.stopDownload();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    @Override
    protected void registerReceivers() {
        // Builds the two-decimal format that the progress callback parses back with
        // Double.parseDouble. The separator is fixed to '.' because the default locale's symbols
        // may use a comma, which parseDouble would reject. Setting both minimum and maximum digits
        // to 2 makes 0.5 format as "0.50".
        percentFormat = new DecimalFormat("#.##");
        percentFormat
                .setMaximumFractionDigits(
                        2);
        percentFormat
                .setMinimumFractionDigits(
                        2);
        DecimalFormatSymbols symbols =
                new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        percentFormat.setDecimalFormatSymbols(symbols);
        super.registerReceivers();
    }
}
