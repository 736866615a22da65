/*
 * Edits the car recorder's Wi-Fi name and password. initObservers first hands the launch intent to
 * the view model, then binds its streams. Info messages open a loading dialog, the complete flag
 * hides it, errors show as a toast, a credentials pair fills both fields, and a true save result
 * closes the page. Confirm is enabled only while the trimmed name is non-empty and the trimmed
 * password has at least eight characters. A click passes the field text, as read and without
 * trimming, to saveWifi.
 */
package com.module.device.settings.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.module.common.view.LoginEditText;
import com.module.common.widget.InputStateListener;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingCommonActivity;
import com.module.device.settings.databinding.DevSettingCarDvrWifiSettingBinding;
import com.module.device.settings.viewmodel.DevSettingCarDvrWifiSettingVM;

/**
 * 车载录像机--WiFi设置
 */
public class DevSettingCarDvrWifiSettingActivity extends DevSettingCommonActivity<DevSettingCarDvrWifiSettingVM, DevSettingCarDvrWifiSettingBinding> {

    @Override
    protected int getLayoutResId() {
        return R.layout.dev_setting_car_dvr_wifi_setting;
    }

    @Override
    protected DevSettingCarDvrWifiSettingVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingCarDvrWifiSettingVM.class);
    }

    /**
     * Nothing is read from the extras here; the view model takes the whole intent in initObservers
     * instead.
     */
    @Override
    protected void parseExtras(Bundle extras) {

    }

    @Override
    protected void initObservers() {
        viewModel.loadIntent(getIntent());
        // Each info message reopens the loading dialog with that text.
        viewModel.getInfoMessage().observe(this, (message)->showMessage(message));
        // The emitted value is ignored, and every emission runs hideLoadingDialog.
        viewModel.getCompleteFlag().observe(this, (complete)->dismissLoading(complete));
        viewModel.getErrorMessage().observe(this, (message)->showError(message));
        viewModel.saveSuccess.observe(this, this::onWifiSaved);
        viewModel.wifiCredentials.observe(this, this::fillWifiInfo);
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.deviceSetting_WiFi_set));

        // Both watchers rerun the same check, so the button follows edits to either field.
        contentBinding.etWifiName.addTextWatcher(new InputStateListener() {
            @Override
            public void onStateChanged(boolean isFill) {
                updateConfirmButtonState();
            }
        });

        contentBinding.etWifiPassword.addTextWatcher(new InputStateListener() {
            @Override
            public void onStateChanged(boolean isFill) {
                updateConfirmButtonState();
            }
        });
        contentBinding.etWifiPassword.setEditType(LoginEditText.EditType.PASSWORD);

        contentBinding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ssid = contentBinding.etWifiName.getText();
                String password = contentBinding.etWifiPassword.getText();
                viewModel.saveWifi(ssid, password);
            }
        });
    }

    private void updateConfirmButtonState() {
        // Both values are trimmed before the check, e.g. a password of eight spaces counts as
        // length 0 and keeps the button disabled.
        String ssid = contentBinding.etWifiName.getText().toString().trim();
        String password = contentBinding.etWifiPassword.getText().toString().trim();

        boolean enable = !TextUtils.isEmpty(ssid);
        // A password shorter than eight characters disables the button even when a name is
        // present, e.g. seven characters gives enable false.
        enable &= (password.length() >= 8);

        // Half alpha shows the disabled state along with setEnabled.
        contentBinding.btnConfirm.setAlpha(enable ? 1F : 0.5F);
        contentBinding.btnConfirm.setEnabled(enable);
    }

    private void showMessage(String message) {
        showLoadingDialog(message);
    }

    private void dismissLoading(Object complete) {
        hideLoadingDialog();
    }

    private void showError(String error) {
        showToastIfNotEmpty(error);
    }

    private void onWifiSaved(Boolean save) {
        if (save) {
            finish();
        }
    }

    private void fillWifiInfo(Pair pair) {
        // A null pair leaves the fields as typed; both parts of the pair are cast to CharSequence
        // before they are set.
        if (pair != null) {
            contentBinding.etWifiName.setText((CharSequence) pair.first);
            contentBinding.etWifiPassword.setText((CharSequence) pair.second);
        }
    }

}
