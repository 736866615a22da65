/*
 * Edits the motion-detection arming schedule, which the device stores as one JSON string holding a
 * list of up to four time-range entries. loadIntent decodes the panel config, posts its name as
 * the title and passes the schedule JSON from the intent to parseSchedules. parseSchedules decides
 * whether the schedule counts as all day and rebuilds the two list rows, every day and custom.
 * onTypeSelected either replaces the schedule with four all-day entries or asks the screen,
 * through refreshEvent, to handle a custom choice. saveSchedules pads the list to four entries,
 * writes it to the device and, after a delay, posts the saved JSON.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ThreadUtils;
import com.ralrevio.sdk.base.pojo.RemoteInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.google.gson.reflect.TypeToken;
import com.module.common.adapter.DataItem;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

import java.util.ArrayList;
import java.util.List;

import app.device.setting.DeviceSettingHelper;
import app.device.setting.TypeSpecGsonFactory;

import app.json.GsonProvider;

/**
 * 移动侦测布防计划 ViewModel
 * <p>
 * 管理时间计划数据。
 * Activity 从 Intent 传入 scheduleJson，启动时由 loadIntent 解析。
 * 调用 saveSchedules() 时通过 SDK 保存属性。
 */
public class DevSettingMotionDetectionScheduleVM extends BaseDevSettingCommonListVM {

    private DMPProductConfig panelConfig;

    // ==================== 状态 ====================

    /** 当前页标题 */
    public final MutableLiveData<String> title = new MutableLiveData<>();

    /** 当前是否是全天计划 */
    private boolean allDay = false;

    /** 选择自定义计划时通知界面 */
    public final MutableLiveData<Void> refreshEvent = new MutableLiveData<>();

    /** 保存成功后的时间计划 JSON */
    public final MutableLiveData<String> scheduleJson = new MutableLiveData<>();

    /**
     * Null until parseSchedules or onTypeSelected assigns it. saveSchedules pads it in place, so
     * later reads include the padding.
     */
    private List<RemoteInfo.RecordScheduleClass> schedules;

    // ==================== 对外接口 ====================

    public void onTypeSelected(int type) {
        // Relies on parseSchedules having built the rows with the every-day row at index 0 and the
        // custom row at index 1.
        if (type == 0) {
            getItemData(0).setChecked(true);
            allDay = true;
            // The subtitle color follows allDay, now set for every-day, using the same two colors
            // as parseSchedules.
            getItemData(1).setSubTitleColor(allDay ? 0xFF777777 : 0xFF1B6AC1);
            schedules = new ArrayList<>();
            // Four identical entries with ID "0" cover weekdays 0 to 6 from 00:00:00 to 23:59:59,
            // which parseSchedules later recognises as all day.
            for (int i = 0; i < 4; i++) {
                RemoteInfo.RecordScheduleClass rsc = new RemoteInfo.RecordScheduleClass();
                rsc.setID("0");
                rsc.setWeekday("0,1,2,3,4,5,6");
                rsc.setBeginTime("00:00:00");
                rsc.setEndTime("23:59:59");
                schedules.add(rsc);
            }
        } else {
            // 自定义计划 -> 交由界面处理
            refreshEvent.postValue(null);
        }
    }

    public void saveSchedules() {
        if (panelConfig == null) {
            return;
        }
        // items stays empty until parseSchedules has run, so this check also blocks saving before
        // the intent data was parsed.
        if (items.isEmpty()) {
            return;
        }
        if (schedules == null) {
            schedules = new ArrayList<>();
        }
        int size = schedules.size();
        // Pads to four entries: with one entry the loop adds three blank ones, and with four or
        // more it adds none and removes nothing.
        for (int i = 0; i < 4 - size; i++) {
            RemoteInfo.RecordScheduleClass rsc = new RemoteInfo.RecordScheduleClass();
            rsc.setID("");
            rsc.setWeekday("");
            rsc.setBeginTime("");
            rsc.setEndTime("");
            schedules.add(rsc);
        }
        //保存設定属性値
        postInfo("");
        DeviceSettingHelper.getInstance().setDeviceProperty(panelConfig, GsonProvider.getGson().toJson(schedules), new DeviceSettingHelper.SettingCallback() {
            private void onSaved() {
                // Serializes schedules again when the delayed call runs, so the posted JSON
                // includes the padding added before saving.
                scheduleJson.postValue(GsonProvider.getGson().toJson(schedules));
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                postEmpty();
                postTitle(getStringValue(R.string.login_setup_successful));
                // The success title is shown first, and the JSON is posted 2000 ms later on the UI
                // thread.
                ThreadUtils.runOnUiThreadDelayed(this::onSaved, 2000);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                postEmpty();
                postError(getStringValue(R.string.login_setup_failed));
            }
        });
    }

    public String getScheduleJson() {
        // Returns the text null while schedules is unset, because Gson writes a null list that
        // way.
        return GsonProvider.getGson().toJson(schedules);
    }

    public void parseSchedules(String scheduleJson) {
        try {
            // A parse error keeps the previous list, or an empty one if there was none, and a null
            // string decodes to null and also becomes an empty list. The parameter hides the
            // scheduleJson LiveData, which this method never touches.
            schedules = GsonProvider.getGson().fromJson(scheduleJson, new TypeToken<List<RemoteInfo.RecordScheduleClass>>() {
            }.getType());
        } catch (Exception ignored) {
        }
        if (schedules == null) {
            // 无数据时使用空列表
            schedules = new ArrayList<>();
        }

        // 判断计划类型
        allDay = true;
        // An empty list counts as all day. Otherwise every entry must cover weekdays 0 to 6 from
        // 00:00:00 to an end time starting with 23:59:59. The four entries from onTypeSelected(0)
        // give true, while a saved custom list padded with blank entries gives false at the first
        // blank.
        if (!schedules.isEmpty()) {
            for (RemoteInfo.RecordScheduleClass schedule : schedules) {
                if ("0,1,2,3,4,5,6".equals(schedule.getWeekday()) && "00:00:00".equals(schedule.getBeginTime()) && schedule.getEndTime().startsWith("23:59:59")) {
                    allDay = true;
                } else {
                    allDay = false;
                    break;
                }
            }
        }

        // Both rows are rebuilt from scratch each time, in the order onTypeSelected depends on.
        items.clear();

        DevSettingItem checkItem = new DevSettingItem().setTitle(getStringValue(R.string.deviceSetting_every_day)).setChecked(allDay);
        items.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), checkItem));

        // The subtitle text and its color both follow allDay.
        DevSettingItem scheduleItem = new DevSettingItem().setTitle(getStringValue(R.string.deviceSetting_tone_Settings_Custom)).setSubTitle(getStringValue(allDay ? R.string.deviceSetting_Not_set : R.string.deviceSetting_using_customize_schedule)).setSubTitleColor(allDay ? 0xFF777777 : 0xFF1B6AC1);
        items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), scheduleItem));

        notifyItemsChanged();
    }

    // ==================== 生命周期 ====================

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);

        //前画面データ解析
        String settingPanelItemJson = intent.getStringExtra("setting_panel_item");
        panelConfig = TypeSpecGsonFactory.createGson().fromJson(settingPanelItemJson, DMPProductConfig.class);
        if (panelConfig == null) {
            return;
        }
        // Sent with postValue, so observers receive it on the main thread.
        this.title.postValue(panelConfig.getFunName());

        String scheduleJson = intent.getStringExtra("key_schedule_data");
        // The schedule extra may be absent; parseSchedules then builds the rows from an empty
        // list, which counts as all day.
        parseSchedules(scheduleJson);
    }
}
