/*
 * Shows the siren settings: a switch for the alarm sound and a volume row that is visible only
 * while the switch is on. loadIntent decodes the panel config, takes the initial switch state from
 * the intent (false when the extra is absent) and builds both rows. Switch changes are broadcast
 * on the "key_alarm_sound_enabled" bus key rather than written to the device here.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;
import android.view.View;

import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.module.common.adapter.DataItem;
import com.module.common.widget.SwitchButton;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

import app.device.setting.TypeSpecGsonFactory;

import bus.LiveDataBus;

public class DevSettingSirenSettingVM extends BaseDevSettingCommonListVM {

    private DMPProductConfig productConfig;

    private DevSettingItem volumeItem;

    @Override
    public void onSwitchChanged(SwitchButton sb, boolean on, int position, Object item) {
        // Posts the new state to any observer of this key, then shows or hides the volume row to
        // match.
        LiveDataBus.get().with("key_alarm_sound_enabled", Boolean.class)
                .postValue(on);
        volumeItem.setItemVisible(on ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        String itemInfo = intent.getStringExtra("setting_panel_item");
        // Without a config no rows are built.
        productConfig = TypeSpecGsonFactory.createGson().fromJson(itemInfo, DMPProductConfig.class);
        if (productConfig == null) {
            return;
        }
        boolean alarmSoundEnabled = intent.getBooleanExtra("key_alarm_sound_enabled", false);
        //开关
        DevSettingItem enabledItem = new DevSettingItem()
                .setTitle(getStringValue(R.string.devicesetting_Alarm_sound_switch))
                .setChecked(alarmSoundEnabled)
                .setItemObj(productConfig);
        items.add(new DataItem(ItemViewType.TYPE_CHECKBOX.ordinal(), enabledItem));
        volumeItem = new DevSettingItem()
                .setTitle(getStringValue(R.string.deviceSetting_siren_volume))
                .setItemVisible(alarmSoundEnabled ? View.VISIBLE : View.GONE);
        items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), volumeItem));
        notifyItemsChanged();
    }
}
