/*
 * Drives the full-screen landscape live-view controls for one device: a top bar of function
 * buttons, a talk button with voice-change choices, a pan-tilt touch pad and a zoom ruler. Two
 * presenters do the work. callModel covers player binding, zoom, channel and device capabilities,
 * and liveModel covers playback, audio, recording, calls, the siren and video quality. State
 * reaches the other display components only as Bundles sent through CallbackRegistry2, either
 * under this fragment's own key or through floatListener, and handleBundle and floatListener apply
 * the Bundles that come back. callStatus, alarmActive and ruleViewShown are read by most handlers
 * and decide which buttons show and what a click does. setArguments and setPlayerController supply
 * groupStyle, the device binding and the player that initData and the zoom code use.
 */
package com.module.device.display.fragment;

import app.callback.CallbackRegistry2;
import app.device.presenter.DevicePreviewPresenter;
import app.device.presenter.PtzPreviewPresenter;
import app.device.presenter.PtzPresetPresenter;
import app.dialog.DefinitionPopup;
import app.dialog.TfCardPlaybackModeDialog;
import app.image3.MemoryChecker;
import app.util.DensityUtils;
import bus.LiveDataBus;
import app.player.ui.SubtitleListener;
import app.player.ui.SubtitlePresenter;
import app.player.ui.SurfacePresenter;
import app.player.ui.ZoomPresenter;
import app.player.ui.ZoomView;
import app.playback.DeviceTracker;
import app.playback.WifiPlaybackHelper;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.base.pojo.Size;
import com.module.common.business.DeviceWrapper;
import com.module.common.dialog.LoadingDialog;
import com.module.common.log.JaLog;
import com.module.common.pojo.DevSettingAction;
import com.module.common.utils.PermissionUtils2;
import com.module.device.display.adapter.DisplayFunctionRecyclerAdapter;
import com.module.device.display.dialog.SplitPopupWindow;
import com.module.device.display.pojo.FunctionViewInfo;
import com.module.device.display.widget.PTZSensor;
import com.module.device.display.widget.RuleView;
import com.module.display.R;
import com.module.display.databinding.FragmentLiveCtrl4LandLayoutBinding;

import function.panel.ViewController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.TimestampHolder;

/**
 * 直播全屏横屏Fragment
 */

public class LiveControl4LandFragment extends DisplayFragment<FragmentLiveCtrl4LandLayoutBinding>
        implements ZoomView, SubtitleListener,
        DisplayFunctionRecyclerAdapter.OnFunctionItemListener,
        CallbackRegistry2.KeyedCallback,
        PTZSensor.OnDirectionListener {
    private static final String TAG = "LiveControl4LandFragment";

    /**
     * Buttons for the top bar, in the order initData adds them; the list is handed to
     * functionAdapter and emptied again in onDestroyView.
     */
    private final List<FunctionViewInfo> functionList = new ArrayList<>();
    /**
     * Declared by its ZoomPresenter interface but built as a PtzPreviewPresenter; it is bound to
     * the device in setArguments and kept on the current channel by onPlayStateChanged.
     */
    private final ZoomPresenter callModel = new PtzPreviewPresenter();
    /**
     * Also bound to the device in setArguments; every playback, recording, audio, call and siren
     * request from this fragment goes through it.
     */
    private final SubtitlePresenter liveModel = new DevicePreviewPresenter();
    /**
     * Exists only after enablePtz has run with arguments present, and is nulled by disablePtz, so
     * every use first checks it for null.
     */
    private SurfacePresenter ptzPresetPresenter;
    private DisplayFunctionRecyclerAdapter functionAdapter;//功能区adapter
    /**
     * Set by setPlayerController and used directly by the zoom ruler, the split popup and
     * sendPlayError, so it must be set before those run.
     */
    private PlayerController player;

    /**
     * Restored from "IS_VISIBLE" in onCreateView; with fromSavedState it decides whether the
     * landscape progress call is replayed after recreation.
     */
    private boolean wasVisible;
    /**
     * Set only when a saved state exists and cleared once that replay has happened in initData or
     * onPlayStateChanged, so the replay runs at most once per recreation.
     */
    private boolean fromSavedState;
    /**
     * Only supportPtz is written to the saved state; ptzEnabled starts false after recreation and
     * becomes true again only through enablePtz.
     */
    private boolean supportPtz;
    /**
     * Read from the arguments with a default of -1. A value above 0 hides the playback button, and
     * the value 1 skips the CallbackRegistry2 registration in initData and the matching
     * unregistration in onDestroyView.
     */
    private int groupStyle;
    /**
     * Last layout mode passed to setLayoutMode; setUserVisibleHintSafely applies it again whenever
     * controlUI is true.
     */
    private int selectedScreen;
    private ViewController touchHint;
    private ViewController micHint, zoomHint;
    private boolean ptzEnabled;

    /**
     * Moves from -1 to 0 in startCall, to 1 or 2 in onCallResult, and back to -1 in onHungUp.
     * handleBundle can also overwrite it from a received "call_status".
     */
    private int callStatus = -1;//-1:普通预览   0:发起通话   1:对讲中   2:通话中
    private int callVoiceType = 0;//通话语音   0:原声   1:大叔   2:小丑
    /**
     * Built once in initScaleAnimation and shared by the three wave views, so at most one of them
     * runs it at a time.
     */
    private AnimationSet scaleAnimation;


    //布防状态(true:布防中  false取消布防)
    private boolean alarmActive = false;
    /**
     * Created on the first startAlarmCountdown and reused afterwards; start restarts the same 15 s
     * countdown.
     */
    private CountDownTimer alarmTimer;
    /**
     * Set through setNeedRestore before initData runs, and used once there to reset zoom and
     * rebind the player.
     */
    private boolean needRestore;

    /**
     * Built lazily on the first showLoading that finds an activity, then reused until
     * onDestroyView dismisses it and drops it.
     */
    private LoadingDialog loadingDialog;
    private DefinitionPopup qualityPopup;//画质弹框
    private SplitPopupWindow splitWindow;//分屏弹框
    /**
     * True between showZoomRuler and hideZoomRuler; the ruler, the digital_zoom update and the
     * speed nudges act only while it is set.
     */
    private boolean ruleViewShown;
    /**
     * Set when a hide request arrives while the ruler is being dragged; onValueChanged then
     * carries out the hide once the drag ends.
     */
    private boolean ruleViewHidePending;
    /**
     * Uptime of the last ACTION_DOWN on the talk button, compared with the release time to tell a
     * hold from a tap.
     */
    private long lastTouchTime;

    /**
     * Debounces ruler zoom values on message 119 so that only the newest value is applied, once
     * more than 1000 ms have passed since the first message of a burst. Each new message removes
     * the pending one and is reposted with the newest obj. For example, values sent at 0 ms and
     * 400 ms lead to one setScale with the 400 ms value after about a second, and then
     * lastZoomTime goes back to 0.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 119) {
                // A lastZoomTime of 0 marks the first message of a new burst, and the burst is
                // timed from here.
                if (lastZoomTime == 0) {
                    lastZoomTime = System.currentTimeMillis();
                }
                long time = System.currentTimeMillis() - lastZoomTime;
                if (time > 1000) {
                    lastZoomTime = 0;
                    // msg.obj is unboxed as a float; a failure in the cast, setScale or the
                    // dispatch is swallowed, and lastZoomTime has already been reset by then.
                    try {
                        float value = (float) msg.obj;
                        callModel.setScale(value);
                        Bundle bundle = new Bundle();
                        bundle.putFloat("digital_zoom", value);
                        // The applied value is sent under this fragment's key as "digital_zoom",
                        // the same key handleBundle reads to move the ruler.
                        CallbackRegistry2.dispatch(LiveControl4LandFragment.this, bundle);
                    } catch (Exception e) {
                    }
                } else {
                    //1s轮询一次
                    uiHandler.removeMessages(119);
                    Message msg2 = uiHandler.obtainMessage(119, msg.obj);
                    uiHandler.sendMessageDelayed(msg2, 900 - time);
                }
            }
        }
    };

    /**
     * Zero means no zoom burst is in progress.
     */
    private long lastZoomTime = 0;

    /**
     * Ignores the passed inflater and attachToRoot flag; the binding is always inflated from
     * getLayoutInflater() without attaching to root.
     */
    @Override
    protected FragmentLiveCtrl4LandLayoutBinding inflateBinding(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return FragmentLiveCtrl4LandLayoutBinding.inflate(getLayoutInflater(), root, false);
    }

    @Override
    protected void initViews() {
        // Both presenters are passed to the base class's lifecycle component list.
        addLifecycleComponent(callModel);
        addLifecycleComponent(liveModel);
    }

    @Override
    protected void initData() {
        initScaleAnimation();
        // Read once here and captured by the ruler layout runnable posted further down.
        Size screenSize = getScreenSize();
        //设置录屏状态
        functionList.add(recordDelegate.getFunctionInfo(9));
        //设置拍照
        functionList.add(recordDelegate.getFunctionInfo(5));
        //设置声音状态
        FunctionViewInfo info = recordDelegate.getFunctionInfo(7);
        // Sound state is copied from liveModel, and keys 6 and 7 both get the same pressed state
        // without notifying.
        if (displayDelegate != null) {
            displayDelegate.setSoundOn(liveModel.isSoundEnabled());
            recordDelegate.setPressedState(6, displayDelegate.isSoundOn(), false);
            recordDelegate.setPressedState(7, displayDelegate.isSoundOn(), false);
        }
        functionList.add(info);
        // Devices where hasCameraDash is true get the talk icon, plus the channel button (key 37)
        // when they have more than one channel; all other devices get the quality button (key 3).
        if (callModel.hasCameraDash()) {
            showTalkIcon();
            if (callModel.getChannelCount() > 1) {
                functionList.add(recordDelegate.getFunctionInfo(37));
            }
        } else {
            functionList.add(recordDelegate.getFunctionInfo(3));
        }
        // The split button (key 28) appears for a positive groupStyle or when callModel reports a
        // group.
        if (groupStyle > 0 || callModel.isGroup()) {
            FunctionViewInfo focusInfo = recordDelegate.getFunctionInfo(28);
            functionList.add(focusInfo);
        }
        functionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        functionAdapter.updateLayoutMode(0, screenSize.getHeight());
        functionAdapter.setDisplayStyle(2);
        functionAdapter.setItemListener(this);
        functionAdapter.setItems(functionList);
        // The adapter is registered with recordDelegate so the pressed, enabled and image changes
        // made through it reach these buttons.
        recordDelegate.addAdapter(functionAdapter);
        if (groupStyle > 0) {
            //播放回放按钮
            binding.playbackIv.setVisibility(View.GONE);
        }
        //返回
        binding.titleBackFl.setOnClickListener(this::onBackClick);
        //播放录像
        binding.playbackIv.setOnClickListener(v -> {
            onZoomButtonClick(v);
        });
        //通话按钮
        binding.talkIv.setOnClickListener(this::onMicClick);
        // The touch listener runs push-to-talk while callStatus is 1; when onMicTouch returns
        // false the click still reaches onMicClick.
        binding.talkIv.setOnTouchListener(this::onMicTouch);
        //通话语音类型
        binding.uncleIv.setOnClickListener(this::onVoiceModeClick);
        binding.originalIv.setOnClickListener(this::onVoiceModeClick);
        binding.jokerIv.setOnClickListener(this::onVoiceModeClick);
        //设置LayoutManager
        binding.displayFunctionControlTopRv.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, true));
        //设置Adapter
        binding.displayFunctionControlTopRv.setAdapter(functionAdapter);
        callModel.stopZoom();
        // Pushes the current channel into both presenters (and the PTZ presenter if it exists)
        // with selectCapture false, so no screen-change event is tracked.
        onPlayStateChanged(false, 0, getCurrentChannel());
        if (needRestore) {
            callModel.resetZoomState();
        }
        // needRestore is passed as controlUI, which rebinds the player and reapplies
        // selectedScreen; clearing it afterwards stops a later initData from repeating that.
        setUserVisibleHintSafely(true, this.needRestore);
        this.needRestore = false;
        micHint = new ViewController(getActivity(), binding.talkIv);
        recordDelegate.addListener(micHint);
        micHint.setEnabledState(recordDelegate.isEnabled());
        // Registration is skipped for groupStyle 1, and onDestroyView tests the same condition so
        // registrations and unregistrations stay paired.
        if (groupStyle != 1) {
            CallbackRegistry2.register(this);
            CallbackRegistry2.register(floatListener);
        }
        touchHint = new ViewController(getActivity(), binding.displayPtzControlSensorV);
        recordDelegate.addListener(touchHint);
        // True only if enablePtz ran before initData; otherwise enablePtz shows the pad when it
        // runs later.
        if (ptzEnabled) {
            touchHint.showNow();
            touchHint.setEnabledState(recordDelegate.isEnabled());
        }

        // In right-to-left locales the back button is mirrored horizontally.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                == ViewCompat.LAYOUT_DIRECTION_RTL) {
            binding.titleBackFl.setRotationY(180);
        }
        // After a restore, only a fragment that was visible replays the landscape progress, and
        // only a fresh creation binds the player here; a restored one is rebound through
        // setUserVisibleHintSafely when needRestore is set.
        if (fromSavedState) {
            if (wasVisible) {
                liveModel.onProgressChanged(Configuration.ORIENTATION_LANDSCAPE);
            } else {
                fromSavedState = false;
            }
        } else {
            callModel.bindPlayer(player, false, true);
        }
        zoomHint = new ViewController(getActivity(), binding.ruleViewLayout);
        recordDelegate.addListener(zoomHint);
        zoomHint.setEnabledState(recordDelegate.isEnabled());

        // Posted so the ruler's layout params exist before they are changed.
        binding.ruleViewLayout.post(new Runnable() {
            @Override
            public void run() {
                // Width is the longer screen side less 340 dp and 40 dp. For example, 2400 px at
                // density 3 gives 2400 - 1020 - 120 = 1260 px; the left margin is 140 dp in
                // right-to-left locales and 240 dp otherwise.
                int screenWidth = Math.max(screenSize.getWidth(), screenSize.getHeight());
                int width = DensityUtils.dpToPx(getContext(), 340);
                int margin = screenWidth - width - DensityUtils.dpToPx(getContext(), 40);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.ruleViewLayout.getLayoutParams();
                layoutParams.width = margin;
                if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                        == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    layoutParams.leftMargin = DensityUtils.dpToPx(getContext(), 140);
                } else {
                    layoutParams.leftMargin = DensityUtils.dpToPx(getContext(), 240);
                }
                binding.ruleViewLayout.setLayoutParams(layoutParams);
            }
        });

        // Observed with the view's lifecycle owner, so events stop arriving once the view is
        // destroyed.
        LiveDataBus.get()
                .with("System.PrivateMode.Enabled", DevSettingAction.class)
                .observe(getViewLifecycleOwner(), this::onPrivateModeChanged);

        // Device changes are observed only when a device tracker is available from
        // displayDelegate.
        if (getDeviceTracker() != null) {
            getDeviceTracker().observeDevice(this::onDeviceChanged);
        }
    }

    /**
     * Any call state other than -1, including a pending call at 0, shows the mic-on image.
     */
    @Override
    public void showMicIcon() {
        if (callStatus != -1) {
            binding.talkIv.setImageResource(R.mipmap.live_feature_btn_mic_on);
        } else {
            binding.talkIv.setImageResource(R.mipmap.live_feature_btn_mic);
        }
    }

    /**
     * Any call state other than -1 shows the hang-up image instead of the talk image.
     */
    @Override
    public void showTalkIcon() {
        if (callStatus != -1) {
            binding.talkIv.setImageResource(R.mipmap.live_feature_btn_hangup);
        } else {
            binding.talkIv.setImageResource(R.mipmap.live_feature_btn_talk);
        }
    }

    /**
     * Stores the level so setUserVisibleHintSafely can apply it again after a rebind.
     */
    @Override
    public void setLayoutMode(int level) {
        this.selectedScreen = level;
        this.displayDelegate.setLayoutMode(level);
    }

    /**
     * Turns on player scaling and shows the ruler set to the given level and scale. Its listener
     * updates the label while the ruler is dragged; when the value settles, the zoom goes through
     * the uiHandler debounce and any deferred hide is carried out.
     */
    @Override
    public void showZoomRuler(int level, float scale) {
        ruleViewShown = true;
        player.setScaleEnabled(true);
        binding.horizontalRuleViewText.setText(formatZoom(scale));
        binding.horizontalRuleView.setScaleLevel(level, scale);
        binding.horizontalRuleView.setOnValueChangedListener(
                new RuleView.OnValueChangedListener() {
                    @Override
                    public void onValueChanged(float value) {
                        JaLog.traceLazy(TAG, () -> "rule view onComplete: " + value);
                        // The settled value goes to the debounce handler rather than straight to
                        // callModel, so fast drags result in a single setScale call.
                        uiHandler.obtainMessage(119, value).sendToTarget();
                        String s = formatZoom(value);
                        binding.horizontalRuleViewText.setText(s);
                        sendRuleViewValue(s);
                        player.resetZoom(500);
                        // Carries out the hide that setControlsVisible postponed because the ruler
                        // was still being touched.
                        if (ruleViewShown) {
                            if (ruleViewHidePending) {
                                setControlsVisible(false);
                                sendFloatVisibility(false);
                                ruleViewHidePending = false;
                            }
                        }
                    }

                    // Values during a drag only update the label and are forwarded as
                    // "ruleview_value"; they never reach the zoom handler.
                    @Override
                    public void onValueChanging(float value) {
                        String s = formatZoom(value);
                        binding.horizontalRuleViewText.setText(s);

                        Bundle bundle = new Bundle();
                        bundle.putString("ruleview_value", s);
                        CallbackRegistry2.dispatch(floatListener, bundle);
                    }
                });
        binding.ruleViewLayout.setVisibility(View.VISIBLE);
        binding.bottomBg.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the PTZ presenter only when none exists and arguments are present, binds it to the
     * current channel, shows the touch pad if initData has already built its controller, and
     * routes pad directions to onDirection.
     */
    @Override
    public void enablePtz() {
        supportPtz = true;
        ptzEnabled = true;
        if (ptzPresetPresenter == null && getArguments() != null) {
            ptzPresetPresenter = new PtzPresetPresenter();
            ptzPresetPresenter.bindDevice(getArguments());
            ptzPresetPresenter.setChannel(getCurrentChannel());
        }
        if (touchHint != null) {
            touchHint.showNow();
        }
        binding.displayPtzControlSensorV.setListener(this);
    }

    /**
     * This returns early when the fragment is detached; otherwise it drops PTZ support and
     * detaches the presenter. The presenter is re-created by the next enablePtz.
     */
    @Override
    public void disablePtz() {
        if (getActivity() == null) {
            return;
        }
        supportPtz = false;
        ptzEnabled = false;
        if (ptzPresetPresenter != null) {
            ptzPresetPresenter.detachView();
            ptzPresetPresenter = null;
        }
        if (touchHint != null) {
            touchHint.setInvisible();
        }
        if (binding.displayPtzControlSensorV != null) {
            binding.displayPtzControlSensorV.setListener(null);
        }
    }

    /**
     * Removing the listener first stops a late value callback from queuing another zoom message
     * after the ruler is hidden.
     */
    @Override
    public void hideZoomRuler() {
        ruleViewShown = false;
        binding.horizontalRuleView.setOnValueChangedListener(null);
        binding.ruleViewLayout.setVisibility(View.GONE);
        binding.bottomBg.setVisibility(View.GONE);
        resetRuleView();
    }

    /**
     * A null value is sent when the screen turns to portrait, clearing the last completed ruler
     * value.
     */
    private void sendRuleViewValue(@Nullable String s) {
        Bundle bundle = new Bundle();
        bundle.putString("ruleview_complete_value", s);
        CallbackRegistry2.dispatch(floatListener, bundle);
    }

    /**
     * Clears the pressed state of keys 8 and 9. While functions are disabled, both are also marked
     * not enabled, so record and screenshot stay greyed out.
     */
    @Override
    public void hideRecordingTime() {
        recordDelegate.setPressedState(9, false, false);
        recordDelegate.setPressedState(8, false, false);
        super.hideRecordingTime();
        if (!recordDelegate.isEnabled()) {
            FunctionViewInfo record = recordDelegate.getFunctionInfo(8);
            FunctionViewInfo shot = recordDelegate.getFunctionInfo(9);
            recordDelegate.setFunctionEnabled(record, false);
            recordDelegate.setFunctionEnabled(shot, false);
        }
    }

    /**
     * The dialog needs an activity, so while detached nothing is built or shown; a dialog that is
     * already showing is not shown twice.
     */
    @Override
    public void showLoading() {
        if (loadingDialog == null && getActivity() != null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * When disabling, everything is turned off first and then these eleven keys are turned back
     * on, so they stay usable while no video is playing.
     */
    @Override
    public void setFunctionsEnabled(boolean value) {
        recordDelegate.setAllEnabled(value);
        if (!value) {
            recordDelegate.enableFunction(recordDelegate.getFunctionInfo(12));
            recordDelegate.enableFunction(recordDelegate.getFunctionInfo(13));
            recordDelegate.enableFunction(recordDelegate.getFunctionInfo(14));
            recordDelegate.enableFunction(recordDelegate.getFunctionInfo(15));
            recordDelegate.enableFunction(recordDelegate.getFunctionInfo(26));
            recordDelegate.enableFunction(recordDelegate.getFunctionInfo(21));
            recordDelegate.enableFunction(recordDelegate.getFunctionInfo(33));
            recordDelegate.enableFunction(recordDelegate.getFunctionInfo(34));
            recordDelegate.enableFunction(recordDelegate.getFunctionInfo(35));
            recordDelegate.enableFunction(recordDelegate.getFunctionInfo(36));
            recordDelegate.enableFunction(recordDelegate.getFunctionInfo(37));
        }
    }

    /**
     * Any call state other than -1, including a call that is still connecting, reports
     * landscape-only.
     */
    @Override
    public boolean isLandscapeOnly() {
        return callStatus != -1;
    }

    /**
     * The duration is set on the set and the infinite repeat on the scale itself; the scale goes
     * from 1 to 1.45 around the view's centre.
     */
    private void initScaleAnimation() {
        scaleAnimation = new AnimationSet(true);
        ScaleAnimation animation = new ScaleAnimation(1f, 1.45f, 1f, 1.45f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setDuration(500);
        scaleAnimation.addAnimation(animation);
    }

    //控件点击回调
    @Override
    public boolean onItemClick(View view, FunctionViewInfo info, int position) {
        // Every click first sends float_display_action. Keys 5, 7, 28 and 37 and any unknown key
        // return true; the quality, record, 11 and 24 cases break out and return false.
        boolean done = true;
        sendFloatAction(true);
        switch (info.getKey()) {
            case 3:
                //画质
                if (liveModel.checkNotRecording(getResString(R.string.preview_close_recording_operate))) {
                    showQualityPopup(view);
                }
                break;

            case 5:
                takeScreenshot();
                return done;

            case 7:
                if (displayDelegate != null) {
                    // The new sound state is the inverse of the button's current pressed state;
                    // the sound flag, liveModel audio and key 6 all get that value.
                    displayDelegate.setSoundOn(!info.isPressed());
                }
                liveModel.enableAudio(!info.isPressed(), false, true);
                recordDelegate.setPressedState(6, !info.isPressed(), false);
                return done;

            case 9:
                toggleRecord(!info.isPressed());
                break;

            case 11:
                // Locks orientation to 1 and then immediately to -1, the same sequence
                // canHandleBack uses.
                displayDelegate.setLockedOrientation(1);
                displayDelegate.setLockedOrientation(-1);
                break;

            case 24:
                // Any call is hung up first. If the alarm is running, the siren and countdown
                // stop; otherwise startPreviewIfIdle starts the siren, but only when callStatus
                // reads -1.
                if (callStatus != -1) {
                    liveModel.hangUp();
                }
                //判断是否为布防中
                if (alarmActive) {
                    liveModel.stopSiren();
                    stopAlarmCountdown();
                } else {
                    startPreviewIfIdle();
                }
                break;

            case 28:
                showSplitPopup(view);
                return done;

            case 37:
                displayDelegate.showChannelPopup(view);
                return done;

            default:
                return done;
        }
        return false;
    }

    /**
     * The voice type is added only for doorbell devices; handleBundle keeps its current voice when
     * the key is absent.
     */
    private void sendCallState() {
        Bundle bundle = new Bundle();
        bundle.putInt("call_status", callStatus);
        if (callModel.hasDoorbell()) {
            bundle.putInt("call_voice_type", callVoiceType);
        }
        CallbackRegistry2.dispatch(this, bundle);
    }

    @Override
    public boolean onItemTouch(View view, FunctionViewInfo info, int position, MotionEvent event) {
        return false;
    }

    /**
     * The network-error text makes sendPlayError stop playback, reset the player and flag that a
     * reconnect is needed; recordings end and any call is hung up.
     */
    @Override
    public void onPlayError(int errCode, int event) {
        if (getDeviceTracker() != null) {
            getDeviceTracker().trackEvent("showPlayError");
        }
        setFunctionsEnabled(false);
        sendPlayError(getResString(R.string.preview_network_error));
        liveModel.stopAllRecording();
        if (callStatus != -1) {
            liveModel.hangUp();
        }
    }

    //播放器返回第一帧数据
    @Override
    public void onFirstFrame(int channelId, int screen) {
        // The recovery steps run only when functions are currently disabled, so later first frames
        // (for example after a channel switch) skip them, while audio is reapplied from key 7
        // every time.
        if (!recordDelegate.isEnabled()) {
            sendPlayError(null);
            sendPlayPrompt(null, 0);
            setFunctionsEnabled(true);
            if (callModel.hasCameraDash()) {
                displayDelegate.setPlayingFlag(true);
            }
        }
        FunctionViewInfo info = recordDelegate.getFunctionInfo(7);
        liveModel.enableAudio(info.isPressed(), false);
        if (getUserVisibleHint() && getDeviceTracker() != null) {
            getDeviceTracker().trackEventFlag("show4FirstFrame", false);
        }
    }

    /**
     * After all functions are disabled, key 32 is turned back on and the private mode tip is shown
     * for the current channel.
     */
    @Override
    public void onPlayStopped(int errCode) {
        liveModel.stopPlayback();
        setFunctionsEnabled(false);
        recordDelegate.enableFunction(recordDelegate.getFunctionInfo(32));
        displayDelegate.showPrivateModeTip(getCurrentChannel());
        liveModel.stopAllRecording();
        if (callStatus != -1) {
            liveModel.hangUp();
        }
    }

    @Override
    public void onSirenStarted() {
        startAlarmCountdown();
    }

    /**
     * Does nothing unless the fragment is resumed. On success, talk-enabled devices start sending
     * at once and go to status 2, and other devices go to status 1, where onMicTouch handles
     * holding to talk. On failure the UI resets, a message is shown and the status returns to -1.
     * Either way the status is sent out and the mic is enabled again.
     */
    @Override
    public void onCallResult(boolean subscribe, boolean unlock) {
        if (!isResumed()) return;
        if (subscribe) {
            applyTalkingState(unlock);
            if (callModel.isTalkEnabled()) {
                liveModel.startSending(true);
                callStatus = 2;
            } else {
                callStatus = 1;
            }
        } else {
            resetCallUi();
            showMessage(R.string.preview_activate_failed, true, true);
            callStatus = -1;
            if (getDeviceTracker() != null) {
                getDeviceTracker().trackError("call fail");
            }
        }
        sendCallState();
        micHint.setEnabledState(true);
    }

    @Override
    public void showVideoQuality(int trackId) {
        setQualityIcons(trackId);
    }

    @Override
    public void setBuyCloudTipVisible(boolean alarmDone) {
    }

    /**
     * Sending is stopped only for a talk-enabled device in status 2; receiving becomes
     * onCallEnded's flag, which turns sound off when true.
     */
    @Override
    public void onHungUp(boolean receiving) {
        if (callModel.isTalkEnabled()) {
            if (callStatus == 2) {
                liveModel.stopSending();
            }
        }
        callStatus = -1;
        onCallEnded(receiving);
        sendCallState();
    }

    /**
     * Here mode is the channel. On a real channel change a running alarm is stopped, and otherwise
     * the alarm state is sent again, before every presenter moves to the new channel.
     */
    @Override
    public void onPlayStateChanged(boolean selectCapture, int screen, int mode) {
        if (selectCapture && getDeviceTracker() != null) {
            getDeviceTracker().trackEvent("onSelectScreenChanged");
        }
        if (liveModel.getChannel() != mode) {
            //判断是否为布防中
            if (alarmActive) {
                liveModel.stopSiren();
                stopAlarmCountdown();
            } else {
                sendAlarmState();
            }
        }
        liveModel.setChannel(mode);
        callModel.setChannel(mode);
        if (ptzPresetPresenter != null) {
            ptzPresetPresenter.setChannel(mode);
        }
        // Replays the landscape progress once for a restored fragment that was visible, then
        // clears the flag.
        if (fromSavedState && wasVisible) {
            liveModel.onProgressChanged(Configuration.ORIENTATION_LANDSCAPE);
            fromSavedState = false;
        }
    }

    /**
     * Ignored while the ruler is hidden; otherwise player scaling stays enabled only at a scale of
     * exactly 1.0.
     */
    @Override
    public void onVolumeChanged(float scale, float x, float y) {
        if (!ruleViewShown) return;
        player.setScaleEnabled(scale == 1.0f);
    }

    /**
     * On a device that can use Wi-Fi playback: if already on the device's Wi-Fi, open playback
     * type 1; with no active service, let the user pick a mode; otherwise, and on all other
     * devices, open playback type 0.
     */
    private void onZoomButtonClick(View view) {
        if (callModel.canUseWifiPlayback()) {
            if (callModel.isConnectedToDeviceWifi()) {
                switchToPlayback(1);
            } else if (!callModel.hasActiveService()) {
                showCallModeDialog();
            } else {
                switchToPlayback(0);
            }
        } else {
            switchToPlayback(0);
        }
    }

    /**
     * While visible and resumed, the back press only locks orientation to 1 and then -1 and
     * returns false; the base class handles it otherwise.
     */
    @Override
    public boolean canHandleBack(boolean sure) {
        if (isVisibleAndResumed()) {
            displayDelegate.setLockedOrientation(1);
            displayDelegate.setLockedOrientation(-1);
            return false;
        }
        return super.canHandleBack(sure);
    }

    /**
     * Turning to portrait sends the call state, dismisses the quality popup, toggles rendering,
     * stops the ruler scroll and clears the completed ruler value. Any orientation is passed to
     * liveModel while visible and resumed.
     */
    @Override
    public void onConfigChanged(Configuration configuration) {
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            sendCallState();
            if (qualityPopup != null && qualityPopup.isShowing()) {
                qualityPopup.dismiss();
            }
            liveModel.toggleRender();
            if (binding != null && ruleViewShown) {
                resetRuleView();
            }
            sendRuleViewValue(null);
        }
        if (isVisibleAndResumed()) {
            liveModel.onProgressChanged(configuration.orientation);
        }
    }

    @Override
    public DeviceTracker getDeviceTracker() {
        if (displayDelegate == null) return null;
        return displayDelegate.getDeviceTracker();
    }

    @Override
    public void onErrorCode(int errCode) {
    }

    /**
     * The saved flags are read before the base creates the view, so they are already set when view
     * setup runs.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            fromSavedState = true;
            supportPtz = savedInstanceState.getBoolean("SUPPORT_PTZ", false);
            wasVisible = savedInstanceState.getBoolean("IS_VISIBLE", false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * "IS_VISIBLE" holds the user-visible hint at save time and becomes wasVisible on recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("SUPPORT_PTZ", supportPtz);
        outState.putBoolean("IS_VISIBLE", getUserVisibleHint());
        super.onSaveInstanceState(outState);
    }

    /**
     * Only a visible fragment tears down playback, recording, audio and any call; all of it
     * happens before super.onPause.
     */
    @Override
    public void onPause() {
        if (getUserVisibleHint()) {
            liveModel.stopPlayback();
            liveModel.stopAllRecording();
            liveModel.enableAudio(false, true);
            setFunctionsEnabled(false);
            if (callStatus != -1) {
                liveModel.hangUp();
            }
            if (getDeviceTracker() != null) {
                getDeviceTracker().trackEvent("onPause");
            }
        }
        super.onPause();
    }

    /**
     * Playback restarts only if the play button is showing; the Wi-Fi helper is then given a
     * chance to resume a pending check.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            if (isPlayButtonShown()) {
                sendPlayError(null);
                sendPlayPrompt(null, 0);
                liveModel.startPlayback();
            }
            prepareSettingsDialog();
        }
    }

    /**
     * Pending zoom messages and the push-to-talk runnable are removed first so none of them runs
     * against a destroyed view.
     */
    @Override
    public void onDestroyView() {
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        if (groupStyle != 1) {
            CallbackRegistry2.unregister(this);
            CallbackRegistry2.unregister(floatListener);
        }
        if (ptzPresetPresenter != null) {
            ptzPresetPresenter.detachView();
        }
        if (binding != null) {
            binding.horizontalRuleView.setOnValueChangedListener(null);
        }
        functionList.clear();
        // Dropped here so later callbacks see null; enablePtz and switchToPlayback check touchHint
        // before use.
        touchHint = null;
        micHint = null;
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Always returns true as written. It is called for its side effects: stopping recording or the
     * call, the alarm and the stored light timer start time.
     */
    @Override
    public boolean isSupportedOnCurrentScreen() {
        if (liveModel.checkNotRecording(null)) {
            if (callStatus != -1) {
                liveModel.hangUp();
            }
        } else {
            liveModel.stopAllRecording();
        }
        if (alarmActive) {
            liveModel.stopSiren();
        }
        stopAlarmCountdown();
        // A non-zero light timer start time is cleared and a white-light-off message is saved for
        // later receivers.
        if (TimestampHolder.getInstance().getValue() != 0) {
            TimestampHolder.getInstance().setValue(0L);
            sendTurnOffWhiteLight();
        }
        return true;
    }

    /**
     * The flag is false and is stored by dispatchAndSave rather than only delivered.
     */
    private void sendTurnOffWhiteLight() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("call_turn_off_white_light", false);
        CallbackRegistry2.dispatchAndSave(this, bundle);
    }

    /**
     * Stores its own reference because the zoom, split and error paths call the player directly.
     */
    @Override
    public void setPlayerController(PlayerController player) {
        this.player = player;
        super.setPlayerController(player);
    }

    /**
     * groupStyle defaults to -1 when missing; both presenters read the device from the same
     * bundle.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            groupStyle = args.getInt("display_temp_group_style", -1);
            callModel.bindDevice(args);
            liveModel.readArguments(args);
        }
    }

    public void setNeedRestore(boolean needRestore) {
        this.needRestore = needRestore;
    }

    /**
     * Resumes a pending Wi-Fi playback check with wifiListener, so its result can still open
     * playback, then clears any forced connection.
     */
    private void prepareSettingsDialog() {
        WifiPlaybackHelper.resumeIfConnected(getContext(), wifiListener);
        WifiPlaybackHelper.clearForcedConnection();
    }

    @Override
    public String getTitleText() {
        return liveModel.getDeviceId();
    }

    /**
     * This key identifies the fragment's own Bundles in CallbackRegistry2, separate from
     * floatListener's "float" key.
     */
    @Override
    public String getKey() {
        return "Live";
    }

    /**
     * With controlUI the player is rebound and the saved screen selection applied again. If both
     * hasControlFragment checks fail, the record check is armed.
     */
    @Override
    public void setUserVisibleHintSafely(boolean visible, boolean controlUI) {
        // The base update runs first; the sound state copied to keys 6 and 7 and the enabled state
        // passed to liveModel follow it.
        super.setUserVisibleHintSafely(visible, controlUI);
        if (controlUI) {
            callModel.bindPlayer(player, true, true);
            setLayoutMode(selectedScreen);
        }
        if (visible) {
            if (displayDelegate != null && !displayDelegate.hasControlFragment(true, false) && !displayDelegate.hasControlFragment(true, true)) {
                liveModel.armRecordCheck();
            }
            if (displayDelegate != null) {
                displayDelegate.setSoundOn(liveModel.isSoundEnabled());
                recordDelegate.setPressedState(6, displayDelegate.isSoundOn(), false);
                recordDelegate.setPressedState(7, displayDelegate.isSoundOn(), false);
            }
        }
        liveModel.setEnabledState(visible, controlUI);
    }

    /**
     * Handles Bundles under the "float" key only while visible and resumed. The keys are tested in
     * a fixed order and only the first one present is handled, so a Bundle carrying both
     * float_display_visibility and play_action acts on visibility only.
     */
    private final CallbackRegistry2.KeyedCallback floatListener = new CallbackRegistry2.KeyedCallback() {
        @Override
        public Object handleBundle(Bundle bundle) {
            if (!isVisibleAndResumed()) return null;
            if (bundle.containsKey("float_display_visibility")) {
                boolean value = bundle.getBoolean("float_display_visibility");
                setControlsVisible(value);
            } else if (bundle.containsKey("play_prompt_conn")) {
                // A true reconnect flag resumes playback only if the play button is showing, then
                // clears the prompt whatever happened.
                if (bundle.getBoolean("play_prompt_conn")) {
                    if (isPlayButtonShown()) {
                        player.showLoading(getCurrentChannel());
                        liveModel.resumePlayback();
                    }
                    sendPlayPrompt(null, 0);
                }
            } else if (bundle.containsKey("play_action")) {
                if (bundle.getBoolean("play_action")) {
                    liveModel.startPlayback();
                }
            } else if (bundle.containsKey("bundle_replay_action")) {
                // A replay is a full stop followed by a start, and the error overlay is cleared
                // afterwards.
                if (bundle.getBoolean("bundle_replay_action")) {
                    liveModel.stopPlayback();
                    liveModel.startPlayback();
                    sendPlayError(null);
                }
            } else if (bundle.containsKey("enable_action")) {
                // A false enable_action also hangs up any call.
                boolean enable = bundle.getBoolean("enable_action");
                recordDelegate.setAllEnabled(enable);
                if (!enable) {
                    if (callStatus != -1) {
                        liveModel.hangUp();
                    }
                }
            }
            return null;
        }

        @Override
        public String getKey() {
            return "float";
        }
    };

    /**
     * Tells the floating layer that the user touched a control; every onItemClick sends true.
     */
    private void sendFloatAction(boolean show) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("float_display_action", show);
        CallbackRegistry2.dispatch(floatListener, bundle);
    }

    private void sendFloatVisibility(boolean visible) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("float_display_visibility", visible);
        CallbackRegistry2.dispatch(floatListener, bundle);
    }

    /**
     * 显示或隐藏控制栏；标尺拖动中要隐藏时延后到拖动结束
     */
    private void setControlsVisible(boolean visible) {
        // A hide that arrives while the ruler is dragged is deferred. The talk button stays
        // visible during any call, and the playback button is left alone for a positive groupStyle
        // because initData hid it.
        if (ruleViewShown && binding.horizontalRuleView.isTouching() && !visible) {
            ruleViewHidePending = true;
            return;
        }
        int visibility = visible ? View.VISIBLE : View.GONE;
        binding.displayFunctionControlTopRv.setVisibility(visibility);
        binding.titleBackFl.setVisibility(visibility);
        if (groupStyle <= 0) {
            binding.playbackIv.setVisibility(visibility);
        }
        if (callStatus != -1) {
            binding.talkIv.setVisibility(View.VISIBLE);
        } else {
            binding.talkIv.setVisibility(visibility);
        }
        // touchHint is read without a null check here, so this relies on ptzEnabled being true
        // only while initData's controller exists.
        if (ptzEnabled) {
            touchHint.setViewVisibility(visibility, true);
        }
        if (!visible) {
            if (qualityPopup != null && qualityPopup.isShowing()) {
                qualityPopup.dismiss();
            }
        }
        if (ruleViewShown) {
            binding.ruleViewLayout.setVisibility(visibility);
            binding.bottomBg.setVisibility(visibility);
        }
    }

    /**
     * Passing null and 0 clears the prompt; the prompt button flag is always true.
     */
    private void sendPlayPrompt(String content, int drawableRes) {
        Bundle bundle = new Bundle();
        bundle.putString("play_prompt", content);
        bundle.putInt("play_prompt_iv", drawableRes);
        bundle.putBoolean("play_prompt_btn", true);
        CallbackRegistry2.dispatch(floatListener, bundle);
    }

    /**
     * Null clears the error without touching the player. Any message resets the player, and the
     * network-error text also stops playback and sets play_need_connect; the match is made against
     * the resource string, not a code.
     */
    private void sendPlayError(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("play_error", message);
        if (message != null) {
            boolean needConnect = message.equals(getResString(R.string.preview_network_error));
            bundle.putBoolean("play_need_connect", needConnect);
            if (needConnect) {
                liveModel.stopPlayback();
            }
            player.reset();
        }
        CallbackRegistry2.dispatch(floatListener, bundle);
    }

    /**
     * Stored by dispatchAndSave, so the alarm state is kept and not only delivered.
     */
    private void sendAlarmState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("alarm_action", alarmActive);
        CallbackRegistry2.dispatchAndSave(this, bundle);
    }

    /**
     * A true prompt stops playback and resets the player before the prompt goes out.
     */
    private void sendPreviewTimerPrompt(boolean prompt) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_show_preview_timer_disconnect_prompt", prompt);
        if (prompt) {
            liveModel.stopPlayback();
            player.reset();
        }
        CallbackRegistry2.dispatch(floatListener, bundle);
    }

    /**
     * The call_status, alarm_action and digital_zoom keys are checked separately, so one Bundle
     * can carry any mix of them.
     */
    @Override
    public Object handleBundle(Bundle bundle) {
        if (bundle == null) return null;
        if (bundle.containsKey("call_status")) {
            int status = bundle.getInt("call_status");
            int voice = callVoiceType;
            if (bundle.containsKey("call_voice_type")) {
                voice = bundle.getInt("call_voice_type");
            }
            // Only a change of status acts. Status 0 changes no UI, 1 and 2 show talking without
            // enabling audio, and any other value ends the call. onHungUp sets -1 itself,
            // then the received status is stored.
            if (callStatus != status) {
                switch (status) {
                    case 0:
                        break;

                    case 1:
                    case 2:
                        applyTalkingState(false);
                        break;

                    default:
                        onHungUp(false);
                        break;
                }
                callStatus = status;
            }
            // A voice change redraws the icons only during a talk (status 1 or 2); otherwise it is
            // just stored for the next call.
            if (callVoiceType != voice) {
                callVoiceType = voice;
                if (callStatus == 1 || callStatus == 2) {
                    updateVoiceIcons();
                }
            }
        }
        // Only a change of state acts. Turning the alarm on presses key 24; turning it off cancels
        // the timer and releases the key. Neither path touches the siren or sends the state back
        // out.
        if (bundle.containsKey("alarm_action")) {
            if (bundle.getBoolean("alarm_action")) {
                if (!alarmActive) {
                    alarmActive = true;
                    recordDelegate.setPressedState(24, true, false);
                }
            } else {
                //判断是否为布防中
                if (alarmActive) {
                    if (alarmTimer != null) {
                        alarmTimer.cancel();
                    }
                    recordDelegate.setPressedState(24, false, false);
                    alarmActive = false;
                }
            }
        }
        if (bundle.containsKey("digital_zoom")) {
            float value = bundle.getFloat("digital_zoom");
            // The received zoom moves the ruler and label only while the ruler is shown.
            if (binding != null && ruleViewShown) {
                binding.horizontalRuleView.setCurrentValue(value);
                binding.horizontalRuleViewText.setText(formatZoom(value));
            }
        }
        return null;
    }

    /**
     * Gives one decimal and an x, such as 1.5f as "1.5x", using the default locale, so the decimal
     * mark can be a comma; "1.0x" is the fallback if formatting throws.
     */
    @SuppressLint("DefaultLocale")
    private String formatZoom(float value) {
        String s = "1.0x";
        try {
            s = String.format("%.1fx", value);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * 显示分屏弹框
     */
    private void showSplitPopup(View view) {
        // The popup is built once. Its four items pass the counts 0, 1, 4 and 6 to applySplitMode,
        // and the highlighted item is taken from the player's split mode each time it opens.
        if (splitWindow == null) {
            splitWindow = new SplitPopupWindow(getContext());
            splitWindow.setSplitSelectListener((screenCount, resId) -> {
                applySplitMode(screenCount, resId);
            });
            List<SplitPopupWindow.SplitItem> items = new ArrayList<>();
            items.add(new SplitPopupWindow.SplitItem(R.mipmap.live_view_ic_single, R.mipmap.live_view_ic_single_sel, 0));
            items.add(new SplitPopupWindow.SplitItem(R.mipmap.live_view_ic_multi4, R.mipmap.live_view_ic_multi4_sel, 1));
            items.add(new SplitPopupWindow.SplitItem(R.mipmap.live_view_ic_multi9, R.mipmap.live_view_ic_multi9_sel, 4));
            items.add(new SplitPopupWindow.SplitItem(R.mipmap.live_view_ic_multi16, R.mipmap.live_view_ic_multi16_sel, 6));
            splitWindow.setItems(items);
        }
        splitWindow.setSelectedIndex(player.getSplitMode());
        splitWindow.showAt(view, 0, -DensityUtils.dpToPx(getContext(), 20), false);
    }

    /**
     * The chosen count becomes the layout mode, and the split button's icon is replaced with the
     * chosen item's image.
     */
    private void applySplitMode(int count, int resId) {
        setLayoutMode(count);
        this.displayDelegate.showAddPreviewAfter(callModel.getChannelCount());
        FunctionViewInfo info = recordDelegate.getFunctionInfo(28);
        info.setImageResId(resId);
        //更新图标
        recordDelegate.notifyInfosChanged(info);
    }

    /**
     * 回放模式选择弹框
     */
    private void showCallModeDialog() {
        // The first mode starts the Wi-Fi playback check, and the second opens playback type 0 at
        // once.
        TfCardPlaybackModeDialog dialog = new TfCardPlaybackModeDialog(getContext(), true);
        dialog.setListener(new TfCardPlaybackModeDialog.PlaybackModeListener() {
            @Override
            public void onFirstModeSelected() {
                showMoreDialog();
            }

            @Override
            public void onSecondModeSelected() {
                switchToPlayback(0);
            }
        });
        dialog.show();
    }

    /**
     * Reports progress through the loading dialog and short messages; only a successful check
     * opens playback, as type 1.
     */
    private WifiPlaybackHelper.Listener wifiListener = new WifiPlaybackHelper.Listener() {
        @Override
        public void onShow() {
            showLoading();
        }

        @Override
        public void onDismiss() {
            hideLoading();
        }

        @Override
        public void onToast(String message) {
            showShortMessage(message);
        }

        @Override
        public void onCheckResult(boolean ok) {
            if (ok) switchToPlayback(1);
        }
    };

    private void showMoreDialog() {
        // Starts a fresh helper for the device key each time; its results come back through
        // wifiListener.
        WifiPlaybackHelper helper = new WifiPlaybackHelper(getContext(), callModel.getDeviceKey(), wifiListener);
        helper.start();
    }

    /**
     * Stops when callModel.canZoom(2) returns true, with a no-permission message. Otherwise it
     * uses isSupportedOnCurrentScreen to stop recording, the call and the alarm, then quiets the
     * live view and shows the event controls.
     */
    public final void switchToPlayback(int type) {
        if (callModel.canZoom(2)) {
            showShortMessage(R.string.devicelist_no_permission_perform);
            return;
        }
        if (!isSupportedOnCurrentScreen()) {
            return;
        }
        resetRuleView();
        // A synthetic ACTION_CANCEL sent to the pad ends any direction press in progress so the
        // camera does not keep moving.
        if (touchHint != null && touchHint.isVisible()) {
            long t = SystemClock.uptimeMillis();
            MotionEvent obtain = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            binding.displayPtzControlSensorV.onTouch(binding.displayPtzControlSensorV, obtain);
        }
        if (callStatus != -1) {
            liveModel.hangUp();
        }
        sendPlayPrompt(null, 0);
        sendPlayError(null);
        liveModel.enableAudio(false, false, false, false);
        displayDelegate.showEventLandControls();
        if (getDeviceTracker() != null) {
            getDeviceTracker().trackEvent("change2Playback");
        }
    }

    public final void onBackClick(View view) {
        canHandleBack(true);
    }

    /**
     * 通话按钮
     */
    public void onMicClick(View view) {
        // A call still connecting (status 0) ignores clicks; any talk state hangs up.
        switch (callStatus) {
            case -1:
                startCall();
                break;

            case 1:
            case 2:
                liveModel.hangUp();
                break;

            default:
                break;
        }
    }

    /**
     * 通话变声按钮
     */
    public void onVoiceModeClick(View view) {
        // A null view counts as the original voice. Choosing the voice that is already selected
        // returns early, so the animation does not restart.
        if (view == null || view.getId() == R.id.original_iv) {
            if (callVoiceType == 0) {
                return;
            }
            callVoiceType = 0;
        } else if (view.getId() == R.id.uncle_iv) {
            if (callVoiceType == 1) {
                return;
            }
            callVoiceType = 1;
        } else if (view.getId() == R.id.joker_iv) {
            if (callVoiceType == 2) {
                return;
            }
            callVoiceType = 2;

        }
        updateVoiceIcons();
    }

    /**
     * 开启通话
     */
    private void startCall() {
        // A running alarm is stopped before the permission check, so it stays stopped even when
        // the call does not start. On devices without talk, the current rotation is mapped to a
        // value for setLockedOrientation.
        if (alarmActive) {
            liveModel.stopSiren();
            stopAlarmCountdown();
        }
        if (!PermissionUtils2.hasStoragePermission(getContext())) {
            requestStoragePermission();
            return;
        }
        if (!callModel.isTalkEnabled()) {
            int orientation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            switch (orientation) {
                case Surface.ROTATION_0:
                    displayDelegate.setLockedOrientation(1);
                    break;
                case Surface.ROTATION_90:
                    displayDelegate.setLockedOrientation(0);
                    break;
                case Surface.ROTATION_180:
                    displayDelegate.setLockedOrientation(9);
                    break;
                case Surface.ROTATION_270:
                    displayDelegate.setLockedOrientation(8);
                    break;
            }
        }
        // Doorbell calls always start with the original voice.
        if (callModel.hasDoorbell()) {
            //通话变声
            callVoiceType = 0;//原声
        }
        // The mic stays disabled until onCallResult reports the outcome and re-enables it.
        micHint.setEnabledState(false);
        liveModel.call();
        callStatus = 0;
        sendCallState();
        if (getDeviceTracker() != null) {
            getDeviceTracker().trackEvent("start call");
        }
    }

    /**
     * 通话语音icon选择
     */
    private void updateVoiceIcons() {
        // Exactly one wave view is shown and animated for types 0 to 2, and liveModel gets the
        // same type; any other value changes nothing.
        switch (callVoiceType) {
            case 0:
                binding.uncleIv.setImageResource(R.mipmap.preview_voice_ic_man);
                binding.uncleWaveIv.setVisibility(View.GONE);
                binding.uncleWaveIv.clearAnimation();

                binding.originalIv.setImageResource(R.mipmap.preview_voice_ic_normal_sel);
                binding.originalWaveIv.setVisibility(View.VISIBLE);
                binding.originalWaveIv.startAnimation(scaleAnimation);

                binding.jokerIv.setImageResource(R.mipmap.preview_voice_ic_joker);
                binding.jokerWaveIv.setVisibility(View.GONE);
                binding.jokerWaveIv.clearAnimation();

                liveModel.setVoiceType(0);
                break;

            case 1:
                binding.uncleIv.setImageResource(R.mipmap.preview_voice_ic_man_sel);
                binding.uncleWaveIv.setVisibility(View.VISIBLE);
                binding.uncleWaveIv.startAnimation(scaleAnimation);

                binding.originalIv.setImageResource(R.mipmap.preview_voice_ic_normal_sel_1);
                binding.originalWaveIv.setVisibility(View.GONE);
                binding.originalWaveIv.clearAnimation();

                binding.jokerIv.setImageResource(R.mipmap.preview_voice_ic_joker);
                binding.jokerWaveIv.setVisibility(View.GONE);
                binding.jokerWaveIv.clearAnimation();

                liveModel.setVoiceType(1);
                break;

            case 2:
                binding.uncleIv.setImageResource(R.mipmap.preview_voice_ic_man);
                binding.uncleWaveIv.setVisibility(View.GONE);
                binding.uncleWaveIv.clearAnimation();

                binding.originalIv.setImageResource(R.mipmap.preview_voice_ic_normal_sel_1);
                binding.originalWaveIv.setVisibility(View.GONE);
                binding.originalWaveIv.clearAnimation();

                binding.jokerIv.setImageResource(R.mipmap.preview_voice_ic_joker_sel);
                binding.jokerWaveIv.setVisibility(View.VISIBLE);
                binding.jokerWaveIv.startAnimation(scaleAnimation);

                liveModel.setVoiceType(2);
                break;
        }
    }

    /**
     * On talk-enabled devices the hang-up image and talking state are shown, plus the voice bar
     * for doorbells; other devices show mic-on with the hold-to-talk tip. unlockCall also turns
     * sound on.
     */
    private void applyTalkingState(boolean unlockCall) {
        binding.talkIv.clearAnimation();
        if (callModel.isTalkEnabled()) {
            if (callModel.hasDoorbell()) {
                updateVoiceIcons();
                setTalkBarVisible(true);
            }
            binding.talkIv.setImageResource(R.mipmap.live_feature_btn_hangup);
            Bundle bundle = new Bundle();
            bundle.putBoolean("display_talking_action", true);
            CallbackRegistry2.dispatch(floatListener, bundle);
        } else {
            binding.talkIv.setImageResource(R.mipmap.live_feature_btn_mic_on);
            Bundle bundle = new Bundle();
            bundle.putString("display_tips_action", getString(R.string.preview_holdon_MIC_talk));
            CallbackRegistry2.dispatch(floatListener, bundle);
        }
        if (unlockCall) {
            if (displayDelegate != null) {
                displayDelegate.setSoundOn(true);
            }
            recordDelegate.setPressedState(6, true, false);
            recordDelegate.setPressedState(7, true, false);
            liveModel.enableAudio(true, false);
        }
    }

    /**
     * Works only during a hold-to-talk call (status 1). A press schedules talkRunnable 500 ms
     * later. A release after more than 500 ms stops sending and returns true, which swallows the
     * click; a shorter release cancels the runnable and lets the click through to onMicClick,
     * which then hangs up. For example, a 300 ms tap hangs up, while an 800 ms hold sends from 500
     * ms to 800 ms.
     */
    public boolean onMicTouch(View view, MotionEvent event) {
        if (callStatus != 1) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = SystemClock.uptimeMillis();
                uiHandler.postDelayed(talkRunnable, 500);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                long time = SystemClock.uptimeMillis();
                if (time - lastTouchTime > 500) {
                    binding.talkIv.setImageResource(R.mipmap.live_feature_btn_mic_on);
                    liveModel.stopSending();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("display_talking_action", false);
                    bundle.putString("display_tips_action", getString(R.string.preview_holdon_MIC_talk));
                    CallbackRegistry2.dispatch(floatListener, bundle);
                    return true;
                }
                uiHandler.removeCallbacks(talkRunnable);
                break;
        }
        return false;
    }

    /**
     * Runs 500 ms into a hold: shows the hold image, starts one-way sending and clears the tip.
     */
    private void startTalkPress() {
        binding.talkIv.setImageResource(R.mipmap.live_feature_btn_mic_hold);
        liveModel.startSending(false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("display_talking_action", true);
        bundle.putString("display_tips_action", null);
        CallbackRegistry2.dispatch(floatListener, bundle);
    }

    /**
     * Restores the idle talk image for the device type, clears the talking state and tip,
     * re-enables the mic and hides the controls.
     */
    private void resetCallUi() {
        if (callModel.isTalkEnabled()) {
            binding.talkIv.setImageResource(R.mipmap.fullscreen_btn_call);
        } else {
            binding.talkIv.setImageResource(R.mipmap.fullscreen_btn_talk);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("display_talking_action", false);
        bundle.putString("display_tips_action", null);
        CallbackRegistry2.dispatch(floatListener, bundle);
        hideLoading();
        micHint.setEnabledState(true);
        setControlsVisible(false);
        sendFloatVisibility(false);
    }

    /**
     * Camera permission is required first; stopping passes whether functions are currently
     * enabled.
     */
    private void toggleRecord(boolean click) {
        if (!PermissionUtils2.hasCameraPermission(getContext(), true)) {
            requestCameraPermission();
            return;
        }
        if (click) {
            liveModel.startRecord();
        } else {
            liveModel.stopRecording(recordDelegate.isEnabled());
        }
    }

    /**
     * A true flag also turns sound off; the voice bar's animations are cleared and the bar hidden
     * only when it is visible.
     */
    public void onCallEnded(boolean disabled) {
        resetCallUi();
        if (disabled) {
            //关闭声音
            if (displayDelegate != null) {
                displayDelegate.setSoundOn(false);
            }
            recordDelegate.setPressedState(6, false, false);
            recordDelegate.setPressedState(7, false, false);
            liveModel.enableAudio(false, false);
        }
        if (binding.voiceTypeFl.getVisibility() == View.VISIBLE) {
            binding.uncleWaveIv.clearAnimation();
            binding.originalWaveIv.clearAnimation();
            binding.jokerWaveIv.clearAnimation();
            setTalkBarVisible(false);
        }
    }

    private void setTalkBarVisible(boolean voiceState) {
        if (voiceState) {
            binding.voiceTypeFl.setVisibility(View.VISIBLE);
        } else {
            binding.voiceTypeFl.setVisibility(View.GONE);
        }
    }

    /**
     * A track id of 0 gives the HD icon and any other id the SD icon, applied to keys 2 and 3.
     */
    private void setQualityIcons(int id) {
        int icon = id == 0 ? R.mipmap.live_quality_ic_hd : R.mipmap.live_quality_ic_sd;
        recordDelegate.setImageRes(2, false, icon);
        recordDelegate.setImageRes(3, false, icon);
    }

    private void takeScreenshot() {
        if (!PermissionUtils2.hasCameraPermission(getContext(), true)) {
            requestCameraPermission();
            return;
        }
        // Needs 50 MiB (52,428,800 bytes) free according to MemoryChecker, or it shows a failure
        // message.
        if (!MemoryChecker.hasEnoughMemory(50 * 1024 * 1024)) {
            showShortMessage(R.string.preview_screenshot_fail);
            return;
        }
        liveModel.takePhoto();
    }

    /**
     * Stops any ruler scroll and sends ruleview_force_stop with false.
     */
    private void resetRuleView() {
        if (binding != null) {
            binding.horizontalRuleView.stopScroll();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("ruleview_force_stop", false);
        CallbackRegistry2.dispatch(floatListener, bundle);
    }

    /**
     * 显示画质选择弹框
     */
    private void showQualityPopup(View view) {
        // The popup is built once; its y offset is 40 dp plus twice the anchor height, for example
        // 120 + 2 × 132 = 384 px at density 3.
        if (qualityPopup == null) {
            qualityPopup = new DefinitionPopup(getContext());
            qualityPopup.setListener(this::onQualityClick);
        }
        qualityPopup.setSelectedQuality(liveModel.getVideoQuality() == 0);
        int padding = DensityUtils.dpToPx(getContext(), 40);
        qualityPopup.showAt(view, 0, padding + view.getHeight() * 2, true);
    }

    /**
     * Only a real change switches the quality and icons (1 for SD, 0 for HD); the popup is
     * dismissed in every case.
     */
    private void onQualityClick(View v) {
        if (v.getId() == R.id.sd_iv) {
            if (liveModel.getVideoQuality() != 1) {
                liveModel.switchVideoQuality(1);
                setQualityIcons(1);
            }
        } else if (v.getId() == R.id.hd_iv) {
            if (liveModel.getVideoQuality() != 0) {
                liveModel.switchVideoQuality(0);
                setQualityIcons(0);
            }
        }
        qualityPopup.dismiss();
    }

    /**
     * One shared instance, so removeCallbacks in onMicTouch and onDestroyView removes exactly what
     * was posted.
     */
    private final Runnable talkRunnable = this::startTalkPress;

    /**
     * Keys 8 and 9 are pressed before the base class shows the time.
     */
    @Override
    public void showRecordingTime(int progressMs) {
        recordDelegate.setPressedState(9, true, false);
        recordDelegate.setPressedState(8, true, false);
        super.showRecordingTime(progressMs);
    }

    /**
     * A ready screenshot hides the controls, with the work posted to the UI thread.
     */
    @Override
    public void onScreenshotTaken(boolean ready, String secret, boolean node) {
        super.onScreenshotTaken(ready, secret, node);
        if (getActivity() != null && ready) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setControlsVisible(false);
                    sendFloatVisibility(false);
                }
            });
        }
    }

    //开启布防计时
    private void startAlarmCountdown() {
        // Marks the alarm active, presses key 24, restarts the 15 s countdown and sends the state.
        // When the countdown ends it stops the siren and sends the state, but only if the fragment
        // is still added.
        alarmActive = true;
        if (alarmTimer == null) {
            alarmTimer = new CountDownTimer(15000L, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (isAdded() && !isDetached()) {
                        recordDelegate.setPressedState(24, false, false);
                        liveModel.stopSiren();
                        alarmActive = false;
                        sendAlarmState();
                    }
                }
            };
        }
        recordDelegate.setPressedState(24, true, false);
        alarmTimer.start();
        sendAlarmState();
    }

    /**
     * Nothing happens while detached or when no alarm is active; otherwise the timer is cancelled,
     * key 24 released and the new state sent.
     */
    public void stopAlarmCountdown() {
        if (isAdded() && !isDetached()) {
            if (alarmActive) {
                if (alarmTimer != null) {
                    alarmTimer.cancel();
                }
                recordDelegate.setPressedState(24, false, false);
                alarmActive = false;
                sendAlarmState();
            }
        }
    }

    /**
     * Starts the siren only when no call is in any state.
     */
    private void startPreviewIfIdle() {
        if (callStatus == -1) {
            liveModel.startSiren();
        }
    }

    /**
     * Acts only while functions are enabled and the ruler is shown. A touch change resends the
     * ruler's value, and any other change nudges it by 0.1 in the direction of the speed, for
     * example 2.0 becomes 2.1 at speed 1.2 and 1.9 at speed 0.8.
     */
    @Override
    public void onPlaybackSpeedChanged(float speed, boolean fromTouch) {
        super.onPlaybackSpeedChanged(speed, fromTouch);
        if (!recordDelegate.isEnabled()) return;
        if (ruleViewShown && binding != null) {
            if (fromTouch) {
                binding.horizontalRuleView.notifyListener();
            } else {
                float realCurrentValue = binding.horizontalRuleView.getRealCurrentValue();
                float v = speed >= 1 ? realCurrentValue + 0.1f : realCurrentValue - 0.1f;
                binding.horizontalRuleView.setRealCurrentValue(v);
            }
        }
    }

    /**
     * Only private mode being turned off acts: if liveModel is enabled, the tip is hidden and
     * playback starts.
     */
    private void onPrivateModeChanged(DevSettingAction action) {
        boolean value = (Boolean) action.getData();
        if (!value) {
            if (liveModel.isEnabled()) {
                displayDelegate.hidePrivateModeTip(getCurrentChannel());
                liveModel.startPlayback();
            }
        }
    }

    /**
     * Only a visible fragment reacts: playback stops behind the disconnect prompt and functions
     * are disabled.
     */
    private void onDeviceChanged(DeviceWrapper wrapper) {
        if (!getUserVisibleHint()) return;
        sendPreviewTimerPrompt(true);
        setFunctionsEnabled(false);
    }

    /**
     * ptzPresetPresenter is non-null only between enablePtz and disablePtz. The sensor listener is set and
     * cleared at the same points, so directions arrive only while it exists. Directions other than
     * 0, 1, 2, 3 and 8 are ignored.
     */
    @Override
    public void onDirection(int direction) {
        switch (direction) {
            case 0:
                ptzPresetPresenter.moveUp();
                break;
            case 1:
                ptzPresetPresenter.moveDown();
                break;
            case 2:
                ptzPresetPresenter.moveLeft();
                break;
            case 3:
                ptzPresetPresenter.moveRight();
                break;
            case 8:
                ptzPresetPresenter.stop();
                break;
        }
    }

    /**
     * The step goes alone in the second array argument, with the other two arguments null.
     */
    @Override
    public void setZoomStep(int i) {
        liveModel.updateTracks(null, new int[]{i}, null);
    }

}
