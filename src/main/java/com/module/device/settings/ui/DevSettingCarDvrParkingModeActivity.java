/*
 * Hosts the car recorder's parking-mode settings list and turns view-model events into navigation
 * and dialogs. Item taps go to the view model, which answers through LiveData. A mode string opens
 * the recording-mode page for a result under request code 1. A value entity opens a single-select
 * page whose answer comes back over LiveDataBus. A switch flag raises a confirm dialog, and a true
 * save result closes the page, while the title-bar confirm asks the view model to save.
 */
package com.module.device.settings.ui;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.OnItemClickListener;
import com.module.common.dialog.ConfirmDialog;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.bean.DevSetValueEntity;
import com.module.device.settings.viewmodel.DevSettingCarDvrParkingModeVM;

import bus.LiveDataBus;

/**
 * CarDVR parking mode settings
 */
public class DevSettingCarDvrParkingModeActivity extends DevSettingBaseActivity<DevSettingCarDvrParkingModeVM> {

    @Override
    protected DevSettingCarDvrParkingModeVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingCarDvrParkingModeVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();

        // Open the activity for setting Recording mode
        viewModel.modeLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Intent intent = new Intent(context, DevSettingCarDvrRecordingModeActivity.class);
                // The recording-mode page reads and returns its answer under this same extra key,
                // so both sides must keep it unchanged.
                intent.putExtra("extra_parking_mode", s);
                // Request code 1 must match the check in onActivityResult; a result under any
                // other code is ignored there.
                startActivityForResult(intent, 1);
            }
        });

        // Open a single-select Setting page for the given entity
        viewModel.rangeLiveData.observe(this, this::openSingleCheckSetting);

        // Finish once the result is true
        viewModel.saveResult.observe(this, this::onFinishRequested);

        // Show a confirmation dialog for the parking mode switch
        viewModel.switchLiveData.observe(this, this::showEnableParkingDialog);
    }

    @Override
    protected void initView() {
        super.initView();

        setTitleAndRightText(getString(R.string.devicesetting_parking_mode), getString(R.string.confirm));

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter adapter, @NonNull DmpItemViewHolder holder, int position) {
                viewModel.onItemClick(position);
            }
        });

    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();

        viewModel.saveParkingMode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled return or one without data leaves the recording label as it was.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String mode = data.getStringExtra("extra_parking_mode");
            viewModel.updateRecordingLabel(mode);
        }
    }

    /**
     * Open a single-select Setting page for the given entity
     */
    private void openSingleCheckSetting(DevSetValueEntity entity) {
        // Appending the item title gives each setting its own bus key, so answers for different
        // items do not reach the wrong observer.
        String key = "key_dev_set_value_entity" + entity.getDevItemTitle();
        // Drop any earlier value for this key before observing it
        LiveDataBus.get().remove(key);
        // The observer is bound to context cast as a LifecycleOwner, so the callback stops once
        // that owner is destroyed; context must implement LifecycleOwner or the cast throws.
        LiveDataBus.get().with(key, DevSetValueEntity.class).observe((LifecycleOwner) context, this::onParkingValueChanged);

        Intent intent = new Intent(context, DevSettingSingleCheckActivity.class);
        // The single-select page receives the entity under the base key, without the title suffix
        // used for the bus channel.
        intent.putExtra("key_dev_set_value_entity", entity);
        startActivity(intent);
    }

    /**
     * Callback with the value chosen on the single-select page
     */
    private void onParkingValueChanged(DevSetValueEntity entity) {
        // The chosen value is cast to Integer, so the entity posted back must carry an Integer
        // value or a ClassCastException is thrown.
        viewModel.setGSensorValue((Integer) entity.getDevItemValue());
    }

    /**
     * Finish once the result is true
     */
    private void onFinishRequested(Boolean result) {
        // A false result keeps the page open so the user can change the settings and try again.
        if (result) {
            finish();
        }
    }

    private void showEnableParkingDialog(Boolean isChecked) {
        // Back-key and outside-touch cancel are turned off, so the dialog closes only through its
        // buttons.
        new ConfirmDialog.MaterialTipDialogBuilder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setIconRes(R.mipmap.popup_ic_warning)
                .setMessage(getString(R.string.devicesetting_enable_parking_mode))
                .setPositiveTextRes(R.string.ok)
                .setPositiveListener(dialog -> onParkingModeConfirmed(isChecked, dialog))
                .createAndShow();
    }

    private void onParkingModeConfirmed(Boolean isChecked, View dialog) {
        // The flag is inverted before it is handed back, so the view model receives the opposite
        // of the value it emitted; the dialog view is not used.
        viewModel.setParkingChecked(!isChecked);
    }
}
