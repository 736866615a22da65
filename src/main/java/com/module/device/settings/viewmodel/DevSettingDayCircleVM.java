/*
 * Backs a repeat-days picker with four rows, tagged "0" every day, "1" working days, "2" weekend
 * and "3" custom, and keeps mode and the seven-entry checkedDays array in step. loadIntent reads
 * both from the intent and checks the row for the mode. onItemSelected applies a preset or, for
 * the custom row, fires confirmEvent. setCheckedDays takes a custom day array back and lets
 * WeekdayFormatter decide the mode and the custom subtitle.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import util.WeekdayFormatter;

import com.module.common.adapter.DataItem;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

import java.util.Arrays;

public class DevSettingDayCircleVM extends BaseDevSettingCommonListVM {
    public final MutableLiveData<Void> confirmEvent = new MutableLiveData<>();

    /**
     * Matches a row tag: 0 to 2 are presets and 3 is custom.
     */
    public int mode;
    /**
     * Seven entries indexed by day. The preset loops write all seven.
     */
    public boolean[] checkedDays;

    public void onItemSelected(int position) {
        DevSettingItem dataItem = getItemData(position);
        String tag = dataItem.getItemTag();
        if (TextUtils.isEmpty(tag))
            return;

        // The row tag is parsed as the mode number. Rows without a tag are ignored above.
        int type = Integer.parseInt(tag);
        // The custom row does not change mode or checkedDays. It only signals that a custom day
        // choice should be made.
        if (type == 3) {
            confirmEvent.postValue(null);
            return;
        }

        // Only the tags 0 to 2 get here, so each case below rewrites the whole array.
        mode = type;

        // index 0 and 6 are the weekend days
        switch (type) {
            case 0:
                for (int i = 0; i < 7; i++)
                    checkedDays[i] = true;
                break;
            case 1:
                // Working days are indices 1 to 5, for example
                // {false,true,true,true,true,true,false}.
                for (int i = 0; i < 7; i++)
                    checkedDays[i] = !(i == 0 || i == 6);
                break;
            case 2:
                for (int i = 0; i < 7; i++)
                    checkedDays[i] = i == 0 || i == 6;
                break;
        }

        // Only the check flags change here. This method does not call notifyItemsChanged.
        for (int i = 0; i < items.size(); i++) {
            DevSettingItem item = getItemData(i);
            item.setChecked(i == position);
        }
    }

    public void setCheckedDays(boolean[] checkedDays) {
        if (checkedDays == null)
            return;

        this.checkedDays = checkedDays;
        // One-element array used as an out parameter: the formatter fills type[0] with the mode
        // that matches the days and returns the display text.
        int[] type = new int[1];
        String days = WeekdayFormatter.formatCheckedDays(getAppContext(), null,
                this.checkedDays, type);
        this.mode = type[0];
        for (int i = 0; i < items.size(); i++) {
            DevSettingItem item = getItemData(i);
            // Checks the row whose tag equals that mode and unchecks every other row.
            boolean checked = item.getItemTag().equals(mode + "");
            item.setChecked(checked);

            // The day text goes only onto the custom row, and only when the mode is custom.
            if (mode == 3 && checked)
                item.setSubTitle(days);
        }
    }

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        // Defaults to mode 0 (every day) when the extra is missing.
        mode = intent.getIntExtra("key_day_circle_mode", 0);
        checkedDays = intent.getBooleanArrayExtra("key_day_checked_array");
        if (checkedDays == null) {
            // A missing array becomes seven days all set, which fits the every-day default.
            checkedDays = new boolean[7];
            Arrays.fill(checkedDays, true);
        }

        DevSettingItem everyDay = new DevSettingItem()
                .setTitle(getStringValue(R.string.deviceSetting_every_day))
                .setItemTag("0");
        items.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), everyDay));
        DevSettingItem workingDay = new DevSettingItem()
                .setTitle(getStringValue(R.string.deviceSetting_Working_day))
                .setSubTitle(getStringValue(R.string.deviceSetting_Monday_Friday))
                .setItemTag("1");
        items.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), workingDay));
        DevSettingItem weekendItem = new DevSettingItem()
                .setTitle(getStringValue(R.string.deviceSetting_weekend))
                .setSubTitle(getStringValue(R.string.deviceSetting_Saturday_Sunday))
                .setItemTag("2");
        items.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), weekendItem));

        String subTitle = getStringValue(R.string.deviceSetting_Not_set);
        // Outside custom mode the custom row shows the "not set" text. The formatter's mode output
        // is ignored here.
        if (mode == 3) {
            int[] type = new int[1];
            subTitle = WeekdayFormatter.formatCheckedDays(getAppContext(), null, checkedDays, type);
        }
        DevSettingItem settingItem = new DevSettingItem()
                .setTitle(getStringValue(R.string.deviceSetting_tone_Settings_Custom))
                .setSubTitle(subTitle)
                .setShowNext(true)
                .setItemTag("3");
        items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), settingItem));

        // A mode outside 0 to 3 matches no tag, and then no row is checked.
        DevSettingItem checkedItem = findItemByTag(mode + "");
        if (checkedItem != null)
            checkedItem.setChecked(true);
        notifyItemsChanged();
    }
}
