/*
 * Error page shown when the device type list fails to load. The text shown depends on whether the
 * device has a connected network. Retry starts a new SelectDeviceTypeActivity, which loads the
 * list again, and finishes this page.
 */
package com.module.device.add.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.module.device.add.R;
import com.module.device.add.databinding.ActivityAddDeviceSelectTypeFailureBinding;
import com.module.device.add.vm.SelectDeviceTypeVm;

import app.devicesetup2.ResourceHelper;

/**
 * 设备列表接口出错Activity
 */
public class SelectDeviceTypeFailedActivity extends
        AddDeviceCommonActivity<SelectDeviceTypeVm, ActivityAddDeviceSelectTypeFailureBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_select_type_failure;
    }

    @Override
    protected void parseIntent(Bundle bundle) {
    }

    /**
     * An empty bundle is attached; finishing removes this error page from the back stack.
     */
    private void onRetryClick(View view) {
        // 重新加载设备列表
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, SelectDeviceTypeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initData() {
        // If a connection exists, the
        // failure is shown as a weak signal and reload is offered. With no connection, the reload
        // control is hidden.
        ConnectivityManager service = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts the same as having no network.
        if (service != null && service.getActiveNetworkInfo() != null
                && service.getActiveNetworkInfo().isConnected()) {
            //有网络
            contentBinding.setTitle(getString(R.string.add_weak_network_signal));
            contentBinding.setSubtitle(getString(R.string.add_check_router_normal_reload));
            // The reload control gets a click handler only in the connected case; otherwise it is
            // hidden.
            contentBinding.reloadLayout.setOnClickListener(this::onRetryClick);
        } else {
            //无网络
            contentBinding.reloadLayout.setVisibility(View.GONE);
            contentBinding.setTitle(getString(R.string.preview_network_error));
            contentBinding.setSubtitle(getString(R.string.add_check_router_normal));
        }

    }

    @Override
    protected void initView() {
        // The title is blank; the page relies on its icon and texts.
        setTitle("");
        // The icon is looked up by resource name at runtime.
        contentBinding.setIcon(ResourceHelper.loadDrawableByName("popup_ic_wifi"));
    }

    @Override
    protected SelectDeviceTypeVm createViewModel() {
        // The default factory builds SelectDeviceTypeVm through its no-argument constructor.
        return new ViewModelProvider(this).get(SelectDeviceTypeVm.class);
    }
}
