/*
 * Hosts AddByIdFragment and reacts to two bus channels. "fail_to_add" swaps in
 * ConfigureErrorByIdFragment. "configure_the_network" starts the default navigation from
 * SelectDeviceTypeVm and closes this screen. Back always returns to SelectDeviceTypeActivity.
 */
package com.module.device.add.activity;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ConvertUtils;
import com.module.device.add.fragment.AddByIdFragment;
import com.module.device.add.fragment.ConfigureErrorByIdFragment;
import com.module.device.add.vm.SelectDeviceTypeVm;

import bus.LiveDataBus;

public class AddDeviceByIdActivity extends AddDeviceByQrActivity {
    @Override
    protected void initData() {
        LiveDataBus.get().with("fail_to_add", String.class).observe(this, this::onAddByIdFailed);
        LiveDataBus.get().with("configure_the_network", String.class).observe(this, this::onConfigureNetwork);
    }

    @Override
    protected void parseIntent(Bundle bundle) {
        // do nothing
    }

    @Override
    protected void initView() {
        setTitle("");
        setBottomButton("");
        // Fixed dp insets, converted to pixels, for the content container.
        commonBinding.contentContainer.setPaddingRelative(ConvertUtils.dp2px(25.05f), ConvertUtils.dp2px(29.34f), ConvertUtils.dp2px(24.99f), ConvertUtils.dp2px(33.54f));
        addFragment(new AddByIdFragment());
    }

    @Override
    public void openMethodPage() {
        // Do not show open page
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never pops fragments. It always opens
        // SelectDeviceTypeActivity with empty extras and closes this screen.
        startActivity(new Intent(this, SelectDeviceTypeActivity.class).putExtras(new Bundle()));
        finish();
    }

    private void onAddByIdFailed(String val) {
        showConfigureError();
    }

    private void showConfigureError() {
        // The bottom button text is cleared before the error fragment replaces the current one.
        setBottomButton("");
        ConfigureErrorByIdFragment errorFragment = new ConfigureErrorByIdFragment();
        replaceFragment(errorFragment);
    }

    private void onConfigureNetwork(String id) {
        // The view model is constructed directly rather than through ViewModelProvider. The posted
        // id is ignored.
        new SelectDeviceTypeVm().navigateDefault();
        finish();
    }


}
