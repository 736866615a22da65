/*
 * Hosts the device-selection screen. The activity has no view model of its own and only places
 * DeviceSelectFragment in its container, passing the launching intent's extras to it as arguments.
 */
package com.module.device.list.deviceselect.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import com.module.common.base.BaseDataBindingActivity;
import com.module.device.list.R;
import com.module.device.list.databinding.ActivityFragemntContainerBinding;

public class DeviceSelectActivity extends BaseDataBindingActivity<ViewModel, ActivityFragemntContainerBinding> {
    @Override
    protected ViewModel createViewModel() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragemnt_container;
    }

    @Override
    protected void readArguments(Bundle arguments) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Adds the fragment only when the container is empty, so a fragment restored after
        // recreation is not duplicated.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, DeviceSelectFragment.class, getIntent().getExtras()).commitAllowingStateLoss();
        }

    }
}
