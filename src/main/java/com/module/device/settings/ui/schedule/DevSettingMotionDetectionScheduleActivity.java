/*
 * Chooses how a motion detection schedule is set up. The view model's title becomes the screen
 * title, and row taps go to onTypeSelected. A refreshEvent opens
 * DevSettingTimeRecordScheduleActivity with this screen's extras plus the current schedule JSON,
 * and the JSON that screen returns is parsed back into the view model. Confirm calls
 * saveSchedules. When scheduleJson emits, the JSON is posted on the "key_schedule_data" bus
 * channel and the screen closes.
 */
package com.module.device.settings.ui.schedule;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.OnItemClickListener;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.viewmodel.DevSettingMotionDetectionScheduleVM;

import bus.LiveDataBus;

/**
 * 移动侦测计划设置
 *
 */
public class DevSettingMotionDetectionScheduleActivity extends DevSettingBaseActivity<DevSettingMotionDetectionScheduleVM> {

    @Override
    protected DevSettingMotionDetectionScheduleVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingMotionDetectionScheduleVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        viewModel.title.observe(this, this::updateTitle);
        viewModel.refreshEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                Intent intent = new Intent(getContext(), DevSettingTimeRecordScheduleActivity.class);
                // All incoming extras are copied first; "key_schedule_data" is then overwritten
                // with the view model's current JSON.
                intent.putExtras(getIntent());
                intent.putExtra("key_schedule_data", viewModel.getScheduleJson());
                // Request code 0; onActivityResult does not check the request code, so any
                // RESULT_OK result with data is parsed.
                startActivityForResult(intent, 0);
            }
        });
        viewModel.scheduleJson.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The result leaves through the bus rather than through setResult, and the screen
                // then closes via onBackPressed.
                LiveDataBus.get().with("key_schedule_data", String.class).postValue(s);
                DevSettingMotionDetectionScheduleActivity.this.onBackPressed();
            }
        });
    }

    private void updateTitle(String panelItem) {
        setTitleAndRightText(panelItem, getString(R.string.confirm));
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initView() {
        super.initView();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter adapter, @NonNull DmpItemViewHolder holder, int position) {
                viewModel.onTypeSelected(position);
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        viewModel.saveSchedules();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not RESULT_OK, or has no data, leaves the view model's schedules
        // unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String jsonText = data.getStringExtra("key_schedule_data");
            viewModel.parseSchedules(jsonText);
        }
    }
}
