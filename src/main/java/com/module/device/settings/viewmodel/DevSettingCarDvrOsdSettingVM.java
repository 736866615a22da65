/*
 * Edits a dash camera's on-screen overlay through four checkbox rows (date, GPS, speed and logo)
 * plus a date-format row that sits in the list only while the date box is ticked. loadIntent needs
 * both the overlay-switch config and the date-format config; it builds the rows, then reads both
 * properties. The switch value is a JSON object of four 0/1 flags, and the date format is an index
 * into dateFormats. The format row is edited through onDateFormatClick, which posts the choices,
 * and setDateFormat, which stores the pick as text. saveOsdSettings sends the flags as one JSON
 * string and the format as an index, in productConfigs order.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ThreadUtils;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.callback.IDMPGetPropertyCallback;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.mqtt.api.pojo.DMPGetPropertyListRespData;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.common.adapter.DataItem;
import com.module.common.widget.SwitchButton;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSetValueEntity;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.bean.DevSettingRangeModel;
import com.module.device.settings.constant.ItemViewType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.device.setting.DeviceSettingHelper;

import app.json.GsonProvider;

public class DevSettingCarDvrOsdSettingVM extends BaseDevSettingCommonListVM {
    /**
     * A format's position in this array is the value stored on the device: 0 is "MM/DD/YYYY", 1 is
     * "DD/MM/YYYY" and 2 is "YYYY/MM/DD".
     */
    public static final String[] dateFormats = {"MM/DD/YYYY", "DD/MM/YYYY", "YYYY/MM/DD"};
    /**
     * Holds the switch config and then the date-format config; saveOsdSettings builds its values
     * list in the same order.
     */
    private List<DMPProductConfig> productConfigs;

    public final MutableLiveData<DevSetValueEntity> dateFormatResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> saveResult = new MutableLiveData<>();

    /**
     * Kept outside items until the date box is on, so it is held here to be inserted at index 1 or
     * removed later.
     */
    private DataItem dateFormatItem;

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);

        DMPProductConfig switchConfig = DeviceSettingHelper.getInstance().findConfig("VideoScreenSetting.osd.switch");
        DMPProductConfig dateformatConfig = DeviceSettingHelper.getInstance().findConfig("VideoScreenSetting.osd.dateformat");
        // If either config is missing, no rows are built and no request is sent.
        if (switchConfig == null || dateformatConfig == null) {
            return;
        }

        productConfigs = new ArrayList<>();
        productConfigs.add(switchConfig);
        productConfigs.add(dateformatConfig);

        // These rows have no tag; they are found later by their localized title, so the titles
        // must stay distinct.
        DevSettingItem devItem = new DevSettingItem()
                .setTitle(getStringValue(R.string.devicesetting_video_screen_setting_Date));
        items.add(new DataItem(ItemViewType.TYPE_CHECKBOX.ordinal(), devItem));

        DevSettingItem dateFormatDevItem = new DevSettingItem()
                .setTitle(getStringValue(R.string.devicesetting_date_format))
                .setShowNext(true);
        // Created but not added, so the list starts as Date, GPS, Speed, Logo.
        dateFormatItem = new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), dateFormatDevItem);

        DevSettingItem devItem2 = new DevSettingItem()
                .setTitle(getStringValue(R.string.devicesetting_video_screen_setting_GPS));
        items.add(new DataItem(ItemViewType.TYPE_CHECKBOX.ordinal(), devItem2));

        DevSettingItem devItem3 = new DevSettingItem()
                .setTitle(getStringValue(R.string.devicesetting_video_screen_setting_Speed));
        items.add(new DataItem(ItemViewType.TYPE_CHECKBOX.ordinal(), devItem3));

        DevSettingItem devItem4 = new DevSettingItem()
                .setTitle(getStringValue(R.string.devicesetting_video_screen_setting_Logo));
        items.add(new DataItem(ItemViewType.TYPE_CHECKBOX.ordinal(), devItem4));

        notifyItemsChanged();

        postInfo("");
        DeviceSettingHelper.getInstance().getDeviceProperties(productConfigs, new IDMPGetPropertyCallback() {
            @Override
            public void onResult(DMPMessageError e, String s, DMPGetPropertyListRespData dmpGetPropertyListRespData) {
                postEmpty();
                // The failure message is posted, but any properties in the response are still
                // applied below.
                if (!"200".equals(s)) {
                    postError(getStringValue(R.string.deviceSetting_failed_get_data));
                }

                if (dmpGetPropertyListRespData == null
                        || dmpGetPropertyListRespData.getProperties() == null
                        || dmpGetPropertyListRespData.getProperties().isEmpty()) {
                    return;
                }

                for (int i = 0; i < dmpGetPropertyListRespData.getProperties().size(); i++) {
                    DMPDeviceProperty property = dmpGetPropertyListRespData.getProperties().get(i);
                    String key = property.getPropertyName();
                    switch (key) {
                        case "VideoScreenSetting.osd.switch":
                            try {
                                // A missing key makes get return null; the exception then ends
                                // this block, and the rows after it stay unchanged.
                                JsonObject obj = new JsonParser().parse(property.getValue().toString()).getAsJsonObject();
                                boolean dateChecked = obj.get("osd.date").getAsInt() == 1;
                                if (dateChecked) {
                                    // Index 1 puts the format row directly under the Date row.
                                    items.add(1, dateFormatItem);
                                    notifyItemsChanged();
                                }
                                setItemCheckedByTitle(getStringValue(R.string.devicesetting_video_screen_setting_Date), dateChecked);
                                setItemCheckedByTitle(getStringValue(R.string.devicesetting_video_screen_setting_GPS), obj.get("osd.gps").getAsInt() == 1);
                                setItemCheckedByTitle(getStringValue(R.string.devicesetting_video_screen_setting_Speed), obj.get("osd.speed").getAsInt() == 1);
                                setItemCheckedByTitle(getStringValue(R.string.devicesetting_video_screen_setting_Logo), obj.get("osd.logo").getAsInt() == 1);
                            } catch (Exception ignored) {
                            }
                            break;
                        case "VideoScreenSetting.osd.dateformat":
                            DevSettingItem item = (DevSettingItem) dateFormatItem.getData();
                            // The device value is used directly as the array index; for example, 1
                            // shows "DD/MM/YYYY".
                            item.setRightText(dateFormats[(int) property.getValue()]);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Only Boolean values are applied, and a title that matches no row changes nothing.
     */
    private void setItemCheckedByTitle(String title, Object value) {
        DevSettingItem item = findItemByTitle(title);
        if (item != null && value instanceof Boolean) {
            item.setChecked((boolean) value);
        }
    }

    @Override
    public void onSwitchChanged(SwitchButton buttonView, boolean isChecked, int position, Object data) {
        super.onSwitchChanged(buttonView, isChecked, position, data);

        // Position 0 is the Date row, which always sits first, so ticking it shows the format row
        // just below it and unticking it removes that row.
        switch (position) {
            case 0://date
                if (isChecked) {
                    items.add(1, dateFormatItem);
                } else {
                    items.remove(dateFormatItem);
                }
                notifyItemsChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Acts only on the date-format row, matched by its title. It posts the current text and the
     * three formats, each with the format text as its enum value, so the view can offer a choice.
     */
    public void onDateFormatClick(int position) {
        DevSettingItem item = getItemData(position);
        if (item == null) {
            return;
        }
        if (getStringValue(R.string.devicesetting_date_format).equals(item.getTitle())) {
            DevSetValueEntity entity = new DevSetValueEntity(item.getTitle(), item.getRightText());
            List<DevSettingRangeModel> rangeModelList = new ArrayList<>();
            for (int i = 0; i < dateFormats.length; i++) {
                DevSettingRangeModel rangeModel = new DevSettingRangeModel();
                rangeModel.setTitle(dateFormats[i]);
                rangeModel.setEnumValue(dateFormats[i]);
                rangeModelList.add(rangeModel);
            }
            entity.setRangeModelList(rangeModelList);
            dateFormatResult.postValue(entity);
        }
    }

    public void saveOsdSettings() {
        // No rows were built when either config is missing, so there is nothing to save.
        if (productConfigs == null) {
            return;
        }
        List<Object> values = new ArrayList<>();
        HashMap<String, Object> params = new HashMap<>();
        // Each flag becomes 1 or 0; for example, ticking Date and Speed gives osd.date 1, osd.gps
        // 0, osd.speed 1 and osd.logo 0.
        params.put("osd.date", findItemByTitle(getStringValue(R.string.devicesetting_video_screen_setting_Date)).isChecked() ? 1 : 0);
        params.put("osd.gps", findItemByTitle(getStringValue(R.string.devicesetting_video_screen_setting_GPS)).isChecked() ? 1 : 0);
        params.put("osd.speed", findItemByTitle(getStringValue(R.string.devicesetting_video_screen_setting_Speed)).isChecked() ? 1 : 0);
        params.put("osd.logo", findItemByTitle(getStringValue(R.string.devicesetting_video_screen_setting_Logo)).isChecked() ? 1 : 0);
        values.add(GsonProvider.getGson().toJson(params));

        DevSettingItem dateFormatItem2 = (DevSettingItem) dateFormatItem.getData();
        String dateFormat = dateFormatItem2.getRightText();
        // Maps the shown text back to its position in dateFormats; text that is not in the array
        // is sent as 0.
        int dateFormatValue = Arrays.asList(dateFormats).indexOf(dateFormat);
        values.add(dateFormatValue == -1 ? 0 : dateFormatValue);

        postInfo("");

        // values lines up with productConfigs: the flag JSON goes to the switch config and the
        // index goes to the date-format config.
        DeviceSettingHelper.getInstance().setDeviceProperties(productConfigs, values, new DeviceSettingHelper.SettingCallback() {
            @Override
            public void onSuccess() {
                super.onSuccess();

                postEmpty();
                postTitle(getStringValue(R.string.login_setup_successful));
                // saveResult is posted two seconds after the success title, not at once.
                ThreadUtils.runOnUiThreadDelayed(this::showSuccess, 2000);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);

                postEmpty();
                postError(getStringValue(R.string.login_setup_failed));
            }

            private void showSuccess() {
                saveResult.postValue(true);
            }
        });
    }

    /**
     * Stores the chosen format as text; saveOsdSettings turns it back into an index, so the value
     * should be one of dateFormats.
     */
    public void setDateFormat(String value) {
        DevSettingItem dateFormatItem2 = (DevSettingItem) dateFormatItem.getData();
        if (dateFormatItem2 != null) {
            dateFormatItem2.setRightText(value);
        }
    }
}
