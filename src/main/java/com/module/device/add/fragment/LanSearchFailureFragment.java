/*
 * Shows the screen for a LAN search that found no device, and lets the user retry through a
 * callback.
 */
package com.module.device.add.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.module.common.base.BaseDataBindingFragment;
import com.module.device.add.R;
import com.module.device.add.databinding.FragmentAddDeviceLanSearchFailBinding;
import com.module.device.add.vm.fragment.LanSearchFragmentVm;

import listener.ResultCallback;

/**
 * 配网-Lan搜索-未发现设备
 */
public class LanSearchFailureFragment
        extends BaseDataBindingFragment<LanSearchFragmentVm, FragmentAddDeviceLanSearchFailBinding> {

    private ResultCallback<LanSearchFragment.SearchResult> callback;

    /**
     * Sends a new SearchResult with success false, confirmed false and no devices. Nothing happens
     * when no callback is set.
     */
    private void onRetryClick(View v) {
        // 重新搜索
        if (callback != null) {
            callback.onResult(new LanSearchFragment.SearchResult());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_device_lan_search_fail;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void readArguments(Bundle arguments) {

    }

    @Override
    protected void initView() {
        binding.completeSl.setOnClickListener(this::onRetryClick);
    }

    @Override
    protected LanSearchFragmentVm createViewModel() {
        // The factory builds the view model directly, and the provider scopes it to this fragment
        // so it outlives configuration changes.
        ViewModelProvider provider = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new LanSearchFragmentVm();
            }
        });
        return provider.get(LanSearchFragmentVm.class);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public LanSearchFailureFragment setCallback(ResultCallback<LanSearchFragment.SearchResult> callback) {
        this.callback = callback;
        return this;
    }

}
