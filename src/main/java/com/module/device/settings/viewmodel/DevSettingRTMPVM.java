/*
 * Edits RTMP streaming with two rows: a switch for the enabled flag and a row showing the stream
 * URL. loadIntent decodes the panel config, looks up the enabled and URL configs, builds both rows
 * with the URL row hidden, then reads both properties from the device to fill them. Toggling the
 * switch shows or hides the URL row, and setUrl updates urlLive and the row text. save writes the
 * values back and signals success through saveSuccessLive.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ThreadUtils;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.module.common.adapter.DataItem;
import com.module.common.widget.SwitchButton;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

import java.util.ArrayList;
import java.util.List;

import app.device.setting.DeviceSettingHelper;
import app.device.setting.TypeSpecGsonFactory;

public class DevSettingRTMPVM extends BaseDevSettingCommonListVM {
    /**
     * Both rows are created only when loadIntent finds both configs; the methods that touch them
     * rely on that having happened.
     */
    private DevSettingItem urlItem, enabledItem;
    public final MutableLiveData<String> urlLive = new MutableLiveData<>("");
    private DMPProductConfig productConfig, urlConfig, enabledConfig;
    public final MutableLiveData<Boolean> saveSuccessLive = new MutableLiveData<>();

    @Override
    public void onSwitchChanged(SwitchButton sb, boolean on, int position, Object item) {
        super.onSwitchChanged(sb, on, position, item);
        urlItem.setItemVisible(on ? View.VISIBLE : View.GONE);
    }

    public void setUrl(String url) {
        urlLive.setValue(url);
        urlItem.setRightText(url);
    }

    /**
     * Checks run before the loading indicator appears. Missing configs abort without a message,
     * and an enabled stream with an empty URL shows an error instead of saving.
     */
    public void save() {
        if (enabledConfig == null || urlConfig == null) {
            return;
        }
        if (enabledItem.isChecked() && TextUtils.isEmpty(urlLive.getValue())) {
            postError(getStringValue(R.string.deviceSetting_Enter_RTMP));
            return;
        }
        postInfo("");
        // Keys and values are paired by index. The URL is sent only when streaming is on, so
        // turning streaming off leaves the stored URL unchanged on the device.
        List<DMPProductConfig> keyList = new ArrayList<>();
        List<Object> valueList = new ArrayList<>();
        keyList.add(enabledConfig);
        valueList.add(enabledItem.isChecked());
        if (enabledItem.isChecked()) {
            keyList.add(urlConfig);
            valueList.add(urlLive.getValue());
        }
        DeviceSettingHelper.getInstance().setDeviceProperties(keyList, valueList, new DeviceSettingHelper.SettingCallback() {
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
                // The success title shows first; saveSuccessLive is posted two seconds later on
                // the UI thread.
                ThreadUtils.runOnUiThreadDelayed(this::notifySaveSuccess, 2000);
            }

            private void notifySaveSuccess() {
                saveSuccessLive.postValue(true);
            }
        });
    }

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        String itemInfo = intent.getStringExtra("setting_panel_item");
        productConfig = TypeSpecGsonFactory.createGson().fromJson(itemInfo, DMPProductConfig.class);
        if (productConfig == null) {
            return;
        }
        enabledConfig = DeviceSettingHelper.getInstance().findConfig("Protocol.RTMPClinet.Enabled");
        urlConfig = DeviceSettingHelper.getInstance().findConfig("Protocol.RTMPClinet.Url");
        // Without both configs no rows are added and nothing is fetched.
        if (enabledConfig == null || urlConfig == null) {
            return;
        }
        {
            //是否开启RTMP
            enabledItem = new DevSettingItem()
                    .setTitle(getStringValue(R.string.deviceSetting_rtmp))
                    .setShowNext(false);
            items.add(new DataItem(ItemViewType.TYPE_CHECKBOX.ordinal(), enabledItem));
        }
        {
            //URL
            urlItem = new DevSettingItem()
                    .setTitle(getStringValue(R.string.deviceSetting_rtmp_add_url))
                    .setShowNext(true)
                    .setItemVisible(View.GONE);
            items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), urlItem));
        }
        // Rows are shown before the device answers, so the switch starts unchecked until the reply
        // sets it.
        notifyItemsChanged();
        List<DMPProductConfig> keyList = new ArrayList<>();
        keyList.add(enabledConfig);
        keyList.add(urlConfig);
        postInfo("");
        DeviceSettingHelper.getInstance().getDeviceProperties(keyList, (error, code, data) -> {
            postEmpty();
            // A non-200 code still falls through, so any returned properties are applied after the
            // error.
            if (!"200".equals(code)) {
                postError(getStringValue(R.string.deviceSetting_failed_get_data));
            }
            if (data == null || data.getProperties() == null || data.getProperties().isEmpty()) {
                return;
            }
            for (int i = 0; i < data.getProperties().size(); i++) {
                DMPDeviceProperty property = data.getProperties().get(i);
                switch (property.getPropertyName()) {
                    case "Protocol.RTMPClinet.Enabled": {
                        // The URL row's visibility follows the device's flag, the same way
                        // onSwitchChanged handles user toggles.
                        boolean checked = (Boolean) property.getValue();
                        enabledItem.setChecked((Boolean) property.getValue());
                        urlItem.setItemVisible(checked ? View.VISIBLE : View.GONE);
                        break;
                    }
                    case "Protocol.RTMPClinet.Url": {
                        urlLive.setValue((String) property.getValue());
                        urlItem.setRightText(urlLive.getValue());
                        break;
                    }
                }
            }
        });
    }
}
