/*
 * Lets the user pick one of two starts for the add flow, each opening AddDeviceByQrActivity with
 * different extras. initView sets up the status bar and title through ActivityUiHelper, and back
 * shows that helper's exit dialog instead of closing the page.
 */
package com.module.device.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.devicesetup2.ActivityUiHelper;

import com.module.common.base.BaseDataBindingActivity;
import com.module.device.add.R;
import com.module.device.add.databinding.ActivityAddDeviceWorkingMethodBinding;
import com.module.device.add.vm.BaseAddDeviceVm;

public class AddDeviceNetworkMethodActivity extends BaseDataBindingActivity<BaseAddDeviceVm, ActivityAddDeviceWorkingMethodBinding> {
    @Override
    protected BaseAddDeviceVm createViewModel() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_working_method;
    }

    @Override
    protected void initData() {
        
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void initView() {
        ActivityUiHelper.setupStatusBar(this, true, binding.topBar.titleBarLayout, R.color.src_c40, binding.topBar.titleText, getString(R.string.add_networking_method));
        binding.wirelessLayout.setOnClickListener(this::onQrMethodClick);
        binding.cableLayout.setOnClickListener(this::onFirstConnectClick);
    }

    private void onQrMethodClick(View v) {
        // An empty extras bundle keeps the target page's defaults.
        startActivity(new Intent(this, AddDeviceByQrActivity.class).putExtras(new Bundle()));
    }

    private void onFirstConnectClick(View v) {
        Bundle bundle = new Bundle();
        // Differs from the wireless start only by this flag in the extras.
        bundle.putBoolean("bundle_key_add_first_connect_fragment", true);
        startActivity(new Intent(this, AddDeviceByQrActivity.class).putExtras(bundle));
    }

    @Override
    public void onBackPressed() {
        ActivityUiHelper.showExitDialog(this);
    }
}
