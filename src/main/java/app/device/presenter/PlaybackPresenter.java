/*
 * Plays back recordings stored on a device channel's storage card and keeps the video panel's
 * playlist, progress and errors in step with them. onViewAttached takes over or creates the
 * playback player for the panel's surface, and sets the handler, the schedule parser and the
 * listeners that the later calls rely on. A seek (setStartTime, seekTo, seekToTime) first passes
 * checkConnection, then playAtTime serves the day's records from the repository or starts a search
 * session, and results reach the view through onPlaylist. Playing a record goes through canApply,
 * which seeks the player and schedules a 10-second timeout that onFrameRange pauses and resumes
 * and onTimeout acts on. If the camera is not connected, the requested time is kept in
 * pendingSearchTime or pendingRecordTime and replayed when the connect observer sees state 6.
 */
package app.device.presenter;

import app.player.ui.VideoPanelListener;
import app.player.ui.VideoPanelPresenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.ThreadUtils;
import com.ralrevio.sdk.base.device.pojo.GPSInfoChuck;
import com.ralrevio.sdk.core.player.PlaybackPlayer;
import com.ralrevio.sdk.core.view.DMPGLSurfaceView;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.module.common.log.JaLog;

import callback.FrameRangeListener;
import callback.GpsChunkListener;
import callback.ItemResultListener;

import app.util.DateUtils;
import app.util.NetworkUtils2;
import app.util.PrefsUtils;

import app.playback.WifiPlaybackHelper;

import device.ObjectModelUtils;
import objectmodel.RecordScheduleParser;
import app.json.SdkInitializer;
import app.stats.StatBuilder;
import bus.LiveDataBus;
import listener.ChannelListener;
import listener.ConnectObserver;
import record.PlaybackSession;
import record.RecordItem;
import record.RecordRepository;
import device.camera.DmpSdk;
import player.base.RenderPlayer;
import camera.Camera;
import camera.CameraGroupBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Takes frame progress through onFrameRange, player events through onItemResult and the playback
 * timeout through onTimeout; setEnabledState registers this as the player's listener.
 */
public class PlaybackPresenter extends CapturePresenter<VideoPanelListener>
        implements VideoPanelPresenter,
        FrameRangeListener,
        ItemResultListener, SdkInitializer.TimeoutListener {


    /**
     * Id returned by SdkInitializer.schedule in canApply, or -1 when no timeout is scheduled;
     * onPause, stopPlayback and releasePlayer cancel it and reset it to -1, and onTimeout ignores
     * calls while it is -1.
     */
    private volatile int progressTimerId = -1;
    /**
     * Created in onViewAttached on the attaching thread's looper; hasTrack posts its delayed play
     * on it, and releasePlayer drops those callbacks and clears it.
     */
    private Handler handler;
    /**
     * Rebuilt on each attach for the current device and channel; updateRecordSchedule clears it
     * before each parse.
     */
    private RecordScheduleParser recordQuery;
    /**
     * Wall-clock millis of the first attach; it is kept when the view attaches again because it is
     * only set while still 0, and detachView reports it as the session start.
     */
    private long startTime;
    /**
     * Set by the first frame progress; detachView reports playbackResult 1 when true and 2 with
     * lastErrorCode when false.
     */
    private boolean seeked;

    /**
     * Registered in onViewAttached, unregistered and cleared in releasePlayer.
     */
    private FormatReceiver formatReceiver;

    /**
     * Millisecond time of a seek waiting for the connection, 0 when none; state 6 replays it
     * through setStartTime, and state 2 retries only while it is set.
     */
    private volatile long pendingSearchTime = 0L;
    /**
     * Time handed to canApply while the camera was not connected, held in seconds unlike
     * pendingSearchTime; state 6 replays it through isTrackEnabled only when no pending search
     * exists.
     */
    private volatile long pendingRecordTime = 0L;
    /**
     * Counts the seeks (playAtTime). A search's answer reaches the view only while no later seek
     * came: a later seek served from the loaded records would otherwise be moved by it.
     */
    private int seekCount;


    /**
     * False between onPause and onResume; onItemProgress stops playback while it is false.
     */
    private boolean resumed = true;
    /**
     * Window passed to hasRecordFoundInXSecond for the cache check; playAtTime sets it back to 120
     * before a search and FormatReceiver sets it to 0.
     */
    private int searchWindow = 120;
    /**
     * Set once canApply finds a record to play; only read for the detachView stats.
     */
    private boolean recordFound = false;
    /**
     * Most recent negative event type from the play error listener; reported as the failed reason
     * when no frame was ever shown.
     */
    private int lastErrorCode = 0;


    /**
     * Bit mask of record types used to filter every repository lookup; set through setRecordType.
     */
    private int recordType = -1;

    /**
     * Reuses an existing playback player bound to this surface or creates one, then wires the
     * error, GPS and format listeners; everything below depends on channelManager being set.
     */
    @Override
    protected void onViewAttached() {
        // Keeps the first start time when the same presenter attaches again.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        // Without a channel manager nothing is registered and player stays as it was, so later
        // playback calls have no player from this attach.
        if (channelManager == null) {
            return;
        }
        // Removed again in releasePlayer; without that the observer would keep calling into a
        // released presenter.
        channelManager.addConnectObserver(connectListener);
        DMPGLSurfaceView surfaceView = getView().getSurfaceView();
        // The surface view's hash code is the key under which the channel manager keeps the
        // players bound to that view.
        int viewId = surfaceView.hashCode();
        recordQuery = new RecordScheduleParser(device, channel);
        // The first player of type 1 bound to this view is taken over together with its current
        // render and reused.
        for (com.ralrevio.sdk.base.player.BasePlayer _player : channelManager.getPlayers(viewId)) {
            if (_player.getType() == 1) {
                player = (PlaybackPlayer) _player;
                renderer = player.getCurrentRender();
                player.reuse();
                break;
            }
        }

        // No player was found for this view, so a playback stream is created and a new
        // RenderPlayer on the surface becomes its render.
        if (player == null) {
            player = (PlaybackPlayer) channelManager.createPlaybackStream(viewId);
            renderer = player.attachSurface(new RenderPlayer(surfaceView));
        }

        getView().setPlayerController(renderer);
        handler = new Handler();
        // Play errors are only logged, except that a negative event type is remembered for the
        // stats sent in detachView.
        player.setOnPlayErrorListener(new ItemResultListener() {
            @Override
            public void onItemResult(CameraGroupBase session, int eventType, int extra) {
                JaLog.infoLazy("DMP_DEVICE_PLAYBACK", () -> describePlayError(eventType, extra));
                if (eventType < 0) {
                    lastErrorCode = eventType;
                }
            }

            private static String describePlayError(int eventType, int extra) {
                return "play error" + eventType + " i1:" + extra;
            }
        });

        player.setGpsInfoChangeListener(new GpsChunkListener() {
            @Override
            public void onGpsChunks(List<GPSInfoChuck> list) {
                // GPS chunks from playback are forwarded unchanged to observers of the
                // "playback_change_gps_trace" bus key.
                LiveDataBus.get().with("playback_change_gps_trace", List.class).postValue(list);
            }

        });

        formatReceiver = new FormatReceiver();
        // Registered with the local broadcast manager, so only in-app broadcasts of this action
        // reach the receiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(formatReceiver, new IntentFilter("action_format_tf_card"));
    }

    /**
     * Handles connection changes of the channel: state 6 replays a waiting seek or offers the play
     * button, state 2 retries or reports the failure, and any other state is only logged.
     */
    private final ConnectObserver connectListener = new ChannelListener() {
        private String describeRetry(boolean shouldRetry) {
            // Built lazily, so the logged tryTime is the retryCount at logging time.
            return "shouldRetry = " + shouldRetry + ", tryTime = " + retryCount;
        }

        // The state-2 branch passes the channel number as state, so loading is dismissed and the
        // error -10 is reported for that channel.
        private void notifyConnectState(int state) {
            VideoPanelListener view = getView();
            if (view != null) {
                if (renderer != null) {
                    renderer.dismissLoading(state);
                }
                view.onPlayError(-10, state);
            }
        }

        @Override
        public void onConnectChanged(final CameraGroupBase session, final int state, final int channel) {
            final VideoPanelListener view = getView();
            if (view == null) {
                return;
            }
            JaLog.infoLazy("DMP_DEVICE_PLAYBACK", () -> describeConnectChanged(state));

            // Only one branch runs per state 6: a waiting search takes priority, and a waiting
            // record time stays stored until a later state 6 finds no search waiting.
            if (state == 6) {
                if (!isEnabled()) {
                    return;
                }
                // A successful connection resets the retry budget used by the state-2 branch.
                retryCount = 0;
                if (pendingSearchTime > 0) {
                    view.getSurfaceView().post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the UI thread because releasePlayer may have reset
                            // the value between the post and the run.
                            if (pendingSearchTime <= 0) {
                                return;
                            }
                            JaLog.infoLazy("DMP_DEVICE_PLAYBACK", () -> describeSearchAgain());
                            // The camera is connected now, so setStartTime passes checkPlayable
                            // and reaches playAtTime; the value is cleared only afterwards because
                            // the log reads it.
                            setStartTime(pendingSearchTime);
                            pendingSearchTime = 0;
                        }

                        private String describeSearchAgain() {
                            return "searchSameDayRecord again: " + pendingSearchTime;
                        }
                    });
                } else if (pendingRecordTime > 0) {
                    view.getSurfaceView().post(new Runnable() {
                        @Override
                        public void run() {
                            if (pendingRecordTime <= 0) {
                                return;
                            }
                            // The value is a second count stored by checkRecordAvailable;
                            // isTrackEnabled replays it through canApply with fast jump, so the
                            // record after that time is chosen.
                            isTrackEnabled((int) pendingRecordTime);
                            pendingRecordTime = 0;
                        }
                    });
                } else {
                    // Nothing is waiting and the player is not in playback, so the panel clears
                    // any error and shows the play button.
                    if (player != null && !(Boolean) player.getProperty().getProperty("PROP_PLAYBACK_STATE")) {
                        if (isEnabled()) {
                            view.getSurfaceView().post(new Runnable() {
                                @Override
                                public void run() {
                                    final VideoPanelListener view = getView();
                                    if (view == null) {
                                        return;
                                    }
                                    view.clearPlayError();
                                    view.showPlayButton();
                                }
                            });
                        }
                    }
                }
            } else if (state == 2) {
                if (!isEnabled()) {
                    return;
                }
                // Retries only while the device is online, a seek is waiting,
                // WifiPlaybackHelper.isConnectedToDevice reports true for the device key, and
                // retryCount is at most 5.
                boolean shouldRetry = device != null && device.isChannelOnline() && retryCount <= 5 && pendingSearchTime != 0
                        && WifiPlaybackHelper.isConnectedToDevice(contextRef.get(), device.getDeviceKey());

                JaLog.infoLazy("DMP_DEVICE_PLAYBACK", () -> describeRetry(shouldRetry));

                // retryCount goes from 0 up to at most 6, so there are up to six retries; after
                // the increment, retries 4, 5 and 6 also call DmpSdk.resetTransfer before
                // reconnecting.
                if (shouldRetry) {
                    retryCount++;
                    if (retryCount > 3) {
                        DmpSdk.resetTransfer();
                    }
                    // Calls connect again when the camera is neither connecting nor connected, and
                    // stores the same search time again so state 6 can replay it.
                    checkConnection(true, pendingSearchTime);
                } else {
                    // No retry is possible, so loading is dismissed and the error -10 is shown on
                    // the UI thread.
                    view.getSurfaceView().post(() -> notifyConnectState(channel));
                }
            }
        }

        private static String describeConnectChanged(int state) {
            return "onConnectChanged : " + state;
        }
    };

    /**
     * Number of reconnects made by the state-2 branch since the last state 6.
     */
    private int retryCount = 0;

    /**
     * Turns a search result code into a playlist for the day of from, a time in seconds: 0 reads
     * the filtered records for that GMT date, 1 sends a successful empty playlist, and any other
     * code sends a failure.
     */
    private void onSearchResult(int ret, int from) {
        VideoPanelListener listener = getView();
        if (listener == null || !isEnabled()) {
            return;
        }
        if (ret == 0) {
            if (channelSetting == null) {
                return;
            }
            List<RecordItem> list = channelSetting.getRecordManager()
                    .getRecordListWithType(recordType, DateUtils.formatDateGmt(from));
            listener.onPlaylist(true, list, from);
        } else if (ret == 1) {
            listener.onPlaylist(true, null, from);
            if (renderer != null) {
                renderer.dismissLoading(channel);
            }
        } else {
            listener.onPlaylist(false, null, from);
            if (renderer != null) {
                renderer.dismissLoading(channel);
            }
        }
    }

    /**
     * Runs on the search session's callback; drops results for a camera other than the current
     * channel setting, and on the UI thread drops results of a seek that a later seek has
     * replaced.
     */
    private void onSessionResult(final int from, final Camera session, final int ret, final int seek) {
        JaLog.infoLazy("DMP_DEVICE_PLAYBACK", () -> describeSearchBack());

        if (!isEnabled() || !session.equals(channelSetting)) {
            return;
        }

        final VideoPanelListener listener = getView();
        if (listener == null) {
            return;
        }

        listener.getSurfaceView().post(() -> {
            // seek was captured when the search started; for example a search started at count 3
            // is ignored once another seek raised seekCount to 4.
            if (seek == seekCount) {
                onSearchResult(ret, from);
            }
        });

    }

    private static String describeSearchBack() {
        return "performSearch back...";
    }

    private static String describeSearchResult(int ret) {
        return "performSearch ret = " + ret;
    }

    private static String describeSearch(int from) {
        return "performSearch " + from;
    }

    /**
     * Like onSearchResult, but the playlist time comes from the session on success and is 0 on the
     * empty and failure paths.
     */
    private void deliverSearchResult(int ret, VideoPanelListener listener, PlaybackSession session) {
        if (ret == 0) {
            if (channelSetting == null) {
                return;
            }
            List<RecordItem> list = channelSetting.getRecordManager()
                    .getRecordListWithType(recordType, DateUtils.formatDateGmt(session.getFrom()));
            listener.onPlaylist(true, list, session.getFrom());
        } else if (ret == 1) {
            listener.onPlaylist(true, null, 0);
            renderer.dismissLoading(channel);
        } else {
            listener.onPlaylist(false, null, 0);
            renderer.dismissLoading(channel);
        }
    }

    /**
     * Receives the result of a session that was already running when setRange was called; it
     * checks the camera and enabled state but not seekCount.
     */
    private void onSessionListener(final PlaybackSession session, final Camera setting, final int ret) {
        if (!isEnabled() || !setting.equals(channelSetting)) {
            return;
        }

        final VideoPanelListener listener = getView();
        if (listener == null) {
            return;
        }

        listener.getSurfaceView().post(() -> deliverSearchResult(ret, listener, session));
    }

    /**
     * mSelectTime is in millis; it is divided by 1000 for both the GMT date key and the playlist
     * time.
     */
    private void loadRecordsAt(RecordRepository repository, long mSelectTime) {
        VideoPanelListener listener = getView();
        if (listener == null) {
            return;
        }
        int recordTypeCopy = recordType;
        List<RecordItem> result = repository.getRecordListWithType(recordTypeCopy,
                DateUtils.formatDateGmt(mSelectTime / 1000));
        getView().onPlaylist(true, result, (int) (mSelectTime / 1000));
        renderer.dismissLoading(channel);
    }

    private static String describeNotConnected() {
        return "startPlay: is not Network connected!";
    }

    /**
     * Starts a fresh record search for [from, to] in seconds after cancelling the running one, so
     * only the newest search can deliver; the commit result is only logged.
     */
    private void startSearchSession(int from, int to) {
        getView().onSearchStart(from);
        PlaybackSession old = channelSetting.getRecordManager().getExistSession();
        if (old != null) {
            old.cancel();
        }
        final int startTime = from;
        // Captured before commit so the answer can later be matched against the seek that started
        // it.
        final int seek = seekCount;
        JaLog.infoLazy("DMP_DEVICE_PLAYBACK", () -> describeSearch(startTime));
        Camera session = channelSetting;
        int ret = session.getRecordManager().newSession().from(from).to(to)
                .addListener((camera, i) -> onSessionResult(startTime, camera, i, seek))
                .commit();
        JaLog.infoLazy("DMP_DEVICE_PLAYBACK", () -> describeSearchResult(ret));
    }

    /**
     * Bumps seekCount first so any search still running for an earlier seek is ignored, even when
     * this seek is served from cached records.
     */
    private void playAtTime(long timeMillis, boolean fromPlayback) {
        seekCount++;
        int[] bounds = dayRangeOf(timeMillis);
        int from = bounds[0];
        int to = bounds[1];

        // Records already found within searchWindow of the day start are shown without a search.
        if (playCachedRecords(from, fromPlayback, timeMillis)) {
            return;
        }

        // Only days other than the current GMT day can be served from the repository's date map;
        // the current day goes on to a search.
        if (!DateUtils.isSameDay(timeMillis, System.currentTimeMillis(), "GMT")) {
            int key = (int) (timeMillis / 1000);
            String date = DateUtils.formatDateGmt(key);
            if (channelSetting.getRecordManager().isExistInMap(date)) {
                int recordTypeCopy = recordType;
                List<RecordItem> result =
                        channelSetting.getRecordManager().getRecordListWithType(recordTypeCopy, date);
                getView().onPlaylist(true, result, key);
                return;
            }
        }

        // A new search restores the normal cache window that FormatReceiver may have set to 0.
        searchWindow = 120;
        startSearchSession(from, to);
    }

    /**
     * Returns true only when the view has been given a non-empty cached playlist for the GMT day
     * starting at from, in seconds.
     */
    private boolean playCachedRecords(int from, boolean fromPlayback, long timeMillis) {
        RecordRepository repository = channelSetting.getRecordManager();
        if (!repository.hasRecordFoundInXSecond(from, searchWindow)) {
            return false;
        }

        String date = DateUtils.formatDateGmt(from);
        List<RecordItem> result = repository.getRecordListWithType(recordType, date);
        if (result == null || result.isEmpty()) {
            return false;
        }

        // For a playback seek the cached list must still run past the requested second; if the
        // last record ends at or before it, false leads to a fresh search. setStartTime and seekTo
        // always pass false.
        if (fromPlayback) {
            int key = (int) (timeMillis / 1000);
            int recordMEndTime = result.get(result.size() - 1).getEndTime();
            if (recordMEndTime <= key) {
                return false;
            }
        }

        getView().onPlaylist(true, result, from);
        return true;
    }

    /**
     * Unlike a playback check, no loading animation is posted and the time waits in
     * pendingRecordTime.
     */
    private boolean checkRecordAvailable(int timeMillis) {
        return checkConnection(false, timeMillis);
    }

    /**
     * The storage check with alert runs only once the camera is connected.
     */
    private boolean checkPlayable(long timeMillis) {
        if (!checkConnection(true, timeMillis)) {
            return false;
        }
        if (!checkStorageStatus(true)) {
            return false;
        }
        return true;
    }

    // Returns true when the camera is ready; otherwise remembers the time to continue once connected.
    private boolean checkConnection(boolean fromPlayback, long timeMillis) {

        // With no channel setting nothing is stored, so no replay happens after a later
        // connection.
        if (channelSetting == null) {
            return false;
        }

        // Only a camera already connected returns true; while connecting, or right after connect()
        // is called, the request is stored instead.
        boolean connect = false;
        if (!channelSetting.isConnecting()) {
            if (!channelSetting.isConnected()) {
                channelSetting.connect();
            } else {
                connect = true;
            }
        }

        // A newer request of the same kind overwrites the stored one, so only the last waiting
        // time is replayed.
        if (!connect) {
            JaLog.infoLazy("DMP_DEVICE_PLAYBACK", () -> describeConnectionWait());
            if (fromPlayback) {
                getView().postLoadingAnimation();
                pendingSearchTime = timeMillis;
            } else {
                pendingRecordTime = timeMillis;
            }
        }

        return connect;
    }

    private static String describeConnectionWait() {
        return "checkConnection wait...";
    }

    /**
     * Used before resuming a paused player so the timeout counts again.
     */
    private void resumeProgressTimer() {
        if (progressTimerId != -1) {
            SdkInitializer.getInstance().resume(progressTimerId);
        }
    }

    /**
     * Returns false for the four listed card states, showing the matching message and dismissing
     * loading only when shouldAlert is true; any other status, including null, returns true.
     */
    private boolean checkStorageStatus(boolean shouldAlert) {

        if (channelSetting == null || channelSetting.getDeviceInfo() == null) {
            return false;
        }

        // The null guard covers channelSetting, while the status itself is read from device.
        String status = device.getStorageState().getStatus();
        if ("NO_TFCARD".equals(status)) {
            if (shouldAlert) {
                if (renderer != null) {
                    renderer.dismissLoading(channel);
                }
                getView().showNoSdCard();
            }
        } else if ("EXCEPTION".equals(status) || "ABNORMAL".equals(status)) {
            if (shouldAlert) {
                getView().showSdCardError();
                if (renderer != null) {
                    renderer.dismissLoading(channel);
                }
            }
        } else if ("SREC_PWD_NOT_INIT".equals(status)) {
            if (shouldAlert) {
                if (renderer != null) {
                    renderer.dismissLoading(channel);
                }
                getView().showSdCardNotEncrypted();
            }
        } else if ("SREC_PWD_MISMATCH".equals(status)) {
            if (shouldAlert) {
                if (renderer != null) {
                    renderer.dismissLoading(channel);
                }
                getView().showSdCardEncrypted();
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Formatting to a GMT day and parsing it back drops the time of day, so a time 3,600 s past a
     * GMT midnight M gives from = M and to = M + 86,399, both in seconds.
     */
    protected static int[] dayRangeOf(long timeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        Date date = null;
        try {
            String dayOfRequest = sdf.format(timeMillis);
            date = sdf.parse(dayOfRequest);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int baseTime = (int) (date.getTime() / 1000);
        int from = baseTime;
        int to = baseTime + 24 * 60 * 60 - 1;

        return new int[]{from, to};
    }

    private void logStartPlay() {
        // Built lazily, so the flags are only computed when the log level is enabled.
        JaLog.infoLazy("DMP_DEVICE_PLAYBACK", () -> describeStartPlay());
    }

    private String describeStartPlay() {
        return "startPlay = " + recordType + " [ CONTINUOUS:" + isRecordTypeSet(recordType, 0) +
                ", MOTION:" + isRecordTypeSet(recordType, 1) +
                ", PARKING:" + isRecordTypeSet(recordType, 20) +
                ", TIMELAPSE:" + isRecordTypeSet(recordType, 21) + " ]";
    }

    /**
     * Tests bit typeFlag of type; for type 3 bits 0 and 1 are set, so CONTINUOUS and MOTION log
     * true and PARKING and TIMELAPSE, bits 20 and 21, log false.
     */
    private boolean isRecordTypeSet(int type, int typeFlag) {
        return (type & (0x01 << typeFlag)) != 0;
    }


    /**
     * Accepts only code "200" with a non-empty first output value, takes its
     * RecordScheduleDateInfo part, and hands it to the main thread when a view is still attached.
     */
    private void onRecordScheduleResult(DMPMessageError error, String code, DMPDeviceActionRespData dmpDeviceActionRespData) {
        if ("200".equals(code)
                && dmpDeviceActionRespData != null
                && dmpDeviceActionRespData.getOutputParams() != null
                && dmpDeviceActionRespData.getOutputParams().get(0) != null
                && !TextUtils.isEmpty(dmpDeviceActionRespData.getOutputParams().get(0).getValue())) {
            String resultValue = ObjectModelUtils.getJsonValue(dmpDeviceActionRespData.getOutputParams().get(0).getValue(), "RecordScheduleDateInfo").toString();

            if (!TextUtils.isEmpty(resultValue)) {
                if (getView() != null) {
                    ThreadUtils.getMainHandler().post(()->updateRecordSchedule(resultValue));
                }
            }
        }
    }

    /**
     * Runs on the main thread; the parser is cleared so the view gets only the days of this
     * answer.
     */
    private void updateRecordSchedule(String schedule) {
        recordQuery.clear();
        getView().onRecordSchedule(recordQuery.parse(schedule), channel, false);
    }


    /**
     * Asks the device for the days holding recordings on this channel between start and end, with
     * the answer handled in onRecordScheduleResult.
     */
    @Override
    public void loadRecordSchedule() {
        // The placeholder id of no selected device makes every request here a no-op.
        if ("dmp_temp_group_not_select_device_id".equals(device.getDeviceId())) {
            return;
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        int month = calendar.get(Calendar.MONTH);
        // In January to November start moves to the first day of the same month one year earlier;
        // in December it moves to the first day of the current year; the time of day is left at
        // the current GMT clock time.
        if (month - 11 < 0) {
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            calendar.set(Calendar.DAY_OF_YEAR, 1);
        }
        int start = (int) (calendar.getTimeInMillis() / 1000);
        // Now in seconds plus the device zone's raw offset, so a zone of +8 h gives an end 28,800
        // s past now.
        int end = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000);
        String content = "{ \"RecordScheduleDateInfo\" :[{" +
                "\"ChnNum\" : " + channel + "," +
                "\"BeginTimeS\" : " + start + "," +
                "\"EndTimeS\" : " + end + "}]}";
        DMPInputParams dmpInputParams = new DMPInputParams("R.CheckRecDay",
                1, content);
        // The function id is looked up for "R.CheckRecDay" in the channel's object model and the
        // request is sent under the channel setting's product key.
        DMPProductMessageAgent.executeAction(channelSetting.getProductKey(),
                ObjectModelUtils.findFunId(device.getObjectModel(channel), "R.CheckRecDay"),
                "R.CheckRecDay",
                dmpInputParams,
                (error, code, res) -> onRecordScheduleResult(error, code, res)
        );
    }

    @Override
    public void stopPlayback() {
    }

    @Override
    public boolean isPlaying() {
        // Acts as a toggle. An active playback is paused along with its timeout. Otherwise stopPlayer
        // runs and its result is returned.
        if ((boolean) player.getProperty().getProperty("PROP_PLAYBACK_STATE")) {
            if (progressTimerId != -1) {
                SdkInitializer.getInstance().pause(progressTimerId);
            }

            return player.pause();
        }
        return stopPlayer();
    }

    @Override
    public boolean hasTrack(final int requestTime) {
        if (channelSetting.getRecordManager() == null) {
            return false;
        }

        getView().setTimeBarPosition(requestTime);
        stopPlayer();

        if (channelSetting.getRecordManager().findWithRecordType(requestTime, recordType) != null && requestTime > 0) {
            renderer.showLoading(channel);
            // Runs on the handler, so releasePlayer drops it; canApply is called without fast
            // jump, so the record at requestTime itself is played.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    renderer.dismissLoading(channel);
                    canApply(requestTime, false);
                }
            }, 2000);

            return true;
        } else {
            // Covers both no matching record and a requestTime of 0 or below.
            getView().onNoRecordFound();
        }

        return false;
    }

    @Override
    public boolean isBuffering() {
        return false;
    }

    @Override
    public void setOrientation(int second) {

    }

    @Override
    public int getRecordTypeAt(int currentTime) {
        if (this.channelSetting.getRecordManager().find(currentTime) == null) {
            return 0;
        }
        return this.channelSetting.getRecordManager().find(currentTime).getType();
    }

    @Override
    public boolean stopPlayer() {
        return stopPlayback(false);
    }

    @Override
    public boolean isLocked(int track) {
        return isTrackEnabled(track);
    }

    @Override
    public boolean isTrackEnabled(int track) {
        if ("dmp_temp_group_not_select_device_id".equals(device.getDeviceId())) {
            return false;
        }
        return canApply(track, true);
    }

    @Override
    public void setEventSoundPref(boolean value) {
        // Stored per device id and read back by getEventSoundPref, defaulting to false.
        PrefsUtils.putBoolean("_enable_event_sound_" + device.getDeviceId(), value);
    }

    @Override
    public boolean getEventSoundPref() {
        return PrefsUtils.getBoolean("_enable_event_sound_" + device.getDeviceId(), false);
    }

    @Override
    public void applyMode(boolean enabled, int mode) {
        // Does nothing until a player exists; disabling always sends mode 1 regardless of the mode
        // argument.
        if (player != null) {
            if (enabled) {
                player.changeReplayMode(1, mode);
            } else {
                player.changeReplayMode(0, 1);
            }
        }
    }

    @Override
    public List<RecordItem> loadPlaylist(String... dates) {
        // Returns the cached records of the given dates filtered by recordType.
        return channelSetting.getRecordManager().getRecordListWithType(recordType, dates);
    }

    @Override
    public void setRange(boolean shouldUpdateView, long mSelectTime) {
        RecordRepository model = channelSetting.getRecordManager();

        if (model == null) {
            return;
        }

        PlaybackSession old = model.getExistSession();
        if (old == null) {
            if (shouldUpdateView) {
                if (getView() == null) {
                    return;
                }
                getView().getSurfaceView().post(() -> loadRecordsAt(model, mSelectTime));
            }
            return;
        }

        // The listener is added to the running session, so the playlist arrives when that search
        // finishes, whatever shouldUpdateView is.
        old.addListener((session, i) -> onSessionListener(old, session, i));
    }

    @Override
    public void setStartTime(long timeMillis) {
        if ("dmp_temp_group_not_select_device_id".equals(device.getDeviceId())) {
            return;
        }
        // Always a non-playback seek, so the cache check does not require records to run past the
        // requested time.
        seekToTime(timeMillis, false);
    }

    @Override
    public void loadDayRecords(long timeMillis) {
        setStartTime(timeMillis);
    }

    public void seekToTime(long timeMillis, boolean fromPlayback) {
        // When the camera is not connected the time is kept in pendingSearchTime; when the card is
        // unusable a message is shown; in both cases nothing more happens now.
        if (!checkPlayable(timeMillis)) {
            return;
        }

        playAtTime(timeMillis, fromPlayback);
    }

    @Override
    public void seekTo(long timeMillis) {
        // The page seeks as it opens, maybe before its camera is connected: the seek then waits
        // in pendingSearchTime for state 6, as the checked seeks do. The placeholder of no chosen
        // camera is not connected, as in setStartTime.
        if (!"dmp_temp_group_not_select_device_id".equals(device.getDeviceId()) && checkConnection(true, timeMillis)) {
            // No storage check runs on this path, unlike seekToTime.
            playAtTime(timeMillis, false);
        }
    }

    @Override
    public void onFrameRange(int frameId, int serial, int tail) {
        long time = frameId * 1000L;
        seeked = true;
        getView().onProgress(time);

        LiveDataBus.get().with("playback_change_progress", Long.class).postValue(time);

        if (tail != channel) {
            return;
        }

        // The timeout only runs near the end of the day's last record.
        try {
            // Each frame pauses the timeout, so it can only run out if frames stop after it has
            // been resumed.
            if (progressTimerId != -1) {
                SdkInitializer.getInstance().pause(progressTimerId);
            }

            int recordMaxEndTime = channelManager.getCamera(channel).getRecordManager()
                    .getRecordMaxEndTime(recordType, DateUtils.formatDateGmt(time / 1000));

            if (recordMaxEndTime > 0) {
                // Resumed only within 20 s of the day's latest record end; with a latest end of
                // 7,200 s it resumes once time reaches 7,180,000 ms.
                if (time >= recordMaxEndTime * 1000L - 20_000) {
                    if (progressTimerId != -1) {
                        SdkInitializer.getInstance().resume(progressTimerId);
                    }
                    return;
                }
            }
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onPause() {
        resumed = false;
        if (isEnabled()) {
            if (player != null) {
                player.stop();
                if (progressTimerId != -1) {
                    SdkInitializer.getInstance().cancel(progressTimerId);
                    progressTimerId = -1;
                }
            }
            if (renderer != null && channel >= 0) {
                renderer.dismissLoading(channel);
            }
        }
    }

    @Override
    public void onResume() {
        resumed = true;
        // The storage check runs first, so its alert shows even when the presenter is disabled;
        // the player starts only when both pass.
        if (checkStorageStatus(true) && isEnabled()) {
            player.start();
        }
    }


    @Override
    public boolean canApply(int timeOfCall, final boolean shouldFastJump) {
        if ("dmp_temp_group_not_select_device_id".equals(device.getDeviceId())) {
            return false;
        }

        // A paused player is resumed with its timeout, skipping every check below.
        if (player.isPaused()) {
            resumeProgressTimer();
            return player.resume();
        }

        if (!checkStorageStatus(true)) {
            return false;
        }

        if (getContext() != null && !NetworkUtils2.isNetworkAvailable(getContext())) {
            JaLog.infoLazy("DMP_DEVICE_PLAYBACK", () -> describeNotConnected());
            getView().onPlayError(-10, channel);
            return false;
        }

        // Not connected: the time waits in pendingRecordTime for state 6 while loading is shown.
        if (!checkRecordAvailable(timeOfCall)) {
            renderer.showLoading(channel);
            getView().showLoading();
            return false;
        }

        RecordItem item;
        if (shouldFastJump) {
            // Searching from timeOfCall + 1 skips a record starting exactly at timeOfCall.
            item = channelSetting.getRecordManager().findNext(timeOfCall + 1, recordType);
        } else {
            item = channelSetting.getRecordManager().findWithRecordType(timeOfCall, recordType);
        }

        // Posted even when null, so observers also learn that no record was found.
        LiveDataBus.get().with("playback_change_record_event", RecordItem.class).postValue(item);

        if (item != null && timeOfCall > 0) {
            recordFound = true;
            getView().showLoading();

            int playTime = timeOfCall;
            // A time before the record start is moved to it; for timeOfCall 1000 and a record
            // starting at 1030, playback starts at 1030.
            if (timeOfCall < item.getStartTime()) {
                playTime = item.getStartTime();
            }

            if (player.isStopped()) {
                player.start();
            }

            logStartPlay();
            ((PlaybackPlayer) player).seekTo(item, channel, playTime, recordType);

            // Any earlier timeout is cancelled so only one is scheduled; onFrameRange pauses and
            // resumes the new one.
            if (progressTimerId != -1) {
                SdkInitializer.getInstance().cancel(progressTimerId);
            }
            progressTimerId = SdkInitializer.getInstance().schedule(10_000, this);

            return true;
        } else {
            getView().onNoRecordFound();
        }

        return false;
    }

    @Override
    public void detachView() {
        if (seeked) {
            StatBuilder.create("playback")
                    .setDeviceId(device.getDeviceKey())
                    .setChannel(channel)
                    .setDeviceNetType(-1)
                    .put("playbackResult", 1)
                    .put("recordFound", recordFound)
                    .setStartTime(startTime)
                    .setStopTime(System.currentTimeMillis())
                    .send(device.getDeviceKey());
        } else {
            StatBuilder.create("playback")
                    .setDeviceId(device.getDeviceKey())
                    .setChannel(channel)
                    .setDeviceNetType(-1)
                    .put("playbackResult", 2)
                    .setFailedReason(String.valueOf(lastErrorCode))
                    .put("recordFound", recordFound)
                    .setStartTime(startTime)
                    .setStopTime(System.currentTimeMillis())
                    .send(device.getDeviceKey());
        }

        super.detachView();
    }

    @Override
    public void setChannel(int serial) {
        super.setChannel(serial);
        if (player == null) {
            return;
        }
        if (player.isPlaying(serial)) {
            return;
        }

        if (((Integer) player.getProperty().getProperty("PROP_CHANNEL")) != serial) {
            if (isEnabled()) {
                stopPlayer();
            }
            player.getProperty().put("PROP_CHANNEL", serial).commit();
        }
    }

    @Override
    public void onItemProgress(CameraGroupBase session, int eventType, int channel) {
        if (isEnabled() && resumed) {
            super.onItemProgress(session, eventType, channel);
            return;
        }

        if (stopPlayer()) {
            if (isEnabled()) {
                getView().showPlayButton();
            }
        }

        super.onItemProgress(session, eventType, channel);
    }

    @Override
    public void onItemResult(final CameraGroupBase ignored, final int eventType, final int channel) {
        if (getView() == null || !isEnabled()) {
            return;
        }

        if (eventType < 0 && channel == this.channel) {
            stopPlayer();
        }

        getView().getSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null || !isEnabled()) {
                    return;
                }

                // Event 1 keeps the loading indicator; every other event dismisses it.
                if (renderer != null && eventType != 1) {
                    renderer.dismissLoading(channel);
                }

                if (eventType == -10 || eventType == -310) {
                    getView().onPlayError(eventType, channel);
                } else if (eventType == -50) {
                    // Event -50 is shown only when the device is not in direct mode and the phone
                    // has no network.
                    if (!device.isDirectMode() && !NetworkUtils2.isNetworkAvailable(getContext())) {
                        getView().onPlayError(eventType, channel);
                    }
                } else if (eventType == -300) {
                    getView().onStopped(channel);
                }
            }
        });
    }

    @Override
    public void refresh() {
        for (int ch = 0; ch < channelManager.getCameraCount(); ch++) {
            if (channelManager.needsReconnect(ch)) {
                channelManager.reconnect(ch);
            }
        }
    }

    @Override
    public void setEnabledState(boolean state, boolean fromUser) {
        super.setEnabledState(state, fromUser);

        if (state) {
            if (player == null) {
                return;
            }
            player.setOnPlayerStateListener(this);
            player.setFrameResultListener(this);
            if (fromUser) {
                player.start();
            }
        } else {
            if (fromUser) {
                if (channelSetting == null) {
                    return;
                }
                PlaybackSession session = channelSetting.getRecordManager().getExistSession();
                if (session != null) {
                    session.cancel();
                }

                renderer.dismissLoading(channel);
                stopPlayback(true);
            }

            if (progressTimerId != -1) {
                SdkInitializer.getInstance().pause(progressTimerId);
            }
        }
    }

    @Override
    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }


    /**
     * Returns true only when playback was running; then the event is stopped and the timeout
     * cancelled, and the player itself stops only when remove is true. When not running, the
     * player is stopped only if the card check, made without alerts, fails.
     */
    public boolean stopPlayback(boolean remove) {
        if ((boolean) player.getProperty().getProperty("PROP_PLAYBACK_STATE")) {
            ((PlaybackPlayer) player).stopPlayingEvent();
            if (progressTimerId != -1) {
                SdkInitializer.getInstance().cancel(progressTimerId);
                progressTimerId = -1;
            }
            if (remove) {
                player.stop();
            }
            return true;
        }

        if (!checkStorageStatus(false)) {
            player.stop();
        }
        return false;
    }

    @Override
    public void onReset() {
    }

    @Override
    protected void releasePlayer(boolean force) {
        if (progressTimerId != -1) {
            SdkInitializer.getInstance().cancel(progressTimerId);
            progressTimerId = -1;
        }

        pendingRecordTime = 0;
        pendingSearchTime = 0;

        stopPlayer();

        if (formatReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(formatReceiver);
            formatReceiver = null;
        }

        channelManager.removeConnectObserver(connectListener);

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.releasePlayer(force);
    }

    @Override
    public void onTimeout(int id) {
        if (progressTimerId == -1) {
            return;
        }

        stopPlayer();

        if (getView() == null) {
            return;
        }

        // The view is told on the UI thread that playback reached its end.
        getView().getSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                getView().onPlaybackEnd(true);
            }
        });
    }

    /**
     * When the storage card is formatted, stops playback, shows an empty playlist for the current
     * GMT day and sets the cache window to 0 before telling the view a seek is starting.
     */
    private class FormatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_format_tf_card".equals(intent.getAction())) {
                stopPlayer();
                getView().onPlaylist(true, null, (int) (DateUtils.startOfDayGmt(System.currentTimeMillis()) / 1000));
                searchWindow = 0;
                getView().onSeekStart();
            }
        }
    }
}
