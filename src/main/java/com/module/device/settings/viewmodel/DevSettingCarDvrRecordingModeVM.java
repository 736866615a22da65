/*
 * Builds a single-choice list of three parking recording modes (event, time-lapse and motion) and
 * tracks which row is checked. loadIntent reads the mode from the "extra_parking_mode" extra,
 * creates the rows with the matching one checked, and stores that row's position in selectedIndex.
 * selectItem then moves the check mark. getCheckedItem returns the current row, whose itemObj
 * holds the mode string for that row.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;

import com.module.common.adapter.DataItem;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

public class DevSettingCarDvrRecordingModeVM extends BaseDevSettingCommonListVM {
    private String parkingMode;

    /**
     * Position of the checked row in items. It stays -1 when the incoming mode matches none of the
     * three rows.
     */
    private int selectedIndex = -1;

    public DevSettingItem getCheckedItem() {
        return getItemData(selectedIndex);
    }

    public void selectItem(int index) {
        // Unchecks the previous row before checking the new one, so at most one row is marked. A
        // null previous row, as when nothing was selected yet, is skipped.
        DevSettingItem oldChecked = getItemData(selectedIndex);
        if (oldChecked != null)
            oldChecked.setChecked(false);
        getItemData(index).setChecked(true);
        selectedIndex = index;
    }

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        parkingMode = intent.getStringExtra("extra_parking_mode");

        DevSettingItem eventMode = new DevSettingItem()
                .setTitle(getStringValue(com.module.device.settings.R.string.devicesetting_event_video))
                .setChecked("event".equals(parkingMode))
                .setShowNext(false)
                .setItemObj("event");
        items.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), eventMode));

        //判断延时录像是1fps还是5fps 模式时，需要相应匹配时间，否则都匹配失败。
        boolean isTimeLapseMode = "timelapse1fps".equals(parkingMode)
                || "timelapse5fps".equals(parkingMode);
        // For example, "timelapse5fps" keeps that value and checks the row. "event" or a missing
        // extra leaves the row unchecked, with "timelapse1fps" as the value it would report if the
        // user picks it.
        String checkModeStr = isTimeLapseMode ? parkingMode : "timelapse1fps";
        DevSettingItem timeLapseMode = new DevSettingItem()
                .setTitle(getStringValue(com.module.device.settings.R.string.devicesetting_time_lapse_video))
                .setChecked(isTimeLapseMode)
                .setShowNext(false)
                .setItemObj(checkModeStr);
        items.add(new DataItem(ItemViewType.TYPE_CHECK_TIME_LAPSE.ordinal(), timeLapseMode));

        DevSettingItem motionMode = new DevSettingItem()
                .setTitle(getStringValue(com.module.device.settings.R.string.devicesetting_motion_video))
                .setChecked("motionDetect".equals(parkingMode))
                .setShowNext(false)
                .setItemObj("motionDetect");
        items.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), motionMode));
        notifyItemsChanged();

        // Runs only after all three rows exist. The first checked row wins, so selectedIndex ends
        // as 0, 1 or 2, or stays -1.
        for (int i = 0; i < items.size(); i++) {
            DataItem item = items.get(i);
            if (((DevSettingItem) item.getData()).isChecked()) {
                selectedIndex = i;
                break;
            }
        }
    }
}
