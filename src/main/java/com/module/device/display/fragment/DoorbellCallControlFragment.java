/*
 * Runs a ringing doorbell-call screen. initData starts the calling animation, registers two keyed
 * callbacks, starts a 30-second timeout that backs out, and loops a ringtone when the ringer mode
 * is normal. Tapping answer needs permissions. If onFirstFrame has already set connected, the call
 * starts at once. Otherwise a loading animation is shown, and onFirstFrame later treats that
 * animation as the signal to start the call. pendingCall, connected and the answer-icon animation
 * are cleared by play errors and by hiding, so a late first frame cannot start a call. After a
 * play error the answer button changes to a plain "call" label, and tapping it leaves without
 * calling.
 */
package com.module.device.display.fragment;

import app.player.ui.PlayerListener;
import app.player.ui.PlaybackPresenter;
import app.device.presenter.LivePlayPresenter;
import app.callback.CallbackRegistry2;
import app.util.StatusBarUtils;
import app.util.NetworkUtils2;
import app.core.AppContextProvider;
import app.toast.CustomToast;
import com.module.common.log.JaLog;
import com.module.common.utils.PermissionUtils2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ralrevio.sdk.base.player.PlayerController;
import com.module.display.R;
import com.module.display.databinding.FragmentDoorbellCallCtrlLayoutBinding;

public class DoorbellCallControlFragment extends DisplayFragment<FragmentDoorbellCallCtrlLayoutBinding>
        implements PlayerListener {
    private static final String TAG = "DoorbellCallControlFragment";

    /**
     * Added as a lifecycle component in initViews. It receives the enabled state, channel, track
     * info and stop requests from this fragment.
     */
    private final PlaybackPresenter presenter = new LivePlayPresenter();

    /**
     * Set only through setPlayerController. playReceiver also uses it to show loading on the
     * current channel.
     */
    private PlayerController player;
    private Handler handler;
    /**
     * Created and started in initData, and cancelled and cleared in onDestroyView.
     */
    private CountDownTimer timer;
    private AnimationDrawable animationDrawable;
    private boolean pendingCall;   // user wants to call as soon as connect succeeds
    private boolean connected;     // true after the connect succeeds
    private MediaPlayer mediaPlayer;
    private Animation loadingAnimation;
    /**
     * Makes onPlayStateChanged call startPreview only the first time it runs.
     */
    private boolean started;

    // receiver for play actions from the float window
    private final CallbackRegistry2.KeyedCallback playReceiver = new CallbackRegistry2.KeyedCallback() {
        @Override
        public Object handleBundle(Bundle bundle) {
            // Bundles that arrive while the fragment is hidden are ignored.
            if (!getUserVisibleHint()) return null;

            // Acts only when "play_action" is present and true. After this, the next onFirstFrame
            // starts the call at once.
            if (bundle.containsKey("play_action") && bundle.getBoolean("play_action")) {
                // Resets the play state and shows the player's loading view only while the play
                // button is visible.
                if (isPlayButtonShown()) {
                    onPlayStateChanged(false, 0, getCurrentChannel());
                    if (player != null) {
                        player.showLoading(getCurrentChannel());
                    }
                }
                // A null error dispatches without "play_need_connect" and does not stop the
                // presenter.
                sendPlayError(null);
                pendingCall = true;
            }
            return null;
        }

        @Override
        public String getKey() {
            // The registry matches this receiver by the key "float".
            return "float";
        }
    };

    // receiver used as the target for call initiation messages
    private final CallbackRegistry2.KeyedCallback liveReceiver = new CallbackRegistry2.KeyedCallback() {
        @Override
        public Object handleBundle(Bundle bundle) {
            // Ignores every bundle and returns null. The receiver serves only as the target for
            // initiateCall's dispatch.
            return null;
        }

        @Override
        public String getKey() {
            return "Live";
        }
    };
    /**
     * Keeps presenter.stopPlayback() to at most one call between canHandleBack and onDestroyView.
     * It is set false up front when the arguments say the same device is already open.
     */
    private boolean needsStop = true;

    /**
     * Shows the status bar and live controls again, then sends "initiate_a_call". Callers pass
     * true once a connection exists, and false when the answer button shows the "call" label after
     * a connect failure.
     */
    private void initiateCall(boolean initiate) {
        if (getActivity() != null) {
            StatusBarUtils.setStatusBarVisible((AppCompatActivity) getActivity(), true);
        }
        if (displayDelegate != null) displayDelegate.showLiveControls();

        Bundle data = new Bundle();
        data.putBoolean("initiate_a_call", initiate);
        CallbackRegistry2.dispatchAndSave(liveReceiver, data);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setupClickListeners() {
        if (getActivity() != null) {
            StatusBarUtils.setStatusBarVisible((AppCompatActivity) getActivity(), false);
        }
        Drawable drawable = binding.callingIv.getBackground();
        if (drawable instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.start();
        }

        binding.hangupIv.setOnClickListener(this::onHangUpClick);
        binding.answerIcon.setOnClickListener(this::onCallClick);
    }

    /**
     * These four suppliers are passed as method references to JaLog.traceLazy, which takes the log
     * text as a supplier.
     */
    private static String getCallAnsweredText() {
        return "Call answered";
    }

    private static String getCallRefuseText() {
        return "Call refuse";
    }

    private static String getClickExitText() {
        return "Click to exit";
    }

    private static String getClickHangUpText() {
        return "Click to hang up";
    }

    @Override
    protected FragmentDoorbellCallCtrlLayoutBinding inflateBinding(LayoutInflater inflater,
                                                                   ViewGroup container,
                                                                   boolean attachToParent) {
        // Uses getLayoutInflater() and always passes false for attaching. The inflater and
        // attachToParent parameters are ignored.
        return FragmentDoorbellCallCtrlLayoutBinding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    protected void initViews() {
        // Runs before initData, so the presenter is registered before startPreview or updateTracks
        // use it.
        addLifecycleComponent(presenter);
    }

    @Override
    protected void initData() {
        setupClickListeners();
        // Receivers are registered before any later dispatch from the player callbacks.
        handler = new Handler(Looper.getMainLooper());
        CallbackRegistry2.register(playReceiver);
        CallbackRegistry2.register(liveReceiver);

        // When the play button shows, resets the state, seeds the audio tracks with {0} and
        // enables the preview.
        if (isPlayButtonShown()) {
            onPlayStateChanged(false, 0, getCurrentChannel());
            presenter.updateTracks(null, new int[]{0}, null);
            startPreview();
        }

        // 30 second auto-timeout — leave the screen if no one picks up
        timer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                if (getUserVisibleHint() && !isDetached()) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    // Cleared before onBackPressed because canHandleBack refuses while the hint is
                    // true.
                    setUserVisibleHint(false);
                    if (getActivity() != null) {
                        StatusBarUtils.setStatusBarVisible((AppCompatActivity) getActivity(), true);
                        getActivity().onBackPressed();
                    }
                }
            }
        }.start();

        // play ringtone — respects device sound setting
        boolean isVibrate = false;
        if (getContext() != null) {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // Any mode other than RINGER_MODE_NORMAL, including silent, skips the ringtone.
            if (audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                isVibrate = true;
            }
        }
        if (!isVibrate) {
            // Loops until hang-up, the timeout, finishCall or onDestroyView stops and releases it.
            mediaPlayer = MediaPlayer.create(getContext(), R.raw.one_key_call);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
    }

    public void startPreview() {
        // Enables the presenter with both flags true.
        presenter.setEnabledState(true, true);
    }

    @Override
    public void setUserVisibleHintSafely(boolean isVisibleToUser, boolean force) {
        super.setUserVisibleHintSafely(isVisibleToUser, force);
        // Passes the same visibility and force flag on to the presenter.
        presenter.setEnabledState(isVisibleToUser, force);
    }

    @Override
    public void onFirstFrame(int code, int errorCode) {
        // Connect results are ignored until setPlayerController has supplied a player.
        if (player == null) return;
        // Set on any first frame once a player exists, whatever code and errorCode hold.
        connected = true;
        if (pendingCall) {
            initiateCall(true);
            return;
        }
        // The answer icon has an animation only while showConnecting's spinner runs, that is,
        // after the user tapped answer before connecting.
        if (binding.answerIcon.getAnimation() != null) {
            initiateCall(true);
        }
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying, int status, int channel) {
        // The channel is forwarded every time, but the preview is enabled only on the first call.
        presenter.setChannel(channel);
        if (!started) {
            started = true;
            startPreview();
        }
    }

    @Override
    public void onPlayError(int errorCode, int status) {
        if (getUserVisibleHint() && getActivity() != null) {
            // With a network, the loading-failure text is sent and the presenter keeps running.
            // Without one, the network-error text is sent, which stops the presenter and sets
            // "play_need_connect".
            sendPlayError(NetworkUtils2.isNetworkAvailable(getActivity())
                    ? getResString(R.string.preview_loading_failure)
                    : getResString(R.string.preview_network_error));
            showConnectFailed();
            // Clearing these flags stops a later onFirstFrame from starting a call.
            // showConnectFailed also clears the answer animation.
            pendingCall = false;
            connected = false;
        }
    }

    @Override
    public void onTrackInfo(int channel, int[] frames, int[] audios, int[] extras) {
        // Passes the track arrays straight to the presenter.
        presenter.updateTracks(frames, audios, extras);
    }

    @Override
    public void setPlayerController(PlayerController player) {
        // Stored before the super call, so onFirstFrame stops ignoring results from this point on.
        this.player = player;
        super.setPlayerController(player);
    }

    // answer button — call the device or accept an incoming call
    public final void onCallClick(View view) {
        // answerTv shows preview_call only after showConnectFailed has run.
        if (getResString(R.string.preview_call)
                .contentEquals(binding.answerTv.getText())) {
            // connecting failed before, leave without calling
            initiateCall(false);
            return;
        }
        // After requesting permissions the click ends, so the user must tap again to answer.
        if (!PermissionUtils2.hasPermissions(getContext())) {
            PermissionUtils2.requestPermissions(getContext());
            return;
        }
        if (connected) {
            initiateCall(true);
        } else {
            showConnecting();   // show spinner, onFirstFrame will finish the call
        }
    }

    // cancel/hang up button — stops call and leaves the screen
    public final void onHangUpClick(View view) {
        // Stops the ringtone and logs whether the button read "exit" (showConnectFailed's text) or
        // "hang up". It then hides, shows the status bar and backs out.
        if (getActivity() == null) return;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (getResString(R.string.cloud_error_tips_drop)
                .contentEquals(binding.hangupTv.getText())) {
            JaLog.traceLazy(TAG, DoorbellCallControlFragment::getClickExitText);
        } else {
            JaLog.traceLazy(TAG, DoorbellCallControlFragment::getClickHangUpText);
        }
        setUserVisibleHint(false);
        if (getActivity() != null) {
            StatusBarUtils.setStatusBarVisible((AppCompatActivity) getActivity(), true);
            getActivity().onBackPressed();
        }
    }
    /**
     * Ends the call with a toast: code 0 means answered and any other value means refused. Hiding
     * at the end makes any later call return at the first check.
     */
    public final void finishCall(int code) {
        if (!getUserVisibleHint()) return;
        if (getActivity() == null) return;

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // toast on the top-most activity
        Activity topLevelActivity = AppContextProvider.getInstance().getTopActivity(getActivity());
        if (code == 0) {
            JaLog.traceLazy(TAG, DoorbellCallControlFragment::getCallAnsweredText);
            if (topLevelActivity != null) {
                CustomToast.makeTextFromString(topLevelActivity, getResString(R.string.call_been_answerd)).enqueue();
            }
        } else {
            JaLog.traceLazy(TAG, DoorbellCallControlFragment::getCallRefuseText);
            if (topLevelActivity != null) {
                CustomToast.makeTextFromString(topLevelActivity, getResString(R.string.call_been_hang_up)).enqueue();
            }
        }

        setUserVisibleHint(false);
        if (getActivity() != null) {
            StatusBarUtils.setStatusBarVisible((AppCompatActivity) getActivity(), true);
            getActivity().onBackPressed();
        }
    }
    private void showConnecting() {
        // Disables the answer icon so it cannot be tapped again. The running animation is the
        // marker that onFirstFrame checks.
        binding.callingTv.setText(R.string.call_voice_connection_progress);
        binding.answerIcon.setImageResource(R.mipmap.preview_btn_call_load);
        startLoadingAnimation();
        binding.answerIcon.setEnabled(false);
    }

    private void startLoadingAnimation() {
        if (binding == null) return;
        // Loads the animation once and caches it. Loading needs an activity, and nothing happens
        // while the binding is null.
        if (loadingAnimation == null && getActivity() != null) {
            loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.previre_talk_loading_anim);
        }
        if (loadingAnimation == null) return;
        binding.answerIcon.startAnimation(loadingAnimation);
    }

    private void showConnectFailed() {
        // Re-enables the icon and clears its animation. It also sets the hang-up and answer labels
        // that onHangUpClick and onCallClick compare against.
        binding.answerIcon.setEnabled(true);
        binding.answerIcon.clearAnimation();
        binding.callingIv.setVisibility(View.GONE);
        binding.callingTv.setText(R.string.call_voice_connec_failed);
        binding.hangupIv.setImageResource(R.mipmap.call_btn_back);
        binding.hangupTv.setText(R.string.cloud_error_tips_drop);
        binding.answerIcon.setImageResource(R.mipmap.calling_btn_call);
        binding.answerTv.setText(R.string.preview_call);
    }

    private void sendPlayError(String error) {
        Bundle data = new Bundle();
        // "play_error" is always put, and may be null.
        data.putString("play_error", error);
        if (error != null) {
            // Only the network-error text stops the presenter and asks the receiver to
            // reconnect.
            boolean needConnect = error.equals(getResString(R.string.preview_network_error));
            if (needConnect) {
                presenter.stopPlayback();
            }
            data.putBoolean("play_need_connect", needConnect);
        }
        CallbackRegistry2.dispatch(playReceiver, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Same one-time guard as canHandleBack, so a stop done there is not repeated.
        if (needsStop) {
            presenter.stopPlayback();
            needsStop = false;
        }
        if (handler != null) {
            // Removes every pending message and callback before the handler is dropped.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The receivers are unregistered after the superclass has torn down the view.
        super.onDestroyView();
        CallbackRegistry2.unregister(playReceiver);
        CallbackRegistry2.unregister(liveReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    @Override
    public boolean canHandleBack(boolean force) {
        // While visible, back handling is refused. The exit paths clear the hint before calling
        // onBackPressed.
        if (getUserVisibleHint()) return false;
        if (needsStop) {
            presenter.stopPlayback();
            needsStop = false;
        }
        return super.canHandleBack(force);
    }

    @Override
    public String getTitleText() {
        // The title is the presenter's device id.
        return presenter.getDeviceId();
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // The presenter reads the same arguments before the two flags are checked.
            presenter.readArguments(args);
            boolean activated = args.getBoolean("is_open");
            boolean isSameDevice = args.getBoolean("is_same_device");
            // Missing keys read as false. Both must be true to keep the presenter from being
            // stopped.
            if (activated && isSameDevice) {
                needsStop = false;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding resets the call state and clears the answer animation, so onFirstFrame cannot
        // start a call afterwards.
        if (!isVisibleToUser) {
            // progressDialog comes from the superclass.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            pendingCall = false;
            connected = false;
            binding.answerIcon.clearAnimation();
        }
    }
}
