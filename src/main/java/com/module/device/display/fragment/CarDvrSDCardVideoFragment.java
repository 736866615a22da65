/*
 * Lists one day of a car recorder's memory-card videos or snapshots for a chosen channel and
 * event-type tab, marks entries already saved in the local cache, and downloads a user-picked
 * queue of up to nine of them. Loading runs from openPlaybackSession through loadDate to either a
 * record search session or the picture model, and ends in refreshSelectedList, which matches
 * entries to cached files by key. Downloads take the head of the static selectedRecords queue,
 * while channel listener callbacks drive finishRecordItem, continueDownloads and setDownloadState.
 * A main-looper handler carries their UI work and a 30 second stall watchdog.
 */
package com.module.device.display.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.jdmpdevice.snapshot.pojo.SnapShotPictureInfo;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.ralrevio.sdk.mqtt.api.pojo.DMPOutputParams;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.google.android.material.tabs.TabLayout;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.device.model.cardvr.sdphoto.CustomDMPSDCardPictureModel;
import com.module.common.dialog.ConfirmDialog.MaterialTipDialogBuilder;
import com.module.common.dialog.ConfirmDialog.TipButtonCallback;
import com.module.common.dialog.LoadingDialog;
import com.module.common.dialog.PlaybackCalendarDialog;
import com.module.common.dialog.X35BottomSheetDialog;
import com.module.common.log.JaLog;
import com.module.common.mvpbase.BaseMVPFragment;
import com.module.common.utils.PermissionUtils2;
import com.module.device.display.activity.CarDvrGalleryActivity;
import com.module.device.display.adapter.ItemVideoDownloadRecycleAdapter;
import com.module.device.display.dialog.SelectCarDvrCameraDialog;
import com.module.device.display.pojo.RecordItemDetailInfo;
import com.module.device.display.widget.GridItemDecoration;
import com.module.display.R;
import com.module.display.databinding.DialogSelectCarDvrRecordTypeBinding;
import com.module.display.databinding.FragmentCarDvrSdCardVideoBinding;
import com.module.display.databinding.ItemTabEventTypeLayoutBinding;
import com.module.personal.activity.resource.PersonalPhotoAlbumDetailActivity;

import app.toast.CustomToast;
import util.CollectionUtils;
import app.util.DateUtils;
import app.util.FileUtil;
import app.util.NetworkUtils2;

import com.ralrevio.sdk.base.device.event.base.AbsBaseSearchSession;

import app.playback.WifiPlaybackHelper;
import app.thread.pool.ThreadUtils2;
import app.config.ClientHolder;
import app.config.StatusFlags;

import device.ObjectModelUtils;

import objectmodel.RecordScheduleParser;

import camera.Camera;

import camera.CameraGroupBase;

import bus.LiveDataBus;

import listener.ChannelListener;
import listener.ConnectObserver;

import record.RecordItem;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * The host activity must be a CarDvrGalleryActivity, because several methods cast getActivity() to
 * that type without checking.
 */
public class CarDvrSDCardVideoFragment extends BaseMVPFragment<FragmentCarDvrSdCardVideoBinding> {

    private final String logTag = "CarDvrSDCardVideoFragment";

    /**
     * setDownloadState also uses 3 for a failed transfer: it shows the failure toast and turns
     * edit mode back on so the user can retry or deselect.
     */
    public int downloadState = 0;
    //0,未下载，1下载中，2下载完成
    private int recordTypeFilter = -1;

    /**
     * Channel group taken from the device wrapper and replaced on every openPlaybackSession call.
     * All channel open, close, download and stop calls go through it.
     */
    protected CameraGroupBase player;

    /**
     * Day search currently in flight. loadDate cancels it before starting another one, and
     * onSessionResult clears it when the camera answers.
     */
    protected AbsBaseSearchSession searchSession;

    /**
     * Set when the user confirms leaving during a download, so that later continue events are
     * dropped. downloadSelected sets it back to false.
     */
    protected boolean exiting;
    /**
     * Channel index used for every query, download and file key. Index 0 is labelled as the front
     * camera and any other index as the rear camera.
     */
    protected int channel;
    /**
     * Time in milliseconds taken from the arguments, or the current time when none was given.
     * refreshSelectedList picks the record whose span contains it, and stopPlayback receives it in
     * seconds.
     */
    protected long selectedTime;
    /**
     * The tab listener sets -1 for snapshots, 1 for normal, 2 for event and 1048576 for parking.
     * loadDate and the record manager use this value as the type filter.
     */
    protected int playbackEventType = 1;

    protected Handler handler;

    /**
     * Null when the arguments name an unknown device. In that case initData stops early, and the
     * handler, the lists and the receiver are never set up.
     */
    protected DeviceWrapper deviceWrapper;

    protected String deviceId;

    /**
     * Days that hold recordings over roughly the last year. onRecordScheduleResult fills it
     * asynchronously, and the calendar uses it to mark those days.
     */
    protected List<RecordItem> scheduleDates;

    /**
     * Unfiltered copy of the day's video entries. The type dialog rebuilds recordList from it.
     */
    protected List<RecordItemDetailInfo> allRecords;
    /**
     * Entries the adapter shows. Each record position index stored on an item points into this
     * list.
     */
    protected List<RecordItemDetailInfo> recordList;
    /**
     * Download queue in selection order, head first. Because it is static, every instance of this
     * fragment shares it, and each initData call replaces it with a new list.
     */
    public static List<RecordItemDetailInfo> selectedRecords;

    /**
     * Camera for the current channel. Its record manager serves searches and cached day lists, and
     * onSessionResult ignores results that come from any other camera.
     */
    protected Camera playerHolder;

    /**
     * Day currently shown, in milliseconds. Connection callbacks reload this day.
     */
    protected long selectedTimeMillis;
    protected long selectedTimeSeconds;
    /**
     * When true, the next refreshSelectedList selects and scrolls to the record containing
     * selectedTime. It then clears itself, so this happens only once.
     */
    protected boolean autoScrollToSelected = true;
    /**
     * Set just before initData selects the starting tab in code. onTabSelected then styles the tab
     * but skips loading, because openPlaybackSession follows anyway.
     */
    private boolean ignoreTabSelect = false;

    private SelectCarDvrCameraDialog cameraDialog;
    private X35BottomSheetDialog recordTypeDialog;

    protected Dialog loadingDialog3;
    protected PlaybackCalendarDialog calendarDialog;
    protected MaterialTipDialogBuilder downloadingHintDialog;
    protected MaterialTipDialogBuilder exitDialog;
    protected MaterialTipDialogBuilder trafficDialog;

    private ItemVideoDownloadRecycleAdapter downloadAdapter;
    /**
     * Day label of the last search that answered with data or with an empty day. loadDate reuses
     * the record manager's cached list when the same label comes back, and an empty value forces a
     * fresh search.
     */
    protected String lastQueryDate = "";

    /**
     * initData switches this format to GMT so that its labels match the GMT day bounds from
     * dayRangeSeconds.
     */
    protected final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);


    /**
     * Stays -1 until a connectivity broadcast reports no network, which sets it to 12.
     * startDownload refuses to start while it is 0.
     */
    protected int connectState = -1;
    /**
     * Counts items finished in the current batch. onRecordItemSelect adds it to the queue position
     * so new picks are numbered after finished ones, and states 0 and 2 reset it.
     */
    protected int downloadIndexOffset;

    /**
     * Set when the channel was not open at session start. The next connect event then reloads the
     * day or shows the empty state instead of touching downloads.
     */
    private boolean waitingForReconnect;

    /**
     * Set when a download had to open the channel first. Connect event 6 then restarts the queue.
     */
    private boolean waitingForConnect;

    private RecordScheduleParser scheduleParser;

    /**
     * Set together with waitingForReconnect so that onDestroy closes the channel.
     */
    private boolean needCloseChannel;

    /**
     * Created once, on the first openPlaybackSession, with the group that is current at that time.
     * onDestroyView destroys it.
     */
    private CustomDMPSDCardPictureModel pictureModel;

    /**
     * Set when a connection drop interrupts a running download. The next continue event then
     * restarts the head item instead of advancing the queue.
     */
    private boolean pendingDownloadPrompt = false;

    /**
     * Holds the same value that onConnectChanged matches for its continue-download case.
     */
    private final int eventOpen = 1014;

    /**
     * Handler message id for the stall watchdog. handleMessage turns it into a downloadNext call.
     */
    private final int timeoutMessageWhat = 0x20;
    /**
     * onDownloadProgress is the only sender of the watchdog message. The 30 second countdown
     * therefore starts with the first progress report and restarts on each later one.
     */
    private final int downloadTimeoutMs = 30_000;

    /**
     * openPlaybackSession and downloadSelected register this listener on the channel group, and
     * onDestroy removes it. Its callbacks pass their UI work to handler.post, and most posted
     * steps first check that the activity is still alive.
     */
    private final ConnectObserver sessionListener = new ChannelListener() {

        private void resumeDownloads() {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            downloadSelected(false);
        }

        private void reloadDate() {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            loadDate(selectedTimeMillis);
        }

        // Runs on a continue event. After an interrupted transfer it restarts the head item in
        // state 1; otherwise it closes out the finished head and moves to the next item.
        private void continueOrFinish() {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (pendingDownloadPrompt) {
                    pendingDownloadPrompt = false;
                    downloadSelected(false);
                } else {
                    continueDownloads(false);
                }
            }
        }

        private void reloadRecordsOnConnect() {
            if (getActivity() != null && !getActivity().isFinishing()) {
                showRecords(false, null);
            }
        }

        // Cancels the watchdog so that a stall message cannot also run downloadNext after this
        // failure.
        private void failDownloadOnConnect() {
            handler.removeMessages(timeoutMessageWhat);
            setDownloadState(3);
        }

        private void reloadRecordsOnReconnect() {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            showRecords(false, null);
        }

        // Same failure handling as for event 11, used for the codes that do not reopen the
        // channel.
        private void failDownloadOnReconnect() {
            handler.removeMessages(timeoutMessageWhat);
            setDownloadState(3);
        }

        private void updateProgress(final int progress) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            updateDownloadProgress(progress);
        }

        @Override
        public void onOpenChanged(CameraGroupBase player, int stateCode, int errorCode) {
            super.onOpenChanged(player, stateCode, errorCode);
            if (stateCode == -27) {
                showCameraBusyAsync();
                for (int idx = 0; idx < CarDvrSDCardVideoFragment.this.player.getChannelCount(); idx++) {
                    if (CarDvrSDCardVideoFragment.this.player.isChannelOpen(idx)) {
                        CarDvrSDCardVideoFragment.this.player.closeChannel(idx);
                    }
                }
            }
        }

        @Override
        public void onConnectChanged(CameraGroupBase player, int eventCode, int errorCode) {
            // event codes reported by the device channel; other codes are ignored
            switch (eventCode) {
                // Resumes whichever wait is pending, and waitingForConnect takes priority when
                // both are set. The handler check covers a fragment whose initData stopped early.
                case 6:
                    if (handler == null) {
                        return;
                    }
                    if (waitingForConnect) {
                        waitingForConnect = false;
                        handler.post(this::resumeDownloads);
                    } else if (waitingForReconnect) {
                        waitingForReconnect = false;
                        handler.post(this::reloadDate);
                    }
                    break;
                // Ignored once the user has chosen to exit, so no further item starts.
                case 1014:
                    if (exiting) {
                        return;
                    }
                    if (handler != null) {
                        handler.post(this::continueOrFinish);
                    }
                    break;
                // While waiting for a first connection, this only shows the empty state and
                // returns without reopening the channel. Otherwise it fails a running download,
                // flags it for retry and reopens the channel.
                case 11:
                    if (waitingForReconnect) {
                        waitingForReconnect = false;
                        handler.post(this::reloadRecordsOnConnect);
                        return;
                    }
                    if (downloadState == 1) {
                        pendingDownloadPrompt = true;
                        if (handler != null) {
                            handler.post(this::failDownloadOnConnect);
                        }
                    }
                    CarDvrSDCardVideoFragment.this.player.openChannel(channel);
                    break;
                // These codes fail a running download the same way as event 11, but they do not
                // reopen the channel.
                case 2:
                case 9:
                case 12:
                    if (waitingForReconnect) {
                        waitingForReconnect = false;
                        handler.post(this::reloadRecordsOnReconnect);
                    } else if (downloadState == 1) {
                        pendingDownloadPrompt = true;
                        if (handler != null) {
                            handler.post(this::failDownloadOnReconnect);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onDownloadProgress(String filePath, int state, int progress) {
            // Removing before sending keeps a single pending timeout, so downloadNext fires only
            // after 30 s without any progress report.
            handler.removeMessages(timeoutMessageWhat);
            handler.sendEmptyMessageDelayed(timeoutMessageWhat, downloadTimeoutMs);
            handler.post(() -> updateProgress(progress));
        }
    };

    /**
     * Formats the date as a day-only GMT string and parses it back, which drops the time of day
     * and gives GMT midnight. For a time 13 hours into a GMT day that starts at second S, it
     * returns S and S + 86 399, the first and last second of that day.
     */
    private static int[] dayRangeSeconds(long dateMillis) {
        SimpleDateFormat utcFormat = new SimpleDateFormat("yy-MM-dd", Locale.ENGLISH);
        utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date normalized = null;
        try {
            normalized = utcFormat.parse(utcFormat.format(dateMillis));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int startSeconds = (int) (normalized.getTime() / 1000L);
        return new int[]{startSeconds, (startSeconds + 86400) - 1};
    }

    /**
     * Always false here. It decides whether initData adds the snapshot tab, sets the offsets in
     * mapEventTypeToTab, and gives each entry record type 1.
     */
    protected boolean isPhotoMode() {
        return false;
    }

    /**
     * Posts instead of calling directly, so matching runs on the main looper after the current
     * callback returns.
     */
    protected void scheduleRefresh() {
        handler.post(this::refreshSelectedList);
    }

    /**
     * True when the phone is joined to the device's own Wi-Fi. Any exception counts as not joined.
     */
    protected boolean isDeviceOnline() {
        try {
            return WifiPlaybackHelper.isConnectedToDevice(getContext(), deviceWrapper.getDeviceId());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Asks the device which days hold recordings, from the first day of the same month one year
     * back up to now. Calendar months run from 0 to 11, so month - 11 < 0 holds for every month
     * except December. For March (2), it moves to the previous year's March and sets day 1.
     * December instead starts at the first day of the current year. The time of day is never
     * cleared.
     */
    protected void requestRecordSchedule() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        int month = calendar.get(Calendar.MONTH);
        if (month - 11 < 0) {
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            calendar.set(Calendar.DAY_OF_YEAR, 1);
        }
        int begin = (int) (calendar.getTimeInMillis() / 1000L);
        // End is the current time plus the default zone's raw offset, which leaves out daylight
        // saving.
        int end = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000L);
        String inputJson = "{ \"RecordScheduleDateInfo\" :[{\"ChnNum\" : " + channel + ",\"BeginTimeS\" : " + begin + ",\"EndTimeS\" : " + end + "}]}";
        DMPInputParams input = new DMPInputParams("R.CheckRecDay", 1, inputJson);
        // The answer arrives in onRecordScheduleResult. Nothing waits for it, so the calendar
        // shows no marked days until it lands.
        DMPProductMessageAgent.executeAction(
                playerHolder.getDeviceHandle(),
                ObjectModelUtils.findFunId(deviceWrapper.getObjectModel(channel), "R.CheckRecDay"),
                "R.CheckRecDay",
                input,
                (dmpMessageError, s, dmpDeviceActionRespData) ->
                        onRecordScheduleResult(dmpMessageError, s, dmpDeviceActionRespData)
        );
    }

    /**
     * initData reads these arguments: device_id, channel, key_select_info_time in milliseconds,
     * and playback_event_type.
     */
    public static CarDvrSDCardVideoFragment newInstance(final Bundle bundle) {
        final CarDvrSDCardVideoFragment fragment = new CarDvrSDCardVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected FragmentCarDvrSdCardVideoBinding inflateBinding(final LayoutInflater inflater, final ViewGroup container, final boolean attachToRoot) {
        return FragmentCarDvrSdCardVideoBinding.inflate(inflater, container, attachToRoot);
    }

    /**
     * Built once and reused. It is shown when the calendar is opened during a download.
     */
    protected void showDownloadingDialog() {
        if (null == downloadingHintDialog) {
            (downloadingHintDialog = new MaterialTipDialogBuilder(this.getContext()))
                    .setPositiveText(getString(R.string.get_it))
                    .setTitle(getString(R.string.playback_video_being_downloaded))
                    .setIconRes(R.mipmap.popup_ic_info)
                    .setMessage(getString(R.string.playback_downloading))
                    .create();
        }
        downloadingHintDialog.createAndShow();
    }

    /**
     * Runs when the watchdog fires. It stops the transfer, removes the head item, deletes the
     * head's partial file through finishRecordItem and marks the batch failed. Later items stay in
     * the queue for a retry.
     */
    protected void downloadNext() {
        this.player.stopPlayback((int) (this.selectedTime / 1000L), this.channel);
        if (!selectedRecords.isEmpty()) {
            selectedRecords.get(0).setDownloading(false);
            selectedRecords.get(0).setDownloadProcess(0);
            RecordItemDetailInfo recordItem = selectedRecords.remove(0);
            if (null != recordItem) {
                this.finishRecordItem(recordItem, true);
                if (recordItem.isDownloaded()) {
                    // Asks the media scanner to index the file only when the item was already
                    // marked downloaded.
                    Intent scanFileIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    Uri uri = Uri.fromFile(new File(recordItem.getLocalPath()));
                    scanFileIntent.setData(uri);
                    if (getContext() != null) {
                        getContext().sendBroadcast(scanFileIntent);
                    }
                }

            }
        }

        // State 3 marks the new head item failed and resets progress on every item still queued.
        this.setDownloadState(3);
    }

    /**
     * onBackPressed shows this dialog only while a download runs. Confirming abandons the whole
     * queue and closes the activity.
     */
    public void showExitDialog() {
        if (null == exitDialog) {
            (exitDialog = new MaterialTipDialogBuilder(this.getContext()))
                    .setPositiveText(getString(R.string.confirm))
                    .setNegativeText(getString(R.string.cancel))
                    .setTitle(getString(R.string.exit))
                    .setIconRes(R.mipmap.popup_ic_info)
                    .setMessage(getString(R.string.playback_exit_interrupt_task))
                    .create();
            exitDialog.setTipCallback(new TipButtonCallback() {


                @Override
                public void onPositiveClick(View v) {
                    super.onPositiveClick(v);
                    // Set before stopping, so a continue event that arrives during teardown does
                    // not start the next item.
                    exiting = true;
                    // Stopping comes before cancelling, so the transfer is halted before
                    // cancelSelectedDownloads deletes the partial files.
                    stopDownloadSession();
                    cancelSelectedDownloads();
                    exitSelectMode();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onNegativeClick(View v) {
                    super.onNegativeClick(v);
                }
            });
        }

        exitDialog.createAndShow();
    }

    /**
     * Labels the day, then picks one of three sources. The snapshot tab uses the picture model.
     * When the label equals lastQueryDate, the record manager's cached list is used. Otherwise a
     * new search session covers that GMT day.
     */
    public void loadDate(long dateMillis) {
        String dayLabel = dateFormat.format(dateMillis);
        // The first check swaps today's date for the Today string. The second check runs on the
        // possibly swapped label and swaps yesterday's date for the Yesterday string.
        int daysFromDateString = DateUtils.daysFromDateString(dayLabel);
        if (daysFromDateString == 0) {
            dayLabel = getResources().getString(com.module.personal.R.string.Today);
        }

        daysFromDateString = DateUtils.daysFromDateString(dayLabel);
        if (daysFromDateString == 1) {
            dayLabel = getResources().getString(com.module.personal.R.string.me_yesterday);
        }

        String finalDayLabel = dayLabel;
        JaLog.infoLazy(logTag, () -> logRequestDate(finalDayLabel));
        binding.selectedDateText.setText(dayLabel);
        int[] range = dayRangeSeconds(dateMillis);
        if (loadingDialog3 != null && !loadingDialog3.isShowing()) {
            loadingDialog3.show();
        }

        // Stops the previous day's search before a new one starts, so its late answer does not
        // compete with this one.
        if (searchSession != null) {
            searchSession.cancel();
        }

        if (playbackEventType == -1) {
            int[] finalRange = range;
            JaLog.infoLazy(logTag, () -> CarDvrSDCardVideoFragment.logRequestRange(finalRange));
            loadPictures(range);
        } else if (TextUtils.equals(lastQueryDate, dayLabel)) {
            List<RecordItem> records = playerHolder.getRecordManager().getRecordListWithType(playbackEventType, DateUtils.formatDateGmt(dateMillis / 1000));
            showRecords(true, records);
        } else {
            // Results come back through onSessionResult, carrying the label and date captured
            // here.
            searchSession = (AbsBaseSearchSession) playerHolder.
                    getRecordManager().
                    newSession().
                    from(range[0]).
                    to(range[1]).
                    addListener((camera, what) -> onSessionResult(finalDayLabel, dateMillis, camera, what));
            searchSession.commit();
        }
    }

    /**
     * With data, it keeps the loading dialog up until refreshSelectedList has matched local files.
     * With show false, a null list or an empty list, it falls through to the empty state.
     */
    public void showRecords(boolean show, List<RecordItem> records) {
        JaLog.infoLazy(logTag, () -> describeSearchResult(show, records));
        // The parking bit makes the type filter button visible.
        if ((playbackEventType & 0x100000) != 0) {
            this.binding.eventTypeSelect.setVisibility(View.VISIBLE);
        }
        if (show && records != null && !records.isEmpty()) {
            if (loadingDialog3 != null && !loadingDialog3.isShowing()) {
                loadingDialog3.show();
            }
            setRecordList(records);
            scheduleRefresh();
            return;
        }

        if (loadingDialog3 != null && loadingDialog3.isShowing()) {
            loadingDialog3.dismiss();
        }

        showEmptyState(true);
        autoScrollToSelected = false;
    }

    /**
     * Returns false when the change is refused: entering with an empty list, or leaving while a
     * download runs. Leaving clears the queue and turns a failed state 3 back to 0. While editing,
     * the tabs, the camera switch and the filter stay locked.
     */
    public boolean setSelectMode(boolean enabled) {
        if (enabled) {
            if (recordList.isEmpty()) {
                return false;
            }
            binding.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            if (downloadState == 1) {
                CustomToast.makeTextFromString(this.getContext(), getString(R.string.playback_video_downloading)).enqueue();
                return false;
            }
            if (!selectedRecords.isEmpty()) {
                for (RecordItemDetailInfo recordItem : selectedRecords) {
                    recordItem.setSelected(false);
                }
                if (downloadState == 3) {
                    setDownloadState(0);
                }
                selectedRecords.clear();
            }

            binding.bottomLayout.setVisibility(View.GONE);
        }
        this.downloadAdapter.setEditMode(enabled);
        this.downloadAdapter.notifyDataSetChanged();
        this.binding.tabLayout.setCanClickable(!enabled);
        this.binding.cameraNameText.setClickable(!enabled);
        binding.eventTypeSelect.setEnabled(!enabled);
        return true;
    }

    /**
     * Returns the bytes the whole phone received since the previous call, read from TrafficStats.
     * The first call only sets the baseline and returns 0. For example, totals of 5 000 and then 8
     * 000 return 0 and then 3 000.
     */
    public long readTrafficDelta() {
        long totalRxBytes = TrafficStats.getTotalRxBytes();
        long t = totalRxBytes - lastRxBytes;
        if (lastRxBytes == 0L) {
            lastRxBytes = totalRxBytes;
            t = 0L;
        } else {
            lastRxBytes = totalRxBytes;
        }
        return t;
    }

    /**
     * Settles one item taken from the queue. Forced, it deletes the partial file and resets the
     * item. Unforced with no file on disk, it puts the item back at the head, stops the session,
     * posts state 3 and returns false, which is the only false result. Unforced with the file
     * present, it marks the item downloaded and increments downloadIndexOffset. An item with no
     * local path is only deselected.
     */
    protected boolean finishRecordItem(RecordItemDetailInfo recordItem, boolean forceNext) {
        String localPath = recordItem.getLocalPath();
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            if (forceNext) {
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                recordItem.setSelected(false);
                recordItem.setDownloading(false);
                recordItem.setDownloadProcess(0);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            downloadAdapter.notifyItemChanged(recordItem.getRecordPositionIndex());
                        }
                    }
                });
                return true;
            } else if (!file.exists()) {
                try {
                    file.delete();
                    // Reinserting at index 0 keeps the failed item first, so the next
                    // downloadSelected retries it.
                    selectedRecords.add(0, recordItem);
                    stopDownloadSession();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                setDownloadState(3);
                            }
                        }
                    });

                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                recordItem.setDownloaded(true);
                recordItem.setDownloading(false);
                recordItem.setSelected(false);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        downloadAdapter.notifyItemChanged(recordItem.getRecordPositionIndex());
                    }
                });
                downloadIndexOffset++;
            }
        } else {
            recordItem.setSelected(false);
            // Notifying the adapter while the RecyclerView computes its layout throws
            // IllegalStateException, so the refresh is skipped in that case.
            if (!binding.galleryRecyclerView.isComputingLayout()) {
                downloadAdapter.notifyItemChanged(recordItem.getRecordPositionIndex());
            }
        }

        return true;
    }

    /**
     * Forced finishRecordItem never changes selectedRecords, so removing through the iterator
     * cannot conflict with it. Every queued partial file is deleted.
     */
    protected void cancelSelectedDownloads() {
        if (!selectedRecords.isEmpty()) {
            Iterator<RecordItemDetailInfo> iterator = selectedRecords.iterator();

            while (iterator.hasNext()) {
                RecordItemDetailInfo next = iterator.next();
                next.setDownloading(false);
                next.setDownloadProcess(0);
                next.setDownloadResult(0);
                finishRecordItem(next, true);
                iterator.remove();
            }
        }
    }

    /**
     * Closes out the head after a continue event. It starts the next item 4 s later, or ends the
     * batch with state 2 when the queue is empty. When finishRecordItem puts the item back because
     * its file is missing, the method stops there and the failure state remains.
     */
    protected void continueDownloads(final boolean forceNext) {
        if (!selectedRecords.isEmpty()) {
            RecordItemDetailInfo removeRecordItem = selectedRecords.remove(0);
            if (null != removeRecordItem) {
                boolean finished = !this.finishRecordItem(removeRecordItem, forceNext);
                if (removeRecordItem.isDownloaded()) {
                    FileUtil.saveMediaAsync(this.getContext(), removeRecordItem.getLocalPath(), true);
                }
                if (finished) {
                    return;
                }
            }
        }

        if (!selectedRecords.isEmpty()) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    handler.removeMessages(timeoutMessageWhat);
                    // forceNext false gives restart true, so downloadSelected skips
                    // setDownloadState(1) while the batch is already running.
                    downloadSelected(!forceNext);
                }
            }, 4000L);
        } else {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    handler.removeMessages(timeoutMessageWhat);
                    // stopDownloadSession below sets downloadState to 0 at once. When this posted
                    // call runs, 2 differs from the current state, so it is applied.
                    setDownloadState(2);
                }
            });
            stopDownloadSession();
        }

    }

    /**
     * GMT with second precision and digits only, so the same record produces the same key whatever
     * the phone's time zone.
     */
    protected String formatTimestamp(long timestampMillis) {
        DateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return timeFormat.format(new Date(timestampMillis));
    }

    /**
     * Start and end seconds written as two GMT timestamps joined by an underscore. Both the
     * download file name and the match key end with this text.
     */
    protected String buildTimeRangeKey(RecordItemDetailInfo recordItem) {
        return formatTimestamp(recordItem.getStartTime() * 1000L) + "_" + formatTimestamp(recordItem.getEndTime() * 1000L);
    }

    /**
     * Current milliseconds first, then channel, device id and time range. For channel 0 and device
     * D this gives <now>_0_D_<range>, which contains the video key 0_D_<range>, so matchLocalFile
     * finds it later.
     */
    protected String buildDownloadFileName(RecordItemDetailInfo recordItem) {
        return System.currentTimeMillis() + "_" + channel + "_" + deviceId + "_" + buildTimeRangeKey(recordItem);
    }

    /**
     * Blocked during a download. Otherwise a new calendar is built each time, marked with
     * scheduleDates and opened at selectedTimeSeconds.
     */
    public void showCalendar() {
        if (this.downloadState == 1) {
            showDownloadingDialog();
        } else {
            this.calendarDialog = new PlaybackCalendarDialog(this.getContext());
            this.calendarDialog.setSchemeRecords(scheduleDates);
            this.calendarDialog.setFixedWidth(false);
            this.calendarDialog.setTimeCallback(new PlaybackCalendarDialog.TimeSelectCallback() {
                @Override
                public void onDateSelected(com.module.common.widget.calendarview.Calendar calendar) {
                    selectedTimeSeconds = calendar.getTimeInMillis() / 1000L;
                    long timeInMillis = calendar.getTimeInMillis();
                    // loadDate runs before selectedTimeMillis is updated, but it uses only its
                    // argument.
                    loadDate(timeInMillis);
                    selectedTimeMillis = timeInMillis;
                    resetTypeFilter();
                    if (playbackEventType == 1048576) {
                        binding.eventTypeSelect.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onRangeSelected(long[] timeRange) {
                }

                @Override
                public void onDismiss() {

                }
            });
            this.calendarDialog.setStartTime((int) selectedTimeSeconds);
            this.calendarDialog.show();
        }
    }

    /**
     * Reads the arguments, builds the handler, lists and tabs, selects the starting tab and opens
     * the session. Receivers are registered last, after the handler exists, and onDestroy relies
     * on that order.
     */
    @Override
    protected void initData() {
        if (getArguments() != null) {
            deviceId = getArguments().getString("device_id");
            channel = getArguments().getInt("channel", 0);
            selectedTime = getArguments().getLong("key_select_info_time", 0);
            playbackEventType = getArguments().getInt("playback_event_type", 1);
        }
        deviceWrapper = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        if (null == deviceWrapper) {
            return;
        }
        // Without a time in the arguments there is no record to jump to, so auto-select is turned
        // off.
        if (selectedTime == 0) {
            selectedTime = System.currentTimeMillis();
            autoScrollToSelected = false;
        }

        selectedTimeSeconds = selectedTime / 1000;
        selectedTimeMillis = selectedTime;
        // Main-looper handler. It carries UI work posted from channel callbacks and turns the
        // watchdog message into downloadNext.
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == timeoutMessageWhat) {
                    downloadNext();
                }
            }
        };
        allRecords = new ArrayList<>();
        recordList = new ArrayList<>();
        // Replaces the static queue, which drops any queue left by an older instance.
        selectedRecords = new ArrayList<>();
        scheduleParser = new RecordScheduleParser(deviceWrapper, channel);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        setupViews();
        List<String> list = new ArrayList<>();
        // When shown, the snapshot tab comes first and shifts every later tab by one;
        // mapEventTypeToTab applies the same shift.
        if (!isPhotoMode()) {
            list.add(getString(R.string.gallery_Photo));
        }
        list.add(getString(R.string.tfCard_normal));
        list.add(getString(R.string.message_event));
        list.add(getString(R.string.gallery_parking));
        for (int i = 0; i < list.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.newTab();
            ItemTabEventTypeLayoutBinding tabView = ItemTabEventTypeLayoutBinding.inflate(LayoutInflater.from(getContext()), null, false);
            tabView.tabName.setText(list.get(i));
            // The first tab is styled by hand because the selection listener is attached only
            // after all tabs are added.
            if (i == 0) {
                tabView.tabName.setTextColor(getResources().getColor(R.color.src_black));
                tabView.indicator.setVisibility(View.VISIBLE);
            }
            tab.setCustomView(tabView.getRoot());
            binding.tabLayout.addTab(tab);
        }
        this.binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ItemTabEventTypeLayoutBinding tabView = ItemTabEventTypeLayoutBinding.bind(tab.getCustomView());
                tabView.tabName.setTextColor(getResources().getColor(R.color.src_black));
                tabView.indicator.setVisibility(View.VISIBLE);
                // Styling still runs on the skipped call, so the tab chosen in code looks
                // selected.
                if (ignoreTabSelect) {
                    ignoreTabSelect = false;
                    return;
                }
                String text = tabView.tabName.getText().toString();
                if (getString(R.string.gallery_Photo).equals(text)) {
                    playbackEventType = -1;
                } else if (getString(R.string.tfCard_normal).equals(text)) {
                    playbackEventType = 1;
                } else if (getString(R.string.message_event).equals(text)) {
                    playbackEventType = 2;
                } else if (getString(R.string.gallery_parking).equals(text)) {
                    playbackEventType = 1048576;
                }

                resetTypeFilter();
                // No day has been answered yet, so the whole session is reopened instead of
                // reusing a day.
                if (TextUtils.isEmpty(lastQueryDate)) {
                    openPlaybackSession();
                } else {
                    loadDate(selectedTimeMillis);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ItemTabEventTypeLayoutBinding tabView = ItemTabEventTypeLayoutBinding.bind(tab.getCustomView());
                tabView.tabName.setTextColor(getResources().getColor(R.color.src_c83));
                tabView.indicator.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        int position = mapEventTypeToTab(playbackEventType);
        if (position >= binding.tabLayout.getTabCount()) {
            position = 0;
        }
        if (binding.tabLayout.getTabAt(position) != null) {
            // select() calls onTabSelected only for a tab that is not already selected, so the
            // flag is set only in that case. Otherwise the flag would swallow the user's next real
            // tab tap.
            ignoreTabSelect = !binding.tabLayout.getTabAt(position).isSelected();
            binding.tabLayout.getTabAt(position).select();
        }

        openPlaybackSession();
        registerReceivers();

    }

    private static String logRequestDate(String dayLabel) {
        return "requestPhoto the time " + dayLabel;
    }

    private static String logRequestRange(int[] ints) {
        return "requestPhoto the time " + ints[0] + " " + ints[1];
    }

    /**
     * Tests bits in order, so a type with both bit 1 and bit 2 maps to the normal tab. For
     * example, type 2 gives tab 2 here because isPhotoMode is false. Without the snapshot tab each
     * index drops by one, and unknown types fall back to 0.
     */
    private int mapEventTypeToTab(int type) {
        if (type == -1) {
            return 0;
        } else if ((type & 1) != 0) {
            return isPhotoMode() ? 0 : 1;
        } else if ((type & 2) != 0) {
            return isPhotoMode() ? 1 : 2;
        } else if ((type & 0x100000) != 0) {
            return isPhotoMode() ? 2 : 3;
        } else {
            return 0;
        }
    }

    /**
     * Single-channel devices hide the camera switch. The record list is a three-column grid.
     */
    private void setupViews() {
        if (this.deviceWrapper.getChannelCount() == 1) {
            binding.cameraNameText.setVisibility(View.GONE);
        } else {
            binding.cameraNameText.setVisibility(View.VISIBLE);
            this.binding.cameraNameText.setText(getString(channel == 0 ? R.string.devicesetting_select_front_camera : R.string.devicesetting_select_rear_camera));
            this.binding.cameraNameText.setOnClickListener(this::showCameraSelector);
        }
        this.binding.downloadLayout.setOnClickListener(this::onDownloadClick);
        this.binding.operaLayout.setOnClickListener(this::onCancelSelectClick);
        this.binding.reconnectText.setOnClickListener(this::onReloadClick);
        this.binding.eventTypeSelect.setOnClickListener(this::onTypeFilterClick);
        this.downloadAdapter = new ItemVideoDownloadRecycleAdapter(getContext());
        this.downloadAdapter.setOnItemClickListener((view, position) -> onItemClick(view, position));
        this.binding.galleryRecyclerView.setAdapter(this.downloadAdapter);
        this.binding.galleryRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        this.binding.galleryRecyclerView.addItemDecoration(new GridItemDecoration(getContext(), 3));
        if (getContext() != null) {
            loadingDialog3 = new LoadingDialog(getContext());
        }
    }

    private void showCameraSelector(View view) {
        this.cameraDialog = new SelectCarDvrCameraDialog(getContext(), channel, position -> this.setCameraChannel(position));
        this.cameraDialog.show();
    }

    /**
     * Clears lastQueryDate because the cached-day check compares labels only. Without this, the
     * old channel's list would be shown again.
     */
    private void setCameraChannel(int position) {
        channel = position;
        lastQueryDate = "";
        this.binding.cameraNameText.setText(getString(position == 0 ? R.string.devicesetting_select_front_camera : R.string.devicesetting_select_rear_camera));
        openPlaybackSession();
    }

    /**
     * If the permission check fails, the permission is requested and this click is dropped.
     */
    private void onDownloadClick(View view) {
        if (!PermissionUtils2.isGranted(getContext(), true)) {
            PermissionUtils2.requestPermission(getContext(), true);
            return;
        }
        if (downloadState == 1) {
            CustomToast.makeTextFromString(getContext(), getString(R.string.playback_video_downloading)).enqueue();
            return;
        }
        startDownload();
    }

    private void onCancelSelectClick(View view) {
        if (downloadState == 1) {
            CustomToast.makeTextFromString(getContext(), getString(R.string.playback_video_downloading)).enqueue();
            return;
        }
        exitSelectMode();
    }

    /**
     * Skips auto-select, so reconnecting does not reselect the record that was picked before.
     */
    private void onReloadClick(View view) {
        this.autoScrollToSelected = false;
        openPlaybackSession();
    }

    private void onTypeFilterClick(View view) {
        showRecordTypeDialog();
    }

    private void onItemClick(View view, int position) {
        onRecordItemSelect(position);
    }

    /**
     * Accepts only code 200 with a non-null first output value, then parses its
     * RecordScheduleDateInfo field into scheduleDates. A missing field makes requireNonNull throw,
     * and an empty string leaves the old dates in place.
     */
    private void onRecordScheduleResult(DMPMessageError error, String code, DMPDeviceActionRespData responseData) {
        if ("200".equals(code) && responseData != null && responseData.getOutputParams() != null && responseData.getOutputParams().get(0) != null && ((DMPOutputParams) responseData.getOutputParams().get(0)).getValue() != null) {
            Object fieldValue = ObjectModelUtils.getJsonValue(((DMPOutputParams) responseData.getOutputParams().get(0)).getValue(), "RecordScheduleDateInfo");
            Objects.requireNonNull(fieldValue);
            String value = fieldValue.toString();
            if (!TextUtils.isEmpty(value)) {
                scheduleDates = this.scheduleParser.parse(value);
            }

        }
    }

    /**
     * Resets every queued item, empties the queue, and unlocks the tabs, camera switch and filter.
     * A failed batch in state 3 drops back to 0.
     */
    private void exitSelectMode() {
        CarDvrGalleryActivity activity = (CarDvrGalleryActivity) getActivity();
        if (activity != null) {
            activity.finishClearing();
        }
        binding.bottomLayout.setVisibility(View.GONE);
        this.downloadAdapter.setEditMode(false);
        if (!selectedRecords.isEmpty()) {
            for (RecordItemDetailInfo recordItem : selectedRecords) {
                recordItem.setSelected(false);
                recordItem.setDownloadProcess(0);
                recordItem.setDownloading(false);
            }
            if (this.downloadState == 3) {
                this.setDownloadState(0);
            }
        }
        selectedRecords.clear();
        this.downloadAdapter.notifyDataSetChanged();
        this.binding.tabLayout.setCanClickable(true);
        this.binding.cameraNameText.setClickable(true);
        binding.eventTypeSelect.setEnabled(true);
    }

    /**
     * Posted because the channel listener calls it.
     */
    protected void showCameraBusyAsync() {
        handler.post(this::showCameraBusy);
    }

    /**
     * Empties both lists and shows the busy message with the reconnect link, which reopens the
     * session.
     */
    private void showCameraBusy() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        selectedRecords.clear();
        recordList.clear();
        binding.selectedDateLayout.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.emptyDescText.setText(getString(R.string.previcw_camera_using_by_another));
        binding.emptyIcon.setVisibility(View.INVISIBLE);
        binding.reconnectText.setVisibility(View.VISIBLE);
        updateTitleCount();
    }

    private String describeBackup(RecordItemDetailInfo recordItem, String filePath) {
        return "startBackup: " + recordItem.getStartTime() + " " + recordItem.getEndTime() + " " + filePath + " " + channel;
    }

    /**
     * The sheet is built once and kept until resetTypeFilter discards it. Its two options only
     * store recordTypeFilter; the list changes only on confirm.
     */
    private void showRecordTypeDialog() {
        if (this.recordTypeDialog == null) {
            DialogSelectCarDvrRecordTypeBinding dialogBinding = DialogSelectCarDvrRecordTypeBinding.inflate(LayoutInflater.from(this.getContext()));
            dialogBinding.allTypeText.setOnClickListener(v -> onSelectAllRecordTypes(dialogBinding, v));
            dialogBinding.timeLapseText.setOnClickListener(v -> onRecordTypeEventSelected(dialogBinding, v));
            dialogBinding.negativeText.setOnClickListener(this::dismissRecordTypeDialog);
            dialogBinding.positiveText.setOnClickListener(this::onConfirmRecordType);
            this.recordTypeDialog = new X35BottomSheetDialog(this.getContext());
            this.recordTypeDialog.setContentView(dialogBinding.getRoot());
        }

        if (!this.recordTypeDialog.isShowing()) {
            this.recordTypeDialog.show();
        }

    }

    /**
     * Checks in order: a network or the device's own Wi-Fi, then that the connection is not still
     * being set up, then mobile data. On mobile data the traffic warning is shown, and the same
     * selection checks run only if the user accepts.
     */
    private void startDownload() {
        if (!NetworkUtils2.isNetworkAvailable(this.getContext()) && !isDeviceOnline()) {
            CustomToast.makeTextFromResource(this.getContext(), R.string.devicelist_network_failure_check).enqueue();
            return;
        }
        if (this.connectState == 0) {
            CustomToast.makeTextFromResource(this.getContext(), R.string.connecting).enqueue();
            return;
        }
        if (NetworkUtils2.isMobileNetwork(this.getContext())) {
            showDownloadTrafficDialog();
            if (this.trafficDialog != null) {
                // The callback is set after createAndShow on every attempt, replacing the previous
                // one.
                this.trafficDialog.setTipCallback(new TipButtonCallback() {

                    @Override
                    public void onPositiveClick(View v) {
                        super.onPositiveClick(v);
                        if (selectedRecords.isEmpty()) {
                            if (playbackEventType == -1) {
                                CustomToast.makeTextFromString(getContext(), getString(R.string.gallery_download_image_not_select)).enqueue();
                            } else {
                                CustomToast.makeTextFromString(getContext(), getString(R.string.playback_video_not_selected)).enqueue();
                            }
                        } else {
                            markSelectedDownloading();
                            downloadSelected(false);
                        }
                    }
                });
            }
        } else if (selectedRecords.isEmpty()) {

            if (playbackEventType == -1) {
                CustomToast.makeTextFromString(getContext(), getString(R.string.gallery_download_image_not_select)).enqueue();
            } else {
                CustomToast.makeTextFromString(getContext(), getString(R.string.playback_video_not_selected)).enqueue();
            }
        } else {
            this.markSelectedDownloading();
            this.downloadSelected(false);
        }
    }

    /**
     * Handles a tap on a tile. It is ignored during a download. A downloaded item opens the viewer
     * outside edit mode; any other item toggles its queue membership, up to nine items.
     */
    private void onRecordItemSelect(int position) {
        RecordItemDetailInfo recordItem = this.recordList.get(position);
        if (downloadState == 1) {
            return;
        } else if (recordItem.isDownloaded()) {
            if (this.downloadAdapter.isEditMode()) {
                return;
            }
            boolean isImage = recordItem.getItemType() == 2;
            // The viewer name is the file name without its folder and last extension, prefixed
            // with image or video.
            int index = recordItem.getLocalPath().lastIndexOf("/");
            String filename = recordItem.getLocalPath().substring(index + 1);
            int postfix = filename.lastIndexOf('.');
            if (postfix != -1) {
                filename = filename.substring(0, postfix);
            }
            Intent intent = new Intent(getContext(), PersonalPhotoAlbumDetailActivity.class);
            intent.putExtra("INTENT_FILE_PATH", recordItem.getLocalPath());
            intent.putExtra("INTENT_FILENAME", (isImage ? "image" : "video") + filename);
            intent.putExtra("INTENT_FILE_IS_IMAGE", isImage);
            intent.putExtra("INTENT_DEVICE_ID", deviceId);
            intent.putExtra("INTENT_FILE_POS", position);
            // The viewer returns RESULT_OK with this position to request deletion, which
            // onActivityResult handles.
            this.startActivityForResult(intent, 0x111);
        } else {
            boolean selected = !recordItem.isSelected();
            recordItem.setSelected(selected);
            if (recordItem.isSelected()) {
                // A tenth pick is rolled back before it is added.
                if (selectedRecords.size() == 9) {
                    recordItem.setSelected(!selected);
                    CustomToast.makeTextFromString(getContext(), getString(R.string.devicesetting_choose_download_recorded_videos)).enqueue();
                    return;
                }
                selectedRecords.add(recordItem);
                // Queue numbers start at 1 and continue after the items finished in this batch.
                // With two finished and one queued, the next pick shows 4.
                recordItem.setDownloadIndex(selectedRecords.size() + downloadIndexOffset);
                this.downloadAdapter.notifyItemChanged(position);
            } else {
                selectedRecords.remove(recordItem);
                int index = recordItem.getDownloadIndex();
                // Removing a middle item renumbers the items after it. With A at 1, B at 2, C at 3
                // and no offset, dropping B gives index 2 against a size of 2, so the loop runs
                // for m from 1 down to r = 1 and sets C to 2. Dropping C instead gives 3 - 1 = 2,
                // equal to the size, so only that row is refreshed.
                if (!selectedRecords.isEmpty() && index - 1 != selectedRecords.size() + downloadIndexOffset) {
                    int m = selectedRecords.size() - 1;

                    for (int r = index - downloadIndexOffset - 1; m >= r; m--) {
                        RecordItemDetailInfo downloadNext = recordList.get(selectedRecords.get(m).getRecordPositionIndex());
                        downloadNext.setDownloadIndex(downloadIndexOffset + m + 1);
                    }

                    this.downloadAdapter.notifyDataSetChanged();
                } else {
                    this.downloadAdapter.notifyItemChanged(position);
                }

            }
        }
    }

    private void onRecordTypeEventSelected(DialogSelectCarDvrRecordTypeBinding dialogBinding, View v) {
        this.recordTypeFilter = 3;
        dialogBinding.allTypeText.setBackgroundColor(this.getContext().getColor(R.color.src_white));
        dialogBinding.timeLapseText.setBackgroundColor(this.getContext().getColor(R.color.src_c5));
    }

    private void dismissRecordTypeDialog(View v) {
        this.recordTypeDialog.dismiss();
    }

    /**
     * Rebuilds the shown list from allRecords: all of it for -1, otherwise only entries whose type
     * the adapter labels.
     */
    private void onConfirmRecordType(View v) {
        this.recordTypeDialog.dismiss();
        this.recordList.clear();
        if (recordTypeFilter == -1) {
            binding.eventTypeSelect.setText(R.string.message_all_types);
            recordList.addAll(allRecords);
        } else {
            binding.eventTypeSelect.setText(R.string.gallery_Time_Lapse);
            for (RecordItemDetailInfo itemDetailInfo : allRecords) {
                if (ItemVideoDownloadRecycleAdapter.isLabeledType(itemDetailInfo.getType())) {
                    recordList.add(itemDetailInfo);
                }

            }
        }
        this.downloadAdapter.setRecords(recordList);
        this.downloadAdapter.notifyDataSetChanged();
    }

    private void onSelectAllRecordTypes(DialogSelectCarDvrRecordTypeBinding dialogBinding, View v) {
        this.recordTypeFilter = -1;
        dialogBinding.allTypeText.setBackgroundColor(this.getContext().getColor(R.color.src_c5));
        dialogBinding.timeLapseText.setBackgroundColor(this.getContext().getColor(R.color.src_white));
    }

    /**
     * Flags every queued item as downloading and redraws the list before the first transfer
     * starts.
     */
    private void markSelectedDownloading() {
        if (selectedRecords != null && !selectedRecords.isEmpty()) {
            for (RecordItemDetailInfo recordItem : selectedRecords) {
                recordItem.setDownloading(true);
            }

            this.downloadAdapter.notifyDataSetChanged();
        }

    }

    /**
     * When splitSelf returns more than one part, each part becomes its own tile. The result is
     * then copied into allRecords for the type filter.
     */
    private void setRecordList(List<RecordItem> records) {
        List<RecordItem> expanded = new ArrayList<>();
        for (RecordItem recordItem : records) {
            if (recordItem.splitSelf() != null && recordItem.splitSelf().size() > 1) {
                expanded.addAll(recordItem.splitSelf());
            } else {
                expanded.add(recordItem);
            }
        }
        recordList.clear();
        for (RecordItem recordItem : expanded) {
            RecordItemDetailInfo detailInfo = new RecordItemDetailInfo(recordItem);
            detailInfo.setRecordType(!isPhotoMode() ? 1 : 0);
            recordList.add(detailInfo);
        }
        this.allRecords.clear();
        allRecords.addAll(recordList);
    }

    /**
     * The first file whose name contains the key wins. When no file matches, the item keeps its
     * previous state.
     */
    private boolean matchLocalFile(String matchName, RecordItemDetailInfo recordItem, List<File> files) {
        for (File file : files) {
            String name = file.getName();
            if (name.contains(matchName)) {
                recordItem.setLocalPath(file.getPath());
                recordItem.setDownloaded(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Same matching as matchLocalFile, used with the image cache.
     */
    private boolean matchLocalImage(String matchName, RecordItemDetailInfo recordItem, List<File> files) {
        for (File file : files) {
            String name = file.getName();
            if (name.contains(matchName)) {
                recordItem.setLocalPath(file.getPath());
                recordItem.setDownloaded(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Snapshots (item type 2) key on start time in milliseconds, channel and device id; videos key
     * on channel, device id and time range. These keys are substrings of the names written by
     * downloadSelected and createDownloadPath.
     */
    protected String buildRecordFileKey(RecordItemDetailInfo recordItem) {
        return recordItem.getItemType() == 2 ? recordItem.getStartTime() * 1000L + "_" + channel + "_" + deviceId : channel + "_" + deviceId + "_" + buildTimeRangeKey(recordItem);
    }

    /**
     * Plain files in the device's video cache. A missing folder or a listing error gives an empty
     * list.
     */
    private List<File> listVideoFiles() {
        List<File> files = new ArrayList<>();
        File videoDir = new File(FileUtil.getVideoCacheDirFor(deviceId));
        if (videoDir.exists()) {
            try {
                File[] fileArray = videoDir.listFiles();

                for (File file : fileArray) {
                    if (!file.isDirectory()) {
                        files.add(file);
                    }
                }
            } catch (Exception e) {
            }
        }
        return files;
    }

    /**
     * Same listing over the image cache, where downloaded snapshots are written.
     */
    private List<File> listThumbnailFiles() {
        List<File> files = new ArrayList<>();
        File videoDir = new File(FileUtil.getImageCacheDirFor(deviceId));
        if (videoDir.exists()) {
            try {
                File[] fileArray = videoDir.listFiles();

                for (File file : fileArray) {
                    if (!file.isDirectory()) {
                        files.add(file);
                    }
                }
            } catch (Exception e) {
            }
        }
        return files;
    }

    /**
     * Driven by the notify_file_remove bus event. Any downloaded entry whose path is in the list
     * returns to not downloaded.
     */
    private void onFilesRemoved(List<String> paths) {
        for (int i = 0; i < recordList.size(); i++) {
            RecordItemDetailInfo recordItem = this.recordList.get(i);
            if (recordItem.isDownloaded() && paths.contains(recordItem.getLocalPath())) {
                recordItem.setDownloadProcess(0);
                recordItem.setDownloadResult(0);
                recordItem.setDownloaded(false);
                recordItem.setLocalPath(null);
            }
        }

        this.downloadAdapter.notifyDataSetChanged();
    }

    /**
     * Re-links recordList to cached files, stores each video's list index and hands the list to
     * the adapter. It also empties the queue, so a reload drops any selection.
     */
    private void refreshSelectedList() {
        if (this.getActivity() == null || this.getActivity().isFinishing()) {
            return;
        }
        List<File> videos = listVideoFiles();
        List<File> thumbnails = listThumbnailFiles();
        selectedRecords.clear();
        int selectedIndex = -1;
        for (int i = 0; i < recordList.size(); i++) {
            RecordItemDetailInfo recordItem = recordList.get(i);
            if (recordItem.getItemType() != 2) {
                recordItem.setRecordPositionIndex(i);
                String recordKey = buildRecordFileKey(recordItem);
                matchLocalFile(recordKey, recordItem, videos);
                // A later video that covers selectedTime replaces an earlier one, so the last
                // match is chosen.
                if ((recordItem.getStartTime() * 1000L) <= selectedTime && (recordItem.getEndTime() * 1000L) >= selectedTime) {
                    selectedIndex = i;
                }
            } else {
                String photoKey = buildRecordFileKey(recordItem);
                matchLocalImage(photoKey, recordItem, thumbnails);
            }
        }

        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            downloadAdapter.setRecords(recordList);
            downloadAdapter.notifyDataSetChanged();
            // Runs once. It calls activity.startClearing, selects the matching record through the
            // tap path and scrolls to it.
            if (this.autoScrollToSelected) {
                autoScrollToSelected = false;
                if (selectedIndex != -1 && selectedIndex < recordList.size()) {
                    CarDvrGalleryActivity activity = (CarDvrGalleryActivity) getActivity();
                    if (activity != null) {
                        activity.startClearing();
                    }
                    onRecordItemSelect(selectedIndex);
                    binding.galleryRecyclerView.scrollToPosition(selectedIndex);
                }

            }
            if (loadingDialog3 != null && loadingDialog3.isShowing()) {
                loadingDialog3.dismiss();
            }
            this.showEmptyState(false);
            this.autoScrollToSelected = false;
        }
    }

    private static String describeSearchResult(boolean show, List<RecordItem> collection) {
        return "showSearchResult: " + show + " " + (collection == null ? 0 : collection.size());
    }

    /**
     * Ignored on the snapshot tab. Event 0 shows the type-filtered records of that GMT day. Event
     * 1 stores the label and shows the empty state. Any other value clears lastQueryDate, so the
     * next load searches again.
     */
    private void onSearchResult(int event, String dayLabel, long dateMillis) {
        if (this.getActivity() != null && !this.getActivity().isFinishing() && playbackEventType != -1) {
            if (event == 0) {
                lastQueryDate = dayLabel;
                List<RecordItem> records = playerHolder.getRecordManager().getRecordListWithType(playbackEventType, DateUtils.formatDateGmt(dateMillis / 1000));
                this.showRecords(true, records);
            } else if (event == 1) {
                lastQueryDate = dayLabel;
                this.showRecords(true, null);
            } else {
                lastQueryDate = "";
                this.showRecords(false, null);
            }
        }
    }

    /**
     * Drops answers from any camera other than playerHolder, such as ones left over from before a
     * channel switch.
     */
    private void onSessionResult(String dayLabel, long dateMillis, Camera camera, int what) {
        if (!camera.equals(this.playerHolder)) {
            return;
        } else {
            searchSession = null;
            this.handler.post(() -> onSearchResult(what, dayLabel, dateMillis));
        }
    }

    /**
     * Results arrive one at a time through onLoadSuccess and as a whole list through
     * onLoadSuccessAllData.
     */
    private void loadPictures(int[] dayRange) {
        // The first callback value of 1 restarts the list and refreshes it at once, so the adapter
        // holds no videos when the next picture is appended. Other values append one picture and
        // link it to a local copy straight away.
        pictureModel.startLoad(channel, dayRange[0], dayRange[1], 601000L, new CustomDMPSDCardPictureModel.LoadSDCardPictureListener() {
            @Override
            public void onLoadSuccess(SnapShotPictureInfo snapShotPictureInfo, int snapIndex, int snapCount) {
                if (snapIndex == 1) {
                    recordList.clear();
                }
                RecordItemDetailInfo record = new RecordItemDetailInfo(snapShotPictureInfo);
                recordList.add(record);
                if (snapIndex == 1) {
                    refreshSelectedList();
                } else {
                    List<File> images = listThumbnailFiles();
                    String fileName = buildRecordFileKey(record);
                    matchLocalImage(fileName, record, images);
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        downloadAdapter.setRecords(recordList);
                        downloadAdapter.notifyItemInserted(recordList.size() - 1);
                        updateTitleCount();
                    }


                }
            }

            @Override
            public void onLoadSuccessAllData(List<SnapShotPictureInfo> snapShotPictureInfoList) {
                JaLog.infoLazy(logTag, () -> describeLoadedList(snapShotPictureInfoList));
                // Acts only while the snapshot tab is selected and the fragment is attached. The
                // full list replaces whatever the per-item callback built.
                if (!(playbackEventType != -1 || !isAdded() || getActivity() == null)) {

                    recordList.clear();
                    if (CollectionUtils.isEmpty(snapShotPictureInfoList)) {
                        showRecords(true, null);
                    } else {
                        for (SnapShotPictureInfo snapShotPictureInfo : snapShotPictureInfoList) {
                            RecordItemDetailInfo record = new RecordItemDetailInfo(snapShotPictureInfo);
                            recordList.add(record);
                        }
                        scheduleRefresh();
                    }
                }
            }

            private static String describeLoadedList(List<SnapShotPictureInfo> collection) {
                return "onLoadSuccess the size is" + collection;
            }

            @Override
            public void onLoadTimeOut() {
                // On the snapshot tab, a timeout shows the empty state and closes the loading
                // dialog.
                if (playbackEventType == -1) {
                    if (isAdded() && getActivity() != null) {
                        recordList.clear();
                        showRecords(true, null);
                    }
                    if (loadingDialog3 != null && loadingDialog3.isShowing()) {
                        loadingDialog3.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Puts the number of shown entries into the activity title, using the photo or video wording
     * depending on the tab.
     */
    private void updateTitleCount() {
        CarDvrGalleryActivity activity = (CarDvrGalleryActivity) getActivity();
        if (activity != null) {
            String count = "0";
            if (this.playbackEventType == -1) {
                int recordSize = recordList != null ? recordList.size() : 0;
                activity.setTitleText(String.format(getString(R.string.me_photo), recordSize));
            } else {
                int recordSize = recordList != null ? recordList.size() : 0;
                activity.setTitleText(String.format(getString(R.string.me_video), recordSize));
            }
        }

    }

    /**
     * During a download, back asks for confirmation instead of leaving.
     */
    public void onBackPressed() {
        if (this.downloadState == 1) {
            showExitDialog();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The empty branch also clears both lists, so any queue is dropped. Both branches update the
     * title count.
     */
    protected void showEmptyState(boolean empty) {
        if (empty) {
            recordList.clear();
            selectedRecords.clear();
            binding.selectedDateLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.emptyDescText.setText(getString(R.string.meDevice_playback_no_video_thisDay));
            binding.emptyIcon.setImageResource(R.mipmap.download_ic_novideo);
            binding.emptyIcon.setVisibility(View.VISIBLE);
            binding.reconnectText.setVisibility(View.GONE);
        } else {
            binding.selectedDateLayout.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
            binding.reconnectText.setVisibility(View.GONE);
        }
        updateTitleCount();
    }

    /**
     * A result code of -1 is RESULT_OK. The returned position indexes recordList, so recordList
     * must still be the list the viewer was opened from. The entry is reset only if its file
     * exists and is deleted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x111 && resultCode == -1 && data != null) {
            int position = data.getIntExtra("INTENT_FILE_POS", 0);
            RecordItemDetailInfo recordItemDetailInfo = recordList.get(position);
            File file = new File(recordItemDetailInfo.getLocalPath());
            if (file.exists()) {
                if (file.delete()) {
                    recordItemDetailInfo.setDownloadProcess(0);
                    recordItemDetailInfo.setDownloadResult(0);
                    recordItemDetailInfo.setDownloaded(false);
                    recordItemDetailInfo.setLocalPath(null);
                    downloadAdapter.notifyItemChanged(position);
                    if (getActivity() != null) {
                        CarDvrGalleryActivity activity = (CarDvrGalleryActivity) getActivity();
                        activity.refreshLocalGallery();
                    }
                }
            }
        }
    }

    /**
     * Discards the cached sheet so it is rebuilt, hides the filter button and resets its label.
     * recordTypeFilter keeps its current value.
     */
    private void resetTypeFilter() {
        if (recordTypeDialog != null) {
            recordTypeDialog.dismiss();
            recordTypeDialog = null;
        }
        binding.eventTypeSelect.setVisibility(View.GONE);
        binding.eventTypeSelect.setText(R.string.message_all_types);
    }

    /**
     * Starts the head of the queue, and restart true skips the move to state 1. Snapshots are
     * copied on a worker thread and finish the whole queue at once. Videos go one item at a time,
     * opening the channel first when needed.
     */
    protected void downloadSelected(final boolean restart) {
        if (selectedRecords.isEmpty()) {
            return;
        }
        if (!restart) {
            setDownloadState(1);
        }
        if (this.playbackEventType == -1) {
            ThreadUtils2.execute(new Runnable() {
                @Override
                public void run() {
                    for (RecordItemDetailInfo recordItem : selectedRecords) {
                        recordItem.setDownloadProcess(100);
                        recordItem.setDownloaded(true);
                        // localPath points at the thumbnail, while the copy is written under the
                        // snapshot key so that matchLocalImage finds it after a reload.
                        recordItem.setLocalPath(recordItem.getThumbnail());
                        String fileName = FileUtil.getImageCacheDirFor(deviceId) + buildRecordFileKey(recordItem) + ".jpg";
                        FileUtil.copyFile(recordItem.getThumbnail(), fileName, false);
                        FileUtil.saveMediaAsync(getContext(), fileName, false);
                    }
                    ThreadUtils2.post(new Runnable() {
                        @Override
                        public void run() {
                            selectedRecords.clear();
                            updateDownloadProgress(100);
                            setDownloadState(2);
                            CustomToast.makeTextFromString(getContext(), getString(R.string.sd_card_download_image_successful)).enqueue();
                        }
                    });
                }
            });
            return;
        }
        final RecordItemDetailInfo recordItem = selectedRecords.get(0);
        recordItem.setDownloadResult(1);
        recordItem.setDownloadProcess(0);
        recordItem.setDownloadSpeed(0L);
        String filePath = createDownloadPath(recordItem);
        this.exiting = false;
        this.player.addChannelListener(sessionListener);
        if (this.player.isChannelOpen(channel)) {
            JaLog.infoLazy("DMPVideo", () -> describeBackup(recordItem, filePath));
            this.player.startRecordDownload(recordItem.getStartTime(), recordItem.getEndTime(), filePath, 0, this.channel, -1);
        } else {
            // Connect event 6 sees waitingForConnect and calls downloadSelected(false) again.
            this.waitingForConnect = true;
            this.player.openChannel(channel);
        }
    }

    /**
     * Builds the target mp4 path and stores it on the item. For a video record whose file is new,
     * it deletes the first file in the folder whose name holds the same record key, an earlier
     * download of that range, and then creates an empty file.
     */
    protected String createDownloadPath(RecordItemDetailInfo recordItem) {
        String dir = FileUtil.getVideoCacheDirFor(deviceId);
        String filePath = dir + buildDownloadFileName(recordItem) + ".mp4";
        FileUtil.createParentDir(filePath);
        File saveFile = new File(filePath);
        recordItem.setLocalPath(filePath);
        if (recordItem.getRecordType() == 1 && !saveFile.exists()) {
            try {
                File dirFile = new File(dir);
                if (dirFile.exists()) {
                    FilenameFilter filter = new FilenameFilter() {
                        @Override
                        public boolean accept(File file, String s) {
                            String fileName = buildRecordFileKey(recordItem);
                            if (s.contains(fileName)) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    };
                    String[] fileNames = dirFile.list(filter);
                    if (fileNames != null && fileNames.length > 0) {
                        deleteFileQuietly(dir + "/" + fileNames[0]);
                    }
                }
                saveFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return filePath;
    }

    /**
     * Sets the field directly, skipping setDownloadState's adapter updates. A later
     * setDownloadState(0) then does nothing, while 2 or 3 still apply.
     */
    protected void stopDownloadSession() {
        this.player.stopPlayback((int) (this.selectedTime / 1000L), channel);
        this.downloadState = 0;
    }

    private void deleteFileQuietly(String filePath) {
        try {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies only increases in percentage to the head item, and zero or negative resets it. A
     * first report of 100 straight after 0 is stored as 0. Each increase also records received
     * bytes as speed and posts the percentage through ClientHolder.
     */
    protected void updateDownloadProgress(int progress) {
        if (selectedRecords.isEmpty()) {
            return;
        }
        RecordItemDetailInfo recordItem = selectedRecords.get(0);
        int lastProgress = recordItem.getDownloadProcess();
        if (progress <= 0) {
            recordItem.setDownloadProcess(0);
            return;
        }
        if (progress > lastProgress) {
            if (progress == 100 && lastProgress == 0) {
                progress = 0;
            }
            long speed = readTrafficDelta();
            recordItem.setDownloadSpeed(speed);
            recordItem.setDownloadProcess(progress);
            downloadAdapter.notifyItemChanged(recordItem.getRecordPositionIndex(), recordItem.getRecordPositionIndex());
            StatusFlags preference = new StatusFlags();
            preference.position = progress;
            ClientHolder.getInstance().postStatus(preference);
        }
    }

    /**
     * Ignored when the activity is going away or the state is unchanged. State 0 is idle; 1 is
     * running with the hint; 2 is done, with edit mode on and a gallery refresh; 3 is failed, with
     * a toast, the head item marked result 3 and queued progress reset. Each accepted change
     * redraws the list.
     */
    @SuppressLint("LongLogTag")
    protected void setDownloadState(int latestState) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || downloadState == latestState) {
            return;
        }
        downloadState = latestState;
        switch (latestState) {
            case 0:
                downloadIndexOffset = 0;
                downloadAdapter.setEditMode(false);
                downloadAdapter.setShowHint(false);
                break;
            case 1:
                downloadAdapter.setEditMode(false);
                downloadAdapter.setShowHint(true);
                break;
            case 2:
                downloadAdapter.setEditMode(true);
                downloadAdapter.setShowHint(false);
                downloadIndexOffset = 0;
                CarDvrGalleryActivity activity = (CarDvrGalleryActivity) getActivity();
                if (activity != null) {
                    activity.refreshLocalGallery();
                }
                break;
            case 3:
                downloadAdapter.setEditMode(true);
                downloadAdapter.setShowHint(false);
                CustomToast.makeTextWithStyle(getContext(), getString(R.string.devicesetting_Videobackup_download_failed), 0, true).enqueue();
                if (!selectedRecords.isEmpty()) {
                    selectedRecords.get(0).setDownloadResult(3);
                }
                if (!selectedRecords.isEmpty()) {
                    for (RecordItemDetailInfo recordItem : selectedRecords) {
                        recordItem.setDownloading(false);
                        recordItem.setDownloadProcess(0);

                    }
                }
                break;
        }
        this.downloadAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the group and camera for the current channel and starts listening to the group. An
     * open channel loads the day at once. Otherwise the loading dialog waits for a connect event,
     * and the channel is marked for closing in onDestroy.
     */
    protected void openPlaybackSession() {
        this.player = deviceWrapper.getChannel();
        playerHolder = player.getCamera(channel);
        if (pictureModel == null) {
            pictureModel = new CustomDMPSDCardPictureModel(this.player);
        }
        CameraGroupBase player = this.player;
        if (player != null) {
            player.addChannelListener(sessionListener);
            if (this.player.isChannelOpen(channel)) {
                loadDate(selectedTimeMillis);
            } else {
                this.waitingForReconnect = true;
                this.needCloseChannel = true;
                if (this.loadingDialog3 != null && !this.loadingDialog3.isShowing()) {
                    this.loadingDialog3.show();
                }
            }
            this.player.refreshState();
        }
    }

    /**
     * Observed with this fragment as lifecycle owner, so removal events stop along with it.
     */
    protected void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (getContext() != null) {
            getContext().registerReceiver(networkReceiver, filter);
        }
        requestRecordSchedule();
        LiveDataBus.get().with("notify_file_remove", List.class).observe(this, files -> this.onFilesRemoved(files));
    }

    private void showDownloadTrafficDialog() {
        if (trafficDialog == null) {
            (trafficDialog = new MaterialTipDialogBuilder(this.getContext()))
                    .setDismissOnClick(true)
                    .setPositiveText(getString(R.string.devicesetting_videoBackup_download))
                    .setNegativeText(getString(R.string.cancel))
                    .setIconRes(R.mipmap.popup_ic_wifi)
                    .setMessage(getString(R.string.playback_download_traffic))
                    .create();
        }
        trafficDialog.createAndShow();
    }

    /**
     * Shows the activity's tip only when there is neither a network nor the device's own Wi-Fi.
     */
    final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                connectState = 12;
            }
            CarDvrGalleryActivity activity = (CarDvrGalleryActivity) getActivity();
            if (activity != null) {
                activity.setTipVisible(!NetworkUtils2.isNetworkAvailable(context) && !isDeviceOnline());
            }
        }
    };

    /**
     * Last TrafficStats total; 0 means no baseline yet.
     */
    private long lastRxBytes = 0;

    /**
     * Queue cleanup needs the handler because finishRecordItem posts to it. The receiver is
     * unregistered only when the handler exists, because initData registers it only after creating
     * the handler, and unregistering an unknown receiver throws IllegalArgumentException.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraDialog != null) {
            cameraDialog.dismiss();
            cameraDialog = null;
        }
        if (recordTypeDialog != null) {
            recordTypeDialog.dismiss();
            recordTypeDialog = null;
        }
        // A running transfer is stopped before cancelSelectedDownloads deletes the partial files.
        if (downloadState == 1) {
            stopDownloadSession();
        }
        if (handler != null) {
            cancelSelectedDownloads();
            handler.removeMessages(timeoutMessageWhat);
        }
        if (this.player != null) {
            this.player.removeChannelListener(sessionListener);
            if (needCloseChannel) {
                needCloseChannel = false;
                this.player.closeChannel(channel);
            }
        }
        if (getContext() != null && handler != null) {
            getContext().unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitleCount();
    }

    /**
     * The picture model is released with the view. The field stays set, so a later
     * openPlaybackSession reuses the same object.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pictureModel != null) {
            pictureModel.destory();
        }
    }
}
