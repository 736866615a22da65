/*
 * Edits one recording time-period schedule: which days it repeats on, its start and end time, and
 * optionally its removal. start() passes the schedule index, the product config as JSON and the
 * schedule JSON. The view model drives the screen through events. getDismissSignal opens the
 * day-cycle screen, getTimeRangeData opens the time picker, getScheduleIndexData finishes with the
 * result JSON, and getTimeSetFlag adds a delete footer. Days picked on the day-cycle screen and
 * times picked in the picker are passed back to the view model, and confirm calls buildAndSave.
 */
package com.module.device.settings.ui.schedule;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.devicesettings.dialog.SelectTimeDialog;
import app.device.setting.TypeSpecGsonFactory;
import app.toast.CustomToast;
import app.util.DensityUtils;

import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.dialog.ConfirmDialog;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.databinding.DevSettingActivityBaseBinding;
import com.module.device.settings.databinding.DevSettingItemDeviceDeleteFootBinding;
import com.module.device.settings.viewmodel.DevSettingAddTimeRecordVM;

import java.util.List;

/**
 * 添加录像时间段计划
 *
 */
public class DevSettingAddTRScheduleActivity extends DevSettingBaseActivity<DevSettingAddTimeRecordVM> {

    private ActivityResultLauncher<Intent> dayCircleLauncher;
    private SelectTimeDialog timePickerDialog;
    private ConfirmDialog deleteDialog;

    /**
     * 启动该Activity
     */
    public static void start(Activity act, DMPProductConfig item, String scheduleJson, int itemIndex) {
        Intent intent = new Intent(act, DevSettingAddTRScheduleActivity.class);
        intent.putExtra("extra_schedule_index", itemIndex);
        // The product config is sent as JSON text produced by TypeSpecGsonFactory's Gson rather
        // than as a Parcelable.
        intent.putExtra("setting_panel_item", TypeSpecGsonFactory.createGson().toJson(item));
        intent.putExtra("key_schedule_data", scheduleJson);
        // Request code 0; the caller receives the "key_schedule_data" result set in
        // finishWithResult.
        act.startActivityForResult(intent, 0);
    }

    @Override
    protected DevSettingAddTimeRecordVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingAddTimeRecordVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        viewModel.getDismissSignal().observe(this, this::openDayCircle);
        viewModel.getTimeRangeData().observe(this, this::applyTimeRange);
        viewModel.getScheduleIndexData().observe(this, this::finishWithResult);
        viewModel.getTimeSetFlag().observe(this, this::addDeleteFoot);
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initView() {
        super.initView();
        setTitleAndRightText(getString(R.string.deviceSetting_schedule_setting), getString(R.string.confirm));
        // Adds 12 dp above the list and 35 dp below it, converted to pixels.
        contentBinding.contentList.setPadding(0, DensityUtils.dpToPx(12.0F), 0, DensityUtils.dpToPx(35.0F));
        adapter.setOnItemClickListener((adapter, holder, position) -> {
            DevSettingAddTRScheduleActivity.this.onItemClick(adapter, holder, position);
        });
        // registerForActivityResult must be called before the activity reaches STARTED, so this
        // registration has to stay in a setup step such as initView.
        dayCircleLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onDayCircleResult(result));
    }

    private void onItemClick(DmpMultiItemOneAdapter adapter, DmpItemViewHolder holder, int position) {
        viewModel.onOptionSelected(position);
    }

    private void onDayCircleResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // A missing mode extra reads as 0, and a missing array extra reads as null; both
                // are passed to the view model as they are.
                int mode = data.getIntExtra("key_day_circle_mode", 0);
                boolean[] checkedArray = data.getBooleanArrayExtra("key_day_checked_array");
                viewModel.onWeekdaysPicked(mode, checkedArray);
            }
        }
    }

    @Override
    protected void onRightButtonClick() {
        viewModel.buildAndSave();
    }

    private void openDayCircle(Void unused) {
        Intent intent = new Intent(getContext(), DevSettingDayCircleActivity.class);
        // Sends the current selection so the day-cycle screen opens with it; the same two keys are
        // read back in onDayCircleResult.
        intent.putExtra("key_day_circle_mode", viewModel.selectedDayCount);
        intent.putExtra("key_day_checked_array", viewModel.weekdaySelection);
        dayCircleLauncher.launch(intent);
    }

    private void applyTimeRange(List<Integer> list) {
        showTimePicker(list);
    }

    private void finishWithResult(Integer index) {
        Intent intent = new Intent();
        // The result carries the view model's JSON under the same key start() used for the input.
        intent.putExtra("key_schedule_data", viewModel.getResultJson());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void addDeleteFoot(Boolean timeSetFlag) {
        if (timeSetFlag) {
            // The footer is inflated with rootFrame as the parent but not attached, so it gets
            // FrameLayout.LayoutParams. The cast below relies on this.
            DevSettingItemDeviceDeleteFootBinding footBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(this),
                    R.layout.dev_setting_item_device_delete_foot,
                    contentBinding.rootFrame,
                    false);
            footBinding.setText(getString(R.string.delete));
            footBinding.shadowLayout.setOnClickListener(this::onDeleteFootClick);
            contentBinding.rootFrame.addView(footBinding.getRoot());
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) footBinding.getRoot().getLayoutParams();
            // Pins the footer to the bottom of rootFrame, over the list.
            lp.gravity = Gravity.BOTTOM;
            footBinding.getRoot().setLayoutParams(lp);
        }
    }

    private void onDeleteFootClick(View view) {
        showDeleteDialog();
    }

    private void confirmDelete(View view) {
        // Only asks the view model to remove the schedule; any closing of the screen comes through
        // view-model events.
        viewModel.removeSchedule();
    }

    private void onTimePickerCancel(View view) {
        timePickerDialog.dismiss();
    }

    private void onTimePickerConfirm(View view) {
        int startHour = timePickerDialog.getStartHourWheel().getCurrentItem();
        int endHour = timePickerDialog.getEndHourWheel().getCurrentItem();
        int startMinute = timePickerDialog.getStartMinuteWheel().getCurrentItem();
        int endMinute = timePickerDialog.getEndMinuteWheel().getCurrentItem();
        // The end must be strictly after the start. For example, 08:30–08:30 and 09:00–08:59 are
        // rejected with a toast, while 08:30–08:31 passes.
        if (startHour > endHour || (startHour == endHour && startMinute >= endMinute)) {
            CustomToast.makeTextFromResource(context, R.string.devicesetting_end_time_later_start_time).enqueue();
            return;
        }
        // Argument order is hours first, then minutes, matching the order showTimePicker reads
        // from the list.
        viewModel.setTimeRange(startHour, endHour, startMinute, endMinute);
        timePickerDialog.dismiss();
    }

    private void showDeleteDialog() {
        // Built once and reused; the isShowing check stops a second tap from stacking another
        // dialog.
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog.MaterialTipDialogBuilder(DevSettingAddTRScheduleActivity.this)
                    .setMessageRes(R.string.devicesetting_Are_sure_delete_schedule)
                    .setNegativeTextRes(R.string.cancel)
                    .setPositiveListener(this::confirmDelete)
                    .setPositiveTextRes(R.string.confirm)
                    .create();
        }
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    private void showTimePicker(List<Integer> timeData) {
        // On the first call the dialog is shown, the minute wheels are enabled, and listeners are
        // attached once.
        if (timePickerDialog == null) {
            timePickerDialog = new SelectTimeDialog(this);
            timePickerDialog.show();
            timePickerDialog.showMinuteWheels();
            timePickerDialog.getTitleView().setText(R.string.devicesetting_Recording_time_period);
            timePickerDialog.getCancelLayout().setOnClickListener(this::onTimePickerCancel);
            timePickerDialog.getConfirmLayout().setOnClickListener(this::onTimePickerConfirm);
        }
        // timeData must hold at least four values, in the order startHour, endHour, startMinute,
        // endMinute. Each value is used directly as a wheel index.
        int startHour = timeData.get(0);
        int endHour = timeData.get(1);
        int startMinute = timeData.get(2);
        int endMinute = timeData.get(3);
        timePickerDialog.getStartHourWheel().setCurrentItem(startHour);
        timePickerDialog.getEndHourWheel().setCurrentItem(endHour);
        timePickerDialog.getStartMinuteWheel().setCurrentItem(startMinute);
        timePickerDialog.getEndMinuteWheel().setCurrentItem(endMinute);
        // The first call has already shown the dialog, so show() runs here only on later calls.
        if (!timePickerDialog.isShowing()) {
            timePickerDialog.show();
        }
    }

}
