/*
 * Drives a settings screen that schedules automatic upgrades. loadIntent reads a schedule object
 * passed as JSON, looks up the schedule config, and builds a switch row plus date and hour rows
 * whose visibility follows the switch. Picker results arrive through setWeekday and setBeginHour,
 * which store the choice and update the row text. saveSchedule writes the schedule back as a
 * one-element JSON list and, on success, posts the cached object to schInfoLiveData after a delay.
 * loadIntent must run first, because it assigns the config and rows that the other methods use.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ThreadUtils;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.module.common.adapter.DataItem;
import com.module.common.widget.SwitchButton;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingAutoUpgradeSchInfo;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

import util.WeekdayFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.device.setting.DeviceSettingHelper;
import app.device.setting.TypeSpecGsonFactory;

import app.json.GsonProvider;

public class DevSettingUpgradeSchVM extends BaseDevSettingCommonListVM {

    public final MutableLiveData<DevSettingAutoUpgradeSchInfo> schInfoLiveData = new MutableLiveData<>();
    private DevSettingAutoUpgradeSchInfo schInfo;
    private DMPProductConfig schConfig;
    private DevSettingItem switchItem;
    private DevSettingItem dateItem;
    private DevSettingItem timeItem;
    /**
     * -1 means nothing has been picked yet; saveSchedule treats either field still at -1 as a
     * reason to save the schedule disabled.
     */
    private int weekday = -1;
    private int beginHour = -1;

    @Override
    public void onSwitchChanged(SwitchButton view, boolean isChecked, int position, Object object) {
        super.onSwitchChanged(view, isChecked, position, object);
        // Hides or shows the date and hour rows to match the switch, the same rule loadIntent
        // applies when it builds them.
        dateItem.setItemVisible(isChecked ? View.VISIBLE : View.GONE);
        timeItem.setItemVisible(isChecked ? View.VISIBLE : View.GONE);
    }

    public int getBeginHour() {
        return beginHour;
    }

    public int getWeekday() {
        return weekday;
    }

    public void saveSchedule() {
        boolean isChecked = switchItem.isChecked();
        if (isChecked) {
            // If the switch is on but the weekday or hour was never picked, the schedule is saved
            // disabled and the stored times stay unchanged.
            if (weekday == -1 || beginHour == -1) {
                isChecked = false;
            } else {
                schInfo.setWeekday(String.valueOf(weekday));
                schInfo.setBeginTime(String.format(Locale.US, "%02d:00:00", beginHour));
                // The window is always one hour long: beginHour 9 gives "09:00:00" to "10:00:00".
                schInfo.setEndTime(String.format(Locale.US, "%02d:00:00", (beginHour + 1)));
            }
        }
        schInfo.setEnabled(isChecked);

        List<DevSettingAutoUpgradeSchInfo> schInfoList = new ArrayList<>();
        schInfoList.add(schInfo);
        List<DMPProductConfig> configList = new ArrayList<>();
        List<Object> valueList = new ArrayList<>();
        configList.add(schConfig);
        // The device expects a JSON list, so the single schedule is wrapped in a one-element list.
        valueList.add(GsonProvider.getGson().toJson(schInfoList));
        if (isChecked) {
            // 启用调度时同时打开自动升级开关
            DMPProductConfig schEnabledConfig = DeviceSettingHelper.getInstance().findConfig("System.AutoUpgrade.Enabled");
            if (null != schEnabledConfig) {
                configList.add(schEnabledConfig);
                valueList.add(true);
            }
        }
        // The empty info message is replaced by postEmpty in both callbacks.
        postInfo("");
        DeviceSettingHelper.getInstance().setDeviceProperties(configList, valueList, new DeviceSettingHelper.SettingCallback() {

            /**
             * 发布本地缓存的schInfo
             */
            private void publishSchInfo() {
                schInfoLiveData.postValue(schInfo);
            }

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
                // The cached schInfo, already updated above, is published on the UI thread 2000 ms
                // after the success title.
                ThreadUtils.runOnUiThreadDelayed(this::publishSchInfo, 2000);
            }
        });
    }

    public void setBeginHour(int beginHour) {
        this.beginHour = beginHour;
        // Formats the hour with the default locale for display, while saveSchedule uses Locale.US
        // for the stored value.
        timeItem.setRightText(String.format("%02d:00", beginHour));
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
        dateItem.setRightText(WeekdayFormatter.getDayName(getAppContext(), weekday));
    }

    @Override
    public void loadIntent(Intent args) {
        super.loadIntent(args);
        String objString = args.getStringExtra("setting_item_obj");
        schInfo = TypeSpecGsonFactory.createGson().fromJson(objString, DevSettingAutoUpgradeSchInfo.class);
        // Falls back to an empty schedule when the extra is missing or holds JSON null, so later
        // getters have an object to read.
        if (null == schInfo) {
            schInfo = new DevSettingAutoUpgradeSchInfo();
        }
        schConfig = DeviceSettingHelper.getInstance().findConfig("System.AutoUpgrade.Sch");
        if (null == schConfig) {
            // Without the schedule config, no rows are built and the list stays empty.
            return;
        }
        switchItem = new DevSettingItem().setTitle(getStringValue(R.string.deviceSetting_Upgrade_Schedule))
                .setSubTitle(getStringValue(R.string.deviceSetting_Upgrade_Schedule_association))
                .setChecked(schInfo.isEnabled())
                .setShowNext(false);
        items.add(new DataItem(ItemViewType.TYPE_CHECKBOX.ordinal(), switchItem));

        dateItem = new DevSettingItem().setTitle(getStringValue(R.string.deviceSetting_Upgrade_Schedule_Date))
                .setRightText(getStringValue(R.string.deviceSetting_Upgrade_Schedule_select))
                .setItemVisible(schInfo.isEnabled() ? View.VISIBLE : View.GONE)
                .setShowNext(true);
        items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), dateItem));

        timeItem = new DevSettingItem().setTitle(getStringValue(R.string.deviceSetting_Upgrade_Schedule_time))
                .setRightText(getStringValue(R.string.deviceSetting_Upgrade_Schedule_select))
                .setItemVisible(schInfo.isEnabled() ? View.VISIBLE : View.GONE)
                .setShowNext(true);
        items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), timeItem));

        // Runs before the setters below, which only change the text of rows that are already in
        // the list.
        notifyItemsChanged();
        try {
            if (!TextUtils.isEmpty(schInfo.getWeekday())) {
                setWeekday(Integer.parseInt(schInfo.getWeekday()));
            }
            if (!TextUtils.isEmpty(schInfo.getBeginTime()) && schInfo.getBeginTime().contains(":")) {
                // Takes the hour before the first colon, so "08:00:00" gives 8; a non-numeric
                // value throws and is swallowed, leaving the field at -1 and the row showing its
                // default text.
                setBeginHour(Integer.parseInt((schInfo.getBeginTime()).split(":")[0]));
            }
        } catch (Exception ignored) {
        }
    }
}
