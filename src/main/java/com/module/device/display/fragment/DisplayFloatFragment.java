/*
 * Drives the overlay drawn over a live video view: the play/stop button, channel label and picker,
 * page indicator, recording timer, loading spinner, voice wave, zoom ruler and one tip panel at a
 * time in tipContainer. The host talks to it through CallbackRegistry2: handleBundle applies keyed
 * bundles, and clicks and state changes go back as bundles such as play_action or
 * bundle_replay_action. currentTip, floatVisible, landscapeUi, playingState and channelSwitch are
 * shared by the show, hide and margin methods and decide what is visible. initData must run before
 * any bundle arrives, because it creates playerController, the timers and the main-thread handler;
 * onDestroyView releases them again.
 */
package com.module.device.display.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.route.Navigation;

import app.dialog.PlayErrorDialog;
import app.dialog.PlayErrorHelpDialog;

import com.blankj.utilcode.util.ThreadUtils;
import com.module.device.display.activity.CommonDisplayActivity;
import com.module.display.R;
import com.module.display.databinding.FragmentDisplayFloatLayoutBinding;

import app.device.presenter.LivePreviewPresenter;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import function.panel.ImageViewControl;
import function.panel.ValueSampler;
import function.panel.ViewController;

import app.player.ui.DevicePresenter;
import app.player.ui.DisplayView;

import app.callback.CallbackRegistry2;

import app.util.DensityUtils;
import app.json.SdkInitializer;

import app.core.ListenerRegistry;
import app.core.SdCardSettingsController;

import app.ui.ScreenUtils;

public class DisplayFloatFragment extends DisplayFragment<FragmentDisplayFloatLayoutBinding> implements DisplayView, CallbackRegistry2.KeyedCallback, SdkInitializer.TimeoutListener {
    /**
     * Built lazily by startRotateAnimation and set back to null by stopRotateAnimation, so the
     * next start builds a fresh set.
     */
    private AnimatorSet animatorSet;
    /**
     * Stays -1 until initData creates the timer. When it fires in portrait the float is hidden,
     * and it is restarted whenever the float is toggled visible or portrait margins are applied.
     */
    private int refreshTimerId = -1;
    /**
     * Main-looper handler created in initData and set to null in onDestroyView; postPlayError and
     * onTimeout do nothing while it is null, so timer or error events that arrive before creation
     * or after teardown are dropped.
     */
    private Handler handler;
    /**
     * Created on the first troubleshoot click in PlayErrorTip, then reused; onDestroyView
     * dismisses it if it is still showing.
     */
    private PlayErrorHelpDialog dialog;
    private SimpleDateFormat timeFormat;
    /**
     * Repeat timer whose ticks flip recordStatusView between visible and invisible while a
     * recording time is shown.
     */
    private int tipTimerId = -1;
    private ObjectAnimator loadingAnimator;
    /**
     * Wraps playIcon. Selected means the stop image is shown, and handleBundle's play_state sets
     * it. It is null after onDestroyView.
     */
    private ViewController playerController;
    /**
     * Holder for the single view inside tipContainer, or null when the container is empty; each
     * show method reuses it when it already has the wanted type and otherwise replaces it.
     */
    private BaseTip currentTip;
    private boolean floatVisible = true;
    /**
     * Set from the play_btn key; while it is false, setFloatVisible hides the play button whatever
     * visibility was asked for.
     */
    private boolean playingState = false;
    private ValueSampler seekListener;
    /**
     * Saved under IS_LANDUI and read back in onCreateView, so that initData picks the landscape or
     * portrait margins before any configuration change is reported.
     */
    private boolean landscapeUi;
    private final DevicePresenter presenter = new LivePreviewPresenter();
    private boolean channelSwitch;
    /**
     * True while no zoom rotation is running; startRotateAnimation clears it and the animator
     * listener sets it again on end or cancel.
     */
    private boolean animating = true;
    /**
     * Package-private so that PasswordVerifyListener and PlaybackReplayListener can decide between
     * replaying at once and deferring.
     */
    boolean resumed = false;
    /**
     * Set by those listeners when their result comes in while the fragment is paused; onResume
     * then sends the replay request and clears it.
     */
    boolean replayPending = false;

    private void showTroubleshootTips(View v) {
        // Opens a PlayErrorDialog with the troubleshoot header and three checklist lines, in that
        // order.
        showDialog(getResString(R.string.devicelist_troubleshoot), 
            getResString(R.string.playback_check_following_questions_1), 
            getResString(R.string.playback_check_following_questions_2), 
            getResString(R.string.playback_check_following_questions_3));
    }

    /**
     * Opens the storage settings screen by class name and passes the device id under device_id.
     */
    private void openStorageSettings(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", presenter.getDeviceId());
        Navigation.navigate("com.module.device.settings.ui.DevSettingStorageSettingActivity", bundle);
    }

    /**
     * Uses the same target and the same bundle as openStorageSettings.
     */
    private void openSdCardSettings(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", presenter.getDeviceId());
        Navigation.navigate("com.module.device.settings.ui.DevSettingStorageSettingActivity", bundle);
    }

    private void showPasswordDialog(View v) {
        // Opens the SD card password entry for the presenter's current device; the two false flags
        // are passed as they stand.
        SdCardSettingsController sdSetter = new SdCardSettingsController(getContext(), presenter.getDevice());
        sdSetter.showEnterPasswordDialog(false, false);
    }

    private void onKeepPlayingClick(View v) {
        // Asks the host to replay the stream; wired to the security-notice button.
        Bundle args = new Bundle();
        args.putBoolean("bundle_replay_action", true);
        CallbackRegistry2.dispatch(this, args);
    }

    private void onReconnectClick(View v) {
        Bundle args = new Bundle();
        args.putBoolean("bundle_replay_action", true);
        CallbackRegistry2.dispatch(this, args);
    }

    /**
     * Always replaces the current tip. PlayErrorTip's constructor first sets the default label and
     * click (Reconnect or Troubleshoot), then the message is compared with known resource strings
     * to relabel and rewire the button. Messages that match none of them keep those defaults. The
     * comparison runs after the showButton visibility is set, so the SD-card branches can override
     * it.
     */
    private void showPlayError(boolean needReconnect, String errorMsg, boolean showButton, @DrawableRes int iconResId) {
        removeTipView();
        View contentView = this.inflateTipView(R.layout.layout_display_float_play_error);
        // inflateTipView returns null when the fragment has no activity; then nothing is shown and
        // currentTip stays null.
        if (contentView == null) {
            return;
        }
        
        PlayErrorTip errorTip = new PlayErrorTip(contentView, needReconnect);
        errorTip.text.setText(errorMsg);
        errorTip.button.setVisibility(showButton ? View.VISIBLE : View.GONE);
        
        if (iconResId != 0) {
            errorTip.icon.setImageResource(iconResId);
        }
        
        // Matching uses exact string equality with localized resources, so the caller has to pass
        // exactly the resource text for a branch to apply.
        if (getResString(R.string.playback_No_TFcard_found).equals(errorMsg)) {
            errorTip.button.setOnClickListener((v) -> {
                this.showTroubleshootTips(v);
            });
        } else if (getResString(R.string.preview_tf_exception).equals(errorMsg)) {
            errorTip.button.setText(R.string.playback_Immediate_repair);
            errorTip.button.setOnClickListener((v) -> {
                this.openStorageSettings(v);
            });
        } else if (getString(R.string.devicesetting_sd_card_not_encrypted).equals(errorMsg)) {
            errorTip.button.setText(R.string.login_set_password);
            // Hidden for group devices and for devices with a cloud URL, even when showButton
            // asked for it.
            errorTip.button.setVisibility(presenter.isGroupDevice() || presenter.hasCloudUrl() ? View.GONE : View.VISIBLE);
            errorTip.button.setOnClickListener((v) -> {
                this.openSdCardSettings(v);
            });
        } else if (getString(R.string.playback_SD_card_encrypted).equals(errorMsg)) {
            errorTip.button.setText(R.string.enter_your_password);
            errorTip.button.setVisibility(presenter.isGroupDevice() || presenter.hasCloudUrl() ? View.GONE : View.VISIBLE);
            errorTip.button.setOnClickListener((v) -> {
                this.showPasswordDialog(v);
            });
        } else if (getResString(R.string.preview_video_played_onwatched_affect_informa_security).equals(errorMsg)) {
            errorTip.button.setText(R.string.palyback_keep_playing);
            errorTip.button.setOnClickListener((v) -> {
                this.onKeepPlayingClick(v);
            });
        } else if (getResString(R.string.previcw_camera_using_by_another).equals(errorMsg)) {
            errorTip.button.setText(R.string.preview_Reconnect);
            errorTip.button.setOnClickListener((v) -> {
                this.onReconnectClick(v);
            });
        }
        
        this.currentTip = errorTip;
        
        // For the two SD-card password messages, listeners are registered under the class simple
        // name and the device key, so a later password set or verify triggers a replay.
        // onDestroyView unregisters them with the same keys.
        if (getString(R.string.devicesetting_sd_card_not_encrypted).equals(errorMsg) || 
            getString(R.string.playback_SD_card_encrypted).equals(errorMsg)) {
            ListenerRegistry.getInstance().registerActionCallback(
                this.getClass().getSimpleName(),
                presenter.getDevice().getDeviceKey(),
                new PlaybackReplayListener(this)
            );
            ListenerRegistry.getInstance().registerDataCallback(
                this.getClass().getSimpleName(),
                presenter.getDevice().getDeviceKey(),
                new PasswordVerifyListener(this)
            );
        }
    }

    private void onResumeClick(View v) {
        // Asks the host to start playing again and drops the timer-disconnect tip at once, without
        // waiting for a reply.
        Bundle args = new Bundle();
        args.putBoolean("play_action", true);
        CallbackRegistry2.dispatch(this, args);
        this.removeTipView();
    }

    /**
     * Reveals the question panel inside the given disconnect tip; hideQuestionTips below is its
     * counterpart for the close icon.
     */
    private static void showQuestionTips(TimerDisconnectTip tipView, View v) {
        tipView.questionContainer.setVisibility(View.VISIBLE);
    }

    private static void hideQuestionTips(TimerDisconnectTip tipView, View v) {
        tipView.questionContainer.setVisibility(View.GONE);
    }

    private void setBottomMargin(View view, int margin) {
        // The view must sit in a FrameLayout, or this cast throws ClassCastException; setTopMargin
        // has the same precondition.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.bottomMargin = margin;
        view.setLayoutParams(params);
    }

    private void setTopMargin(View view, int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = margin;
        view.setLayoutParams(params);
    }

    /**
     * Posts to the main looper so that it can be called from any thread; note that the argument
     * order differs from showPlayError.
     */
    private void postPlayError(String errorMsg, int iconResId, boolean needReconnect, boolean showButton) {
        if (this.handler == null) {
            return;
        }
        this.handler.post(() -> {
            this.showPlayError(needReconnect, errorMsg, showButton, iconResId);
        });
    }

    private void showDialog(String title, String... lines) {
        // The dialog is shown before the header and lines are added, and lines appear in the order
        // given.
        PlayErrorDialog playDialog = new PlayErrorDialog(getContext());
        playDialog.show();
        playDialog.setHeader(title);
        
        for(String line : lines) {
            playDialog.addErrorLine(line);
        }
    }

    /**
     * With an argument the float is set to that state. Without one it toggles: when it is shown it
     * becomes GONE, and when it is hidden it becomes VISIBLE and the refresh timer restarts, so in
     * portrait it hides again when that timer fires.
     */
    private void setFloatVisible(boolean... args) {
        // No argument toggles the current visibility
        int visibility = args.length > 0 ? (args[0] ? View.VISIBLE : View.GONE) : -1;
        
        if (visibility < 0) {
            visibility = floatVisible ? View.GONE : View.VISIBLE;
            if (visibility == View.VISIBLE) {
                SdkInitializer.getInstance().start(this.refreshTimerId);
            }
        }
        
        this.floatVisible = (visibility == View.VISIBLE);
        
        // While playing, the play button follows the float only when it is selected; while not
        // playing it is always hidden.
        if (this.playingState) {
            if (this.playerController.isSelected()) {
                this.playerController.setViewVisibility(visibility, true);
            }
        } else {
            this.playerController.setViewVisibility(View.GONE, true);
        }
        
        // The channel layout follows the float only in landscape with channel switching on, and
        // hiding it also closes any open channel popup.
        if (this.landscapeUi && this.channelSwitch) {
            this.binding.chnLayout.setVisibility(visibility);
            
            if (visibility == View.GONE) {
                this.dismissChannelPopup();
            }
        }
        
        // Every call reports the new state to the host, including calls that change nothing.
        Bundle callbackArgs = new Bundle();
        callbackArgs.putBoolean("float_display_visibility", this.floatVisible);
        CallbackRegistry2.dispatch(this, callbackArgs);
    }

    private void startRotateAnimation() {
        // Re-entry guard. The first call clears animating and starts the 1.5 s set, and calls made
        // during that time return here until the listener sets animating back to true.
        if (!this.animating) {
            return;
        }
        
        this.animating = false;
        FragmentDisplayFloatLayoutBinding binding = this.binding;
        
        if (binding == null) {
            return;
        }
        
        if (this.animatorSet == null) {
            // The two zoom icons turn half a turn in opposite directions together over 1500 ms,
            // and the zoom container is shown only while they turn.
            ObjectAnimator rotate1 = ObjectAnimator.ofFloat(binding.commonZoom.zoomIconCw, "rotation", new float[]{0.0F, 180.0F});
            ObjectAnimator rotate2 = ObjectAnimator.ofFloat(binding.commonZoom.zoomIconCcw, "rotation", new float[]{0.0F, -180.0F});
            this.animatorSet = new AnimatorSet();
            this.animatorSet.play(rotate1).with(rotate2);
            this.animatorSet.setDuration(1500L);
            this.animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    DisplayFloatFragment.this.animating = false;
                    if (DisplayFloatFragment.this.binding != null) {
                        DisplayFloatFragment.this.binding.commonZoom.zoomContainer.setVisibility(View.VISIBLE);
                    }
                }
                
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (DisplayFloatFragment.this.binding != null) {
                        DisplayFloatFragment.this.binding.commonZoom.zoomContainer.setVisibility(View.GONE);
                    }
                    DisplayFloatFragment.this.animating = true;
                }
                
                @Override
                public void onAnimationCancel(Animator animation) {
                    if (DisplayFloatFragment.this.binding != null) {
                        DisplayFloatFragment.this.binding.commonZoom.zoomContainer.setVisibility(View.GONE);
                    }
                    DisplayFloatFragment.this.animating = true;
                }
                
                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
        }
        
        this.animatorSet.start();
    }

    private View inflateTipView(int layoutResId) {
        // Without an activity there is no inflater context; callers treat null as nothing shown.
        if (getActivity() == null) {
            return null;
        }
        
        // Inflated without attaching, then added explicitly. Callers remove the old tip first, so
        // the container holds one child at a time.
        View view = LayoutInflater.from(getActivity()).inflate(layoutResId, binding.tipContainer, false);
        binding.tipContainer.addView(view);
        binding.tipContainer.setVisibility(View.VISIBLE);
        
        return view;
    }

    private void stopRotateAnimation() {
        // Cancelling fires onAnimationCancel, which sets animating back to true; dropping the set
        // makes the next start rebuild it.
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
        
        if (this.binding != null) {
            this.binding.commonZoom.zoomContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Landscape layout: larger margins for the record status, move time and channel layouts, with
     * the float forced visible. The three bottom margins below use 90 dp when digital zoom is
     * supported and 30 dp otherwise.
     */
    private void applyLandscapeMargins() {
        this.landscapeUi = true;
        
        this.setTopMargin(this.binding.recordStatusLayout, DensityUtils.dp2px(this.getContext(), 50.0F));
        this.setBottomMargin(this.binding.moveTimeLayout, DensityUtils.dp2px(this.getContext(), 129.0F));
        this.setBottomMargin(this.binding.chnLayout, DensityUtils.dp2px(this.getContext(), 135.0F));
        
        if (!this.floatVisible) {
            this.setFloatVisible(true);
        }
        
        // These margins are changed in place on the existing layout params rather than through
        // setLayoutParams.
        FragmentDisplayFloatLayoutBinding binding = this.binding;
        ((ViewGroup.MarginLayoutParams) binding.voiceWaveView.getLayoutParams()).bottomMargin = DensityUtils.dp2px(this.getContext(), this.presenter.isDigitalZoomSupported() ? 90 : 30);
        ((ViewGroup.MarginLayoutParams) binding.loadingLayout.getLayoutParams()).bottomMargin = DensityUtils.dp2px(this.getContext(), this.presenter.isDigitalZoomSupported() ? 90 : 30);
        ((ViewGroup.MarginLayoutParams) binding.tipsText.getLayoutParams()).bottomMargin = DensityUtils.dp2px(this.getContext(), this.presenter.isDigitalZoomSupported() ? 90 : 30);
    }

    /**
     * Portrait layout with 30 dp margins throughout; it also restarts the refresh timer, so the
     * float hides itself after the timeout.
     */
    private void applyPortraitMargins() {
        this.landscapeUi = false;
        SdkInitializer.getInstance().start(this.refreshTimerId);
        
        this.setTopMargin(this.binding.recordStatusLayout, DensityUtils.dp2px(this.getContext(), 30.0F));
        this.setBottomMargin(this.binding.moveTimeLayout, DensityUtils.dp2px(this.getContext(), 30.0F));
        this.setBottomMargin(this.binding.chnLayout, DensityUtils.dp2px(this.getContext(), 30.0F));
        
        FragmentDisplayFloatLayoutBinding binding = this.binding;
        ((ViewGroup.MarginLayoutParams) binding.voiceWaveView.getLayoutParams()).bottomMargin = DensityUtils.dp2px(this.getContext(), 30.0F);
        ((ViewGroup.MarginLayoutParams) binding.loadingLayout.getLayoutParams()).bottomMargin = DensityUtils.dp2px(this.getContext(), 30.0F);
        ((ViewGroup.MarginLayoutParams) binding.tipsText.getLayoutParams()).bottomMargin = DensityUtils.dp2px(this.getContext(), 30.0F);
    }

    private void removeTipView() {
        // An empty container returns early, leaving currentTip as it is.
        if (this.binding.tipContainer.getChildCount() <= 0) {
            return;
        }
        
        this.binding.tipContainer.removeAllViews();
        this.binding.tipContainer.setVisibility(View.GONE);
        // Clearing currentTip makes the next show method inflate a new tip instead of reusing one.
        this.currentTip = null;
    }

    private void clearTipView() {
        this.removeTipView();
    }

    private void setupViews() {
        FragmentDisplayFloatLayoutBinding binding = this.binding;
        
        // Posted so that it runs after layout, when the container has a size. The zoom container
        // becomes a square half the smaller side; for example 1920×1080 gives 540×540.
        binding.container.post(new Runnable() {
            @Override
            public void run() {
                if (DisplayFloatFragment.this.binding != null && DisplayFloatFragment.this.displayDelegate != null) {
                    int minSize = Math.min(DisplayFloatFragment.this.binding.container.getWidth(), 
                        DisplayFloatFragment.this.binding.container.getHeight());
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) 
                        DisplayFloatFragment.this.binding.commonZoom.zoomContainer.getLayoutParams();
                    params.width = params.height = (int) (minSize / 2.0F);
                    
                    if (!DisplayFloatFragment.this.isLandscape()) {
                        // In portrait the zoom container is also pushed down by half the screen
                        // top offset; onConfigChanged keeps this margin in step later.
                        params.topMargin = ScreenUtils.getTopOffset(DisplayFloatFragment.this.getContext()) / 2;
                    }
                    
                    DisplayFloatFragment.this.binding.commonZoom.zoomContainer.setLayoutParams(params);
                }
            }
        });
        
        binding.playIcon.setOnClickListener(this::onTogglePlayClick);
        this.playerController = new ImageViewControl(this.getActivity(), binding.playIcon);
        // playIcon switches between play_icon when not selected and person_icon_stop when
        // selected.
        this.playerController.onImageResChanged(R.mipmap.play_icon, R.mipmap.person_icon_stop);
        binding.chnLayout.setOnClickListener(this::onPlayViewClick);
    }

    private boolean isPortrait() {
        // Reads the current resource configuration, not landscapeUi, so it can differ from the
        // margins applied last.
        return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void onTfCardErrorClick(int errorType, View v) {
        // Reports which TF-card or cloud error type the tip button belonged to.
        Bundle args = new Bundle();
        args.putInt("bundle_show_tfcard_error_click", errorType);
        CallbackRegistry2.dispatch(this, args);
    }

    /**
     * Completion of a zoom gesture. The text is replaced only when it is non-empty. The icons
     * reappear and spin only if the container is already visible, which the ruleview_value
     * handling ensures.
     */
    private void updateRuleText(String text) {
        if (this.binding != null && !TextUtils.isEmpty(text)) {
            this.binding.commonZoom.zoomText.setText(text);
        }
        
        if (this.binding.commonZoom.zoomContainer.getVisibility() == View.VISIBLE) {
            this.binding.commonZoom.zoomContainer.setVisibility(View.VISIBLE);
            this.binding.commonZoom.zoomIconCw.setVisibility(View.VISIBLE);
            this.binding.commonZoom.zoomIconCcw.setVisibility(View.VISIBLE);
            this.startRotateAnimation();
        }
    }

    private void onTimeoutTick(int timerId) {
        // Runs on the main thread via onTimeout. The refresh timer hides the float only in
        // portrait and only while attached; landscape keeps it visible.
        if (timerId == this.refreshTimerId) {
            if (!this.isDetached()) {
                if (!this.landscapeUi) {
                    this.setFloatVisible(false);
                }
            }
        } else if (timerId == this.tipTimerId) {
            if (this.binding.recordStatusView == null) {
                return;
            }
            
            // Blink the record indicator
            this.binding.recordStatusView.setVisibility(
                this.binding.recordStatusView.getVisibility() == View.VISIBLE 
                    ? View.INVISIBLE 
                    : View.VISIBLE
            );
        }
    }

    private void onCloudMigrationClick(View v) {
        Bundle args = new Bundle();
        args.putBoolean("bundle_show_cloud_migration_prompt_click", true);
        CallbackRegistry2.dispatch(this, args);
    }

    protected void onPlayViewClick(View v) {
        this.showChannelPopup(v);
    }

    /**
     * Requests the opposite of the current selected state, and flips the icon only when the
     * dispatch returns Boolean true; a null or false reply leaves the icon unchanged.
     */
    protected void onTogglePlayClick(View v) {
        Bundle args = new Bundle();
        args.putBoolean("play_action", !this.playerController.isSelected());
        Object result = CallbackRegistry2.dispatch(this, args);
        
        if (result instanceof Boolean && (Boolean) result) {
            this.playerController.setSelected(!this.playerController.isSelected());
        }
    }

    @Override
    public void onFrameRectChanged(int left, int top, int width, int height) {
        this.setFloatVisible();
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying, int playState, int channel) {
        this.presenter.setChannel(channel);
        FragmentDisplayFloatLayoutBinding binding = this.binding;
        // The channel label is 1-based, so channel 0 shows "Cam 1".
        binding.displayFloatChnTv.setText("Cam " + (channel + 1));
    }

    @Override
    public void onVolumeChanged(float currentVolume, float maxVolume, float oldVolume) {}

    @Override
    public void onCropRectChanged(int windowLeft, int windowTop, int windowWidth, int windowHeight) {
        // Only multi-channel devices without a camera dash get the page indicator. For example,
        // windowHeight 0 and windowLeft 4 show "1/4".
        if (this.presenter.getChannelCount() != 1 && !this.presenter.hasCameraDash()) {
            // The indicator is visible only while windowWidth is 0; otherwise only its text is
            // updated.
            this.binding.displayFloatPageLl.setVisibility(
                windowWidth == 0 ? View.VISIBLE : View.GONE
            );
            this.binding.displayFloatPageTv.setText((windowHeight + 1) + "/" + windowLeft);
        }
    }

    @Override
    protected void initViews() {
        // Ties the presenter's lifecycle to this fragment's lifecycle.
        this.addLifecycleComponent(this.presenter);
    }

    public void showCloudBuyTip(String message) {
        // Hides the float and the play button, then reuses an existing buy tip or swaps in a new
        // one.
        this.setFloatVisible(false);
        this.hidePlayButton();
        
        CloudBuyTip buyTip = null;
        if (this.currentTip instanceof CloudBuyTip) {
            buyTip = (CloudBuyTip) this.currentTip;
        } else {
            this.removeTipView();
            View contentView = this.inflateTipView(R.layout.main_layout_display_float_cloud_buy_tip);
            if (contentView != null) {
                buyTip = new CloudBuyTip(contentView);
                this.currentTip = buyTip;
            }
        }
        
        if (buyTip != null) {
            buyTip.text.setText(message);
            ViewGroup.LayoutParams params = buyTip.container.getLayoutParams();
            DisplayMetrics metrics = DensityUtils.getDisplayMetrics(this.getContext());
            // Width is 60% of the screen width in portrait or of the screen height in landscape;
            // for example a 1080-pixel width gives 648.
            int screenSize = this.isPortrait() ? metrics.widthPixels : metrics.heightPixels;
            params.width = (int) (screenSize * 0.6F);
            buyTip.container.setLayoutParams(params);
        }
    }

    public void showCloudMigrationTip(String message) {
        this.setFloatVisible(false);
        this.hidePlayButton();
        
        CloudMigrationTip migrationTip = null;
        if (this.currentTip instanceof CloudMigrationTip) {
            migrationTip = (CloudMigrationTip) this.currentTip;
        } else {
            this.removeTipView();
            View contentView = this.inflateTipView(R.layout.main_layout_display_float_cloud_migration_tip);
            if (contentView != null) {
                migrationTip = new CloudMigrationTip(contentView);
                this.currentTip = migrationTip;
            }
        }
        
        if (migrationTip != null) {
            migrationTip.text.setText(message);
            ViewGroup.LayoutParams params = migrationTip.container.getLayoutParams();
            DisplayMetrics metrics = DensityUtils.getDisplayMetrics(this.getContext());
            // 90% of the screen width in portrait and 80% of the screen height in landscape; for
            // example a 1080-pixel height in landscape gives 864.
            float ratio = this.isPortrait() ? 0.9F : 0.8F;
            int screenSize = this.isPortrait() ? metrics.widthPixels : metrics.heightPixels;
            params.width = (int) (screenSize * ratio);
            migrationTip.container.setLayoutParams(params);
            migrationTip.button.setVisibility(View.VISIBLE);
            migrationTip.button.setText(this.getString(R.string.preview_cloud_storage_migrated_dialog_now));
            // The button label and click are set again on every call, including when an existing
            // tip is reused.
            migrationTip.button.setOnClickListener((v) -> {
                this.onCloudMigrationClick(v);
            });
        }
    }

    public void showPlayTip(String message, int iconResId) {
        // Unlike the other tip methods this one leaves the float visibility as it is and only
        // hides the play button.
        this.hidePlayButton();
        PlayTip playTipView = null;
        if (this.currentTip instanceof PlayTip) {
            playTipView = (PlayTip) this.currentTip;
        } else {
            this.removeTipView();
            View contentView = this.inflateTipView(R.layout.layout_display_float_play_tip);
            if (contentView != null) {
                playTipView = new PlayTip(contentView);
                this.currentTip = playTipView;
            }
        }
        
        if (playTipView != null) {
            playTipView.text.setText(message);
            // Once the text has been laid out, messages of four or more lines get 10 dp start and
            // end margins.
            playTipView.updateMargins(4, 10.0F);
            
            // A negative id hides the icon, 0 falls back to the offline icon, and any other id is
            // shown as given.
            if (iconResId < 0) {
                playTipView.icon.setVisibility(View.GONE);
            } else {
                if (iconResId == 0) {
                    iconResId = R.mipmap.devicelist_ic_offline;
                }
                
                playTipView.icon.setImageResource(iconResId);
            }
        }
    }

    public void showTimerDisconnectTip() {
        this.setFloatVisible(false);
        this.hidePlayButton();
        TimerDisconnectTip disconnectTip = null;
        
        if (this.currentTip instanceof TimerDisconnectTip) {
            disconnectTip = (TimerDisconnectTip) this.currentTip;
        } else {
            this.removeTipView();
            View contentView = this.inflateTipView(R.layout.layout_display_float_preview_timer_disconnect_tip);
            if (contentView != null) {
                disconnectTip = new TimerDisconnectTip(contentView);
                this.currentTip = disconnectTip;
            }
        }
        
        if (disconnectTip != null) {
            // Listeners are bound again on every call, so a reused tip keeps working after its
            // view was kept.
            disconnectTip.resumeContainer.setVisibility(View.VISIBLE);
            disconnectTip.resumeButton.setOnClickListener((v) -> {
                this.onResumeClick(v);
            });
            // Lambdas need an effectively final reference, and disconnectTip is reassigned above.
            TimerDisconnectTip finalTip = disconnectTip;
            disconnectTip.questionButton.setOnClickListener((v) -> {
                showQuestionTips(finalTip, v);
            });
            disconnectTip.closeIcon.setOnClickListener((v) -> {
                hideQuestionTips(finalTip, v);
            });
        }
        
    }

    @Override
    public void showSecurityNotice() {
        // Skipped while any tip is shown. Otherwise it posts an error tip with the default icon
        // and no reconnect; the message match in showPlayError then relabels the button to keep
        // playing. The host is notified at once.
        if (this.binding.tipContainer.getChildCount() > 0) {
            return;
        }
        
        this.postPlayError(
            this.getResString(R.string.preview_video_played_onwatched_affect_informa_security), 
            0, false, true);
        
        Bundle args = new Bundle();
        args.putBoolean("preview_video_played_onwatched_affect_informa_security", true);
        CallbackRegistry2.dispatch(this, args);
    }

    @Override
    public Object handleBundle(Bundle bundle) {
        if (bundle.containsKey("play_prompt")) {
            String prompt = bundle.getString("play_prompt", null);
            int promptIconResId = bundle.getInt("play_prompt_iv", 0);
            if (prompt != null) {
                this.showPlayTip(prompt, promptIconResId);
                if (this.isPortrait()) {
                    // Whenever a tip appears in portrait the delegate is given locked orientation
                    // 1; the same call follows each show branch below.
                    this.displayDelegate.setLockedOrientation(1);
                }
            } else {
                // A play_prompt key with a null value clears whatever tip is current.
                this.clearTips();
            }
            
            // Button setup applies only when the current tip is a PlayTip, so nothing is
            // configured after a null prompt.
            if (this.currentTip instanceof PlayTip) {
                PlayTip playTip = (PlayTip) this.currentTip;
                boolean hasReconnectButton = bundle.getBoolean("play_prompt_btn", false);
                if (hasReconnectButton) {
                    playTip.reconnectButton.setVisibility(View.VISIBLE);
                    playTip.playTipsButton.setVisibility(View.GONE);
                } else {
                    playTip.reconnectButton.setVisibility(View.GONE);
                }
                
                // Missing keys read as 0, and 0 hides the tips button. Type 1 gets the go-to-now
                // label and is hidden for inactive devices; any other positive type shows the
                // button with an empty label.
                int tfcardOrCloudErrorType = bundle.getInt("bundle_show_tfcard_or_cloud_error_type");
                if (tfcardOrCloudErrorType > 0) {
                    playTip.reconnectButton.setVisibility(View.GONE);
                    playTip.playTipsButton.setVisibility(View.VISIBLE);
                    String buttonText = "";
                    if (tfcardOrCloudErrorType == 1) {
                        buttonText = this.getResString(R.string.playbcak_go_to_now);
                        if (!this.presenter.isDeviceActive()) {
                            playTip.playTipsButton.setVisibility(View.GONE);
                        }
                    }
                    playTip.playTipsButton.setText(buttonText);
                    playTip.playTipsButton.setOnClickListener((v) -> {
                        this.onTfCardErrorClick(tfcardOrCloudErrorType, v);
                    });
                } else {
                    playTip.playTipsButton.setVisibility(View.GONE);
                }
            }
        }
        
        if (bundle.containsKey("play_btn")) {
            this.playingState = bundle.getBoolean("play_btn", false);
        }
        
        if (bundle.containsKey("play_state")) {
            boolean isPlaying = bundle.getBoolean("play_state", false);
            this.playerController.setSelected(isPlaying);
        }
        
        if (bundle.containsKey("play_error")) {
            String errorMsg = bundle.getString("play_error", null);
            int errorIconResId = bundle.getInt("play_prompt_iv", 0);
            if (errorMsg != null) {
                boolean buttonClick = bundle.getBoolean("play_need_connect", false);
                // Each Reconnect pressed on a network-error tip increments the activity's count
                // (see PlayErrorTip.onRetryClick). Once the count exceeds 1, any error is shown as
                // device offline without a reconnect button.
                int refCount = 0;
                if (this.getActivity() instanceof CommonDisplayActivity) {
                    refCount = ((CommonDisplayActivity)this.getActivity()).getRefCount();
                }
                
                if (refCount > 1) {
                    errorMsg = this.getResString(R.string.devicelist_device_offline);
                    buttonClick = false;
                }
                
                // Defaults to true, so the error button shows unless the bundle turns it off.
                boolean showReconnectButton = bundle.getBoolean("play_error_btn", true);
                this.postPlayError(errorMsg, errorIconResId, buttonClick, showReconnectButton);
                // When reconnect is offered and nothing is playing, the play button is hidden so
                // that the reconnect button is the only action.
                if (this.playerController != null && buttonClick && !this.playingState) {
                    this.playerController.setViewVisibility(View.GONE, true);
                }
                
                if (this.isPortrait()) {
                    this.displayDelegate.setLockedOrientation(1);
                }
            } else {
                // A null error removes whatever tip is current, not only error tips.
                this.clearTipView();
            }
        }
        
        if (bundle.containsKey("bundle_show_cloud_buy_prompt")) {
            String cloudBuyPrompt = bundle.getString("bundle_show_cloud_buy_prompt", null);
            if (cloudBuyPrompt != null) {
                this.showCloudBuyTip(cloudBuyPrompt);
                if (this.isPortrait()) {
                    this.displayDelegate.setLockedOrientation(1);
                }
            } else {
                this.removeTipView();
            }
        }
        
        if (bundle.containsKey("bundle_show_cloud_migration_prompt")) {
            String cloudMigrationPrompt = bundle.getString("bundle_show_cloud_migration_prompt", null);
            if (cloudMigrationPrompt != null) {
                this.showCloudMigrationTip(cloudMigrationPrompt);
                if (this.isPortrait()) {
                    this.displayDelegate.setLockedOrientation(1);
                }
            } else {
                this.removeTipView();
            }
        }
        
        // A true value also calls presenter.resetConnectTime. A false value removes whatever tip is
        // current, not only this one.
        if (bundle.containsKey("bundle_show_preview_timer_disconnect_prompt")) {
            boolean showTimerDisconnect = bundle.getBoolean("bundle_show_preview_timer_disconnect_prompt", false);
            if (showTimerDisconnect) {
                this.showTimerDisconnectTip();
                this.presenter.resetConnectTime();
                if (this.isPortrait()) {
                    this.displayDelegate.setLockedOrientation(1);
                }
            } else {
                this.removeTipView();
            }
        }
        
        if (bundle.containsKey("play_channel_switch")) {
            // A device with a camera dash forces channel switching off whatever the bundle says.
            this.channelSwitch = bundle.getBoolean("play_channel_switch") && !this.presenter.hasCameraDash();
            if (this.channelSwitch) {
                // In landscape the channel layout appears only while the float is shown; in
                // portrait it always appears.
                if (!this.landscapeUi || this.floatVisible) {
                    this.binding.chnLayout.setVisibility(View.VISIBLE);
                }
            } else {
                this.binding.chnLayout.setVisibility(View.GONE);
            }
        }
        
        if (bundle.containsKey("float_display_visibility")) {
            boolean isVisible = bundle.getBoolean("float_display_visibility");
            // Calling setFloatVisible only on a real change also avoids sending
            // float_display_visibility back to the host when the state already matches.
            if (this.floatVisible != isVisible) {
                this.setFloatVisible(isVisible);
            }
        }
        
        if (bundle.containsKey("float_display_action")) {
            boolean action = bundle.getBoolean("float_display_action");
            // Ignored until initData has created the refresh timer.
            if (this.refreshTimerId != -1) {
                if (action) {
                    SdkInitializer.getInstance().start(this.refreshTimerId);
                } else {
                    SdkInitializer.getInstance().stop(this.refreshTimerId);
                }
            }
        }
        
        if (bundle.containsKey("timebar_move_time")) {
            String timeStr = bundle.getString("timebar_move_time");
            if (timeStr != null) {
                if (this.binding.moveTimeLayout.getVisibility() != View.VISIBLE) {
                    this.binding.moveTimeLayout.setVisibility(View.VISIBLE);
                }
                this.binding.displayTimebarMoveTimeTv.setText(timeStr);
            } else {
                this.binding.moveTimeLayout.setVisibility(View.GONE);
            }
        }
        
        if (bundle.containsKey("display_talking_action")) {
            if (bundle.getBoolean("display_talking_action", false)) {
                // While talking, the sampler's reports drive the voice wave volume on the main
                // thread.
                this.presenter.setStatListener(this.seekListener);
                this.binding.voiceWaveView.setVisibility(View.VISIBLE);
            } else {
                this.binding.voiceWaveView.setVisibility(View.GONE);
            }
        }
        
        if (bundle.containsKey("display_tips_action")) {
            String tipsText = bundle.getString("display_tips_action");
            if (tipsText != null) {
                this.binding.tipsText.setVisibility(View.VISIBLE);
                this.binding.tipsText.setText(tipsText);
            } else {
                this.binding.tipsText.setVisibility(View.GONE);
            }
        }
        
        if (bundle.containsKey("display_loading_action")) {
            if (bundle.getBoolean("display_loading_action", false)) {
                this.binding.loadingLayout.setVisibility(View.VISIBLE);
                // Any running spinner is ended before a new one starts, so repeated true values do
                // not stack animators; each turn takes 3000 ms and repeats until ended.
                if (this.loadingAnimator != null) {
                    this.loadingAnimator.end();
                }
                this.loadingAnimator = ObjectAnimator.ofFloat(this.binding.displayLoadingIv, "rotation", new float[]{0.0F, 360.0F});
                this.loadingAnimator.setDuration(3000L);
                this.loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
                this.loadingAnimator.start();
            } else {
                this.binding.loadingLayout.setVisibility(View.GONE);
                // The animator is dropped only if it is still running; an animator that is no
                // longer running is kept here.
                if (this.loadingAnimator != null && this.loadingAnimator.isRunning()) {
                    this.loadingAnimator.end();
                    this.loadingAnimator = null;
                }
            }
        }
        
        if (bundle.containsKey("ruleview_value")) {
            String ruleText = bundle.getString("ruleview_value");
            // A live ruler value shows the container with the rotating icons hidden, and the
            // completion value later brings the icons back.
            if (this.binding.commonZoom.zoomContainer.getVisibility() != View.VISIBLE) {
                this.binding.commonZoom.zoomContainer.setVisibility(View.VISIBLE);
            }
            
            this.binding.commonZoom.zoomIconCw.setVisibility(View.GONE);
            this.binding.commonZoom.zoomIconCcw.setVisibility(View.GONE);
            this.binding.commonZoom.zoomText.setText(ruleText);
        }
        
        if (bundle.containsKey("ruleview_complete_value")) {
            String finalText = bundle.getString("ruleview_complete_value");
            // Posted so that it runs after the bundles handled on this pass.
            this.handler.post(() -> {
                this.updateRuleText(finalText);
            });
        }
        
        if (bundle.containsKey("ruleview_force_stop")) {
            this.stopRotateAnimation();
        }
        
        return null;
    }

    @Override
    public void hideRecordingTime() {
        this.binding.recordStatusLayout.setVisibility(View.GONE);
        // Stops the blink timer that showRecordingTime starts.
        SdkInitializer.getInstance().stop(this.tipTimerId);
    }

    @Override
    public void showRecordingTime(int progressMs) {
        if (this.timeFormat == null) {
            this.timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            this.timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        
        this.binding.displayFloatRecordStatusTv.setText(this.timeFormat.format(progressMs));
        this.binding.recordStatusView.setVisibility(View.VISIBLE);
        this.binding.recordStatusLayout.setVisibility(View.VISIBLE);
        // Starts the blink timer, whose ticks toggle recordStatusView in onTimeoutTick.
        SdkInitializer.getInstance().start(this.tipTimerId);
    }

    @Override
    protected void initData() {
        // Order matters: setupViews creates playerController, registration lets handleBundle start
        // receiving, and the timers and handler must exist before the margins below restart the
        // refresh timer.
        this.setupViews();
        CallbackRegistry2.register(this);
        // Both timers report to onTimeout with their own ids; the refresh timer is created with
        // 5000 and the blink timer with 600 and 1.
        this.refreshTimerId = SdkInitializer.getInstance().createTimer(5000, this);
        this.tipTimerId = SdkInitializer.getInstance().createRepeatTimer(600, 1, this);
        this.handler = new Handler(Looper.getMainLooper());
        // The presenter calls this sampler while talking; only value1 is used, and it is posted to
        // the main thread before it reaches the wave view.
        this.seekListener = new ValueSampler() {
            private void updateWave(float value) {
                DisplayFloatFragment.this.binding.voiceWaveView.setVolume(value);
            }
            
            @Override
            public String getName() {
                return DisplayFloatFragment.this.getClass().getSimpleName();
            }
            
            @Override
            protected void onReport(int flag, float value1, float value2) {
                if (DisplayFloatFragment.this.handler != null) {
                    DisplayFloatFragment.this.handler.post(() -> {
                        this.updateWave(value1);
                    });
                }
            }
        };
        
        // landscapeUi may have been restored from saved state in onCreateView.
        if (this.landscapeUi) {
            this.applyLandscapeMargins();
        } else {
            this.applyPortraitMargins();
        }
    }

    @Override
    public boolean isPlayButtonShown() {
        // True only when the button is visible and not selected, so it shows the play image rather
        // than stop.
        return this.playerController != null && this.playerController.isVisible() && !this.playerController.isSelected();
    }

    @Override
    public void hidePlayButton() {
        this.playerController.setGone();
    }

    @Override
    protected FragmentDisplayFloatLayoutBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Always inflates unattached with the fragment's own layout inflater rather than the one
        // passed in.
        return FragmentDisplayFloatLayoutBinding.inflate(this.getLayoutInflater(), container, false);
    }

    @Override
    public String getKey() {
        return "float";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restored before the base class builds the view, so that initData applies the matching
        // margins.
        if (savedInstanceState != null) {
            this.landscapeUi = savedInstanceState.getBoolean("IS_LANDUI", false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Teardown order: callbacks and timers are released first so that no new events arrive.
        // Then the controller and delegate are dropped, the spinner ends, and pending posts are
        // cleared. With handler null, later posts are dropped.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        
        CallbackRegistry2.unregister(this);
        SdkInitializer.getInstance().release(this.refreshTimerId);
        SdkInitializer.getInstance().release(this.tipTimerId);
        this.playerController = null;
        this.displayDelegate = null;
        if (this.loadingAnimator != null) {
            this.loadingAnimator.end();
            this.loadingAnimator = null;
        }
        
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        
        this.removeTipView();
        // Uses the same class-name and device-key pair as the registration in showPlayError.
        ListenerRegistry.getInstance().unregisterActionCallback(
            this.getClass().getSimpleName(), 
            this.presenter.getDevice().getDeviceKey());
        ListenerRegistry.getInstance().unregisterDataCallback(
            this.getClass().getSimpleName(), 
            this.presenter.getDevice().getDeviceKey());
        super.onDestroyView();
    }

    @Override
    public void onConfigChanged(Configuration newConfig) {
        // Portrait brings back the channel layout when switching is on and restores the zoom top
        // offset; landscape sets that offset to 0. Other orientations change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.applyPortraitMargins();
            if (this.channelSwitch) {
                this.binding.chnLayout.setVisibility(View.VISIBLE);
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.binding.commonZoom.zoomContainer.getLayoutParams();
            params.topMargin = ScreenUtils.getTopOffset(this.getContext()) / 2;
            this.binding.commonZoom.zoomContainer.setLayoutParams(params);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.applyLandscapeMargins();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.binding.commonZoom.zoomContainer.getLayoutParams();
            params.topMargin = 0;
            this.binding.commonZoom.zoomContainer.setLayoutParams(params);
        }
    }

    @Override
    public void showPlayButton() {
        // Removes any tip and resets the button to its not-selected play image before showing it.
        this.removeTipView();
        this.playerController.setSelected(false);
        this.playerController.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        // A replay deferred while paused is sent 500 ms after resuming, and the flag is cleared
        // inside the posted runnable.
        if (this.replayPending) {
            ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bundle args = new Bundle();
                    args.putBoolean("bundle_replay_action", true);
                    CallbackRegistry2.dispatch(DisplayFloatFragment.this, args);
                    DisplayFloatFragment.this.replayPending = false;
                }
            }, 500L);
        }
        
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("IS_LANDUI", this.landscapeUi);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTimeout(final int timerId) {
        if (this.handler == null) {
            return;
        }
        this.handler.post(() -> {
            this.onTimeoutTick(timerId);
        });
    }

    public void clearTips() {
        this.removeTipView();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // The presenter restores its device from the arguments, which getDeviceId and
            // getDevice rely on later.
            this.presenter.restoreDevice(args);
        }
    }

    /**
     * Error tip whose button by default either reconnects or opens troubleshooting help;
     * showPlayError may relabel it and replace the click listener.
     */
    public class PlayErrorTip extends BaseTip {
        private boolean reconnect;
        LinearLayout container;
        TextView text;
        TextView button;
        ImageView icon;

        public PlayErrorTip(View tipView, boolean reconnect) {
            super(tipView);
            this.container = (LinearLayout) tipView.findViewById(R.id.display_float_play_error_ll);
            this.text = (TextView) tipView.findViewById(R.id.display_float_play_error_tv);
            this.button = (TextView) tipView.findViewById(R.id.display_float_play_error_btn);
            this.icon = (ImageView) tipView.findViewById(R.id.display_float_play_error_iv);
            this.button.setOnClickListener((v) -> {
                this.onRetryClick();
            });
            this.reconnect = reconnect;
            if (reconnect) {
                this.button.setText(R.string.preview_Reconnect);
                return;
            }

            this.button.setText(R.string.devicelist_troubleshoot);
        }

        void onRetryClick() {
            // Reconnect clears the tip and asks the host to play again, counting only retries
            // whose text is the network error. Otherwise the shared help dialog is created once,
            // pointed at the current device and shown.
            if (DisplayFloatFragment.this.getContext() == null) {
                return;
            }
            
            if (this.reconnect) {
                DisplayFloatFragment.this.clearTipView();
                if (DisplayFloatFragment.this.getActivity() instanceof CommonDisplayActivity) {
                    if (DisplayFloatFragment.this.getResString(R.string.preview_network_error).equals(this.text.getText().toString())) {
                        ((CommonDisplayActivity)DisplayFloatFragment.this.getActivity()).incrementRefCount();
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("play_action", true);
                CallbackRegistry2.dispatch(DisplayFloatFragment.this, bundle);
                return;
            }

            if (DisplayFloatFragment.this.dialog == null) {
                DisplayFloatFragment.this.dialog = new PlayErrorHelpDialog(DisplayFloatFragment.this.getContext());
            }

            DisplayFloatFragment.this.dialog.setDevice(DisplayFloatFragment.this.presenter.getDevice());
            DisplayFloatFragment.this.dialog.show();
        }
    }

    public class BaseTip {
        /**
         * The tag holds the simple name of the concrete tip class; the view passed in is not kept.
         */
        private String tag = this.getClass().getSimpleName();

        public BaseTip(View view) {
        }
    }

    public class CloudBuyTip extends BaseTip {
        LinearLayout container;
        TextView text;

        public CloudBuyTip(@NonNull View itemView) {
            super(itemView);
            this.container = (LinearLayout) itemView.findViewById(R.id.tips_ll);
            this.text = (TextView) itemView.findViewById(R.id.display_float_cloud_buy_tips_tv);
        }
    }

    public class CloudMigrationTip extends BaseTip {
        LinearLayout container;
        ImageView icon;
        TextView text;
        TextView button;

        public CloudMigrationTip(@NonNull View itemView) {
            super(itemView);
            this.container = (LinearLayout) itemView.findViewById(R.id.tips_ll);
            this.icon = (ImageView) itemView.findViewById(R.id.display_float_cloud_migration_tips_iv);
            this.text = (TextView) itemView.findViewById(R.id.display_float_cloud_migration_tips_tv);
            this.button = (TextView) itemView.findViewById(R.id.display_float_cloud_migration_tips_btn);
        }
    }

    public class PlayTip extends BaseTip {
        ImageView icon;
        TextView text;
        TextView reconnectButton;
        TextView playTipsButton;

        public PlayTip(View tipView) {
            super(tipView);
            this.icon = (ImageView) tipView.findViewById(R.id.display_float_play_tips_iv);
            this.text = (TextView) tipView.findViewById(R.id.display_float_play_tips_tv);
            this.reconnectButton = (TextView) tipView.findViewById(R.id.reconnect_btn);
            this.playTipsButton = (TextView) tipView.findViewById(R.id.play_tips_btn);
            this.reconnectButton.setOnClickListener(this::onConnectClick);
        }

        /**
         * getLineCount is only meaningful after layout, which is why updateMargins posts this. For
         * example, with a target of 4, a five-line message gets the margins and a three-line one
         * keeps its current margins.
         */
        private void applyTextMargin(int targetLines, float marginDp) {
            if (this.text.getLineCount() >= targetLines) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.text.getLayoutParams();
                if (params != null) {
                    int margin = DensityUtils.dp2px(this.text.getContext(), marginDp);
                    params.setMarginStart(margin);
                    params.setMarginEnd(margin);
                    this.text.setLayoutParams(params);
                }
            }
        }

        public void updateMargins(int targetLines, float marginDp) {
            // A target of 0 or less does nothing.
            if (targetLines > 0) {
                this.text.post(() -> {
                    this.applyTextMargin(targetLines, marginDp);
                });
            }
        }

        void onConnectClick(View v) {
            // Reports a reconnect request under play_prompt_conn, a separate key from the
            // play_action sent by error tips.
            Bundle bundle = new Bundle();
            bundle.putBoolean("play_prompt_conn", true);
            CallbackRegistry2.dispatch(DisplayFloatFragment.this, bundle);
        }
    }

    public class TimerDisconnectTip extends BaseTip {
        ConstraintLayout resumeContainer;
        ConstraintLayout questionContainer;
        TextView resumeButton;
        ImageView questionButton;
        ImageView closeIcon;

        public TimerDisconnectTip(@NonNull View itemView) {
            super(itemView);
            this.resumeContainer = (ConstraintLayout) itemView.findViewById(R.id.resume_tips_cl);
            this.questionContainer = (ConstraintLayout) itemView.findViewById(R.id.question_tips_cl);
            this.resumeButton = (TextView) itemView.findViewById(R.id.resume_btn);
            this.questionButton = (ImageView) itemView.findViewById(R.id.question_btn);
            this.closeIcon = (ImageView) itemView.findViewById(R.id.close_iv);
        }
    }
}
