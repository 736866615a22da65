/*
 * Lets the user pick which days a schedule repeats on. Row taps go to the view model. Its
 * confirmEvent opens the week-range screen with the current mode and checked days, and the days
 * that screen returns are stored back in the view model. Confirm returns the mode and checked-day
 * array under the same keys DevSettingAddTRScheduleActivity reads.
 */
package com.module.device.settings.ui.schedule;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.OnItemClickListener;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.viewmodel.DevSettingDayCircleVM;

/**
 * 计划时间：日期选择界面
 *
 */
public class DevSettingDayCircleActivity extends DevSettingBaseActivity<DevSettingDayCircleVM> {

    private ActivityResultLauncher<Intent> weekRangeLauncher;

    @Override
    protected DevSettingDayCircleVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingDayCircleVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        // Each confirmEvent emission opens the week-range screen.
        viewModel.confirmEvent.observe(this, this::openWeekRange);
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initView() {
        super.initView();
        setTitleAndRightText(getString(R.string.deviceSetting_schedule_setting), getString(R.string.confirm));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter adapter, @NonNull DmpItemViewHolder holder, int position) {
                viewModel.onItemSelected(position);
            }
        });
        // Registered during initView because registerForActivityResult must be called before the
        // activity reaches STARTED.
        weekRangeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onWeekRangeResult(result));
    }

    private void onWeekRangeResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // Only the checked-day array is taken from the week-range result; the mode stays
                // unchanged. A missing extra passes null to setCheckedDays.
                boolean[] checkedDays = data.getBooleanArrayExtra("key_day_checked_array");
                viewModel.setCheckedDays(checkedDays);
            }
        }
    }

    @Override
    protected void onRightButtonClick() {
        Intent intent = new Intent();
        // The keys match the ones DevSettingAddTRScheduleActivity reads in onDayCircleResult.
        intent.putExtra("key_day_circle_mode", viewModel.mode);
        intent.putExtra("key_day_checked_array", viewModel.checkedDays);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void openWeekRange(Void unused) {
        Intent intent = new Intent(getContext(), DevSettingWeekRangeActivity.class);
        intent.putExtra("key_day_circle_mode", viewModel.mode);
        intent.putExtra("key_day_checked_array", viewModel.checkedDays);
        weekRangeLauncher.launch(intent);
    }
}
