/*
 * Runs the device-setup screen. It starts setup on its view model, shows a three-step progress
 * display and a countdown, and reports the outcome to a caller-supplied callback as SetupEvent
 * objects. readArguments supplies the add type, device id and name, and initData hands them to the
 * view model, binds setupListener and starts setup. The listener moves the step icons from
 * searching to cloud to initializing, and on success it marks all three done and sends a
 * "complete" event. A timeout or a setup error cancels setup and sends "termination". The listener
 * is unbound in onPause and bound again in onResume.
 */
package com.module.device.add.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ralrevio.sdk.jdmpSetup.api.pojo.DMPSetupResult;
import com.module.common.base.BaseDataBindingFragment;
import com.module.device.add.R;
import com.module.device.add.databinding.FragmentAddDeviceConfigureBinding;
import com.module.device.add.pojo.InnerProductInfo;
import com.module.device.add.vm.fragment.ConfigureDeviceFragmentVm;

import listener.ResultCallback;

import cache.DeviceTypeCache;

import app.util.DensityUtils;

public class ConfigureDeviceFragment extends BaseDataBindingFragment<ConfigureDeviceFragmentVm, FragmentAddDeviceConfigureBinding> {
    /**
     * Read from arguments and passed to the view model's bindView; onPause compares it with 2 to
     * decide whether to send "onBackPress".
     */
    private int addType;
    private String deviceId;
    private String deviceName;
    private int timeoutSeconds = 60 * 3; // 默认3分钟超时
    /**
     * Created in initView and cancelled on completion, error, timeout and destroy through
     * cancelTimer, which tolerates it still being null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Read once in initView, so setHideTip only has an effect when called before the view is set
     * up.
     */
    private boolean hideTip;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_device_configure;
    }

    @Override
    protected void initData() {
        // The searching step is drawn before setup starts, and the listener is bound before
        // startSetup so callbacks raised by setup have a receiver.
        showSearchingStep();
        viewModel.setProductId(deviceId);
        viewModel.setDeviceName(deviceName);
        registerListener();
        viewModel.startSetup();
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            addType = arguments.getInt(typeKey);
            // A missing id or name falls back to "", which is what newInstance leads to, since it
            // stores only the type.
            deviceId = arguments.getString(deviceIdKey, "");
            deviceName = arguments.getString(deviceNameKey, "");
        }
    }

    @Override
    protected void initView() {
        updateHintText();
        binding.llTip.setVisibility(hideTip ? View.GONE : View.VISIBLE);
        // The countdown view's animation is configured on its own; its duration of 6000 and speed
        // of 1000 are not derived from timeoutSeconds.
        binding.vCountDownView.setDuration(6000);
        binding.vCountDownView.setStyle(Paint.Style.STROKE);
        binding.vCountDownView.setStrokeWidth(DensityUtils.dp2px(getContext(), 50));
        binding.vCountDownView.setSpeed(1000);
        binding.vCountDownView.setColor(ResourcesCompat.getColor(getResources(), R.color.src_c1, null));
        binding.vCountDownView.setInterpolator(new LinearInterpolator());
        binding.vCountDownView.start();

        // The total is timeoutSeconds * 1000, 180000 ms by default, with a tick once per second;
        // each tick rewrites txtTime through formatRemaining.
        countDownTimer = new CountDownTimer(timeoutSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.txtTime.setText(formatRemaining(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // On timeout, setup is cancelled and "termination" sent, but only while the view
                // model exists.
                cancelTimer();
                // 超时处理
                if (viewModel != null) {
					viewModel.cancelSetup();
					notifyTermination();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Called from both initData and onResume, pairing with unbindView in onPause so the listener
     * is reattached each time the fragment returns to the foreground.
     */
    private void registerListener() {
        viewModel.bindView(setupListener, addType);
    }

    private void showSearchingStep() {
        binding.ivCenter.setImageResource(R.mipmap.add_connect_ic_search);
        binding.vStep1.setImageResource(R.mipmap.add_connect_step_loading);
        binding.vStep2.setImageResource(R.mipmap.add_connect_step_cloud);
        binding.vStep3.setImageResource(R.mipmap.add_connect_step_initialize);
        binding.vStep1.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.connect_loading_anim));
    }

    /**
     * Last stage before completion: steps 1 and 2 show success and step 3 takes over the loading
     * animation from step 2.
     */
    private void showInitializingStep() {
        binding.ivCenter.setImageResource(R.mipmap.add_connect_ic_initialize);
        binding.vStep1.setImageResource(R.mipmap.add_connect_step_success);
        binding.vStep2.setImageResource(R.mipmap.add_connect_step_success);
        binding.vStep3.setImageResource(R.mipmap.add_connect_step_loading);
        binding.vStep2.clearAnimation();
        binding.vStep3.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.connect_loading_anim));
    }

    /**
     * Middle stage: step 1 is marked done and its animation moves to step 2, and vDot1 and vDot2
     * take the src_c1 color.
     */
    private void showCloudStep() {
        binding.ivCenter.setImageResource(R.mipmap.add_connect_ic_cloud);
        binding.vStep1.setImageResource(R.mipmap.add_connect_step_success);
        binding.vStep2.setImageResource(R.mipmap.add_connect_step_loading);
        binding.vStep3.setImageResource(R.mipmap.add_connect_step_initialize);
        binding.vDot1.setBackgroundColor(getResources().getColor(R.color.src_c1));
        binding.vDot2.setBackgroundColor(getResources().getColor(R.color.src_c1));
        binding.vStep1.clearAnimation();
        binding.vStep2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.connect_loading_anim));
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The timer is cancelled first, so no timeout can send "termination" after success. The
     * event's device id stays "" unless the result, its device info and a non-empty id are all
     * present.
     */
    private void onSetupComplete(DMPSetupResult result) {
        cancelTimer();
        String deviceIdFromResult = "";
        if (result != null && result.getDeviceInfo() != null && !TextUtils.isEmpty(result.getDeviceInfo().getDeviceId())) {
            deviceIdFromResult = result.getDeviceInfo().getDeviceId();
        }
        binding.vStep1.setImageResource(R.mipmap.add_connect_step_success);
        binding.vStep2.setImageResource(R.mipmap.add_connect_step_success);
        binding.vStep3.setImageResource(R.mipmap.add_connect_step_success);
        binding.vDot.setBackgroundColor(getResources().getColor(R.color.src_c1));
        binding.vStep3.clearAnimation();
        if (callback != null) {
            callback.onResult(new SetupEvent("complete", deviceIdFromResult));
        }
    }

    private void updateHintText() {
        // The hint depends on the cached product info for deviceId: 4G-network products get the
        // connected-and-powered-on text, and all others get the router hint.
        InnerProductInfo productType = new InnerProductInfo(deviceId, DeviceTypeCache.getProductInfo(deviceId));
        if (productType != null && productType.isUse4GNetworkType()) {
            binding.txtAddDeviceSureRouter.setText(getString(R.string.adddevice_add_connected_and_powered_on));
            return;
        }
        binding.txtAddDeviceSureRouter.setText(getString(R.string.add_sure_device_router));
    }

    /**
     * Receives SetupEvent objects; it is cleared in onDestroy so no event reaches the caller
     * afterwards.
     */
    private ResultCallback<SetupEvent> callback;

    public void setCallback(ResultCallback<SetupEvent> callback) {
        this.callback = callback;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroy stops the countdown, drops the callback and cancels any setup still running.
        cancelTimer();
        callback = null;
        if (viewModel != null) {
            viewModel.cancelSetup();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Every pause with an add type other than 2 reports "onBackPress" to the callback, and the
        // listener is then detached until onResume.
        if (2 != addType && callback != null) {
            callback.onResult(new SetupEvent("onBackPress"));
        }
        viewModel.unbindView();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerListener();
    }

    private final ConfigureDeviceFragmentVm.SetupListener setupListener = new ConfigureDeviceFragmentVm.SetupListener() {

        // Numeric progress is ignored; the display only changes on onMidProgress, onHighProgress
        // and onSetupSuccess.
        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            cancelTimer();
            if (viewModel != null) {
                viewModel.cancelSetup();
                terminate();
            }
        }

        private void terminate() {
            notifyTermination();
        }

        @Override
        public void onSetupSuccess(DMPSetupResult result) {
            onSetupComplete(result);
        }

        @Override
        public void onMidProgress() {
            showCloudStep();
        }

        @Override
        public void onHighProgress() {
            showInitializingStep();
        }
    };


    @Override
    protected ConfigureDeviceFragmentVm createViewModel() {

        // The factory ignores modelClass and always builds a ConfigureDeviceFragmentVm.
        // ViewModelProvider reuses the instance already held for this fragment, so the factory
        // only runs when none exists.
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new ConfigureDeviceFragmentVm();
            }
        }).get(ConfigureDeviceFragmentVm.class);
    }

    /**
     * Argument keys shared by both factory methods and readArguments.
     */
    private static String typeKey = "typeOfAddDevice";
    private static String deviceIdKey = "deviceId";
    private static String deviceNameKey = "deviceName";

    public static ConfigureDeviceFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(typeKey, type);
        ConfigureDeviceFragment fragment = new ConfigureDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public static ConfigureDeviceFragment newInstanceWithDevice(int addType, String devId, String devName) {
        Bundle args = new Bundle();
        args.putInt(typeKey, addType);
        args.putString(deviceIdKey, devId);
        args.putString(deviceNameKey, devName);
        ConfigureDeviceFragment fragment = new ConfigureDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void notifyTermination() {
        if (callback != null) {
            callback.onResult(new SetupEvent("termination"));
        }
    }

    /**
     * Splits millis into whole minutes and remaining seconds, each padded to two digits. For
     * example, 125000 gives min 2, a remainder of 5000 and sec 5, so the result is "02:05".
     */
    private String formatRemaining(long millis) {
        StringBuffer result = new StringBuffer();
        long min = millis / (60 * 1000);
        result.append(min < 10 ? "0" + min : min).append(":");
        millis %= 60 * 1000;
        long sec = millis / 1000;
        result.append(sec < 10 ? "0" + sec : sec);
        return result.toString();
    }

    /**
     * Outcome sent to the callback: action is "complete", "termination" or "onBackPress". deviceId
     * is set only by the two-argument constructor and stays null otherwise.
     */
    public static class SetupEvent {
        String action;
        String deviceId;

        public SetupEvent(String action) {
            this.action = action;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getAction() {
            return action;
        }

        public SetupEvent(String action, String deviceId) {
            this.action = action;
            this.deviceId = deviceId;
        }
    }

    public void setHideTip(boolean hideTip) {
        this.hideTip = hideTip;
    }
}
