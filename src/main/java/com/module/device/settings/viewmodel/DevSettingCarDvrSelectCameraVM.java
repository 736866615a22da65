/*
 * Lists the cameras that can be picked: a front camera row always, plus a rear camera row only
 * when the device reports more than one channel.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;

import com.module.common.adapter.DataItem;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

public class DevSettingCarDvrSelectCameraVM extends BaseDevSettingCommonListVM {
    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        DevSettingItem frontItem = new DevSettingItem()
                .setTitle(getStringValue(R.string.devicesetting_select_front_camera));
        items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), frontItem));
        // With a channel count of 1 the list holds only the front row, so a second position exists
        // only on multi-channel devices.
        if (getDevice().getChannelCount() > 1) {
            DevSettingItem rearItem = new DevSettingItem()
                    .setTitle(getStringValue(R.string.devicesetting_select_rear_camera));
            items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), rearItem));
        }
        notifyItemsChanged();
    }
}
