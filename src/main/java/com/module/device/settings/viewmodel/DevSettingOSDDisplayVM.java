/*
 * Builds and fills a settings list for the on-screen overlays of a device's video: a name toggle
 * and a date toggle, each followed by the rows that depend on it. loadIntent parses a settings
 * panel item from the intent and appends each toggle row and its child rows to the inherited items
 * list. It records those child rows in channelNameItems or dateItems and then calls
 * loadProperties. loadProperties fetches the current values, writes them into rows by title, maps
 * overlay coordinates to a corner preset, hides child rows whose toggle is off, and dims and locks
 * rows while private mode is on. Switch changes and disablePrivacyMode reuse the same hide/show
 * and dimming steps.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.callback.IDMPGetPropertyCallback;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.mqtt.api.pojo.DMPGetPropertyListRespData;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.ralrevio.sdk.objectModel.api.pojo.DMPSettingPanelItem;
import com.module.common.adapter.DataItem;
import com.module.common.widget.SwitchButton;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

import java.util.ArrayList;
import java.util.List;

import app.device.setting.DeviceSettingHelper;
import app.device.setting.SettingValueHelper;
import app.device.setting.TypeSpecGsonFactory;

/**
 * OSD显示设置 ViewModel
 */
public class DevSettingOSDDisplayVM extends BaseDevSettingCommonListVM {
    /**
     * Set only in loadIntent; findConfig and loadProperties read it without a null check, so they
     * can run only after a successful parse, which loadIntent ensures by returning early on null.
     */
    private DMPSettingPanelItem settingPanelItem;
    /**
     * These are the same DataItem instances that loadIntent adds to items, so removeItems and
     * insertItems can take them out of the visible list and put them back later.
     */
    private List<DataItem> channelNameItems = new ArrayList<>();
    private List<DataItem> dateItems = new ArrayList<>();
    /**
     * Starts false and stays false until the device reports the private mode flag or
     * disablePrivacyMode succeeds.
     */
    public final MutableLiveData<Boolean> privateModeEnabled = new MutableLiveData<>(false);

    /**
     * Linear search of the panel's child items by funCode; returns the first match, or null when
     * no child carries that code.
     */
    private DMPProductConfig findConfig(String funCode) {
        for (DMPSettingPanelItem settingPanelItem1 : settingPanelItem.getItem()) {
            if (settingPanelItem1.getConfig() != null && settingPanelItem1.getConfig().getFunCode().equals(funCode)) {
                return settingPanelItem1.getConfig();
            }
        }
        return null;
    }

    private void loadProperties() {
        // Shows a loading state that postEmpty clears when the callback arrives, whether or not
        // the request succeeded.
        postInfo("");
        List<DMPProductConfig> configs = new ArrayList<>();
        // The private mode config comes from the shared helper rather than the panel, so its value
        // is requested even though no row shows it.
        DMPProductConfig privateModeConfig = DeviceSettingHelper.getInstance().findConfig("System.PrivateMode.Enabled");
        if (privateModeConfig != null) {
            configs.add(privateModeConfig);
        }
        for (DMPSettingPanelItem settingPanelItem1 : settingPanelItem.getItem()) {
            if (settingPanelItem1.getConfig() != null) {
                configs.add(settingPanelItem1.getConfig());
            }
        }
        DeviceSettingHelper.getInstance().getDeviceProperties(configs, new IDMPGetPropertyCallback() {
            @Override
            public void onResult(DMPMessageError dmpMessageError, String s, DMPGetPropertyListRespData dmpResp) {
                postEmpty();
                // A non-200 status posts an error but does not return, so any properties that did
                // arrive are still applied.
                if (!"200".equals(s)) {
                    postError(getStringValue(R.string.deviceSetting_failed_get_data));
                }
                // With no properties nothing is updated: rows keep their blank defaults, every
                // child row added in loadIntent stays visible, and no dimming is applied.
                if (dmpResp == null || dmpResp.getProperties() == null || dmpResp.getProperties().isEmpty()) {
                    return;
                }
                // Coordinates default to 0, so an axis missing from the response gives a pair that
                // matches no preset. The toggles default to true, so their child rows stay visible
                // if the device omits them.
                int area1X = 0;
                int area1Y = 0;
                int area2X = 0;
                int area2Y = 0;
                boolean privateModeOn = false;
                boolean isShowName = true;
                boolean isShowDate = true;
                for (int i = 0; i < dmpResp.getProperties().size(); i++) {
                    DMPDeviceProperty p = (DMPDeviceProperty) dmpResp.getProperties().get(i);
                    switch (p.getPropertyName()) {
                        case "Video.Input[0].Osd.ChnName.ShowNameOsd":
                            // The value must be a Boolean; any other type throws
                            // ClassCastException when it is unboxed.
                            isShowName = (boolean) p.getValue();
                            setItemValue(getStringValue(R.string.deviceSetting_osd_name), isShowName);
                            break;
                        case "Video.Input[0].Osd.Time.DispDate":
                            isShowDate = (boolean) p.getValue();
                            setItemValue(getStringValue(R.string.deviceSetting_osd_date), isShowDate);
                            break;
                        case "Video.Input[0].Osd.ChnName.Text":
                            setItemValue(getStringValue(R.string.deviceSetting_channel_name), p.getValue());
                            break;
                        case "Video.Input[0].Osd.Time.DateOsdType":
                            // Shows a readable label chosen by SettingValueHelper for this
                            // property, not the raw value.
                            setItemValue(getStringValue(R.string.deviceSetting_date_type), SettingValueHelper.getValueLabel(getAppContext(), p.getPropertyName(), p.getValue()));
                            break;
                        case "Video.Input[0].Osd.ChnName.OsdAttr.PercentX":
                            // Coordinates arrive as Float and are truncated toward zero, e.g. 70.9
                            // becomes 70 and still matches a preset in showOsdArea.
                            area1X = ((Float)p.getValue()).intValue();
                            break;
                        case "Video.Input[0].Osd.ChnName.OsdAttr.PercentY":
                            area1Y = ((Float)p.getValue()).intValue();
                            break;
                        case "Video.Input[0].Osd.Time.OsdAttr.PercentX":
                            area2X = ((Float)p.getValue()).intValue();
                            break;
                        case "Video.Input[0].Osd.Time.OsdAttr.PercentY":
                            area2Y = ((Float)p.getValue()).intValue();
                            break;
                        case "Video.Input[0].Osd.Time.HourType":
                            setItemValue(getStringValue(R.string.deviceSetting_time_format), SettingValueHelper.getValueLabel(getAppContext(), p.getPropertyName(), p.getValue()));
                            break;
                        case "System.PrivateMode.Enabled":
                            privateModeOn = (boolean) p.getValue();
                            privateModeEnabled.setValue(privateModeOn);
                            break;
                    }
                }
                // The label is looked up under the PercentX property name, with the preset index
                // as the value.
                showOsdArea(getStringValue(R.string.deviceSetting_osd_area_name), "Video.Input[0].Osd.ChnName.OsdAttr.PercentX", area1X, area1Y);
                showOsdArea(getStringValue(R.string.deviceSetting_date_osd_area), "Video.Input[0].Osd.Time.OsdAttr.PercentX", area2X, area2Y);
                // This runs after the loop, so child-row visibility uses the final toggle values
                // whatever the order of the properties; indexOfTitle gives the toggle row's
                // current position.
                updateCheckedItems("Video.Input[0].Osd.ChnName.ShowNameOsd", indexOfTitle(getStringValue(R.string.deviceSetting_osd_name)), isShowName);
                updateCheckedItems("Video.Input[0].Osd.Time.DispDate", indexOfTitle(getStringValue(R.string.deviceSetting_osd_date)), isShowDate);
                // Applied last because applyPrivacyState only touches rows currently in items, so
                // rows re-inserted just above must already be back in the list to be dimmed.
                applyPrivacyState(privateModeOn);
            }
        });
    }

    /**
     * Rows removed from items at this moment keep their previous alpha and clickability until the
     * next call. With private mode on, every visible row gets alpha 0.5 and cannot be checked or
     * clicked; with it off they get alpha 1.0.
     */
    private void applyPrivacyState(boolean privateModeOn) {
        for (int i = 0; i < items.size(); i++) {
            getItemData(i)
                    .setAlpha(privateModeOn ? 0.5f : 1.0f)
                    .setCheckable(!privateModeOn)
                    .setItemClickable(!privateModeOn);
        }
    }

    /**
     * Maps an (x, y) percent pair to a corner preset: (5,2)→0, (70,2)→1, (5,95)→2, (70,95)→3; e.g.
     * x=70, y=95 gives 3. Any other pair leaves -1, and the row shows whatever label
     * SettingValueHelper returns for -1.
     */
    private void showOsdArea(String areaName, String configName, int x, int y) {
        int configValue = -1;
        if (x == 5 && y == 2) {
            configValue = 0;
        } else if (x == 70 && y == 2) {
            configValue = 1;
        } else if (x == 5 && y == 95) {
            configValue = 2;
        } else if (x == 70 && y == 95) {
            configValue = 3;
        }
        setItemValue(areaName, SettingValueHelper.getValueLabel(getAppContext(), configName, configValue));
    }

    /**
     * An index of -1 means the toggle row was not found, and nothing changes. Otherwise the group
     * is removed first so it is never inserted twice, then re-added right after the toggle when
     * checked; e.g. a toggle at 0 with two child rows puts them at 1 and 2.
     */
    private void updateCheckedItems(String funcName, int index, boolean isChecked) {
        if (index == -1) {
            return;
        }
        if ("Video.Input[0].Osd.ChnName.ShowNameOsd".equals(funcName)) {
            removeItems(channelNameItems);
            if (isChecked) {
                insertItems(index + 1, channelNameItems);
            }
        }
        else if ("Video.Input[0].Osd.Time.DispDate".equals(funcName)) {
            removeItems(dateItems);
            if (isChecked) {
                insertItems(index + 1, dateItems);
            }
        }
    }

    /**
     * Strings go to the right-hand text and Booleans to the checked state; values of any other
     * type are ignored, as are titles that match no row.
     */
    private void setItemValue(String title, Object value) {
        DevSettingItem settingItem = findItemByTitle(title);
        if (settingItem != null) {
            if (value instanceof String) {
                settingItem.setRightText((String) value);
            } else if (value instanceof Boolean) {
                settingItem.setChecked((Boolean) value);
            }
        }
    }

    @Override
    public void onSwitchChanged(SwitchButton switchButton, boolean isChecked, int position, Object obj) {
        // The adapter position is used as the toggle's index, and the config's funCode picks which
        // group to show or hide.
        super.onSwitchChanged(switchButton, isChecked, position, obj);
        if (obj instanceof DMPProductConfig) {
            DMPProductConfig config = (DMPProductConfig) obj;
            updateCheckedItems(config.getFunCode(), position, isChecked);
        }
    }

    /**
     * Does nothing when the device has no private mode config. On success the flag is cleared and
     * the rows are restored; on error only a message is shown and the state is left as it was.
     */
    public void disablePrivacyMode() {
        DMPProductConfig config = DeviceSettingHelper.getInstance().findConfig("System.PrivateMode.Enabled");
        if (config == null) return;
        postInfo("");
        DeviceSettingHelper.getInstance().setDeviceProperty(config, Boolean.FALSE, new DeviceSettingHelper.SettingCallback() {
            @Override
            public void onSuccess() {
                postEmpty();
                privateModeEnabled.postValue(false);
                applyPrivacyState(false);
            }

            @Override
            public void onError(String code, String message) {
                postEmpty();
                postError(getStringValue(R.string.login_setup_failed));
            }
        });
    }

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        String itemJson = intent.getStringExtra("setting_panel_item");
        // A missing extra makes fromJson return null, and the method then returns before adding
        // any rows or loading properties.
        settingPanelItem = TypeSpecGsonFactory.createGson().fromJson(itemJson, DMPSettingPanelItem.class);
        if (settingPanelItem == null) {
            return;
        }
        /*开关-OSD名称显示*/
        DMPProductConfig checkbox1Config = findConfig("Video.Input[0].Osd.ChnName.ShowNameOsd");
        // Child rows for the name are built only inside this branch, so without the toggle config
        // neither the name text nor its area row appears.
        if (checkbox1Config != null) {
            DevSettingItem item = new DevSettingItem()
                    .setTitle(getStringValue(R.string.deviceSetting_osd_name))
                    .setItemObj(checkbox1Config)
                    .setShowNext(false);
            items.add(new DataItem(ItemViewType.TYPE_CHECKBOX.ordinal(), item));
            /*OSD名称*/
            DMPProductConfig editConfig = findConfig("Video.Input[0].Osd.ChnName.Text");
            if (editConfig != null) {
                DevSettingItem item1 = new DevSettingItem()
                        .setTitle(getStringValue(R.string.deviceSetting_channel_name))
                        .setItemObj(editConfig)
                        .setShowNext(true);
                items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), item1));
                // Records the row that was just appended, so the group list and items share the
                // same instance.
                channelNameItems.add(items.get(items.size() - 1));
            }
            DMPProductConfig osdNameArea1 = findConfig("Video.Input[0].Osd.ChnName.OsdAttr.PercentX");
            DMPProductConfig osdNameArea2 = findConfig("Video.Input[0].Osd.ChnName.OsdAttr.PercentY");
            // The row is added if either axis config exists, but it always carries the PercentX
            // config, which is null when only PercentY is present.
            if (osdNameArea1 != null || osdNameArea2 != null) {
                DevSettingItem item1 = new DevSettingItem()
                        .setTitle(getStringValue(R.string.deviceSetting_osd_area_name))
                        .setItemObj(osdNameArea1)
                        .setShowNext(true);
                items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), item1));
                channelNameItems.add(items.get(items.size() - 1));
            }
        }
        /*OSD日期开关*/
        DMPProductConfig checkbox2Config = findConfig("Video.Input[0].Osd.Time.DispDate");
        if (checkbox2Config != null) {
            DevSettingItem item = new DevSettingItem()
                    .setTitle(getStringValue(R.string.deviceSetting_osd_date))
                    .setItemObj(checkbox2Config)
                    .setShowNext(false);
            items.add(new DataItem(ItemViewType.TYPE_CHECKBOX.ordinal(), item));
            /*日期类型*/
            DMPProductConfig dateType = findConfig("Video.Input[0].Osd.Time.DateOsdType");
            if (dateType != null) {
                DevSettingItem item1 = new DevSettingItem()
                        .setTitle(getStringValue(R.string.deviceSetting_date_type))
                        .setItemObj(dateType)
                        .setShowNext(true);
                items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), item1));
                dateItems.add(items.get(items.size() - 1));
            }
            /*时间格式*/
            DMPProductConfig timeFormat = findConfig("Video.Input[0].Osd.Time.HourType");
            if (timeFormat != null) {
                DevSettingItem item2 = new DevSettingItem()
                        .setTitle(getStringValue(R.string.deviceSetting_time_format))
                        .setItemObj(timeFormat)
                        .setShowNext(true);
                items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), item2));
                dateItems.add(items.get(items.size() - 1));
            }
            DMPProductConfig osdDateArea1 = findConfig("Video.Input[0].Osd.Time.OsdAttr.PercentX");
            DMPProductConfig osdDateArea2 = findConfig("Video.Input[0].Osd.Time.OsdAttr.PercentY");
            if (osdDateArea1 != null || osdDateArea2 != null) {
                DevSettingItem item3 = new DevSettingItem()
                        .setTitle(getStringValue(R.string.deviceSetting_date_osd_area))
                        .setItemObj(osdDateArea1)
                        .setShowNext(true);
                items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), item3));
                dateItems.add(items.get(items.size() - 1));
            }
        }
        // Notifying before the fetch shows the rows with blank values at once; loadProperties
        // later updates these same item objects.
        notifyItemsChanged();
        loadProperties();
    }
}
