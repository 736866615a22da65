/*
 * Flip and mirror settings page on the base class's list, with a Confirm button in the title bar.
 * Pressing it asks the view model to save, and a true saveResult closes the page.
 */
package com.module.device.settings.ui;

import androidx.lifecycle.ViewModelProvider;

import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.viewmodel.DevSettingCarDvrFlipAndMirrorVM;

public class DevSettingCarDvrFlipAndMirrorActivity extends DevSettingBaseActivity<DevSettingCarDvrFlipAndMirrorVM> {

    @Override
    protected DevSettingCarDvrFlipAndMirrorVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingCarDvrFlipAndMirrorVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        viewModel.saveResult.observe(this, aBoolean -> onFinishRequested(aBoolean));
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleAndRightText(getString(R.string.devicesetting_camera_flip_mirror), getString(R.string.confirm));
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        viewModel.saveSettings();
    }

    private void onFinishRequested(Boolean result) {
        // A false result keeps the page open with its current choices.
        if (result) {
            finish();
        }
    }
}
