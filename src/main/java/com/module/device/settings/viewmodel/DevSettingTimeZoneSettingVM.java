/*
 * Lets the user pick a device time zone from the DMPTimeZoneHelper list, filter it by text and
 * save the chosen offset. loadIntent parses the setting config and, when one is present, builds
 * timeZoneItems with a GMT offset in each title and the offset as an HHMM integer tag, then
 * appends them to items. filterItems swaps the displayed rows for the matching entries of
 * timeZoneItems. Both lists hold the same DataItem objects, so a check set by selectItem on a
 * filtered row is what applyTimeZone later finds in timeZoneItems.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import app.device.setting.DeviceSettingHelper;
import app.device.setting.TypeSpecGsonFactory;
import util.TimeZoneNameFormatter;

import com.blankj.utilcode.util.ThreadUtils;
import com.ralrevio.sdk.base.pojo.DMPTimeZoneInfo;
import com.ralrevio.sdk.device.helper.DMPTimeZoneHelper;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.module.common.adapter.DataItem;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

import java.util.ArrayList;
import java.util.List;

public class DevSettingTimeZoneSettingVM extends BaseDevSettingCommonListVM {

    /**
     * The master list of all zones; items shows either all of it or a filtered subset.
     */
    private List<DataItem> timeZoneItems = new ArrayList<>();

    public final MutableLiveData<String> offsetText = new MutableLiveData<>();

    private DMPProductConfig productConfig;

    /**
     * offset is HHMM, and its last two digits become minutes: 530 gives "5:30" and -500 gives
     * "-5:00". Zero is handled apart because "0" has fewer than two digits.
     */
    public static String formatOffset(int offset) {
        if (offset == 0) {
            return "0:00";
        }
        String num = String.valueOf(offset);
        num = num.substring(0, num.length() - 2) + ":" + num.substring(num.length() - 2);
        return num;
    }

    private void loadTimeZones() {
        try {
            List<DMPTimeZoneInfo> list = DMPTimeZoneHelper.getTimeZoneList(getAppContext());
            for (DMPTimeZoneInfo timeZoneInfo : list) {
                String id = timeZoneInfo.getId();
                String name = TimeZoneNameFormatter.getName(getAppContext(), id.replaceAll("/", "_"));
                // Milliseconds become hours: 19800000 ms is 550 after the integer division, then
                // 5.5, which the next line turns into 530. Negative zones keep the sign in both
                // parts, so -12600000 gives -3.5, then -300 - 30 = -330.
                float f = timeZoneInfo.getRawOffset() / 36000 * 1f / 100f;
                // 偏移量转为 HHMM 形式的整数
                int offset = (int) f * 100 + (int) ((f - (int) f) * 60);
                // Only negative values already carry their own sign.
                if (offset >= 0) {
                    name += " (GMT +" + formatOffset(offset) + ")";
                } else {
                    name += " (GMT " + formatOffset(offset) + ")";
                }
                DevSettingItem item = new DevSettingItem()
                        .setTitle(name)
                        .setItemTag("" + offset);
                timeZoneItems.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), item));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Zones are appended after any existing items. filterItems replaces them all; the search
        // box is the adapter's header, not an item.
        items.addAll(timeZoneItems);
        notifyItemsChanged();
    }

    /**
     * position indexes the displayed, possibly filtered list, while unchecking runs over the
     * master list, so only one zone stays checked overall.
     */
    public void selectItem(int position) {
        for (int i = 0; i < timeZoneItems.size(); i++) {
            DataItem dataItem2 = timeZoneItems.get(i);
            DevSettingItem item2 = (DevSettingItem) dataItem2.getData();
            if (item2 != null) {
                item2.setChecked(false);
            }
        }
        DevSettingItem item = getItemData(position);
        item.setChecked(true);
    }

    public void applyTimeZone() {
        // With nothing checked, offset 0 is sent.
        int offset = 0;
        for (int i = 0; i < timeZoneItems.size(); i++) {
            DataItem dataItem2 = timeZoneItems.get(i);
            DevSettingItem item = (DevSettingItem) dataItem2.getData();
            if (item != null && item.isChecked()) {
                offset = Integer.parseInt(item.getItemTag());
                break;
            }
        }

        final int finalOffset = offset;
        postInfo("");
        DeviceSettingHelper.getInstance().setDeviceProperty(productConfig, offset, new DeviceSettingHelper.SettingCallback() {

            @Override
            public void onSuccess() {
                super.onSuccess();
                postEmpty();
                postTitle(getStringValue(R.string.login_setup_successful));
                // 延迟两秒后刷新
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    // Shows the saved offset as signed HHMM text, e.g. "+530" or "-500", and "0"
                    // for zero.
                    offsetText.postValue((finalOffset > 0 ? "+" : "") + finalOffset);
                }, 2000);
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                postEmpty();
                postError(getStringValue(R.string.login_setup_failed));
            }

        });
    }

    /**
     * Matching is a case-insensitive substring test on the title, and an empty keyword restores
     * every zone.
     */
    public void filterItems(String keyword) {
        // Nothing is removed when the list is empty.
        if (items.size() > 0) {
            removeItemRange(0, items.size());
        }
        List<DataItem> list = new ArrayList<>();
        if ("".equals(keyword)) {
            list.addAll(timeZoneItems);
        } else {
            for (DataItem dataItem2 : timeZoneItems) {
                DevSettingItem item2 = (DevSettingItem) dataItem2.getData();
                if (item2 != null && item2.getTitle().toLowerCase().contains(keyword.toLowerCase())) {
                    list.add(dataItem2);
                }
            }
        }
        insertItems(0, list);
    }

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        productConfig = TypeSpecGsonFactory.createGson().fromJson(intent.getStringExtra("setting_panel_item"), DMPProductConfig.class);
        if (productConfig == null) {
            return;
        }
        loadTimeZones();
    }

}
