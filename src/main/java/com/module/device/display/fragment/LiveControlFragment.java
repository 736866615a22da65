package com.module.device.display.fragment;

import app.callback.CallbackRegistry2;
import app.player.ui.PlayerSurfaceView;
import app.player.ui.ProgressPresenter;
import app.player.ui.ProgressView;
import app.player.ui.SubtitleListener;
import app.player.ui.SubtitlePresenter;
import app.player.ui.SurfacePresenter;
import app.core.GuestModeHelper;
import app.core.NightVisionModes;
import app.dialog.DefinitionPopup;
import app.dialog.PresetSettingDialog;
import app.dialog.TfCardPlaybackModeDialog;
import app.device.presenter.DevicePreviewPresenter;
import app.device.presenter.PreviewPresenter;
import app.device.presenter.PtzPresetPresenter;
import app.image3.MemoryChecker;
import app.util.DensityUtils;
import bus.LiveDataBus;
import app.playback.DeviceTracker;
import app.playback.WifiPlaybackHelper;
import app.util.FileUtil;
import app.util.NetworkUtils2;
import app.util.PrefsUtils;
import com.module.common.utils.PermissionUtils2;
import com.module.common.log.JaLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.base.pojo.Size;
import com.module.common.business.DeviceWrapper;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.pojo.DevSettingAction;
import com.module.device.display.adapter.DisplayFunctionRecyclerAdapter;
import com.module.device.display.adapter.PresetAdapter;
import com.module.device.display.adapter.diff.DisplayFunctionDiffCallback;
import com.module.device.display.dialog.SplitPopupWindow;
import com.module.device.display.pojo.FunctionViewInfo;
import com.module.device.display.pojo.PresetItemInfo;
import com.module.device.display.widget.PTZSensor;
import com.module.device.display.widget.RuleView;
import com.module.display.R;
import com.module.display.databinding.FragmentLiveCtrlLayoutBinding;

import function.panel.ViewController;

import preset.PresetItem;
import model.TimestampHolder;

import provider.ViewProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Function keys are the integers passed to recordDelegate.getFunctionInfo, and their meaning comes
 * from the branches of onItemClick. mCallState uses -1 for no call, 0 while dialing, 1 for a
 * connected half-duplex call and 2 for a connected full-duplex call, as onCallResult, handleBundle
 * and toggleCall set and read it.
 */
public class LiveControlFragment extends DisplayFragment<FragmentLiveCtrlLayoutBinding>
        implements ProgressView, SubtitleListener, PlayerSurfaceView,
        CallbackRegistry2.KeyedCallback, PTZSensor.OnDirectionListener,
        DisplayFunctionRecyclerAdapter.OnFunctionItemListener {

    private static final String TAG = "LiveControlFragment";

    // Progress player presenter
    private final ProgressPresenter mPlayerPresenter = new PreviewPresenter();
    // Subtitle presenter
    private final SubtitlePresenter mSubtitlePresenter = new DevicePreviewPresenter();
    // PTZ surface presenter
    private SurfacePresenter mSurfacePresenter;

    // First row function items
    protected final List<FunctionViewInfo> mTopInfos = new ArrayList<>();
    // Second row function items
    private final List<FunctionViewInfo> mBottomInfos = new ArrayList<>();
    // Main function items
    private final List<FunctionViewInfo> mMainInfos = new ArrayList<>();

    // Top function adapter
    private DisplayFunctionRecyclerAdapter mTopAdapter;
    // Bottom function adapter
    private DisplayFunctionRecyclerAdapter mBottomAdapter;
    // Main function adapter
    private DisplayFunctionRecyclerAdapter mMainAdapter;

    // PTZ control panel view
    private ViewController mPtzPanel;
    // Preset panel view
    private ViewController mPresetPanel;

    // Normal preset view
    private ViewController mNormalTypeView;
    // Fast preset view
    private ViewController mFastTypeView;
    // Digital zoom view
    private ViewController mRuleView;

    // Whether the preview has started
    private boolean mSessionStarted = false;
    // Current call state
    private int mCallState = -1;
    // Current voice type
    private int mVoiceType = 0;
    /**
     * Gates empty-slot clicks: false from onPresetImageCaptured until the name dialog is shown.
     */
    private volatile boolean mPresetNameDialogEnabled = true;
    // Current selected preset
    private int mCurrentSelectedPreset = -1;

    /**
     * True from startAlarmCountdown until the countdown's onFinish, cancelAlarmCountdown or an
     * incoming alarm_action false clears it. Starting a call, switching channel, leaving the
     * screen and clicking key 23 again all check it to stop the siren first.
     */
    private boolean mAlarmActive = false;
    /**
     * Holds the last started 15-second timer so cancelAlarmCountdown and the alarm_action mirror
     * can stop it early; it is not cleared after it finishes.
     */
    private CountDownTimer mAlarmTimer;
    /**
     * Icon and counter views of the key 23 grid cell, found once on the first countdown by mapping
     * the entry's index in mMainInfos to a child of functionRv; updateAlarmIcon does nothing while
     * either is null.
     */
    private ImageView mAlarmIv;
    private TextView mAlarmCountTv;

    /**
     * Holds the flag last given to setBuyCloudTipVisible and is passed back as the second argument
     * on every later setCloudTipVisible call, so hiding the tip keeps that flag.
     */
    private boolean mSoundEnabled;

    /**
     * Read from the argument display_temp_group_style, -1 when absent. Values of 0 or less, 1 and
     * 2 give three different main-grid layouts in buildFunctionLists; 2 also gives the close
     * button on the PTZ and preset panels and the battery entry, and 1 skips registry
     * registration.
     */
    private int mScreenMode;
    /**
     * Last split state picked in the split popup and passed to setSplitMode; onTrackInfo resets it
     * to 0 for request code 2 and setUserVisibleHintSafely reapplies it when the fragment is
     * attached again.
     */
    private int mSelectedSplit;

    /**
     * Created on the first captured preset image and reused, so its confirm callback
     * (onPresetNameConfirmed) is bound once; the image path and slot are refreshed on each show.
     */
    private PresetSettingDialog mPresetNameDialog;
    /**
     * Resolution popup, created on first use by showQualityPopup, dismissed in landscape and
     * released in onDestroyView.
     */
    private DefinitionPopup mSubtitlePopup;

    /**
     * Backs the preset grid; showPresets refills it with six slots, slot index equals the preset
     * index, and deletion and naming dialogs address slots by that index.
     */
    PresetAdapter mPresetAdapter;
    /**
     * Delete mode of the preset grid; both toggle methods flip it and pass it to
     * PresetAdapter.setDeleteMode, and showPresetPanel and the normal radio button flip it back
     * off when it is on.
     */
    private boolean mPresetEditable;

    /**
     * Split layout popup, created on first use with four items and kept for the fragment's life.
     */
    private SplitPopupWindow mSplitPopup;

    // Guide controller
    private Controller guideController;

    /**
     * Width times height of the last frame size seen by onStateChanged; 0 means no size seen yet,
     * so the first size never counts as a change.
     */
    private int lastScreenValue;

    /**
     * Set only through setPlayerController; the error, disconnect, split, zoom and scale paths
     * call it, so they expect that setter to have run first.
     */
    private PlayerController mPlayerController;
    /**
     * True between bindDigitalZoom and unbindDigitalZoom; every ruler update, the zoom panel and
     * quick-zoom saving check it, so they do nothing for devices without digital zoom.
     */
    private boolean rulerViewVisible;

    /**
     * Uptime of the last ACTION_DOWN on the half-duplex talk button, compared on release to tell a
     * hold from a tap.
     */
    private long lastScaleTime;
    /**
     * Start of the current one-second window for message 118; 0 means no window is open, and it is
     * reset to 0 each time a value is applied.
     */
    private long lastZoomTime = 0L;

    /**
     * Registered under "float" and used as the dispatch target for loading, talking, tips, error,
     * prompt and ruler bundles. Its handleBundle ignores everything unless the fragment is visible
     * and resumed, and always returns null.
     */
    private final CallbackRegistry2.KeyedCallback mStateCallback = new CallbackRegistry2.KeyedCallback() {
        @Override
        public Object handleBundle(Bundle bundle) {
            if (!LiveControlFragment.this.isVisibleAndResumed()) {
                return null;
            }
            // A tap on the connect prompt; if the host player already runs, the channel is
            // re-announced and playback resumed before the error overlay is cleared.
            if (bundle.containsKey("play_prompt_conn") && bundle.getBoolean("play_prompt_conn")) {
                if (LiveControlFragment.this.isPlayerStarted()) {
                    // Passing false for isAdjustingChannel skips the tracker event while still
                    // pushing the current channel into all presenters and, the first time, binding
                    // the player.
                    LiveControlFragment.this.onPlayStateChanged(false, 0, LiveControlFragment.this.getCurrentChannel());
                    mPlayerPresenter.showCurrentChannel();
                    mPlayerController.selectScreen(LiveControlFragment.this.getCurrentChannel());
                    mSubtitlePresenter.resumePlayback();
                }
                LiveControlFragment.this.dispatchPlayError(null);
            }
            if (bundle.containsKey("play_action") && bundle.getBoolean("play_action")) {
                mSubtitlePresenter.startPlayback();
            }
            // Stopping before starting makes the replay restart the stream even if it is already
            // playing; the error overlay is then cleared.
            if (bundle.containsKey("bundle_replay_action") && bundle.getBoolean("bundle_replay_action")) {
                // Replay stops the playback before starting it again.
                mSubtitlePresenter.stopPlayback();
                mSubtitlePresenter.startPlayback();
                LiveControlFragment.this.dispatchPlayError(null);
            }
            // Disabling the functions while any call state other than -1 is set also hangs up, so
            // a call never outlives the disabled controls.
            if (bundle.containsKey("enable_action")) {
                boolean enable = bundle.getBoolean("enable_action");
                LiveControlFragment.this.setFunctionsEnabled(enable);
                if (!enable && mCallState != -1) {
                    mSubtitlePresenter.hangUp();
                }
            }
            // This key only triggers the update; the enabled value is read from enable_action in
            // the same bundle and is false when that key is absent.
            if (bundle.containsKey("preview_video_played_onwatched_affect_informa_security")) {
                boolean enable = bundle.getBoolean("enable_action");
                LiveControlFragment.this.setFunctionsEnabled(enable);
            }
            return null;
        }

        @Override
        public String getKey() {
            // Registry key for this callback, distinct from the fragment's own key "Live".
            return "float";
        }
    };

    /**
     * Posted 500 ms after the half-duplex talk button goes down and removed on an earlier release,
     * so only a hold starts sending audio.
     */
    private final Runnable startTalkRunnable;
    /**
     * Posted 120 s after onLightTimerChanged(true) and removed on every later call of that method,
     * so only the latest light timer fires.
     */
    private final Runnable talkTimeoutRunnable;
    /**
     * Same object as mMainHandler while a view exists; onDestroyView sets it to null and initData
     * restores it, so code reached after the view is gone cannot post to it.
     */
    private Handler uiHandler;
    /**
     * Main-looper handler for message 35 (stop PTZ motion) and message 118 (throttled digital
     * zoom); it is the handler the constructor creates.
     */
    private final Handler mMainHandler;

    public LiveControlFragment() {
        startTalkRunnable = this::handleStartTalking;
        talkTimeoutRunnable = this::handleTalkingTimeout;
        // Built on the main looper so presenter stops and zoom dispatches run on the UI thread no
        // matter where the message was sent from.
        uiHandler = mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                int what = message.what;
                if (what == 35) {
                    mSurfacePresenter.stop();
                } else if (what == 118) {
                    // 数字变焦值最多每秒下发一次
                    if (lastZoomTime == 0L) {
                        // The first 118 after an idle period opens a window at the current time,
                        // so elapsed starts at 0 and that value is deferred too.
                        lastZoomTime = System.currentTimeMillis();
                    }
                    long elapsed = System.currentTimeMillis() - lastZoomTime;
                    // Example: a value arrives at t=0 and is requeued for 1000 ms; another arrives
                    // at t=400, removeMessages drops the first and the new one is queued for 600
                    // ms; at t=1000 elapsed is 1000, so only the latest value is applied and the
                    // window closes.
                    if (elapsed >= 1000L) {
                        lastZoomTime = 0L;
                        // The object is the Float boxed in the ruler's onValueChanged; applying it
                        // and dispatching it happen together so the player and other registered
                        // views see the same value.
                        float zoom = (Float) message.obj;
                        mPlayerPresenter.applyZoomValue(zoom);
                        Bundle bundle = new Bundle();
                        bundle.putFloat("digital_zoom", zoom);
                        CallbackRegistry2.dispatch(LiveControlFragment.this, bundle);
                    } else {
                        // Removing before reposting keeps at most one pending 118, carrying the
                        // newest value.
                        uiHandler.removeMessages(118);
                        Message delayed = uiHandler.obtainMessage(118, message.obj);
                        uiHandler.sendMessageDelayed(delayed, 1000L - elapsed);
                    }
                }
            }
        };
    }

    /**
     * Always inflates with the fragment's own inflater and attachToRoot false; the passed inflater
     * and flag are not used.
     */
    @Override
    protected FragmentLiveCtrlLayoutBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean b) {
        return FragmentLiveCtrlLayoutBinding.inflate(getLayoutInflater(), container, false);
    }

    /**
     * Observer for SmartDetect.Enabled: for the current device only, sets key 18's pressed state
     * from the Boolean payload and passes the same value to refreshPtzTrack; a non-Boolean payload
     * fails the cast.
     */
    private void applyQuality1Level(DevSettingAction tag) { //智能侦测状态更新
        if (TextUtils.equals(tag.getUid(), mPlayerPresenter.getDeviceKey())) {
            FunctionViewInfo status = recordDelegate.getFunctionInfo(18);
            if (status != null) {
                status.setPressed((boolean) tag.getData());
                recordDelegate.notifyInfosChanged(status);
                mPlayerPresenter.refreshPtzTrack((boolean) tag.getData());
            }
        }
    }

    /**
     * Sends the formatted ruler value to mStateCallback when the user stops dragging; null is
     * allowed and is put into the bundle as is.
     */
    private void sendRuleViewCompleteValue(@Nullable String text){
        //发送ruleview完成值
        Bundle bundle = new Bundle();
        bundle.putString("ruleview_complete_value", text);
        CallbackRegistry2.dispatch(mStateCallback, bundle);
    }

    /**
     * Observer for LightCtl.NightMode: looks up the night vision mode by the String payload and
     * copies its icon and text onto key 22, only for the current device and only while that entry
     * exists.
     */
    private void applyDashCamGpsSwitch(DevSettingAction tag) { //夜视模式更新
        if (TextUtils.equals(tag.getUid(), mPlayerPresenter.getDeviceKey())) {
            FunctionViewInfo info = recordDelegate.getFunctionInfo(22);
            if (info != null) {
                NightVisionModes.NightVisionMode mode = NightVisionModes
                        .findByName((String) tag.getData());
                recordDelegate.setImageRes(info.getKey(), false, mode.getIconRes());
                recordDelegate.setContentText(info.getKey(), false, mode.getText());
            }
        }
    }

    /**
     * Rebuilds the bottom row: key 12 first, keys 13 and 14 (the PTZ pad and preset panel toggles)
     * only when the flag is true, key 15 last. onPtzSupported passes true and onPtzUnsupported
     * false; the adapter is then re-registered with recordDelegate.
     */
    private void rebuildFunctionList(boolean batteryMode) {
        mBottomInfos.clear();
        mBottomInfos.add(recordDelegate.getFunctionInfo(12));
        if (batteryMode) {
            mBottomInfos.add(recordDelegate.getFunctionInfo(13));
            mBottomInfos.add(recordDelegate.getFunctionInfo(14));
        }
        mBottomInfos.add(recordDelegate.getFunctionInfo(15));
        recordDelegate.addAdapter(mBottomAdapter);
    }

    /**
     * Observer for PTZ.Cruise: key 20 is pressed for any payload whose string form is not "None",
     * including a null payload, which String.valueOf turns into "null".
     */
    private void applyCruiseMode(DevSettingAction tag) {//云台巡航更新
        if (TextUtils.equals(tag.getUid(), mPlayerPresenter.getDeviceKey())) {
            FunctionViewInfo status = recordDelegate.getFunctionInfo(20);
            if (status != null) {
                status.setPressed(!"None".equals(String.valueOf(tag.getData())));
                recordDelegate.notifyInfosChanged(status);
            }
        }
    }

    /**
     * Bus event: restarts or clears the light timer, then shows key 25 pressed regardless of the
     * timer flag.
     */
    private void onLightControlTimeUpdated(Boolean batteryMode) {
        onLightTimerChanged(batteryMode);
        showLightControl(true);
    }

    /**
     * Only 0 selects the HD icon; every other value, such as 1, selects SD. Keys 2 and 3 both get
     * the icon so the quality button looks the same wherever it is shown.
     */
    private void updateQualityIcon(int value) { //清晰度设置
        int qualityDrawable = R.mipmap.live_quality_ic_sd;
        if (0 == value) {
            qualityDrawable = R.mipmap.live_quality_ic_hd;
        }
        recordDelegate.setImageRes(2, false, qualityDrawable);
        recordDelegate.setImageRes(3, false, qualityDrawable);
    }

    private void applyPrivacyMode(DevSettingAction tag) { //是否打开私有模式
        // The presenter's own result carries no uid; a uid names the device the change was for.
        if (tag.getUid() != null && !TextUtils.equals(tag.getUid(), mPlayerPresenter.getDeviceKey())) {
            return;
        }
        // Turning privacy off resumes playback only when the presenter is enabled, hiding the
        // private-mode tip for the current channel first so it does not cover the restarted video.
        if ((boolean) tag.getData()) {
            showPrivacyMode(true);
        } else {
            showPrivacyMode(false);
            if (mSubtitlePresenter.isEnabled()) {
                displayDelegate.hidePrivateModeTip(getCurrentChannel());
                mSubtitlePresenter.startPlayback();
            }
        }
    }

    /**
     * Observer for DashCameraSetting.gpsswitch: shows or hides the GPS icon for the current device
     * from the Boolean payload.
     */
    private void applyGpsSwitch(DevSettingAction tag) { //定位设置是否打开
        if (TextUtils.equals(tag.getUid(), mPlayerPresenter.getDeviceKey())) {
            boolean pressed = (boolean) tag.getData();
            displayDelegate.setGpsIconVisible(pressed);
        }
    }

    /**
     * Hides the buy-cloud tip only when the Pair's first element equals the current device key and
     * its second is true; a null Pair is ignored and a false second leaves the tip as it is.
     */
    private void refreshCloudStatus(Pair tag) { //云存储状态刷新
        if (tag != null && mPlayerPresenter.getDeviceKey().equals(tag.first) && (Boolean) tag.second) {
            displayDelegate.setCloudTipVisible(false, mSoundEnabled);
        }
    }

    /**
     * Runs once a half-duplex press has been held for 500 ms: starts sending audio, shows the
     * talking indicator with no tip text, and swaps the button to its hold icon if the cell is on
     * screen.
     */
    private void handleStartTalking() {
        mSubtitlePresenter.startSending(false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("display_talking_action", true);
        bundle.putString("display_tips_action", null);
        CallbackRegistry2.dispatch(mStateCallback, bundle);
        ImageView itemView = findCallMicImage();
        if (itemView != null) {
            itemView.setImageResource(R.mipmap.live_feature_btn_mic_hold);
        }
    }

    /**
     * Fires 120 s after the light timer starts: reports key 25 as not pressed and clears the
     * shared timestamp so later checks treat the light timer as stopped.
     */
    private void handleTalkingTimeout() {
        showLightControl(false);
        TimestampHolder.getInstance().setValue(0L);
    }

    /**
     * Callback from loadQuickZoom; does nothing while the ruler is hidden. The value moves the
     * ruler, its label and the other registered views, and any exception on the way is swallowed
     * so a bad value changes nothing further.
     */
    private void parseAndApplyZoom(double value) {
        if (!rulerViewVisible) return;
        try {
            String text;
            float n1 = (float) value;
            binding.ruleView.setCurrentValue(n1);
            text = formatZoomText(n1);
            binding.verticalRuleViewText.setText(text);
            Bundle bundle = new Bundle();
            bundle.putFloat("digital_zoom", n1);
            CallbackRegistry2.dispatch(LiveControlFragment.this, bundle);
        } catch (Exception e) {
          // ignored
        }
    }

    /**
     * Message for the lazy info log in onDestroyView.
     */
    private static String destroyViewLog() {
        return "LiveControlFragment onDestroyView";
    }

    /**
     * Message for the lazy trace log in onStateChanged; the size is printed through its toString.
     */
    private static String frameSizeLog(Size size) {
        return "onFrameSizeChange: " + size;
    }

    /**
     * Runs the teardown in isSupportedOnCurrentScreen (call, recording, siren, light, cloud tip)
     * before opening the alarm message list.
     */
    private void confirmStartPlayback() {
        if (!isSupportedOnCurrentScreen()) {
            return;
        }
        mPlayerPresenter.openAlarmMessages();
    }

    /**
     * Ascending by position, used to sort mMainInfos before diffing; equal positions keep their
     * list order because Collections.sort is stable.
     */
    private static int comparePosition(FunctionViewInfo v1, FunctionViewInfo v2) {
        return Integer.compare(v1.getPosition(), v2.getPosition());
    }

    /**
     * Quality value 1 is SD and 0 is HD, matching updateQualityIcon. Nothing is switched when the
     * clicked quality is already active, but the popup closes in every case.
     */
    private void onQualityClick(View v){
        //分辨率切换
        if (v.getId() == R.id.sd_iv) {
            if (mSubtitlePresenter.getVideoQuality() != 1) {
                mSubtitlePresenter.switchVideoQuality(1);
                updateQualityIcon(1);
            }
        } else if (v.getId() == R.id.hd_iv) {
            if (mSubtitlePresenter.getVideoQuality() != 0) {
                mSubtitlePresenter.switchVideoQuality(0);
                updateQualityIcon(0);
            }
        }
        mSubtitlePopup.dismiss();
    }

    /**
     * Posted by onPresetImageCaptured; shows the naming dialog for the captured image and then
     * lets empty-slot clicks through again.
     */
    private void showPresetNameDialog(String imagePath){
        if(binding.presetLayout.getVisibility() != View.VISIBLE){
            return;
        }
        showPresetNameInput(imagePath);
        mPresetNameDialogEnabled = true;
    }

    /**
     * Confirm callback of the naming dialog. isEdit false returns true with nothing saved; an
     * empty or already used name shows a message and returns false; otherwise the preset is saved
     * on the device and, if the presenter returns one, bound to its slot with the name and image.
     */
    private boolean onPresetNameConfirmed(boolean isEdit, String name, String imagePath){
        if(!isEdit){
            return true;
        }
        if (TextUtils.isEmpty(name)) {
            showShortMessage(R.string.preset_name_cnanot_empty);
            return false;
        }
        if (mSurfacePresenter.isPresetNameUsed(name)) {
            showShortMessage(R.string.preview_preset_name_unsame);
            return false;
        }
        // A null result still returns true, so no slot is bound and no success message is shown.
        PresetItem preset = mSurfacePresenter.savePreset(name);
        if(preset == null){
            return true;
        }
        // On success imagePath is bound to the slot with the name.
        bindPreset(preset,name,imagePath,preset.getIndex());
        // The slot index is the preset's own index, the same value bindPreset used, so the redrawn
        // row is the one just filled.
        mPresetAdapter.notifyItemChanged(preset.getIndex());
        showMessage(String.format(getString(R.string.preview_preset_created),name),true);
        return true;
    }

    /**
     * isEdit false returns true without deleting; otherwise the slot at position is cleared on the
     * device, on disk and in the grid.
     */
    private boolean onPresetDeleteConfirmed(int position,boolean isEdit, String name, String s1){
        if(!isEdit){
            return true;
        }
        initPresetItemsByIndex(position);
        return true;
    }

    /**
     * Applies the chosen split state, then places the add-preview control after 0 cells in mode 1
     * or after the channel count in other modes, and shows the chosen icon on key 28.
     */
    private void onSplitModeSelected(int state,int resId){
        setSplitMode(state);
        displayDelegate.showAddPreviewAfter((mScreenMode == 1 ? 0 : mPlayerPresenter.getChannelCount()));
        FunctionViewInfo feature = recordDelegate.getFunctionInfo(28);
        feature.setImageResId(resId);
        recordDelegate.notifyInfosChanged(feature);
    }

    /**
     * enableAudio is true when the siren started here (onSirenStarted) and false when another
     * screen reported it through alarm_action; only the first broadcasts the state and stops the
     * siren at the end.
     */
    private void startAlarmCountdown(boolean enableAudio) {
        mAlarmActive = true;
        // The cell views are found by using the entry's index in mMainInfos as a child index of
        // functionRv; if key 23 is not listed or that child is not laid out, the countdown does
        // not start, though mAlarmActive stays true.
        if (mAlarmIv == null || mAlarmCountTv == null) {
            int idx = mMainInfos.indexOf(recordDelegate
                    .getFunctionInfo(23));
            if (idx == -1) return;
            View itemView = binding.functionRv.getChildAt(idx);
            if (itemView == null) return;
            //查找警报控件
            mAlarmIv = itemView.findViewById(R.id.item_func_iv);
            mAlarmCountTv = itemView.findViewById(R.id.item_func_num_tv);
        }
        updateAlarmIcon(true);

        //开启15s倒计时
        mAlarmTimer = new CountDownTimer(15000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isAdded() || isDetached()) {
                    return;
                }
                // Shows whole seconds rounded up: 14998 ms left gives 14 + 1 = 15, and 999 ms
                // gives 0 + 1 = 1, so the counter never shows 0.
                mAlarmCountTv.setText(String.valueOf(millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                // The timer can outlive the view; once the fragment is detached its callbacks
                // change nothing.
                if (!isAdded() || isDetached()) { // Fragment already destroyed
                    return;
                }
                mAlarmActive = false;
                updateAlarmIcon(false);
                // Only a locally started siren is stopped and reported off when the 15 s end; a
                // mirrored one just resets the icon.
                if (enableAudio) {
                    mSubtitlePresenter.stopSiren();
                    sendAlarmAction();
                }
            }
        }.start();
        // Broadcast after the timer starts so mAlarmActive is already true in the bundle.
        if (enableAudio) {
            sendAlarmAction();
        }
    }

    /**
     * 发送警报状态
     */

    private void sendAlarmAction() {
        // Sends the current siren state under alarm_action; handleBundle on the other side ignores
        // it when it matches its own state.
        Bundle bundle = new Bundle();
        bundle.putBoolean("alarm_action", mAlarmActive);
        CallbackRegistry2.dispatch(LiveControlFragment.this, bundle);
    }

    /**
     * Starts a Wi-Fi check for the current device; wifiListener shows loading while it runs and
     * switches to playback mode 1 when it reports success.
     */
    private void startSnapshotCapture(){
        new WifiPlaybackHelper(getContext(), mPlayerPresenter.getDeviceKey(),wifiListener).start();
    }

    /**
     * The voice type is added only for doorbell devices, so a receiving handleBundle keeps its own
     * voice type for other devices.
     */
    private void sendCallStatus() {
        Bundle bundle = new Bundle();
        bundle.putInt("call_status", mCallState);
        if (mPlayerPresenter.hasDoorbell()) {
            bundle.putInt("call_voice_type", mVoiceType);
        }
        CallbackRegistry2.dispatch(LiveControlFragment.this, bundle);
    }

    // 正在通话的动态效果
    private AnimationSet volumeAnimation;
    /**
     * Shared by startSnapshotCapture and refreshSdcardState: its show and dismiss callbacks drive
     * the loading overlay, a true check result opens playback in mode 1, and messages become short
     * toasts.
     */
    private WifiPlaybackHelper.Listener wifiListener  =  new WifiPlaybackHelper.Listener() {
        @Override
        public void onDismiss() {
            hideLoading();
        }

        @Override
        public void onShow() {
            showLoading();
        }

        @Override
        public void onCheckResult(boolean b) {
            if(b){
                switchToPlayback(1);
            }
        }

        @Override
        public void onToast(String s) {
            showShortMessage(s);
        }
    };

    /**
     * Stops a running siren first. Without storage permission it only requests it and returns,
     * leaving the state at -1 so a later tap starts over.
     */
    private void startCall() { //开启通话
        if (mAlarmActive) {
            mSubtitlePresenter.stopSiren();
            cancelAlarmCountdown(); // 关闭警报
        }
        if (!PermissionUtils2.hasStoragePermission(getContext())) {
            requestStoragePermission();
            return;
        }
        // 非全双工时按当前方向锁定屏幕
        if (!mPlayerPresenter.isTalkModeFull()) {
            // A half-duplex call locks the screen at its current rotation; isLandscapeOnly also
            // reports true for any state other than -1, and onCallResult unlocks on failure.
            int orientation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            switch (orientation) {
                case Surface.ROTATION_90:
                    displayDelegate.setLockedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_180:
                    displayDelegate.setLockedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                case Surface.ROTATION_270:
                    displayDelegate.setLockedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                case Surface.ROTATION_0:
                    displayDelegate.setLockedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
            }
        }

        // Doorbell calls always start with the original voice, so the voice panel opens on the
        // first button.
        if (mPlayerPresenter.hasDoorbell()) {
            mVoiceType = 0;
        }

        mSubtitlePresenter.call();

        // Set after call() so the dialing state and the loading overlay appear together;
        // onCallResult or handleBundle later moves it to 1, 2 or -1.
        mCallState = 0; // 正在拨号
        refreshPlaybackState();
        sendCallStatus();

        // The tracker is reached through displayDelegate and is null when that delegate is not
        // set.
        if (getDeviceTracker() != null) {
            getDeviceTracker().trackEvent("start call");
        }
    }

    /**
     * Needs the permission checked by hasCameraPermission and enough free memory by MemoryChecker,
     * with the same threshold as savePresetAt; without memory a failure message is shown instead
     * of taking the photo.
     */
    private void takeScreenshot() { //截图功能
        if (!PermissionUtils2.hasCameraPermission(getContext(), true)) {
            requestCameraPermission();
            return;
        }
        if (!MemoryChecker.hasEnoughMemory(52428800)) {
            showShortMessage(R.string.preview_screenshot_fail);
            return;
        }
        mSubtitlePresenter.takePhoto();
    }

    /**
     * Low memory returns silently; on success the captured image arrives later in
     * onPresetImageCaptured, which opens the naming dialog.
     */
    private void savePresetAt(int position) { //保存预设
        if (!MemoryChecker.hasEnoughMemory(52428800)) {
            return;
        }
        mSurfacePresenter.capturePresetImage(position);
    }


    /**
     * Runs on every visible resume: resumes a pending Wi-Fi playback connection through
     * wifiListener, then clears the forced connection.
     */
    private void refreshSdcardState() {
        WifiPlaybackHelper.resumeIfConnected(getContext(),wifiListener);
        WifiPlaybackHelper.clearForcedConnection();
    }

    /**
     * One decimal followed by x, for example 1.26f gives "1.3x"; String.format uses the default
     * locale, which may print a comma, and "1.0x" is returned if formatting throws.
     */
    @SuppressLint("DefaultLocale")
    private String formatZoomText(float value) {
        String text = "1.0x";
        try {
            text = String.format("%.1fx", value);
        } catch (Exception e) {
          // fall back to default text on formatting failure
        }
        return text;
    }


    /**
     * 查找通话按钮的图标
     */
    private ImageView findCallMicImage() {
        // Maps key 27's index in mMainInfos to a child of functionRv; returns null when the entry
        // is not listed or that child is not laid out, and callers skip the icon change then.
        int idx = mMainInfos.indexOf(recordDelegate
                .getFunctionInfo(27));
        if (idx == -1) return null;
        View itemView = binding.functionRv.getChildAt(idx);
        if (itemView == null) return null;
        return itemView.findViewById(R.id.item_func_iv);
    }

    /**
     * Full-duplex calls switch key 27 to a hang-up button and show the talking state; half-duplex
     * calls keep a microphone icon and show the hold-to-talk tip, since speech then follows
     * onItemTouch.
     */
    private void onCallConnected(boolean enableAudio) {
        hideLoading();

        //界面变化
        if (mPlayerPresenter.isTalkModeFull()) {
            // The voice-change panel replaces the function grid only for full-duplex calls when
            // hasDoorbell.
            if(mPlayerPresenter.hasDoorbell()){
                updateAudioModeIcons();
                switchPanelVisibility(true);
            }

            recordDelegate.setContentText(27, false, getString(R.string.message_end));
            recordDelegate.setImageRes(27, false, R.mipmap.live_feature_btn_hangup);

            //显示正在通话
            Bundle bundle = new Bundle();
            bundle.putBoolean("display_talking_action", true);
            CallbackRegistry2.dispatch(mStateCallback, bundle);
        } else {
            recordDelegate.setImageRes(27, false, R.mipmap.live_feature_btn_mic_on);

            //显示按住说话
            Bundle bundle = new Bundle();
            bundle.putString("display_tips_action", getString(R.string.preview_holdon_MIC_talk));
            CallbackRegistry2.dispatch(mStateCallback, bundle);
        }

        // onCallResult passes its audio flag here; the other shown callers pass false, so only
        // they leave sound as it was.
        if (enableAudio) {
            if (displayDelegate != null) {
                displayDelegate.setSoundOn(true);
            }
            // Keys 6 and 7 both show the sound state, so each change to one is made to the other.
            recordDelegate.setPressedState(6, true, false);
            recordDelegate.setPressedState(7, true, false);

            mSubtitlePresenter.enableAudio(true, false);
        }

        // 关闭警报
        if (mAlarmActive) {
            mSubtitlePresenter.stopSiren();
            cancelAlarmCountdown();
        }
    }

    //变声类型切换后界面变化
    private void updateAudioModeIcons() {
        // Exactly one of the three buttons is selected and animates, and the others stop.
        // setVoiceType gets the same index as mVoiceType.
        switch (mVoiceType) {
            // mVoiceType 0, 1 and 2 select the original, uncle and joker buttons; any other value
            // changes nothing and sends no voice type.
            case 0:
                //原声
                binding.uncleIv.setImageResource(R.mipmap.preview_voice_ic_man);
                binding.uncleWaveIv.setVisibility(View.GONE);
                binding.uncleWaveIv.clearAnimation();

                binding.originalIv.setImageResource(R.mipmap.preview_voice_ic_normal_sel);
                binding.originalWaveIv.setVisibility(View.VISIBLE);
                binding.originalWaveIv.startAnimation(volumeAnimation);

                binding.jokerIv.setImageResource(R.mipmap.preview_voice_ic_joker);
                binding.jokerWaveIv.setVisibility(View.GONE);
                binding.jokerWaveIv.clearAnimation();

                // The presenter gets the same index as the highlighted button, so the icons and
                // the actual voice never disagree.
                mSubtitlePresenter.setVoiceType(0);
                break;

            case 1:
                //大叔音
                binding.uncleIv.setImageResource(R.mipmap.preview_voice_ic_man_sel);
                binding.uncleWaveIv.setVisibility(View.VISIBLE);
                binding.uncleWaveIv.startAnimation(volumeAnimation);

                binding.originalIv.setImageResource(R.mipmap.preview_voice_ic_normal_sel_1);
                binding.originalWaveIv.setVisibility(View.GONE);
                binding.originalWaveIv.clearAnimation();

                binding.jokerIv.setImageResource(R.mipmap.preview_voice_ic_joker);
                binding.jokerWaveIv.setVisibility(View.GONE);
                binding.jokerWaveIv.clearAnimation();

                mSubtitlePresenter.setVoiceType(1);
                break;

            case 2:
                //小丑音
                binding.uncleIv.setImageResource(R.mipmap.preview_voice_ic_man);
                binding.uncleWaveIv.setVisibility(View.GONE);
                binding.uncleWaveIv.clearAnimation();

                binding.originalIv.setImageResource(R.mipmap.preview_voice_ic_normal_sel_1);
                binding.originalWaveIv.setVisibility(View.GONE);
                binding.originalWaveIv.clearAnimation();

                binding.jokerIv.setImageResource(R.mipmap.preview_voice_ic_joker_sel);
                binding.jokerWaveIv.setVisibility(View.VISIBLE);
                binding.jokerWaveIv.startAnimation(volumeAnimation);

                mSubtitlePresenter.setVoiceType(2);
                break;
        }
    }

    /**
     * Shows the main grid and hides the PTZ pad, zoom ruler and preset panel; the other bottom-row
     * toggles are released so only key 15 stays pressed.
     */
    private void showFunctionPanel() {
        binding.functionRv.setVisibility(View.VISIBLE);
        binding.ptzSensor.setVisibility(View.GONE);
        binding.digitalZoomLayout.setVisibility(View.GONE);
        binding.presetLayout.setVisibility(View.GONE);
        //反选
        deselectOtherToggles(15);
    }

    /**
     * Shows the PTZ pad and attaches this fragment as its direction listener; the ruler joins it
     * only when digital zoom is bound, and its guide is shown once, tracked by the
     * digitalZoomFirstCome preference.
     */
    private void showZoomPanel() {
        binding.ptzSensor.setVisibility(View.VISIBLE);
        binding.ptzSensor.setListener(this);
        binding.functionRv.setVisibility(View.GONE);
        binding.presetLayout.setVisibility(View.GONE);
        //反选
        deselectOtherToggles(13);

        if(rulerViewVisible){
            binding.digitalZoomLayout.setVisibility(View.VISIBLE);
            if (PrefsUtils.getBoolean("digitalZoomFirstCome",true)) {
                PrefsUtils.putBoolean("digitalZoomFirstCome",false);
                showDigitalZoomGuide();
            }
        }
    }

    /**
     * Does nothing before buildFunctionLists creates the main adapter. Otherwise the list is
     * sorted by position and DiffUtil applies only the changed rows, then the adapter is handed to
     * recordDelegate again.
     */
    private void refreshFunctionList() { //刷新数据
        if (mMainAdapter == null) {
            return;
        }
        Collections.sort(mMainInfos, (v1, v2) -> comparePosition(v1, v2)); //按位置排序
        DiffUtil.calculateDiff(new DisplayFunctionDiffCallback(mMainAdapter.getItems(), mMainInfos))
                .dispatchUpdatesTo(mMainAdapter);
        recordDelegate.addAdapter(mMainAdapter);
    }

    /**
     * Loads presets from the device each time the panel opens and leaves delete mode if it was on.
     */
    private void showPresetPanel() {
        binding.presetLayout.setVisibility(View.VISIBLE);
        binding.functionRv.setVisibility(View.GONE);
        binding.ptzSensor.setVisibility(View.GONE);
        binding.digitalZoomLayout.setVisibility(View.GONE);
        mSurfacePresenter.loadPresets();
        if (mPresetEditable) {
            toggleEditMode();
        }
        deselectOtherToggles(14);
    }

    /**
     * true starts recording and false stops it, passing whether the functions are enabled; without
     * the permission only a request is made and nothing changes.
     */
    private void toggleRecord(boolean enable){ //录制
        if (!PermissionUtils2.hasCameraPermission(getContext(), true)) {
            requestCameraPermission();
            return;
        }
        if (enable) {
            mSubtitlePresenter.startRecord();
        } else {
            mSubtitlePresenter.stopRecording(recordDelegate.isEnabled());
        }
    }

    /**
     * Deletes the device preset if the slot has one, removes its image file and resets the slot to
     * its empty label; delete mode ends when no slot has an image left.
     */
    private void initPresetItemsByIndex(int index) {
        PresetItemInfo info = mPresetAdapter.getPreset(index);
        PresetItem preset = info.getPreset();
        if (preset != null) {
            mSurfacePresenter.deletePreset(preset.getIndex());
        }
        //删除预设图片
        FileUtil.removeFile(info.getImagePath());
        //重置为空视图
        updateTimestamp(index);

        showMessage(getString(R.string.preview_preset_delete),true);
        if (mPresetAdapter.hasNoImages()) {
            toggleEditMode();
        }
    }

    /**
     * Stops any ruler scroll in progress and tells mStateCallback that ruleview_force_stop is
     * false. Used when switching to playback, unbinding zoom and turning to landscape.
     */
    private void cancelPendingTalkTimeout() {
        if (binding != null) {
            binding.ruleView.stopScroll();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("ruleview_force_stop", false);
        CallbackRegistry2.dispatch(mStateCallback, bundle);
    }

    /**
     * Drops a queued message 35, so a delayed stop from an earlier release cannot halt a new
     * direction press.
     */
    private void cancelPendingTalkTimeoutHandler() {
        if (uiHandler != null) {
            uiHandler.removeMessages(35);
        }
    }

    /**
     * Builds the three lists and their adapters once per view. The surface width is read before
     * the displayDelegate check, and the adapters use it to size their items.
     */
    private void buildFunctionLists() {
        int curLength = displayDelegate.getSurfaceView().getWidth();
        FunctionViewInfo messageInfo = recordDelegate.getFunctionInfo(6);
        if (displayDelegate != null) {  // 控制栏信息
            // Keys 6 and 7 start from the presenter's sound state so the grid matches the audio
            // already playing.
            displayDelegate.setSoundOn(mSubtitlePresenter.isSoundEnabled());
            recordDelegate.setPressedState(6, displayDelegate.isSoundOn(), false);
            recordDelegate.setPressedState(7, displayDelegate.isSoundOn(), false);
        }
        // 顶部布局初始化
        if (mScreenMode > 0 || mPlayerPresenter.isGroupDevice()) {
            // The split key is added for any style above 0, or when isGroupDevice.
            FunctionViewInfo feature = recordDelegate.getFunctionInfo(28);
            // The split entry goes first in the top row, so in group views it is the first button.
            mTopInfos.add(feature);
            //设置默认的分屏显示图标
            if (mScreenMode != 1) {
                // Outside mode 1 the icon follows the channel count: 4 to 8 channels give the
                // 9-split icon and 9 to 16 give the 16-split icon, so 6 channels show 9; below 4
                // or above 16 the entry keeps its default icon.
                int channelCount = mPlayerPresenter.getChannelCount();
                if (channelCount >= 4 && channelCount < 9) {
                    feature.setImageResId(R.mipmap.live_view_ic_multi9);
                } else if (channelCount >= 9 && channelCount <= 16) {
                    feature.setImageResId(R.mipmap.live_view_ic_multi16);
                }
            }
        }
        // The quality entry (key 2) is left out for devices with hasCameraDash.
        if (!mPlayerPresenter.hasCameraDash()) {
            mTopInfos.add(recordDelegate.getFunctionInfo(2));
        }
        mTopInfos.add(messageInfo);
        mTopInfos.add(recordDelegate.getFunctionInfo(4));//拍照
        mTopInfos.add(recordDelegate.getFunctionInfo(8));
        mTopInfos.add(recordDelegate.getFunctionInfo(10));// 屏幕方向
        // Style 1, layout mode 2 and the surface width configure the top row; the same item
        // listener serves all three adapters.
        mTopAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mTopAdapter.setDisplayStyle(1);
        mTopAdapter.setLayoutMode(2, curLength);
        mTopAdapter.setItemListener(this);
        mTopAdapter.setItems(mTopInfos);

        // 底部布局初始化
        mBottomInfos.add(recordDelegate.getFunctionInfo(12));
        // Key 15 starts pressed because the main grid is the panel shown first; onPtzSupported
        // later inserts the PTZ and preset toggles between keys 12 and 15.
        FunctionViewInfo defaultSelectFeature = recordDelegate.getFunctionInfo(15);
        defaultSelectFeature.setPressed(true);
        mBottomInfos.add(defaultSelectFeature);
        mBottomAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mBottomAdapter.setDisplayStyle(3);
        mBottomAdapter.updateLayoutMode(1, curLength);
        mBottomAdapter.setItemListener(this);
        mBottomAdapter.setItems(mBottomInfos);

        // 主功能布局初始化
        if (mScreenMode <= 0) {
            // For modes of 0 or less, including -1 when no style argument exists, key 26 is pinned
            // to position 0.
            FunctionViewInfo quality0 = recordDelegate.getFunctionInfo(26);
            quality0.setPosition(0);
            mMainInfos.add(quality0);

            // Devices with hasCameraDash get map, call, album, position type, tracking history and
            // geofence entries without setting positions, so they keep whatever position each
            // entry already holds.
            if (mPlayerPresenter.hasCameraDash()) {
                mMainInfos.add(recordDelegate.getFunctionInfo(33));
                FunctionViewInfo callInfo = recordDelegate.getFunctionInfo(27);
                callInfo.setImageResId(R.mipmap.preview_btn_call);
                callInfo.setContentStr(getString(R.string.preview_call));
                mMainInfos.add(callInfo);
                mMainInfos.add(recordDelegate.getFunctionInfo(21));
                mMainInfos.add(recordDelegate.getFunctionInfo(34));
                mMainInfos.add(recordDelegate.getFunctionInfo(35));
                mMainInfos.add(recordDelegate.getFunctionInfo(36));
            } else {
                // Other devices start with the siren at position 4 and the album at position 8;
                // presenter callbacks add the remaining entries at their own positions later.
                FunctionViewInfo sirenInfo = recordDelegate.getFunctionInfo(23);
                sirenInfo.setPosition(4);
                mMainInfos.add(sirenInfo);
                FunctionViewInfo colorInfo = recordDelegate.getFunctionInfo(21);
                colorInfo.setPosition(8);
                mMainInfos.add(colorInfo);
            }
        } else if (mScreenMode == 1) {
            // Mode 1 sets the PTZ tracking, call, smart detect, cruise, light and night entries at
            // positions 1, 2, 3, 5, 6 and 9 up front.
            FunctionViewInfo ptzTrack = recordDelegate.getFunctionInfo(19);
            ptzTrack.setPosition(1);
            mMainInfos.add(ptzTrack);
            FunctionViewInfo callInfo = recordDelegate.getFunctionInfo(27);
            callInfo.setPosition(2);
            mMainInfos.add(callInfo);
            FunctionViewInfo cloudStorageInfo = recordDelegate.getFunctionInfo(18);
            cloudStorageInfo.setPosition(3);
            mMainInfos.add(cloudStorageInfo);
            FunctionViewInfo ptzZoomMoto = recordDelegate.getFunctionInfo(20);
            ptzZoomMoto.setPosition(5);
            mMainInfos.add(ptzZoomMoto);
            FunctionViewInfo playLocate = recordDelegate.getFunctionInfo(25);
            playLocate.setPosition(6);
            mMainInfos.add(playLocate);
            FunctionViewInfo preference = recordDelegate.getFunctionInfo(22);
            preference.setPosition(9);
            mMainInfos.add(preference);
            refreshFunctionList();
        } else if (mScreenMode == 2) {
            // Mode 2 starts with only the battery entry (key 29) at
            // DisplayFragment.EXPAND_START_POSITION; onPtzSupported adds keys 30 and 31.
            FunctionViewInfo batteryInfo = recordDelegate.getFunctionInfo(29);
            batteryInfo.setPosition(DisplayFragment.EXPAND_START_POSITION);
            mMainInfos.add(batteryInfo);
        }
        mMainAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mMainAdapter.setDisplayStyle(6);
        mMainAdapter.updateLayoutMode(1, curLength);
        // Style 6 and setNeedsMeasure(false) are set before the items are attached.
        mMainAdapter.setNeedsMeasure(false);
        mMainAdapter.setItemListener(this);
        mMainAdapter.setItems(mMainInfos);
    }

    /**
     * Builds the pulse used by the voice wave icons: a scale from 1.0 to 1.45 around the view
     * center over 500 ms, repeating forever, shared by all three wave views.
     */
    private void initAnimation() { //初始化动画
        volumeAnimation = new AnimationSet(true);

        //缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.45f, 1.0f, 1.45f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        volumeAnimation.setDuration(500);
        volumeAnimation.addAnimation(scaleAnimation);
    }

    /**
     * 反选
     */
    private void deselectOtherToggles(int type) {
        // Releases every switch-type bottom-row entry other than type, so at most one panel toggle
        // stays pressed; entries that are not switches are left as they are.
        if (mBottomInfos.isEmpty()) {
            return;
        }
        for (int pos = 0; pos < mBottomInfos.size(); pos++) {
            FunctionViewInfo info = mBottomInfos.get(pos);
            if (info.getKey() != type) {
                if (info.isSswitch() && info.isPressed()) {
                    info.togglePressed();
                    mBottomAdapter.notifyItemChanged(pos);
                }
            }
        }
    }

    /**
     * 预设界面方法
     */

    private void setupPresetViews(){
        // Checking the normal button after the listener is set runs onPresetTypeChanged once, so
        // the normal frame starts visible and the fast layout hidden.
        binding.presetTypeRg.setOnCheckedChangeListener((group, checkedId) -> onPresetTypeChanged(group,checkedId));
        binding.presetTypeNormalRb.setChecked(true);

        //编辑按钮
        binding.presetEditIv.setOnClickListener(this::onPresetAddClick);

        //确认按钮
        binding.presetCancelTv.setOnClickListener(this::onPresetConfirmClick);

        //快速设置文本清除按钮
        binding.presetClearIv.setOnClickListener(this::onClearInputClick);

        //快速设置文本监听
        binding.presetNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    binding.presetClearIv.setVisibility(View.VISIBLE);
                } else {
                    binding.presetClearIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Three columns; showPresets always creates six slots, giving two rows.
        binding.presetRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        binding.presetRv.setAdapter(mPresetAdapter = new PresetAdapter(getActivity()));
        mPresetAdapter.setOnPresetClickListener(new PresetAdapter.OnPresetClickListener() {
            // Debounce per listener: a second empty-slot tap within 300 ms of the last accepted
            // one is dropped.
            private long lastClickTime;
            @Override
            public void onEmptySlotClick(int position) {
                if (System.currentTimeMillis() - lastClickTime < 300) return;
                // Also dropped while a captured image is waiting for its naming dialog, so one
                // capture cannot open two dialogs.
                if (!mPresetNameDialogEnabled) return;
                lastClickTime = System.currentTimeMillis();
                // Recorded before the capture so showPresetNameInput can select this slot and
                // prefill its name when the image arrives.
                mCurrentSelectedPreset = position;

                savePresetAt(position);
            }

            @Override
            public void onPresetSelected(int position) {
                // Only a slot bound to a device preset does anything; empty slots are handled by
                // onEmptySlotClick.
                PresetItemInfo preset = mPresetAdapter.getPreset(position);
                if (preset.getPreset() != null) {
                    mSurfacePresenter.gotoPreset(preset.getPreset().getIndex());
                    double digitalZoom = preset.getPreset().getZoom();
                    // A stored zoom of 0.0 means no zoom was saved, so the ruler is left alone;
                    // otherwise any queued 118 is dropped so an earlier ruler drag cannot override
                    // the preset's zoom.
                    if (digitalZoom != 0.0) {
                        uiHandler.removeMessages(118);
                        if (rulerViewVisible) {
                            binding.ruleView.setCurrentValue((float) digitalZoom);
                            binding.verticalRuleViewText.setText(formatZoomText((float) digitalZoom));
                            Bundle bundle = new Bundle();
                            bundle.putFloat("digital_zoom", (float) digitalZoom);
                            CallbackRegistry2.dispatch(LiveControlFragment.this, bundle);
                        }

                    }
                    // The success message uses the preset's name, not its slot number.
                    showMessage(String.format(getString(R.string.preview_preset_activated),preset.getPreset().getName()),true);
                }
            }

            @Override
            public void onDeleteSelected(int position) {
                showDeletePresetDialog(position);
            }
        });
    }

    /**
     * Resets key 27 to its idle look (call text and talk icon for full duplex, plain mic icon
     * otherwise), clears the talking indicator and tip, and hides loading; used on failed calls
     * and by endCallState.
     */
    private void resetPresetPanelFlags() {
        if (mPlayerPresenter.isTalkModeFull()) {
            recordDelegate.setContentText(27, false, getString(R.string.preview_call));
            recordDelegate.setImageRes(27, false, R.mipmap.live_feature_btn_talk);
        } else {
            recordDelegate.setImageRes(27, false, R.mipmap.live_feature_btn_mic);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("display_talking_action", false);
        bundle.putString("display_tips_action", null);
        CallbackRegistry2.dispatch(mStateCallback, bundle);
        hideLoading();
    }

    //Recyclerview 初始化
    private void setupRecyclerViews() {
        // The animation must exist before any call UI can start it, and buildFunctionLists must
        // create the adapters before they are set on the lists.
        initAnimation();//初始化动画
        buildFunctionLists();
        // 第一行功能布局
        binding.functionControlTopRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.functionControlTopRv.setAdapter(mTopAdapter);
        // 第二行功能布局
        binding.functionControlBottomRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.functionControlBottomRv.setAdapter(mBottomAdapter);
        // 主功能布局
        binding.functionRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.functionRv.setAdapter(mMainAdapter);

        // Also creates mPresetAdapter, which the preset callbacks later need.
        setupPresetViews();//预设界面

        // The drag handle is hidden for modes above 0 and for devices with hasCameraDash.
        if (mScreenMode > 0 || mPlayerPresenter.hasCameraDash()) {
            binding.dragIv.setVisibility(View.GONE);
        }
        // Mode 2 pushes the preset panel down by 30 dp and wires the close button that returns to
        // the main grid.
        if (mScreenMode == 2) {
            ((FrameLayout.LayoutParams) binding.presetLayout.getLayoutParams())
                    .topMargin = DensityUtils
                    .dpToPx(getActivity(), 30.0F);
            binding.closePtzPanelIv.setOnClickListener(this::onPresetPanelCloseClick);
        }

        // Each observer filters by device uid itself where a uid is carried. All but the privacy
        // observer use the fragment as lifecycle owner.
        LiveDataBus.get()
                .with("PTZ.EnableMT", DevSettingAction.class)
                .observe(this, this::applyRuleViewProgress);
        LiveDataBus.get()
                .with("SmartDetect.Enabled", DevSettingAction.class)
                .observe(this, this::applyQuality1Level);
        LiveDataBus.get()
                .with("LightCtl.NightMode", DevSettingAction.class)
                .observe(this, this::applyDashCamGpsSwitch);
        LiveDataBus.get()
                .with("PTZ.Cruise", DevSettingAction.class)
                .observe(this, this::applyCruiseMode);
        LiveDataBus.get()
                .with("notify_update_light_control_time", Boolean.class)
                .observe(this, this::onLightControlTimeUpdated);
        // Only this observer is tied to the view lifecycle, so privacy updates stop with the view.
        LiveDataBus.get()
                .with("System.PrivateMode.Enabled", DevSettingAction.class)
                .observe(getViewLifecycleOwner(), this::applyPrivacyMode);
        LiveDataBus.get()
                .with("DashCameraSetting.gpsswitch", DevSettingAction.class)
                .observe(this, this::applyGpsSwitch);
        LiveDataBus.get()
                .with("refresh_cloud_status", Pair.class)
                .observe(this, this::refreshCloudStatus);

        // The hang-up button and the three voice buttons live on the voice panel shown during
        // full-duplex doorbell calls.
        binding.hangupLayout.setOnClickListener(this::onStopClick);//挂断
        binding.uncleLayout.setOnClickListener(this::onAudioModeClick);
        binding.originalLayout.setOnClickListener(this::onAudioModeClick);
        binding.jokerLayout.setOnClickListener(this::onAudioModeClick);

        // Any device change while visible shows the disconnect prompt and disables the controls.
        if (getDeviceTracker() != null) {
            getDeviceTracker().observeDevice(this::onDeviceChanged);
        }
    }

    /**
     * Starts the siren only when no call is active; the countdown itself starts from
     * onSirenStarted once the presenter reports it.
     */
    private void restoreCallModeFlags() {
        if (mCallState == -1) {
            mSubtitlePresenter.startSiren();
        }
    }

    private boolean isPortrait() { //是否竖屏
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    //更新警报图标
    private void updateAlarmIcon(boolean isSiren) {
        // Does nothing until startAlarmCountdown has found the cell views; the counter is visible
        // only while the siren icon is on.
        if (mAlarmIv != null && mAlarmCountTv != null) {
            mAlarmIv.setImageResource(isSiren ? R.mipmap.live_feature_btn_siren_on : R.mipmap.live_feature_btn_siren);
            mAlarmCountTv.setVisibility(isSiren ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Message for the lazy trace log in bindDigitalZoom.
     */
    private static String formatBindZoomLog(int digitalZoom, float value) {
        return "bindDigitalZoom: " + digitalZoom + ", " + value;
    }

    /**
     * Used right after dialing starts; shows only the loading overlay.
     */
    private void refreshPlaybackState() {
        showLoading();
    }

    /**
     * Fast-preset call button: activates the number typed in the field, bounded by max.
     */
    private void onPresetActivateClick(int position, View v){
        activatePresetByNumber(position);
    }

    private void showQualityPopup(View v){//切换分辨率
        // Created once with onQualityClick as its listener; the selected mark is refreshed on each
        // show, true meaning HD (quality 0).
        if (mSubtitlePopup == null) {
            mSubtitlePopup = new DefinitionPopup(getContext());//清晰度弹窗
            mSubtitlePopup.setListener(this::onQualityClick);
        }
        mSubtitlePopup.setSelectedQuality(mSubtitlePresenter.getVideoQuality() == 0);
        // Half the height uses integer division: a 121 px button gives 60, and with 10 dp as 30 px
        // the offset is -(60 - 30) = -30, so the popup sits 30 px up into the button.
        int offsetY = (int) -(v.getHeight() / 2 - DensityUtils.dpToPx(getContext(), 10.0F));
        mSubtitlePopup.showAt(v, 0, offsetY, false);
    }

    /**
     * Fast-preset save button: stores the typed number, bounded by max.
     */
    private void onPresetSaveClick(int position, View v){
        savePresetByNumber(position);
    }

    /**
     * A null message clears the error. Network and camera-in-use errors set play_need_connect and
     * stop playback; every error except the loading-failure text sets the retry button; any
     * non-null message resets the controller.
     */
    private void dispatchPlayError(String errorMsg){ //设置播放错误
        Bundle bundle = new Bundle();
        bundle.putString("play_error", errorMsg);
        if (null != errorMsg) {
            //网络错误或相机被占用时需要重连
            boolean areasBtnVisibility;
            // Matching is by the localized string, so these branches follow the exact messages
            // onPlayError passes.
            if (errorMsg.equals(getResString(R.string.preview_network_error)) || errorMsg.equals(getResString(R.string.previcw_camera_using_by_another))) {
                areasBtnVisibility = true;
            } else {
                areasBtnVisibility = false;
            }
            bundle.putBoolean("play_need_connect", areasBtnVisibility);
            bundle.putBoolean("play_error_btn", !errorMsg.equals(getResString(R.string.preview_loading_failure)));
            if (areasBtnVisibility) {
                // Errors that need a reconnect also stop the playback.
                mSubtitlePresenter.stopPlayback();
            }
            mPlayerController.reset();
        }
        CallbackRegistry2.dispatch(mStateCallback, bundle);
        // An error shown while the device is upright (rotation 0 or 180) locks portrait unless
        // portrait is already requested; landscape rotations keep their orientation.
        if (!TextUtils.isEmpty(errorMsg) && getActivity() != null) {
            int orientation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if (orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180) {
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    displayDelegate.setLockedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    /**
     * Fast-preset delete button: deletes the typed number, bounded by max.
     */
    private void onPresetDeleteClick(int position, View v){
        deletePresetByNumber(position);
    }

    /**
     * Message for the lazy info log in onVisibilityChanged.
     */
    private static String formatExitLog(boolean visible) {
        return "exit " + visible;
    }

    /**
     * true swaps the main grid, PTZ pad and preset panel for the voice panel; false restores the
     * main grid. The PTZ pad stays hidden either way.
     */
    private void switchPanelVisibility(boolean talking){
        if (talking) {
            binding.functionRv.setVisibility(View.GONE);
            binding.ptzSensor.setVisibility(View.GONE);
            binding.presetLayout.setVisibility(View.GONE);
            binding.voiceTypeLayout.setVisibility(View.VISIBLE);
        } else {
            binding.functionRv.setVisibility(View.VISIBLE);
            binding.ptzSensor.setVisibility(View.GONE);
            binding.presetLayout.setVisibility(View.GONE);
            binding.voiceTypeLayout.setVisibility(View.GONE);
        }
    }

    private void onPresetTypeChanged(RadioGroup radioGroup, int checkedId){
        // The normal type shows the six-slot grid, leaves delete mode and hides the keyboard; the
        // fast type shows the number field and hides both edit buttons.
        if (checkedId == R.id.preset_type_normal_rb) {
            binding.presetNormalFrame.setVisibility(View.VISIBLE);
            binding.presetFastLayout.setVisibility(View.GONE);
            if (mPresetEditable) {
                toggleEditMode();
            } else {
                binding.presetEditIv.setVisibility(View.VISIBLE);
                binding.presetCancelTv.setVisibility(View.GONE);
            }
            try {
                // The keyboard is hidden only when the field is attached to a window; exceptions
                // from the input method service are ignored.
                IBinder token = binding.presetNumberEt.getWindowToken();
                if (token != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            } catch (Exception ignored) {
              // ignore keyboard hiding errors on some devices
            }
        } else {
            binding.presetFastLayout.setVisibility(View.VISIBLE);
            binding.presetNormalFrame.setVisibility(View.GONE);
            binding.presetEditIv.setVisibility(View.GONE);
            binding.presetCancelTv.setVisibility(View.GONE);
        }
    }

    /**
     * Returns when the preset panel is hidden, so a capture finishing after the panel closed shows
     * no dialog.
     */
    private void showPresetNameInput(String imagePath) {
        if(binding.presetLayout.getVisibility() != View.VISIBLE){
            return;
        }
        // The dialog is created once and reused; the image path, the selected slot and the input
        // text are refreshed on every call.
        if (mPresetNameDialog == null) {
            PresetSettingDialog.ConfirmCallback confirmCallback = this::onPresetNameConfirmed;

            mPresetNameDialog = new PresetSettingDialog(getActivity());
            mPresetNameDialog.show();
            mPresetNameDialog.setCallback(confirmCallback);
            mPresetNameDialog.setButtonsVisible(true);
            mPresetNameDialog.setHintRes(R.string.preview_preset_name);
            mPresetNameDialog.setHelperText(getActivity().getString(R.string.preset_add_new));
        }
        mPresetNameDialog.setImagePath(imagePath);
        // Selecting the slot before the user confirms lets savePreset in onPresetNameConfirmed
        // store the preset in that slot.
        mSurfacePresenter.selectPresetSlot(mCurrentSelectedPreset);
        mPresetNameDialog.setInputText(mPresetAdapter.getPresetName(mCurrentSelectedPreset));
        // show() is called only when needed, since the first creation already showed the dialog.
        if(!mPresetNameDialog.isShowing()){
            mPresetNameDialog.show();
        }
    }

    private void onPresetAddClick(View v){
        toggleEditModeIfAllowed();
    }

    /**
     * Delete confirmation dialog, created once; its callback is replaced on each show so it
     * deletes the slot last asked for.
     */
    private PresetSettingDialog deleteDialog;

    private void showDeletePresetDialog(final int position) {
        if (deleteDialog == null) {
            deleteDialog = new PresetSettingDialog(getActivity());
            deleteDialog.show();
            deleteDialog.setButtonsVisible(false);
            deleteDialog.setHelperText(getString(R.string.delete));
        }
        // The message shows a 1-based number: slot 0 appears as 1.
        deleteDialog.setMessage(String.format(getString(R.string.preview_delete_preset),""+(position + 1)));
        deleteDialog.setCallback((isEdit, name, s1) -> onPresetDeleteConfirmed(position,isEdit, name, s1));
        if(!deleteDialog.isShowing()){
            deleteDialog.show();
        }
    }

    private void onPresetConfirmClick(View v){
        toggleEditMode();
    }

    /**
     * Like dispatchPlayError, a non-empty prompt shown while the device is upright forces
     * portrait; null or empty clears the prompt without touching orientation.
     */
    private void showPlayPrompt(String message,int icon){ //设置播放提示
        Bundle bundle = new Bundle();
        bundle.putString("play_prompt", message);
        bundle.putInt("play_prompt_iv", icon);
        bundle.putBoolean("play_prompt_btn", true);
        CallbackRegistry2.dispatch(mStateCallback, bundle);

        if (!TextUtils.isEmpty(message)
                && getActivity() != null) {
            int orientation = getActivity()
                    .getWindowManager()
                    .getDefaultDisplay()
                    .getRotation();
            if (orientation == Surface.ROTATION_0
                    || orientation == Surface.ROTATION_180) {
                if (getActivity().getRequestedOrientation()
                        != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    displayDelegate.setLockedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    /**
     * Clear icon of the fast-preset field; it is shown only while the field has text.
     */
    private void onClearInputClick(View v){
        clearInputText();
    }

    /**
     * Showing the prompt stops playback and resets the controller before other views are told;
     * hiding it only sends the flag.
     */
    private void showDisconnectPrompt(boolean visible) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_show_preview_timer_disconnect_prompt", visible);
        if (visible) {
            mSubtitlePresenter.stopPlayback();
            mPlayerController.reset();
        }
        CallbackRegistry2.dispatch(mStateCallback, bundle);
    }

    /**
     * Mode 2 close button: returns to the main grid and hides itself.
     */
    private void onPresetPanelCloseClick(View v){
        showFunctionPanel();
        binding.closePtzPanelIv.setVisibility(View.GONE);
    }

    private void showSplitPopup(View view){
        // The four items carry split states 0, 1, 4 and 6, which onSplitModeSelected passes to
        // setSplitMode.
        if (mSplitPopup == null) {
            mSplitPopup = new SplitPopupWindow(getContext());
            mSplitPopup.setSplitSelectListener((state,resId)->onSplitModeSelected(state,resId));
            List<SplitPopupWindow.SplitItem> items = new ArrayList<>();
            items.add(new SplitPopupWindow.SplitItem(R.mipmap.live_view_ic_single,
                    R.mipmap.live_view_ic_single_sel,
                    0));
            items.add(new SplitPopupWindow.SplitItem(R.mipmap.live_view_ic_multi4,
                    R.mipmap.live_view_ic_multi4_sel,
                    1));
            items.add(new SplitPopupWindow.SplitItem(R.mipmap.live_view_ic_multi9,
                    R.mipmap.live_view_ic_multi9_sel,
                    4));
            items.add(new SplitPopupWindow.SplitItem(R.mipmap.live_view_ic_multi16,
                    R.mipmap.live_view_ic_multi16_sel,
                    6));
            mSplitPopup.setItems(items);
        }
        // In mode 1 the highlight follows the last chosen split state; in other modes it follows
        // the controller's current split mode.
        mSplitPopup.setSelectedIndex(mScreenMode == 1 ? mSelectedSplit : mPlayerController.getSplitMode());
        int offsetX = 0;
        // The popup is shown 20 dp above the anchor.
        int offsetY = -DensityUtils.dpToPx(getContext(), 20.0F);
        mSplitPopup.showAt(view, offsetX, offsetY, false);
    }

    private void onDeviceChanged(DeviceWrapper instance) {
        // Ignored while the fragment is not the visible page.
        if (!getUserVisibleHint()) {
            return;
        }
        showDisconnectPrompt(true);
        setFunctionsEnabled(false);
    }

    /**
     * First choice runs the Wi-Fi check, which may open playback in mode 1; second choice opens
     * playback in mode 0 directly.
     */
    private void showStartOptionsDialog() {
        TfCardPlaybackModeDialog dialog = new TfCardPlaybackModeDialog(getContext());
        dialog.setListener(new TfCardPlaybackModeDialog.PlaybackModeListener() {
            @Override
            public void onFirstModeSelected() {
                startSnapshotCapture();
            }
            @Override
            public void onSecondModeSelected() {
                switchToPlayback(0);
            }
        });
        dialog.show();
    }

    /**
     * Observer for PTZ.EnableMT: sets key 19's pressed state from the Boolean payload for the
     * current device only.
     */
    private void applyRuleViewProgress(DevSettingAction tag) {
        if (TextUtils.equals(tag.getUid(), mPlayerPresenter.getDeviceKey())) {
            FunctionViewInfo action = recordDelegate.getFunctionInfo(19);
            if (action != null) {
                action.setPressed((boolean) tag.getData());
                recordDelegate.notifyInfosChanged(action);
            }
        }
    }

    /**
     * Presenter reports the siren running; starts the countdown with broadcast and stop-at-end
     * enabled.
     */
    @Override
    public void onSirenStarted() {
        //打开警报
        startAlarmCountdown(true);
    }

    /**
     * Without permission 8 the cruise entry is removed and the privacy entry is not added.
     * Otherwise key 32 is added at position 7 with the given state, or, if already listed, only
     * its pressed state changes.
     */
    @Override
    public void showPrivacyMode(boolean shown) {
        // lacksPermission(8) hides the feature instead of showing it.
        if (mPlayerPresenter.lacksPermission(8)) {
            hideCruise();
            return;
        }
        FunctionViewInfo status = recordDelegate.getFunctionInfo(32);
        if (!mMainInfos.contains(status)) {
            status.setPressed(shown);
            status.setPosition(7);
            mMainInfos.add(status);
            refreshFunctionList();
        } else {
            recordDelegate.setPressedState(status.getKey(), shown, false);
        }
    }

    /**
     * Chooses the message: no network gives the loading-failure text; otherwise the network-error
     * text, or the camera-in-use text when the first argument is -310, which also captures
     * thumbnails.
     */
    @Override
    public void onPlayError(int detectedChannels, int state) {
        String errorMessage;
        // 无网络时显示加载失败
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            errorMessage = getResString(R.string.preview_loading_failure);
        } else {
            errorMessage = getResString(R.string.preview_network_error);
            // 相机被占用
            if (detectedChannels == -310) {
                errorMessage = getResString(R.string.previcw_camera_using_by_another);
                mSubtitlePresenter.captureAllThumbs();
            }
        }
        if (getDeviceTracker() != null) {
            getDeviceTracker().trackEvent("showPlayError");
        }
        // Controls are disabled before the error is shown, and recordings and any call are ended
        // after it.
        setFunctionsEnabled(false);
        dispatchPlayError(errorMessage);//设置显示错误
        mSubtitlePresenter.stopAllRecording();
        if (mCallState != -1) {
            mSubtitlePresenter.hangUp();
        }
    }

    /**
     * Returns false for keys 2, 8, 18, 19, 20, 22, 25, 34, 35 and 36, for panel toggles already
     * pressed, for the siren during a call and for turning privacy on; true otherwise. What the
     * result means is decided by the adapter.
     */
    @Override
    public boolean onItemClick(View v, FunctionViewInfo info, int position) {
        int viewId = info.getKey();
        switch (viewId) {
            case 2://切换分辨率
                // The resolution popup opens only when checkNotRecording passes; the message asks
                // to stop recording first.
                if (mSubtitlePresenter.checkNotRecording(getResString(R.string.preview_close_recording_operate))) {
                    showQualityPopup(v);
                }
                return false;
            case 4:
                takeScreenshot();
                break;
            case 6:// 静音
                // info.isPressed() is the state before the click, so its negation is the new sound
                // state, mirrored onto key 7.
                if (displayDelegate != null) {
                    displayDelegate.setSoundOn(!info.isPressed());
                }
                mSubtitlePresenter.enableAudio(!info.isPressed(), false, true);
                recordDelegate.setPressedState(7, !info.isPressed(), false);
                break;
            case 8:
                toggleRecord(!info.isPressed());
                return false;
            case 10:
                // Requesting sensor landscape and then unspecified rotates the screen to landscape
                // and then releases the lock so the sensor can rotate it back.
                displayDelegate.setLockedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                displayDelegate.setLockedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
            case 12:
            case 29:
                // Keys 12 and 29 need permission 16 and a logged-in user; confirmStartPlayback
                // runs only after GuestModeHelper's login check passes.
                if (mPlayerPresenter.lacksPermission(16)) {
                    showShortMessage(R.string.devicelist_no_permission_perform);
                    return true;
                }
                GuestModeHelper.requireLoginDefault(getActivity(),() -> confirmStartPlayback());
                break;
            case 13:
            case 30:
                // An already pressed panel toggle is ignored, so tapping the open panel does not
                // rebuild it.
                if (info.isPressed()) {
                    return false;
                }
                showZoomPanel();
                if (mScreenMode == 2) {
                    binding.closePtzPanelIv.setVisibility(View.VISIBLE);
                }
                break;
            case 14:
            case 31:
                if (info.isPressed()) {
                    return false;
                }
                showPresetPanel();
                if (mScreenMode == 2) {
                    binding.closePtzPanelIv.setVisibility(View.VISIBLE);
                }
                break;
            case 15:
                if (info.isPressed()) {
                    return false;
                }
                showFunctionPanel();
                break;
            case 18:
                // Keys 18, 19 and 20 pass the entry's current pressed state to the presenter, and
                // the bus observers update the entry when the device answers.
                mPlayerPresenter.toggleSmartDetect(info.isPressed());
                return false;
            case 19:
                mPlayerPresenter.toggleMotionTracking(info.isPressed());
                return false;
            case 20:
                mPlayerPresenter.toggleCruise(info.isPressed());
                return false;
            case 21:
                // Album opening first runs the teardown in isSupportedOnCurrentScreen.
                if (!isSupportedOnCurrentScreen()) {
                    return true;
                }
                mPlayerPresenter.openAlbum();
                break;
            case 22:
                mPlayerPresenter.switchToNextNightMode();
                return false;
            case 23:
                // The siren cannot start during a call; if it is running, a click stops it and
                // cancels the countdown.
                if (mCallState != -1) {
                    showShortMessage(R.string.preview_hangup_use_siren);//通话中先挂断
                    return false;
                }
                if (mAlarmActive) {
                    mSubtitlePresenter.stopSiren();
                    cancelAlarmCountdown(); // 关闭警报
                    break;
                }
                restoreCallModeFlags();
                break;
            case 25:
                // Loading stays up until showLightControl reports the light state and hides it.
                showLoading();
                mPlayerPresenter.setLightOff(info.isPressed());
                return false;
            case 26:
                // lacksPermission(2) here and lacksPermission(16) above refuse the action with a
                // no-permission message.
                if (mPlayerPresenter.lacksPermission(2)) {
                    showShortMessage(R.string.devicelist_no_permission_perform);
                    return true;
                }
                if (!isSupportedOnCurrentScreen()) {
                    return true;
                }

                // Wi-Fi playback while connected gives mode 1. Wi-Fi playback without hasActiveService
                // asks through the dialog. Everything else gives mode 0.
                if (mPlayerPresenter.canUseWifiPlayback()) {
                    // The remaining branches pick a playback mode: 1 when connected to the device,
                    // the choice dialog when Wi-Fi playback is possible without an active service,
                    // and 0 otherwise.
                    if (mPlayerPresenter.isConnectedToDevice()) {
                        switchToPlayback(1);
                        break;
                    }
                    if (!mPlayerPresenter.hasActiveService()) {
                        showStartOptionsDialog();
                        break;
                    }
                    switchToPlayback(0);
                    break;
                }
                switchToPlayback(0);
                break;
            case 27:
                toggleCall();
                break;
            case 28:
                showSplitPopup(v);
                break;
            case 32:
                // Turning privacy on asks for confirmation first; turning it off goes straight to
                // the presenter.
                if (!info.isPressed()) {
                    new ConfirmDialog.MaterialTipDialogBuilder(getActivity())
                            .setDismissOnClick(true)
                            .setIconRes(R.mipmap.popup_ic_warning)
                            .setMessageRes(R.string.deviceSetting_privacy_mode_active)
                            .setNegativeText(getString(R.string.cancel))
                            .setPositiveText(getString(R.string.confirm))
                            .setPositiveListener(new ConfirmDialog.TipClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mPlayerPresenter.togglePrivacyMode(info.isPressed());
                                }
                            })
                            .createAndShow();
                    return false;
                }
                mPlayerPresenter.togglePrivacyMode(info.isPressed());
                break;
            case 33:
                // Key 33 switches the display delegate out of the map layout.
                displayDelegate.setMapLayout(false);
                break;
            case 34:
                displayDelegate.showPositionTypeDialog();
                return false;
            case 35:
                displayDelegate.openTrackingHistory();
                return false;
            case 36:
                displayDelegate.openGeofence();
                return false;
            default:
                break;
        }
        return true;
    }
    // 更新预设的数据
    public void bindPreset(PresetItem preset, String presetName, String imagePath, int position) {
        // Fills an existing slot with name, image and preset; a null slot from the adapter is
        // skipped.
        PresetItemInfo info = mPresetAdapter.getPreset(position);
        if (info == null) {
            return;
        }
        info.setImagePath(imagePath);
        info.setPresetName(presetName);
        info.bindPreset(preset);
    }

    @Override
    public void showPresets(List<PresetItem> presets, String path) { //显示预设数据
        mPresetAdapter.clearPresets();
        for (int i = 0; i < 6; i++) {
            addEmptyPreset(i + 1);
        }
        if (presets != null && !presets.isEmpty()) {
            for (int i = 0; i < presets.size(); i++) {
                PresetItem preset = presets.get(i);
                final int frameIndex = preset.getIndex();
                if (frameIndex > 6) {
                    break;
                }
                // The image file name is the given path, an underscore, the index and .jpeg,
                // looked up in the preset cache directory: path "p" and index 2 give "p_2.jpeg".
                bindPreset(preset, preset.getName(),
                        FileUtil.getPresetCacheDir(
                                path + "_" + frameIndex + ".jpeg"),
                        preset.getIndex());
            }
        }
        // One full refresh after the rebuild, since every slot may have changed.
        mPresetAdapter.notifyDataSetChanged();
    }

    /**
     * Without permission 8 the night entry is removed. Otherwise key 22 is added at position 9 if
     * missing, and a non-null mode sets its icon and, when the mode has text, its label.
     */
    @Override
    public void applyNightMode(NightVisionModes.NightVisionMode mode) {
        if (mPlayerPresenter.lacksPermission(8)) {
            hideNightVision(); // 不支持夜视能力
            return;
        }
        FunctionViewInfo action = recordDelegate.getFunctionInfo(22);
        if (!mMainInfos.contains(action)) {
            action.setPosition(9);
            mMainInfos.add(action);
            refreshFunctionList();
        }
        if (mode != null) {
            recordDelegate.setImageRes(action.getKey(), false, mode.getIconRes());
            if (!TextUtils.isEmpty(mode.getText())) {
                recordDelegate.setContentText(action.getKey(), false, mode.getText());
            }
        }
    }

    /**
     * Loading is shown through mStateCallback, so whichever view listens there draws the overlay.
     */
    @Override
    public void showLoading() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("display_loading_action", true);
        CallbackRegistry2.dispatch(mStateCallback, bundle);
    }

    /**
     * Stores the flag and shows the buy-cloud tip with it; later hides reuse the stored flag.
     */
    @Override
    public void setBuyCloudTipVisible(boolean enable) {
        mSoundEnabled = enable;
        displayDelegate.setCloudTipVisible(true, mSoundEnabled);
    }

    @Override
    public void onRectChanged(int minSplitScreenNo, int maxSplitScreenNo, int channelFrom, int channelTo) {
        // Only mode 2 reacts. A range starting at channel 0 shows the single icon; otherwise the
        // 4-split icon is set and then replaced by the 9-split icon for 4 to 8 channels or the
        // 16-split icon for 9 to 16, so 12 channels show 16.
        if (mScreenMode != 2) return;
        FunctionViewInfo feature = recordDelegate.getFunctionInfo(28);
        if (channelFrom == 0) {
            feature.setImageResId(R.mipmap.live_view_ic_single);
        } else {
            if (mScreenMode > 0) {
                feature.setImageResId(R.mipmap.live_view_ic_multi4);
                int videoChannelCount = mPlayerPresenter.getChannelCount();
                if (videoChannelCount >= 4 && videoChannelCount < 9) {
                    feature.setImageResId(R.mipmap.live_view_ic_multi9);
                } else if (videoChannelCount >= 9
                        && (videoChannelCount <= 16)) {
                    feature.setImageResId(R.mipmap.live_view_ic_multi16);
                }
            }
        }
        recordDelegate.notifyInfosChanged(feature);
    }
    /**
     * Removes key 20 and refreshes the grid only when it is listed, so repeated calls do nothing.
     */
    @Override
    public void hideCruise(){
        FunctionViewInfo btnInfo = recordDelegate.getFunctionInfo(20);
        if (mMainInfos.contains(btnInfo)) {
            mMainInfos.remove(btnInfo);
            refreshFunctionList();
        }
    }

    @Override
    public void setFunctionsEnabled(boolean enable) {
        // Disabling keeps navigation open: keys 12 to 15, 26 and 21 stay enabled, keys 33 to 36
        // stay enabled only when the phone is not on the device's saved Wi-Fi, and key 28 stays
        // enabled in mode 1.
        recordDelegate.setAllEnabled(enable);
        if(!enable){
            recordDelegate.enableFunction(recordDelegate.getFunctionInfo(12));
            recordDelegate.enableFunction(recordDelegate.getFunctionInfo(13));
            recordDelegate.enableFunction(recordDelegate.getFunctionInfo(14));
            recordDelegate.enableFunction(recordDelegate.getFunctionInfo(15));
            recordDelegate.enableFunction(recordDelegate.getFunctionInfo(26));
            recordDelegate.enableFunction(recordDelegate.getFunctionInfo(21));
            boolean isOnline = WifiPlaybackHelper.isConnectedToSavedWifi(getContext(), mSubtitlePresenter.getDevice().getDeviceId());
            recordDelegate.setFunctionEnabled(recordDelegate.getFunctionInfo(33),!isOnline);
            recordDelegate.setFunctionEnabled(recordDelegate.getFunctionInfo(34),!isOnline);
            recordDelegate.setFunctionEnabled(recordDelegate.getFunctionInfo(35),!isOnline);
            recordDelegate.setFunctionEnabled(recordDelegate.getFunctionInfo(36),!isOnline);
            if(mScreenMode == 1){
                recordDelegate.enableFunction(recordDelegate.getFunctionInfo(28));
            }
        }
        // Dash camera devices also mirror the enabled state into the playing flag.
        if(mPlayerPresenter.hasCameraDash()){
            displayDelegate.setPlayingFlag(enable);
        }
    }

    /**
     * Same add-or-update pattern as showPrivacyMode, for key 18 at position 3; without permission
     * 8 the entry is removed.
     */
    @Override
    public void showSmartDetect(boolean enable) {
        if (mPlayerPresenter.lacksPermission(8)) {
            hideSmartDetect();//不支持智能侦测，隐藏之
            return;
        }
        FunctionViewInfo intelligent = recordDelegate.getFunctionInfo(18);
        if (!mMainInfos.contains(intelligent)) {
            intelligent.setPressed(enable);
            intelligent.setPosition(3);
            mMainInfos.add(intelligent);
            refreshFunctionList();
        } else {
            recordDelegate.setPressedState(intelligent.getKey(), enable, false);
        }
    }

    /**
     * The argument is a quality value, not a channel; 0 shows the HD icon.
     */
    @Override
    public void showVideoQuality(int channelId) {
        updateQualityIcon(channelId);
    }

    @Override
    public void onPlayStateChanged(boolean isAdjustingChannel, int position, int channelId) {
        // A user channel switch is tracked; the rest runs for every call.
        if (isAdjustingChannel) {
            if (getDeviceTracker() != null) {
                getDeviceTracker().trackEvent("onSelectScreenChanged");
            }
        }

        // On a real channel change a running siren is stopped; otherwise the current siren state
        // is rebroadcast, and the main grid returns if another panel was open.
        if (mSubtitlePresenter.getChannel() != channelId) {
            if (mAlarmActive) {
                mSubtitlePresenter.stopSiren();
                cancelAlarmCountdown();
            } else {
                sendAlarmAction();
            }
            //切换画面时返回主功能菜单
            if (binding.functionRv.getVisibility() != View.VISIBLE) {
                showFunctionPanel();
                binding.closePtzPanelIv.setVisibility(View.GONE);
            }
        }

        // All presenters get the channel; the PTZ presenter exists only after onPtzSupported.
        mSubtitlePresenter.setChannel(channelId);
        mPlayerPresenter.switchChannel(channelId);
        if (mSurfacePresenter != null) {
            mSurfacePresenter.setChannel(channelId);
        }
        // The player is bound once per fragment, on the first channel notification; later calls
        // only switch channels.
        if (!mSessionStarted) {
            mSessionStarted = true;
            bindPlayer();
        }
    }

    @Override
    public void onFrameRectChanged(int streamIndex, int position, int orientation, int screenIndex) {
    }

    /**
     * Directions 0 to 3 move up, down, left and right; 8 queues message 35 to stop after 300 ms.
     * Every position other than 8 first drops a queued stop so a quick re-press keeps moving.
     */
    @Override
    public void onDirection(int position) {
        if (position != 8) {
            cancelPendingTalkTimeoutHandler();
        }
        switch (position) {
            case 0:
                mSurfacePresenter.moveUp();
                break;
            case 1:
                mSurfacePresenter.moveDown();
                break;
            case 2:
                mSurfacePresenter.moveLeft();
                break;
            case 3:
                mSurfacePresenter.moveRight();
                break;
            case 8:
                // 延迟停止云台转动
                Message msg = Message.obtain();
                msg.what = 35;
                uiHandler.sendMessageDelayed(msg, 300);
                break;
        }
    }

    /**
     * Pinch scaling is enabled only when the first argument equals 1.0, and only while digital
     * zoom is bound.
     */
    @Override
    public void onVolumeChanged(float volume, float pos, float fromRight) {
        if(!rulerViewVisible){
            return;
        }
        mPlayerController.setScaleEnabled(volume == 1.0F);
    }

    /**
     * With enable true the ruler reports its value to its listener; otherwise it steps 0.1 down
     * when value is at least 1.0 and 0.1 up below that, so 2.0 with value 1.2 becomes 1.9. Skipped
     * while the controls are disabled.
     */
    @Override
    public void onPlaybackSpeedChanged(float value, boolean enable) {
        super.onPlaybackSpeedChanged(value, enable);
        if (!recordDelegate.isEnabled()) return;
        if (rulerViewVisible) {
            if (binding != null) {
                if (enable) {
                    binding.ruleView.notifyListener();
                } else {
                    float currentValue = binding.ruleView.getRealCurrentValue();
                    if (value >= 1.0f) {
                        currentValue -= 0.1f;
                    } else {
                        currentValue += 0.1f;
                    }
                    binding.ruleView.setRealCurrentValue(currentValue);
                }
            }
        }
    }


    /**
     * Same add-or-update pattern for key 19 at position 1; without permission 8 the entry is
     * removed.
     */
    @Override
    public void showPtzTrack(boolean enable) {
        if (mPlayerPresenter.lacksPermission(8)) {
            hidePtzTrack();
            return;
        }
        FunctionViewInfo status = recordDelegate.getFunctionInfo(19);
        if (!mMainInfos.contains(status)) {
            status.setPressed(enable);
            status.setPosition(1);
            mMainInfos.add(status);
            refreshFunctionList();
        } else {
            recordDelegate.setPressedState(status.getKey(), enable, false);
        }
    }

    /**
     * Removes key 22 and refreshes only when it is listed.
     */
    @Override
    public void hideNightVision() {
        FunctionViewInfo action = recordDelegate.getFunctionInfo(22);
        if (mMainInfos.contains(action)) {
            mMainInfos.remove(action);
            refreshFunctionList();
        }
    }

    /**
     * position is the 1-based number shown in the label; the slot has no image and position -1.
     */
    public PresetItemInfo addEmptyPreset(int position) {
        PresetItemInfo info = new PresetItemInfo();
        info.setImagePath(null);
        info.setPosition(-1);
        info.setPresetName(getActivity().getString(R.string.preview_position) + position);
        mPresetAdapter.addPreset(info);
        return info;
    }

    /**
     * Leaves live view for playback: hangs up, clears prompt and error, stops the ruler, mutes
     * audio with all four flags false, shows the event controls for the mode and hides the cloud
     * tip.
     */
    public void switchToPlayback(int playbackMode) {
        if (mCallState != -1) {
            mSubtitlePresenter.hangUp();
        }
        if (getDeviceTracker() != null) {
            getDeviceTracker().trackEvent("change2Playback");
        }
        showPlayPrompt(null, 0);
        dispatchPlayError(null);
        cancelPendingTalkTimeout();
        mSubtitlePresenter.enableAudio(false, false, false, false);
        displayDelegate.showEventControls(playbackMode);
        displayDelegate.setCloudTipVisible(false, mSoundEnabled);

        // A synthetic ACTION_CANCEL is fed to the PTZ pad so a finger still on it stops the
        // motion; MotionEvent.obtain takes down time, event time, action, x, y and meta state.
        if (binding.ptzSensor.getVisibility() == View.VISIBLE) { //取消云台触摸
            long now = SystemClock.uptimeMillis();
            MotionEvent cancelEvent = MotionEvent.obtain(now,now + 100,MotionEvent.ACTION_CANCEL,0,0,0);
            binding.ptzSensor.onTouch(binding.ptzSensor,cancelEvent);
        }

        // A running light timer turns the light off and is cleared, as on back and on the teardown
        // path.
        if (TimestampHolder.getInstance().getValue() != 0L) {
            mPlayerPresenter.setLightOff(true);
            TimestampHolder.getInstance().setValue(0L);
        }

    }

    /**
     * Removes key 25 and refreshes only when it is listed.
     */
    @Override
    public void hideLightControl() {
        FunctionViewInfo btnInfo = recordDelegate.getFunctionInfo(25);
        if (mMainInfos.contains(btnInfo)) {
            mMainInfos.remove(btnInfo);
            refreshFunctionList();
        }
    }

    /**
     * Shows or hides the warning badge on key 26's cell; does nothing when the entry is missing or
     * its cell is not laid out.
     */
    @Override
    public void showSdcardWarning(boolean enabled) { //是否显示sd卡异常
        int idxCard = mMainInfos.indexOf(recordDelegate.getFunctionInfo(26));
        if (idxCard == -1) {
            return;
        }
        View holder = binding.functionRv.getChildAt(idxCard);
        if (holder == null) {
            return;
        }
        ImageView tipsIv = holder.findViewById(R.id.item_func_tips_iv);
        tipsIv.setImageResource(R.mipmap.sdcard_abnormal_ic_notice);
        tipsIv.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Flips delete mode but always shows the edit icon and hides the confirm text, the view used
     * when leaving delete mode.
     */
    public final void toggleEditMode() {
        mPresetEditable = mPresetEditable ^ true;
        binding.presetCancelTv.setVisibility(View.GONE);
        binding.presetEditIv.setVisibility(View.VISIBLE);
        mPresetAdapter.setDeleteMode(mPresetEditable);
    }

    /**
     * Setting empty text also hides the clear icon through the field's TextWatcher.
     */
    public final void clearInputText() {
        binding.presetNumberEt.setText("");
    }

    /**
     * Only an active countdown is stopped, reset and reported off; the siren itself is stopped by
     * callers first. Skipped once the fragment is detached.
     */
    public void cancelAlarmCountdown() {
        if (!isAdded() || isDetached()) { // Fragment already destroyed
            return;
        }
        if (mAlarmActive) {
            mAlarmActive = false;
            if (mAlarmTimer != null) {
                mAlarmTimer.cancel();
            }
            updateAlarmIcon(false);
            sendAlarmAction();
        }
    }

    /**
     * Fast presets cover numbers 7 to max; slots 1 to 6 use the grid. Empty, 6 or below and above
     * max all show the range hint. With max 255, "10" goes to preset 9 and also loads its quick
     * zoom. Integer.parseInt throws on text that is not a whole number.
     */
    void activatePresetByNumber(int max) {
        String sPosition = binding.presetNumberEt.getText().toString().trim();
        if (TextUtils.isEmpty(sPosition)) {
            showMessage(
                    getString(R.string.preview_enter_number,
                            max),true);
            return;
        }
        int position = Integer.parseInt(sPosition);
        if (position <= 6 || position > max) {
            showMessage(
                    getString(R.string.preview_enter_number,
                            max),true);
            return;
        }
        // The field is cleared before the command so a repeated tap cannot resend it.
        binding.presetNumberEt.setText("");
        mSurfacePresenter.gotoPreset(position - 1);
        mSurfacePresenter.loadQuickZoom(position - 1, this::parseAndApplyZoom);
        showMessage(String.format(getString(R.string.preview_preset_activated),position + ""),true);
    }

    /**
     * Same checks as activatePresetByNumber; deletes the preset and its quick zoom at number minus
     * 1.
     */
    void deletePresetByNumber(int max) {
        String sPosition = binding.presetNumberEt.getText().toString().trim();
        if (TextUtils.isEmpty(sPosition)) {
            showMessage(
                    getString(R.string.preview_enter_number,
                            max),true);
            return;
        }
        int position = Integer.parseInt(sPosition);
        if (position <= 6 || position > max) {
            showMessage(
                    getString(R.string.preview_enter_number,
                            max),true);
            return;
        }
        binding.presetNumberEt.setText("");
        mSurfacePresenter.deletePresetAndQuickZoom(position - 1);
        showMessage(
                getString(R.string.preview_preset_delete),true);
    }
    /**
     * Same checks; stores the current position at number minus 1 and, when digital zoom is bound,
     * the ruler value with it.
     */
    void savePresetByNumber(int max) {
        String sPosition = binding.presetNumberEt.getText().toString().trim();
        if (TextUtils.isEmpty(sPosition)) {
            showMessage(
                    getString(R.string.preview_enter_number,
                            max),
                    true);
            return;
        }
        int position = Integer.parseInt(sPosition);
        if (position <= 6 || position > max) {
            showMessage(
                    getString(R.string.preview_enter_number,
                            max),true);
            return;
        }
        binding.presetNumberEt.setText("");
        mSurfacePresenter.addPreset(position - 1);
        if(rulerViewVisible){
            mSurfacePresenter
                    .saveQuickZoom(position - 1, binding.ruleView.getCurrentValue());
        }

        showMessage(
                String.format(getString(R.string.preview_preset_created), position + ""),
                true);
    }

    /**
     * Records the split state and passes it to the display delegate's layout.
     */
    @Override
    public void setSplitMode(int orientation) {
        mSelectedSplit = orientation;
        displayDelegate.setLayoutMode(orientation);
    }

    /**
     * Tracks frame area; when full screen is not supported and a light timer runs, a change in
     * area after the first frame turns the light back on. Example: 1920×1080 (2073600) followed by
     * 1280×720 (921600) counts as a change.
     */
    @Override
    public void onStateChanged(int index) {
        super.onStateChanged(index);
        Size size = mPlayerController.getFrameSize(index);
        JaLog.traceLazy("DMP_DEVICE_PREVIEW", () -> frameSizeLog(size));
        // A null size ends the check and leaves the last recorded area untouched.
        if (size == null) return;
        int surfaceSize = size.getHeight() * size.getWidth();
        if (!isFullscreenSupported()) {
            if (lastScreenValue != 0) {
                if (surfaceSize != lastScreenValue) {
                    if (TimestampHolder.getInstance().getValue() != 0L) {
                        mPlayerPresenter.setLightOff(false);
                    }
                }
            }
        }
        lastScreenValue = size.getHeight() * size.getWidth();
    }

    /**
     * Both presenters join the fragment's lifecycle; the PTZ presenter is attached separately in
     * onPtzSupported.
     */
    @Override
    protected void initViews() {
        addLifecycleComponent(mPlayerPresenter);
        addLifecycleComponent(mSubtitlePresenter);
    }

    /**
     * Entering delete mode needs at least one slot with an image; it shows the confirm text and
     * hides the edit icon.
     */
    public final void toggleEditModeIfAllowed() {
        //没有图片，不允许操作
        if (mPresetAdapter.hasNoImages()) {
            return;
        }
        mPresetEditable = mPresetEditable ^ true;
        binding.presetCancelTv.setVisibility(View.VISIBLE);
        binding.presetEditIv.setVisibility(View.GONE);
        mPresetAdapter.setDeleteMode(mPresetEditable);
    }

    //挂断通话
    public final void onStopClick(View v) {
        mSubtitlePresenter.hangUp();
    }

    /**
     * Passes the chosen option as the only grant code with null results and denials.
     */
    @Override
    public void selectChannel(int option) {
        mSubtitlePresenter.updateTracks(null, new int[]{option}, null);
    }

    /**
     * Connected calls (1 or 2) hang up; no call (-1) starts one when the network is available; a
     * call still dialing (0) is left alone.
     */
    public final void toggleCall() {
        if (mCallState == 1 || mCallState == 2) {
            mSubtitlePresenter.hangUp();
            if (getDeviceTracker() != null) {
                getDeviceTracker().trackError("call over");
            }
        } else if (mCallState == -1) {
            if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
                return;
            }
            startCall();
        }
    }

    /**
     * Detaches and drops the PTZ presenter, rebuilds the bottom row without the PTZ and preset
     * toggles, and in mode 2 removes keys 30 and 31 from the grid.
     */
    @Override
    public void onPtzUnsupported() {
        binding.ptzSensor.setListener(null);
        if (mSurfacePresenter != null) {
            mSurfacePresenter.detachView();
            mSurfacePresenter = null;
        }
        rebuildFunctionList(false);
        if (mScreenMode == 2) {
            FunctionViewInfo ptzControl = recordDelegate.getFunctionInfo(30);
            if (mMainInfos.contains(ptzControl)) {
                mMainInfos.remove(ptzControl);
                FunctionViewInfo zoomControl = recordDelegate.getFunctionInfo(31);
                mMainInfos.remove(zoomControl);
                refreshFunctionList();
            }
        }
    }

    /**
     * Request code 2 resets the split state only while visible and resumed; results always go to
     * the presenter.
     */
    @Override
    public void onTrackInfo(int requestCode, int[] grantResults, int[] grantCodes, int[] deniedResults) {
        if (isVisibleAndResumed() && requestCode == 2) {
            mSelectedSplit = 0;
        }
        mSubtitlePresenter.updateTracks(grantResults, grantCodes, deniedResults);
    }

    /**
     * Registered under "Live" and fed by other screens' call, siren, light and zoom bundles;
     * always returns null, and the siren branch may end processing early.
     */
    @Override
    public Object handleBundle(Bundle data) {
        if (data == null) {
            return null;
        }

        if (data.containsKey("call_status")) {
            int state = data.getInt("call_status");
            // Without call_voice_type the current type is kept; sendCallStatus adds the key only
            // when hasDoorbell.
            int voiceType = mVoiceType;
            if (data.containsKey("call_voice_type")) {
                voiceType = data.getInt("call_voice_type");
            }
            // The UI changes only on a real state change. State 2 with call_action starts sending
            // for full duplex; for half duplex the state is stored as 1 so the hold-to-talk path
            // applies.
            if (mCallState != state) {
                switch (state) {
                    case 0:
                        //正在拨号
                        showLoading();
                        break;

                    case 1:
                        onCallConnected(false);
                        break;

                    case 2:{
                        if (data.containsKey("call_action") && data.getBoolean("call_action")) {
                            if (mPlayerPresenter.isTalkModeFull()) {
                                mSubtitlePresenter.startSending(true);
                            } else {
                                state = 1;
                            }
                        }
                        onCallConnected(false);
                        break;
                    }
                    default://通话结束
                        endCallState(false);
                        break;
                }
                // The new state is stored after the UI change so onCallConnected sees the previous
                // one.
                mCallState = state;
            }
            // A new voice type refreshes the voice panel only during a connected call.
            if (mVoiceType != voiceType) {
                mVoiceType = voiceType;
                if (mCallState == 1
                        || mCallState == 2) {
                    updateAudioModeIcons();
                }
            }
        }

        if (data.containsKey("initiate_a_call")
                && data.getBoolean("initiate_a_call")) {
            // The request is posted so the call starts after the current dispatch, and the key is
            // removed from the bundle so the request runs only once.
            Bundle args = getArguments();
            // A call is started only when no style is set or it is ≤ 0, the same key setArguments
            // reads into mScreenMode, and not by a page that is closing (a live view the call
            // screen replaced): the call screen's own live view takes the saved bundle instead.
            if ((args == null || args.getInt("display_temp_group_style", -1) <= 0) && !getActivity().isFinishing()) {
                binding.getRoot().post(this::toggleCall);
                data.remove("initiate_a_call");
            }
        }
        if (data.containsKey("alarm_action")) {
            boolean isActive = data.getBoolean("alarm_action");
            // A state equal to the local one is ignored, and so is everything after it in this
            // bundle; a detached fragment also returns here.
            if (!isAdded() || isDetached() || isActive == mAlarmActive) {
                return null;
            }
            // Mirrored sirens start the countdown without broadcasting; stopping only resets the
            // local state, without telling others back.
            if (isActive) {
                startAlarmCountdown(false);
            } else {
                mAlarmActive = false;
                if (mAlarmTimer != null) {
                    mAlarmTimer.cancel();
                }
                updateAlarmIcon(false);
            }
        }
        if (data.containsKey("call_turn_off_white_light")) {
            if (!isAdded() || isDetached()) {
                return null;
            }
            // Any value under this key turns the light off while the fragment is attached.
            mPlayerPresenter.setLightOff(true);
        }
        // Mirrors another view's zoom onto the ruler and its label, only while digital zoom is
        // bound.
        if (data.containsKey("digital_zoom")) { //数字变焦值
            float n1 = data.getFloat("digital_zoom");
            if (binding != null && rulerViewVisible) {
                binding.ruleView.setCurrentValue(n1);
                if (binding != null) {
                    binding.verticalRuleViewText.setText(formatZoomText(n1));
                }
            }
        }
        return null;
    }

    /**
     * A click on the voice already chosen does nothing; otherwise the new type is stored and
     * updateAudioModeIcons refreshes the icons and tells the presenter.
     */
    public final void onAudioModeClick(View v){
        if (v.getId() == R.id.original_ll) {
            if (mVoiceType == 0) {
                return;
            }
            //原声
            mVoiceType = 0;
        } else if (v.getId() == R.id.uncle_ll) {
            if (mVoiceType == 1) {
                return;
            }
            //大叔音
            mVoiceType = 1;
        } else if (v.getId() == R.id.joker_ll) {
            if (mVoiceType == 2) {
                return;
            }
            //小丑音
            mVoiceType = 2;
        }
        updateAudioModeIcons();
    }

    /**
     * Ignored during a call so the hang-up look is not replaced; otherwise key 27 gets the call
     * icon and text at position 2.
     */
    @Override
    public void showCallButton() {
        if (mCallState != -1) {
            return;
        }
        FunctionViewInfo callInfo = recordDelegate.getFunctionInfo(27);
        callInfo.setPosition(2);
        callInfo.setImageResId(R.mipmap.live_feature_btn_talk);
        callInfo.setContentStr(getString(R.string.preview_call));
        if (mMainInfos.contains(callInfo)) {
            recordDelegate.notifyInfosChanged(callInfo);
        } else {
            mMainInfos.add(callInfo);
            refreshFunctionList();
        }
    }

    /**
     * Unpresses keys 8 and 9; when the controls are disabled both are also disabled so recording
     * cannot restart.
     */
    @Override
    public void hideRecordingTime() {
        recordDelegate.setPressedState(8, false, false);
        recordDelegate.setPressedState(9, false, false);
        super.hideRecordingTime();
        if (!recordDelegate.isEnabled()) {
            FunctionViewInfo pauseRecordInfo = recordDelegate.getFunctionInfo(8);
            FunctionViewInfo resumeRecordInfo = recordDelegate.getFunctionInfo(9);
            recordDelegate.setFunctionEnabled(pauseRecordInfo, false);
            recordDelegate.setFunctionEnabled(resumeRecordInfo, false);
        }
    }

    /**
     * Same add-or-update pattern for key 20 at position 5; without permission 8 the entry is
     * removed.
     */
    @Override
    public void showCruise(boolean show) {
        if (mPlayerPresenter.lacksPermission(8)) {
            hideCruise();
            return;
        }
        FunctionViewInfo intelligent = recordDelegate.getFunctionInfo(20);
        if (!mMainInfos.contains(intelligent)) {
            intelligent.setPressed(show);
            intelligent.setPosition(5);
            mMainInfos.add(intelligent);
            refreshFunctionList();
        } else {
            recordDelegate.setPressedState(intelligent.getKey(), show, false);
        }
    }

    /**
     * Stored before the parent sees it, so both share the same controller.
     */
    @Override
    public void setPlayerController(PlayerController controller) {
        mPlayerController = controller;
        super.setPlayerController(controller);
    }

    /**
     * Shows the ruler for devices with digital zoom: enables scaling, makes 30 dp room on the
     * right of the PTZ pad, and starts the label at the value or at 1.0 when the value is below
     * 1.0.
     */
    @Override
    public void bindDigitalZoom(int max, float value) {
        JaLog.traceLazy(TAG, () -> formatBindZoomLog(max, value));
        rulerViewVisible = true;
        mPlayerController.setScaleEnabled(true);
        ViewGroup.MarginLayoutParams lp = (FrameLayout.LayoutParams) binding.ptzSensor.getLayoutParams();
        lp.setMargins(0, 0, DensityUtils.dpToPx(getContext(), 30.0F), 0);
        binding.ptzSensor.setLayoutParams(lp);

        binding.verticalRuleViewText.setText(formatZoomText(value >= 1f ? value : 1.0f));
        binding.ruleView.setScaleLevel(max, value);
        binding.ruleView.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(float value) {
                // Both ruler callbacks are ignored while the fragment is not the visible page.
                if (!getUserVisibleHint()) {
                    return;
                }
                JaLog.traceLazy(TAG, () -> "rule view onComplete: " + value);
                // The final value goes through message 118, so the player receives at most one
                // zoom per second; the label and the float callback update at once.
                uiHandler.obtainMessage(118, Float.valueOf(value)).sendToTarget();
                String newValue = formatZoomText(value);
                binding.verticalRuleViewText.setText(newValue);
                sendRuleViewCompleteValue(newValue);
                // resetZoom(500) is called with 500 after each completed drag.
                mPlayerController.resetZoom(500);
            }

            @Override
            public void onValueChanging(float value) {
                // While dragging only the label and the float callback update; the player is not
                // zoomed until the drag completes.
                if (!getUserVisibleHint()) {
                    return;
                }
                String newValue = formatZoomText(value);
                binding.verticalRuleViewText.setText(newValue);
                //正在拖动的数值
                Bundle bundle = new Bundle();
                bundle.putString("ruleview_value", newValue);
                CallbackRegistry2.dispatch(mStateCallback, bundle);
            }
        });
        // The ruler appears now only when the PTZ pad is already on screen; otherwise
        // showZoomPanel shows it later.
        if (binding.ptzSensor.getVisibility() == View.VISIBLE) {
            binding.digitalZoomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always resets the call button and loading state; showPanel also turns sound off on keys 6
     * and 7 and in the presenter. The voice panel, if shown, stops its waves and gives way to the
     * main grid.
     */
    public void endCallState(boolean showPanel) {
        resetPresetPanelFlags();
        if (showPanel) {
            if (displayDelegate != null) {
                displayDelegate.setSoundOn(false);
            }
            recordDelegate.setPressedState(6, false, false);
            recordDelegate.setPressedState(7, false, false);

            mSubtitlePresenter.enableAudio(false, false);
        }

        if (binding.voiceTypeLayout.getVisibility() == View.VISIBLE) { //变声面板移除
            binding.uncleWaveIv.clearAnimation();
            binding.originalWaveIv.clearAnimation();
            binding.jokerWaveIv.clearAnimation();

            switchPanelVisibility(false);
        }
    }

    /**
     * Keys 8 and 9 are pressed before the parent shows the time.
     */
    @Override
    public void showRecordingTime(int progressMs) {
        recordDelegate.setPressedState(8, true, false);
        recordDelegate.setPressedState(9, true, false);
        super.showRecordingTime(progressMs);
    }

    /**
     * Only for devices with light support: hides loading, removes key 25 without permission 8, or
     * adds it at position 6 or updates its pressed state.
     */
    @Override
    public void showLightControl(boolean on) {
        if (!mPlayerPresenter.isLightSupported()) {
            return;
        }
        hideLoading();
        if (mPlayerPresenter.lacksPermission(8)) {
            hideLightControl();
            return;
        }
        FunctionViewInfo intelligent = recordDelegate.getFunctionInfo(25);
        if (!mMainInfos.contains(intelligent)) {
            intelligent.setPressed(on);
            intelligent.setPosition(6);
            mMainInfos.add(intelligent);
            refreshFunctionList();
        } else {
            recordDelegate.setPressedState(intelligent.getKey(), on, false);
        }
    }

    /**
     * Builds the grids first; a player the host already started gets the channel, the current
     * channel and the player binding here, since no play-state callback will come for it.
     */
    @Override
    protected void initData() {
        // onDestroyView nulls uiHandler, so a recreated view gets the main handler back before
        // anything posts.
        uiHandler = mMainHandler;
        setupRecyclerViews();
        // A player the host started before this fragment was created (the live controls an
        // answer adds) is read here, as the event controls do.
        if (isPlayerStarted()) {
            onPlayStateChanged(false, 0, getCurrentChannel());
            mPlayerPresenter.showCurrentChannel();
            bindPlayer();
        }
        // Adapters are registered after the lists exist so recordDelegate updates reach all three
        // grids.
        recordDelegate.addAdapter(mTopAdapter);
        recordDelegate.addAdapter(mBottomAdapter);
        recordDelegate.addAdapter(mMainAdapter);

        // Each ViewController starts with recordDelegate's enabled state and is registered as a
        // listener to follow later changes for the PTZ pad, preset panel, preset type buttons and
        // ruler.
        mPtzPanel = new ViewController(getActivity(), binding.ptzSensor);
        recordDelegate.addListener(mPtzPanel);
        mPtzPanel.setEnabledState(recordDelegate.isEnabled());
        mPresetPanel = new ViewController(getActivity(), binding.presetLayout);
        recordDelegate.addListener(mPresetPanel);
        mPresetPanel.setEnabledState(recordDelegate.isEnabled());

        mNormalTypeView = new ViewController(getActivity(), binding.presetTypeNormalRb);
        recordDelegate.addListener(mNormalTypeView);
        mNormalTypeView.setEnabledState(recordDelegate.isEnabled());
        mFastTypeView = new ViewController(getActivity(), binding.presetTypeFastRb);
        recordDelegate.addListener(mFastTypeView);
        mFastTypeView.setEnabledState(recordDelegate.isEnabled());

        mRuleView = new ViewController(getActivity(), binding.digitalZoomLayout);
        recordDelegate.addListener(mRuleView);
        mRuleView.setEnabledState(recordDelegate.isEnabled());
        // Mode 1 skips the registry, so it neither receives nor handles call, siren or zoom
        // bundles through either callback.
        if(mScreenMode != 1){
            CallbackRegistry2.register(this);
            CallbackRegistry2.register(mStateCallback);
        }
    }
    /**
     * Resets a slot to empty with a 1-based label and redraws that row only.
     */
    public void updateTimestamp(int position) { //重置预设项
        PresetItemInfo info = mPresetAdapter.getPreset(position);
        info.setImagePath(null);
        info.setPosition(-1);
        info.setPresetName(getActivity().getString(R.string.preview_position) + (position + 1));
        mPresetAdapter.notifyItemChanged(position);
    }


    /**
     * Only key 27 during a half-duplex call (state 1) is handled. Press schedules sending after
     * 500 ms; releasing after more than 500 ms stops sending and restores the hold tip, so a 300
     * ms tap only cancels the scheduled start.
     */
    @Override
    public boolean onItemTouch(View v, FunctionViewInfo info, int position, MotionEvent event) {
        //半双工通话时按住说话
        if (info.getKey() == 27 && mCallState == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    lastScaleTime = SystemClock.uptimeMillis();
                    uiHandler.postDelayed(startTalkRunnable, 500L);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Returning true here consumes the release.
                    if (SystemClock.uptimeMillis() - lastScaleTime > 500) {
                        mSubtitlePresenter.stopSending();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("display_talking_action", false);
                        bundle.putString("display_tips_action", getString(R.string.preview_holdon_MIC_talk));
                        CallbackRegistry2.dispatch(mStateCallback, bundle);
                        ImageView itemView = findCallMicImage();
                        if (itemView != null) {
                            itemView.setImageResource(R.mipmap.live_feature_btn_mic_on);
                        }
                        return true;
                    }
                    uiHandler.removeCallbacks(startTalkRunnable);
                    break;
            }
        }
        return false;
    }

    /**
     * A failed capture shows a message; a success while the preset panel is open blocks empty-slot
     * clicks and posts the naming dialog, so the dialog opens after the current callback.
     */
    @Override
    public void onPresetImageCaptured(boolean status,String imagePath) {
        if (!status) {
            showShortMessage(R.string.preset_current_location_fail);
            return;
        }
        if(binding.presetLayout.getVisibility() != View.VISIBLE){
            return;
        }
        mPresetNameDialogEnabled = false;
        uiHandler.post(() -> showPresetNameDialog(imagePath));
    }

    /**
     * Hides the ruler, returns the PTZ pad margin to 0 and detaches the ruler listener so no more
     * 118 messages are sent.
     */
    @Override
    public void unbindDigitalZoom() {
        rulerViewVisible = false;
        ViewGroup.MarginLayoutParams lp = (FrameLayout.LayoutParams) binding.ptzSensor.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        binding.ptzSensor.setLayoutParams(lp);
        binding.ruleView.setOnValueChangedListener(null);
        binding.digitalZoomLayout.setVisibility(View.GONE);
        cancelPendingTalkTimeout();
    }

    /**
     * No action is taken for error codes.
     */
    @Override
    public void onErrorCode(int position) {
    }

    /**
     * Ignored unless resumed. Success sets state 2 and starts sending for full duplex, or 1 for
     * half duplex; failure resets the button, unlocks rotation, shows a message and returns to -1.
     * Either way the new state is broadcast.
     */
    @Override
    public void onCallResult(boolean isStartCall, boolean isAudio) {
        if (!isResumed()) {
            return;
        }
        if (isStartCall) { //开始通话
            onCallConnected(isAudio);
            if (mPlayerPresenter.isTalkModeFull()) {
                mSubtitlePresenter.startSending(true);
                mCallState = 2;
            } else {
                mCallState = 1;
            }
        } else {
            resetPresetPanelFlags();
            displayDelegate.setLockedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            showMessage(R.string.preview_activate_failed, true, true);
            mCallState = -1;
            if (getDeviceTracker() != null) {
                getDeviceTracker().trackError("call fail");
            }
        }
        sendCallStatus();
    }

    /**
     * Switches key 27 to the intercom icon and text, adding it when missing; existing entries only
     * refresh.
     */
    @Override
    public void showIntercomButton() {
        FunctionViewInfo callInfo = recordDelegate.getFunctionInfo(27);
        // Position 2 is set only when hasCameraDash is false.
        if (!mPlayerPresenter.hasCameraDash()) {
            callInfo.setPosition(2);
        }
        callInfo.setImageResId(R.mipmap.live_feature_btn_mic);
        callInfo.setContentStr(getString(R.string.preview_intercom));
        if (mMainInfos.contains(callInfo)) {
            recordDelegate.notifyInfosChanged(callInfo);
        } else {
            mMainInfos.add(callInfo);
            refreshFunctionList();
        }
    }

    /**
     * Removes key 19 and refreshes only when it is listed.
     */
    @Override
    public void hidePtzTrack() {
        FunctionViewInfo intelligent = recordDelegate.getFunctionInfo(19);
        if (mMainInfos.contains(intelligent)) {
            mMainInfos.remove(intelligent);
            refreshFunctionList();
        }
    }

    /**
     * Ends call and siren and stops playback while presenters and views still exist, then clears
     * all queued handler work before the parent tears down the view; the registry entries are
     * removed after.
     */
    @Override
    public void onDestroyView() {
        JaLog.infoLazy("DMP_DEVICE_PREVIEW", () -> destroyViewLog());

        if (mCallState != -1) {
            mSubtitlePresenter.hangUp();
        }
        if (mAlarmActive) {
            mSubtitlePresenter.stopSiren();
            cancelAlarmCountdown();
        }
        mSubtitlePresenter.stopPlayback();

        //释放资源
        if (mSurfacePresenter != null) {
            mSurfacePresenter.detachView();
        }
        binding.ptzSensor.setListener(null);
        if (binding != null) {
            binding.ruleView.setOnValueChangedListener(null);
        }
        if (mSubtitlePopup != null) {
            if (mSubtitlePopup.isShowing()) {
                mSubtitlePopup.dismiss();
            }
            mSubtitlePopup = null;
        }
        // Clearing all callbacks and messages drops pending talk starts, light timeouts, PTZ stops
        // and zoom values before the handler reference is dropped.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
        super.onDestroyView();
        if(mScreenMode != 1) {
            CallbackRegistry2.unregister(this);
            CallbackRegistry2.unregister(mStateCallback);
        }

        mPtzPanel = null;
        mPresetPanel = null;

        mNormalTypeView = null;
        mFastTypeView = null;

        mRuleView = null;
    }

    /**
     * Only the visible page stops playback, recordings and audio, disables controls and hangs up,
     * so pages kept in the background are not touched.
     */
    @Override
    public void onPause() {
        if (this.getUserVisibleHint()) {
            mSubtitlePresenter.stopPlayback();
            mSubtitlePresenter.stopAllRecording();
            mSubtitlePresenter.enableAudio(false, true);
            setFunctionsEnabled(false);
            if (mCallState != -1) {
                mSubtitlePresenter.hangUp();
            }
            if (getDeviceTracker() != null) {
                getDeviceTracker().trackEvent("onPause");
            }
        }
        super.onPause();
    }

    /**
     * The visible page restarts playback when the player runs and clears error and prompt only if
     * the restart succeeds; single devices with light support show key 25 unpressed when no light
     * timer runs.
     */
    @Override

    public void onResume() {
        super.onResume();
        if (this.getUserVisibleHint()) {
            if (isPlayerStarted() && mSubtitlePresenter.startPlayback()) {
                // 清除错误显示
                dispatchPlayError(null);
                showPlayPrompt(null, 0);
            }
            if (!mPlayerPresenter.isGroupDevice()
                    && mPlayerPresenter.isLightSupported()
                    && TimestampHolder.getInstance().getValue() == 0L) {
                showLightControl(false);
            }
            refreshSdcardState();
        }
    }

    /**
     * Updates the icon even when the switch reports failure, and returns the presenter's result.
     */
    @Override
    public boolean switchQuality(int position) {
        boolean status = mSubtitlePresenter.switchVideoQuality(position);
        updateQualityIcon(position);
        return status;
    }

    /**
     * The signal strength is passed on unchanged.
     */
    @Override
    public void showSignalLevel(int signalStrength) {
        displayDelegate.setSignalLevel(signalStrength);
    }

    /**
     * When visible and resumed, running recordings stop and an active light timer turns the light
     * off before the parent decides.
     */
    @Override
    public boolean canHandleBack(boolean isFloating) {
        if (!isVisibleAndResumed()) {
            return super.canHandleBack(isFloating);
        }
        if (!mSubtitlePresenter.checkNotRecording(null)) {
            mSubtitlePresenter.stopAllRecording();
        }
        if (TimestampHolder.getInstance().getValue() != 0L) {
            mPlayerPresenter.setLightOff(true);
            TimestampHolder.getInstance().setValue(0L);
        }
        return super.canHandleBack(isFloating);
    }

    /**
     * While visible and resumed, true stops all recordings and false resumes active channels.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        JaLog.infoLazy("DMP_DEVICE_PREVIEW", () -> formatExitLog(visible));
        if (isVisibleAndResumed()) {
            if (visible) {
                mSubtitlePresenter.stopAllRecording();
            } else {
                mSubtitlePresenter.resumeActiveChannels();
            }
        }
    }

    /**
     * Builds the one-time guide that highlights the ruler with a rounded rectangle and a blocking
     * overlay; it is shown only if the fragment is the visible page when built.
     */
    public void showDigitalZoomGuide(){ // 数字变焦引导
        //遮罩
        HighlightOptions mHighlightOptions = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas,
                                                RectF rectF) {
                        // The CLEAR transfer mode makes the 20 px stroke erase pixels, so the
                        // color has no visible effect and a clear ring is cut around the
                        // highlight.
                        Paint eraser = new Paint();
                        eraser.setColor(Color.parseColor("#F0F0F5"));
                        eraser.setStyle(Paint.Style.STROKE);//空心的
                        eraser.setStrokeWidth(20);//空心宽度
                        eraser.setAntiAlias(true);
                        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        // The ring is inset 3 px at top-left and 5 px at bottom-right with 5 px
                        // corner radii.
                        canvas.drawRoundRect(rectF.left + 3, rectF.top + 3, rectF.right - 5, rectF.bottom - 5,
                                5, 5, eraser);
                    }
                })
                .build();

        GuidePage guidePage = GuidePage
                .newInstance()
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.guide_page_digital_zoom)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, final Controller controller) {
                        // Waits for a layout with positive height, then removes itself so the
                        // positioning runs once.
                        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if(view.getHeight() <= 0){
                                    return;
                                }
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                TextView mDigitalConfirm = view.findViewById(R.id.digital_zoom_guild_confirm);
                                // The confirm button removes the guide and drops the controller
                                // reference.
                                mDigitalConfirm.setOnClickListener(v -> removeGuideController(v));
                                ((TextView) view.findViewById(R.id.digital_zoom_guild_tips)).setText("Swipe up and down to change the camera lens magnification");
                                ImageView leftIv = view.findViewById(R.id.digital_zoom_guild_control);
                                FrameLayout tipsTV = view.findViewById(R.id.digital_zoom_guild_tips_layout);

                                //定位左侧控制图标
                                binding.displayBottomLayout.post(new Runnable() {
                                    // Posted so the bottom layout's height and the ruler's screen
                                    // position are measured before they are used.
                                    @Override
                                    public void run() {
                                        int canvasHeight = binding.displayBottomLayout.getHeight();
                                        final int[] ruleViewLoc = new int[2];
                                        binding.digitalZoomLayout.getLocationOnScreen(ruleViewLoc);
                                        //数字变焦在屏幕中的位置
                                        int y = ruleViewLoc[1] + binding.digitalZoomLayout.getHeight() / 2 - leftIv.getHeight() / 2;
                                        // The icon is centered on the ruler: ruler top 800, ruler
                                        // height 300 and icon height 60 give a top margin of 800 +
                                        // 150 - 30 = 920.
                                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) leftIv.getLayoutParams();
                                        lp.topMargin = y;
                                        leftIv.setLayoutParams(lp);
                                        //提示内容按比例定位
                                        ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) tipsTV.getLayoutParams();
                                        // The tips block sits at 20% of the bottom layout height
                                        // plus 10 dp, so a 1000 px layout gives 200 px plus 10 dp.
                                        lp1.topMargin = (int) (canvasHeight * 0.2f + DensityUtils.dpToPx(getContext(), 10.0F));

                                        tipsTV.setLayoutParams(lp1);
                                    }
                                });

                            }

                                    // Null check first, so a second tap after removal does
                                    // nothing.
                                    private void removeGuideController(View v) {
                                        if(guideController != null){
                                            guideController.remove();
                                            guideController = null;
                                        }
                                    }
                        });
                    }
                })
                .addHighLightWithOptions(binding.digitalZoomLayout, HighLight.Shape.ROUND_RECTANGLE,5,0,mHighlightOptions);

        // alwaysShow(true) lets the guide show every time it is built; once is ensured by the
        // preference in showZoomPanel, and onRemoved clears the reference.
        guideController = NewbieGuide.with(this).addGuidePage(guidePage).alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {

                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        guideController = null;
                    }
                })
                .setLabel("NEW_DIGITAL_ZOOM_GUIDE").build();

        if (this.getUserVisibleHint()) {
            guideController.show();
        }
    }

    /**
     * The recording light follows the recording state directly.
     */
    @Override
    public void onRecordingChanged(Boolean recording) {
        displayDelegate.setRecordingLightVisible(recording);
    }

    /**
     * Removes key 32 and refreshes only when it is listed.
     */
    @Override
    public void hidePrivacyMode() {
        FunctionViewInfo btnInfo = recordDelegate.getFunctionInfo(32);
        if (mMainInfos.contains(btnInfo)) {
            mMainInfos.remove(btnInfo);
            refreshFunctionList();
        }
    }

    /**
     * Removes key 18 and refreshes only when it is listed.
     */
    @Override
    public void hideSmartDetect() {
        FunctionViewInfo btnInfo = recordDelegate.getFunctionInfo(18);
        if (mMainInfos.contains(btnInfo)) {
            mMainInfos.remove(btnInfo);
            refreshFunctionList();
        }
    }

    /**
     * The title is the device id from the subtitle presenter.
     */
    @Override
    public String getTitleText() {
        return mSubtitlePresenter.getDeviceId();
    }

    /**
     * Reads the style into mScreenMode, -1 when missing, and gives the same bundle to both
     * presenters; a null bundle leaves everything as it was.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mScreenMode = args.getInt("display_temp_group_style", -1);
            mPlayerPresenter.readArguments(args);
            mSubtitlePresenter.readArguments(args);
        }
    }


    /**
     * Creates and attaches the PTZ presenter once, from the arguments and current channel, then
     * adds the PTZ and preset toggles to the bottom row and, in mode 2, keys 30 and 31 to the grid
     * if missing.
     */
    @Override
    public void onPtzSupported() {
        if (mSurfacePresenter == null && getArguments() != null) {
            mSurfacePresenter = new PtzPresetPresenter();
            mSurfacePresenter.bindDevice(getArguments());
            mSurfacePresenter.setChannel(getCurrentChannel());
            mSurfacePresenter.attachView(this, getActivity());
        }
        binding.ptzSensor.setListener(this);
        rebuildFunctionList(true);
        if (mScreenMode == 2) {
            FunctionViewInfo ptzControl = recordDelegate.getFunctionInfo(30);
            if (!mMainInfos.contains(ptzControl)) {
                ptzControl.setPosition(DisplayFragment.EXPAND_CLICK_POSITION);
                mMainInfos.add(ptzControl);
                FunctionViewInfo progressControl = recordDelegate.getFunctionInfo(31);
                progressControl.setPosition(DisplayFragment.EXPAND_ITEM_POSITION);
                mMainInfos.add(progressControl);
                refreshFunctionList();
            }
        }

    }

    /**
     * Reports landscape-only for every call state except -1, including dialing.
     */
    @Override
    public boolean isLandscapeOnly() {
        return mCallState != -1;
    }

    /**
     * Shows or hides the GPS icon directly from the flag.
     */
    @Override
    public void onGpsSwitchChanged(Boolean isEnable) {
        displayDelegate.setGpsIconVisible(isEnable);
    }

    /**
     * The first frame after a disabled period clears errors and enables controls, keeping keys 33
     * to 36 disabled on the device's saved Wi-Fi. Audio then follows key 6 on every first frame.
     */
    @Override
    public void onFirstFrame(int videoWidth, int videoHeight) {
        if (!recordDelegate.isEnabled()) {
            //成功播放，清除错误
            dispatchPlayError(null);
            showPlayPrompt(null, 0);
            recordDelegate.setAllEnabled(true);
            boolean isOnline = WifiPlaybackHelper.isConnectedToSavedWifi(getContext(), mSubtitlePresenter.getDevice().getDeviceId());
            recordDelegate.setFunctionEnabled(recordDelegate.getFunctionInfo(33),!isOnline);
            recordDelegate.setFunctionEnabled(recordDelegate.getFunctionInfo(34),!isOnline);
            recordDelegate.setFunctionEnabled(recordDelegate.getFunctionInfo(35),!isOnline);
            recordDelegate.setFunctionEnabled(recordDelegate.getFunctionInfo(36),!isOnline);

            if (mPlayerPresenter.hasCameraDash()) {
                displayDelegate.setPlayingFlag(true);
            }

            // Frame timing is logged only when on the device's saved Wi-Fi.
            if (isOnline) {
                if (getDeviceTracker() != null) {
                    getDeviceTracker().logFrameTimed();
                }
            }
        }
        FunctionViewInfo muteInfo = recordDelegate.getFunctionInfo(6);
        mSubtitlePresenter.enableAudio(muteInfo.isPressed(), false);
        if (this.getUserVisibleHint() && getDeviceTracker() != null) {
            //埋点播放第一帧
            getDeviceTracker().trackEventFlag("show4FirstFrame", false);
        }
    }

    /**
     * Stops playback, shows the private-mode tip and disables controls but keeps key 32 enabled;
     * privacy state is refreshed only when privacy is not on, then recordings and calls end and
     * portrait is locked if held upright.
     */
    @Override
    public void onPlayStopped(int channelId) {
        //播放停止
        mSubtitlePresenter.stopPlayback();
        displayDelegate.showPrivateModeTip(channelId);
        setFunctionsEnabled(false);
        FunctionViewInfo btnInfo = recordDelegate.getFunctionInfo(32);
        recordDelegate.enableFunction(btnInfo);
        //隐私模式不显示断线遮罩
        if (!btnInfo.isPressed()) {
            mPlayerPresenter.refreshPrivateMode();
        }
        mSubtitlePresenter.stopAllRecording();
        if (mCallState != -1) {
            mSubtitlePresenter.hangUp();
        }

        if (isPortrait()) {
            displayDelegate.setLockedOrientation
                    (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    /**
     * Any call cancels a pending timeout. true stores the current time and turns the light off
     * after 120 s; false clears the timestamp, which other checks read as no running timer.
     */
    @Override
    public void onLightTimerChanged(boolean sending) {
        uiHandler.removeCallbacks(talkTimeoutRunnable);
        if (sending) {
            TimestampHolder.getInstance().setValue(System.currentTimeMillis());
            uiHandler.postDelayed(talkTimeoutRunnable, 120000L);
        } else {
            TimestampHolder.getInstance().setValue(0L);
        }
    }

    /**
     * Stops recordings, or ends a call when none runs, then stops siren, cloud tip and light
     * timer; it returns true in every path.
     */
    @Override
    public boolean isSupportedOnCurrentScreen() {
        if (mSubtitlePresenter.checkNotRecording(null)) {
            if (mCallState != -1) {
                mSubtitlePresenter.stopSending();
                mSubtitlePresenter.hangUp();
            }
        } else {
            mSubtitlePresenter.stopAllRecording();
        }
        if (mAlarmActive) {
            mSubtitlePresenter.stopSiren();
        }
        cancelAlarmCountdown();//关闭警报
        displayDelegate.setCloudTipVisible(false, mSoundEnabled);
        if (TimestampHolder.getInstance().getValue() != 0L) {
            mPlayerPresenter.setLightOff(true);
            TimestampHolder.getInstance().setValue(0L);
        }
        return true;
    }

    /**
     * Registry key of the fragment's own callback.
     */
    @Override
    public String getKey() {
        return "Live";
    }

    /**
     * Full-duplex calls stop sending only from state 2; the state becomes -1 before the UI resets
     * and the new state is broadcast.
     */
    @Override
    public void onHungUp(boolean isSessionEnd) {
        if (mPlayerPresenter.isTalkModeFull()) {
            if (mCallState == 2) {
                mSubtitlePresenter.stopSending();
            }
        }
        mCallState = -1;
        endCallState(isSessionEnd);
        sendCallStatus();
    }

    /**
     * In landscape the quality popup and cloud tip close, call status is rebroadcast and, while
     * visible and resumed, rendering toggles and the ruler stops; every visible, resumed change
     * passes the orientation on.
     */
    @Override
    public void onConfigChanged(Configuration config) {
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mSubtitlePopup != null  && mSubtitlePopup.isShowing()) {
                mSubtitlePopup.dismiss(); //关闭弹窗
            }
            displayDelegate.setCloudTipVisible(false, mSoundEnabled);
            sendCallStatus();
            if (isVisibleAndResumed()) {
                mSubtitlePresenter.toggleRender();
                if (binding != null) {
                    if (rulerViewVisible) {
                        cancelPendingTalkTimeout();
                    }
                }
            }
        }
        if (isVisibleAndResumed()) {
            mSubtitlePresenter.onProgressChanged(config.orientation);
        }
    }

    /**
     * Returns null when displayDelegate is not set, which every caller checks before tracking.
     */
    @Override
    public DeviceTracker getDeviceTracker() {
        ViewProvider provider = displayDelegate;
        if (provider == null) {
            return null;
        }
        return provider.getDeviceTracker();
    }

    /**
     * Paired with showLoading through the same callback.
     */
    @Override
    public void hideLoading() {
        //关闭加载
        Bundle bundle = new Bundle();
        bundle.putBoolean("display_loading_action", false);
        CallbackRegistry2.dispatch(mStateCallback, bundle);
    }

    /**
     * More than 6 presets enables the fast type with a hint for the count and binds the three fast
     * buttons to that count; 6 or fewer hides the type buttons but keeps their space.
     */
    @Override
    public void onPresetMaxChanged(int maxChannelCount) {
        if (maxChannelCount > 6) {
            binding.presetTypeRg.setVisibility(View.VISIBLE);
            binding.presetDividerView.setVisibility(View.VISIBLE);
            binding.presetNumberEt.setHint(getString(R.string.preview_enter_number, maxChannelCount));
            binding.presetFastCallTv.setOnClickListener(v -> onPresetActivateClick(maxChannelCount,v));
            binding.presetFastSettingTv.setOnClickListener(v -> onPresetSaveClick(maxChannelCount,v));
            binding.presetFastDelTv.setOnClickListener(v -> onPresetDeleteClick(maxChannelCount,v));
        } else {
            binding.presetTypeRg.setVisibility(View.INVISIBLE);
            binding.presetDividerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A forced, attached page rebinds the progress player, reapplies the split state and starts
     * disabled until a first frame arrives; sound buttons resync whenever forced and the delegate
     * exists.
     */
    @Override
    public void setUserVisibleHintSafely(boolean force, boolean attached) {
        super.setUserVisibleHintSafely(force, attached);
        if (force) {
            if (attached) {
                mPlayerPresenter.bindProgressPlayer(mPlayerController, false, true);
                setSplitMode(mSelectedSplit);
                setFunctionsEnabled(false);
            }
            if(displayDelegate != null){
                displayDelegate.setSoundOn(mSubtitlePresenter.isSoundEnabled());
                recordDelegate.setPressedState(6, displayDelegate.isSoundOn(), false);
                recordDelegate.setPressedState(7, displayDelegate.isSoundOn(), false);
            }
        }
        mSubtitlePresenter.setEnabledState(force,attached);

    }

    /**
     * Binds the progress player with the fragment's visibility, enables the subtitle presenter,
     * and arms the record check only when the display delegate reports neither control fragment.
     */
    public void bindPlayer() {
        //绑定播放器
        mPlayerPresenter.bindProgressPlayer(mPlayerController, true, isVisibleAndResumed());
        mSubtitlePresenter.setEnabledState(true, true);
        if (!displayDelegate.hasControlFragment(true, false)
                && !displayDelegate.hasControlFragment(true, true)) {
            mSubtitlePresenter.armRecordCheck();
        }
    }
}
