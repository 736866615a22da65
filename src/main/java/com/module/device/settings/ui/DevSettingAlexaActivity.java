/*
 * Settings page driven by DevSettingAlexaVM. Its title follows the view model's panelTitle
 * LiveData, and initView adds a fixed footer from dev_setting_alexa_footer_layout below the base
 * class's list.
 */
package com.module.device.settings.ui;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.databinding.DevSettingAlexaFooterLayoutBinding;
import com.module.device.settings.viewmodel.DevSettingAlexaVM;

public class DevSettingAlexaActivity extends DevSettingBaseActivity<DevSettingAlexaVM> {
    @Override
    protected DevSettingAlexaVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingAlexaVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();

        viewModel.panelTitle.observe(this, title -> onTitleChanged(title));
    }

    private void onTitleChanged(String title) {
        setTitleText(title);
    }

    @Override
    protected void initView() {
        super.initView();
        // Inflated against contentList only for its layout parameters, without attaching it; the
        // adapter then holds it as a footer view.
        DevSettingAlexaFooterLayoutBinding alexaBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dev_setting_alexa_footer_layout, contentBinding.contentList, false);
        adapter.addFooterView(alexaBinding.getRoot());
    }
}
