/*
 * Searches the local network for devices for up to 60 seconds and reports one shared SearchResult
 * through a callback. onResume calls startSearch, which either prompts for Wi-Fi when it is off,
 * or starts the view-model search and an on-screen countdown. onPause cancels the timer and pauses
 * the search, so each resume restarts the full countdown. The result is reported when a non-empty
 * device list arrives, when the countdown ends, or when the user declines to connect to Wi-Fi.
 */
package com.module.device.add.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.NetworkUtils;
import com.module.common.adapter.TypedItem;
import com.module.common.base.BaseDataBindingFragment;
import com.module.common.base.CommonState;
import com.module.common.dialog.ConfirmDialog;
import com.module.device.add.R;
import com.module.device.add.databinding.FragmentAddDeviceLanSearchBinding;
import com.module.device.add.vm.fragment.LanSearchFragmentVm;

import java.util.List;

import listener.ResultCallback;

/**
 * 设备配网-Lan搜索设备页面
 */
public class LanSearchFragment
        extends BaseDataBindingFragment<LanSearchFragmentVm, FragmentAddDeviceLanSearchBinding> {

    private ResultCallback<SearchResult> callback;

    /**
     * The same instance goes out on every report, so a receiver that keeps it sees later changes.
     */
    private SearchResult result = new SearchResult();
    private ConfirmDialog wifiDialog;
    private CountDownTimer countDownTimer;


    /**
     * success becomes true only after a non-empty device list arrives. confirmed marks that the
     * user declined the Wi-Fi prompt, and devices holds the found list.
     */
    public static class SearchResult {

        boolean success = false;
        boolean confirmed;

        List<TypedItem> devices;

        public List<TypedItem> getDevices() {
            return devices;
        }

        public boolean isConfirmed() {
            return confirmed;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setConfirmed(boolean confirmed) {
            this.confirmed = confirmed;
        }

        public void setDevices(List<TypedItem> devices) {
            this.devices = devices;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }


    private void startSearch() {
        // Without Wi-Fi, the searching views are hidden and the dialog is shown, and the search is
        // not started. When the user returns from Wi-Fi settings, onResume runs this method again.
        if (!NetworkUtils.isWifiConnected()) {
            binding.appWifiTv.setText(getString(R.string.add_WiFi_not_connected));
            binding.searchingTipsLoadingFl.setVisibility(View.GONE);
            binding.descriptionTv.setVisibility(View.GONE);
            // Built once and reused on later resumes.
            if (wifiDialog == null) {
                wifiDialog = new ConfirmDialog.MaterialTipDialogBuilder(requireContext())
                        .setDismissOnClick(true)
                        .setIconRes(R.mipmap.popup_ic_wifi)
                        .setTitle(getString(R.string.add_app_need_WiFi))
                        .setMessage(getString(R.string.add_turn_on_WiFi))
                        .setNegativeText(getString(R.string.cancel))
                        .setPositiveText(getString(R.string.add_connect))
                        .setTipCallback(new ConfirmDialog.TipButtonCallback(){
                            @Override
                            public void onPositiveClick(View v) {
                                super.onPositiveClick(v);
                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                startActivity(intent);
                            }

                            @Override
                            public void onNegativeClick(View view) {
                                super.onNegativeClick(view);
                                if (callback != null) {
                                    // Declining Wi-Fi reports at once, with confirmed set and no
                                    // devices.
                                    result.setConfirmed(true);
                                    callback.onResult(result);
                                }
                            }
                        })
                        .create();

            }
            if (!wifiDialog.isShowing()) {
                wifiDialog.show();
            }
            return;
        }
        if (countDownTimer == null) {
            // The timer runs 60100ms with 1-second ticks. The first tick comes with about 60100ms
            // left and shows 60, and later ticks show 59, 58 and so on down to 1.
            countDownTimer = new CountDownTimer(60100L, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    binding.progressNttv.setNumber((int) (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // On timeout the result goes out as it stands, which here means success is
                    // false.
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            };
        }


        binding.searchingTipsLoadingFl.setVisibility(View.VISIBLE);
        binding.descriptionTv.setVisibility(View.VISIBLE);
        binding.appWifiTv.setText(NetworkUtils.getSSID());
        binding.searchingTipsLoadingIv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.connect_loading_anim));
        // Results arrive through the LiveData observed in initData.
        viewModel.startSearch();
        countDownTimer.start();
    }
    /**
     * Loading states are ignored. A failure only clears success and leaves the timer to report
     * when it ends.
     */
    private void onSearchState(CommonState state) {

        if (state.getState().equals(CommonState.STATE.STATE_LOADING)) {
            return;
        }

        if (state.getState().equals(CommonState.STATE.STATE_SUCCESS)) {
            // Only a non-empty list counts as found. A null or empty list leaves result
            // unchanged and the timer running.
            if (state.getData() != null && !((List) state.getData()).isEmpty()) {
                result.setSuccess(true);
                result.setDevices((List<TypedItem>) state.getData());

                // No report follows onDestroy, which sets the timer to null. A paused fragment
                // keeps its timer object, so it still reports. Cancelling prevents a second report
                // on timeout.
                if (countDownTimer != null) {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                    countDownTimer.cancel();
                }
            }
        } else if (CommonState.STATE.STATE_FAIL == state.getState()) {
            result.setSuccess(false);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_device_lan_search;
    }

    @Override
    protected void initData() {
        // Observed with the fragment as lifecycle owner, so states are delivered only while it is
        // started or resumed.
        viewModel.getResultLiveData().observe(this, this::onSearchState);
    }

    @Override
    protected void readArguments(Bundle arguments) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected LanSearchFragmentVm createViewModel() {
        ViewModelProvider provider = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new LanSearchFragmentVm();
            }
        });
        return provider.get(LanSearchFragmentVm.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Setting the timer to null also stops onSearchState from reporting later results.
            countDownTimer = null;
        }
        viewModel.stopSearch();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            // The timer object is kept, and startSearch on the next resume restarts it from 60
            // seconds.
            countDownTimer.cancel();
        }
        viewModel.pauseSearch();
    }

    @Override
    public void onResume() {
        super.onResume();
        startSearch();
    }

    /**
     * Every report checks it for null, so nothing is delivered until it is set.
     */
    public void setCallback(ResultCallback<SearchResult> callback) {
        this.callback = callback;
    }
}
