/*
 * Drives cloud-recording playback for one device channel. It finds records by time and record type
 * in the channel's RecordRepository, seeks a cloud stream player to them, and reports playlists,
 * progress, errors and cloud-service state to a VideoPanelListener. Time requests go through
 * playAtTime, which either serves a cached day list or starts a PlaybackSession whose listener
 * reposts the result on the surface view's thread. Playback starts only in seekAndStart, reached
 * from canApply or isBuffering. Frame-range callbacks update progress and schedule one shared
 * ProgressTask that ends playback when a record runs out; onViewAttached supplies the inherited
 * player first.
 */
package app.device.presenter;

import app.player.ui.VideoPanelListener;
import app.player.ui.VideoPanelPresenter;

import android.view.View;

import com.ralrevio.sdk.base.player.BasePlayer;
import com.ralrevio.sdk.base.player.StreamPlayer;
import com.ralrevio.sdk.base.pojo.RecordInfo;
import com.ralrevio.sdk.calrerio.api.DMPCloudEvent;
import com.ralrevio.sdk.calrerio.api.DMPCloudPlayer;
import com.ralrevio.sdk.core.view.DMPGLSurfaceView;
import com.module.common.business.DeviceUtils;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.pojo.LocalCloudServiceInfo;

import app.route.Navigation;
import app.util.DateUtils;
import app.util.PrefsUtils;

import bus.LiveDataBus;

import callback.FrameRangeListener;
import callback.ItemResultListener;

import camera.Camera;
import camera.CameraGroupBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import player.base.RenderPlayer;

import record.PlaybackSession;
import record.RecordItem;
import record.RecordRepository;

/**
 * Implements the frame-range and item-result callbacks itself; setEnabledState registers this
 * object on the player, so frame ranges reach onFrameRange and error codes reach onItemResult.
 */
public class CloudPlaybackPresenter extends CapturePresenter<VideoPanelListener>
        implements VideoPanelPresenter, FrameRangeListener, ItemResultListener {

    /**
     * At most one pending end-of-record task, posted on the surface view; it is removed before any
     * new seek, channel change or reschedule, so a stale run cannot stop newer playback.
     */
    private ProgressTask progressTask;
    /**
     * Last record that seekAndStart actually started; isBuffering continues from it, and
     * setEnabledState and setChannel resync it from the player's PROP_CLOUD_EVENT property.
     */
    private RecordItem currentRecord;

    /**
     * Set when the cloud service is active but not opened; after a pause, onResume then calls
     * onBuffering on the view. startPlaybackIfReady clears it on each attempt.
     */
    private boolean expireNotified = false;
    /**
     * False between onPause and onResume; onItemProgress uses it to choose between passing
     * progress to the superclass and showing the play button.
     */
    private boolean resumed = true;
    /**
     * Window in seconds around a day start within which tryPlayCachedDay accepts a cached record;
     * playAtTime resets it to 120 before it starts a new session.
     */
    private int searchWindowSeconds = 120;
    /**
     * Record type filter passed to every repository lookup in this class; it stays -1 until
     * setRecordType is called.
     */
    private int recordType = -1;
    /**
     * Number of cloud days passed to every new session and to isWithinDays.
     */
    private int cloudDays = 0;

    /**
     * Returns {@code true} if the camera has an active cloud service.
     */
    private boolean checkDeviceReady() {
        // For a group device, the channel maps to a sub-device wrapper and its sub-channel index;
        // otherwise the device and the channel are used as they are.
        DeviceWrapper wrapper = device.isGroup() ? device.getChannelWrapper(channel) : device;
        int index = device.isGroup() ? device.getSubChannelIndex(channel) : channel;
        return DeviceUtils.hasActiveService(wrapper, index);
    }

    /**
     * Clears the expiry flag and checks the cloud service before playback.
     */
    private boolean startPlaybackIfReady() {
        // Cleared first, so a not-opened notice from an earlier attempt does not trigger
        // onBuffering on the next resume unless checkCloudService sets the flag again.
        expireNotified = false;
        // A device with a cloud URL ends here with disableCloudServiceButton and never reaches the
        // service check.
        if (device.hasCloudUrl()) {
            getView().disableCloudServiceButton();
            return false;
        }
        // checkCloudService shows any expiring, expired, not-activated or migration prompt itself;
        // only a true result locks the view for playback.
        if (checkCloudService()) {
            getView().onLock();
            return true;
        }
        return false;
    }

    /**
     * Converts a timestamp into the day range (start second, end second in GMT).
     * Returns an array of {start, end}.
     */
    private static int[] getDayBounds(long timestampMs) {
        // Formatting to a date-only pattern and parsing the text back drops the time of day in
        // GMT. Example: 90,000,000 ms is 1970-01-02 01:00 GMT, which parses back to 86,400 s,
        // giving the bounds {86400, 172799}.
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateStr = sdf.format(Long.valueOf(timestampMs));
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayStartSec = (int) (date.getTime() / 1000);
        // The end bound is the last second of the same day, 86,399 seconds after the start.
        int dayEndSec = dayStartSec + 86400 - 1;
        return new int[]{dayStartSec, dayEndSec};
    }

    /**
     * Ensures the channel setting has a {@link DMPCloudEvent} attached.
     */
    private void ensureCloudEvent() {
        // An empty DMPCloudEvent is attached only when none is set, so an existing event is kept
        // across channel changes.
        if (channelSetting.getEvent() == null) {
            DMPCloudEvent recordRepository = new DMPCloudEvent();
            channelSetting.setCloudEvent(recordRepository);
        }
    }

    /**
     * Reuses the cloud player for the given key or creates a new one,
     * then hands its renderer to the view.
     */
    private void attachPlayerSurface(DMPGLSurfaceView displayView, int channel) {
        // Without a channel manager, no player can be found or registered, and the view gets no
        // controller.
        if (channelManager == null) {
            return;
        }

        // Players are keyed by the channel argument, which onViewAttached passes as the surface
        // view's hash code, not as the channel field.
        List<BasePlayer> players = channelManager.getPlayers(channel);
        for (BasePlayer basePlayer : players) {
            // Only a player of type 3 is reused; its current renderer is kept and reuse is called
            // on it before the view receives it.
            if (basePlayer.getType() == 3) {
                player = (StreamPlayer) basePlayer;
                renderer = player.getCurrentRender();
                player.reuse();
                break;
            }
        }

        // A DMPCloudPlayer is created and registered only when no player is set yet; if one was
        // already set, its existing renderer is handed to the view unchanged.
        if (player == null) {
            DMPCloudPlayer streamPlayer = new DMPCloudPlayer(channelManager);
            player = streamPlayer;
            channelManager.addPlayer(channel, streamPlayer);
            renderer = player.attachSurface(new RenderPlayer(displayView));
        }

        VideoPanelListener videoPanelListener = getView();
        videoPanelListener.setPlayerController(renderer);
    }

    /**
     * Checks if the requested time falls within the allowed days range.
     */
    private boolean isWithinDays(long timeMs, int days) {
        // The requested day counts as one. Example: with days 7, a time for which daysFromToday
        // reports 6 gives 7 <= 7 and passes, while 7 gives 8 and fails.
        return DateUtils.daysFromToday(new Date(timeMs)) + 1 <= days;
    }

    /**
     * Called when the record schedule load completes (success or failure).
     */
    private void onRecordScheduleLoaded(RecordRepository originRecordRepository, Camera number, int result) {
        // Ignores callbacks that arrive after the presenter is disabled.
        if (!isEnabled()) {
            return;
        }
        // The schedule is shown only when the callback's camera equals this channel's setting, and
        // it is shown whatever the result code is.
        if (number.equals(channelSetting)) {
            getView().onRecordSchedule(originRecordRepository.getRecordSchedule(), channel, true);
        }
    }

    private void onPlayerEvent(int event, int result) {
        // For these three event codes the player is stopped first, because stopPlayer calls
        // player.stop().
        if (event == -70 || event == -140 || event == -100) {
            stopPlayer();
        }
        // Event 1 leaves the loading indicator on; every other event dismisses it. The view still
        // receives every event, including 1.
        if (renderer != null && event != 1) {
            renderer.dismissLoading(channel);
        }
        VideoPanelListener videoPanelListener = getView();
        videoPanelListener.onPlayError(event, result);
    }

    /**
     * Handles completion of a record list load, dispatching the result to the view.
     */
    private void onRecordListLoaded(int result, int startTime) {
        VideoPanelListener callback = getView();
        // Returns without effect if the view is gone or the presenter is disabled, because this
        // runs from a posted callback.
        if (callback == null || !isEnabled()) {
            return;
        }
        // Result 0 shows the type-filtered list for the GMT day of startTime; 1 reports success
        // with no list; any other value reports failure. Both non-zero cases dismiss loading.
        if (result == 0) {
            RecordRepository recordRepository = channelSetting.getRecordRepository();
            String targetDate = DateUtils.formatDateGmt(startTime);
            List<RecordItem> recordItemList = recordRepository.getRecordListWithType(recordType, targetDate);
            callback.onPlaylist(true, recordItemList, startTime);
        } else if (result == 1) {
            callback.onPlaylist(true, null, startTime);
            renderer.dismissLoading(channel);
        } else {
            callback.onPlaylist(false, null, startTime);
            renderer.dismissLoading(channel);
        }
    }

    /**
     * Cancels any running session and starts a new record query from the given time.
     */
    private void startCloudSession(int fromTime) {
        // The view is told that a search started before any running session is cancelled.
        getView().onSearchStart(fromTime);
        RecordRepository recordRepository = channelSetting.getRecordRepository();

        // A running session is cancelled before the new one is committed, so the new query
        // replaces it.
        PlaybackSession session = recordRepository.getExistSession();
        if (session != null) {
            session.cancel();
        }

        // The listener captures fromTime, so onSessionResult can later pick the day list for the
        // requested start second.
        recordRepository.newSession()
                .from(fromTime)
                .cloudDay(cloudDays)
                .addListener((number, result) ->
                        onSessionResult(fromTime, number, result))
                .commit();
    }

    /**
     * Loads the records of the day containing the given time, from the cache where possible.
     */
    private void playAtTime(long timeMs) {
        // Only the day start is used here; the end bound is ignored.
        int[] dayBounds = getDayBounds(timeMs);
        int dayStartSec = dayBounds[0];

        // A cached record within searchWindowSeconds of the day start ends the call with that
        // day's list, and no session is started.
        if (tryPlayCachedDay(dayStartSec)) {
            return;
        }

        int timeSec = (int) (timeMs / 1000);
        String dateGmt = DateUtils.formatDateGmt(timeSec);
        // The day is compared in GMT, which matches the GMT day keys produced by formatDateGmt.
        boolean isCurrentDay = DateUtils.isSameDay(timeMs, System.currentTimeMillis(), "GMT");

        // A fresh query is started for today, for a day missing from the repository map, or for a
        // day outside cloudDays. Only an older cached day within range is served from memory.
        // Example: yesterday, cached and within range, skips the session and shows its list at
        // timeSec.
        if (isCurrentDay || !channelSetting.getRecordRepository().isExistInMap(dateGmt)
                || !isWithinDays(timeMs, cloudDays)) {
            searchWindowSeconds = 120;
            startCloudSession(dayStartSec);
        } else {
            RecordRepository recordRepository = channelSetting.getRecordRepository();
            List<RecordItem> recordItemList = recordRepository.getRecordListWithType(recordType, dateGmt);
            getView().onPlaylist(true, recordItemList, timeSec);
        }
    }

    /**
     * Shows the cached records if any were found near the given second.
     * Returns true if so.
     */
    private boolean tryPlayCachedDay(int dayStartSec) {
        RecordRepository recordRepository = channelSetting.getRecordRepository();
        if (recordRepository.hasRecordFoundInXSecond(dayStartSec, searchWindowSeconds)) {
            String targetDate = DateUtils.formatDateGmt(dayStartSec);
            List<RecordItem> recordItemList = recordRepository.getRecordListWithType(recordType, targetDate);
            // The playlist time is the day start, not the requested time.
            getView().onPlaylist(true, recordItemList, dayStartSec);
            return true;
        }
        return false;
    }

    /**
     * Seeks the player to the given record and starts playback.
     */
    private boolean seekAndStart(RecordItem cloudEvent, int timeSec) {
        View root = getView().getSurfaceView();
        // A pending end-of-record task is removed first, because its run would stop the player
        // that is about to start on the new record.
        if (progressTask != null && root != null) {
            root.removeCallbacks(progressTask);
        }
        ((DMPCloudPlayer) player).seekTo(cloudEvent, channel, timeSec);
        // currentRecord changes only when start succeeds, so a failed start keeps the previous
        // record for isBuffering. The seek above needs the player to be a DMPCloudPlayer.
        if (player.start()) {
            currentRecord = cloudEvent;
            getView().clearPlayPrompt();
            return true;
        }
        return false;
    }

    @Override
    public boolean canApply(int time, boolean isSecondStream) {
        // Nothing is played while the device key equals this fixed value. The same check guards
        // setStartTime, loadRecordSchedule and isTrackEnabled.
        if ("dmp_temp_group_not_select_device_id".equals(device.getDeviceKey())) {
            return false;
        }
        // Only checks whether a service is active, without any of the prompts that
        // checkCloudService shows.
        if (!checkDeviceReady()) {
            return false;
        }

        RecordRepository recordRepository = channelSetting.getRecordRepository();
        if (recordRepository == null) {
            return false;
        }

        RecordItem cloudEvent;
        // With isSecondStream, the next record from time is used and progress jumps to time.
        // Otherwise findWithMode with mode 1 is tried first, and findWithRecordType is the
        // fallback.
        if (isSecondStream) {
            cloudEvent = recordRepository.findNext(time, recordType);
            if (cloudEvent != null) {
                getView().onProgress(time * 1000L);
            }
        } else {
            cloudEvent = recordRepository.findWithMode(time, 1, recordType);
            if (cloudEvent == null) {
                cloudEvent = recordRepository.findWithRecordType(time, recordType);
            }
        }

        // Posted before the null check, so observers of playback_change_record_event also receive
        // null when no record is found.
        LiveDataBus.get().with("playback_change_record_event", RecordItem.class)
                .postValue(cloudEvent);

        if (cloudEvent == null) {
            getView().onNoRecordFound();
            return false;
        }
        // Starts at the requested second rather than at the record's start time.
        return seekAndStart(cloudEvent, time);
    }

    @Override
    public void applyMode(boolean lazy, int mode) {
        // Without a player, the call does nothing. When lazy is false, the mode argument is
        // ignored and (0, 1) is sent.
        if (player != null) {
            if (lazy) {
                player.changeReplayMode(1, mode);
            } else {
                player.changeReplayMode(0, 1);
            }
        }
    }

    @Override
    public void seekTo(long startTime) {
        // Takes the same path as playFromTime, but without its service check and view lock.
        playAtTime(startTime);
    }

    /**
     * Runs when the current record ends: stops playback, moves the progress to the end
     * and, at the last record, stops any running recording.
     */
    private class ProgressTask implements Runnable {

        /**
         * True when the ending record is the last one of the day; onFrameRange sets it, and it
         * decides whether an active recording is stopped.
         */
        private boolean recording;
        /**
         * Progress reported on run, in milliseconds; onFrameRange passes the record end time times
         * 1000.
         */
        private long position;

        ProgressTask(boolean recording, long position) {
            this.recording = recording;
            this.position = position;
        }

        /**
         * The setters let onFrameRange update the queued instance instead of creating a new one on
         * each reschedule.
         */
        void setPosition(long position) {
            this.position = position;
        }

        void setRecording(boolean recording) {
            this.recording = recording;
        }

        @Override
        public void run() {
            // A disabled presenter only drops the task reference and stops nothing.
            if (!isEnabled()) {
                progressTask = null;
                return;
            }
            // The player is stopped before the view is checked, so playback ends even when no view
            // is attached.
            stopPlayer();
            VideoPanelListener callback = getView();
            if (callback == null) {
                return;
            }
            callback.onProgress(position);
            // Only at the last record is an active recording on this channel stopped and its timer
            // hidden.
            if (recording) {
                if (player.isRecording(channel)) {
                    player.stopRecording(channel, false);
                    getView().hideRecordingTime();
                }
            }
            callback.onPlaybackEnd(recording);
            // Cleared so that the next end of record creates a fresh task.
            progressTask = null;
        }
    }

    /**
     * Sets the record type used to filter the records.
     */
    @Override
    public void setRecordType(int type) {
        recordType = type;
    }

    /**
     * Passes the record list for the given time to the view, after the running session
     * if there is one.
     */
    @Override
    public void setRange(boolean fetch, long time) {
        // Returns without notifying the view when there is no repository.
        RecordRepository recordRepository = channelSetting.getRecordRepository();
        if (recordRepository == null) {
            return;
        }

        // With a running session, the list is delivered when that session completes, and fetch is
        // ignored. With no session and fetch false, nothing is delivered.
        PlaybackSession session = recordRepository.getExistSession();
        if (session != null) {
            session.addListener((number, result) -> onSessionCallback(session, number, result));
        } else if (fetch) {
            if (getView() == null) {
                return;
            }
            // Posted to the surface view, so the cached list is read and shown on the view's
            // thread.
            getView().getSurfaceView().post(() -> {
                loadRecordsAt(time, recordRepository);
            });
        }
    }

    /**
     * Called when the running record session completes.
     */
    private void onSessionCallback(PlaybackSession session, Camera number, int result) {
        if (!isEnabled()) {
            return;
        }
        // Results for another camera are dropped.
        if (number.equals(channelSetting)) {
            VideoPanelListener videoPanelListener = getView();
            if (videoPanelListener == null) {
                return;
            }
            // Reposted through the surface view, so notifyRecordList runs on the view's thread.
            videoPanelListener
                    .getSurfaceView()
                    .post(() -> notifyRecordList(result, videoPanelListener, session));
        }
    }

    /**
     * Passes the record list of the session's day to the view.
     */
    private void notifyRecordList(int resultCode, VideoPanelListener videoPanelListener, PlaybackSession session) {
        // Uses the same result codes as onRecordListLoaded, but the time comes from the session,
        // and both non-zero cases report time 0.
        if (resultCode == 0) {
            RecordRepository recordRepository = channelSetting.getRecordRepository();
            String targetDate = DateUtils.formatDateGmt(session.getFrom());
            List<RecordItem> recordItemList = recordRepository.getRecordListWithType(recordType, targetDate);
            videoPanelListener.onPlaylist(true, recordItemList, session.getFrom());
        } else if (resultCode == 1) {
            videoPanelListener.onPlaylist(true, null, 0);
            renderer.dismissLoading(channel);
        } else {
            videoPanelListener.onPlaylist(false, null, 0);
            renderer.dismissLoading(channel);
        }
    }

    /**
     * Retrieves the playback list by type from the repository for the given dates.
     */
    @Override
    public List<RecordItem> loadPlaylist(String... dates) {
        // Null when the channel has no repository; otherwise the list filtered by recordType for
        // the given date strings.
        RecordRepository recordRepository = channelSetting.getRecordRepository();
        if (recordRepository != null) {
            return recordRepository.getRecordListWithType(recordType, dates);
        }
        return null;
    }

    /**
     * Loads the records for the given start time.
     */
    @Override
    public void setStartTime(long time) {
        if ("dmp_temp_group_not_select_device_id".equals(device.getDeviceKey())) {
            return;
        }
        // With suppressReset false, a failed service check dismisses the loading indicator.
        playFromTime(time, false);
    }

    /**
     * Loads the records of the given day for the time bar. Unlike setStartTime it plays nothing
     * and leaves a running session alone: the download page and the dash-cam gallery search on
     * the same record repository and wait for their own result.
     */
    @Override
    public void loadDayRecords(long time) {
        // The listener reuses onSessionResult, so the list reaches the view through
        // onRecordListLoaded, just as with startCloudSession.
        int dayStartSec = getDayBounds(time)[0];
        channelSetting.getRecordRepository().newSession()
                .from(dayStartSec)
                .cloudDay(cloudDays)
                .addListener((number, result) -> onSessionResult(dayStartSec, number, result))
                .commit();
    }

    /**
     * Shows the record schedule, loading it first if needed.
     */
    @Override
    public void loadRecordSchedule() {
        if ("dmp_temp_group_not_select_device_id".equals(device.getDeviceKey())) {
            return;
        }
        RecordRepository recordRepository = channelSetting.getRecordRepository();
        if (recordRepository == null) {
            return;
        }
        // A loaded schedule is shown at once; otherwise it is fetched and shown from
        // onRecordScheduleLoaded.
        if (recordRepository.isRecordScheduleLoaded()) {
            VideoPanelListener videoPanelListener = getView();
            videoPanelListener.onRecordSchedule(recordRepository.getRecordSchedule(), channel, true);
            return;
        }
        recordRepository.loadRecordSchedule((number, result) -> {
            onRecordScheduleLoaded(recordRepository, number, result);
        });
    }

    @Override
    public boolean isPlaying() {
        return player.pause();
    }

    @Override
    public void onFrameRange(int streamMode, int time, int totalTime) {
        // streamMode is used as the current position in seconds; time is compared below with the
        // day's maximum record end time.
        long nowTimeMilliSec = streamMode * 1000L;
        if (!isEnabled() || getView() == null) {
            return;
        }
        int nowTimeSec = (int) (nowTimeMilliSec / 1000);
        // Example: a position of 100 s and a time of 102 leave 2 seconds, so a task with position
        // 102,000 ms is posted after 2,000 ms. With 5 seconds left, nothing is posted.
        int nowTimeSecRemaining = time - nowTimeSec;
        if (nowTimeSecRemaining <= 2) {
            RecordRepository recordRepository = channelSetting.getRecordRepository();
            int type = recordType;
            String dateNowGmt = DateUtils.formatDateGmt(nowTimeSec);
            boolean nextInitRecording = false;
            int maxEndTime = recordRepository.getRecordMaxEndTime(type, dateNowGmt);
            // The record ending now is the last one of the day.
            if (maxEndTime > 0 && time >= maxEndTime) {
                nextInitRecording = true;
            }
            long delayMilliSec;
            boolean nextFullscreen = nextInitRecording;
            View playbackView = getView().getSurfaceView();
            // A pending task is removed and updated rather than posted again, so only one
            // end-of-record task is queued even though every frame range in the last two seconds
            // reaches this point.
            if (progressTask != null) {
                playbackView.removeCallbacks(progressTask);
                progressTask.setPosition(time * 1000L);
                progressTask.setRecording(nextFullscreen);
            } else {
                progressTask = new ProgressTask(nextFullscreen, time * 1000L);
            }
            // If time has already passed, the remainder is clamped to 0 so the task runs without
            // delay.
            if (nowTimeSecRemaining < 0) {
                nowTimeSecRemaining = 0;
            }
            delayMilliSec = nowTimeSecRemaining * 1000L;
            playbackView.postDelayed(progressTask, delayMilliSec);
        }
        // Progress goes to the bus and to the view on every call, whether or not a task was
        // scheduled.
        LiveDataBus.get().with("playback_change_progress", Long.class).postValue(nowTimeMilliSec);
        getView().onProgress(nowTimeMilliSec);
    }

    @Override
    public boolean hasTrack(int res) {
        RecordRepository recordRepository = channelSetting.getRecordRepository();
        if (recordRepository == null) {
            return false;
        }

        VideoPanelListener videoPanelListener = getView();
        // The time bar moves and the player stops before canApply looks up and starts the record
        // at res.
        videoPanelListener.setTimeBarPosition(res);

        stopPlayer();
        return canApply(res, false);
    }

    /**
     * Checks whether the cloud service for this device/channel is active and whether
     * it is expiring soon. Called before initializing cloud playback.
     */
    public boolean checkCloudService() {
        DeviceWrapper targetDevice = device.isGroup() ? device.getChannelWrapper(channel) : device;
        int targetChannel = device.isGroup() ? device.getSubChannelIndex(channel) : channel;

        // Returns true only when a service is active and not expired; every false path shows a
        // prompt on the view.
        if (DeviceUtils.hasActiveService(targetDevice, targetChannel)) {
            // An active but not-opened service still goes on to the expiry checks; expireNotified
            // makes onResume call onBuffering later.
            if (!DeviceUtils.hasOpenedService(targetDevice, targetChannel)) {
                expireNotified = true;
                getView().onCloudServiceNotOpened();
            }
            int availableDays = DeviceUtils.getLatestEndTimeInt(targetDevice, targetChannel);
            // A value from 1 to 3 triggers the expiring notice; a value of 0 or less, or of 4 or
            // more, skips it.
            if (availableDays > 0 && availableDays <= 3) {
                LocalCloudServiceInfo cloudServiceInfo =
                        DeviceUtils.buildServiceInfo(targetDevice, targetChannel);
                if (cloudServiceInfo != null) {
                    // The last reminder time is stored per device key. Its default of 0 never
                    // falls on the same UTC day as now, so the first expiring check reminds.
                    long lastRemindTime = PrefsUtils.getLong(
                            "cloud_expiring_tips_remind_time_" + targetDevice.getDeviceKey(), 0L);
                    // Remind at most once a day.
                    if (!DateUtils.isSameDay(System.currentTimeMillis(), lastRemindTime, "UTC")) {
                        // Stored before the notice is shown, so later checks on the same UTC day
                        // stay silent.
                        PrefsUtils.putLong("cloud_expiring_tips_remind_time_" + targetDevice.getDeviceKey(),
                                System.currentTimeMillis());
                        getView().showCloudExpiring(
                                cloudServiceInfo.getServiceInfo().getGoodsName(),
                                cloudServiceInfo.getCircleDay(),
                                cloudServiceInfo.getEndTime());
                    }
                }
            }
            if (DeviceUtils.isServiceExpired(targetDevice, targetChannel)) {
                getView().onCloudServiceExpired();
                return false;
            } else {
                return true;
            }
        } else {
            // A restricted view, a group device or an empty service-detail list gets the
            // not-activated prompt; otherwise the migration prompt is shown.
            if (getView().isCloudRestricted() || device.isGroup()
                    || DeviceListManager.getInstance().getServiceDetails().isEmpty()) {
                getView().onCloudServiceNotActivated();
                return false;
            } else {
                getView().showCloudMigrationPrompt();
                return false;
            }
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public boolean stopPlayer() {
        // No player counts as already stopped.
        if (player == null) {
            return true;
        }
        return player.stop();
    }

    /**
     * Opens the cloud service migration screen for this device and channel.
     */
    @Override
    public void stopPlayback() {
        Navigation.getPostcard("com.module.device.settings.ui.CloudMigrationActivity")
                .withString("device_id", device.getDeviceKey())
                .withInt("channel", channel)
                .navigate();
    }

    @Override
    public void setOrientation(int error) {

    }

    /**
     * Plays the record that follows the current one.
     */
    @Override
    public boolean isBuffering() {
        // Depends on currentRecord, so nothing plays here until seekAndStart has started a record
        // at least once.
        RecordItem lastRecord = currentRecord;
        if (lastRecord == null) {
            return false;
        }

        RecordItem nextRecord = findNextRecord(lastRecord);
        if (nextRecord == null) {
            return false;
        }

        // Progress and the record event are sent before seeking, even if the start then fails.
        getView().onProgress(nextRecord.getStartTime() * 1000L);
        LiveDataBus.get().with("playback_change_record_event", RecordItem.class)
                .postValue(nextRecord);
        // Starts at the next record's own start time.
        return seekAndStart(nextRecord, nextRecord.getStartTime());
    }

    @Override
    public int getRecordTypeAt(int startTime) {
        RecordRepository recordRepository = channelSetting.getRecordRepository();
        RecordItem cacheRecordItem = recordRepository.find(startTime);
        // Returns 0 when find returns no cached record for startTime.
        return cacheRecordItem == null ? 0 : cacheRecordItem.getType();
    }

    /**
     * Resumes paused playback, or starts playback at the given time.
     */
    @Override
    public boolean isTrackEnabled(int timeSec) {
        if ("dmp_temp_group_not_select_device_id".equals(device.getDeviceKey())) {
            return false;
        }
        // A paused player resumes at its own position and timeSec is ignored; otherwise playback
        // starts at timeSec through canApply.
        if (player.isPaused()) {
            return player.resume();
        }
        return canApply(timeSec, false);
    }

    /**
     * Runs the service check and view lock, then loads the day's records at timeMs whether or not
     * the check passed; suppressReset keeps the loading indicator on when the check fails.
     */
    public void playFromTime(long timeMs, boolean suppressReset) {
        if (!startPlaybackIfReady()) {
            if (renderer != null && !suppressReset) {
                renderer.dismissLoading(channel);
            }
        }
        playAtTime(timeMs);
    }

    /**
     * Returns the record after the given one in the list of the current record type,
     * or null if there is none.
     */
    public RecordItem findNextRecord(RecordItem currentItem) {
        if (currentItem == null) {
            return null;
        }

        RecordRepository recordRepository = channelSetting.getRecordRepository();
        if (recordRepository == null) {
            return null;
        }

        // If the list entry at the item's stored index is a different item, the current item is
        // looked up again by start time in the current type list.
        int nowRecordIndex = currentItem.getIndex();
        List<RecordItem> recordList = recordRepository.getRecordListWithType(recordType);
        if (recordList == null) {
            return null;
        }
        if (recordList.isEmpty() || nowRecordIndex >= recordList.size()) {
            return null;
        }

        RecordItem recordItem = recordList.get(nowRecordIndex);
        if (!currentItem.equals(recordItem)) {
            currentItem = recordRepository.findWithRecordType(currentItem.getStartTime(), recordType);
            if (currentItem == null) {
                return null;
            }
        }

        // Example: index 4 in a list of 6 gives next index 5 and returns list[5]; index 5 gives 6,
        // which is not below 6, so null is returned.
        int nextRecordIndex = currentItem.getIndex() + 1;
        if (recordList.isEmpty()) {
            return null;
        }
        if (nextRecordIndex < recordList.size()) {
            recordItem = recordList.get(nextRecordIndex);
            // The next item's index is rewritten to its list position, so a later call finds it
            // without the fallback lookup. The cast needs the item to be a RecordInfo.
            if (recordItem != null && recordItem.getIndex() != nextRecordIndex) {
                ((RecordInfo) recordItem).setIndex(nextRecordIndex);
            }
            return recordItem;
        }

        return null;
    }

    @Override
    public void setEventSoundPref(boolean value) {
        // Stored per device key; getEventSoundPref reads it with false as the default.
        PrefsUtils.putBoolean("_enable_event_sound_"
                + device.getDeviceKey(), value);
    }

    @Override
    public boolean getEventSoundPref() {
        return PrefsUtils.getBoolean("_enable_event_sound_"
                + device.getDeviceKey(), false);
    }

    @Override
    public void onItemResult(CameraGroupBase channelManager, int code, int channel) {
        // Reposted through the surface view so onPlayerEvent runs on the view's thread; the
        // callback's third argument is passed on as the result.
        VideoPanelListener videoPanelListener = getView();
        if (videoPanelListener == null) {
            return;
        }
        videoPanelListener.getSurfaceView().post(() -> {
            onPlayerEvent(code, channel);
        });
    }

    @Override
    public void onItemProgress(CameraGroupBase channelManager, int event, int channel) {
        // Evaluated as (isEnabled() && resumed) || !isPlaying(), so isPlaying is called only when
        // the first part is false. When enabled, paused and the second part is false, the play
        // button is shown.
        if (isEnabled() && resumed || !isPlaying()) {
            super.onItemProgress(channelManager, event, channel);
        } else if (isEnabled()) {
            getView().showPlayButton();
        }
    }

    @Override
    public void onPause() {
        // Loading is dismissed only while enabled and for a non-negative channel; resumed is
        // cleared either way.
        if (isEnabled()) {
            if (renderer != null && channel >= 0) {
                renderer.dismissLoading(channel);
            }
        }
        resumed = false;
    }

    @Override
    public void onResume() {
        // onBuffering is called only when the presenter returns from a pause after a not-opened
        // notice.
        if (expireNotified && !resumed) {
            getView().onBuffering();
        }
        resumed = true;
    }

    @Override
    public boolean isLocked(int streamType) {
        // Passes the stream type to isTrackEnabled, which uses it as a time in seconds.
        return isTrackEnabled(streamType);
    }

    /**
     * Registers the player listeners when enabled; when disabled, stops the player if asked.
     */
    @Override
    public void setEnabledState(boolean enabled, boolean startRender) {
        // The superclass handling runs before the listeners are registered or the player is
        // stopped.
        super.setEnabledState(enabled, startRender);

        if (enabled) {
            // Without a renderer or a player, nothing is registered and resumed stays unchanged.
            if (renderer == null || player == null) {
                return;
            }
            resumed = true;

            player.setOnPlayErrorListener(this);
            player.setFrameResultListener(this);

            // The player's PROP_CLOUD_EVENT replaces currentRecord when their indexes differ, so
            // isBuffering continues from the record that is actually loaded.
            if (currentRecord != null) {
                RecordItem cloudEvent = (RecordItem) player.getProperty().getProperty("PROP_CLOUD_EVENT");
                if (cloudEvent != null && currentRecord.getIndex() != cloudEvent.getIndex()) {
                    currentRecord = cloudEvent;
                }
            }
        } else {
            // When disabled with startRender, the player is stopped directly, so this path needs a
            // non-null player.
            if (startRender) {
                player.stop();
            }
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void setChannel(int mode) {
        // The superclass switches the channel first; the rest runs only while a view is attached.
        super.setChannel(mode);

        VideoPanelListener callback = getView();
        if (callback == null) {
            return;
        }

        ensureCloudEvent();

        View playbackView = getView().getSurfaceView();

        // If the player is already playing this channel, currentRecord is taken from the player
        // when it is unset, and the pending end-of-record task is kept.
        if (player.isPlaying(mode)) {
            if (currentRecord == null) {
                RecordItem cloudEvent = (RecordItem) player.getProperty().getProperty("PROP_CLOUD_EVENT");
                if (cloudEvent != null) {
                    currentRecord = cloudEvent;
                }
            }
            return;
        } else if (isEnabled()) {
            // A player on a different channel is stopped through stopPlayer.
            int curMode = (int) player.getProperty().getProperty("PROP_CHANNEL");
            if (curMode != mode) {
                stopPlayer();
            }
        }

        // Otherwise any pending end-of-record task is cancelled so that it cannot stop playback on
        // the new channel.
        if (progressTask != null && playbackView != null) {
            playbackView.removeCallbacks(progressTask);
            progressTask = null;
        }
    }

    /**
     * Drops results after disable or for another camera, then reposts onRecordListLoaded on the
     * surface view's thread with the requested start second.
     */
    private void onSessionResult(int timeSec, Camera number, int record) {
        if (!isEnabled()) {
            return;
        }
        if (number.equals(channelSetting)) {
            VideoPanelListener videoPanelListener = getView();
            if (videoPanelListener == null) {
                return;
            }
            videoPanelListener
                    .getSurfaceView()
                    .post(() -> onRecordListLoaded(record, timeSec));
        }
    }

    /**
     * Serves the cached type-filtered list for the GMT day of time and dismisses loading without
     * starting a session.
     */
    private void loadRecordsAt(long time, RecordRepository originRecordRepository) {
        if (getView() == null) {
            return;
        }
        int nowSec = (int) (time / 1000);
        String dateNowGmt = DateUtils.formatDateGmt(nowSec);
        List<RecordItem> recordItemList = originRecordRepository.getRecordListWithType(recordType, dateNowGmt);
        getView().onPlaylist(true, recordItemList, nowSec);
        renderer.dismissLoading(channel);
    }

    @Override
    protected void onViewAttached() {
        DMPGLSurfaceView glSurfaceView = getView().getSurfaceView();
        // The surface view's hash code is the key under which players are looked up and registered
        // for this view; this local shadows the channel field.
        int channel = glSurfaceView.hashCode();
        attachPlayerSurface(glSurfaceView, channel);
    }
}
