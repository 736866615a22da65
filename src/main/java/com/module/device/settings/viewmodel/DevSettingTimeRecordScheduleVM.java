/*
 * Lists a device's recording schedule periods and tracks how many are shown. loadIntent parses the
 * setting config from the intent, notes whether it is the "SmartDetect.DetectSch" schedule and
 * hands the schedule JSON to loadSchedules. loadSchedules parses it into schedules and calls
 * buildItems, which drops unusable and default entries, adds one row per kept entry and posts the
 * count. getScheduleJson serialises the current schedules back, and findItemIndex maps a row to
 * its position in schedules.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.device.setting.TypeSpecGsonFactory;
import app.json.GsonProvider;
import util.WeekdayFormatter;

import com.ralrevio.sdk.base.pojo.RemoteInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.google.gson.reflect.TypeToken;
import com.module.common.adapter.DataItem;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

import java.util.ArrayList;
import java.util.List;

public class DevSettingTimeRecordScheduleVM extends BaseDevSettingCommonListVM {

    /**
     * buildItems may replace this list's contents with the filtered entries, so indices from
     * findItemIndex refer to the list after filtering.
     */
    public List<RemoteInfo.RecordScheduleClass> schedules = null;

    private DMPProductConfig productConfig;

    private boolean smartDetect;

    /**
     * Times are expected as "HH:MM:SS"; the first five characters give e.g. "08:30-17:00" for
     * 08:30:00 to 17:00:00.
     */
    private String[] getItemTexts(RemoteInfo.RecordScheduleClass rsc) {
        return new String[]{
                rsc.getBeginTime().substring(0, 5) + "-" + rsc.getEndTime().substring(0, 5),
                WeekdayFormatter.formatWeekday(getAppContext(), rsc.getWeekday())
        };
    }

    private void buildItems() {
        items.clear();
        if (schedules != null && !schedules.isEmpty()) {
            List<RemoteInfo.RecordScheduleClass> list = new ArrayList<>();
            int num = 0;
            for (int i = 0; i < schedules.size(); i++) {
                RemoteInfo.RecordScheduleClass rsc = schedules.get(i);
                // 过滤不合法的时间
                if (TextUtils.isEmpty(rsc.getBeginTime()) || TextUtils.isEmpty(rsc.getEndTime())) {
                    continue;
                }
                // 过滤默认的策略
                if ("0,1,2,3,4,5,6".equals(rsc.getWeekday())
                        && "00:00:00".equals(rsc.getBeginTime())
                        && rsc.getEndTime().startsWith("23:59:59")) {
                    continue;
                }
                num++;
                String[] texts = getItemTexts(rsc);
                DevSettingItem item = new DevSettingItem()
                        .setTitle(texts[0])
                        .setSubTitle(texts[1]);
                items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), item));
                list.add(rsc);
            }
            // The list is replaced only when something was dropped and something kept; if every
            // entry was filtered out, schedules keeps them all while the count is 0.
            if (num != schedules.size() && !list.isEmpty()) {
                // 用过滤后的计划替换原列表
                schedules.clear();
                schedules.addAll(list);
            }
            countLive.postValue(num);
        } else {
            countLive.postValue(0);
        }
        notifyItemsChanged();
    }

    public DMPProductConfig getProductConfig2() {
        return productConfig;
    }

    public String getScheduleJson() {
        if (schedules != null) {
            return GsonProvider.getGson().toJson(schedules);
        }
        return "";
    }

    private MutableLiveData<Integer> countLive = new MutableLiveData<>();

    public MutableLiveData<Integer> getCount() {
        return countLive;
    }

    /**
     * Rows are matched by rebuilding each schedule's title and subtitle, so two schedules with
     * identical times and weekdays both map to the first; -1 means no match.
     */
    public int findItemIndex(DataItem dataItem) {
        if (dataItem != null && ItemViewType.TYPE_COMMON_ITEM.ordinal() == dataItem.getViewType()
                && schedules != null && !schedules.isEmpty()
                && dataItem.getData() != null && dataItem.getData() instanceof DevSettingItem) {
            DevSettingItem item = (DevSettingItem) dataItem.getData();
            int len = schedules.size();
            for (int i = 0; i < len; i++) {
                String[] texts2 = getItemTexts(schedules.get(i));
                if (texts2[0].contentEquals(item.getTitle()) && texts2[1].contentEquals(item.getSubTitle())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean isSmartDetect() {
        return smartDetect;
    }

    public void loadSchedules(String scheduleJson) {
        try {
            TypeToken<List<RemoteInfo.RecordScheduleClass>> typeToken = new TypeToken<List<RemoteInfo.RecordScheduleClass>>() {
            };
            // Gson returns null for a null string, and a parse failure keeps the previous
            // schedules; either way buildItems still runs and posts a count.
            schedules = GsonProvider.getGson().fromJson(scheduleJson, typeToken.getType());
        } catch (Exception ignored) {
        }
        buildItems();
    }

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        productConfig = TypeSpecGsonFactory.createGson().fromJson(intent.getStringExtra("setting_panel_item"), DMPProductConfig.class);
        smartDetect = "SmartDetect.DetectSch".equals(productConfig.getFunCode());
        loadSchedules(intent.getStringExtra("key_schedule_data"));
    }

    @Override
    protected void onCleared() {
        schedules = null;
        super.onCleared();
    }

}
