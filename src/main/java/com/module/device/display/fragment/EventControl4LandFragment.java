/*
 * Runs a playback control panel for recorded events, in which one of two VideoPanelPresenter
 * instances, the local normalController or cloudController, is active as currentController and
 * drives a DateTimeBarViewScale time bar, a date label and a horizontal row of function buttons.
 * Presenter callbacks such as onPlaylist, onProgress, onPlayError and onFirstFrame update the bar,
 * prompts and buttons, while bar drags become delayed uiHandler messages that seek the presenter.
 * State for the floating overlay travels as Bundles dispatched through CallbackRegistry2 to
 * floatCallback, and on a turn to portrait the filter types, source, time, scale and speed are
 * saved through dispatchAndSave and read back by handleBundle. The three pending seek fields hold
 * a target that loadBlocks consumes once the day's blocks arrive. setArguments must run before
 * initData, because groupStyle decides registry registration in initFunctions.
 */
package com.module.device.display.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import bus.LiveDataBus;
import app.callback.CallbackRegistry2;
import app.callback.CallbackRegistry2.KeyedCallback;
import app.player.ui.AudioPresenter;
import app.player.ui.AudioView;
import app.player.ui.VideoPanelListener;
import app.player.ui.VideoPanelPresenter;
import app.dialog.DashCameraEventDialog;
import app.dialog.FastPlayPopup;
import app.device.presenter.CloudPlaybackPresenter;
import app.device.presenter.PlaybackPresenter;
import app.device.presenter.PreviewPresenter2;
import record.RecordItem;
import app.image3.MemoryChecker;
import app.thread.pool.ThreadUtils2;
import app.util.DateUtils;

import com.ralrevio.sdk.base.player.PlayerController;
import com.module.common.dialog.PlaybackCalendarDialog;
import com.module.common.pojo.DevSettingAction;
import com.module.common.utils.PermissionUtils2;
import com.module.common.widget.calendarview.Calendar;
import com.module.common.widget.calendarview.CalendarView;
import com.module.device.display.activity.CarDvrGalleryActivity;
import com.module.device.display.activity.videodownload.CloudVideoDownloadActivity;
import com.module.device.display.activity.videodownload.TFCardVideoDownloadActivity;
import com.module.device.display.adapter.DisplayFunctionRecyclerAdapter;
import com.module.device.display.pojo.FunctionViewInfo;
import com.module.device.display.widget.DateTimeBarViewScale;
import com.module.display.R;
import com.module.display.databinding.FragmentEventCtrl4LandLayoutBinding;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Acts as presenter listener (VideoPanelListener, AudioView), registry callback under the key
 * "event", and click listener for the function row all at once, so most methods are entered from
 * presenter or registry callbacks rather than from the view.
 */
public class EventControl4LandFragment extends DisplayFragment<FragmentEventCtrl4LandLayoutBinding>
        implements VideoPanelListener, KeyedCallback, DisplayFunctionRecyclerAdapter.OnFunctionItemListener, AudioView {

    // ---------- Fields ----------
    // Collections
    private final List<FunctionViewInfo> functionList = new ArrayList<>(8);
    /**
     * Schedule lists per source, replaced wholesale by onRecordSchedule and given to the calendar
     * dialog as scheme records; they start empty in initFunctions.
     */
    private List<RecordItem> normalBlocks, cloudBlocks;
    /**
     * Set only by notifyChannelSwitched and never cleared in this class, so every later visible,
     * immediate call of setUserVisibleHintSafely adds play_channel_switch to its overlay bundle.
     */
    private boolean channelSwitched;

    // Controllers & state
    private final AudioPresenter recordFilter = new PreviewPresenter2();
    /**
     * Both presenters read the same arguments bundle in setArguments and are lifecycle components;
     * currentController points at one of them, and the other is kept disabled through
     * setEnabledState(false, true).
     */
    private final VideoPanelPresenter normalController = new PlaybackPresenter();
    private final VideoPanelPresenter cloudController = new CloudPlaybackPresenter();
    /**
     * Created lazily in showSpeedPopup and reused; null until the speed button is first clicked,
     * which dismissSpeedPopup allows for.
     */
    private FastPlayPopup speedPopup;
    /**
     * Null until setPlayerController runs; showNoVideoPrompt, showCloudPrompt, showErrorPrompt
     * with text, and seekToTime with reset all call it.
     */
    private PlayerController player;
    /**
     * Picks which filter type, block list, volume value and download screen apply; set together
     * with currentController in handleBundle and on the visible path of switchEventType.
     */
    private boolean isCloud;
    /**
     * The two filter types are bit masks where -1 means every type, as applyFilterType and
     * resetRecTypes write it; playbackSpeed is the multiplier set by setSpeed, 1 for normal play
     * and 2, 4 or 8 from the popup.
     */
    private int normalRecType = -1, cloudRecType = -1, playbackSpeed = 1;
    /**
     * Seconds to resume at after a bar drag; set by message 33 and read first in loadBlocks.
     */
    private int pendingSeekSeconds;
    /**
     * pendingSeekMillis is set by applyFilterType and pendingPlayMillis by setSpeed; loadBlocks
     * checks them in that order after pendingSeekSeconds, and each is zeroed once used.
     */
    private long pendingSeekMillis, pendingPlayMillis;
    /**
     * True after onPlaylist found blocks for the bar's own day; seekToTime clears it, and
     * onConfigChanged reads it to choose which date-change key to save.
     */
    private boolean blocksPending = false;

    /**
     * Null until handleBundle reads event_type or switchEventType assigns it; many methods
     * dereference it without a check, so those paths require that one of them has run.
     */
    private VideoPanelPresenter currentController;
    // UI helpers
    private PlaybackCalendarDialog calendarDialog;
    /**
     * Built once in showTypePopup; later opens only refresh its flags.
     */
    private DashCameraEventDialog typePopup;
    private DisplayFunctionRecyclerAdapter functionAdapter;
    /**
     * Formats bar times for the overlay text in GMT, so 3,723,000 ms becomes "01:02:03"; it is
     * assigned in initData after setupViews.
     */
    protected SimpleDateFormat timeFormat;
    /**
     * Read from the display_temp_group_style argument, -1 when absent.
     */
    private int groupStyle;
    /**
     * Second registry callback under the key "float"; overlay updates from this class are
     * dispatched to it, and its handleBundle also acts on overlay requests sent to the same key.
     */
    private final KeyedCallback floatCallback = new KeyedCallback() {
        @Override
        public String getKey() {
            return "float";
        }

        @Override
        public Object handleBundle(Bundle bundle) {
            // Requests are dropped while the fragment is not visible and resumed, returning null
            // to the dispatcher.
            if (!isVisibleAndResumed()) return null;
            // Stays null unless the bundle carries play_action, so the dispatcher can tell a play
            // request apart from other keys.
            Boolean hasPlay = null;
            if (bundle.containsKey("play_action")) {
                // A true play_action passes the bar's current second to isTrackEnabled; false
                // calls isPlaying on the presenter.
                if (bundle.getBoolean("play_action")) {
                    currentController.isTrackEnabled(binding.playbackTimeBar.getCurrentTimeInSecond());
                } else {
                    currentController.isPlaying();
                }
                hasPlay = true;
            }
            // Replay seeks to the current wall-clock time through onSeekStart and clears the
            // prompt.
            if (bundle.containsKey("bundle_replay_action") && bundle.getBoolean("bundle_replay_action")) {
                onSeekStart();
                showPrompt(null, 0, 0);
            }
            if (bundle.containsKey("float_display_visibility")) {
                boolean show = bundle.getBoolean("float_display_visibility");
                setControlsVisible(show);
            }
            // A connect prompt clears the prompt and passes the bar's current second to isLocked.
            if (bundle.containsKey("play_prompt_conn") && bundle.getBoolean("play_prompt_conn")) {
                showPrompt(null, 0, 0);
                currentController.isLocked(binding.playbackTimeBar.getCurrentTimeInSecond());
            }
            // Only the value 1 triggers onReset; other values are ignored.
            if (bundle.containsKey("bundle_show_tfcard_error_click")                 && bundle.getInt("bundle_show_tfcard_error_click") == 1) {
                currentController.onReset();
            }
            return hasPlay;
        }
    };

    /**
     * Runs on the main looper, so seeks started from delayed messages touch views on the UI
     * thread; it handles three codes: 33 after a drag stops, 44 to clear the overlay time text, 55
     * queued by scheduleRefresh.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 33: //滚动timebar
                    // obj is the outTouch flag boxed by onMoveStopped.
                    boolean outTouch = (Boolean) msg.obj;
                    if (outTouch) {
                        // The other pending values are zeroed so that loadBlocks, once the blocks
                        // load after seekToTime, resumes at pendingSeekSeconds and not at an older
                        // target.
                        pendingSeekMillis = 0L;
                        pendingPlayMillis = 0L;
                        pendingSeekSeconds = binding.playbackTimeBar.getCurrentTimeInSecond();
                        seekToTime(binding.playbackTimeBar.getCurrentTimeInMillis(), false);
                        currentController.stopRecording(false);
                    } else {
                        // Without outTouch no new search is made; the local presenter gets
                        // isTrackEnabled and the cloud presenter canApply with the same second.
                        if (currentController.equals(normalController)) {
                            currentController.isTrackEnabled(binding.playbackTimeBar.getCurrentTimeInSecond());
                        } else {
                            currentController.canApply(binding.playbackTimeBar.getCurrentTimeInSecond(), true);
                        }
                    }
                    break;
                case 44: {
                    Bundle args = new Bundle();
                    // A null move time tells the overlay to clear the text that sendTimeBarMove
                    // showed, one second after the last move.
                    args.putString("timebar_move_time", null);
                    CallbackRegistry2.dispatch(floatCallback, args);
                    break;
                }
                case 55:
                    currentController.isBuffering();
                    break;
                default:
                    break;
            }
        }
    };

    private volatile boolean restoreOnResume; //横竖屏切换保存状态

    /**
     * Set by seekToTime and onPlaylist; reported and reset on each turn to portrait in
     * onConfigChanged.
     */
    private boolean dateChanged = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // IS_VISIBLE is written by onSaveInstanceState; the flag makes onPlayStateChanged replay
        // the bar time once after recreation.
        if (savedInstanceState != null && savedInstanceState.getBoolean("IS_VISIBLE", false)) {
            restoreOnResume = true;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected FragmentEventCtrl4LandLayoutBinding inflateBinding(LayoutInflater inflater, ViewGroup root, boolean attach) {
        // Uses the fragment's own inflater and never attaches to root, whatever attach says.
        return FragmentEventCtrl4LandLayoutBinding.inflate(getLayoutInflater(), root, false);
    }

    @Override
    public void setArguments(Bundle b) {
        super.setArguments(b);
        if (b != null) {
            // -1 when absent. Only 1 skips registry registration, and setupViews hides liveText
            // for any value above 0.
            groupStyle = b.getInt("display_temp_group_style", -1);
            // Each presenter and recordFilter read the same bundle, so the device and channel
            // arguments are shared by both sources.
            normalController.readArguments(b);
            cloudController.readArguments(b);
            recordFilter.bindDevice(b);
        }
    }

    @Override
    protected void initViews() {
        // Registered here so the presenters follow the fragment lifecycle before initData starts
        // using them.
        addLifecycleComponent(normalController);
        addLifecycleComponent(cloudController);
        addLifecycleComponent(recordFilter);
    }

    @Override
    protected void initData() {
        // initFunctions must come first, because setupViews gives the recycler the adapter that
        // initFunctions creates.
        initFunctions();
        setupViews();
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The keys 1 and 2 are bits 0 and 1, and 1048576 and 2097152 are 1 << 20 and 1 << 21, the
        // same bits that countMatchingFlags checks for the type text.
        setTypeColor(1, Color.parseColor("#9466E181"));
        setTypeColor(2, Color.parseColor("#94F58634"));
        setTypeColor(1048576, Color.parseColor("#80A0EE"));
        setTypeColor(2097152, Color.parseColor("#72D1DB"));
        recordFilter.stopAudio();
        // Pushes the current channel into both presenters and recordFilter before any playback;
        // currentController may still be null here, which gives recordFilter's second argument
        // false.
        onPlayStateChanged(false, 0, getCurrentChannel());
        // Non-immediate, so it shows the controls and clears pending seeks without dispatching
        // overlay bundles.
        setUserVisibleHintSafely(true, false);
        recordDelegate.addAdapter(functionAdapter);
    }

    private void initFunctions() {
        // Fresh lists, so the calendar sees an empty schedule until onRecordSchedule delivers one.
        normalBlocks = new ArrayList<>();
        cloudBlocks = new ArrayList<>();
        // Group style 1 skips registration, and onDestroyView mirrors the same test when
        // unregistering.
        if (groupStyle != 1) {
            CallbackRegistry2.register(this);
            CallbackRegistry2.register(floatCallback);
        }
        normalRecType = displayDelegate.getLocalRecordType();
        cloudRecType = displayDelegate.getCloudRecordType();
        // Buttons are keyed 9, 5, 7 and 17 in this order; with the reversed horizontal layout from
        // setupViews the first item is laid out at the far end.
        functionList.add(recordDelegate.getFunctionInfo(9));
        functionList.add(recordDelegate.getFunctionInfo(5));
        FunctionViewInfo muteBtn = recordDelegate.getFunctionInfo(7);
        if (displayDelegate != null) {
            // The stored sound preference of the cloud presenter sets the delegate's sound flag,
            // and keys 6 and 7 take the same pressed state.
            displayDelegate.setSoundOn(cloudController.getEventSoundPref());
            recordDelegate.setPressedState(6, displayDelegate.isSoundOn(), false);
            recordDelegate.setPressedState(7, displayDelegate.isSoundOn(), false);
        }
        functionList.add(muteBtn);
        functionList.add(recordDelegate.getFunctionInfo(17));
        // Speed (39) is offered only with a dash camera, and channel (37) only when it also has
        // more than one channel.
        if (recordFilter.hasCameraDash()) {
            functionList.add(recordDelegate.getFunctionInfo(39));
            if (recordFilter.getChannelCount() > 1) {
                functionList.add(recordDelegate.getFunctionInfo(37));
            }
        }
        functionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        // Layout mode uses the surface view's height as its size input.
        functionAdapter.updateLayoutMode(0, getSurfaceView().getHeight());
        functionAdapter.setDisplayStyle(2);
        functionAdapter.setItemListener(this);
        functionAdapter.setItems(functionList);
    }

    // ---------- Interface Implementations ----------
    @Override
    public boolean isSupportedOnCurrentScreen() {
        // Always returns true, so guards built on it in switchEventType, openGallery and
        // onResetClick only ever stop a running recording first.
        if (currentController != null && !currentController.checkNotRecording(null)) {
            currentController.stopAllRecording();
        }
        return true;
    }

    @Override
    public void onConfigChanged(Configuration config) {
        // On a turn to portrait, when visible, the filter types go to the delegate and the state
        // is handed over under the keys handleBundle reads; event_type is 1 for local and 2 for
        // cloud.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isVisibleAndResumed()) {
                displayDelegate.setRecordTypes(normalRecType, cloudRecType);
                Bundle args = new Bundle();
                args.putInt("event_type", normalController.equals(currentController) ? 1 : 2);
                args.putInt("event_time", binding.playbackTimeBar.getCurrentTimeInSecond());
                args.putFloat("event_scale", binding.playbackTimeBar.getProgress());
                // A date change with no day search in progress asks the receiver to restart
                // playback (event_date_changed_with_play); otherwise only the plain changed flag
                // is sent.
                if (dateChanged && !blocksPending) {
                    args.putBoolean("event_date_changed_with_play", true);
                } else {
                    args.putBoolean("event_date_changed", dateChanged);
                }
                args.putInt("event_date_changed_common_rec_type", normalRecType);
                args.putInt("event_date_changed_cloud_rec_type", cloudRecType);
                args.putInt("event_changed_tf_fast_magnification", playbackSpeed);
                CallbackRegistry2.dispatchAndSave(this, args);
                // Clears the overlay time text at once rather than waiting for a queued 44.
                uiHandler.sendEmptyMessage(44);
            }
            // Reset, toggleRender and popup dismissal happen on every portrait turn, visible or
            // not, so currentController must be set by then.
            dateChanged = false;
            currentController.toggleRender();
            dismissTypePopup();
        }
        if (isVisibleAndResumed()) {
            currentController.setOrientation(config.orientation);
        }
    }

    @Override
    public boolean isFullscreenSupported() {
        return true;
    }

    @Override
    public boolean canHandleBack(boolean isFirst) {
        // When visible, the delegate is asked for orientation 1 and then -1 and false is returned
        // in place of the parent's result.
        if (isVisibleAndResumed()) {
            displayDelegate.setLockedOrientation(1);
            displayDelegate.setLockedOrientation(-1);
            return false;
        }
        return super.canHandleBack(isFirst);
    }

    @Override
    public String getKey() {
        return "event";
    }

    @Override
    public void setRecordType(int vol, int eventType) {
        switchEventType(vol == 1);
        pendingSeekSeconds = 0;
    }

    @Override
    public void onBuffering() {
        onSeekStart();
    }

    @Override
    public void onSeekStart() {
        // Current time is shifted by the zone's raw offset only, not daylight time, so bar values
        // read in GMT show local time; at UTC+8 a 36,000,000 ms clock becomes 64,800,000.
        long nowMillis = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();
        // The main thread seeks directly with reset; other threads post through the activity,
        // which reaches the same seekToTime with reset true.
        if (Thread.currentThread().getName().equals("main")) {
            seekToTime(nowMillis, true);
        } else {
            getActivity().runOnUiThread(() -> seekToMillis(nowMillis));
        }
    }

    private void seekToMillis(long nowMillis) {
        seekToTime(nowMillis, true);
    }

    public void seekToTime(long millis, boolean reset) {
        // Moves the bar and the date label first, then saves the anchor and disables every
        // function except the channel button until onFirstFrame re-enables them.
        onProgress(millis);
        binding.playbackTimeBar.saveAnchorTime();
        hideChannelButton();
        hidePlayButton();
        // A reset restores zoom, audio mode and tap zoom, and stops the cloud presenter when
        // isCloud is set, otherwise the current one.
        if (reset) {
            player.resetScreenZoom(0);
            player.setRecordAudio(recordFilter.isMultiChannel());
            player.setTapZoomEnabled(false);
            if (isCloud) {
                cloudController.stopPlayback();
            } else {
                currentController.stopPlayback();
            }
        }
        // Any seek marks the date as changed and ends the three-day chain, so onConfigChanged
        // reports a restart; the player is stopped before seekTo.
        blocksPending = false;
        dateChanged = true;
        currentController.stopPlayer();
        currentController.seekTo(millis);
    }

    @Override
    public void setControlsLocked(boolean mute) {
        displayDelegate.setControlsLocked(mute);
    }

    @Override
    public void notifyChannelSwitched() {
        // The overlay is told only when visible; the flag is kept for later dispatches either way.
        channelSwitched = true;
        if (isVisibleAndResumed()) {
            Bundle b = new Bundle();
            b.putBoolean("play_channel_switch", true);
            CallbackRegistry2.dispatch(floatCallback, b);
        }
    }

    public void setTypeColor(int type, int color) {
        binding.playbackTimeBar.setTypeColor(type, color);
    }

    @Override
    public void showCloudMigrationPrompt() {
    }

    @Override
    public void disableCloudServiceButton() {
    }

    @Override
    public void setTimeBarPosition(int seconds) {
    }

    @Override
    public void showCloudExpiring(String name, int days, long expireTime) {
    }

    @Override
    public void showNoSdCard() {
        // Each SD card state hides the search animation and shows its text as an error, which also
        // resets the player in showErrorPrompt.
        hideLoadingAnim();
        showErrorPrompt(getString(R.string.playback_No_TFcard_found));
    }

    @Override
    public void showSdCardError() {
        hideLoadingAnim();
        showErrorPrompt(getString(R.string.preview_tf_exception));
    }

    @Override
    public void showSdCardEncrypted() {
        hideLoadingAnim();
        showErrorPrompt(getString(R.string.playback_SD_card_encrypted));
    }

    @Override
    public void showSdCardNotEncrypted() {
        hideLoadingAnim();
        showErrorPrompt(getString(R.string.devicesetting_sd_card_not_encrypted));
    }

    @Override
    public void onPlayError(int err, int channel) {
        // Errors for another channel are ignored; -70 and -140 only schedule a refresh, -100 also
        // shows a message first.
        if (currentController.getChannel() != channel) return;
        if (err == -70) {
            scheduleRefresh();
        } else if (err == -100) {
            showShortMessage(R.string.cloud_recording_expired);
            scheduleRefresh();
        } else if (err == -140) {
            scheduleRefresh();
        } else {
            // Any other code shows the network error, which for the local presenter also asks the
            // overlay for a reconnect, and stops recording.
            showErrorPrompt(getResString(R.string.preview_network_error));
            hideLoadingAnim();
            normalController.stopAllRecording();
        }
    }

    @Override
    public void setPlayerController(PlayerController player) {
        // Stored before the parent call so the prompt helpers can reset it.
        this.player = player;
        super.setPlayerController(player);
    }

    @Override
    public boolean onItemTouch(View view, FunctionViewInfo oldInfo, int type, MotionEvent event) {
        // Touches are never consumed here, so the adapter's own handling continues.
        return false;
    }

    @Override
    public boolean onItemClick(View view, FunctionViewInfo oldInfo, int type) {
        // The overlay is told of user action first; the result is false for keys 9, 11 and 7 and
        // true for the rest, including keys not listed.
        boolean handled = true;
        sendFloatAction(true);
        switch (oldInfo.getKey()) {
            case 5:
                takeSnapshot();
                break;
            case 9:
                // Recording is refused above 1x; otherwise the button's pressed state before the
                // click decides start or stop.
                if (playbackSpeed >= 2) {
                    showMessage(getString(R.string.playback_multiple_speed_not_record), false);
                } else {
                    startRecording(!oldInfo.isPressed(), true);
                }
                handled = false;
                break;
            case 11:
                displayDelegate.setLockedOrientation(1);
                displayDelegate.setLockedOrientation(-1);
                handled = false;
                break;
            case 7:
                // Sound is refused above 1x; otherwise the inverted pressed state sets the
                // delegate flag, presenter audio and keys 6 and 7.
                if (playbackSpeed >= 2) {
                    showMessage(getString(R.string.playback_multiple_speed_not_sound), false);
                    handled = false;
                } else {
                    if (displayDelegate != null) {
                        displayDelegate.setSoundOn(!oldInfo.isPressed());
                    }
                    setFunctionsEnabled(!oldInfo.isPressed());
                    cloudController.setEventSoundPref(oldInfo.isPressed());
                    handled = false;
                }
                break;
            case 17:
                // Requests orientation 1 then -1 before openGallery, as the back handling does.
                displayDelegate.setLockedOrientation(1);
                displayDelegate.setLockedOrientation(-1);
                openGallery();
                break;
            case 37:
                displayDelegate.showChannelMenu(view);
                break;
            case 39:
                showSpeedPopup(view);
                break;
        }
        return handled;
    }

    @Override
    public void onStopped(int channel) {
        // Stopping shows the private-mode tip for the current channel, disables every function
        // except channel (37), re-enables key 32 and stops recording.
        displayDelegate.showPrivateModeTip(getCurrentChannel());
        hideLoadingAnim();
        hideChannelButton();
        recordDelegate.enableFunction(recordDelegate.getFunctionInfo(32));
        normalController.stopAllRecording();
    }

    @Override
    public void onSearchStart(int fromSeconds) {
        // fromSeconds is widened to long before multiplying, because 1,700,000,000 * 1000 would
        // overflow int. Only a notice for the day the bar currently shows is acted
        // on; any other day is ignored.
        if (((long) fromSeconds) * 1000 != DateUtils.startOfDayGmt(
                binding.playbackTimeBar.getCurrentTimeInMillis())) {
            return;
        }
        // A search for the bar's own day shows the sweeping loading bar and clears old blocks and
        // prompts.
        postLoadingAnimation();
        clearTimeBar();
        clearPlayError();
    }

    @Override
    public void onRecordSchedule(List<RecordItem> blocks, int exCode, boolean isCloud) {
        // Only the list for the delivered source is replaced, but the calendar is refreshed with
        // the list of the source now shown; exCode is not used.
        if (isCloud) cloudBlocks = blocks;
        else normalBlocks = blocks;
        if (calendarDialog != null)
            calendarDialog.setSchemeRecords(this.isCloud ? cloudBlocks : normalBlocks);
    }

    @Override
    public void onPlaylist(boolean valid, List<RecordItem> blocks, int day) {
        hideLoadingAnim();
        if (day != 0) {
            long mil = binding.playbackTimeBar.getCurrentTimeInMillis();
            long current = DateUtils.startOfDayGmt(mil);
            long prev = current - 86400000L;
            long next = 86400000L + current;
            long week = DateUtils.startOfDayGmt(((long) day) * 1000);
            if (week == current) {
                // An empty current day shows the no-video prompt; on cloud only when
                // checkCloudService returns true, so the cloud presenter can report service
                // problems itself.
                if (!valid || blocks == null || blocks.isEmpty()) {
                    if (isCloud) {
                        if (((CloudPlaybackPresenter) cloudController).checkCloudService()) {
                            showNoVideoPrompt();
                            clearTimeBar();
                        }
                    } else {
                        showNoVideoPrompt();
                        clearTimeBar();
                    }
                    return;
                }
                // Blocks for the current day request the day before and then fall through to
                // loadBlocks below, which seeks within this day.
                blocksPending = true;
                currentController.loadDayRecords(prev);
            } else if (week == prev) {
                // The earlier and later days only refresh the bar from the presenter's merged
                // playlist; the earlier one then requests the later one, and neither seeks.
                binding.playbackTimeBar.setBlock(currentController.loadPlaylist());
                currentController.loadDayRecords(next);
                return;
            } else if (week == next) {
                binding.playbackTimeBar.setBlock(currentController.loadPlaylist());
                return;
            }
        }
        // A zero day and any day outside the three are handled here as a plain result.
        if (!valid || blocks == null || blocks.isEmpty()) {
            showNoVideoPrompt();
            clearTimeBar();
        } else {
            dateChanged = true;
            loadBlocks(blocks, true);
        }
    }

    @Override
    public void onCloudServiceNotActivated() {
        showCloudPrompt(getString(R.string.playback_Cloud_not_activated));
    }

    @Override
    public void onPlaybackEnd(boolean over) {
        // At the real end the play button is shown, recording stops, the overlay drops its play
        // button and speed returns to 1x, which reseeks only when speed was above 1x.
        if (over) {
            hideChannelButton();
            showPlayButton();
            showShortMessage(R.string.preview_video_play_over);
            if (!currentController.checkNotRecording(null)) {
                currentController.stopRecording(false);
            }
            Bundle args = new Bundle();
            args.putBoolean("play_btn", false);
            CallbackRegistry2.dispatch(floatCallback, args);
            setSpeed(1);
        } else {
            scheduleRefresh();
        }
    }

    @Override
    public void onPlayStateChanged(boolean stopped, int err, int channel) {
        // Error -1 is ignored entirely, leaving channel and pending state as they were.
        if (err == -1) return;
        if (stopped) {
            hideLoadingAnim();
            clearPlayError();
            if (calendarDialog != null) calendarDialog.setSchemeRecords(null);
        }
        if (binding.playbackTimeBar.getVisibility() == View.GONE) {
            binding.playbackTimeBar.setVisibility(View.VISIBLE);
        }
        normalController.setChannel(channel);
        cloudController.setChannel(channel);
        // recordFilter's flag is true only while playing, with a control fragment present and a
        // presenter chosen.
        recordFilter.setChannel(channel, !stopped && displayDelegate.hasControlFragment(false, false) && currentController != null);
        // Ends any bar drag in progress so its move listener stops before the new state.
        binding.playbackTimeBar.finishMove();
        // Set in onCreateView when the saved state was visible, and consumed once. The replay is
        // posted so it runs after this state change finishes.
        if (restoreOnResume) {
            restoreOnResume = false;
            currentController.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
            uiHandler.post(this::replayCurrentTime);
        }
        // Any state change drops the pending seek targets, so loadBlocks falls back to its default
        // block choice.
        pendingSeekSeconds = 0;
        pendingSeekMillis = 0L;
        pendingPlayMillis = 0L;
    }

    @Override
    public void onFirstFrame(int volume, int channel) {
        // Functions disabled by seekToTime or onStopped mark the first frame of a new play; this
        // clears prompts and re-enables them once.
        if (!recordDelegate.isEnabled()) {
            showErrorPrompt(null);
            showPrompt(null, 0, 0);
            recordDelegate.setAllEnabled(true);
            if (recordFilter.hasCameraDash()) displayDelegate.setPlayingFlag(true);
            hidePlayButton();
        }
        FunctionViewInfo muteInfo = recordDelegate.getFunctionInfo(7);
        // Audio follows the mute button's pressed state on every frame callback.
        currentController.enableAudio(muteInfo.isPressed(), false);
        if (isVisibleAndResumed()) {
            Bundle args = new Bundle();
            args.putBoolean("play_btn", true);
            args.putBoolean("play_state", true);
            CallbackRegistry2.dispatch(floatCallback, args);
        }
    }

    @Override
    public void onProgress(long millis) {
        // Millis are cut to whole seconds for the bar, so 90,000,999 ms shows 90,000; the label
        // uses the full value in GMT.
        int seconds = (int) (millis / 1000);
        binding.playbackTimeBar.setCurrentTime(seconds);
        binding.displayPickTimeLandTv.setText(formatDate(millis));
    }

    @Override
    public void onLock() {
        showErrorPrompt(null);
        showPrompt(null, 0, 0);
    }

    @Override
    public void clearPlayError() {
        showErrorPrompt(null);
        showPrompt(null, 0, 0);
    }

    @Override
    public void postLoadingAnimation() {
        ThreadUtils2.post(() -> showLoadingAnim());
    }

    @Override
    public void hideRecordingTime() {
        super.hideRecordingTime();
        // Keys 8 and 9 mirror the recording timer: released when it is hidden, pressed when shown.
        recordDelegate.setPressedState(8, false, false);
        recordDelegate.setPressedState(9, false, false);
    }

    @Override
    public void showRecordingTime(int progressMs) {
        super.showRecordingTime(progressMs);
        recordDelegate.setPressedState(8, true, false);
        recordDelegate.setPressedState(9, true, false);
    }

    @Override
    public void onScreenshotTaken(boolean playing, String err, boolean isFullscreen) {
        super.onScreenshotTaken(playing, err, isFullscreen);
        // Without an activity nothing more runs; a screenshot taken while playing hides the
        // controls and overlay on the UI thread.
        if (getActivity() == null) return;
        if (playing)
            getActivity().runOnUiThread(() -> hideFloatControls());
    }


    @Override
    public void onCloudServiceExpired() {
        showCloudPrompt(getString(R.string.cloud_recording_expired));
    }

    @Override
    public void onCloudServiceNotOpened() {
    }

    /**
     * A temporary group (display_temp_group_style above 0) offers no cloud purchase.
     */
    @Override
    public boolean isCloudRestricted() {
        return groupStyle > 0;
    }

    @Override
    public void onNoRecordFound() {
        showNoVideoPrompt();
        hideChannelButton();
        if (!currentController.checkNotRecording(null)) {
            currentController.stopRecording(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistration mirrors initFunctions, so group style 1 never touches the registry.
        if (groupStyle != 1) {
            CallbackRegistry2.unregister(this);
            CallbackRegistry2.unregister(floatCallback);
        }
        // Cleared so a recreated view's initFunctions does not append a second copy of the
        // buttons.
        functionList.clear();
        hideLoadingAnim();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a visible fragment with a presenter pauses; a playing local presenter also disables
        // the functions and audio before the play button appears.
        if (getUserVisibleHint() && currentController != null) {
            if (currentController.isPlaying()) {
                currentController.stopAllRecording();
                if (currentController.equals(normalController)) {
                    hideChannelButton();
                    currentController.enableAudio(false, true);
                }
                showPlayButton();
            }
            currentController.onPause();
            recordFilter.setAudioVolume(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && currentController != null) {
            // Volume value is 1 for cloud and 2 for local, and onPause sets 0.
            recordFilter.setAudioVolume(isCloud ? 1 : 2);
            currentController.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreateView to schedule the one-time replay.
        outState.putBoolean("IS_VISIBLE", getUserVisibleHint());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHintSafely(boolean v, boolean immediate) {
        super.setUserVisibleHintSafely(v, immediate);
        // Presenter enabling follows visibility before any view work.
        if (currentController != null) {
            currentController.setEnabledState(v, immediate);
        }
        if (v) {
            if (binding.displayFunctionEventControlLandRv.getVisibility() != View.VISIBLE) {
                setControlsVisible(true);
            }
            // An immediate show re-announces the play button and, when the player has started,
            // seeks to the current time with reset through onSeekStart.
            if (immediate) {
                Bundle b = new Bundle();
                b.putBoolean("play_btn", true);
                if (channelSwitched) {
                    b.putBoolean("play_channel_switch", true);
                }
                CallbackRegistry2.dispatch(floatCallback, b);
                if (isPlayerStarted()) onSeekStart();
            }
            pendingSeekSeconds = 0;
            pendingSeekMillis = 0L;
            pendingPlayMillis = 0L;
        } else if (immediate) {
            // An immediate hide clears every overlay field that a show may have set.
            Bundle b = new Bundle();
            b.putString("play_prompt", null);
            b.putString("play_error", null);
            b.putBoolean("play_btn", false);
            b.putBoolean("play_channel_switch", false);
            CallbackRegistry2.dispatch(floatCallback, b);
            hidePlayButton();
        }
    }

    @Override
    public Object handleBundle(Bundle bundle) {
        // Reads keys written by onConfigChanged in its own order: types, speed, source, time,
        // scale, then date flags, so the source is chosen before the time and reload steps use
        // currentController.
        if (bundle.containsKey("event_date_changed_common_rec_type")) {
            int commontype = bundle.getInt("event_date_changed_common_rec_type", -1);
            // A type is applied only when it differs, so a repeated bundle does not restart a
            // search.
            if (commontype != normalRecType) {
                normalRecType = commontype;
                normalController.setRecordType(normalRecType);
                updateTypeText();
            }
        }
        if (bundle.containsKey("event_date_changed_cloud_rec_type")) {
            int cloudtype = bundle.getInt("event_date_changed_cloud_rec_type", -1);
            if (cloudtype != cloudRecType) {
                cloudRecType = cloudtype;
                cloudController.setRecordType(cloudRecType);
                updateTypeText();
            }
        }
        if (bundle.containsKey("event_changed_tf_fast_magnification")) {
            int speed = bundle.getInt("event_changed_tf_fast_magnification");
            setSpeed(speed);
        }
        if (bundle.containsKey("event_type")) {
            // Missing event_type defaults to local; the source not chosen is disabled, and
            // recordFilter gets 1 for cloud and 2 for local, the reverse of this key's values.
            int type = bundle.getInt("event_type", 1);
            boolean cloud = type != 1;
            if (cloud) normalController.setEnabledState(false, true);
            else cloudController.setEnabledState(false, true);
            currentController = cloud ? cloudController : normalController;
            isCloud = cloud;
            recordFilter.setEventType(cloud ? 1 : 2);
        }
        if (bundle.containsKey("event_time")) {
            int time = bundle.getInt("event_time", -1);
            // A negative time leaves the bar alone and labels today's date.
            if (time >= 0) {
                binding.playbackTimeBar.setCurrentTime(time);
                binding.playbackTimeBar.saveAnchorTime();
                binding.displayPickTimeLandTv.setText(formatDate(time * 1000L));
            } else {
                binding.displayPickTimeLandTv.setText(formatDate(System.currentTimeMillis()));
            }
        }
        if (bundle.containsKey("event_scale")) {
            float scale = bundle.getFloat("event_scale", -1f);
            if (scale >= 0) {
                binding.playbackTimeBar.setProgress(scale);
            }
        }
        if (bundle.containsKey("event_date_changed") && bundle.getBoolean("event_date_changed")) {
            // The reload waits 100 ms so the bar's time and scale from this bundle are in place
            // first.
            uiHandler.postDelayed(this::reloadBlocks, 100);
        }
        if (bundle.containsKey("event_date_changed_with_play") && bundle.getBoolean("event_date_changed_with_play")) {
            // onSearchStart is given the start of the bar's GMT day, so it clears the bar before
            // the restart.
            onSearchStart((int) (DateUtils.startOfDayGmt(binding.playbackTimeBar.getCurrentTimeInMillis()) / 1000));
            // setRange(true, ...) passes the bar's current time; reloadBlocks passes false for a
            // missing playlist.
            currentController.setRange(true,
                    binding.playbackTimeBar.getCurrentTimeInMillis());
        }
        // Stopping cancels a pending drag seek (33) and refresh (55); queued 44 text clearing is
        // kept.
        if (bundle.containsKey("event_event_stop") && bundle.getBoolean("event_event_stop") && uiHandler != null) {
            uiHandler.removeMessages(33); //event---停止
            uiHandler.removeMessages(55);
        }
        return null;
    }

    // ---------- Private Helpers ----------

    private void setupViews() {
        // Any positive group style hides the live button, not only style 1.
        if (groupStyle > 0) {
            binding.displayLiveTv.setVisibility(View.GONE);
        }
        // Third argument reverses the horizontal layout, so item order runs from the far end of
        // the row.
        binding.displayFunctionEventControlLandRv.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, true));
        binding.displayFunctionEventControlLandRv.setAdapter(functionAdapter);
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL) {
            // Mirrors the back button for right-to-left locales.
            binding.titleBackFl.setRotationY(180);
        }
        binding.titleBackFl.setOnClickListener(this::onTitleBackClick);
        binding.displayLiveTv.setOnClickListener(this::onResetClick);
        binding.displayPickTimeLandLl.setOnClickListener(this::onFilterClick);
        binding.playbackTimeBar.setOnTouchListener(this::onTimeBarTouch);
        binding.playbackTimeBar.setOnTimeBarMoveListener(
                new DateTimeBarViewScale.OnTimeBarMoveListener() {
                    @Override
                    public void onMoveStarted(int time) {
                        // Starting a new drag cancels a seek still queued from the last drag and
                        // any queued refresh.
                        if (uiHandler != null) {
                            uiHandler.removeMessages(33);
                            uiHandler.removeMessages(55);
                        }
                    }

                    @Override
                    public void onTimeChanged(int time) {
                        if (uiHandler != null) {
                            // Drops a queued text clear so the overlay keeps showing times during
                            // the drag.
                            uiHandler.removeMessages(44);
                        }
                        if (currentController.loadPlaylist() != null && !currentController.loadPlaylist().isEmpty() && !isPlayButtonShown()) {
                            hideChannelButton();
                        }
                        // When stopPlayer returns true, functions are disabled, and the local
                        // presenter's audio is turned off too.
                        if (currentController.stopPlayer()) {
                            hideChannelButton();
                            if (currentController.equals(normalController)) {
                                currentController.enableAudio(false, false);
                            }
                        }
                        showErrorPrompt(null);
                        sendTimeBarMove(time * 1000L);
                    }

                    @Override
                    public void onMoveStopped(boolean outTouch) {
                        Message msg = new Message();
                        msg.what = 33;
                        msg.obj = outTouch;
                        // The seek waits one second after the drag stops; a new drag within that
                        // second cancels it.
                        uiHandler.sendMessageDelayed(msg, 1000);
                    }
                });
        binding.playbackTimeBar.setOnScaleChangeListener(this::animateArrows);
        // Tied to the view lifecycle, so the private-mode observer is removed with the view.
        LiveDataBus.get().with("System.PrivateMode.Enabled", DevSettingAction.class).observe(getViewLifecycleOwner(), this::onPrivateModeChanged);
        binding.defaultEventLayout.setOnClickListener(this::onTypeClick);
        updateTypeText();
    }

    private void sendTimeBarMove(long timeMillis) {
        // Formatted in GMT to match the bar; 3,723,000 ms shows "01:02:03".
        String timeText = timeFormat.format(timeMillis);
        Bundle args = new Bundle();
        args.putString("timebar_move_time", timeText);
        CallbackRegistry2.dispatch(floatCallback, args);
        Message msg = new Message();
        msg.what = 44;
        // Each move queues a fresh 44, and onTimeChanged removes the previous one, so only the
        // last clear fires one second after the final move.
        uiHandler.sendMessageDelayed(msg, 1000);
    }

    private void setControlsVisible(boolean v) {
        int vis = v ? View.VISIBLE : View.GONE;
        binding.displayFunctionEventControlLandRv.setVisibility(vis);
        binding.playbackBottomLandLl.setVisibility(vis);
        // Hiding also closes the speed popup so it does not float over missing controls.
        if (!v) dismissSpeedPopup();
    }

    private void setFunctionsEnabled(boolean enabled) {
        // Sets presenter audio with the three-argument overload and mirrors keys 6 and 7.
        currentController.enableAudio(enabled, false, true);
        recordDelegate.setPressedState(6, enabled, false);
        recordDelegate.setPressedState(7, enabled, false);
    }

    private void setSpeed(int speed) {
        int lastSpeed = playbackSpeed;
        playbackSpeed = speed;
        FunctionViewInfo speedBtn = recordDelegate.getFunctionInfo(39);
        FunctionViewInfo recordBtn = recordDelegate.getFunctionInfo(9);
        FunctionViewInfo muteBtn = recordDelegate.getFunctionInfo(7);
        // Speeds 2, 4 and 8 get their own icon and mark record and mute as special; any other
        // value, including 1, restores the plain icon.
        switch (speed) {
            case 4:
                speedBtn.setImageResId(R.mipmap.palyback_btn_speed_4);
                recordBtn.setSpecialStatus(true);
                muteBtn.setSpecialStatus(true);
                break;
            case 8:
                speedBtn.setImageResId(R.mipmap.palyback_btn_speed_8);
                recordBtn.setSpecialStatus(true);
                muteBtn.setSpecialStatus(true);
                break;
            case 2:
                speedBtn.setImageResId(R.mipmap.palyback_btn_speed_2);
                recordBtn.setSpecialStatus(true);
                muteBtn.setSpecialStatus(true);
                break;
            default:
                recordBtn.setSpecialStatus(false);
                muteBtn.setSpecialStatus(false);
                speedBtn.setImageResId(R.mipmap.palyback_btn_speed);
        }
        recordDelegate.notifyInfosChanged(speedBtn, recordBtn, muteBtn);
        VideoPanelPresenter visibleController = currentController;
        if (visibleController != null) {
            visibleController.applyMode(speed > 1, speed);
            // Only crossing the 1x boundary reseeks, e.g. 1 to 4 or 8 to 1; 2 to 4 only changes
            // the presenter mode. The bar time is saved so loadBlocks resumes there.
            if (lastSpeed == 1 && speed != 1 || lastSpeed != 1 && speed == 1) {
                pendingPlayMillis = binding.playbackTimeBar.getCurrentTimeInMillis();
                seekToTime(pendingPlayMillis, false);
            }
        }
    }

    private void applyFilterType(int type) {
        // Changing the filter ends a recording first, passing true to stopRecording.
        if (currentController != null && !currentController.checkNotRecording(null)) {
            currentController.stopRecording(true);
        }
        String tip;
        if (recordFilter.hasCameraDash()) {
            // With a dash camera bits 0, 1, 20 and 21 count: all four store -1, none stores 0,
            // else the mask stays, so 3 stores 3 and shows 2 types.
            int bits = countMatchingFlags(type, 0, 1, 20, 21);
            if (bits != 0)
                type = bits == 4 ? -1 : type;
            else type = 0;
            tip = bits == 4 ? getString(R.string.message_all_types)
                    : String.format(getString(R.string.message_Selected_types), bits + "");
            binding.eventTypeCurrentTv.setText(tip);
        } else {
            // Without a dash camera only bits 0 and 1 count, and both set store -1.
            int bits = countMatchingFlags(type, 0, 1);
            if (bits != 0)
                type = bits == 2 ? -1 : type;
            else type = 0;
            tip = bits == 2 ? getString(R.string.message_all_types)
                    : String.format(getString(R.string.message_Selected_types), bits + "");
            binding.eventTypeCurrentTv.setText(tip);
        }
        if (isCloud) {
            cloudRecType = type;
            cloudController.setRecordType(cloudRecType);
        } else {
            normalRecType = type;
            normalController.setRecordType(normalRecType);
        }
        // Reseeks at the bar time; loadBlocks resumes there through pendingSeekMillis.
        pendingSeekMillis = binding.playbackTimeBar.getCurrentTimeInMillis();
        seekToTime(pendingSeekMillis, false);
    }

    private void dismissSpeedPopup() {
        if (speedPopup != null && speedPopup.isShowing()) {
            speedPopup.dismiss();
        }
    }

    private void dismissTypePopup() {
        if (typePopup != null && typePopup.isShowing()) typePopup.dismiss();
    }

    private void onSpeedSelected(int speed) {
        // Any speed choice ends recording on the local presenter, whichever source is shown.
        normalController.stopAllRecording();
        // Multi-speed turns audio functions off. Returning to 1x turns them back on only when the
        // delegate's sound is on.
        if (speed >= 2) {
            setFunctionsEnabled(false);
        } else if (displayDelegate.isSoundOn()) {
            setFunctionsEnabled(true);
        }
        dismissSpeedPopup();
        // Shows the chosen speed before setSpeed possibly reseeks.
        showMessage(getContext().getString(R.string.playback_speed, speed + ""), false);
        setSpeed(speed);
    }

    private void resetFilter() {
        // Called for a new calendar day and on reset; both filter types return to every type.
        pendingSeekMillis = 0;
        resetRecTypes();
        binding.eventTypeCurrentTv.setText(getString(R.string.message_all_types));
    }

    private void switchEventType(boolean c) {
        VideoPanelPresenter target = c ? cloudController : normalController;
        // Choosing the source already shown only reseeks to now when visible.
        if (target.equals(currentController)) {
            if (getUserVisibleHint()) {
                onBuffering();
            }
            return;
        }
        // While hidden, only the presenter reference changes; the UI is updated later through
        // visibility.
        if (!getUserVisibleHint()) {
            currentController = target;
            return;
        }
        if (!isSupportedOnCurrentScreen()) return;
        isCloud = c;
        if (calendarDialog != null) calendarDialog.setSchemeRecords(null);
        hideLoadingAnim();
        clearPlayError();
        clearTimeBar();
        // Cloud shows the lock state and mutes the old presenter; local clears the prompt.
        if (c) {
            onLock();
            if (currentController != null) {
                currentController.enableAudio(false, false, false, false);
            }
        } else {
            clearPlayPrompt();
        }
        normalController.enableAudio(false, false);
        cloudController.enableAudio(false, false);
        // The presenter being left is disabled; with none yet, the other of the pair is disabled
        // instead.
        if (currentController != null) {
            currentController.setEnabledState(false, true);
        } else if (target.equals(normalController)) {
            cloudController.setEnabledState(false, true);
        } else {
            normalController.setEnabledState(false, true);
        }
        currentController = target;
        // Visibility is refreshed at once if the player runs, else after 300 ms, and that refresh
        // reseeks when the player has started.
        long delay = isPlayerStarted() ? 0 : 300;
        binding.playbackTimeBar.postDelayed(() -> refreshVisibility(), delay);
    }

    private void reloadBlocks() {
        if (getView() == null || currentController == null) return;
        // Passing 0 makes onSearchStart act only when the bar's day starts at 0 ms.
        onSearchStart(0);
        List<RecordItem> tracks = currentController.loadPlaylist();
        // An empty cached playlist asks the presenter for the range again; otherwise the bar only
        // redraws, since fromCalendar is false.
        if (tracks == null || tracks.isEmpty())
            currentController.setRange(false,
                    binding.playbackTimeBar.getCurrentTimeInMillis());
        else loadBlocks(tracks, false);
    }

    private void replayCurrentTime() {
        if (binding.playbackTimeBar != null) {
            // Whole-second bar time, so any sub-second part is dropped.
            seekToTime(binding.playbackTimeBar.getCurrentTimeInSecond() * 1000L, false);
        }
    }

    private void refreshVisibility() {
        if (getUserVisibleHint() && !isDetached()) {
            // Runs only if still visible and attached, as the post may land after detaching.
            setUserVisibleHintSafely(true, true);
        }
    }

    private void resetRecTypes() {
        normalRecType = -1;
        normalController.setRecordType(normalRecType);
        cloudRecType = -1;
        cloudController.setRecordType(cloudRecType);
    }

    private void scheduleRefresh() {
        // Hidden fragments schedule nothing; a new request replaces any queued 55, firing after
        // 200 ms on cloud and at once locally.
        if (!getUserVisibleHint()) return;
        if (currentController.stopPlayer()) hidePlayButton();
        uiHandler.removeMessages(55);
        Message msg = uiHandler.obtainMessage();
        msg.what = 55;
        uiHandler.sendMessageDelayed(msg, cloudController.equals(currentController) ? 200 : 0);
    }

    private void startRecording(boolean active, boolean fromController) {
        // Both recording and snapshots need the permission checked by PermissionUtils2 first, or
        // they only request it.
        if (!PermissionUtils2.checkPermission(getContext(), true)) {
            requestCameraPermission();
            return;
        }
        if (active) {
            currentController.startRecord();
        } else {
            currentController.stopRecording(fromController);
        }
    }

    private void takeSnapshot() {
        if (!PermissionUtils2.checkPermission(getContext(), true)) {
            requestCameraPermission();
            return;
        }
        // Snapshots need 50 * 1024 * 1024 = 52,428,800 bytes free as checked by MemoryChecker.
        if (!MemoryChecker.hasEnoughMemory(50 * 1024 * 1024)) {
            showShortMessage(R.string.preview_screenshot_fail);
            return;
        }
        currentController.takePhoto();
    }

    private void loadBlocks(List<RecordItem> blocks, boolean fromCalendar) {
        // Empty results change nothing, including the loading bar.
        if (blocks == null || blocks.isEmpty()) return;
        hideLoadingAnim();
        if (fromCalendar) {
            // A bar being dragged is left alone; the drag's own message 33 seeks when it stops.
            if (binding.playbackTimeBar.isMoving()) return;
            // Pending targets win in the order seconds, seek millis, play millis; each is used
            // once, and only the first also redraws the bar.
            if (pendingSeekSeconds > 0) {
                currentController.isTrackEnabled(pendingSeekSeconds);
                pendingSeekSeconds = 0;
                binding.playbackTimeBar.setBlock(currentController.loadPlaylist());
                return;
            } else if (pendingSeekMillis > 0) {
                currentController.isTrackEnabled((int) (pendingSeekMillis / 1000));
                pendingSeekMillis = 0;
                return;
            } else if (pendingPlayMillis > 0) {
                currentController.isTrackEnabled((int) (pendingPlayMillis / 1000));
                pendingPlayMillis = 0;
                return;
            } else {
                // Defaults to the last block; if canSeek rejects the first block's start, the
                // first block is used, e.g. three blocks give index 2 or 0.
                int idx = blocks.size() - 1;
                if (!currentController.canSeek(blocks.get(0).getStartTime() * 1000L)) {
                    idx = 0;
                }
                int target = blocks.get(idx).getFinalStartTimePoint();
                onProgress(target * 1000L);
                currentController.isTrackEnabled(target);
            }
        }
        binding.playbackTimeBar.setBlock(currentController.loadPlaylist());
    }

    private int countMatchingFlags(int mask, int... flagsToCheck) {
        // Counts set bits among the listed positions; mask -1 has every bit set, so four flags
        // give 4 and read as all types.
        int count = 0;
        for (int flag : flagsToCheck) {
            if (hasFlag(mask, flag)) {
                count++;
            }
        }
        return count;
    }

    private boolean hasFlag(int value, int bit) {
        // bit is taken as 0 to 31, since Java masks an int shift count to five bits.
        return (value & (1 << bit)) != 0;
    }

    private void showNoVideoPrompt() {
        Bundle args = new Bundle();
        args.putString("play_prompt", getResString(R.string.playback_no_video));
        CallbackRegistry2.dispatch(floatCallback, args);
        // Every prompt that shows text also resets the player.
        player.reset();
    }

    private void showErrorPrompt(String msg) {
        Bundle args = new Bundle();
        args.putString("play_error", msg);
        // A null message only clears the overlay error without touching the player.
        if (msg != null) {
            // The reconnect flag is true only for the local presenter showing the network error
            // text, and then the player is stopped too.
            boolean need = currentController.equals(normalController)
                    & msg.equals(getResString(R.string.preview_network_error));
            args.putBoolean("play_need_connect", need);
            if (need && msg.equals(getResString(R.string.preview_network_error))) {
                currentController.stopPlayer();
            }
            player.reset();
        }
        CallbackRegistry2.dispatch(floatCallback, args);
    }

    private void showPrompt(String msg, int icon, int errorType) {
        Bundle args = new Bundle();
        args.putString("play_prompt", msg);
        args.putInt("play_prompt_iv", icon);
        // The prompt button flag is always sent true, even when clearing with null.
        args.putBoolean("play_prompt_btn", true);
        args.putInt("bundle_show_tfcard_or_cloud_error_type", errorType);
        CallbackRegistry2.dispatch(floatCallback, args);
    }

    private void showLoadingAnim() {
        int width = binding.playbackSearchLoadingV.getLayoutParams().width;
        // Sweeps from one bar width before the start to one width past the surface height; width
        // 100 and height 1080 give -100 to 1180.
        Animation anim = new TranslateAnimation(-width, getSurfaceView().getHeight() + width, 0.0F, 0.0F);
        anim.setDuration(2500);
        anim.setRepeatMode(Animation.RESTART);
        anim.setRepeatCount(Animation.INFINITE);
        anim.start();
        binding.playbackSearchLoadingV.setVisibility(View.VISIBLE);
        binding.playbackSearchLoadingV.setAnimation(anim);
    }

    private void hideLoadingAnim() {
        // Null check lets it run while the view is torn down, as in onDestroyView.
        if (binding.playbackSearchLoadingV != null) {
            binding.playbackSearchLoadingV.setVisibility(View.GONE);
            binding.playbackSearchLoadingV.clearAnimation();
        }
    }

    private void openGallery() {
        // No gallery while dragging; the time is the bar's whole second in millis.
        if (!isSupportedOnCurrentScreen() || binding.playbackTimeBar.isMoving()) return;
        long timeMillis = binding.playbackTimeBar.getCurrentTimeInSecond() * 1000L;
        // Track 1 is local and 0 cloud; a null bundle from recordFilter aborts without stopping
        // playback.
        int track = !isCloud ? 1 : 0;
        Bundle args = recordFilter.buildGalleryBundle(timeMillis, track);
        if (args == null) return;
        if (currentController.stopPlayer()) {
            currentController.stopAllRecording();
            hideChannelButton();
            currentController.enableAudio(false, true, false, false);
        }
        // Dash cameras open the event gallery with the record type at the bar second; others open
        // the download screen for the source.
        if (recordFilter.hasCameraDash()) {
            args.putInt("playback_event_type", !isCloud
                    ? normalController.getRecordTypeAt(binding.playbackTimeBar.getCurrentTimeInSecond())
                    : cloudController.getRecordTypeAt(binding.playbackTimeBar.getCurrentTimeInSecond()));
            args.putBoolean("is_cloud", isCloud);
            args.putBoolean("is_play_back", true);
            startActivity(new Intent(getContext(), CarDvrGalleryActivity.class).putExtras(args));
        } else {
            startActivity(new Intent(getContext(), isCloud ? CloudVideoDownloadActivity.class
                    : TFCardVideoDownloadActivity.class).putExtras(args));
        }
    }

    private void showCalendar() {
        // A new dialog replaces the field each time, and playback stops before it opens.
        currentController.stopPlayback();
        calendarDialog = new PlaybackCalendarDialog(getContext());
        calendarDialog.setFixedWidth(true);
        calendarDialog.setSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarChanged(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isNext) {
                // Only a confirmed pick acts; a different GMT day than the bar's resets the filter
                // before seeking to the picked time.
                if (isNext) {
                    if (!DateUtils.isSameDay(binding.playbackTimeBar.getCurrentTimeInSecond() * 1000L, calendar.getTimeInMillis(), "GMT")) {
                        resetFilter();
                    }
                    calendarDialog.dismiss();
                    seekToTime(calendar.getTimeInMillis(), false);
                    setControlsVisible(true);
                    sendFloatAction(true);
                }
            }
        });
        boolean empty = true;
        if (isCloud) {
            if (cloudBlocks != null && !cloudBlocks.isEmpty()) {
                empty = false;
            }
        } else {
            if (normalBlocks != null && !normalBlocks.isEmpty()) {
                empty = false;
            }
        }
        // An empty schedule for the source shown stops playback again on the current presenter.
        if (empty) {
            if (this.currentController != null) {
                this.currentController.stopPlayback();
            }
        }
        // Pending targets are cleared so loadBlocks picks its default block on the picked day.
        pendingSeekMillis = 0L;
        pendingPlayMillis = 0L;
        if (isCloud) {
            calendarDialog.setSchemeRecords(cloudBlocks);
        } else {
            calendarDialog.setSchemeRecords(normalBlocks);
        }
        // The dialog starts at the bar's current second.
        calendarDialog.setStartTime(binding.playbackTimeBar.getCurrentTimeInSecond());
        calendarDialog.show();
    }


    private void hideFloatControls() {
        setControlsVisible(false);
        // Hides the local row and bottom bar, then tells the overlay to hide too.
        sendFloatVisibility(false);
    }

    private void sendFloatVisibility(boolean show) {
        Bundle args = new Bundle();
        args.putBoolean("float_display_visibility", show);
        CallbackRegistry2.dispatch(floatCallback, args);
    }

    private void sendFloatAction(boolean show) {
        Bundle args = new Bundle();
        args.putBoolean("float_display_action", show);
        CallbackRegistry2.dispatch(floatCallback, args);
    }

    private void showCloudPrompt(String msg) {
        Bundle args = new Bundle();
        args.putString("bundle_show_cloud_buy_prompt", msg);
        CallbackRegistry2.dispatch(floatCallback, args);
        player.reset();
    }

    private void hideChannelButton() {
        // Disables every function, then re-enables the channel button (37) alone.
        recordDelegate.setAllEnabled(false);
        recordDelegate.enableFunction(recordDelegate.getFunctionInfo(37));
    }

    private void updateTypeText() {
        // Reads the mask of the source shown and counts bits as applyFilterType does, without
        // changing the stored type.
        int filterType = isCloud ? cloudRecType : normalRecType;
        String text;
        if (recordFilter.hasCameraDash()) {
            int matched = countMatchingFlags(filterType, 0, 1, 20, 21);

            if (matched == 4) {
                text = getString(R.string.message_all_types);
            } else {
                text = String.format(getString(R.string.message_Selected_types), matched + "");
            }

            binding.eventTypeCurrentTv.setText(text);
        } else {
            int matched = countMatchingFlags(filterType, 0, 1);
            if (matched == 2) {
                text = getString(R.string.message_all_types);
            } else {
                text = String.format(getString(R.string.message_Selected_types), matched + "");
            }
            binding.eventTypeCurrentTv.setText(text);
        }
    }

    private void showSpeedPopup(View anchor) {
        if (speedPopup == null) {
            speedPopup = new FastPlayPopup(getContext());
            speedPopup.setSpeedListener(this::onSpeedSelected);
        }
        // Anchored at half the button's width and its full height; the current speed is passed for
        // selection.
        speedPopup.showAt(anchor, anchor.getMeasuredWidth() / 2, anchor.getMeasuredHeight(), playbackSpeed, true);
    }

    private void showTypePopup() {
        if (typePopup == null) {
            // The dash flag is fixed when the dialog is first built; later opens only update the
            // mask of the source shown.
            typePopup = new DashCameraEventDialog(getContext(), isCloud ? cloudRecType : normalRecType, !recordFilter.hasCameraDash());
            typePopup.setListener(this::applyFilterType);
        } else {
            typePopup.setEventFlags(isCloud ? cloudRecType : normalRecType);
        }
        typePopup.show();
    }

    private String formatDate(Long ts) {
        // A new formatter per call in GMT, matching the bar; the boxed Long unboxes here.
        Date date = new Date(ts);
        DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    private void clearTimeBar() {
        // Binding may be gone when a delayed callback lands.
        if (binding != null) {
            binding.playbackTimeBar.clearBlocks();
        }
    }

    @Override
    public void clearPlayPrompt() {
        showErrorPrompt(null);
        showPrompt(null, 0, 0);
    }

    // ----钩子---------
    void onResetClick(View v) {
        // Returning to live clears prompts, ends any drag, drops every queued uiHandler message,
        // mutes, and lets the delegate show live controls.
        if (!isSupportedOnCurrentScreen()) return;
        clearPlayError();
        binding.playbackTimeBar.finishMove();
        Bundle args = new Bundle();
        args.putString("timebar_move_time", null);
        CallbackRegistry2.dispatch(floatCallback, args);
        uiHandler.removeCallbacksAndMessages(null);
        recordFilter.setAudioVolume(0);
        currentController.enableAudio(false, false, false, false);
        displayDelegate.showLiveLandControls();
        pendingSeekSeconds = 0;
        pendingSeekMillis = 0L;
        pendingPlayMillis = 0L;
        // Filter and speed reset last; setSpeed(1) reseeks only if the speed was above 1x.
        resetFilter();
        setSpeed(1);
    }

    public final void onTitleBackClick(View v) {
        canHandleBack(true);
    }

    private void onPrivateModeChanged(DevSettingAction devSettingAction) {
        // Only a private mode turned off while the local presenter is shown and enabled resumes at
        // the bar's second.
        boolean isPrivateMode = (Boolean) devSettingAction.getData();
        if (!isPrivateMode && !this.isCloud && currentController.isEnabled()) {
            displayDelegate.hidePrivateModeTip(getCurrentChannel());
            currentController.isTrackEnabled(binding.playbackTimeBar.getCurrentTimeInSecond());
        }
    }

    private void onFilterClick(View view) {
        showCalendar();
    }

    private void onTypeClick(View view) {
        showTypePopup();
    }

    private boolean onTimeBarTouch(View view, MotionEvent event) {
        // The overlay is told of touch start and end; false lets the bar still handle the event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                sendFloatAction(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sendFloatAction(true);
                break;
        }
        return false;
    }

    private void animateArrows(boolean second) {
        // True swaps the arrow images and slides them outward: left 0 to -100, right 0 to 100;
        // false slides both from ±100 back to 0. Both fade from 1 to 0 over one second.
        binding.scaleImgLeftIv.setImageResource(second ? R.mipmap.playback_timeline_arrow_left : R.mipmap.playback_timeline_arrow_right);
        binding.scaleImgRightIv.setImageResource(second ? R.mipmap.playback_timeline_arrow_right : R.mipmap.playback_timeline_arrow_left);
        PropertyValuesHolder valuesHolder1 = PropertyValuesHolder.ofFloat("translationX", second ? 0 : -100, !second ? 0 : -100);
        PropertyValuesHolder valuesHolder2 = PropertyValuesHolder.ofFloat("translationX", second ? 0 : 100, second ? 100 : 0);
        PropertyValuesHolder valuesHolder3 = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        PropertyValuesHolder valuesHolder4 = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        ValueAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.scaleImgLeftIv, valuesHolder1, valuesHolder3);
        ValueAnimator objectAnimator1 = ObjectAnimator.ofPropertyValuesHolder(binding.scaleImgRightIv, valuesHolder2, valuesHolder4);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
        objectAnimator1.setDuration(1000);
        objectAnimator1.start();
    }
}
