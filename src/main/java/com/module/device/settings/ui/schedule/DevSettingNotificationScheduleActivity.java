/*
 * Lets the user pick a notification time period from a device-settings list and hands the saved
 * result back through the app-wide LiveDataBus. The view model pushes the current times into
 * timesLiveData as a four-element array, which opens a reusable time-picker dialog. Each wheel
 * change recomputes the end label, and Confirm writes the four wheel positions back with
 * setCustomTime. The toolbar's right button asks the view model to save, and any later value on
 * subTitleLiveData is posted under key_notification_sch_data before the screen closes.
 */
package com.module.device.settings.ui.schedule;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.OnItemClickListener;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.viewmodel.DevSettingNotificationScheduleVM;

import app.devicesettings.dialog.SelectTimeDialog;

import bus.LiveDataBus;

public class DevSettingNotificationScheduleActivity extends DevSettingBaseActivity<DevSettingNotificationScheduleVM> {
    /**
     * Created lazily on the first timesLiveData emission and reused for later ones, so its click
     * and wheel listeners are attached only once.
     */
    private SelectTimeDialog timePickerDialog;

    /**
     * Shows the next-day text when the end is not later than the start, comparing hour indices
     * first and minute indices only on a tie. Example: hour indices 22 and 6 give the next-day
     * text; hour indices 8 and 8 with minute indices 30 and 45 give the plain text; identical
     * start and end count as next day because the minute test is strict.
     */
    private void setEndTimeText(TextView tvEndTime, int startHourIndex, int endHourIndex, int startMinuteIndex, int endMinuteIndex) {
        if (startHourIndex >= endHourIndex) {
            if (startHourIndex == endHourIndex && startMinuteIndex < endMinuteIndex) {
                tvEndTime.setText(R.string.to);
            } else {
                tvEndTime.setText(getString(R.string.to) + "\n" + getString(R.string.devicesetting_Next_day));
            }
        } else {
            tvEndTime.setText(R.string.to);
        }
    }

    private void onCancelClick(View v) {
        timePickerDialog.dismiss();
    }

    private void onConfirmClick(View v) {
        // Only Confirm commits to the view model; Cancel just dismisses, so moving the wheels
        // alone changes nothing saved.
        int startHourIndex = timePickerDialog.getStartHourWheel().getCurrentItem();
        int endHourIndex = timePickerDialog.getEndHourWheel().getCurrentItem();
        int startMinuteIndex = timePickerDialog.getStartMinuteWheel().getCurrentItem();
        int endMinuteIndex = timePickerDialog.getEndMinuteWheel().getCurrentItem();
        viewModel.setCustomTime(startHourIndex, endHourIndex, startMinuteIndex, endMinuteIndex);
        timePickerDialog.dismiss();
    }

    /**
     * Each of the four wheel listeners receives only its own new position and reads the other
     * three from the dialog, so the label always reflects the full current selection.
     */
    private void onStartHourSelected(int startHourIndex) {
        int endHourIndex = timePickerDialog.getEndHourWheel().getCurrentItem();
        int startMinuteIndex = timePickerDialog.getStartMinuteWheel().getCurrentItem();
        int endMinuteIndex = timePickerDialog.getEndMinuteWheel().getCurrentItem();
        setEndTimeText(timePickerDialog.getToView(), startHourIndex, endHourIndex, startMinuteIndex, endMinuteIndex);
    }

    private void onStartMinuteSelected(int startMinuteIndex) {
        int startHourIndex = timePickerDialog.getStartHourWheel().getCurrentItem();
        int endHourIndex = timePickerDialog.getEndHourWheel().getCurrentItem();
        int endMinuteIndex = timePickerDialog.getEndMinuteWheel().getCurrentItem();
        setEndTimeText(timePickerDialog.getToView(), startHourIndex, endHourIndex, startMinuteIndex, endMinuteIndex);
    }

    private void onEndHourSelected(int endHourIndex) {
        int startHourIndex = timePickerDialog.getStartHourWheel().getCurrentItem();
        int startMinuteIndex = timePickerDialog.getStartMinuteWheel().getCurrentItem();
        int endMinuteIndex = timePickerDialog.getEndMinuteWheel().getCurrentItem();
        setEndTimeText(timePickerDialog.getToView(), startHourIndex, endHourIndex, startMinuteIndex, endMinuteIndex);
    }

    private void onEndMinuteSelected(int endMinuteIndex) {
        int startHourIndex = timePickerDialog.getStartHourWheel().getCurrentItem();
        int endHourIndex = timePickerDialog.getEndHourWheel().getCurrentItem();
        int startMinuteIndex = timePickerDialog.getStartMinuteWheel().getCurrentItem();
        setEndTimeText(timePickerDialog.getToView(), startHourIndex, endHourIndex, startMinuteIndex, endMinuteIndex);
    }

    /**
     * tm is ordered start hour, end hour, start minute, end minute, the same order that
     * setEndTimeText and setCustomTime take.
     */
    private void showSchedule(Integer[] tm) {
        if (timePickerDialog == null) {
            timePickerDialog = new SelectTimeDialog(this);
            // On first creation the dialog is shown before it is configured, so the isShowing
            // check further down only matters for a reused dialog.
            timePickerDialog.show();
            timePickerDialog.showMinuteWheels();
            timePickerDialog.getTitleView().setText(getString(R.string.devicesetting_notification_time_period));
            timePickerDialog.getCancelLayout().setOnClickListener(this::onCancelClick);
            timePickerDialog.getConfirmLayout().setOnClickListener(this::onConfirmClick);
            timePickerDialog.getStartHourWheel().setOnItemSelectedListener(this::onStartHourSelected);
            timePickerDialog.getEndHourWheel().setOnItemSelectedListener(this::onEndHourSelected);
            timePickerDialog.getStartMinuteWheel().setOnItemSelectedListener(this::onStartMinuteSelected);
            timePickerDialog.getEndMinuteWheel().setOnItemSelectedListener(this::onEndMinuteSelected);
        }
        int startHourIndex = tm[0];
        int endHourIndex = tm[1];
        int startMinuteIndex = tm[2];
        int endMinuteIndex = tm[3];
        timePickerDialog.getStartHourWheel().setCurrentItem(startHourIndex);
        timePickerDialog.getEndHourWheel().setCurrentItem(endHourIndex);
        timePickerDialog.getStartMinuteWheel().setCurrentItem(startMinuteIndex);
        timePickerDialog.getEndMinuteWheel().setCurrentItem(endMinuteIndex);
        // Reopens a reused dialog that an earlier Cancel or Confirm dismissed.
        if (!timePickerDialog.isShowing()) {
            timePickerDialog.show();
        }
        // The label is computed from tm directly rather than read back from the wheels.
        setEndTimeText(timePickerDialog.getToView(), tm[0], tm[1], tm[2], tm[3]);
    }

    @Override
    protected DevSettingNotificationScheduleVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingNotificationScheduleVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        viewModel.timesLiveData.observe(this, time -> {
            showSchedule(time);
        });
        viewModel.subTitleLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String scheduleData) {
                // Any subTitleLiveData emission is taken as the final result: it is broadcast on
                // the bus key and the screen is closed straight away.
                LiveDataBus.get().with("key_notification_sch_data", String.class).postValue(scheduleData);
                DevSettingNotificationScheduleActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleAndRightText(getString(R.string.devicesetting_notification_schedule), getString(R.string.confirm));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter dmpMultiItemOneAdapter, @NonNull DmpItemViewHolder dmpItemViewHolder, int i) {
                // The tapped adapter position is passed unchanged to the view model, which decides
                // what that row means.
                viewModel.selectItem(i);
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // Nothing comes back from this call; the screen closes only from the subTitleLiveData
        // observer.
        viewModel.saveSchedule();
    }
}
