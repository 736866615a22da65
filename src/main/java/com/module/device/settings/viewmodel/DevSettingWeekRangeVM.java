/*
 * Holds the weekday check states for a weekly picker. loadIntent builds the day check rows from
 * the intent, and toggleDay flips one day both on its row and in dayChecked. Rows start at day
 * index 1 and wrap round to 0, so a row's tag carries its day index.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;

import com.module.common.adapter.DataItem;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

import util.WeekdayFormatter;

import java.util.Arrays;

/**
 * 设置-设备设置-周-时间选择 VM
 */
public class DevSettingWeekRangeVM extends BaseDevSettingCommonListVM {
    /**
     * Indexed by day from 0 to 6, not by row position.
     */
    public boolean[] dayChecked;
    private int circleMode;

    public void toggleDay(int position) {
        DevSettingItem settingItem = getItemData(position);
        if (settingItem == null) return;
        if (settingItem.getItemTag() != null) {
            boolean first = settingItem.isChecked();
            // 注意---列表位置与星期索引不一致, 必须以保存的tag值为准
            first = !first;
            // Example: the last row has tag "0", so toggling it updates dayChecked[0].
            int tag = Integer.parseInt(String.valueOf(settingItem.getItemTag()));
            dayChecked[tag] = first;
            settingItem.setChecked(first);
        }
    }

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        // Mode 3 takes the saved array from the intent. Any other mode, including a missing extra,
        // starts with all seven days unchecked.
        circleMode = intent.getIntExtra("key_day_circle_mode", 3);
        if (circleMode == 3) {
            dayChecked = intent.getBooleanArrayExtra("key_day_checked_array");
        } else {
            dayChecked = new boolean[7];
            Arrays.fill(dayChecked, false);
        }

        // 支持周日开始的数据索引-->0-6
        for (int i = 0; i < WeekdayFormatter.WEEK_DAYS.length; i++) {
            // With seven days, i = 0..6 gives indexes 1..6 and then 0.
            int index = (i + 1) % WeekdayFormatter.WEEK_DAYS.length;
            DevSettingItem item = new DevSettingItem()
                    .setTitle(WeekdayFormatter.getDayName(getAppContext(), index))
                    .setChecked(dayChecked[index])
                    .setItemTag(index + "");
            items.add(new DataItem(ItemViewType.TYPE_SIMPLE_CHECK.ordinal(), item));
        }

        notifyItemsChanged();
    }
}
