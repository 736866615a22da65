package com.module.device.display.fragment;

import app.player.ui.AudioPresenter;
import app.player.ui.AudioView;
import app.player.ui.VideoPanelListener;
import app.player.ui.VideoPanelPresenter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.route.Navigation;

import app.dialog.FastPlayPopup;
import app.dialog.TfCardPlaybackModeDialog;

import com.ralrevio.sdk.base.player.PlayerController;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.dialog.PlaybackCalendarDialog;
import com.module.common.log.JaLog;
import com.module.common.pojo.DevSettingAction;
import com.module.common.utils.PermissionUtils2;
import com.module.common.widget.calendarview.Calendar;
import com.module.device.display.activity.CarDvrGalleryActivity;
import com.module.device.display.activity.CloudServiceActivity;
import com.module.device.display.activity.videodownload.CloudVideoDownloadActivity;
import com.module.device.display.activity.videodownload.TFCardVideoDownloadActivity;
import com.module.device.display.adapter.DisplayFunctionRecyclerAdapter;
import com.module.device.display.pojo.FunctionViewInfo;
import com.module.device.display.widget.DateTimeBarViewScale;
import com.module.display.R;
import com.module.display.databinding.FragmentEventCtrlLayoutBinding;

import app.util.DateUtils;
import app.util.NetworkUtils2;

import app.device.presenter.CloudPlaybackPresenter;
import app.device.presenter.PlaybackPresenter;
import app.device.presenter.PreviewPresenter2;

import app.image3.MemoryChecker;

import app.playback.WifiPlaybackHelper;

import bus.LiveDataBus;

import app.thread.pool.ThreadUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.callback.CallbackRegistry2;

import record.RecordItem;

/**
 * 视频回放控制 Fragment：负责云端/本地（SD）回放控制、时间轴交互、录制类型筛选、
 * 全屏横屏、录制/截屏/音频/播放倍速等功能协同。
 */
public class EventControlFragment extends DisplayFragment<FragmentEventCtrlLayoutBinding> implements AudioView, VideoPanelListener,
        CallbackRegistry2.KeyedCallback, DisplayFunctionRecyclerAdapter.OnFunctionItemListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Device-level presenter shared by both sources. hasCameraDash switches between the dash
     * layout (speed button, filter bits 20 and 21, gallery download) and the plain one.
     * getDeviceKey identifies the device for the Wi-Fi and cloud-status checks. setAudioVolume
     * receives 0 from onLiveClick and onPause, 1 for cloud and 2 for SD.
     */
    private AudioPresenter settingsHelper = new PreviewPresenter2();

    // 本地（SD）与云端各自独立的回放控制器。
    private final VideoPanelPresenter localPlayback = new PlaybackPresenter();
    private final VideoPanelPresenter cloudPlayback = new CloudPlaybackPresenter();
    /**
     * Presenter that bar, button and error actions go to. It stays null until switchPlaybackSource
     * or handleBundle assigns one of the two fields above, and setArguments binds both presenters
     * to the arguments only while it is still null. Several methods tell the source apart with
     * currentPlayback.equals(localPlayback).
     */
    private VideoPanelPresenter currentPlayback;

    /**
     * HH:mm:ss formatter for the drag hint; initData creates it, so showTimeHint depends on
     * initData having run.
     */
    protected SimpleDateFormat timeFormat;
    private DisplayFunctionRecyclerAdapter functionAdapter;
    private PlaybackCalendarDialog calendarDialog;
    /**
     * Record dates per source for the calendar, filled by onRecordSchedule. initData sets both to
     * empty lists, and an empty list makes showCalendar ask the presenter again.
     */
    private List<RecordItem> localRecordList;
    private List<RecordItem> calreRioList;
    /**
     * Created on first use by showSpeedPopup and reused; dismissSpeedPopup closes it after a
     * choice and in onDestroy.
     */
    private FastPlayPopup speedPopup;
    /**
     * Button descriptors shared by reference with functionAdapter through setItems, so
     * recordDelegate.refreshAdapter redraws from this same list.
     */
    protected final List<FunctionViewInfo> functionInfos = new ArrayList<>();
    /**
     * From display_temp_group_style, -1 when absent. A value of 1 skips CallbackRegistry2
     * registration and lets a visible start with check set begin playback without a started
     * player. Any value above 0 hides the live button and the activate-now button.
     */
    private int groupStyle;
    /**
     * Caller id from the "from" argument; canHandleBack keeps the base back handling for 3, 4 and
     * 10 instead of jumping to live.
     */
    private int fromSource;
    // 初始定位的时间戳（秒），由参数传入。
    private int timestampSeconds;
    // 日历中选择的时间（秒）。
    private int selectedSeconds;
    /**
     * Set by seekToTime and by the current-day branch of onPlaylist, and cleared after a landscape
     * change. Together with seekPending it decides which date-changed flag onConfigChanged writes.
     */
    private boolean autoPlayEnabled = true;
    // 最近拖动时间轴后的定位时间（秒）。
    private int seekSecond;
    /**
     * Set once onPlaylist has told the presenter where to start, and cleared by seekToTime. A
     * rotation in that window writes event_date_changed instead of the with-play flag.
     */
    private boolean seekPending;
    /**
     * Only notifyChannelSwitched sets it, and nothing here clears it. While true, showing the
     * fragment adds play_channel_switch.
     */
    private boolean channelSwitched = false;
    /**
     * Player overlay controller from setPlayerController. The prompt, error and restart paths call
     * it without a null check, so it has to be set before they run.
     */
    private PlayerController playerCallback;
    // SD 卡与云端分别缓存当前选中的录制类型（-1 表示全部）。
    private int localRecType = -1;
    private int cloudRecType = -1;
    /**
     * Changed only in the visible branch of switchPlaybackSource. It picks which filter field,
     * record list, gallery flag and volume level are used.
     */
    private boolean isCloudMode;
    private boolean isMenuShown = false;
    /**
     * Bar time saved by toggleRecordFilter before its seek; onPlaylist resumes there once and then
     * sets it back to 0.
     */
    private long lastMoveTimeMillis;
    /**
     * Bar time saved by applyPlaybackSpeed when the speed crosses the 1x boundary. onPlaylist uses
     * it after seekSecond and lastMoveTimeMillis, then resets it.
     */
    private long pendingTimeMillis;
    /**
     * -1 means no SD mode has been chosen yet, which makes onCheckedChanged run the Wi-Fi check. 1
     * follows a confirmed Wi-Fi connection and 0 the second choice in TfCardPlaybackModeDialog,
     * while onSpeedChanged and the arguments can store other values. Picking cloud and onLiveClick
     * put it back to -1.
     */
    private int tfPlaybackMode = -1;
    /**
     * Speed factor: 1, 2, 4 or 8, from the popup or a saved bundle. At 2 and above, onItemClick
     * refuses sound and recording.
     */
    private int playbackSpeed = 1;

    /**
     * Keyed "float". Bundles built in this fragment are passed to CallbackRegistry2.dispatch with
     * this object as target. Its handleBundle acts on incoming keys only while the fragment is
     * visible and resumed, and returns TRUE when play_action was handled and null otherwise.
     */
    private final CallbackRegistry2.KeyedCallback playbackEventListener = new CallbackRegistry2.KeyedCallback() {
        @Override
        public Object handleBundle(Bundle bundle) {
            if (!isVisibleAndResumed()) {
                return null;
            }
            Boolean playOverlay;
            if (bundle.containsKey("play_action")) {
                // True calls isTrackEnabled with the bar second and false calls isPlaying; both
                // results are ignored here.
                if (bundle.getBoolean("play_action")) {
                    currentPlayback.isTrackEnabled(binding.playbackTimeDtv.getCurrentTimeInSecond());
                } else {
                    currentPlayback.isPlaying();
                }
                playOverlay = Boolean.TRUE;
            } else {
                playOverlay = null;
            }
            // 处理从异常页面点击重播
            if (bundle.containsKey("bundle_replay_action") && bundle.getBoolean("bundle_replay_action")) {
                onSeekStart();
                showPromptText(null);
            }
            if (bundle.containsKey("play_prompt_conn") && bundle.getBoolean("play_prompt_conn")) {
                showPromptText(null);
                currentPlayback.isLocked(binding.playbackTimeDtv.getCurrentTimeInSecond());
            }
            // The SD-card error click arrives as an int and must equal 1. The migration prompt
            // click is a boolean and calls stopPlayback.
            if (bundle.containsKey("bundle_show_tfcard_error_click") && bundle.getInt("bundle_show_tfcard_error_click") == 1) {
                currentPlayback.onReset();
            }
            if (bundle.containsKey("bundle_show_cloud_migration_prompt_click") && bundle.getBoolean("bundle_show_cloud_migration_prompt_click")) {
                currentPlayback.stopPlayback();
            }
            return playOverlay;
        }

        @Override
        public String getKey() {
            return "float";
        }
    };

    /**
     * 33：时间轴拖动结束后开始播放；44：清除时间提示；55：延迟重新播放。
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages come with delays from the bar listener, showTimeHint and
            // scheduleStartPlayback. notifyEventStop cancels 33 and 55, and onDestroyView clears
            // the whole queue.
            switch (msg.what) {
                case 33:
                    // obj is the forward flag from onMoveStopped. When it is true, the bar second
                    // goes into seekSecond so the next onPlaylist resumes there, and a seek
                    // without restart follows. The other two pending times are zeroed so they do
                    // not act on a later list.
                    if ((Boolean) msg.obj) {
                        lastMoveTimeMillis = 0;
                        pendingTimeMillis = 0;
                        seekSecond = binding.playbackTimeDtv.getCurrentTimeInSecond();
                        seekToTime(binding.playbackTimeDtv.getCurrentTimeInMillis(), false);
                        currentPlayback.stopRecording(false);
                        return;
                    }
                    // Backward drags stop the player and ask the presenter directly: SD through
                    // isTrackEnabled, cloud through canApply with true. A true result clears the
                    // prompt.
                    currentPlayback.stopPlayer();
                    boolean ready;
                    if (currentPlayback.equals(localPlayback)) {
                        ready = currentPlayback.isTrackEnabled(binding.playbackTimeDtv.getCurrentTimeInSecond());
                    } else {
                        ready = currentPlayback.canApply(binding.playbackTimeDtv.getCurrentTimeInSecond(), true);
                    }
                    if (ready) {
                        showPromptText(null);
                    }
                    break;
                case 44:
                    // Clears the drag hint by sending a null timebar_move_time; showTimeHint
                    // queues this 1000 ms after each change.
                    Bundle b = new Bundle();
                    b.putString("timebar_move_time", null);
                    CallbackRegistry2.dispatch(playbackEventListener, b);
                    break;
                case 55:
                    currentPlayback.isBuffering();
                    break;
            }
        }
    };

    /**
     * Wi-Fi playback callbacks, with the loading view following the helper's show and dismiss. A
     * confirmed connection sets mode 1 and checks the SD radio. The onCheckedChanged call that
     * follows a radio change passes the Wi-Fi check, because the mode is no longer -1, and goes on
     * to switchPlaybackSource.
     */
    private WifiPlaybackHelper.Listener tfCardListener = new WifiPlaybackHelper.Listener() {
        @Override
        public void onDismiss() {
            hideLoading();
        }

        @Override
        public void onShow() {
            showLoading();
        }

        @Override
        public void onCheckResult(boolean connected) {
            if (connected) {
                tfPlaybackMode = 1;
                getRecordTypeGroup().check(R.id.playback_tf_record_rb);
            }
        }

        @Override
        public void onToast(String string) {
            showMessage(string, false);
        }
    };

    private void dismissSpeedPopup() {
        if (speedPopup != null && speedPopup.isShowing()) {
            speedPopup.dismiss();
        }
    }

    private void showTfRecordDialog() {
        TfCardPlaybackModeDialog dialog = new TfCardPlaybackModeDialog(getContext());
        // The first choice starts the Wi-Fi setup through showTfCardSetup. The second sets mode 0
        // and checks SD, which passes onCheckedChanged's Wi-Fi check for the same reason.
        dialog.setListener(new TfCardPlaybackModeDialog.PlaybackModeListener() {
            @Override
            public void onFirstModeSelected() {
                showTfCardSetup();
            }

            @Override
            public void onSecondModeSelected() {
                tfPlaybackMode = 0;
                getRecordTypeGroup().check(R.id.playback_tf_record_rb);
            }
        });
        dialog.show();
    }

    private void hideProgressAnimation() {
        binding.playbackSearchLoadingV.setVisibility(View.GONE);
        binding.playbackSearchLoadingV.clearAnimation();
    }

    /**
     * 给游客显示“登录后使用”弹窗。
     */
    private void showGuestLoginDialog() {
        // The positive button logs the user out through the personal module.
        new ConfirmDialog.MaterialTipDialogBuilder(getActivity())
                .setTitle(getActivity().getString(R.string.devicelist_guest_mode))
                .setMessage(getActivity().getString(R.string.devicelist_feature_login_use))
                .setNegativeText(getActivity().getString(R.string.cancel))
                .setPositiveText(getActivity().getString(R.string.login))
                .setPositiveListener(view -> {
                    modules.ModuleManager.getInstance().getPersonalModule().logOut();
                }).setIconRes(R.mipmap.popup_ic_info).createAndShow();
    }

    /**
     * 将时间格式化为 dd-MM-yyyy，用于时间条上方显示。
     */
    private String formatDayString(Long time) {
        // Uses GMT like the bar, so the label shows the bar's day: 0 gives 01-01-1970 and 86400000
        // gives 02-01-1970. A new SimpleDateFormat is built on each call.
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    /**
     * Keeps presenter audio and the pressed look of buttons 6 and 7 in step. The sound preference
     * itself is kept in displayDelegate and setEventSoundPref, set from onItemClick.
     */
    private void setAudioEnabled(boolean enabled) {
        currentPlayback.enableAudio(enabled, false, true);
        recordDelegate.setPressedState(6, enabled, false);
        recordDelegate.setPressedState(7, enabled, false);
    }

    /**
     * 打开回放视频下载页面。
     */
    private void openVideoDownload() {
        // Continues only on a supported screen, with blocks on the bar and no drag in progress;
        // isSupportedOnCurrentScreen also stops recordings. buildGalleryBundle gets the bar time
        // in milliseconds and 0 for cloud or 1 for SD, and a null bundle aborts before anything is
        // stopped.
        if (isSupportedOnCurrentScreen() && !binding.playbackTimeDtv.hasNoBlocks() && !binding.playbackTimeDtv.isMoving()) {
            Bundle bundle = settingsHelper.buildGalleryBundle(binding.playbackTimeDtv.getCurrentTimeInSecond() * 1000L, isCloudMode ? 0 : 1);
            if (bundle == null) {
                return;
            }
            // A ready player stops its recordings and is released before leaving.
            if (currentPlayback.stopPlayer()) {
                currentPlayback.stopAllRecording();
                stopSoundAndRecord();
                currentPlayback.enableAudio(false, true, false, false);
                showPlayButton();
            }
            // Dash devices open the gallery with cloud and playback flags and the record type that
            // the active source's presenter reports at the bar second. Other devices open the
            // cloud or SD download screen with the bundle as built.
            if (settingsHelper.hasCameraDash()) {
                bundle.putInt("playback_event_type", isCloudMode ? cloudPlayback.getRecordTypeAt(binding.playbackTimeDtv.getCurrentTimeInSecond()) : localPlayback.getRecordTypeAt(binding.playbackTimeDtv.getCurrentTimeInSecond()));
                bundle.putBoolean("is_cloud", isCloudMode);
                bundle.putBoolean("is_play_back", true);
                startActivity(new Intent(getContext(), CarDvrGalleryActivity.class).putExtras(bundle));
            } else {
                startActivity(new Intent(getContext(), isCloudMode ? CloudVideoDownloadActivity.class : TFCardVideoDownloadActivity.class).putExtras(bundle));
            }
        }
    }

    /**
     * 录制筛选按钮："-1" 恢复全部类型；其他值按位切换对应类型。
     */
    private void toggleRecordFilter(int mode) {
        // With -1 and no filter set for the current source, it returns at once and no seek
        // happens. Otherwise the filter is cleared or toggled, the rows are redrawn, a running
        // recording is stopped and the bar time is replayed.
        if (mode == -1) {
            int current = isCloudMode ? cloudRecType : localRecType;
            if (current == -1) {
                return;
            }
            if (isCloudMode) {
                cloudRecType = -1;
                cloudPlayback.setRecordType(-1);
            } else {
                localRecType = -1;
                localPlayback.setRecordType(-1);
            }
            refreshFunctionVisibility();
        } else {
            updateRecordFilter(mode);
            refreshFunctionVisibility();
        }
        // Stops a running recording (checkNotRecording(null) is false), then seeks at the bar time
        // without restart.
        // lastMoveTimeMillis makes onPlaylist resume there.
        if (currentPlayback != null && !currentPlayback.checkNotRecording(null)) {
            currentPlayback.stopRecording(true);
        }
        lastMoveTimeMillis = binding.playbackTimeDtv.getCurrentTimeInMillis();
        seekToTime(lastMoveTimeMillis, false);
    }

    /**
     * 切换指定类型位；没有任何类型被选中或全部被选中时回到 -1。
     */
    private void updateRecordFilter(int bit) {
        // Dash devices start from 0 when the filter is -1. Clicking bit 1 gives 2, which is kept
        // because one of bits 0, 1, 20 and 21 is set. Clicking bit 1 again gives 0, where none is
        // set, so it falls back to -1. The result goes to both the field and the presenter of the
        // current source.
        int value = isCloudMode ? cloudRecType : localRecType;
        boolean audioEnabled = settingsHelper.hasCameraDash();
        int result = 0;
        int toggled = toggleBit(audioEnabled && value == -1 ? 0 : value, bit);
        if (settingsHelper.hasCameraDash()) {
            if (countSetBits(toggled, 0, 1, 20, 21) != 0) {
                result = toggled;
            } else {
                result = -1;
            }
        } else {
            // Other devices toggle the raw value. From -1, bit 0 gives toggleBit(-1, 0) = -2; of
            // bits 0 and 1 only bit 1 is set, so -2 is kept. Toggling bit 0 again gives -1 with
            // both set, a count of 2, so the result is back to -1. If neither bit is left, the
            // result stays 0.
            int count = countSetBits(toggled, 0, 1);
            if (count != 0) {
                if (count != 2) {
                    result = toggled;
                } else {
                    result = -1;
                }
            }
        }
        if (isCloudMode) {
            cloudRecType = result;
            cloudPlayback.setRecordType(result);
        } else {
            localRecType = result;
            localPlayback.setRecordType(result);
        }
    }

    /**
     * 刷新录制类型筛选标签的显示/隐藏。
     */
    private void refreshFunctionVisibility() {
        // Dash devices show the All, normal, event and option 20 rows, with option 21 hidden. They
        // tick only All for -1, or each row whose bit is set. Other devices have just the normal
        // and event rows, and -1 ticks both.
        int selectedType;
        if (isCloudMode) {
            selectedType = cloudRecType;
        } else {
            selectedType = localRecType;
        }
        if (settingsHelper.hasCameraDash()) {
            binding.includeDefaultEventLayout.allLayout.setVisibility(View.VISIBLE);
            binding.includeDefaultEventLayout.normalLayout.setVisibility(View.VISIBLE);
            binding.includeDefaultEventLayout.eventLayout.setVisibility(View.VISIBLE);
            binding.includeDefaultEventLayout.option20Layout.setVisibility(View.VISIBLE);
            binding.includeDefaultEventLayout.option21Layout.setVisibility(View.GONE);
            if (selectedType == -1) {
                binding.includeDefaultEventLayout.allCheckIv.setVisibility(View.VISIBLE);
                binding.includeDefaultEventLayout.normalCheckIv.setVisibility(View.GONE);
                binding.includeDefaultEventLayout.eventCheckIv.setVisibility(View.GONE);
                binding.includeDefaultEventLayout.option20CheckIv.setVisibility(View.GONE);
                binding.includeDefaultEventLayout.option21CheckIv.setVisibility(View.GONE);
            } else {
                binding.includeDefaultEventLayout.normalCheckIv.setVisibility(isBitSet(selectedType, 0) ? View.VISIBLE : View.GONE);
                binding.includeDefaultEventLayout.eventCheckIv.setVisibility(isBitSet(selectedType, 1) ? View.VISIBLE : View.GONE);
                binding.includeDefaultEventLayout.option20CheckIv.setVisibility(isBitSet(selectedType, 20) ? View.VISIBLE : View.GONE);
                binding.includeDefaultEventLayout.option21CheckIv.setVisibility(isBitSet(selectedType, 21) ? View.VISIBLE : View.GONE);
                binding.includeDefaultEventLayout.allCheckIv.setVisibility(View.GONE);
            }
        } else {
            binding.includeDefaultEventLayout.allLayout.setVisibility(View.GONE);
            binding.includeDefaultEventLayout.normalLayout.setVisibility(View.VISIBLE);
            binding.includeDefaultEventLayout.eventLayout.setVisibility(View.VISIBLE);
            binding.includeDefaultEventLayout.option20Layout.setVisibility(View.GONE);
            binding.includeDefaultEventLayout.option21Layout.setVisibility(View.GONE);
            if (selectedType == -1) {
                binding.includeDefaultEventLayout.normalCheckIv.setVisibility(View.VISIBLE);
                binding.includeDefaultEventLayout.eventCheckIv.setVisibility(View.VISIBLE);
            } else {
                binding.includeDefaultEventLayout.normalCheckIv.setVisibility(isBitSet(selectedType, 0) ? View.VISIBLE : View.GONE);
                binding.includeDefaultEventLayout.eventCheckIv.setVisibility(isBitSet(selectedType, 1) ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void lockOrientation() {
        displayDelegate.setLockedOrientation(1);
    }

    /**
     * 倍速应用:
     * 1. 更新倍速图标
     * 2. 非 1 倍速时标记录制与声音按钮
     * 3. 倍速在 1 倍与非 1 倍之间切换时按当前时间重新定位
     */
    private void applyPlaybackSpeed(int newSpeed) {
        // Example: going from 1 to 4 swaps in the 4x icon, marks buttons 8 and 6 as special and
        // calls applyMode(true, 4). Because the speed crosses the 1x boundary, it also saves the
        // bar time in pendingTimeMillis and seeks there without restart. A later change from 4 to
        // 8 only updates the icon and mode. Any value other than 2, 4 or 8 gets the plain icon.
        int oldSpeed = playbackSpeed;
        playbackSpeed = newSpeed;
        FunctionViewInfo speedInfo = recordDelegate.getFunctionInfo(38);
        FunctionViewInfo recordInfo = recordDelegate.getFunctionInfo(8);
        FunctionViewInfo muteInfo = recordDelegate.getFunctionInfo(6);
        switch (newSpeed) {
            case 2:
                speedInfo.setImageResId(R.mipmap.palyback_btn_speed_2);
                recordInfo.setSpecialStatus(true);
                muteInfo.setSpecialStatus(true);
                break;
            case 4:
                speedInfo.setImageResId(R.mipmap.palyback_btn_speed_4);
                recordInfo.setSpecialStatus(true);
                muteInfo.setSpecialStatus(true);
                break;
            case 8:
                speedInfo.setImageResId(R.mipmap.palyback_btn_speed_8);
                recordInfo.setSpecialStatus(true);
                muteInfo.setSpecialStatus(true);
                break;
            default:
                recordInfo.setSpecialStatus(false);
                muteInfo.setSpecialStatus(false);
                speedInfo.setImageResId(R.mipmap.palyback_btn_speed);
                break;
        }
        recordDelegate.notifyInfosChanged(speedInfo, recordInfo, muteInfo);
        if (currentPlayback != null) {
            currentPlayback.applyMode(newSpeed > 1, newSpeed);
            if ((oldSpeed == 1 && newSpeed != 1) || (oldSpeed != 1 && newSpeed == 1)) {
                pendingTimeMillis = binding.playbackTimeDtv.getCurrentTimeInMillis();
                seekToTime(pendingTimeMillis, false);
            }
        }
    }

    /**
     * First step of the SD-card error screens: locks the orientation, hides the play button and
     * stops the search sweep.
     */
    private void resetPlaybackView() {
        lockOrientation();
        hidePlayButton();
        hideProgressAnimation();
    }

    /**
     * 显示拖动时间轴时的时间提示，1 秒后清除。
     */
    private void showTimeHint(long timeMillis) {
        // Skipped once detached. Each call queues another 44 one second later, and onTimeChanged
        // removes the pending 44 first, so during a drag the hint clears one second after the last
        // change.
        if (isDetached()) {
            return;
        }
        String timeText = timeFormat.format(timeMillis);
        Bundle bundle = new Bundle();
        bundle.putString("timebar_move_time", timeText);
        CallbackRegistry2.dispatch(playbackEventListener, bundle);
        Message message = new Message();
        message.what = 44;
        uiHandler.sendMessageDelayed(message, 1000);
    }

    /**
     * 构建回放功能按钮列表并初始化适配器。
     */
    private void initFunctionList() {
        // Button order is speed (dash only), download, sound, screenshot, record, fullscreen. The
        // surface width goes to setLayoutMode. The sound buttons take their starting state from
        // cloudPlayback's saved event sound preference.
        int displayCount = displayDelegate.getSurfaceView().getWidth();
        if (settingsHelper.hasCameraDash()) {
            functionInfos.add(recordDelegate.getFunctionInfo(38));
        }
        functionInfos.add(recordDelegate.getFunctionInfo(16));
        FunctionViewInfo mInfo = recordDelegate.getFunctionInfo(6);
        if (displayDelegate != null) {
            displayDelegate.setSoundOn(cloudPlayback.getEventSoundPref());
            // Sound buttons 6 and 7 start pressed when sound is on.
            recordDelegate.setPressedState(6, displayDelegate.isSoundOn(), false);
            recordDelegate.setPressedState(7, displayDelegate.isSoundOn(), false);
        }
        functionInfos.add(mInfo);
        functionInfos.add(recordDelegate.getFunctionInfo(4));
        functionInfos.add(recordDelegate.getFunctionInfo(8));
        functionInfos.add(recordDelegate.getFunctionInfo(10));
        functionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        functionAdapter.setDisplayStyle(1);
        functionAdapter.setLayoutMode(2, displayCount);
        functionAdapter.setItemListener(this);
        functionAdapter.setItems(functionInfos);
    }

    /**
     * 初始化视图：功能列表、时间轴监听、录制类型筛选及云服务按钮。
     */
    private void setupViews() {
        initFunctionList();
        // groupStyle above 0 hides the live button; the listeners below are attached in any case.
        if (groupStyle > 0) {
            binding.displayLiveTv.setVisibility(View.GONE);
        }
        binding.displayLiveTv.setText(R.string.playback_Live);
        binding.displayFunctionControlRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.displayFunctionControlRv.setAdapter(functionAdapter);
        binding.displayLiveTv.setOnClickListener(this::onLiveClick);
        EventControlFragment own = this;
        binding.displayCalendarIv.setOnClickListener(view -> {
            own.onCalendarClick(view);
        });
        binding.cloudPurchaseBtn.setOnClickListener(this::openCommonH5);
        binding.cloudAutoRenewalBtn.setOnClickListener(this::openCommonH5);
        binding.cloudServiceIv.setOnClickListener(this::onCloudServiceClick);
        binding.playbackTimeDtv.setOnTimeBarMoveListener(new DateTimeBarViewScale.OnTimeBarMoveListener() {
            // Fires while dragging, in seconds. If stopPlayer returns true, the buttons are
            // disabled and the adapter is redrawn before the hint shows.
            @Override
            public void onTimeChanged(int time) {
                if (uiHandler != null) {
                    uiHandler.removeMessages(44);
                }
                if (currentPlayback != null && currentPlayback.stopPlayer()) {
                    stopSoundAndRecord();
                    recordDelegate.refreshAdapter(functionAdapter, functionInfos, true);
                }
                showTimeHint(time * 1000L);
            }

            @Override
            public void onMoveStarted(int time) {
                notifyEventStop();
                if (currentPlayback != null) {
                    List<RecordItem> playlist = currentPlayback.loadPlaylist();
                    if (playlist != null && !playlist.isEmpty() && !isPlayButtonShown()) {
                        stopSoundAndRecord();
                    }
                    if (currentPlayback.equals(localPlayback)) {
                        currentPlayback.enableAudio(false, false);
                    }
                }
            }

            @Override
            public void onMoveStopped(boolean forward) {
                Message message = Message.obtain();
                message.what = 33;
                message.obj = forward;
                uiHandler.sendMessageDelayed(message, 1000);
            }
        });
        binding.playbackTimeDtv.setOnScaleChangeListener(animate -> own.animateScaleArrows(animate));
        // Observed with the view lifecycle, so the observer ends with the view.
        LiveDataBus.get().with("System.PrivateMode.Enabled", DevSettingAction.class).observe(getViewLifecycleOwner(), action -> {
            own.onPrivateModeChanged(action);
        });
        // 录像类型选择组
        getRecordTypeGroup().setOnCheckedChangeListener(this);
        // Each filter row calls toggleRecordFilter with its bit: All is -1, normal 0, event 1,
        // then 20 and 21.
        binding.includeDefaultEventLayout.allLayout.setOnClickListener(view -> {
            own.onClearFilterClick(view);
        });
        binding.includeDefaultEventLayout.normalLayout.setOnClickListener(view -> {
            own.onFilterType0Click(view);
        });
        binding.includeDefaultEventLayout.eventLayout.setOnClickListener(view -> {
            own.onFilterType1Click(view);
        });
        binding.includeDefaultEventLayout.option20Layout.setOnClickListener(view -> {
            own.onFilterType20Click(view);
        });
        binding.includeDefaultEventLayout.option21Layout.setOnClickListener(view -> {
            own.onFilterType21Click(view);
        });
    }

    /**
     * 辅助方法：判断 int 的某一位是否为 1。
     * @param value 要检查的整数值
     * @param position 要检查的位位置（从 0 开始）
     * @return true 如果该位为 1，否则 false
     */
    private boolean isBitSet(int value, int position) {
        // 通过位与运算判断第 position 位是否为 1
        return (value & (1 << position)) != 0;
    }

    /**
     * 辅助方法：统计指定多个位位置中为 1 的位的数量。
     * @param value 要检查的整数值
     * @param positions 要检查的位位置数组（从 0 开始）
     * @return 指定位中为 1 的位的数量
     */
    private int countSetBits(int value, int... positions) {
        // Example: countSetBits(-2, 0, 1) is 1, since -2 has bit 1 set and bit 0 clear.
        int count = 0;
        // 遍历所有指定的位位置，统计为 1 的位的数量
        for (int position : positions) {
            if (isBitSet(value, position)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 启用或禁用录制类型筛选按钮。
     */
    private void setControlsEnabled(boolean enable) {
        // Returns once onDestroyView has nulled uiHandler, so a late call does not touch the
        // views. Disabled rows are drawn at half alpha.
        if (uiHandler == null || binding == null) {
            return;
        }
        if (enable) {
            binding.includeDefaultEventLayout.allLayout.setEnabled(true);
            binding.includeDefaultEventLayout.allLayout.setAlpha(1f);
            binding.includeDefaultEventLayout.normalLayout.setEnabled(true);
            binding.includeDefaultEventLayout.normalLayout.setAlpha(1f);
            binding.includeDefaultEventLayout.eventLayout.setEnabled(true);
            binding.includeDefaultEventLayout.eventLayout.setAlpha(1f);
            binding.includeDefaultEventLayout.option20Layout.setEnabled(true);
            binding.includeDefaultEventLayout.option20Layout.setAlpha(1f);
            binding.includeDefaultEventLayout.option21Layout.setEnabled(true);
            binding.includeDefaultEventLayout.option21Layout.setAlpha(1f);
        } else {
            binding.includeDefaultEventLayout.allLayout.setEnabled(false);
            binding.includeDefaultEventLayout.allLayout.setAlpha(0.5f);
            binding.includeDefaultEventLayout.normalLayout.setEnabled(false);
            binding.includeDefaultEventLayout.normalLayout.setAlpha(0.5f);
            binding.includeDefaultEventLayout.eventLayout.setEnabled(false);
            binding.includeDefaultEventLayout.eventLayout.setAlpha(0.5f);
            binding.includeDefaultEventLayout.option20Layout.setEnabled(false);
            binding.includeDefaultEventLayout.option20Layout.setAlpha(0.5f);
            binding.includeDefaultEventLayout.option21Layout.setEnabled(false);
            binding.includeDefaultEventLayout.option21Layout.setAlpha(0.5f);
        }
    }

    /**
     * Pairs come from the refresh_cloud_status bus: first is compared with this device's key and
     * second is cast to Boolean. On a match with true, playback restarts, the prompt clears and
     * the controls unlock.
     */
    private void onCloudStatusChanged(Pair status) {
        if (status != null) {
            if (settingsHelper.getDeviceKey().equals(status.first) && (Boolean) status.second) {
                onSeekStart();
                showPromptText(null);
                setControlsLocked(false);
            }
        }
    }

    private void onCalendarClick(View view) {
        showCalendar();
    }

    /**
     * 根据缩放方向，播放两侧箭头的平移渐隐动画。
     */
    private void animateScaleArrows(boolean scaleUp) {
        // The arrow images swap with the direction. Scaling up slides the left arrow to -100 and
        // the right one to +100. Scaling down runs from those offsets back to 0. Both fade out
        // over 1000 ms.
        binding.scaleImgLeftIv.setImageResource(scaleUp ? R.mipmap.playback_timeline_arrow_left : R.mipmap.playback_timeline_arrow_right);
        binding.scaleImgRightIv.setImageResource(scaleUp ? R.mipmap.playback_timeline_arrow_right : R.mipmap.playback_timeline_arrow_left);
        PropertyValuesHolder tranLeft;
        if (scaleUp) {
            tranLeft = PropertyValuesHolder.ofFloat("translationX", 0f, -100f);
        } else {
            tranLeft = PropertyValuesHolder.ofFloat("translationX", -100f, 0);
        }
        PropertyValuesHolder tranRight;
        if (scaleUp) {
            tranRight = PropertyValuesHolder.ofFloat("translationX", 0f, 100f);
        } else {
            tranRight = PropertyValuesHolder.ofFloat("translationX", 100f, 0f);
        }
        PropertyValuesHolder transLeftExp = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        PropertyValuesHolder transRightExp = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        ObjectAnimator mObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.scaleImgLeftIv, tranLeft, transLeftExp);
        ObjectAnimator mObjectAnimator2 = ObjectAnimator.ofPropertyValuesHolder(binding.scaleImgRightIv, tranRight, transRightExp);
        mObjectAnimator.setDuration(1000);
        mObjectAnimator.start();
        mObjectAnimator2.setDuration(1000);
        mObjectAnimator2.start();
    }

    /**
     * 隐私模式关闭后，本地回放恢复播放。
     */
    private void onPrivateModeChanged(DevSettingAction action) {
        // Reacts only when the data is false, the SD source is active and the presenter returns
        // true from isEnabled. Then the tip hides and isTrackEnabled is called with the bar
        // second.
        if (!(Boolean) action.getData() && !isCloudMode) {
            if (currentPlayback.isEnabled()) {
                displayDelegate.hidePrivateModeTip(getCurrentChannel());
                currentPlayback.isTrackEnabled(binding.playbackTimeDtv.getCurrentTimeInSecond());
            }
        }
    }

    private void onClearFilterClick(View view) {
        toggleRecordFilter(-1);
    }

    private void onFilterType0Click(View view) {
        toggleRecordFilter(0);
    }

    private void onFilterType1Click(View view) {
        toggleRecordFilter(1);
    }

    private void onFilterType20Click(View view) {
        toggleRecordFilter(20);
    }

    private void onFilterType21Click(View view) {
        toggleRecordFilter(21);
    }

    /**
     * SD recordings are stopped before the new speed applies. At 2x and above sound is turned off; at
     * 1x it comes back only when sound is on.
     */
    private void onSpeedSelected(int speed) {
        localPlayback.stopAllRecording();
        if (speed >= 2) {
            setAudioEnabled(false);
        } else if (displayDelegate.isSoundOn()) {
            setAudioEnabled(true);
        }
        dismissSpeedPopup();
        showMessage(getContext().getString(R.string.playback_speed, "" + speed), false);
        applyPlaybackSpeed(speed);
    }

    /**
     * For example, code -70 on channel 1 yields "error:-70, chl:1".
     */
    private static String buildErrorMessage(int errorCode, int channel) {
        return "error:" + errorCode + ", chl:" + channel;
    }

    private void seekWithPlay(long timestamp) {
        seekToTime(timestamp, true);
    }

    private String buildStartLog() {
        return "start: cloud = " + isCloudMode + ", mCurrentTFPlayMode = " + tfPlaybackMode;
    }

    private static String buildModeLog(int mode) {
        return "updateTFCardPlaybackMode: " + mode;
    }

    /**
     * 把日历选中的时分秒套用到给定日期上。
     */
    private long alignToSelectedDate(long baseTime) {
        // Returns 0 when no calendar time is set. Otherwise both instants are formatted in GMT,
        // and the date of baseTime is joined with the clock time of selectedSeconds; identical
        // texts return baseTime. Example: selectedSeconds 1000 is 1970-01-01 00:16:40 and baseTime
        // 86400000 is 1970-01-02 00:00:00, so the merged 1970-01-02 00:16:40 parses to 87400000.
        if (selectedSeconds > 0) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String selectedText = format.format(selectedSeconds * 1000L);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String baseText = format.format(baseTime);
            if (selectedText.equals(baseText)) {
                return baseTime;
            }
            try {
                String merged = baseText.split(" ")[0] + " " + selectedText.split(" ")[1];
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date parsed = format.parse(merged);
                if (parsed != null) {
                    return parsed.getTime();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return timestampSeconds;
        }
        return 0L;
    }

    private void toggleRecording(boolean start, boolean stop) {
        // Both starting and stopping need the permission; without it, the request is made and
        // nothing else happens.
        if (!PermissionUtils2.hasPermission(getContext(), true)) {
            requestCameraPermission();
            return;
        }
        if (start) {
            currentPlayback.startRecord();
        } else {
            currentPlayback.stopRecording(stop);
        }
    }

    /**
     * Cancels the pending bar replay (33) and delayed restart (55), then sends event_event_stop
     * through dispatchAndSave with this fragment as target.
     */
    private void notifyEventStop() {
        if (uiHandler != null) {
            uiHandler.removeMessages(33);
            uiHandler.removeMessages(55);
        }
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("event_event_stop", true);
        CallbackRegistry2.dispatchAndSave(this, mBundle);
    }

    private void showTfCardInfo() {
        WifiPlaybackHelper.ensureWifiEnabled(requireContext(), settingsHelper.getDeviceKey());
    }

    /**
     * Clears both sources' filters, in the fields and in the presenters. resetTimeAndFilters also
     * drops lastMoveTimeMillis and redraws the rows; the calendar uses it when the day changes,
     * and onLiveClick uses it too.
     */
    private void resetRecordTypes() {
        localRecType = -1;
        localPlayback.setRecordType(-1);
        cloudRecType = -1;
        cloudPlayback.setRecordType(-1);
    }

    private void resetTimeAndFilters() {
        lastMoveTimeMillis = 0;
        resetRecordTypes();
        refreshFunctionVisibility();
    }

    /**
     * 在云端与 SD 卡回放之间切换。
     */
    private void switchPlaybackSource(boolean cloud) {
        // On an unsupported screen it checks the other radio, which undoes the user's choice; the
        // onCheckedChanged that follows returns early when that source is already current.
        if (!isSupportedOnCurrentScreen()) {
            if (cloud) {
                getRecordTypeGroup().check(R.id.playback_tf_record_rb);
            } else {
                getRecordTypeGroup().check(R.id.playback_cloud_record_rb);
            }
            return;
        }
        VideoPanelPresenter mPlayerView;
        if (cloud) {
            mPlayerView = cloudPlayback;
        } else {
            mPlayerView = localPlayback;
        }
        // When not visible, only currentPlayback changes, and the mode flag, volume, speed and UI
        // resets below are skipped.
        if (!getUserVisibleHint()) {
            currentPlayback = mPlayerView;
        } else {
            isCloudMode = cloud;
            if (calendarDialog != null) {
                calendarDialog.setSchemeRecords(null);
            }
            hideProgressAnimation();
            clearPlayError();
            clearTimeBar();
            applyPlaybackSpeed(1);
            if (binding.cloudAutoRenewalLl.getVisibility() == View.VISIBLE) {
                binding.cloudAutoRenewalLl.setVisibility(View.GONE);
            }
            if (binding.cloudPurchaseBtn.getVisibility() == View.VISIBLE) {
                binding.cloudPurchaseBtn.setVisibility(View.GONE);
            }
            // For cloud: the Wi-Fi mode goes back to -1, the volume level is 1 and onLock
            // re-enables the service icon, which shows unless groupStyle is 1. The outgoing
            // presenter is muted and the private-mode tip hides.
            if (cloud) {
                tfPlaybackMode = -1;
                settingsHelper.setAudioVolume(1);
                onLock();
                if (groupStyle != 1) {
                    binding.cloudServiceIv.setVisibility(View.VISIBLE);
                }
                if (currentPlayback != null) {
                    currentPlayback.enableAudio(false, false, false, false);
                }
                displayDelegate.hidePrivateModeTip(getCurrentChannel());
                refreshFunctionVisibility();
                showTfCardInfo();
            } else {
                settingsHelper.setAudioVolume(2);
                binding.cloudServiceIv.setVisibility(View.GONE);
                clearPlayPrompt();
                refreshFunctionVisibility();
            }
            // Both presenters are muted. setEnabledState(false, true) goes to the outgoing
            // presenter, or on a first switch to the one not chosen. Then
            // setUserVisibleHintSafely(true, true) enables the new one, dispatches play_btn and
            // may restart playback. setEventType takes 2 for SD and 1 for cloud, and the pending
            // seek fields are cleared last.
            localPlayback.enableAudio(false, false);
            cloudPlayback.enableAudio(false, false);
            if (currentPlayback != null) {
                currentPlayback.setEnabledState(false, true);
            } else if (mPlayerView.equals(localPlayback)) {
                cloudPlayback.setEnabledState(false, true);
            } else {
                localPlayback.setEnabledState(false, true);
            }
            currentPlayback = mPlayerView;
            setUserVisibleHintSafely(true, true);
            settingsHelper.setEventType(!cloud ? 2 : 1);
            selectedSeconds = 0;
            seekSecond = 0;
            lastMoveTimeMillis = 0;
            pendingTimeMillis = 0;
        }
    }

    /**
     * 显示回放日历。
     */
    private void showCalendar() {
        // A new dialog is built on each call, and the pending seek fields are zeroed so onPlaylist
        // does not reuse an older position. A range pick stores its start in selectedSeconds for
        // alignToSelectedDate. On the bar's GMT day it seeks only when hasTrack is false and
        // otherwise just clears the prompt; on another day it resets the filters first. A date
        // pick seeks to that date and resets the filters when the day changes.
        calendarDialog = new PlaybackCalendarDialog(getContext());
        calendarDialog.setFixedWidth(false);
        calendarDialog.setTimeRangeEnabled(true);
        calendarDialog.setTimeCallback(new PlaybackCalendarDialog.TimeSelectCallback() {
            @Override
            public void onRangeSelected(long[] range) {
                selectedSeconds = (int) (range[0] / 1000);
                if (DateUtils.isSameDay(binding.playbackTimeDtv.getCurrentTimeInSecond() * 1000L, range[0], "GMT")) {
                    boolean hasTrack = currentPlayback.hasTrack((int) (range[0] / 1000));
                    if (!hasTrack) {
                        seekToTime(range[0], false);
                    } else {
                        showPromptText(null);
                    }
                } else {
                    resetTimeAndFilters();
                    seekToTime(range[0], false);
                }
            }

            @Override
            public void onDateSelected(Calendar calendar) {
                if (!DateUtils.isSameDay(binding.playbackTimeDtv.getCurrentTimeInSecond() * 1000L, calendar.getTimeInMillis(), "GMT")) {
                    resetTimeAndFilters();
                }
                seekToTime(calendar.getTimeInMillis(), false);
            }

            @Override
            public void onDismiss() {
            }
        });
        selectedSeconds = 0;
        seekSecond = 0;
        lastMoveTimeMillis = 0;
        pendingTimeMillis = 0;
        calendarDialog.setStartTime(binding.playbackTimeDtv.getCurrentTimeInSecond());
        boolean emptyRecords;
        if (isCloudMode) {
            emptyRecords = calreRioList == null || calreRioList.isEmpty();
        } else {
            emptyRecords = localRecordList == null || localRecordList.isEmpty();
        }
        // An empty cached list asks the presenter for record dates, and onRecordSchedule pushes
        // them into the open dialog.
        if (emptyRecords && currentPlayback != null) {
            currentPlayback.loadRecordSchedule();
        }
        calendarDialog.setSchemeRecords(isCloudMode ? calreRioList : localRecordList);
        calendarDialog.show();
    }

    /**
     * 显示云服务购买提示。
     */
    private void showCloudPrompt(String message) {
        // Sends the purchase prompt text to the overlay and resets the player controller.
        Bundle bundle = new Bundle();
        bundle.putString("bundle_show_cloud_buy_prompt", message);
        CallbackRegistry2.dispatch(playbackEventListener, bundle);
        playerCallback.reset();
    }

    /**
     * 当天没有录像时显示空页面。
     */
    private void showNoVideoPrompt() {
        // Locks the orientation, shows the no-video text without a play button, resets the
        // controller and empties the bar. The buttons are disabled if they were enabled.
        lockOrientation();
        Bundle showNoVideo = new Bundle();
        showNoVideo.putString("play_prompt", getResString(R.string.playback_no_video));
        showNoVideo.putBoolean("play_btn", false);
        CallbackRegistry2.dispatch(playbackEventListener, showNoVideo);
        playerCallback.reset();
        clearTimeBar();
        if (recordDelegate.isEnabled()) {
            stopSoundAndRecord();
        }
    }

    /**
     * 展示播放速度弹窗，接收用户选择的倍速。
     */
    private void showSpeedPopup(View anchor) {
        // The speed listener is attached once, at creation, and each show passes the current
        // speed.
        if (speedPopup == null) {
            speedPopup = new FastPlayPopup(getContext());
            EventControlFragment own = this;
            speedPopup.setSpeedListener(speed -> {
                own.onSpeedSelected(speed);
            });
        }
        speedPopup.showAt(anchor, 0, 0, playbackSpeed, false);
    }

    /**
     * 显示搜索录像时的横向扫描动画。
     */
    private void showProgressAnimation() {
        // Sweeps from -width to surface height + width over 2000 ms and repeats without end: a
        // width of 100 and a height of 600 move it from -100 to 700. hideProgressAnimation clears
        // it.
        int width = binding.playbackSearchLoadingV.getLayoutParams().width;
        Animation searchAnimation = new TranslateAnimation(-width, getSurfaceView().getHeight() + width, 0f, 0f);
        searchAnimation.setDuration(2000);
        searchAnimation.setRepeatMode(Animation.RESTART);
        searchAnimation.setRepeatCount(Animation.INFINITE);
        searchAnimation.start();
        binding.playbackSearchLoadingV.setVisibility(View.VISIBLE);
        binding.playbackSearchLoadingV.setAnimation(searchAnimation);
    }

    /**
     * Ignored unless visible and resumed. Removing a pending 55 first means repeated triggers give
     * one restart. Cloud waits 200 ms, while SD runs on the next loop pass.
     */
    private void scheduleStartPlayback() {
        if (!isVisibleAndResumed()) {
            return;
        }
        if (currentPlayback.stopPlayer()) {
            hidePlayButton();
        }
        uiHandler.removeMessages(55);
        Message message = uiHandler.obtainMessage();
        message.what = 55;
        uiHandler.sendMessageDelayed(message, cloudPlayback.equals(currentPlayback) ? 200 : 0);
    }

    private void showTfCardSetup() {
        WifiPlaybackHelper playbackHelper = new WifiPlaybackHelper(getContext(), settingsHelper.getDeviceKey(), tfCardListener);
        playbackHelper.start();
    }

    /**
     * 回放异常时显示错误提示。
     */
    private void showPlayError(String errorMsg) {
        // A null message sends only play_error set to null. Otherwise the bundle hides the play
        // button, asks for a reconnect on network error or camera in use, and offers the error
        // button except for loading failure. A network error also stops the player, and the
        // controller is reset. A display rotation of ROTATION_0 or ROTATION_180, with a requested
        // orientation other than SCREEN_ORIENTATION_PORTRAIT (1), leads to
        // setLockedOrientation(1).
        Bundle mBundle = new Bundle();
        mBundle.putString("play_error", errorMsg);
        if (errorMsg != null) {
            mBundle.putBoolean("play_btn", false);
            mBundle.putBoolean("play_need_connect", errorMsg.equals(getResString(R.string.preview_network_error)) || errorMsg.equals(getResString(R.string.previcw_camera_using_by_another)));
            mBundle.putBoolean("play_error_btn", !errorMsg.equals(getResString(R.string.preview_loading_failure)));
            if (errorMsg.equals(getResString(R.string.preview_network_error))) {
                currentPlayback.stopPlayer();
            }
            playerCallback.reset();
        }
        CallbackRegistry2.dispatch(playbackEventListener, mBundle);
        if (!TextUtils.isEmpty(errorMsg) && getActivity() != null) {
            int mRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if ((mRotation == 0 || mRotation == 2) && getActivity().getRequestedOrientation() != 1) {
                displayDelegate.setLockedOrientation(1);
            }
        }
    }

    /**
     * 带图标的错误提示，如 SD 卡加密、未插入等。
     */
    private void showPlayErrorWithIcon(String message, int iconRes) {
        // Same flow as showPlayError plus an icon, but a reconnect is flagged only for the network
        // error and no play_error_btn is set.
        Bundle b = new Bundle();
        b.putString("play_error", message);
        b.putInt("play_prompt_iv", iconRes);
        if (message != null) {
            b.putBoolean("play_btn", false);
            b.putBoolean("play_need_connect", message.equals(getResString(R.string.preview_network_error)));
            if (message.equals(getResString(R.string.preview_network_error))) {
                currentPlayback.stopPlayer();
            }
            playerCallback.reset();
        }
        CallbackRegistry2.dispatch(playbackEventListener, b);
        if (!TextUtils.isEmpty(message) && getActivity() != null) {
            int mRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if ((mRotation == 0 || mRotation == 2) && getActivity().getRequestedOrientation() != 1) {
                displayDelegate.setLockedOrientation(1);
            }
        }
    }

    /**
     * 截屏：先检查权限与剩余空间。
     */
    private void takeScreenshot() {
        // Checks the permission first, then memory: hasEnoughMemory is asked for 52428800, which
        // is 50 × 1024 × 1024, and a false answer shows a failure toast instead of taking the
        // photo.
        if (!PermissionUtils2.hasPermission(getContext(), true)) {
            requestCameraPermission();
            return;
        }
        if (!MemoryChecker.hasEnoughMemory(52428800)) {
            showShortMessage(R.string.preview_screenshot_fail);
            return;
        }
        currentPlayback.takePhoto();
    }

    /**
     * Posts to the main looper, so presenter callbacks on other threads can use it. It does
     * nothing once onDestroyView has nulled uiHandler.
     */
    private void postControlsEnabled(boolean enable) {
        if (uiHandler != null) {
            uiHandler.post(() -> {
                setControlsEnabled(enable);
            });
        }
    }

    private void showPromptWithIcon(String message, int iconRes) {
        showPromptWithButton(message, iconRes, false);
    }

    private void registerTfCardCallback() {
        WifiPlaybackHelper.resumeIfConnected(getContext(), tfCardListener);
        WifiPlaybackHelper.clearForcedConnection();
    }

    /**
     * Prompt version of showPlayError: null clears the prompt text, while a message hides the play
     * button and resets the controller. The same rotation test locks the orientation.
     */
    private void showPromptWithButton(String message, int iconRes, boolean showButton) {
        Bundle mBundle = new Bundle();
        mBundle.putString("play_prompt", message);
        mBundle.putInt("play_prompt_iv", iconRes);
        mBundle.putBoolean("play_prompt_btn", showButton);
        if (message != null) {
            mBundle.putBoolean("play_btn", false);
            playerCallback.reset();
        }
        CallbackRegistry2.dispatch(playbackEventListener, mBundle);
        if (!TextUtils.isEmpty(message) && getActivity() != null) {
            int mRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if ((mRotation == 0 || mRotation == 2) && getActivity().getRequestedOrientation() != 1) {
                lockOrientation();
            }
        }
    }

    private void clearTimeBar() {
        if (binding != null) {
            binding.playbackTimeDtv.clearBlocks();
        }
    }

    /**
     * 把录像片段显示到时间条上。
     */
    private void setTimeBarBlocks(List<RecordItem> records) {
        // records only decide whether anything is drawn; the blocks drawn come from
        // currentPlayback.loadPlaylist().
        if (records != null && !records.isEmpty()) {
            hideProgressAnimation();
            binding.playbackTimeDtv.setBlock(currentPlayback.loadPlaylist());
        }
    }

    /**
     * Flips one bit: toggleBit(0, 20) is 1048576 and toggleBit(3, 0) is 2.
     */
    private int toggleBit(int value, int bitPosition) {
        int mask = 1 << bitPosition;
        return (value & mask) == 0 ? value | mask : value & ~mask;
    }

    /**
     * Disables all function buttons, which onFirstFrame enables again when playback starts. Dash
     * devices also clear the playing flag.
     */
    private void stopSoundAndRecord() {
        recordDelegate.setAllEnabled(false);
        if (settingsHelper.hasCameraDash()) {
            displayDelegate.setPlayingFlag(false);
        }
    }

    @Override
    public void showCloudExpiring(String name, int days, long expireTime) {
        // Fills the renewal bar. The expiry date uses yyyy.MM.dd in the device's default zone,
        // unlike the GMT bar labels.
        binding.cloudNameTv.setText(name);
        binding.cycleTv.setText(String.format(getString(R.string.cloud_video_save_days), "" + days));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
        binding.endTimeTv.setText(String.format(getString(R.string.cloud_will_expire), sdf.format(expireTime)));
        binding.cloudAutoRenewalLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoSdCard() {
        resetPlaybackView();
        showPlayErrorWithIcon(getString(R.string.playback_No_TFcard_found), R.mipmap.playback_card_ic_none);
    }

    @Override
    public void showSdCardError() {
        resetPlaybackView();
        showPlayError(getString(R.string.preview_tf_exception));
    }

    @Override
    public void onPlayError(int errorCode, int channel) {
        // Errors for another channel are ignored. -70, -100 and -140 schedule a restart, with -100
        // first showing an expiry toast. For other codes the text depends on the network: none
        // gives loading failure, otherwise network error, or camera in use for -310 together with
        // a presenter refresh. Then the error shows, the filters are enabled again, and the
        // buttons and SD recordings stop.
        if (currentPlayback != null && currentPlayback.getChannel() == channel) {
            JaLog.infoLazy("DMP_DEVICE_PLAYBACK", () -> buildErrorMessage(errorCode, channel));
            if (errorCode == -70) {
                scheduleStartPlayback();
            } else if (errorCode == -100) {
                showShortMessage(R.string.cloud_recording_expired);
                scheduleStartPlayback();
            } else if (errorCode == -140) {
                scheduleStartPlayback();
            } else {
                String errorMsg;
                if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
                    errorMsg = getResString(R.string.preview_loading_failure);
                } else {
                    errorMsg = getResString(R.string.preview_network_error);
                    if (errorCode == -310) {
                        errorMsg = getResString(R.string.previcw_camera_using_by_another);
                        currentPlayback.refresh();
                    }
                }
                showPlayError(errorMsg);
                hideProgressAnimation();
                postControlsEnabled(true);
                stopSoundAndRecord();
                localPlayback.stopAllRecording();
            }
        }
    }

    /**
     * 功能按钮点击：截屏、声音、录像、全屏、下载、倍速。
     */
    @Override
    public boolean onItemClick(View view, FunctionViewInfo info, int position) {
        // Returns true for screenshot, fullscreen, download, speed and unknown keys, and false for
        // sound (6) and record (8).
        switch (info.getKey()) {
            case 4:
                takeScreenshot();
                return true;
            case 6:
                // At 2x or more, sound only shows a message. Otherwise the inverse of the pressed
                // flag goes to displayDelegate and setAudioEnabled, and the pressed flag itself
                // goes to setEventSoundPref.
                if (playbackSpeed >= 2) {
                    showMessage(getString(R.string.playback_multiple_speed_not_sound), false);
                } else {
                    if (displayDelegate != null) {
                        displayDelegate.setSoundOn(!info.isPressed());
                    }
                    setAudioEnabled(!info.isPressed());
                    cloudPlayback.setEventSoundPref(info.isPressed());
                }
                return false;
            case 8:
                if (playbackSpeed >= 2) {
                    showMessage(getString(R.string.playback_multiple_speed_not_record), false);
                } else {
                    // Starts recording when the button is not pressed. Otherwise the stop flag
                    // goes to stopRecording.
                    toggleRecording(!info.isPressed(), true);
                }
                return false;
            case 10:
                // Fullscreen passes 6 and then -1 to setLockedOrientation.
                displayDelegate.setLockedOrientation(6);
                displayDelegate.setLockedOrientation(-1);
                return true;
            case 16:
                openVideoDownload();
                return true;
            case 38:
                showSpeedPopup(view);
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onSpeedChanged(int newSpeed) {
        // The argument is logged as a TF mode and, unless it is -1, stored in tfPlaybackMode;
        // playbackSpeed is left unchanged.
        super.onSpeedChanged(newSpeed);
        JaLog.traceLazy("DMP_DEVICE_PLAYBACK", () -> buildModeLog(newSpeed));
        if (newSpeed != -1) {
            tfPlaybackMode = newSpeed;
        }
    }

    @Override
    public void onSeekStart() {
        // Starts from the argument timestamp if one is set. Otherwise it uses now plus the default
        // zone's raw offset, so the GMT-based bar shows local clock time; a +8 h zone adds
        // 28800000 ms, and the raw offset leaves out daylight saving. Off the thread named main,
        // the seek is posted to the activity's UI thread.
        long target;
        if (timestampSeconds > 0) {
            target = timestampSeconds * 1000L;
        } else {
            target = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();
        }
        if (Thread.currentThread().getName().equals("main")) {
            seekToTime(target, true);
        } else {
            getActivity().runOnUiThread(() -> {
                seekWithPlay(target);
            });
        }
    }

    /**
     * 定位到指定时间开始回放；restart 为 true 时重新初始化播放器。
     */
    public void seekToTime(long timestamp, boolean restart) {
        // The order matters. The bar moves and anchors first, then the buttons are disabled, the
        // adapter is redrawn and the filters stay disabled until the next list or error. With
        // restart, the layout, controller and record schedule reset, with cloud mode asking
        // cloudPlayback and SD asking currentPlayback. seekPending is cleared and autoPlayEnabled
        // set before stopPlayer and seekTo hand the time to the presenter.
        onProgress(timestamp);
        binding.playbackTimeDtv.saveAnchorTime();
        stopSoundAndRecord();
        hidePlayButton();
        recordDelegate.refreshAdapter(functionAdapter, functionInfos, true);
        // Filters stay disabled until onPlaylist, onPlayError or onNoRecordFound enables them
        // again.
        postControlsEnabled(false);
        if (restart) {
            displayDelegate.setLayoutMode(0);
            playerCallback.setRecordAudio(settingsHelper.isMultiChannel());
            playerCallback.setTapZoomEnabled(false);
            if (isCloudMode) {
                cloudPlayback.loadRecordSchedule();
            } else {
                currentPlayback.loadRecordSchedule();
            }
        }
        EventControlFragment own = this;
        JaLog.traceLazy("DMP_DEVICE_PLAYBACK", () -> {
            return own.buildStartLog();
        });
        seekPending = false;
        autoPlayEnabled = true;
        currentPlayback.stopPlayer();
        currentPlayback.seekTo(timestamp);
    }

    @Override
    public void notifyChannelSwitched() {
        channelSwitched = true;
        // The overlay flag goes out now only when visible; otherwise setUserVisibleHintSafely adds
        // it when the fragment is shown with check set.
        if (isVisibleAndResumed()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("play_channel_switch", true);
            CallbackRegistry2.dispatch(playbackEventListener, bundle);
        }
    }

    @Override
    public void showSdCardEncrypted() {
        resetPlaybackView();
        showPlayErrorWithIcon(getString(R.string.playback_SD_card_encrypted), R.mipmap.playback_card_ic_none);
    }

    @Override
    public void onSearchStart(int timeSeconds) {
        // Acts only when the searched second is the start of the bar's GMT day, so searches for
        // neighbouring days leave the bar and the error alone. Then the loading sweep starts and
        // the bar and error clear.
        long startOfDay = DateUtils.startOfDayGmt(binding.playbackTimeDtv.getCurrentTimeInMillis());
        if (timeSeconds * 1000L != startOfDay) {
            return;
        }
        postLoadingAnimation();
        clearTimeBar();
        clearPlayError();
    }

    @Override
    public void onBuffering() {
        // Restarts from the argument time or from now, as a replay click does.
        onSeekStart();
    }

    @Override
    public void onPlayStateChanged(boolean isCloudDeleted, int unused, int channel) {
        // With the cloud-deleted flag, pending replays stop, and the error, sweep, bar, calendar
        // marks and renewal and purchase views clear.
        if (isCloudDeleted) {
            notifyEventStop();
            clearPlayError();
            hideProgressAnimation();
            clearTimeBar();
            if (calendarDialog != null) {
                calendarDialog.setSchemeRecords(null);
            }
            if (binding.cloudAutoRenewalLl.getVisibility() == View.VISIBLE) {
                binding.cloudAutoRenewalLl.setVisibility(View.GONE);
            }
            if (binding.cloudPurchaseBtn.getVisibility() == View.VISIBLE) {
                binding.cloudPurchaseBtn.setVisibility(View.GONE);
            }
        }
        // Both presenters and the helper follow the new channel in any case. The drag is finished
        // and the pending seek fields cleared, so onPlaylist starts fresh.
        localPlayback.setChannel(channel);
        cloudPlayback.setChannel(channel);
        // Because of &&, hasControlFragment is not called at all when isCloudDeleted is true.
        boolean controlsAvailable = !isCloudDeleted && displayDelegate.hasControlFragment(false, true);
        settingsHelper.setChannel(channel, controlsAvailable);
        binding.playbackTimeDtv.finishMove();
        selectedSeconds = 0;
        seekSecond = 0;
        lastMoveTimeMillis = 0;
        pendingTimeMillis = 0;
    }

    @Override
    public void onCloudServiceNotActivated() {
        lockOrientation();
        showCloudPrompt(getString(R.string.playback_Cloud_not_activated));
        binding.cloudPurchaseBtn.setText(R.string.cloud_activate_now);
        binding.cloudPurchaseBtn.setVisibility(groupStyle > 0 ? View.GONE : View.VISIBLE);
        binding.cloudServiceIv.setEnabled(false);
        binding.cloudServiceIv.setAlpha(0.3f);
    }

    /**
     * 加载录像列表后，更新时间条并决定播放起始位置；
     * 前一天/后一天的列表只更新时间条。
     */
    @Override
    public void onPlaylist(boolean hasList, List<RecordItem> records, int baseTime) {
        // Ignored while hidden. Filters are enabled again and the sweep stops before the baseTime
        // test, so a baseTime of 0 still unlocks the controls.
        if (!getUserVisibleHint()) {
            return;
        }
        hideProgressAnimation();
        postControlsEnabled(true);
        if (baseTime == 0) {
            return;
        }
        // Lists are sorted by GMT day. The bar's day plays, the previous day only redraws and asks
        // for the next day, and the next day only redraws. The current-day path ends by asking for
        // the previous day, so the three days load in a chain.
        long startOfDayGmt = DateUtils.startOfDayGmt(binding.playbackTimeDtv.getCurrentTimeInMillis());
        long previousDay = startOfDayGmt - 86400000L;
        long nextDay = 86400000L + startOfDayGmt;
        long targetDay = DateUtils.startOfDayGmt(baseTime * 1000L);
        if (targetDay == startOfDayGmt) {
            // An empty list for the bar's day shows the no-video screen; in cloud mode this
            // happens only when checkCloudService returns true.
            if (!hasList || records == null || records.isEmpty()) {
                if (isCloudMode) {
                    if (((CloudPlaybackPresenter) cloudPlayback).checkCloudService()) {
                        showNoVideoPrompt();
                    }
                } else {
                    showNoVideoPrompt();
                }
                return;
            }
            displayDelegate.setLockedOrientation(-1);
            autoPlayEnabled = true;
            setTimeBarBlocks(records);
            // Start position priority, each used once: the argument timestamp, then the calendar
            // time via alignToSelectedDate, then nothing while a drag is in progress, then
            // seekSecond, lastMoveTimeMillis and pendingTimeMillis, and finally the default
            // record.
            if (timestampSeconds > 0) {
                currentPlayback.isTrackEnabled(timestampSeconds);
                seekPending = true;
                timestampSeconds = 0;
                return;
            }

            long aligned = alignToSelectedDate(binding.playbackTimeDtv.getCurrentTimeInMillis());
            if (aligned > 0) {
                // The second argument to canApply is true when the aligned time falls on a
                // different GMT day than now.
                boolean isLocal = !DateUtils.isSameDay(System.currentTimeMillis(), aligned, "GMT");
                currentPlayback.canApply((int) (aligned / 1000), isLocal);
                seekPending = true;
                return;
            }
            if (binding.playbackTimeDtv.isMoving()) {
                return;
            }
            if (seekSecond > 0) {
                currentPlayback.isTrackEnabled(seekSecond);
                seekSecond = 0;
                return;
            }
            if (lastMoveTimeMillis > 0) {
                currentPlayback.isTrackEnabled((int) (lastMoveTimeMillis / 1000));
                lastMoveTimeMillis = 0;
                return;
            }
            if (pendingTimeMillis > 0) {
                currentPlayback.isTrackEnabled((int) (pendingTimeMillis / 1000));
                pendingTimeMillis = 0;
                return;
            }

            // For the default start, canSeek is given the first record's start in milliseconds.
            // True picks the last record's getFinalStartTimePoint, and false picks the first
            // record's start time; with three records and true, records.get(2) is used.
            int index = records.size() - 1;
            boolean fromLast = currentPlayback.canSeek(records.get(0).getStartTime() * 1000L);
            RecordItem record = records.get(fromLast ? index : 0);
            int startSecond = record.getFinalStartTimePoint();
            if (!fromLast) {
                startSecond = record.getStartTime();
            }
            onProgress(startSecond * 1000L);
            currentPlayback.isTrackEnabled(startSecond);
            seekPending = true;
            currentPlayback.loadDayRecords(previousDay);
        } else if (targetDay == previousDay) {
            binding.playbackTimeDtv.setBlock(currentPlayback.loadPlaylist());
            currentPlayback.loadDayRecords(nextDay);
        } else if (targetDay == nextDay) {
            binding.playbackTimeDtv.setBlock(currentPlayback.loadPlaylist());
        }
    }

    /**
     * 云存储已迁移时显示迁移提示。
     */
    @Override
    public void showCloudMigrationPrompt() {
        lockOrientation();
        Bundle b = new Bundle();
        b.putString("bundle_show_cloud_migration_prompt", getString(R.string.preview_cloud_storage_migrated_dialog));
        CallbackRegistry2.dispatch(playbackEventListener, b);
        playerCallback.reset();
        binding.cloudPurchaseBtn.setText(R.string.cloud_activate_now);
        binding.cloudPurchaseBtn.setVisibility(groupStyle > 0 ? View.GONE : View.VISIBLE);
        binding.cloudServiceIv.setEnabled(false);
        binding.cloudServiceIv.setAlpha(0.3f);
    }

    @Override
    public void showSdCardNotEncrypted() {
        resetPlaybackView();
        showPlayErrorWithIcon(getString(R.string.devicesetting_sd_card_not_encrypted), R.mipmap.playback_card_ic_none);
    }

    @Override
    public void disableCloudServiceButton() {
        binding.cloudServiceIv.setEnabled(false);
        binding.cloudServiceIv.setAlpha(0.3f);
    }

    @Override
    protected void initViews() {
        // Registers the helper and both presenters as lifecycle components of this fragment.
        addLifecycleComponent(settingsHelper);
        addLifecycleComponent(localPlayback);
        addLifecycleComponent(cloudPlayback);
    }

    /**
     * 切换到指定的回放来源（2 为 SD 卡，其他为云端）。
     */
    @Override
    public void setRecordType(int type, int value) {
        // Type 2 means SD and any other value cloud; value is not used. If the radio differs, it
        // is checked and onCheckedChanged makes the switch. If it already matches and the fragment
        // is visible, playback restarts, then onCheckedChanged runs and returns early when the
        // presenter is already current.
        if (!getUserVisibleHint()) {
            clearTimeBar();
        }
        int checkedId = getRecordTypeGroup().getCheckedRadioButtonId();
        int targetId;
        if (type == 2) {
            targetId = R.id.playback_tf_record_rb;
            if (checkedId != targetId) {
                getRecordTypeGroup().check(targetId);
                return;
            }
        } else {
            targetId = R.id.playback_cloud_record_rb;
            if (checkedId != targetId) {
                getRecordTypeGroup().check(targetId);
                return;
            }
        }
        if (checkedId == targetId && getUserVisibleHint()) {
            onBuffering();
        }
        onCheckedChanged(getRecordTypeGroup(), targetId);
    }

    @Override
    public void onRecordSchedule(List<RecordItem> records, int unused, boolean isCloud) {
        if (isCloud) {
            calreRioList = records;
        } else {
            localRecordList = records;
        }
        if (calendarDialog != null) {
            calendarDialog.setSchemeRecords(isCloudMode ? calreRioList : localRecordList);
        }
    }

    void openCommonH5(View p1) {
        // Opens the common H5 page with the helper's bundle and hides the renewal bar; both
        // purchase buttons use it.
        Bundle bundle = settingsHelper.getPreviewPageBundle();
        Navigation.navigate("com.module.common.h5.CommonH5Activity", bundle);
        if (binding.cloudAutoRenewalLl.getVisibility() == View.VISIBLE) {
            binding.cloudAutoRenewalLl.setVisibility(View.GONE);
        }
    }

    /**
     * 处理横竖屏切换时传递的状态：录制类型、倍速、回放来源、时间、缩放与日期。
     */
    @Override
    public Object handleBundle(Bundle bundle) {
        // Reads the keys that onConfigChanged writes, and a filter of 0 also clears the bar. For
        // event_type, 1 maps to SD, as in onConfigChanged. currentPlayback is set before the radio
        // is checked, so the onCheckedChanged that follows finds the presenter current and returns
        // without the switch resets.
        if (bundle.containsKey("event_date_changed_common_rec_type")) {
            int mEventDateChangedCommonRecType = bundle.getInt("event_date_changed_common_rec_type", -1);
            if (mEventDateChangedCommonRecType != localRecType) {
                localRecType = mEventDateChangedCommonRecType;
                localPlayback.setRecordType(mEventDateChangedCommonRecType);
                if (mEventDateChangedCommonRecType == 0) {
                    clearTimeBar();
                }
                refreshFunctionVisibility();
            }
        }
        if (bundle.containsKey("event_date_changed_cloud_rec_type")) {
            int mEventDateChangedCloudRecType = bundle.getInt("event_date_changed_cloud_rec_type", -1);
            if (mEventDateChangedCloudRecType != cloudRecType) {
                cloudRecType = mEventDateChangedCloudRecType;
                cloudPlayback.setRecordType(mEventDateChangedCloudRecType);
                if (mEventDateChangedCloudRecType == 0) {
                    clearTimeBar();
                }
                refreshFunctionVisibility();
            }
        }
        if (bundle.containsKey("event_changed_tf_fast_magnification")) {
            applyPlaybackSpeed(bundle.getInt("event_changed_tf_fast_magnification"));
        }
        // 更改云/SD回放源
        if (bundle.containsKey("event_type")) {
            int type = bundle.getInt("event_type", 1);
            currentPlayback = type == 1 ? localPlayback : cloudPlayback;
            if (type == 1) {
                if (getRecordTypeGroup().getCheckedRadioButtonId() != R.id.playback_tf_record_rb) {
                    getRecordTypeGroup().check(R.id.playback_tf_record_rb);
                }
            } else {
                if (getRecordTypeGroup().getCheckedRadioButtonId() != R.id.playback_cloud_record_rb) {
                    getRecordTypeGroup().check(R.id.playback_cloud_record_rb);
                }
            }
        }
        if (bundle.containsKey("event_time")) {
            // event_time is in seconds, and negative values are skipped.
            int mEventTime = bundle.getInt("event_time", -1);
            if (mEventTime >= 0) {
                long currentTimeMillis = mEventTime * 1000L;
                onProgress(currentTimeMillis);
                binding.playbackTimeDtv.saveAnchorTime();
                binding.displayTimePickerTv.setText(formatDayString(currentTimeMillis));
            }
        }
        if (bundle.containsKey("event_scale")) {
            float mEventScale = bundle.getFloat("event_scale", -1F);
            if (mEventScale >= 0) {
                binding.playbackTimeDtv.setProgress(mEventScale);
            }
        }
        // The with-play flag restarts playback through onSearchStart and setRange. The plain
        // date-changed flag only redraws the bar from the presenter's current list.
        if (bundle.containsKey("event_date_changed_with_play") && bundle.getBoolean("event_date_changed_with_play")) {
            onSearchStart((int) (DateUtils.startOfDayGmt(binding.playbackTimeDtv.getCurrentTimeInMillis()) / 1000));
            currentPlayback.setRange(true, binding.playbackTimeDtv.getCurrentTimeInMillis());
        }
        if (bundle.containsKey("event_date_changed") && bundle.getBoolean("event_date_changed")) {
            List<RecordItem> playlist = currentPlayback.loadPlaylist();
            setTimeBarBlocks(playlist);
            if (playlist == null || playlist.isEmpty()) {
                hideProgressAnimation();
            }
        }
        return null;
    }

    void onCloudServiceClick(View view) {
        if (!isSupportedOnCurrentScreen()) {
            return;
        }
        Bundle audioBundle = settingsHelper.getDeviceBundle();
        startActivity(new Intent(getContext(), CloudServiceActivity.class).putExtras(audioBundle));
    }

    @Override
    public void onProgress(long timestamp) {
        // Milliseconds are cut to whole seconds for the bar (1999 gives 1), while the day label
        // uses the full value.
        int seconds = (int) (timestamp / 1000);
        binding.playbackTimeDtv.setCurrentTime(seconds);
        binding.displayTimePickerTv.setText(formatDayString(timestamp));
    }

    /**
     * Leaves playback for live view: pending replays stop, errors clear, the Wi-Fi state is
     * checked and the drag ends. Volume goes to 0 and audio off before the live controls show.
     * Filters, pending times and mode reset, and the speed drops to 1x, which reseeks when it was
     * higher.
     */
    void onLiveClick(View v) {
        if (!isSupportedOnCurrentScreen()) {
            return;
        }
        notifyEventStop();
        clearPlayError();
        showTfCardInfo();
        binding.playbackTimeDtv.finishMove();
        Bundle b = new Bundle();
        b.putString("timebar_move_time", null);
        settingsHelper.setAudioVolume(0);
        currentPlayback.enableAudio(false, false, false, false);
        displayDelegate.showLiveLandControls();
        tfPlaybackMode = -1;
        selectedSeconds = 0;
        seekSecond = 0;
        lastMoveTimeMillis = 0;
        pendingTimeMillis = 0;
        resetTimeAndFilters();
        applyPlaybackSpeed(1);
    }

    @Override
    public void hideRecordingTime() {
        // Record buttons 8 and 9 lose the pressed look, which showRecordingTime sets again.
        super.hideRecordingTime();
        recordDelegate.setPressedState(8, false, false);
        recordDelegate.setPressedState(9, false, false);
    }

    @Override
    public void setPlayerController(PlayerController playerCallback) {
        // Kept here for the reset and restart calls and also passed on to the base class.
        this.playerCallback = playerCallback;
        super.setPlayerController(playerCallback);
    }

    @Override
    public void onPlaybackEnd(boolean over) {
        if (over) {
            // When playback is over it stops and releases the player, shows the play button and
            // drops back to 1x. Otherwise it schedules a restart.
            stopSoundAndRecord();
            showPlayButton();
            showShortMessage(R.string.preview_video_play_over);
            if (!currentPlayback.checkNotRecording(null)) {
                currentPlayback.stopRecording(false);
            }
            Bundle b = new Bundle();
            b.putBoolean("play_btn", true);
            CallbackRegistry2.dispatch(playbackEventListener, b);
            applyPlaybackSpeed(1);
        } else {
            scheduleStartPlayback();
        }
    }

    @Override
    public void showRecordingTime(int progressMs) {
        super.showRecordingTime(progressMs);
        recordDelegate.setPressedState(8, true, false);
        recordDelegate.setPressedState(9, true, false);
    }

    @Override
    public void setControlsLocked(boolean mute) {
        // Passes the lock flag to displayDelegate; onCloudStatusChanged calls it with false.
        displayDelegate.setControlsLocked(mute);
    }

    @Override
    public void onLock() {
        // Clears the prompt and restores the service icon that the cloud prompts grey out at alpha
        // 0.3.
        showPromptText(null);
        binding.cloudServiceIv.setEnabled(true);
        binding.cloudServiceIv.setAlpha(1.0f);
    }

    @Override
    protected void initData() {
        // setupViews must run first, because it creates functionAdapter, which addAdapter uses
        // below.
        setupViews();
        // Bar labels use GMT so that they agree with the GMT day arithmetic in onPlaylist and
        // onSearchStart.
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Both start empty, so the first calendar opening requests record dates.
        localRecordList = new ArrayList<>();
        calreRioList = new ArrayList<>();
        // Filter choices come back from displayDelegate, which onConfigChanged fills through
        // setRecordTypes.
        localRecType = displayDelegate.getLocalRecordType();
        cloudRecType = displayDelegate.getCloudRecordType();
        // Colour keys 1, 2, 1048576 and 2097152 equal 1 << 0, 1 << 1, 1 << 20 and 1 << 21, the bit
        // positions the filters use.
        setTimeBarColor(1, Color.parseColor("#B0EBBD"));
        setTimeBarColor(2, Color.parseColor("#EBAA7B"));
        setTimeBarColor(1048576, Color.parseColor("#9580A0EE"));
        setTimeBarColor(2097152, Color.parseColor("#9572D1DB"));
        settingsHelper.stopAudio();
        // A started player or groupStyle 1 pushes the current channel to the presenters now.
        if (isPlayerStarted() || groupStyle == 1) {
            onPlayStateChanged(false, 0, getCurrentChannel());
        }
        // groupStyle 1 does not register, and onDestroyView skips unregistering under the same
        // test.
        if (groupStyle != 1) {
            CallbackRegistry2.register(this);
            CallbackRegistry2.register(playbackEventListener);
        }
        // check false enables the presenter and clears the pending times, with no overlay bundle
        // and no automatic start.
        setUserVisibleHintSafely(true, false);
        recordDelegate.addAdapter(functionAdapter);
        binding.displayTimePickerTv.setText(formatDayString(System.currentTimeMillis()));
        // Dash devices use horizontal style 2 with the All and option 20 rows; others use style 0
        // with only the normal and event rows.
        if (settingsHelper.hasCameraDash()) {
            binding.includeDefaultEventLayout.optionsView.setHorizontalStyle(2);
            binding.includeDefaultEventLayout.eventTv.setText(R.string.message_event);
            binding.includeDefaultEventLayout.normalTv.setText(R.string.tfCard_normal);
            binding.includeDefaultEventLayout.allLayout.setVisibility(View.VISIBLE);
            binding.includeDefaultEventLayout.option21Layout.setVisibility(View.GONE);
            binding.includeDefaultEventLayout.option20Layout.setVisibility(View.VISIBLE);
        } else {
            binding.includeDefaultEventLayout.optionsView.setHorizontalStyle(0);
            binding.includeDefaultEventLayout.eventTv.setText(R.string.devicesetting_Event_recording);
            binding.includeDefaultEventLayout.normalTv.setText(R.string.devicesetting_Plug_in);
            binding.includeDefaultEventLayout.allLayout.setVisibility(View.GONE);
            binding.includeDefaultEventLayout.option21Layout.setVisibility(View.GONE);
            binding.includeDefaultEventLayout.option20Layout.setVisibility(View.GONE);
        }
        EventControlFragment own = this;
        // Observed with the fragment's lifecycle, not the view's as with the private-mode bus.
        LiveDataBus.get().with("refresh_cloud_status", Pair.class).observe(this, p -> {
            own.onCloudStatusChanged(p);
        });
    }

    @Override
    public void clearPlayError() {
        showPlayError(null);
        showPromptText(null);
    }

    @Override
    protected FragmentEventCtrlLayoutBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean isAttachToParent) {
        return FragmentEventCtrlLayoutBinding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    public void onStopped(int time) {
        displayDelegate.showPrivateModeTip(getCurrentChannel());
        hideProgressAnimation();
        stopSoundAndRecord();
        recordDelegate.enableFunction(recordDelegate.getFunctionInfo(32));
        localPlayback.stopAllRecording();
    }

    @Override
    public boolean isSupportedOnCurrentScreen() {
        // Although used as a check, this also stops all recordings when checkNotRecording(null) is
        // false, and it hides the renewal bar on every call.
        if (currentPlayback != null && !currentPlayback.checkNotRecording(null)) {
            currentPlayback.stopAllRecording();
        }
        if (binding.cloudAutoRenewalLl.getVisibility() == View.VISIBLE) {
            binding.cloudAutoRenewalLl.setVisibility(View.GONE);
        }
        return super.isSupportedOnCurrentScreen();
    }

    @Override
    public void clearPlayPrompt() {
        showPromptText(null);
    }

    @Override
    public String getKey() {
        return "event";
    }

    @Override
    public void onConfigChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isVisibleAndResumed()) {
                if (currentPlayback != null) {
                    displayDelegate.setRecordTypes(localRecType, cloudRecType);
                    Bundle bundle = new Bundle();
                    bundle.putInt("event_type", currentPlayback.equals(localPlayback) ? 1 : 2);
                    bundle.putInt("event_time", binding.playbackTimeDtv.getCurrentTimeInSecond());
                    bundle.putFloat("event_scale", binding.playbackTimeDtv.getProgress());
                    if (autoPlayEnabled && !seekPending) {
                        bundle.putBoolean("event_date_changed_with_play", true);
                    } else {
                        bundle.putBoolean("event_date_changed", autoPlayEnabled);
                    }
                    bundle.putInt("event_date_changed_common_rec_type", localRecType);
                    bundle.putInt("event_date_changed_cloud_rec_type", cloudRecType);
                    bundle.putInt("event_changed_tf_fast_magnification", playbackSpeed);
                    CallbackRegistry2.dispatchAndSave(this, bundle);
                    currentPlayback.toggleRender();
                }
                uiHandler.sendEmptyMessage(44);
            }
            autoPlayEnabled = false;
        }
        // Every orientation, not only landscape, is passed to the presenter while visible and
        // resumed.
        if (isVisibleAndResumed() && currentPlayback != null) {
            currentPlayback.setOrientation(newConfig.orientation);
        }
    }

    @Override
    public void onNoRecordFound() {
        showPromptText(getResString(R.string.playback_no_video));
        stopSoundAndRecord();
        postControlsEnabled(true);
        if (!currentPlayback.checkNotRecording(null)) {
            currentPlayback.stopRecording(false);
        }
    }

    @Override
    public void setTimeBarPosition(int seconds) {
        binding.playbackTimeDtv.setCurrentTime(seconds);
    }

    @Override
    public void setUserVisibleHintSafely(boolean isVisibleToUser, boolean check) {
        super.setUserVisibleHintSafely(isVisibleToUser, check);
        if (currentPlayback != null) {
            currentPlayback.setEnabledState(isVisibleToUser, check);
        }
        if (!isVisibleToUser) {
            if (check) {
                Bundle showBg = new Bundle();
                showBg.putString("play_prompt", null);
                showBg.putString("play_error", null);
                showBg.putBoolean("play_btn", false);
                showBg.putBoolean("play_channel_switch", false);
                CallbackRegistry2.dispatch(playbackEventListener, showBg);
                hidePlayButton();
            }
        } else {
            if (check) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("play_btn", true);
                if (channelSwitched) {
                    bundle.putBoolean("play_channel_switch", true);
                }
                CallbackRegistry2.dispatch(playbackEventListener, bundle);
                if (isPlayerStarted() || groupStyle == 1) {
                    onSeekStart();
                }
            }
            selectedSeconds = 0;
            seekSecond = 0;
            lastMoveTimeMillis = 0;
            pendingTimeMillis = 0;
        }
    }

    /**
     * colorType is a filter bit value, as in initData.
     */
    public void setTimeBarColor(int colorType, int color) {
        binding.playbackTimeDtv.setTypeColor(colorType, color);
    }

    @Override
    public void postLoadingAnimation() {
        ThreadUtils2.post(EventControlFragment.this::showProgressAnimation);
    }

    /**
     * 云存储已过期时显示续费提示。
     */
    @Override
    public void onCloudServiceExpired() {
        lockOrientation();
        showCloudPrompt(getString(R.string.cloud_recording_expired));
        binding.cloudPurchaseBtn.setText(R.string.cloud_renew_now);
        binding.cloudPurchaseBtn.setVisibility(View.VISIBLE);
        binding.cloudServiceIv.setEnabled(false);
        binding.cloudServiceIv.setAlpha(0.3f);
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
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean isCloud = checkedId == R.id.playback_cloud_record_rb;
        VideoPanelPresenter mPlayback = isCloud ? cloudPlayback : localPlayback;
        if (mPlayback.equals(currentPlayback)) {
            return;
        }
        if (isCloud && modules.ModuleManager.getInstance().getUserLoginModule().isVisitorMode()) {
            showGuestLoginDialog();
            getRecordTypeGroup().check(R.id.playback_tf_record_rb);
            return;
        }
        if (!isCloud && settingsHelper.canUseWifiPlayback() && tfPlaybackMode == -1) {
            if (!WifiPlaybackHelper.isConnectedToDevice(getContext(), settingsHelper.getDeviceKey())) {
                getRecordTypeGroup().check(R.id.playback_cloud_record_rb);
                showTfRecordDialog();
                return;
            }
            tfPlaybackMode = 1;
        }
        switchPlaybackSource(isCloud);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissSpeedPopup();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        if (groupStyle != 1) {
            CallbackRegistry2.unregister(this);
            CallbackRegistry2.unregister(playbackEventListener);
        }
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
        // The cloud player is stopped before super.onDestroyView detaches the presenters, which
        // releases it.
        if (getUserVisibleHint() && currentPlayback != null) {
            if (currentPlayback.equals(cloudPlayback)) {
                currentPlayback.stopPlayer();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && currentPlayback != null) {
            if (currentPlayback.isPlaying()) {
                currentPlayback.stopAllRecording();
                if (currentPlayback.equals(localPlayback)) {
                    stopSoundAndRecord();
                    currentPlayback.enableAudio(false, true);
                }
                showPlayButton();
            }
            currentPlayback.onPause();
            settingsHelper.setAudioVolume(0);
        }
    }

    @Override
    public void onResume() {
        // For the visible fragment: restores volume level 1 for cloud or 2 for SD, resumes the
        // presenter and checks the Wi-Fi link again.
        super.onResume();
        if (getUserVisibleHint() && currentPlayback != null) {
            settingsHelper.setAudioVolume(isCloudMode ? 1 : 2);
            currentPlayback.onResume();
            registerTfCardCallback();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean canHandleBack(boolean source) {
        if (isVisibleAndResumed()) {
            // Back without a source returns to live view, unless the fragment was opened from
            // source 3, 4 or 10. It first stops recordings when checkNotRecording(null) is false.
            boolean jump = (!source && fromSource != 3 && fromSource != 4 && fromSource != 10);
            if (currentPlayback != null && !currentPlayback.checkNotRecording(null)) {
                currentPlayback.stopAllRecording();
            }
            if (jump) {
                onLiveClick(binding.displayLiveTv);
                return false;
            }
        }
        return super.canHandleBack(source);
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        // Recordings stop when the fragment becomes visible; the Wi-Fi check runs either way.
        if (isVisibleToUser) {
            currentPlayback.stopAllRecording();
        }
        showTfCardInfo();
    }

    /**
     * null clears the prompt; a text shows it without an icon.
     */
    public void showPromptText(String promptText) {
        showPromptWithIcon(promptText, 0);
    }

    @Override
    public void setArguments(Bundle args) {
        // Missing keys give groupStyle -1, fromSource 0, timestampSeconds 0 and tfPlaybackMode -1.
        // Presenters are bound to the arguments only while currentPlayback is null.
        super.setArguments(args);
        if (args != null) {
            groupStyle = args.getInt("display_temp_group_style", -1);
            fromSource = args.getInt("from", 0);
            timestampSeconds = args.getInt("timestamp", 0);
            tfPlaybackMode = args.getInt("tf_card_playback_mode", -1);
            if (currentPlayback == null) {
                settingsHelper.bindDevice(args);
                localPlayback.readArguments(args);
                cloudPlayback.readArguments(args);
            }
        }
    }

    @Override
    public void onFirstFrame(int newState, int errorCode) {
        // Status updates that arrive while not resumed only show the play button again over a
        // playing player.
        if (!isResumed()) {
            if (currentPlayback.isPlaying()) {
                showPlayButton();
            }
            return;
        }
        // The buttons are enabled again once per play start: the error and prompt clear, dash
        // devices set the playing flag, and the play button hides. Audio follows button 6's
        // pressed state on every call.
        if (!recordDelegate.isEnabled()) {
            showPlayError(null);
            showPromptText(null);
            recordDelegate.setAllEnabled(true);
            if (settingsHelper.hasCameraDash()) {
                displayDelegate.setPlayingFlag(true);
            }
            hidePlayButton();
        }
        FunctionViewInfo info = recordDelegate.getFunctionInfo(6);
        currentPlayback.enableAudio(info.isPressed(), false);
        // The overlay gets play_btn and play_state only while visible and resumed.
        if (isVisibleAndResumed()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("play_btn", true);
            bundle.putBoolean("play_state", true);
            CallbackRegistry2.dispatch(playbackEventListener, bundle);
        }
    }

    @Override
    public boolean isFullscreenSupported() {
        return true;
    }

    @Override
    public boolean onItemTouch(View v, FunctionViewInfo item, int position, MotionEvent event) {
        return false;
    }
}
