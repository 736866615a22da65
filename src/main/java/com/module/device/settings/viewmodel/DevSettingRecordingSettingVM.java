/*
 * Edits a device's recording schedule. loadIntent decodes the schedule property's config and the
 * schedule JSON passed in the intent. parseSchedule turns that JSON into scheduleList and builds
 * or updates a switch row plus a schedule-settings row that is shown only while the switch is on.
 * Toggling the switch replaces the list with four full-week entries or four blank ones. save pads
 * the list to four entries, writes it as JSON, then republishes it through scheduleDataLive.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ThreadUtils;
import com.ralrevio.sdk.base.pojo.RemoteInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.google.gson.reflect.TypeToken;
import com.module.common.adapter.DataItem;
import com.module.common.widget.SwitchButton;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

import java.util.ArrayList;
import java.util.List;

import app.device.setting.DeviceSettingHelper;
import app.device.setting.TypeSpecGsonFactory;

import app.json.GsonProvider;

public class DevSettingRecordingSettingVM extends BaseDevSettingCommonListVM {
    /**
     * 录制计划的列表
     */
    private List<RemoteInfo.RecordScheduleClass> scheduleList;
    private DMPProductConfig productConfig;
    private DevSettingItem scheduleItem, scheduleSettingItem;
    public final MutableLiveData<String> scheduleDataLive = new MutableLiveData<>();

    /**
     * With a non-empty list, returns true only when every entry has a blank weekday, begin time
     * and end time. The loop stops at the first entry with any of these set.
     */
    private boolean isScheduleEmpty() {
        if (scheduleList == null || scheduleList.size() == 0) {
            return false;
        }
        boolean isEmpty = true;
        for (RemoteInfo.RecordScheduleClass item : scheduleList) {
            isEmpty = TextUtils.isEmpty(item.getWeekday()) &&
                    TextUtils.isEmpty(item.getBeginTime()) &&
                    TextUtils.isEmpty(item.getEndTime());
            if (!isEmpty) {
                break;
            }
        }
        return isEmpty;
    }

    /**
     * 当前是否启用了计划
     */
    private void updateScheduleItems(boolean isEnable) {
        if (scheduleItem == null) {
            //录制计划
            scheduleItem = new DevSettingItem()
                    .setTitle(getStringValue(R.string.video_schedule))
                    .setChecked(isEnable);
            items.add(new DataItem(ItemViewType.TYPE_CHECKBOX.ordinal(), scheduleItem));
            scheduleSettingItem = new DevSettingItem()
                    .setTitle(getStringValue(R.string.deviceSetting_schedule_setting))
                    .setItemVisible(isEnable ? View.VISIBLE : View.GONE);
            items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), scheduleSettingItem));
            notifyItemsChanged();
        } else {
            scheduleItem.setChecked(isEnable);
            scheduleSettingItem.setItemVisible(isEnable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSwitchChanged(SwitchButton sb, boolean on, int position, Object item) {
        scheduleSettingItem.setItemVisible(on ? View.VISIBLE : View.GONE);
        // The previous list is discarded. On gives four entries with ID "0" covering every weekday
        // from 00:00:00 to 23:59:59; off gives four blank entries.
        scheduleList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            RemoteInfo.RecordScheduleClass clazz = new RemoteInfo.RecordScheduleClass();
            clazz.setID(on ? "0" : "");
            clazz.setWeekday(on ? "0,1,2,3,4,5,6" : "");
            clazz.setBeginTime(on ? "00:00:00" : "");
            clazz.setEndTime(on ? "23:59:59" : "");
            scheduleList.add(clazz);
        }
    }

    /**
     * Returns an empty string until a list exists.
     */
    public String getScheduleJson() {
        if (scheduleList == null) {
            return "";
        }
        return GsonProvider.getGson().toJson(scheduleList);
    }

    public void save() {
        if (productConfig == null) {
            return;
        }
        if (scheduleList == null) {
            scheduleList = new ArrayList<>();
        }
        // The size is read once before padding, so the loop count stays fixed while entries are
        // added; with one entry, three blank ones are appended. A list of four or more entries is
        // sent unchanged.
        int size = scheduleList.size();
        for (int i = 0; i < 4 - size; i++) {
            RemoteInfo.RecordScheduleClass clazz = new RemoteInfo.RecordScheduleClass();
            clazz.setID("");
            clazz.setWeekday("");
            clazz.setBeginTime("");
            clazz.setEndTime("");
            scheduleList.add(clazz);
        }
        postInfo("");
        DeviceSettingHelper.getInstance().setDeviceProperty(productConfig, GsonProvider.getGson().toJson(scheduleList), new DeviceSettingHelper.SettingCallback() {
            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                postEmpty();
                postError(getStringValue(R.string.login_setup_failed));
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                postEmpty();
                postTitle(getStringValue(R.string.login_setup_successful));
                ThreadUtils.runOnUiThreadDelayed(this::notifySaveSuccess, 2000);
            }

            private void notifySaveSuccess() {
                // Posts the list as it was sent, padding included.
                scheduleDataLive.postValue(GsonProvider.getGson().toJson(scheduleList));
            }
        });
    }

    public void parseSchedule(String scheduleData) {
        boolean isEnable = false;
        try {
            scheduleList = GsonProvider.getGson().fromJson(scheduleData, new TypeToken<List<RemoteInfo.RecordScheduleClass>>() {
            }.getType());
            // A decode exception keeps the previous scheduleList and leaves the switch off.
            isEnable = !isScheduleEmpty();
        } catch (Exception ignored) {
        }
        updateScheduleItems(isEnable);
    }

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        String itemInfo = intent.getStringExtra("setting_panel_item");
        productConfig = TypeSpecGsonFactory.createGson().fromJson(itemInfo, DMPProductConfig.class);
        String recordingPlanData = intent.getStringExtra("key_schedule_data");
        // The schedule rows are built even when no config was decoded; save then returns without
        // writing.
        parseSchedule(recordingPlanData);
    }
}
