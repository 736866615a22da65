/*
 * Lists recording modes for the parking-mode page and returns the chosen one. Taps change the view
 * model's selection. The title-bar confirm puts the checked item's object under
 * extra_parking_mode, sets RESULT_OK and finishes. The parking page reads that value in
 * onActivityResult.
 */
package com.module.device.settings.ui;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.OnItemClickListener;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.viewmodel.DevSettingCarDvrRecordingModeVM;

/**
 * CarDVR Recording mode
 */
public class DevSettingCarDvrRecordingModeActivity extends DevSettingBaseActivity<DevSettingCarDvrRecordingModeVM> {

    @Override
    protected DevSettingCarDvrRecordingModeVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingCarDvrRecordingModeVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();

    }

    @Override
    protected void initView() {
        super.initView();

        setTitleAndRightText(getString(R.string.devicesetting_recording_mode), getString(R.string.confirm));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter adapter, @NonNull DmpItemViewHolder holder, int position) {
                viewModel.selectItem(position);
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();

        Intent intent = new Intent();
        // The item object is cast to String because the caller reads it back with getStringExtra;
        // a checked item must exist when confirm is pressed.
        intent.putExtra("extra_parking_mode", (String) viewModel.getCheckedItem().getItemObj());
        setResult(RESULT_OK, intent);
        finish();
    }
}
