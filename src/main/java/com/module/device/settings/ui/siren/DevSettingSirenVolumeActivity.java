/*
 * Siren volume screen. It shows an IndicateSeekBar driven by the view model's volume LiveData and
 * sends the chosen volume back when a drag ends. The view model first loads its arguments from the
 * launching intent. Its info messages open a loading dialog, an empty-data event closes it, and
 * error messages become toasts. The audition text asks the view model to sound the siren.
 */
package com.module.device.settings.ui.siren;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingCommonActivity;
import com.module.device.settings.databinding.DevSettingActivitySirenVolumeBinding;
import com.module.device.settings.viewmodel.DevSettingSirenVolumeVM;
import com.module.device.settings.widght.IndicateSeekBar;

public class DevSettingSirenVolumeActivity extends DevSettingCommonActivity<DevSettingSirenVolumeVM, DevSettingActivitySirenVolumeBinding> {

    @Override
    protected int getLayoutResId() {
        return R.layout.dev_setting_activity_siren_volume;
    }

    /**
     * Left empty because the extras are handed to the view model whole in initObservers.
     */
    @Override
    protected void parseExtras(Bundle extras) {
    }

    @Override
    protected void initObservers() {
        // Loads the arguments before any observer is registered. LiveData still delivers a value
        // that is already set as soon as each observer is added.
        viewModel.loadIntent(getIntent());
        viewModel.getInfoMessage().observe(this, this::onLoadingMessage);
        // The empty-data event only marks the end of loading. Its payload is ignored.
        viewModel.getEmptyData().observe(this, this::onLoadingDismissed);
        viewModel.getErrorMessage().observe(this, this::showToast);
        viewModel.volume.observe(this, this::updateProgress);

    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.deviceSetting_siren_volume));
        contentBinding.indicateSeekBar.setListener(new IndicateSeekBar.OnSeekListener() {
            @Override
            public void onSeekStart() {
            }

            @Override
            public void onSeekEnd(int volume) {
                // Only the final position is sent, so a drag causes one write instead of one per
                // step.
                viewModel.setVolume(volume);
            }

        });

        // The click only triggers the siren. The volume is sent separately in onSeekEnd.
        contentBinding.tvAudition.setOnClickListener(this::onSaveClick);
    }

    @Override
    protected DevSettingSirenVolumeVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingSirenVolumeVM.class);
    }

    private void onLoadingDismissed(Object empty) {
        hideLoadingDialog();
    }

    protected void showToast(String msg) {
        showToastIfNotEmpty(msg);
    }

    private void updateProgress(Integer progress) {
        contentBinding.indicateSeekBar.setProgress(progress);
    }

    private void onSaveClick(View view) {
        viewModel.triggerSiren();
    }

    /**
     * The parameter is the view model's info message. It is shown as the loading dialog text.
     */
    private void onLoadingMessage(String errorMessage) {
        showLoadingDialog(errorMessage);
    }

}
