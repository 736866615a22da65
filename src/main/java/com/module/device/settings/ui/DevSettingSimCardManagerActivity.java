/*
 * A SIM card management screen that reuses the shared settings list and view model wiring
 * unchanged. It adds only a fixed English title, with no observers or click handling of its own.
 */
package com.module.device.settings.ui;

import androidx.lifecycle.ViewModelProvider;

import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.viewmodel.DevSettingSimCardManagerVM;

public class DevSettingSimCardManagerActivity extends DevSettingBaseActivity<DevSettingSimCardManagerVM> {
    @Override
    protected DevSettingSimCardManagerVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingSimCardManagerVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("Sim Card Management");
    }
}
