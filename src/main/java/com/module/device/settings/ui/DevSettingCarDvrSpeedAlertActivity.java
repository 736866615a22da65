/*
 * Speed-alert picker for the car recorder. Taps select a speed in the view model, and the confirm
 * button asks it to publish. When speedResult emits, the value is posted on the LiveDataBus key
 * key_car_drv_speed_alert for any page observing that key, and this page then closes.
 */
package com.module.device.settings.ui;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.OnItemClickListener;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.viewmodel.DevSettingCarDvrSpeedAlertVM;

import bus.LiveDataBus;

/**
 * 车载录像机--超速告警设置
 */
public class DevSettingCarDvrSpeedAlertActivity extends DevSettingBaseActivity<DevSettingCarDvrSpeedAlertVM> {

    @Override
    protected DevSettingCarDvrSpeedAlertVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingCarDvrSpeedAlertVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();

        viewModel.speedResult.observe(this, this::onSpeedAlertSet);
    }

    @Override
    protected void initView() {
        super.initView();

        setTitleAndRightText(getString(R.string.devicesetting_speeding_set_speed_alert), getString(R.string.confirm));

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter adapter, @NonNull DmpItemViewHolder holder, int position) {
                viewModel.selectSpeed(position);
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();

        viewModel.publishSpeed();
    }

    /**
     * Posts the chosen speed alert value and closes the page
     */
    private void onSpeedAlertSet(Integer speed) {
        // The key string is the only link to the page that reads the speed, so it must match the
        // key used there exactly.
        LiveDataBus.get().with("key_car_drv_speed_alert", Integer.class).postValue(speed);
        finish();
    }

}
