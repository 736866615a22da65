/*
 * Lets the user toggle days of the week in a list and returns the view model's dayChecked array
 * under key_day_checked_array when confirmed.
 */
package com.module.device.settings.ui.schedule;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.OnItemClickListener;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.viewmodel.DevSettingWeekRangeVM;

public class DevSettingWeekRangeActivity extends DevSettingBaseActivity<DevSettingWeekRangeVM> {

    @Override
    protected DevSettingWeekRangeVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingWeekRangeVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleAndRightText(getString(R.string.deviceSetting_schedule_setting), getString(R.string.confirm));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter dmpMultiItemOneAdapter, @NonNull DmpItemViewHolder dmpItemViewHolder, int i) {
                // The adapter position is used directly as the day index passed to toggleDay.
                viewModel.toggleDay(i);
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        // Back is not overridden, so only this button returns the checked days; leaving any other
        // way delivers no data to the caller.
        Intent intent = new Intent();
        intent.putExtra("key_day_checked_array", viewModel.dayChecked);
        setResult(RESULT_OK, intent);
        finish();
    }
}
