/*
 * Lists one device channel's recordings for a chosen day, grouped by hour, lets the user select
 * them for download and shows each download's progress and result. Records arrive through
 * onRecordsLoaded, are turned into detail items by fillRecordItems, then grouped on a worker
 * thread by buildGroups, which also marks records whose backup file already exists locally; the
 * groups are installed and indexed on the UI thread. Taps go through onChildClick into the static
 * selectedItems list, and requestDownload checks permission, network and connection before handing
 * off to the subclass's startDownloadTask. Subclasses report progress through
 * updateDownloadProgress, completion through handleLocalRecord and state changes through
 * setDownloadState, whose static downloadState decides whether back, clearing and leaving edit
 * mode are allowed.
 */
package com.module.device.display.activity.videodownload;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.route.Navigation;

import com.ralrevio.sdk.calrerio.api.DMPCloudEvent;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.ralrevio.sdk.mqtt.api.pojo.DMPOutputParams;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.module.common.base.BaseActivity;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.dialog.LoadingDialog;
import com.module.common.dialog.PlaybackCalendarDialog;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.utils.PermissionUtils2;
import com.module.common.widget.StickyHeaderItemDecoration;
import com.module.device.display.adapter.VideoDownloadRecyclerAdapter;
import com.module.device.display.pojo.RecordItemDetailInfo;
import com.module.device.display.pojo.VideoDownloadGroupInfo;
import com.module.display.R;
import com.module.display.databinding.MainActivityVideoDownloadListBinding;

import app.toast.CustomToast;

import app.util.StatusBarUtils;
import app.util.PermissionHelper;
import app.util.FileUtil;
import app.util.NetworkUtils2;

import app.config.ClientHolder;
import app.config.StatusFlags;

import app.thread.pool.ThreadUtils2;

import camera.Camera;
import camera.CameraGroupBase;

import com.bumptech.glide.Glide;

import com.ralrevio.sdk.base.device.event.base.AbsBaseSearchSession;

import com.hjq.permissions.OnPermissionCallback;

import device.ObjectModelUtils;
import objectmodel.RecordScheduleParser;

import record.RecordItem;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Subclasses supply initData, which runs last in onCreate, plus startDownloadTask and
 * cancelDownload; this base owns the list, the selection, local-file matching and the state shown
 * by the adapter.
 */
public abstract class BaseVideoDownloadActivity
        extends BaseActivity
        implements VideoDownloadRecyclerAdapter.ChildClickListener {
    protected Context context;
    protected ConfirmDialog.MaterialTipDialogBuilder exitDialog;
    protected Dialog loadingDialog2;
    protected ConfirmDialog.MaterialTipDialogBuilder trafficDialog;
    protected ConfirmDialog.MaterialTipDialogBuilder downloadingDialog;
    protected PlaybackCalendarDialog popupDialog;
    protected MainActivityVideoDownloadListBinding binding;
    protected VideoDownloadRecyclerAdapter adapter;
    /**
     * Hour groups currently shown; replaced as a whole on the UI thread by loadGroupsAndRefresh,
     * and each item's group and position indexes point into this list.
     */
    protected List<VideoDownloadGroupInfo> groupInfos;
    /**
     * Days with recordings, filled by loadRecordSchedule either from the device reply or from the
     * cloud event's schedule.
     */
    protected List<RecordItem> recordSchedule;
    protected Handler handler;
    protected boolean fromSource;
    protected long selectTimeMillis;
    /**
     * Static, so it is shared by every instance; readIntentExtras replaces it with a new list.
     * Order is selection order, and the head is the item that updateDownloadProgress and
     * setDownloadState treat as the current one.
     */
    public static List<RecordItemDetailInfo> selectedItems;
    /**
     * Detail objects for the chosen day; the same objects are placed into the groups, so changes
     * made here show in the list.
     */
    protected List<RecordItemDetailInfo> recordItems;
    /**
     * For record type 1, the records after splitting; other types leave it unchanged.
     */
    private List<RecordItem> flatRecords;
    protected int recordType;
    protected long selectTimeSeconds;
    protected long selectInfoTime;
    /**
     * Static state value set through setDownloadState; while it is 1, back shows the exit dialog
     * and clearing or leaving edit mode is refused with a toast.
     */
    public static int downloadState;
    /**
     * Downloads finished since the last switch to state 0 or 2; added to an item's place in
     * selectedItems to number it.
     */
    protected int completedCount;
    /**
     * Four string ids filled in readIntentExtras; the first and third are the same resource.
     */
    protected int[] statusTextIds;
    private RecordScheduleParser scheduleParser;
    protected int channelIndex;
    protected boolean exitRequested;
    protected DeviceWrapper device;
    protected Camera channelInfo;
    protected CameraGroupBase playbackManager;
    protected AbsBaseSearchSession scheduleCallback;
    /**
     * Starts at -1; 0 makes startDownload refuse with a connecting toast, and 12 is set by
     * networkReceiver when the network is lost and changes how state 3 reports to the progress
     * screen.
     */
    protected int connectState = -1;
    protected String deviceId;
    /**
     * True between onPause and onResume; the scroll listener ignores state changes while it is
     * set.
     */
    private boolean paused;
    /**
     * Lets the scroll listener store savedScrollOffset only once, on the first scroll state
     * change.
     */
    private boolean scrollOffsetPending = true;
    private int savedScrollOffset;
    /**
     * Received-bytes counter at the previous getDownloadSpeed call; 0 means no reading has been
     * taken yet.
     */
    private long lastRxBytes = 0;

    protected abstract void initData();

    protected abstract void startDownloadTask(boolean isSkipSetDownloadState);

    protected abstract void cancelDownload();

    /**
     * Replaces recordItems with one detail object per record of the day, each tagged with
     * recordType. For type 1, a record whose splitSelf returns more than one piece is replaced by
     * those pieces, so a record split in three yields three rows; a null or single-piece result
     * keeps the record as it is.
     */
    private void fillRecordItems(List<RecordItem> records) {
        if (recordType == 1) {
            List<RecordItem> split = new ArrayList<>();
            for (RecordItem record : records) {
                if (record.splitSelf() != null && record.splitSelf().size() > 1) {
                    split.addAll(record.splitSelf());
                } else {
                    split.add(record);
                }
            }
            // The split list also replaces the contents of flatRecords.
            recordItems.clear();
            flatRecords.clear();
            flatRecords.addAll(split);
            for (RecordItem record : split) {
                RecordItemDetailInfo detail = new RecordItemDetailInfo(record);
                detail.setRecordType(recordType);
                recordItems.add(detail);
            }
        } else {
            // Other types are not split. recordItems is cleared here too, so only the chosen day's
            // records are listed.
            recordItems.clear();
            for (RecordItem record : records) {
                RecordItemDetailInfo detail = new RecordItemDetailInfo(record);
                detail.setRecordType(recordType);
                recordItems.add(detail);
            }
        }
    }

    /**
     * Collects files from every directory named backup directly under the root downloads path.
     * Only that one level is scanned, subdirectories inside backup are skipped and files under
     * 1024 bytes are ignored, so they never count as downloaded. A missing or empty root gives an
     * empty list.
     */
    private List<File> listBackupFilesPrimary() {
        List<File> result = new ArrayList<>();
        String basePath = FileUtil.getRootDownloadsPath(null);
        File baseDir = new File(basePath);
        File[] entries = baseDir.listFiles();
        if (entries == null || entries.length == 0) {
            return result;
        }
        for (File entry : entries) {
            if (!entry.isDirectory() || !entry.getName().equals("backup")) {
                continue;
            }
            File[] backupFiles = entry.listFiles();
            if (backupFiles == null || backupFiles.length <= 0) {
                continue;
            }
            for (File backupFile : backupFiles) {
                if (!backupFile.isDirectory() && backupFile.length() >= 1024L) {
                    result.add(backupFile);
                }
            }
        }
        return result;
    }

    /**
     * Same scan as listBackupFilesPrimary, rooted at FileUtil.getDownloadsDir instead;
     * matchLocalFile searches the two results.
     */
    private List<File> listBackupFilesSecondary() {
        List<File> result = new ArrayList<>();
        String basePath = FileUtil.getDownloadsDir(null);
        File baseDir = new File(basePath);
        File[] entries = baseDir.listFiles();
        if (entries == null || entries.length == 0) {
            return result;
        }
        for (File entry : entries) {
            if (!entry.isDirectory() || !entry.getName().equals("backup")) {
                continue;
            }
            File[] backupFiles = entry.listFiles();
            if (backupFiles == null || backupFiles.length <= 0) {
                continue;
            }
            for (File backupFile : backupFiles) {
                if (!backupFile.isDirectory() && backupFile.length() >= 1024L) {
                    result.add(backupFile);
                }
            }
        }
        return result;
    }

    /**
     * Runs on a worker thread from loadGroupsAndRefresh. Both backup listings are taken once, then
     * each record is matched against them and put into a bucket keyed by its two-digit GMT start
     * hour. Buckets become groups titled hour plus ":00" and are sorted by that text; zero-padded
     * hours make text order equal time order, so "09:00" precedes "10:00". Inside a bucket items
     * keep the order of recordItems.
     */
    protected List<VideoDownloadGroupInfo> buildGroups() {
        Map<String, List<RecordItemDetailInfo>> groupMap = new HashMap<>();
        List<File> primary = listBackupFilesPrimary();
        List<File> secondary = listBackupFilesSecondary();
        // The groups are built into a new list, which loadGroupsAndRefresh puts in place of
        // groupInfos on the UI thread.
        List<VideoDownloadGroupInfo> groups = new ArrayList<>();
        for (int i = 0; i < recordItems.size(); i++) {
            RecordItemDetailInfo info = recordItems.get(i);
            String fileKey = buildFileKey(info);
            matchLocalFile(fileKey, info, primary, secondary);
            groupByHour(info, groupMap);
        }
        for (String hour : groupMap.keySet()) {
            VideoDownloadGroupInfo groupInfo = new VideoDownloadGroupInfo();
            groupInfo.setGroupTime(hour + ":00");
            groupInfo.setListInfo(groupMap.get(hour));
            groups.add(groupInfo);
        }
        Collections.sort(groups, new Comparator<VideoDownloadGroupInfo>() {
            @Override
            public int compare(VideoDownloadGroupInfo a, VideoDownloadGroupInfo b) {
                return a.getGroupTime().compareTo(b.getGroupTime());
            }
        });
        return groups;
    }

    // Marks the record as downloaded when a backup file containing the key exists locally.
    private boolean matchLocalFile(String fileKey, RecordItemDetailInfo info,
                                   List<File> primary, List<File> secondary) {
        // The primary list is searched first, or the secondary one when the primary is empty.
        // Trace: primary empty and no match returns false at the next check; primary non-empty
        // with no match goes on to the secondary list unless that one is empty. A match stores the
        // path of the first file whose name contains the key and marks the record downloaded.
        List<File> candidates = primary.isEmpty() ? secondary : primary;
        for (File file : candidates) {
            if (file.getName().contains(fileKey)) {
                info.setLocalPath(file.getPath());
                info.setDownloaded(true);
                return true;
            }
        }
        if (primary.isEmpty() || secondary.isEmpty()) {
            return false;
        }
        for (File file : secondary) {
            if (file.getName().contains(fileKey)) {
                info.setLocalPath(file.getPath());
                info.setDownloaded(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Start time is stored in seconds and scaled to milliseconds; a start of 3,661 s formats as
     * "01:01:01", so the item goes into bucket "01". Buckets are created on first use.
     */
    private void groupByHour(RecordItemDetailInfo info, Map<String, List<RecordItemDetailInfo>> groupMap) {
        String timeText = formatTime(info.getStartTime() * 1000L);
        String hour = timeText.substring(0, 2);
        List<RecordItemDetailInfo> bucket;
        if (groupMap.containsKey(hour)) {
            bucket = groupMap.get(hour);
        } else {
            bucket = new ArrayList<>();
            groupMap.put(hour, bucket);
        }
        bucket.add(info);
    }

    /**
     * Returns the object that sits at the item's stored group and row indexes in groupInfos, so
     * callers change what the list shows. Null input or indexes past the end give null; the
     * indexes come from assignGroupIndexes for the current groupInfos.
     */
    protected RecordItemDetailInfo findGroupedInfo(RecordItemDetailInfo info) {
        if (info == null) {
            return null;
        }
        int groupIndex = info.getRecordGroupIndex();
        if (groupIndex >= groupInfos.size()) {
            return null;
        }
        VideoDownloadGroupInfo group = groupInfos.get(groupIndex);
        List<RecordItemDetailInfo> list = group.getListInfo();
        int position = info.getRecordPositionIndex();
        if (position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    /**
     * Channel, device id and the start_end range joined by underscores, for example channel 2
     * gives "2_<deviceId>_<start>_<end>". It holds no timestamp, so it is a substring of every
     * name buildFileName makes for the same record, which is what the contains checks rely on.
     */
    protected String buildFileKey(RecordItemDetailInfo info) {
        String time = buildTimeRangeKey(info);
        StringBuilder builder = new StringBuilder();
        builder.append(channelIndex);
        builder.append("_");
        builder.append(deviceId);
        builder.append("_");
        builder.append(time);
        return builder.toString();
    }

    /**
     * Same as buildFileKey with the current time in milliseconds in front, so each call gives a
     * new name that still contains the key.
     */
    protected String buildFileName(RecordItemDetailInfo info) {
        String time = buildTimeRangeKey(info);
        StringBuilder builder = new StringBuilder();
        builder.append(System.currentTimeMillis());
        builder.append("_");
        builder.append(channelIndex);
        builder.append("_");
        builder.append(deviceId);
        builder.append("_");
        builder.append(time);
        return builder.toString();
    }

    /**
     * Start and end seconds are formatted in GMT as yyyyMMddHHmmss, giving two 14-digit strings
     * joined by an underscore.
     */
    protected String buildTimeRangeKey(RecordItemDetailInfo info) {
        String start = formatDateTime(info.getStartTime() * 1000L);
        String end = formatDateTime(info.getEndTime() * 1000L);
        return start + "_" + end;
    }

    /**
     * Returns the path for a new .mp4 and stores it on the item. FileUtil is initialised first
     * when the downloads directory is missing or it reports not ready. For record type 1 only,
     * when the timestamped path does not exist yet, the first older file in the video directory
     * whose name holds the record's key is deleted and an empty file is created at the new path;
     * other types get the path only. An IOException is printed and the path still returned.
     */
    protected String createLocalFile(final RecordItemDetailInfo info) {
        String location = FileUtil.getDownloadsDir(null);
        boolean ready = new File(location).exists() && FileUtil.isReady();
        if (!ready) {
            FileUtil.init(this);
        }
        String basePath = FileUtil.getVideoFilePath("");
        String fileName = buildFileName(info);
        String fullPath = basePath + fileName + ".mp4";
        File file = new File(fullPath);
        info.setLocalPath(fullPath);
        if (info.getRecordType() == 1 && !file.exists()) {
            try {
                File dir = new File(basePath);
                if (dir.exists()) {
                    String[] matches = dir.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            // The key is rebuilt for each entry; it depends only on the item,
                            // channel and device id.
                            String key = buildFileKey(info);
                            return name.contains(key);
                        }
                    });
                    if (matches != null && matches.length > 0) {
                        // Only the first match is deleted, in whatever order File.list returns the
                        // names.
                        String oldFile = basePath + "/" + matches[0];
                        deleteLocalFile(oldFile);
                    }
                }
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fullPath;
    }

    /**
     * Empty paths and missing files are ignored; any exception is printed rather than thrown.
     */
    private void deleteLocalFile(String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a percentage to the head of selectedItems. Zero or negative resets it to 0 without
     * redrawing; a value not above the stored one is ignored, so progress only moves forward. A
     * jump from 0 straight to 100 is stored as 0. Each accepted value redraws the row and is
     * posted to ClientHolder as StatusFlags.position.
     */
    protected void updateDownloadProgress(int progress) {
        if (selectedItems.size() == 0) {
            return;
        }
        RecordItemDetailInfo info = selectedItems.get(0);
        int old = info.getDownloadProcess();
        if (progress <= 0) {
            info.setDownloadProcess(0);
        } else if (progress > old) {
            if (progress == 100 && old == 0) {
                progress = 0;
            }
            // Speed is sampled only for record type 1 and once per accepted update, so it covers
            // the bytes received since the previous accepted update.
            if (recordType == 1) {
                long speed = getDownloadSpeed();
                info.setDownloadSpeed(speed);
            }
            info.setDownloadProcess(progress);
            adapter.notifyItemChanged(info.getRecordGroupIndex(), info.getRecordPositionIndex());
            StatusFlags statusFlags = new StatusFlags();
            statusFlags.position = progress;
            ClientHolder.getInstance().postStatus(statusFlags);
        }
    }

    /**
     * Returns device-wide received bytes since the previous call, not a per-second rate. The first
     * call only stores the counter and returns 0; readings of 5,000 then 8,000 give 0 then 3,000.
     */
    public long getDownloadSpeed() {
        long total = TrafficStats.getTotalRxBytes();
        long diff = total - lastRxBytes;
        if (lastRxBytes == 0) {
            lastRxBytes = total;
            return 0;
        }
        lastRxBytes = total;
        return diff;
    }

    @Override
    public void onChildClick(View view, int groupPosition, int childPosition) {
        VideoDownloadGroupInfo group = adapter.getGroups().get(groupPosition);
        RecordItemDetailInfo info = group.getListInfo().get(childPosition);
        if (info.isDownloaded()) {
            Bundle bundle = new Bundle();
            String fileName = buildFileName(info);
            bundle.putString("INTENT_FILE_PATH", info.getLocalPath());
            bundle.putString("INTENT_FILENAME", fileName);
            bundle.putBoolean("INTENT_FILE_IS_IMAGE", false);
            bundle.putInt("INTENT_FILE_POS", childPosition);
            Navigation.getPostcard("com.module.personal.activity.resource.PersonalPhotoAlbumActivity")
                    .withExtras(bundle).navigateForResult(this, 1);
        } else {
            boolean selected = !info.isSelected();
            info.setSelected(selected);
            if (info.isSelected()) {
                if (selectedItems.size() == 9) {
                    info.setSelected(!selected);
                    CustomToast.makeTextFromString(context, getString(R.string.devicesetting_choose_download_recorded_videos)).enqueue();
                } else {
                    selectedItems.add(info);
                    // With 2 completed and 3 already selected, the new item becomes size 4 plus 2,
                    // number 6.
                    info.setDownloadIndex(selectedItems.size() + completedCount);
                    adapter.notifyItemChanged(groupPosition, childPosition);
                }
            } else {
                selectedItems.remove(info);
                int index = info.getDownloadIndex();
                // The removed item was last in the numbering when its index minus one equals the
                // remaining count plus completedCount, so only its own row needs redrawing.
                if (selectedItems.size() == 0 || index - 1 == selectedItems.size() + completedCount) {
                    adapter.notifyItemChanged(groupPosition, childPosition);
                } else {
                    // Renumber the items selected after the removed one and refresh them per group.
                    Map<Integer, List<Integer>> updates = new HashMap<>();
                    List<Integer> childUpdates = new ArrayList<>();
                    childUpdates.add(childPosition);
                    updates.put(groupPosition, childUpdates);
                    // Walks back from the last selected item to the slot the removed one held,
                    // setting each to completedCount + i + 1. Trace with completedCount 0 and A,
                    // B, C numbered 1, 2, 3: removing B leaves size 2, the loop runs only for i =
                    // 1 and C becomes 2. Positions are collected per group so each group is
                    // notified once with its list.
                    for (int i = selectedItems.size() - 1; i >= index - completedCount - 1; i--) {
                        VideoDownloadGroupInfo groupInfo = adapter.getGroups().get(selectedItems.get(i).getRecordGroupIndex());
                        RecordItemDetailInfo detailInfo = groupInfo.getListInfo().get(selectedItems.get(i).getRecordPositionIndex());
                        detailInfo.setDownloadIndex(completedCount + i + 1);
                        if (updates.containsKey(detailInfo.getRecordGroupIndex())) {
                            updates.get(detailInfo.getRecordGroupIndex()).add(detailInfo.getRecordPositionIndex());
                        } else {
                            List<Integer> list = new ArrayList<>();
                            list.add(detailInfo.getRecordPositionIndex());
                            updates.put(detailInfo.getRecordGroupIndex(), list);
                        }
                    }
                    for (Integer key : updates.keySet()) {
                        adapter.notifyItemChanged(key, updates.get(key));
                    }
                }
            }
        }
    }

    /**
     * Without media permission it asks first and calls startDownload once granted; with permission
     * it refuses with a toast while downloadState is 1.
     */
    public void requestDownload() {
        boolean granted = PermissionUtils2.checkPermission(this, true);
        if (!granted) {
            PermissionHelper.requestMediaWithCallback(this, true, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean superMode) {
                    startDownload();
                }
            });
        } else if (downloadState == 1) {
            CustomToast.makeTextFromString(this, getString(R.string.playback_video_downloading)).enqueue();
        } else {
            startDownload();
        }
    }

    /**
     * Checks in order: network available, connectState not 0, then mobile data. On mobile data the
     * download starts only from the traffic dialog's confirm button, which re-checks that
     * something is selected. Otherwise an empty selection gets a toast and a non-empty one is
     * marked downloading before startDownloadTask(false) runs.
     */
    private void startDownload() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            CustomToast.makeTextFromResource(context, R.string.devicelist_network_failure_check).enqueue();
        } else if (connectState == 0) {
            CustomToast.makeTextFromResource(context, R.string.connecting).enqueue();
        } else if (NetworkUtils2.isMobileNetwork(context)) {
            showTrafficDialog();
            if (trafficDialog != null) {
                // The callback is set again on each call, so the confirm button runs the one set
                // last.
                trafficDialog.setTipCallback(new ConfirmDialog.TipButtonCallback() {
                    @Override
                    public void onPositiveClick(View view) {
                        super.onPositiveClick(view);
                        if (selectedItems.size() == 0) {
                            CustomToast.makeTextFromString(context, getString(R.string.playback_video_not_selected)).enqueue();
                        } else {
                            markSelectedDownloading();
                            startDownloadTask(false);
                        }
                    }
                });
            }
        } else if (selectedItems.size() == 0) {
            CustomToast.makeTextFromString(this, getString(R.string.playback_video_not_selected)).enqueue();
        } else {
            markSelectedDownloading();
            startDownloadTask(false);
        }
    }

    /**
     * Built once and reused; any button click closes it.
     */
    protected void showTrafficDialog() {
        if (trafficDialog == null) {
            trafficDialog = new ConfirmDialog.MaterialTipDialogBuilder(context);
            trafficDialog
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
     * Built once and reused; it has a positive button only.
     */
    protected void showDownloadingDialog() {
        if (downloadingDialog == null) {
            downloadingDialog = new ConfirmDialog.MaterialTipDialogBuilder(this);
            downloadingDialog
                    .setPositiveText(getString(R.string.get_it))
                    .setTitle(getString(R.string.playback_video_being_downloaded))
                    .setIconRes(R.mipmap.popup_ic_info)
                    .setMessage(getString(R.string.playback_downloading))
                    .create();
        }
        downloadingDialog.createAndShow();
    }

    /**
     * Flags each selected item as downloading and redraws the whole list; null or empty selection
     * does nothing.
     */
    private void markSelectedDownloading() {
        if (selectedItems != null && selectedItems.size() > 0) {
            for (RecordItemDetailInfo info : selectedItems) {
                info.setDownloading(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The empty state drops all selections and records and swaps the list for the prompt; the
     * non-empty state only swaps the views back.
     */
    protected void setEmptyState(boolean empty) {
        if (empty) {
            selectedItems.clear();
            recordItems.clear();
            binding.promptRl.setVisibility(View.VISIBLE);
            binding.resourceLayout.setVisibility(View.GONE);
        } else {
            binding.promptRl.setVisibility(View.GONE);
            binding.resourceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Failure, a null list or an empty list dismisses the loading dialog, shows the empty state
     * and a no-video toast. Otherwise the dialog is shown, fillRecordItems runs here and grouping
     * runs on a worker; finishLoading dismisses the dialog.
     */
    public void onRecordsLoaded(boolean success, List<RecordItem> list) {
        if (!success || list == null || list.isEmpty()) {
            if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                loadingDialog2.dismiss();
            }
            setEmptyState(true);
            CustomToast.makeTextFromString(context, getString(R.string.meDevice_playback_no_video_thisDay)).enqueue();
        } else {
            if (loadingDialog2 != null && !loadingDialog2.isShowing()) {
                loadingDialog2.show();
            }
            fillRecordItems(list);
            refreshDataAsync();
        }
    }

    /**
     * The executor is initialised before each use, then grouping runs off the UI thread.
     */
    protected void refreshDataAsync() {
        ThreadUtils2.initExecutor();
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                loadGroupsAndRefresh();
            }
        });
    }

    /**
     * Skips the work when the activity is finishing; finishLoading checks again on the UI thread.
     */
    private void loadGroupsAndRefresh() {
        if (isFinishing()) {
            return;
        }
        List<VideoDownloadGroupInfo> groups = buildGroups();
        // Grouping runs on a worker thread. The new groups replace groupInfos, and the selections
        // are dropped, on the UI thread, where the list's headers and click handlers read them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selectedItems.clear();
                groupInfos = groups;
                assignGroupIndexes();
                finishLoading();
            }
        });
    }

    /**
     * Writes each item's group and row index so adapter notifications and findGroupedInfo can find
     * it. It has to run after groupInfos is replaced and before clicks or download callbacks use
     * those indexes.
     */
    protected void assignGroupIndexes() {
        for (int i = 0; i < groupInfos.size(); i++) {
            VideoDownloadGroupInfo groupInfo = groupInfos.get(i);
            List<RecordItemDetailInfo> list = groupInfo.getListInfo();
            for (int j = 0; j < list.size(); j++) {
                RecordItemDetailInfo info = list.get(j);
                info.setRecordGroupIndex(i);
                info.setRecordPositionIndex(j);
            }
        }
    }

    /**
     * Shows the list, hands the new groups to the adapter and dismisses the loading dialog.
     */
    private void finishLoading() {
        if (isFinishing()) {
            return;
        }
        setEmptyState(false);
        adapter.setGroups(groupInfos);
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
    }

    @SuppressLint("LongLogTag")
    protected void setDownloadState(int state) {
        if (!isFinishing() && !isDestroyed()) {
            if (downloadState == state) {
                return;
            }
            downloadState = state;
            switch (state) {
                case 0:
                    completedCount = 0;
                    adapter.setShowCheck(false);
                    adapter.setMultiSelect(false);
                    break;
                case 1:
                    adapter.setShowCheck(false);
                    adapter.setMultiSelect(true);
                    break;
                case 2:
                    adapter.setShowCheck(true);
                    adapter.setMultiSelect(false);
                    completedCount = 0;
                    break;
                case 3:
                    adapter.setShowCheck(true);
                    adapter.setMultiSelect(false);
                    CustomToast.makeTextWithStyle(this, getString(R.string.devicesetting_Videobackup_download_failed), 0, true).enqueue();
                    if (selectedItems.size() > 0) {
                        selectedItems.get(0).setDownloadResult(3);
                    }
                    if (selectedItems.size() > 0) {
                        for (RecordItemDetailInfo info : selectedItems) {
                            info.setDownloading(false);
                            info.setDownloadProcess(0);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    if (isActivityRunning(context, "VideoDownloadProgressActivity")) {
                        if (connectState == 12) {
                            StatusFlags statusFlags = new StatusFlags();
                            statusFlags.finished = true;
                            ClientHolder.getInstance().postStatus(statusFlags);
                        } else {
                            StatusFlags statusFlags = new StatusFlags();
                            statusFlags.success = false;
                            ClientHolder.getInstance().postStatus(statusFlags);
                            startDownloadTask(false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Looks only at the top activity of the most recent task and matches a substring of its short
     * class name, so it is true only while that screen is in front. A null context or empty name
     * gives false.
     */
    public static boolean isActivityRunning(Context context, String activityName) {
        if (context == null || TextUtils.isEmpty(activityName)) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo taskInfo : activityManager.getRunningTasks(1)) {
            if (taskInfo.topActivity.getShortClassName().contains(activityName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Settles one item, working on the grouped copy from findGroupedInfo; false when that copy is
     * missing. Cancelled: the file is deleted, the row deselected and reset, and true returned.
     * Not cancelled with the file missing: the item goes back to the head of selectedItems, the
     * subclass transfer is cancelled and state 3 is set on the UI thread, returning false. File
     * present: the row is marked downloaded, completedCount grows and the progress screen, if on
     * top, gets a success flag. An empty path only deselects the row.
     */
    protected boolean handleLocalRecord(RecordItemDetailInfo info, boolean cancelled) {
        RecordItemDetailInfo target = findGroupedInfo(info);
        if (target == null) {
            return false;
        }
        String path = info.getLocalPath();
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (cancelled) {
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                target.setSelected(false);
                target.setDownloadProcess(0);
                // Redraws are posted to handler, created on the main thread in readIntentExtras,
                // and skipped once the activity is finishing.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        adapter.notifyItemChanged(target.getRecordGroupIndex(), target.getRecordPositionIndex());
                    }
                });
                return true;
            }
            if (!file.exists()) {
                try {
                    file.delete();
                    // Putting the item back at index 0 makes it the head that setDownloadState(3)
                    // marks with result 3.
                    selectedItems.add(0, info);
                    cancelDownload();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            setDownloadState(3);
                        }
                    });
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            }
            target.setDownloaded(true);
            target.setSelected(false);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    adapter.notifyItemChanged(target.getRecordGroupIndex(), target.getRecordPositionIndex());
                }
            });
            // Counted right away, so numbers given by onChildClick from now on include this
            // download.
            completedCount++;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    if (cancelled) {
                        return;
                    }
                    if (isActivityRunning(context, "VideoDownloadProgressActivity")) {
                        StatusFlags statusFlags = new StatusFlags();
                        statusFlags.success = true;
                        ClientHolder.getInstance().postStatus(statusFlags);
                    }
                }
            });
        } else {
            target.setSelected(false);
            // RecyclerView does not accept adapter notifications while it is computing a layout,
            // so the redraw is skipped in that case.
            if (!binding.recyclerView.isComputingLayout()) {
                adapter.notifyItemChanged(target.getRecordGroupIndex(), target.getRecordPositionIndex());
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                }
            });
        }
        return true;
    }

    /**
     * Translucent, light-mode status bar in the page colour, applied only where StatusBarUtils
     * reports support.
     */
    private void setupStatusBar() {
        if (StatusBarUtils.isSupported(this)) {
            StatusBarUtils.setFitsSystemWindows(this, true);
            StatusBarUtils.setTranslucent(this);
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_c40));
            StatusBarUtils.setLightMode(this, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainActivityVideoDownloadListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        ClientHolder.getInstance().register(this);
        deviceId = getIntent().getExtras().getString("device_id");
        device = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        if (device == null) {
            finish();
            return;
        }
        readIntentExtras();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (Glide.with(this).isPaused()) {
            Glide.with(this).resumeRequests();
        }
    }

    @Override
    protected void onPause() {
        paused = true;
        binding.recyclerView.stopScroll();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ClientHolder.getInstance().unregister(this);
        // Without a device onCreate finished before the receiver was registered and the queue
        // was set up, so there is nothing to unregister or cancel.
        if (device != null) {
            unregisterReceiver(networkReceiver);
            // cancelDownload stops the subclass transfer before cancelDownloadTasks deletes
            // partial files and empties the selection.
            cancelDownload();
            cancelDownloadTasks();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] granted) {
        super.onRequestPermissionsResult(requestCode, permissions, granted);
    }

    @Override
    public void onBackPressed() {
        if (downloadState == 1) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Built once. Confirming sets exitRequested, stops the transfer, deletes partial files,
     * empties the selection, resets the edit UI and finishes; cancel only closes the dialog.
     */
    public void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog.MaterialTipDialogBuilder(context);
            exitDialog
                    .setPositiveText(getString(R.string.confirm))
                    .setNegativeText(getString(R.string.cancel))
                    .setTitle(getString(R.string.exit))
                    .setIconRes(R.mipmap.popup_ic_info)
                    .setMessage(getString(R.string.playback_exit_interrupt_task))
                    .create();
            exitDialog.setTipCallback(new ConfirmDialog.TipButtonCallback() {
                @Override
                public void onNegativeClick(View view) {
                    super.onNegativeClick(view);
                }

                @Override
                public void onPositiveClick(View view) {
                    super.onPositiveClick(view);
                    exitRequested = true;
                    cancelDownload();
                    cancelDownloadTasks();
                    clearEditState();
                    finish();
                }
            });
        }
        exitDialog.createAndShow();
    }

    /**
     * Resets each selected item and calls handleLocalRecord with cancelled true, which deletes its
     * file and redraws its row without changing selectedItems; removal through the iterator then
     * empties the list.
     */
    protected void cancelDownloadTasks() {
        if (!selectedItems.isEmpty()) {
            for (Iterator<RecordItemDetailInfo> it = selectedItems.iterator(); it.hasNext(); ) {
                RecordItemDetailInfo info = it.next();
                info.setDownloading(false);
                info.setDownloadProcess(0);
                info.setDownloadResult(0);
                handleLocalRecord(info, true);
                it.remove();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshDownloadStatus();
        }
    }

    /**
     * Only items that already had a local path are reset and matched again against fresh listings,
     * so a file deleted in the album turns its row back to not downloaded. Items without a path
     * keep their state, and the whole list is redrawn at the end.
     */
    private void refreshDownloadStatus() {
        List<File> primary = listBackupFilesPrimary();
        List<File> secondary = listBackupFilesSecondary();
        for (int i = 0; i < recordItems.size(); i++) {
            RecordItemDetailInfo info = recordItems.get(i);
            String localPath = info.getLocalPath();
            if (!TextUtils.isEmpty(localPath)) {
                String fileKey = buildFileKey(info);
                info.setDownloaded(false);
                info.setDownloading(false);
                info.setDownloadProcess(0);
                info.setLocalPath(null);
                matchLocalFile(fileKey, info, primary, secondary);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Registered in readIntentExtras for connectivity changes. Loss of network shows the tip bar
     * and sets connectState to 12; when the network is back the bar hides and connectState is not
     * changed.
     */
    final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils2.isNetworkAvailable(context)) {
                binding.listNotNetworkLl.setVisibility(View.GONE);
            } else {
                connectState = 12;
                binding.listNetworkTipTv.setText(R.string.devicelist_network_failure_check);
                binding.listNotNetworkLl.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Estimates the vertical scroll offset from stored child heights; the scroll listener in
     * initView reads it.
     */
    public class OffsetLinearLayoutManager extends LinearLayoutManager {
        private Map<Integer, Integer> childHeights = new HashMap<>();

        public OffsetLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public int computeVerticalScrollOffset(RecyclerView.State state) {
            if (getChildCount() == 0) {
                return 0;
            }
            try {
                int first = findFirstVisibleItemPosition();
                int offset = (int) findViewByPosition(first).getY();
                offset = -offset;
                for (int i = 0; i < first; i++) {
                    offset += childHeights.get(i) == null ? 0 : childHeights.get(i);
                }
                return offset;
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                childHeights.put(i, child.getHeight());
            }
        }
    }

    private void onDownloadButtonClick(View view) {
        requestDownload();
    }

    private void onExitEditClick(View view) {
        exitEditMode();
    }

    private void onBackClick(View view) {
        handleBack();
    }

    private void onClearClick(View view) {
        clearSelection();
    }

    private void onEditClick(View view) {
        enterEditMode();
    }

    private void onNetworkTipClick(View view) {
        hideNetworkTip();
    }

    void hideNetworkTip() {
        binding.listNotNetworkLl.setVisibility(View.GONE);
    }

    /**
     * Title-bar back: same rule as onBackPressed, but it calls finish directly instead of the
     * default back handling.
     */
    void handleBack() {
        if (downloadState == 1) {
            showExitDialog();
        } else {
            finish();
        }
    }

    /**
     * Refused while downloadState is 1. Otherwise each selected item is deselected, state 3 is
     * returned to 0, which resets completedCount and hides the check boxes, and the list is
     * emptied; with no selection nothing happens.
     */
    void clearSelection() {
        if (downloadState == 1) {
            CustomToast.makeTextFromString(this, getString(R.string.playback_video_downloading)).enqueue();
            return;
        }
        if (selectedItems.size() > 0) {
            for (RecordItemDetailInfo info : selectedItems) {
                info.setSelected(false);
            }
            if (downloadState == 3) {
                setDownloadState(0);
            }
            selectedItems.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when the day has no records; otherwise swaps the title icons for the clear
     * action and shows the bottom bar and the check boxes.
     */
    private void enterEditMode() {
        if (recordItems.size() == 0) {
            return;
        }
        binding.icEdit.setVisibility(View.GONE);
        binding.icFilter.setVisibility(View.GONE);
        binding.tvTitleRight.setVisibility(View.VISIBLE);
        binding.bottomLayout.setVisibility(View.VISIBLE);
        adapter.setShowCheck(true);
    }

    /**
     * Reverse of enterEditMode that also drops every selection, clears its progress and
     * downloading flags and returns state 3 to 0. It runs after cancellation in the exit dialog,
     * so selectedItems may already be empty.
     */
    private void clearEditState() {
        binding.icEdit.setVisibility(View.VISIBLE);
        binding.icFilter.setVisibility(View.VISIBLE);
        binding.tvTitleRight.setVisibility(View.GONE);
        binding.bottomLayout.setVisibility(View.GONE);
        adapter.setShowCheck(false);
        if (selectedItems.size() > 0) {
            for (RecordItemDetailInfo info : selectedItems) {
                info.setSelected(false);
                info.setDownloadProcess(0);
                info.setDownloading(false);
            }
            if (downloadState == 3) {
                setDownloadState(0);
            }
        }
        selectedItems.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Leaving edit mode is refused with a toast while downloadState is 1.
     */
    private void exitEditMode() {
        if (downloadState == 1) {
            CustomToast.makeTextFromString(BaseVideoDownloadActivity.this, getString(R.string.playback_video_downloading)).enqueue();
        } else {
            clearEditState();
        }
    }

    /**
     * Cloud schedule callback; results for other cameras are ignored.
     */
    private void onRecordScheduleLoaded(Camera camera, int callbackId) {
        if (camera.equals(channelInfo)) {
            recordSchedule = channelInfo.getRecordEvent().getRecordSchedule();
        }
    }

    /**
     * Reply to the R.CheckRecDay action. The schedule is replaced only when traceId is "200" and
     * the first output parameter has a value; its RecordScheduleDateInfo entry is parsed by
     * scheduleParser, and an empty entry leaves the old schedule in place.
     */
    private void onScheduleResponse(DMPMessageError err, String traceId, DMPDeviceActionRespData resp) {
        if ("200".equals(traceId) && resp != null &&
    resp.getOutputParams() != null &&
    resp.getOutputParams().get(0) != null &&
    ((DMPOutputParams) resp.getOutputParams().get(0)).getValue() != null) {
            String info = ObjectModelUtils.getJsonValue(((DMPOutputParams) resp.getOutputParams().get(0)).getValue(),
                    "RecordScheduleDateInfo").toString();
            if (TextUtils.isEmpty(info)) {
                return;
            }
            recordSchedule = scheduleParser.parse(info);
        }
    }

    /**
     * Milliseconds as HH:mm:ss in GMT, so 3,661,000 ms gives "01:01:01"; a new formatter is made
     * on each call.
     */
    protected String formatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(time));
    }

    /**
     * GMT yyyyMMddHHmmss, fourteen digits, used in file keys and names.
     */
    protected String formatDateTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(time));
    }

    // Returns the first and last second (GMT) of the day containing the given time.
    protected static int[] getDayRangeSeconds(long timeMillis) {
        // Formatting to a date-only pattern and parsing it back drops the time of day, giving
        // midnight GMT; the range runs from that second to 86,399 seconds later, so a start S
        // gives {S, S + 86399}.
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date;
        try {
            date = format.parse(format.format(timeMillis));
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        int start = (int) (date.getTime() / 1000L);
        return new int[]{start, 86400 + start - 1};
    }

    /**
     * Reads record type (default 1), source flag, channel (default 0) and chosen time from the
     * extras, resolves the channel's camera, creates every list and the handler, and registers
     * networkReceiver. It needs device, so it runs after the null check in onCreate.
     */
    protected void readIntentExtras() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        recordType = extras.getInt("key_download_type", 1);
        fromSource = extras.getInt("from", 0) == 1;
        channelIndex = extras.getInt("channel", 0);
        playbackManager = device.getChannel();
        channelInfo = playbackManager.getCamera(channelIndex);
        selectInfoTime = extras.getLong("key_select_info_time", 0L);
        groupInfos = new ArrayList<>();
        recordItems = new ArrayList<>();
        selectedItems = new LinkedList<>();
        handler = new Handler();
        recordSchedule = new ArrayList<>();
        flatRecords = new ArrayList<>();
        // The chosen time arrives in milliseconds; both seconds and milliseconds are kept.
        selectTimeSeconds = selectInfoTime / 1000;
        selectTimeMillis = selectInfoTime;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        statusTextIds = new int[]{
                R.string.playback_download_number,
                R.string.playback_downloading,
                R.string.playback_download_number,
                R.string.preview_continue_download
        };
        scheduleParser = new RecordScheduleParser(device, channelIndex);
    }

    /**
     * Record type 0 reads the schedule from the cloud event, cached or loaded asynchronously; any
     * other type asks the device with an R.CheckRecDay action whose reply goes to
     * onScheduleResponse.
     */
    protected void loadRecordSchedule() {
        boolean isSd = recordType != 0;
        if (isSd) {
            // Query the days with recordings from the start of the range up to now.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            int month = calendar.get(Calendar.MONTH);
            // Before the year's last month the range starts on day 1 of the same month a year
            // earlier; in the last month it starts on day 1 of the current year. The time of day
            // is kept from now.
            int preMonth = month - 11;
            if (preMonth < 0) {
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
            } else {
                calendar.set(Calendar.DAY_OF_YEAR, 1);
            }
            int beginSec = (int) (calendar.getTimeInMillis() / 1000);
            // End is now shifted by the default zone's raw offset, which leaves out daylight
            // saving, then converted to seconds.
            long now = System.currentTimeMillis()
                    + TimeZone.getDefault().getRawOffset();
            int endSec = (int) (now / 1000);
            StringBuilder builder = new StringBuilder();
            builder.append("{ \"RecordScheduleDateInfo\" :[");
            builder.append("{\"ChnNum\" : ");
            builder.append(channelIndex);
            builder.append(",\"BeginTimeS\" : ");
            builder.append(beginSec);
            builder.append(",\"EndTimeS\" : ");
            builder.append(endSec);
            builder.append("}");
            builder.append("]}");
            String input = builder.toString();
            // The request body holds one entry with the channel and the begin and end seconds.
            DMPInputParams params = new DMPInputParams("R.CheckRecDay", 1, input);
            DMPProductMessageAgent.executeAction(channelInfo.getDeviceKey(),
                    ObjectModelUtils.findFunId(device.getObjectModel(channelIndex), "R.CheckRecDay"),
                    "R.CheckRecDay", params,
                    (err, traceId, resp) -> onScheduleResponse(err, traceId, resp));
        } else {
            DMPCloudEvent cloudEvent = (DMPCloudEvent) channelInfo.getRecordEvent();
            if (cloudEvent == null) {
                return;
            }
            if (cloudEvent.isRecordScheduleLoaded()) {
                recordSchedule = channelInfo.getRecordEvent().getRecordSchedule();
            } else {
                cloudEvent.loadRecordSchedule((camera, callbackId) -> onRecordScheduleLoaded(camera, callbackId));
            }
        }
    }

    /**
     * Needs recordType and groupInfos from readIntentExtras. Wires the click handlers, the list
     * with OffsetLinearLayoutManager, the scroll listener and the header decoration, then asks for
     * state 0, a call skipped when the static downloadState is already 0, and hides the bottom bar
     * and prompt until data arrives.
     */
    private void initView() {
        setupStatusBar();
        binding.tvTitle.setText(recordType == 0 ? getString(R.string.playback_cloud_video) : getString(R.string.playback_SD_card_video));
        binding.downloadTv.setText(getResources().getString(R.string.devicesetting_videoBackup_download));
        binding.operaTv.setText(getResources().getString(R.string.complete));
        binding.tvTitleRight.setText(R.string.devicesetting_clear);
        binding.ivTitleBack.setOnClickListener(this::onBackClick);
        binding.tvTitleRight.setOnClickListener(this::onClearClick);
        binding.icEdit.setOnClickListener(this::onEditClick);
        adapter = new VideoDownloadRecyclerAdapter(this);
        binding.recyclerView.setLayoutManager(new OffsetLinearLayoutManager(this));
        adapter.setChildClickListener(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setShowCheck(false);
        binding.cancelPromptIv.setOnClickListener(this::onNetworkTipClick);
        binding.downloadLl.setOnClickListener(this::onDownloadButtonClick);
        binding.operaLl.setOnClickListener(this::onExitEditClick);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (paused) {
                    return;
                }
                // Only the first scroll state change while not paused stores the offset.
                if (scrollOffsetPending) {
                    savedScrollOffset = recyclerView.computeVerticalScrollOffset();
                    scrollOffsetPending = false;
                }
            }
        });
        // Headers are never sticky and all share section 0; titles are group times looked up by
        // position, empty past the end of groupInfos.
        StickyHeaderItemDecoration.HeaderAdapter headerAdapter = new StickyHeaderItemDecoration.HeaderAdapter() {
            @Override
            public boolean isStickyHeader(int position) {
                return false;
            }

            @Override
            public int getSectionIndex(int position) {
                return 0;
            }

            @Override
            public String getHeaderTitle(int position) {
                if (position >= groupInfos.size()) {
                    return "";
                }
                return groupInfos.get(position).getGroupTime();
            }

            @Override
            public String getHeaderSubtitle(int position) {
                return null;
            }
        };
        StickyHeaderItemDecoration headerDecoration = new StickyHeaderItemDecoration(this, getColor(R.color.src_white),
                3, headerAdapter);
        binding.recyclerView.addItemDecoration(headerDecoration);
        setDownloadState(0);
        loadingDialog2 = new LoadingDialog(this);
        binding.bottomLayout.setVisibility(View.GONE);
        binding.promptRl.setVisibility(View.GONE);
    }
}
