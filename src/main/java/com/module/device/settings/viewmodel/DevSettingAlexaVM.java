/*
 * Shows one checkbox row for a device property. The panel item in the Intent is parsed, and its
 * child config with the fun code "System.Alexa" is selected. DeviceSettingHelper then loads that
 * property, and on success the row is added with the property's boolean value as its checked
 * state. Both success and error post the empty signal first, and an error also posts its message.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.ralrevio.sdk.objectModel.api.pojo.DMPSettingPanelItem;
import com.module.common.adapter.DataItem;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

import app.device.setting.DeviceSettingHelper;
import app.device.setting.TypeSpecGsonFactory;

public class DevSettingAlexaVM extends BaseDevSettingCommonListVM {
    public final MutableLiveData<String> panelTitle = new MutableLiveData<>("");
    private DMPSettingPanelItem panelItem;
    private DMPProductConfig alexaConfig;

    private void addCheckItem(boolean checked) {
        // The selected config is attached as the item's object, so the row carries the config it
        // was built from.
        DevSettingItem item = new DevSettingItem().setTitle(panelItem.getName()).setSubTitle(panelItem.getDesc()).setShowNext(false).setChecked(checked).setItemObj(alexaConfig);
        items.add(new DataItem(ItemViewType.TYPE_CHECKBOX.ordinal(), item));
        notifyItemsChanged();
    }

    @Override
    public void loadIntent(Intent intent) {
        // The base class loads the device, channel and product config before the panel item is
        // parsed.
        super.loadIntent(intent);
        String jsonStr = intent.getStringExtra("setting_panel_item");
        panelItem = TypeSpecGsonFactory.createGson().fromJson(jsonStr, DMPSettingPanelItem.class);
        if (panelItem.getItem() != null && !panelItem.getItem().isEmpty()) {
            panelTitle.postValue(panelItem.getName());
            // If several children have the matching fun code, the last one is used.
            for (DMPSettingPanelItem childPanelItem : panelItem.getItem()) {
                if (childPanelItem.getConfig() != null && "System.Alexa".equals(childPanelItem.getConfig().getFunCode())) {
                    alexaConfig = childPanelItem.getConfig();
                }
            }
        }
        // Without a matching config, no row is added and no property request is made.
        if (null == alexaConfig) {
            return;
        }
        postInfo("");
        DeviceSettingHelper.getInstance().getDeviceProperty(alexaConfig, new DeviceSettingHelper.SettingCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                postEmpty();
                postError(errorMsg);
            }

            @Override
            public void onPropertyLoaded(DMPDeviceProperty property) {
                super.onPropertyLoaded(property);
                postEmpty();
                // The property value must be a Boolean. The cast unboxes it, so null or any other
                // type throws here.
                boolean checked = (boolean) property.getValue();
                addCheckItem(checked);
            }
        });
    }
}
