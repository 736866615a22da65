/*
 * Lets the user set an automatic-upgrade schedule made of a weekday and a start hour, both held in
 * DevSettingUpgradeSchVM. Tapping list row 1 opens DevSettingSingleCheckActivity with the days as
 * choices, and listens on LiveDataBus for the pick. Row 2 opens a time dialog limited to a whole
 * hour. The confirm button asks the view model to save, and each value that schInfoLiveData later
 * emits is forwarded on the bus under key_upgrade_sch_info before the screen closes.
 */
package com.module.device.settings.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.OnItemClickListener;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.bean.DevSetValueEntity;
import com.module.device.settings.bean.DevSettingAutoUpgradeSchInfo;
import com.module.device.settings.bean.DevSettingRangeModel;
import com.module.device.settings.viewmodel.DevSettingUpgradeSchVM;

import app.devicesettings.dialog.SelectTimeDialog;

import util.WeekdayFormatter;

import java.util.ArrayList;
import java.util.List;

import bus.LiveDataBus;

public class DevSettingUpgradeSchActivity extends DevSettingBaseActivity<DevSettingUpgradeSchVM> {

    /**
     * Built on first use and reused for later opens; it is dismissed in onDestroy.
     */
    private SelectTimeDialog scheduleDialog;

    @Override
    protected DevSettingUpgradeSchVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingUpgradeSchVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        // Every emission, not only the first, forwards the schedule to listeners on
        // key_upgrade_sch_info and then finishes this screen.
        viewModel.schInfoLiveData.observe(this, new Observer<DevSettingAutoUpgradeSchInfo>() {
            @Override
            public void onChanged(DevSettingAutoUpgradeSchInfo schInfo) {
                LiveDataBus.get().with("key_upgrade_sch_info", DevSettingAutoUpgradeSchInfo.class)
                        .postValue(schInfo);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleAndRightText(getString(R.string.deviceSetting_Upgrade_Schedule),
                getString(R.string.confirm));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter adapter,
                                    @NonNull DmpItemViewHolder holder, int position) {
                // Rows are chosen by fixed position: 1 is the weekday and 2 is the start hour,
                // while any other position does nothing.
                if (position == 1) {
                    String title = getString(R.string.deviceSetting_Upgrade_Schedule_Date);
                    // The listening key is the prefix also used as the extra name below, plus the
                    // localized title. The bus entry for that key is removed before a new observer
                    // is attached on each tap.
                    String liveKey = "key_dev_set_value_entity" + title;
                    LiveDataBus.get().remove(liveKey);
                    LiveDataBus.get().with(liveKey, DevSetValueEntity.class)
                            .observe((LifecycleOwner) context, new Observer<DevSetValueEntity>() {
                                @Override
                                public void onChanged(DevSetValueEntity value) {
                                    onValueSelected(value);
                                }
                            });

                    // A weekday of -1 means none is set, so the picker opens with empty current
                    // text.
                    String text = "";
                    if (viewModel.getWeekday() != -1) {
                        text = WeekdayFormatter.getDayName(context, viewModel.getWeekday());
                    }
                    DevSetValueEntity valueEntity = new DevSetValueEntity(title, text);
                    List<DevSettingRangeModel> rangeModelList = new ArrayList<>();
                    // Entries start at index 1, so index 0 is listed last
                    for (int i = 0; i < WeekdayFormatter.WEEK_DAYS.length; i++) {
                        DevSettingRangeModel rangeModel = new DevSettingRangeModel();
                        // With seven entries the keys run 1, 2, 3, 4, 5, 6 and then 0. Each row's
                        // enum value is the same key its title was built from.
                        int key = ((i + 1) % WeekdayFormatter.WEEK_DAYS.length);
                        rangeModel.setTitle(WeekdayFormatter.getDayName(context, key));
                        rangeModel.setEnumValue(key);
                        rangeModelList.add(rangeModel);
                    }
                    valueEntity.setRangeModelList(rangeModelList);

                    Intent intent = new Intent(context, DevSettingSingleCheckActivity.class);
                    intent.putExtra("key_dev_set_value_entity", valueEntity);
                    startActivity(intent);
                } else if (position == 2) {
                    // The dialog opens on the view model's current begin hour.
                    showScheduleDialog(viewModel.getBeginHour());
                }
            }

            private void onValueSelected(DevSetValueEntity value) {
                // The picked row's enum value, one of the keys built above, becomes the weekday.
                viewModel.setWeekday((Integer) value.getDevItemValue());
            }
        });

    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // This only asks for the save; the screen closes later, when schInfoLiveData emits.
        viewModel.saveSchedule();
    }

    private void showScheduleDialog(final int hour) {
        // The hour wheel is set from the argument only when the dialog is built. On later opens it
        // keeps whatever position it was left at.
        if (scheduleDialog == null) {
            scheduleDialog = new SelectTimeDialog(this);
            // The dialog is shown before its child views are configured; on this first call the
            // isShowing check below then skips a second show.
            scheduleDialog.show();
            scheduleDialog.showMinuteWheels();
            scheduleDialog.getTitleView().setText(getString(R.string.deviceSetting_Upgrade_Schedule_time));
            scheduleDialog.getStartHourWheel().setCurrentItem(hour);
            // Minutes are pinned to 0: the wheel shows one item and consumes every touch, and the
            // end-time views are hidden, so only a start hour can be picked.
            scheduleDialog.getStartMinuteWheel().setCurrentItem(0);
            scheduleDialog.getStartMinuteWheel().setItemsVisibleCount(1);
            scheduleDialog.getStartMinuteWheel().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            scheduleDialog.getToView().setVisibility(View.GONE);
            scheduleDialog.getEndTimeLayout().setVisibility(View.GONE);

            scheduleDialog.getCancelLayout().setOnClickListener(this::onCancelClick);
            scheduleDialog.getConfirmLayout().setOnClickListener(this::onConfirmClick);
        }
        if (!scheduleDialog.isShowing()) {
            scheduleDialog.show();
        }
    }

    private void onCancelClick(View v) {
        scheduleDialog.dismiss();
    }

    private void onConfirmClick(View v) {
        scheduleDialog.dismiss();
        // Only the hour wheel is read, so just an hour reaches the view model.
        int beginHour = scheduleDialog.getStartHourWheel().getCurrentItem();
        viewModel.setBeginHour(beginHour);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        if (scheduleDialog != null) {
            scheduleDialog.dismiss();
        }
    }
}
