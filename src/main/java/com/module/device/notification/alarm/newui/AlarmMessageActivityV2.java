/*
 * Shows one device's alarm messages as two stacked fragments, a top fragment and a message list,
 * placed into the layout's two containers. Both fragments receive the launching intent's extras as
 * their arguments. The activity itself reads no arguments and loads no data.
 */
package com.module.device.notification.alarm.newui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.module.common.base.BaseDataBindingActivity;
import com.module.notification.R;
import com.module.notification.databinding.ActivitySingleDeviceAlarmMessageListBinding;

/**
 * This is the activity of New AlarmMessage UI Frame
 */
public class AlarmMessageActivityV2 extends BaseDataBindingActivity<ViewModel, ActivitySingleDeviceAlarmMessageListBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_device_alarm_message_list;
    }

    @Override
    protected void readArguments(Bundle arguments) {

    }

    @Override
    protected void initView() {
        // New Alarm Message Top Fragment
        Fragment topFragment = new AlarmMessageTopFragment();
        topFragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // but the transaction can then be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.top_container, topFragment).commitAllowingStateLoss();

        // New Alarm Message List Fragment
        Fragment bottomFragment = new AlarmMessageListFragmentV2();
        bottomFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.bottom_fragment_container, bottomFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected ViewModel createViewModel() {
        return null;
    }
}
