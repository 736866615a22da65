/*
 * Lists recording time schedules and lets the user add or edit entries in a separate add screen,
 * while the view model keeps the whole set as one JSON string. Each add or edit launches
 * DevSettingAddTRScheduleActivity with that JSON and an index, and the JSON it returns is reloaded
 * with loadSchedules. Both confirm and back return the current JSON to the caller with RESULT_OK.
 */
package com.module.device.settings.ui.schedule;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.module.common.adapter.DataItem;
import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.OnItemClickListener;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.databinding.DevSettingActivityTimeRecordScheduleBinding;
import com.module.device.settings.viewmodel.DevSettingTimeRecordScheduleVM;

import app.toast.CustomToast;

import app.util.DensityUtils;

public class DevSettingTimeRecordScheduleActivity extends DevSettingBaseActivity<DevSettingTimeRecordScheduleVM> {
    /**
     * Extra layout holding the add control, attached inside rootFrame next to the list.
     */
    private DevSettingActivityTimeRecordScheduleBinding scheduleBinding;

    private void initContentBinding() {
        contentBinding.contentList.setPadding(0, DensityUtils.dpToPx(12.0F), 0, DensityUtils.dpToPx(35.0F));
        // Inflated with attachToRoot false and then added by hand, so the binding owns its root
        // view before it is placed.
        scheduleBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dev_setting_activity_time_record_schedule, contentBinding.rootFrame, false);
        scheduleBinding.setClickListener(this::onAddClick);
        contentBinding.rootFrame.addView(scheduleBinding.getRoot());
    }

    private void onRecordCountChanged(Integer count) {
        // The binding's enabled flag is true only while the count is zero or below.
        scheduleBinding.setEnabled(count <= 0);
    }

    private void onAddClick(View v) {
        viewModel.isSmartDetect();
        // At four or more schedules the add is refused with a toast whose text depends on
        // isSmartDetect; while the count is still null the add goes through.
        if (viewModel.getCount().getValue() != null
                && viewModel.getCount().getValue() >= 4) {
            CustomToast.makeTextFromResource(context,
                    viewModel.isSmartDetect() ? R.string.devicesetting_4_records_added_schedule : R.string.devicesetting_record_schedule_up
                    ).enqueue();
            return;
        }
        // Adds pass index -1, whereas edits pass a record index of zero or more.
        DevSettingAddTRScheduleActivity.start(this, viewModel.getProductConfig2(), viewModel.getScheduleJson(), -1);
    }

    @Override
    protected DevSettingTimeRecordScheduleVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingTimeRecordScheduleVM.class);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        viewModel.getCount().observe(this, this::onRecordCountChanged);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleAndRightText(getString(R.string.deviceSetting_schedule_setting), getString(R.string.confirm));
        initContentBinding();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter dmpMultiItemOneAdapter, @NonNull DmpItemViewHolder dmpItemViewHolder, int i) {
                // The view model maps the adapter position to a schedule index; a negative result
                // means the row is not an editable record, so the tap is ignored.
                int recordIndex = viewModel.findItemIndex((DataItem) adapter.getItems().get(i));
                if (recordIndex >= 0) {
                    DevSettingAddTRScheduleActivity.start(DevSettingTimeRecordScheduleActivity.this,
                            viewModel.getProductConfig2(),
                            viewModel.getScheduleJson(),
                            recordIndex);
                }
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        // The current JSON is always returned, even if nothing changed, so the caller reparses it
        // every time.
        Intent intent = new Intent();
        intent.putExtra("key_schedule_data", viewModel.getScheduleJson());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less result from the add screen keeps the current list.
        if (resultCode == RESULT_OK && data != null) {
            String scheduleJson = data.getStringExtra("key_schedule_data");
            viewModel.loadSchedules(scheduleJson);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is treated like confirm, so leaving this screen never cancels.
        onRightButtonClick();
    }
}
