/*
 * Lets the user adjust device volume with a seek bar. createIntent packs a title and a starting
 * value into a serializable entity. parseExtras reads that entity back, and initView moves the bar
 * to the stored value. Confirm writes the bar's progress into the entity and posts it on the bus
 * under a fixed key. The screen has no view model and registers no observers.
 */
package com.module.device.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.module.common.base.BaseViewModel;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingCommonActivity;
import com.module.device.settings.bean.DevSetValueEntity;
import com.module.device.settings.databinding.DevSettingActivitySoundVolumeBinding;

import bus.LiveDataBus;

public class DevSettingSoundVolumeActivity extends DevSettingCommonActivity<BaseViewModel, DevSettingActivitySoundVolumeBinding> {

    private DevSetValueEntity valueEntity;

    @Override
    protected int getLayoutResId() {
        return R.layout.dev_setting_activity_sound_volume;
    }

    @Override
    protected BaseViewModel createViewModel() {
        // This screen needs no view model, so it returns null.
        return null;
    }

    @Override
    protected void initObservers() {
    }

    @Override
    protected void initView() {
        setTitleAndRightText(getString(R.string.devicesetting_device_volume), getString(R.string.confirm));
        if (valueEntity != null) {
            // The cast relies on the stored value being an int, as createIntent supplies it. A
            // missing entity leaves the bar at its layout default.
            contentBinding.indicateSeekBar.setProgress((int) valueEntity.getDevItemValue());
        }
    }

    @Override
    protected void parseExtras(Bundle extras) {
        valueEntity = (DevSetValueEntity) extras.getSerializable("key_dev_set_value_entity");
    }

    @Override
    protected void onRightButtonClick() {
        if (valueEntity != null) {
            valueEntity.setDevItemValue(contentBinding.indicateSeekBar.getProgress());
            // This key has no title suffix, unlike the single-choice screen, so it reaches every
            // listener on the plain key.
            LiveDataBus.get().with("key_dev_set_value_entity", DevSetValueEntity.class).postValue(valueEntity);
        }
        finish();
    }

    public static Intent createIntent(Context context, String title, int value) {
        Intent intent = new Intent(context, DevSettingSoundVolumeActivity.class);
        DevSetValueEntity entity = new DevSetValueEntity(title, value);
        intent.putExtra("key_dev_set_value_entity", entity);
        return intent;
    }

}
