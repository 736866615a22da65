/*
 * Shows the recording settings list and opens the time-schedule editor from its second row,
 * feeding the edited schedule JSON back into the view model. The confirm button calls save, and a
 * value emitted on scheduleDataLive is posted on the LiveDataBus under key_schedule_data before
 * the screen closes.
 */
package com.module.device.settings.ui.schedule;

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
import com.module.device.settings.viewmodel.DevSettingRecordingSettingVM;

import bus.LiveDataBus;

public class DevSettingRecordingSettingActivity extends DevSettingBaseActivity<DevSettingRecordingSettingVM> {

    @Override
    protected DevSettingRecordingSettingVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingRecordingSettingVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        viewModel.scheduleDataLive.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String scheduleJson) {
                // This screen passes its result over the bus, whereas the editor it opens returns
                // its result through setResult.
                LiveDataBus.get().with("key_schedule_data", String.class).postValue(scheduleJson);
                DevSettingRecordingSettingActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleAndRightText(getString(R.string.video_schedule), getString(R.string.confirm));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter dmpMultiItemOneAdapter, @NonNull DmpItemViewHolder dmpItemViewHolder, int i) {
                if (i == 1) {//时间计划
                    Intent intent = new Intent(getContext(), DevSettingTimeRecordScheduleActivity.class);
                    // Every extra this screen was started with is forwarded, plus the current
                    // schedule JSON under the same key the editor sends it back in.
                    intent.putExtras(getIntent());
                    intent.putExtra("key_schedule_data", viewModel.getScheduleJson());
                    startActivityForResult(intent, 0);
                }
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        viewModel.save();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked because the editor is the only activity started for a
        // result here; a cancelled or data-less result leaves the schedule unchanged.
        if (resultCode == RESULT_OK && data != null) {
            String scheduleJson = data.getStringExtra("key_schedule_data");
            viewModel.parseSchedule(scheduleJson);
        }
    }
}
