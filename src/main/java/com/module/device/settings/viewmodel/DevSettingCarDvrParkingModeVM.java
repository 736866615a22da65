/*
 * Controls a dash camera's parking mode through a switch row, a recording-mode row and, when a
 * G-sensor config exists, a sensitivity row. The device's mode value is an index into modeOptions,
 * with 256 added when extendedMode applies; a read value of 256 or more sets extendedMode, which
 * governs the rest of the behaviour. In extended mode, switch changes and row taps are handled
 * here and saveParkingMode writes both mode and sensitivity. Otherwise they are reported through
 * switchLiveData and saving writes nothing. currentMode is shared by the device read, the switch
 * handler, updateRecordingLabel and the save.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ThreadUtils;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.DMPTypeSpecInt;
import com.module.common.adapter.DataItem;
import com.module.common.widget.SwitchButton;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSetValueEntity;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.bean.DevSettingRangeModel;
import com.module.device.settings.constant.ItemViewType;

import java.util.ArrayList;
import java.util.List;

import app.device.setting.DeviceSettingHelper;

public class DevSettingCarDvrParkingModeVM extends BaseDevSettingCommonListVM {
    /**
     * modeLiveData carries currentMode for a recording-mode choice, rangeLiveData carries the
     * sensitivity choices, and switchLiveData carries switch requests outside extended mode.
     */
    public final MutableLiveData<String> modeLiveData = new MutableLiveData<>();
    public final MutableLiveData<DevSetValueEntity> rangeLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> saveResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> switchLiveData = new MutableLiveData<>();

    /**
     * A mode's position is its device index, from 0 for "off" to 5 for "motionDetect".
     */
    private List<String> modeOptions;
    /**
     * Position is the stored sensitivity (0 low, 1 centre, 2 high). Rows show the localized text,
     * and saving maps it back with indexOf.
     */
    private List<String> gsensorOptions;

    private DMPProductConfig modeConfig;
    private DMPProductConfig gsensorConfig;

    private DevSettingItem parkingSwitchItem;
    private DevSettingItem recordingModeItem;
    private DevSettingItem gsensorItem;

    /**
     * Set only when a device mode value of 256 or more is read; nothing in this class clears it.
     */
    private boolean extendedMode;
    private String currentMode = "off";

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);

        modeOptions = new ArrayList<>();
        modeOptions.add("off");
        modeOptions.add("event");
        modeOptions.add("regular");
        modeOptions.add("timelapse1fps");
        modeOptions.add("timelapse5fps");
        modeOptions.add("motionDetect");

        gsensorOptions = new ArrayList<>();
        gsensorOptions.add(getStringValue(R.string.low));
        gsensorOptions.add(getStringValue(R.string.centre));
        gsensorOptions.add(getStringValue(R.string.high));

        modeConfig = DeviceSettingHelper.getInstance().findConfig("DashCameraSetting.parking.mode");

        parkingSwitchItem = new DevSettingItem()
                .setTitle(getStringValue(R.string.devicesetting_parking_mode))
                .setSubTitle(getStringValue(R.string.devicesetting_active_record_collision_occur));
        items.add(new DataItem(ItemViewType.TYPE_CHECKBOX.ordinal(), parkingSwitchItem));

        // Hidden until the mode read from the device is not "off", or until the switch is turned
        // on in extended mode.
        recordingModeItem = new DevSettingItem()
                .setTitle(getStringValue(R.string.devicesetting_recording_mode))
                .setRightText(getStringValue(R.string.devicesetting_event_video))
                .setItemVisible(View.GONE)
                .setShowNext(true);
        items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), recordingModeItem));

        gsensorConfig = DeviceSettingHelper.getInstance().findConfig("parking.gsensor");
        if (gsensorConfig != null) {
            gsensorItem = new DevSettingItem()
                    .setTitle(getStringValue(R.string.devicesetting_parking_G_Sensor))
                    .setRightText(gsensorOptions.get(((DMPTypeSpecInt) gsensorConfig.getTypeSpec()).getDefaultValue()))
                    .setItemVisible(View.GONE)
                    .setShowNext(true);

            items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), gsensorItem));
        }

        notifyItemsChanged();

        // The mode config always goes first; the G-sensor config is added only when it was found.
        List<DMPProductConfig> productConfigs = new ArrayList<>();
        productConfigs.add(modeConfig);
        if (gsensorConfig != null) {
            productConfigs.add(gsensorConfig);
        }
        postInfo("");
        DeviceSettingHelper.getInstance().getDeviceProperties(productConfigs, (dmpMessageError, state, data) -> {
            postEmpty();
            // The failure message is posted, but any properties in the response are still applied.
            if (!"200".equals(state)) {
                postError(getStringValue(R.string.deviceSetting_failed_get_data));
            }

            if (data == null
                    || data.getProperties() == null
                    || data.getProperties().isEmpty()) {
                return;
            }

            for (int i = 0; i < data.getProperties().size(); i++) {
                DMPDeviceProperty property = data.getProperties().get(i);
                String key = property.getPropertyName();
                switch (key) {
                    case "DashCameraSetting.parking.mode":
                        int modeIndex = (int) property.getValue();
                        // Example: 259 sets extendedMode and leaves index 3, "timelapse1fps"; a
                        // value of 2 leaves extendedMode as it was and means "regular".
                        if (modeIndex >= 256) {
                            extendedMode = true;
                            modeIndex -= 256;
                        }

                        // An index past the list ends the whole callback, so properties after it
                        // in the response are not applied.
                        if (modeIndex >= modeOptions.size()) {
                            return;
                        }

                        String mode = modeOptions.get(modeIndex);
                        currentMode = mode;
                        parkingSwitchItem.setChecked(!"off".equals(mode));
                        // Rows are only shown here; for "off" they keep the visibility they
                        // already had.
                        if (!"off".equals(currentMode)) {
                            recordingModeItem.setItemVisible(View.VISIBLE);
                            updateRecordingLabel(currentMode);
                            if (gsensorItem != null) {
                                gsensorItem.setItemVisible(View.VISIBLE);
                            }
                        }
                        break;
                    case "parking.gsensor":
                        int gsensorIndex = (int) property.getValue();
                        // As with the mode, an out-of-range sensitivity ends the callback.
                        if (gsensorIndex >= gsensorOptions.size()) {
                            return;
                        }

                        gsensorItem.setRightText(gsensorOptions.get((int)property.getValue()));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onSwitchChanged(SwitchButton buttonView, boolean isChecked, int position, Object data) {
        super.onSwitchChanged(buttonView, isChecked, position, data);

        switch (position) {
            case 0:
                // Outside extended mode, the change is only reported through switchLiveData; mode
                // and row visibility are left unchanged here.
                if (!extendedMode) {
                    switchLiveData.postValue(isChecked);
                } else {
                    // Turning the switch on from "off" picks "event", while turning it on with
                    // another mode keeps that mode. The recording row's label is not updated here.
                    if (isChecked && "off".equals(currentMode)) {
                        currentMode = "event";
                    }

                    if (!isChecked) {
                        currentMode = "off";
                    }

                    recordingModeItem.setItemVisible(isChecked ? View.VISIBLE : View.GONE);
                    if (gsensorItem != null) {
                        gsensorItem.setItemVisible(isChecked ? View.VISIBLE : View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onItemClick(int position) {
        // Outside extended mode, a tap on any row except the first posts the opposite of the
        // switch state. A tap on the first row falls through to the lookup and matches neither
        // branch.
        if (position != 0 && !extendedMode) {
            switchLiveData.postValue(!parkingSwitchItem.isChecked());
            return;
        }

        DevSettingItem item = getItemData(position);
        if (item == recordingModeItem) {
            modeLiveData.postValue(currentMode);
        } else if (item == gsensorItem) {
            DevSetValueEntity entity = new DevSetValueEntity(item.getTitle(), item.getRightText());

            List<DevSettingRangeModel> rangeModels = new ArrayList<>();
            for (int i = 0; i < gsensorOptions.size(); i++) {
                DevSettingRangeModel model = new DevSettingRangeModel();
                model.setTitle(gsensorOptions.get(i));
                // The enum value is the option's index, which is what setGSensorValue takes.
                model.setEnumValue(i);
                rangeModels.add(model);
            }
            entity.setRangeModelList(rangeModels);

            rangeLiveData.postValue(entity);
        }
    }

    public void saveParkingMode() {
        // Outside extended mode nothing is written, and saveResult reports success at once.
        if (!extendedMode) {
            saveResult.postValue(true);
            return;
        }

        List<DMPProductConfig> configs = new ArrayList<>();
        List<Object> values = new ArrayList<>();

        configs.add(modeConfig);
        int modeIndex = modeOptions.indexOf(currentMode);
        // extendedMode is always true at this point, so the mode goes out with the 256 offset; for
        // example, "timelapse1fps" is sent as 259.
        values.add(modeIndex + (extendedMode ? 256 : 0));

        if (gsensorConfig != null) {
            configs.add(gsensorConfig);
            // The shown text is mapped back to 0 to 2; for example, the centre label gives 1.
            values.add(gsensorOptions.indexOf(gsensorItem.getRightText()));
        }

        postInfo("");
        DeviceSettingHelper.getInstance().setDeviceProperties(configs, values, new DeviceSettingHelper.SettingCallback() {
            @Override
            public void onSuccess() {
                postEmpty();
                postTitle(getStringValue(R.string.login_setup_successful));
                // saveResult is posted two seconds after the success title.
                ThreadUtils.runOnUiThreadDelayed(this::showSuccess, 2000);
            }

            @Override
            public void onError(String code, String message) {
                postEmpty();
                postError(getStringValue(R.string.login_setup_failed));
            }

            private void showSuccess() {
                saveResult.postValue(true);
            }
        });
    }

    /**
     * new_value indexes gsensorOptions and must be 0 to 2; gsensorItem is null when no G-sensor
     * config was found.
     */
    public void setGSensorValue(int new_value) {
        gsensorItem.setRightText(gsensorOptions.get(new_value));
    }

    public void setParkingChecked(boolean isChecked) {
        parkingSwitchItem.setChecked(isChecked);
    }

    /**
     * Always updates currentMode, but only event, motion-detect and the two time-lapse modes
     * change the label, so "regular" and "off" leave the previous text.
     */
    public void updateRecordingLabel(String mode) {
        currentMode = mode;

        switch (mode) {
            case "event":
                recordingModeItem.setRightText(getStringValue(R.string.devicesetting_event_video));
                break;
            case "motionDetect":
                recordingModeItem.setRightText(getStringValue(R.string.message_motion_detection));
                break;
            case "timelapse1fps":
            case "timelapse5fps":
                recordingModeItem.setRightText(getStringValue(R.string.devicesetting_time_lapse_video));
                break;
            default:
                break;
        }
    }
}
