/*
 * Builds the firmware settings list from an auto-upgrade switch row and an upgrade-schedule row,
 * each added only when the device offers the matching config. loadIntent adds and publishes the
 * rows, then queries both properties in one request and fills the rows from the reply.
 * applySchedule lets the screen push an edited schedule back into the rows. The two row fields are
 * the shared state, and each stays null when its config is absent.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.callback.IDMPGetPropertyCallback;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.mqtt.api.pojo.DMPGetPropertyListRespData;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.google.gson.reflect.TypeToken;
import com.module.common.adapter.DataItem;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingAutoUpgradeSchInfo;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

import java.util.ArrayList;
import java.util.List;

import app.device.setting.DeviceSettingHelper;

import app.json.GsonProvider;

/**
 * 固件信息 ViewModel
 * <p>
 * 支持自动升级开关、升级计划。
 */
public class DevSettingFirmwareInfoVM extends BaseDevSettingCommonListVM {

    /**
     * Null when the device has no auto-upgrade config.
     */
    private DevSettingItem autoUpgradeItem;
    private DevSettingItem scheduleItem;

    /** 应用升级计划数据 */
    public void applySchedule(DevSettingAutoUpgradeSchInfo schedule) {
        if (schedule == null) {
            return;
        }
        if (schedule.isEnabled() && autoUpgradeItem != null) {
            autoUpgradeItem.setChecked(true);
        }
        // Disabling a schedule never unchecks the auto-upgrade row, because only the enabled case
        // touches it. This line needs scheduleItem, which exists only when the schedule config was
        // found. The schedule object is kept as the row's value, and the right text shows on or
        // off.
        scheduleItem.setRightText(getStringValue(schedule.isEnabled() ? R.string.on : R.string.off)).setItemValue(schedule);
    }

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);

        //查询设置属性值
        List<DMPProductConfig> configs = new ArrayList<>();

        // 自动升级开关
        DMPProductConfig productConfig = DeviceSettingHelper.getInstance().findConfig("System.AutoUpgrade.Enabled");
        if (productConfig != null) {
            configs.add(productConfig);

            autoUpgradeItem = new DevSettingItem()
                    .setTitle(getStringValue(R.string.deviceSetting_Auto_upgrade))
                    .setSubTitle(getStringValue(R.string.deviceSetting_Auto_upgrade_describe))
                    .setItemObj(productConfig)
                    .setShowNext(false);
            // The view type is the enum ordinal, so the number passed to the list depends on
            // ItemViewType's declaration order.
            items.add(new DataItem(ItemViewType.TYPE_CHECKBOX.ordinal(), autoUpgradeItem));
        }

        // 升级计划
        DMPProductConfig productConfig1 = DeviceSettingHelper.getInstance().findConfig("System.AutoUpgrade.Sch");
        if (productConfig1 != null) {
            configs.add(productConfig1);

            scheduleItem = new DevSettingItem()
                    .setTitle(getStringValue(R.string.deviceSetting_Upgrade_Schedule))
                    .setSubTitle(getStringValue(R.string.deviceSetting_Upgrade_Schedule_prompt))
                    .setItemObj(productConfig1)
                    .setShowNext(true);
            items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), scheduleItem));
        }
        // The rows are published before the query, so they appear with default values even if the
        // query fails.
        notifyItemsChanged();

        // With neither config there is nothing to query, so no loading state is shown.
        if (configs.isEmpty()) {
            return;
        }

        postInfo("");

        DeviceSettingHelper.getInstance().getDeviceProperties(configs, new IDMPGetPropertyCallback() {
            @Override
            public void onResult(DMPMessageError error, String responseCode, DMPGetPropertyListRespData dmpGetPropertyListRespData) {
                postEmpty();
                // An error code shows a failure message, but parsing continues with whatever the
                // response holds.
                if (!"200".equals(responseCode)) {
                    postError(getStringValue(R.string.deviceSetting_failed_get_data));
                }
                //查询结果为空
                if (dmpGetPropertyListRespData == null || dmpGetPropertyListRespData.getProperties() == null || dmpGetPropertyListRespData.getProperties().isEmpty()) {
                    return;
                }
                //解析属性值
                for (int i = 0; i < dmpGetPropertyListRespData.getProperties().size(); i++) {
                    DMPDeviceProperty property = dmpGetPropertyListRespData.getProperties().get(i);
                    switch (property.getPropertyName()) {
                        case "System.AutoUpgrade.Enabled":
                            // The value is cast straight to Boolean. This case can only arrive if
                            // the config was requested, which is also when autoUpgradeItem was
                            // created.
                            autoUpgradeItem.setChecked((Boolean) property.getValue());
                            break;
                        case "System.AutoUpgrade.Sch":
                            // The schedule arrives as a JSON array and only its first entry drives
                            // the row; with a two-entry array the second is ignored. A malformed
                            // string is dropped silently and the row keeps its default text.
                            try {
                                String playListJsonString = (String) property.getValue();
                                List<DevSettingAutoUpgradeSchInfo> schInfos = GsonProvider.getGson().fromJson(playListJsonString, new TypeToken<List<DevSettingAutoUpgradeSchInfo>>() {
                                }.getType());
                                if (schInfos != null && !schInfos.isEmpty()) {
                                    DevSettingAutoUpgradeSchInfo schInfo = schInfos.get(0);
                                    scheduleItem.setRightText(schInfo.isEnabled() ? getStringValue(R.string.on) : getStringValue(R.string.off)).setItemValue(schInfo);
                                }
                            } catch (Exception ignored) {
                            }
                            break;
                    }
                }
            }
        });
    }
}
