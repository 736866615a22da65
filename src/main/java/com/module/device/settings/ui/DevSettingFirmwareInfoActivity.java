/*
 * Shows firmware information in a list whose header, built from the launch intent's extras, says
 * whether new firmware is available. With new firmware, the header's update row opens the update
 * screen with the same extras under request code 100. An OK result from that screen is passed back
 * to this screen's caller, and this screen closes. Schedule info posted on the bus under
 * key_upgrade_sch_info is forwarded to the view model.
 */
package com.module.device.settings.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.bean.DevSettingAutoUpgradeSchInfo;
import com.module.device.settings.databinding.DevSettingFirmwareInfoHeaderLayoutBinding;
import com.module.device.settings.viewmodel.DevSettingFirmwareInfoVM;

import bus.LiveDataBus;

public class DevSettingFirmwareInfoActivity
        extends DevSettingBaseActivity<DevSettingFirmwareInfoVM> {

    @Override
    protected DevSettingFirmwareInfoVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingFirmwareInfoVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        // Observed with this activity as owner, so schedule updates reach the view model only
        // while the activity is started.
        LiveDataBus.get().with("key_upgrade_sch_info", DevSettingAutoUpgradeSchInfo.class).observe(this, this::onUpgradeSchChanged);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.devSettings_deviceUpdate));
        DevSettingFirmwareInfoHeaderLayoutBinding headerBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.dev_setting_firmware_info_header_layout,
                contentBinding.contentList,
                false);
        // Without the key_has_new_firmware flag, the header shows the latest-version state and the
        // version string from key_current_version.
        boolean hasNewFirmware = getIntent().getBooleanExtra("key_has_new_firmware", false);
        String version = getIntent().getStringExtra("key_current_version");
        if (hasNewFirmware) {
            headerBinding.stateIcon.setImageResource(R.mipmap.popup_ic_warning);
            headerBinding.upgradeStateText.setText(getString(R.string.deviceSetting_new_firmware_available));
            headerBinding.updateLayout.setVisibility(View.VISIBLE);
            headerBinding.updateLayout.setOnClickListener(this::openFirmwareUpdate);
        } else {
            headerBinding.stateIcon.setImageResource(R.mipmap.popup_success);
            headerBinding.upgradeStateText.setText(getString(R.string.deviceSetting_already_latest_version));
            headerBinding.currentVersionText.setVisibility(View.VISIBLE);
            headerBinding.currentVersionText.setText(version);
        }
        // The header is added to the base class adapter, above the list content.
        adapter.addHeaderView(headerBinding.getRoot());
    }

    @Override
    protected void parseExtras(Bundle savedInstanceState) {
        super.parseExtras(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100, started by openFirmwareUpdate, is handled; RESULT_OK from the update
        // screen closes this one with RESULT_OK too.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private void onUpgradeSchChanged(DevSettingAutoUpgradeSchInfo upgradeSchInfo) {
        viewModel.applySchedule(upgradeSchInfo);
    }

    private void openFirmwareUpdate(View view) {
        Intent intent = new Intent(context, DevSettingFirmwareUpdateActivity.class);
        // Every launch extra is forwarded, so the update screen gets the same arguments this
        // screen received.
        intent.putExtras(getIntent().getExtras());
        startActivityForResult(intent, 100);
    }
}
