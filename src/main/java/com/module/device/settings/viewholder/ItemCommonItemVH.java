/*
 * Renders one row of a device-settings list and turns a tap on it into the matching editor: a
 * full-screen activity, a confirm or input dialog, or a generic single-choice screen.
 * onBindItemData stores the bound DevSettingItem in mItemData, which every click handler, observer
 * and setValue read later. Rows backed by a DMPSettingPanelItem are routed by scanning the panel's
 * child fun codes, and rows backed by a DMPProductConfig by their own fun code. Many branches
 * register a LiveDataBus observer on the row's lifecycle owner before starting the activity, so a
 * result posted on that key updates the row and, in some branches, is written to the device
 * through setValue.
 */
package com.module.device.settings.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.ralrevio.sdk.objectModel.api.pojo.DMPSettingPanelItem;
import com.module.common.dialog.InputDialog;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.pojo.DevSettingAction;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSetValueEntity;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.bean.DevSettingRangeModel;
import com.module.device.settings.databinding.DevSettingItemCommonItemBinding;
import com.module.device.settings.dialog.DetectionLevelSettingDialog;
import com.module.device.settings.ui.DevSettingActivity;
import com.module.device.settings.ui.DevSettingAlexaActivity;
import com.module.device.settings.ui.DevSettingCarDvrFlipAndMirrorActivity;
import com.module.device.settings.ui.DevSettingCarDvrOsdSettingActivity;
import com.module.device.settings.ui.DevSettingCarDvrParkingModeActivity;
import com.module.device.settings.ui.DevSettingCarDvrSelectCameraActivity;
import com.module.device.settings.ui.DevSettingCarDvrSpeedAlertActivity;
import com.module.device.settings.ui.DevSettingCarDvrWifiSettingActivity;
import com.module.device.settings.ui.DevSettingDaylightSavingTimeActivity;
import com.module.device.settings.ui.DevSettingDetectAreaActivity;
import com.module.device.settings.ui.DevSettingImageSettingActivity;
import com.module.device.settings.ui.DevSettingNightModeActivity;
import com.module.device.settings.ui.DevSettingOSDDisplayActivity;
import com.module.device.settings.ui.DevSettingOnvifActivity;
import com.module.device.settings.ui.DevSettingPrivacyAreaActivity;
import com.module.device.settings.ui.DevSettingRTMPActivity;
import com.module.device.settings.ui.DevSettingSimCardManagerActivity;
import com.module.device.settings.ui.DevSettingSingleCheckActivity;
import com.module.device.settings.ui.DevSettingSoundVolumeActivity;
import com.module.device.settings.ui.DevSettingStorageSettingActivity;
import com.module.device.settings.ui.DevSettingTimeZoneSettingActivity;
import com.module.device.settings.ui.DevSettingUpgradeSchActivity;
import com.module.device.settings.ui.DeviceWifiInfoActivity;
import com.module.device.settings.ui.schedule.DevSettingMotionDetectionScheduleActivity;
import com.module.device.settings.ui.schedule.DevSettingNotificationScheduleActivity;
import com.module.device.settings.ui.schedule.DevSettingRecordingSettingActivity;
import com.module.device.settings.ui.siren.DevSettingSirenSettingActivity;
import com.module.device.settings.viewmodel.BaseDevSettingCommonListVM;
import com.module.device.settings.viewmodel.DevSettingTimeZoneSettingVM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.device.setting.DeviceSettingHelper;
import app.device.setting.SettingValueHelper;
import app.device.setting.TypeSpecGsonFactory;

import bus.LiveDataBus;

import app.core.GuestModeHelper;

/**
 * Row holder for DevSettingItem models; the view model passed in is kept for the whole life of the
 * holder and supplies the device id and device key that the launched screens and setValue
 * callbacks use.
 */
public class ItemCommonItemVH extends BaseDevSettingVH<DevSettingItem> {
    private static final String TAG = "ItemCommonItemVH";
    /**
     * Layout resource whose generated data-binding class is DevSettingItemCommonItemBinding, which
     * onCreate binds to the row view.
     */
    public static final int LAYOUT_ID = R.layout.dev_setting_item_common_item;
    /**
     * Set in onCreate and used by onBindItemData, so binding depends on onCreate having run on
     * this holder first.
     */
    private DevSettingItemCommonItemBinding mBinding;
    /**
     * Kept as a field because the positive-button listener runs after show() has returned the
     * dialog and must read the text typed into it.
     */
    private InputDialog mEditChannelNameDialog;
    /**
     * Reassigned on every bind, so click handlers, LiveDataBus observers and setValue callbacks
     * read whatever item the row holds at the moment they run, not necessarily the one bound when
     * they were created.
     */
    private DevSettingItem mItemData;
    /**
     * Supplies the device for every intent extra named device_id and for the DevSettingAction
     * posted after a successful write.
     */
    private BaseDevSettingCommonListVM mViewModel;

    public ItemCommonItemVH(@NonNull View itemView, BaseDevSettingCommonListVM viewModel) {
        super(itemView);
        this.mViewModel = viewModel;
    }

    @Override
    protected void onCreate(View itemView) {
        // DataBindingUtil.bind attaches the generated binding to the already inflated row view
        // instead of inflating a new one.
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBindItemData(DevSettingItem itemData) {
        super.onBindItemData(itemData);
        // executePendingBindings applies the new item to the views at once rather than on the next
        // frame, so a recycled row does not briefly show the previous item's text.
        mBinding.setItem(itemData);
        mBinding.executePendingBindings();
        mItemData = itemData;
        // The item keeps a reference to the root view that currently displays it; when the row is
        // recycled, the next bind points a different item at the same view.
        itemData.setItemView(mBinding.getRoot());
        // Rows that fail checkItemClickEnable get no click listener here, and a reused row's listener
        // checks again, so tapping them does nothing.
        if (checkItemClickEnable()) {
            itemView.setOnClickListener(v -> {
                if (checkItemClickEnable()) onItemViewClick();
            });
        }
    }

    @Override
    public void onUnBind() {

    }

    @Override
    public void onViewAttachedToWindow() {

    }

    @Override
    public void onViewDetachedFromWindow() {

    }

    /**
     * Dispatches on the row's backing object. For panel rows the checks run in the order written
     * and the first match wins, so a panel whose children satisfy two checks opens only the
     * earlier screen. For config rows the fun code picks the branch, and a code with no branch of
     * its own reaches the final options-driven branch. Backing objects of any other type do
     * nothing.
     */
    private void onItemViewClick() {
        if (mItemData.getItemObj() instanceof DMPSettingPanelItem) {
            if (checkIsImageSetting()) {
                // The panel is serialized to JSON with the Gson from TypeSpecGsonFactory and
                // passed under setting_panel_item, next to the device id under device_id; most
                // panel branches below use the same pair of extras.
                Intent intent = new Intent(metaData.context, DevSettingImageSettingActivity.class);
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                intent.putExtra("setting_panel_item", TypeSpecGsonFactory.createGson().toJson(mItemData.getItemObj()));
                metaData.context.startActivity(intent);
            } else if (checkIsAlexaSetting()) {
                // This screen opens only from inside the callback handed to
                // GuestModeHelper.requireLoginDefault; whether and when the launch runs is decided
                // by that helper.
                GuestModeHelper.requireLoginDefault(getContext(), () -> {
                    Intent intent = new Intent(metaData.context, DevSettingAlexaActivity.class);
                    intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                    intent.putExtra("setting_panel_item", TypeSpecGsonFactory.createGson().toJson(mItemData.getItemObj()));
                    metaData.context.startActivity(intent);
                });
            } else if (checkIsStorageSetting()) {
                // The storage screen gets the device id alone, with no serialized panel; the SIM
                // and car OSD branches below do the same.
                Intent intent = new Intent(metaData.context, DevSettingStorageSettingActivity.class);
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                metaData.context.startActivity(intent);
            } else if (checkIsOSDDisplaySetting()) {
                Intent intent = new Intent(metaData.context, DevSettingOSDDisplayActivity.class);
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                intent.putExtra("setting_panel_item", TypeSpecGsonFactory.createGson().toJson(mItemData.getItemObj()));
                metaData.context.startActivity(intent);
            } else if (checkIsSimManager()) {
                Intent intent = new Intent(metaData.context, DevSettingSimCardManagerActivity.class);
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                metaData.context.startActivity(intent);
            } else if (checkIsRTMP()) {
                Intent intent = new Intent(metaData.context, DevSettingRTMPActivity.class);
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                intent.putExtra("setting_panel_item", TypeSpecGsonFactory.createGson().toJson(mItemData.getItemObj()));
                metaData.context.startActivity(intent);
            } else if (checkIsCarDvrFlipAndMirror()) {
                Intent intent;
                // A device with more than one channel, for example 2, first opens camera
                // selection; a single-channel device goes straight to the flip and mirror screen
                // with key_is_front_camera set to true.
                if (mViewModel.getDevice().getChannelCount() > 1) {
                    intent = new Intent(metaData.context, DevSettingCarDvrSelectCameraActivity.class);
                } else {
                    intent = new Intent(metaData.context, DevSettingCarDvrFlipAndMirrorActivity.class);
                    intent.putExtra("key_is_front_camera", true);
                }
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                intent.putExtra("setting_panel_item", TypeSpecGsonFactory.createGson().toJson(mItemData.getItemObj()));
                metaData.context.startActivity(intent);
            } else if (checkIsParkingMode()) {
                Intent intent = new Intent(metaData.context, DevSettingCarDvrParkingModeActivity.class);
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                intent.putExtra("setting_panel_item", TypeSpecGsonFactory.createGson().toJson(mItemData.getItemObj()));
                metaData.context.startActivity(intent);
            } else if (checkIsCarDvrOSDSetting()) {
                Intent intent = new Intent(metaData.context, DevSettingCarDvrOsdSettingActivity.class);
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                metaData.context.startActivity(intent);
            } else {
                // Fallback for panels that matched none of the checks above; it goes through the
                // base class's startActivity with a Bundle rather than building an Intent here.
                Bundle bundle = new Bundle();
                bundle.putString("device_id", mViewModel.getDevice().getDeviceId());
                bundle.putString("setting_panel_item", TypeSpecGsonFactory.createGson().toJson(mItemData.getItemObj()));
                startActivity(DevSettingActivity.class, bundle);
            }
        } else if (mItemData.getItemObj() instanceof DMPProductConfig) {
            // Each comparison calls equals on the string constant, so a null fun code matches no
            // branch and falls through to the final options branch.
            DMPProductConfig config = (DMPProductConfig) mItemData.getItemObj();
            String funCode = config.getFunCode();
            if ("SmartDetect.DetectSch".equals(funCode)) {
                // The observer is set up before the launch: the key is removed, then a fresh
                // String observer tied to the row's lifecycle owner copies any posted schedule
                // into the item value. Only the value changes; the right text is not refreshed and
                // nothing is sent to the device from here.
                LiveDataBus.get().remove("key_schedule_data");
                LiveDataBus.get()
                        .with("key_schedule_data", String.class)
                        .observe(metaData.lifecycleOwner, data -> mItemData.setItemValue(data));
                Intent intent = new Intent(metaData.context, DevSettingMotionDetectionScheduleActivity.class);
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                intent.putExtra("setting_panel_item", TypeSpecGsonFactory.createGson().toJson(mItemData.getItemObj()));
                // String.valueOf turns a null item value into the text "null" instead of throwing.
                intent.putExtra("key_schedule_data", String.valueOf(mItemData.getItemValue()));
                metaData.context.startActivity(intent);
            } else if ("Record.Sch".equals(funCode)) {
                // Same remove, observe, then launch order as the detection schedule branch, but
                // opening the recording schedule screen.
                LiveDataBus.get().remove("key_schedule_data");
                LiveDataBus.get()
                        .with("key_schedule_data", String.class)
                        .observe(metaData.lifecycleOwner, data -> mItemData.setItemValue(data));
                Intent intent = new Intent(metaData.context, DevSettingRecordingSettingActivity.class);
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                intent.putExtra("setting_panel_item", TypeSpecGsonFactory.createGson().toJson(mItemData.getItemObj()));
                intent.putExtra("key_schedule_data", String.valueOf(mItemData.getItemValue()));
                metaData.context.startActivity(intent);
            } else if ("Alarm.MsgToApp.Sch".equals(funCode)) {
                // Unlike the two schedule branches above, this observer also refreshes the right
                // text through SettingValueHelper.formatValue; it still does not call setValue.
                LiveDataBus.get().remove("key_notification_sch_data");
                LiveDataBus.get()
                        .with("key_notification_sch_data", String.class)
                        .observe(metaData.lifecycleOwner, data -> {
                            mItemData.setItemValue(data);
                            mItemData.setRightText(String.valueOf(SettingValueHelper.formatValue(metaData.context, funCode, data)));
                        });
                Intent intent = new Intent(metaData.context, DevSettingNotificationScheduleActivity.class);
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                intent.putExtra("setting_panel_item", TypeSpecGsonFactory.createGson().toJson(mItemData.getItemObj()));
                intent.putExtra("key_schedule_data", String.valueOf(mItemData.getItemValue()));
                metaData.context.startActivity(intent);
            } else if ("SmartDetect.Motion.DetectLevel".equals(funCode)
                    || "SmartDetect.DetectLevel".equals(funCode)) {
                // The dialog starts from the current value as a string. Its result updates the
                // item value and formatted text first and is then written with setValue, so the
                // row shows the new level before the device confirms the write.
                DetectionLevelSettingDialog detectionLevelSettingDialog = new DetectionLevelSettingDialog(metaData.context, String.valueOf(mItemData.getItemValue()), data -> {
                    mItemData.setItemValue(data);
                    mItemData.setRightText(String.valueOf(SettingValueHelper.formatValue(metaData.context, funCode, data)));
                    setValue(data);
                });
                detectionLevelSettingDialog.show();
            } else if ("Alarm.AlarmSound.Enabled".equals(funCode)) {
                // Observed as Boolean; a posted result updates the value and its formatted label
                // but is not sent to the device from this row.
                LiveDataBus.get().remove("key_alarm_sound_enabled");
                LiveDataBus.get()
                        .with("key_alarm_sound_enabled", Boolean.class)
                        .observe(metaData.lifecycleOwner, data -> {
                            mItemData.setItemValue(data);
                            mItemData.setRightText(String.valueOf(SettingValueHelper.formatValue(metaData.context, funCode, data)));
                        });
                Intent intent = new Intent(metaData.context, DevSettingSirenSettingActivity.class);
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                intent.putExtra("setting_panel_item", TypeSpecGsonFactory.createGson().toJson(mItemData.getItemObj()));
                // The cast requires the item value to be a Boolean or null; any other type throws
                // ClassCastException before the screen opens.
                intent.putExtra("key_alarm_sound_enabled", (Boolean) mItemData.getItemValue());
                metaData.context.startActivity(intent);
            } else if ("Video.Input[0].DetectArea.MultiArea".equals(funCode)
                    || "Video.Input[0].DetectArea.FixedGrid".equals(funCode)) {
                // Both detect-area codes open the same activity through the base startActivity,
                // and no observer is registered, so the row is not refreshed from here.
                Bundle bundle = new Bundle();
                bundle.putString("device_id", mViewModel.getDevice().getDeviceId());
                bundle.putString("setting_panel_item", TypeSpecGsonFactory.createGson().toJson(mItemData.getItemObj()));
                startActivity(DevSettingDetectAreaActivity.class, bundle);
            } else if ("Video.Input[0].MaskArea".equals(funCode)) {
                Intent intent = new Intent(metaData.context, DevSettingPrivacyAreaActivity.class);
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                intent.putExtra("setting_panel_item", TypeSpecGsonFactory.createGson().toJson(mItemData.getItemObj()));
                metaData.context.startActivity(intent);
            } else if ("Audio.Input[0].Volume".equals(funCode)
                    || "Audio.Output.Volume".equals(funCode)) {
                // The volume result arrives as a DevSetValueEntity. Its value becomes the item
                // value, is shown as plain String.valueOf text rather than through formatValue,
                // and is written to the device with setValue.
                LiveDataBus.get().remove("key_dev_set_value_entity");
                LiveDataBus.get()
                        .with("key_dev_set_value_entity", DevSetValueEntity.class)
                        .observe(metaData.lifecycleOwner, entity -> {
                            Object devItemValue = entity.getDevItemValue();
                            mItemData.setItemValue(devItemValue);
                            mItemData.setRightText(String.valueOf(devItemValue));
                            setValue(devItemValue);
                        });
                // The screen is built from the title and the current right text parsed as an int,
                // so the right text must hold a plain decimal integer such as "60", or parseInt
                // throws. No device id is passed.
                Intent intent = DevSettingSoundVolumeActivity.createIntent(
                        metaData.context,
                        mItemData.getTitle(),
                        Integer.parseInt(mItemData.getRightText())
                );
                metaData.context.startActivity(intent);
            } else if ("R.PTZ.Control".equals(funCode)) {
                // No screen opens; the confirm dialog itself triggers the device call.
                showPTZCalibrationDialog();
            } else if ("R.SwitchStation".equals(funCode)) {
                Intent intent = new Intent(metaData.context, DeviceWifiInfoActivity.class);
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                intent.putExtra("setting_panel_item", TypeSpecGsonFactory.createGson().toJson(mItemData.getItemObj()));
                metaData.context.startActivity(intent);
            } else if ("System.Time.TimeZone".equals(funCode)) {
                // Time zone results update only the right text; the item value is left as it was
                // and setValue is not called.
                LiveDataBus.get().remove("key_time_zone_data");
                LiveDataBus.get()
                        .with("key_time_zone_data", String.class)
                        .observe(metaData.lifecycleOwner, offset -> {
                            // The posted offset must be a decimal integer string or parseInt
                            // throws. An offset of 0 or above gets the prefix "GMT +" and a
                            // negative one "GMT " in front of
                            // DevSettingTimeZoneSettingVM.formatOffset's text.
                            int integer = Integer.parseInt(offset);
                            String time = integer >= 0 ? "GMT +" + DevSettingTimeZoneSettingVM.formatOffset(integer) : "GMT " + DevSettingTimeZoneSettingVM.formatOffset(integer);
                            mItemData.setRightText(time);
                        });
                Intent intent = new Intent(metaData.context, DevSettingTimeZoneSettingActivity.class);
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                intent.putExtra("setting_panel_item", TypeSpecGsonFactory.createGson().toJson(mItemData.getItemObj()));
                metaData.context.startActivity(intent);
            } else if ("System.Time.TimeUtc".equals(funCode)
                    || "AdvancedSetting.timesync".equals(funCode)) {
                // Both codes share the same sync dialog and send the same kind of value.
                showTimeUtcDialog();
            } else if ("System.Time.Dst".equals(funCode)) {
                Intent intent = new Intent(metaData.context, DevSettingDaylightSavingTimeActivity.class);
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                intent.putExtra("setting_panel_item", TypeSpecGsonFactory.createGson().toJson(mItemData.getItemObj()));
                metaData.context.startActivity(intent);
            } else if ("Video.Input[0].Osd.ChnName.Text".equals(funCode)) {
                showEditChannelNameDialog();
            } else if ("System.AutoUpgrade.Sch".equals(funCode)) {
                // This branch serializes the item value, not the config, and passes it under
                // setting_item_obj.
                Intent intent = new Intent(metaData.context, DevSettingUpgradeSchActivity.class);
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                intent.putExtra("setting_item_obj", TypeSpecGsonFactory.createGson().toJson(mItemData.getItemValue()));
                metaData.context.startActivity(intent);
            } else if ("Protocol.OnvifServer.Enabled".equals(funCode)) {
                // Same observe-then-launch pattern with a Boolean; only the device id is sent to
                // the screen, and the result is not written from this row.
                LiveDataBus.get().remove("key_onvif_enable");
                LiveDataBus.get()
                        .with("key_onvif_enable", Boolean.class)
                        .observe(metaData.lifecycleOwner, data -> {
                            mItemData.setItemValue(data);
                            mItemData.setRightText(String.valueOf(SettingValueHelper.formatValue(metaData.context, funCode, data)));
                        });
                Intent intent = new Intent(metaData.context, DevSettingOnvifActivity.class);
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                metaData.context.startActivity(intent);
            } else if ("DashCameraSetting.wifiaccount".equals(funCode)) {
                Intent intent = new Intent(metaData.context, DevSettingCarDvrWifiSettingActivity.class);
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                intent.putExtra("setting_panel_item", TypeSpecGsonFactory.createGson().toJson(mItemData.getItemObj()));
                metaData.context.startActivity(intent);
            } else if ("DashCameraSetting.RegularRecording".equals(funCode)
                    || "DashCameraSetting.SpeedingSetting.speedunit".equals(funCode)
                    || "VideoScreenSetting.flicker.frequency".equals(funCode)
                    || "DashCameraSetting.timelapserecord".equals(funCode)
                    || "DashCameraSetting.devicevolume".equals(funCode)
                    || "DashCameraSetting.gsensorlevel".equals(funCode)
                    || "VideoScreenSetting.imagequality".equals(funCode)
                    || "VideoScreenSetting.osd.dateformat".equals(funCode)
                    || "AdvancedSetting.exposure".equals(funCode)) {
                // Fixed option lists for these codes. The item value is treated as an index into
                // params, and the LiveDataBus key is suffixed with the row title, so two rows with
                // different titles never receive each other's results.
                Object[] params = null;
                LiveDataBus.get().remove("key_dev_set_value_entity" + mItemData.getTitle());
                LiveDataBus.get()
                        .with("key_dev_set_value_entity" + mItemData.getTitle(), DevSetValueEntity.class)
                        .observe(metaData.lifecycleOwner, entity -> {
                            // The chosen value is shown through formatValue, stored as the item
                            // value and then sent to the device.
                            mItemData.setRightText(String.valueOf(SettingValueHelper.formatValue(metaData.context, funCode, entity.getDevItemValue())))
                                    .setItemValue(entity.getDevItemValue());
                            setValue(entity.getDevItemValue());
                        });
                // Every code allowed into this branch has a case here, so params is always set
                // before it is indexed below.
                switch (funCode) {
                    case "DashCameraSetting.RegularRecording":
                        // The only list built from Integers; String.valueOf later turns them into
                        // the titles "1", "2", "3" and "5".
                        params = new Object[]{1, 2, 3, 5};
                        break;
                    case "DashCameraSetting.timelapserecord":
                        params = new String[]{"OFF", "1FPS", "5FPS"};
                        break;
                    case "VideoScreenSetting.imagequality":
                    case "DashCameraSetting.gsensorlevel":
                        params = new String[]{getString(R.string.low), getString(R.string.centre), getString(R.string.high)};
                        break;
                    case "DashCameraSetting.SpeedingSetting.speedunit":
                        params = new String[]{"KMH", "MPH"};
                        break;
                    case "DashCameraSetting.devicevolume":
                        params = new String[]{getString(R.string.low), getString(R.string.centre), getString(R.string.high), getString(R.string.off)};
                        break;
                    case "VideoScreenSetting.osd.dateformat":
                        params = new String[]{"MM/DD/YYYY", "DD/MM/YYYY", "YYYY/MM/DD"};
                        break;
                    case "VideoScreenSetting.flicker.frequency":
                        params = new String[]{"50HZ", "60HZ"};
                        break;
                    case "AdvancedSetting.exposure":
                        params = new String[]{"N2","N1", "P0", "P1", "P2"};
                        break;
                }
                // The item value must be an Integer within params' bounds, or the cast or the
                // index throws. Example: RegularRecording with item value 2 shows params[2], that
                // is "3", as the current selection.
                DevSetValueEntity devSetValueEntity = new DevSetValueEntity(mItemData.getTitle(), String.valueOf(params[((int) mItemData.getItemValue())]));
                List<DevSettingRangeModel> modelList = new ArrayList<>();
                // Each option's enum value is its index j rather than its label; for
                // RegularRecording the titles "1", "2", "3", "5" get enum values 0, 1, 2 and 3.
                for (int j = 0; j < params.length; j++) {
                    DevSettingRangeModel rangeModel = new DevSettingRangeModel();
                    rangeModel.setTitle(String.valueOf(params[j]));
                    rangeModel.setEnumValue(j);
                    modelList.add(rangeModel);
                }
                devSetValueEntity.setRangeModelList(modelList);
                Intent intent = new Intent(metaData.context, DevSettingSingleCheckActivity.class);
                // Only the entity is passed; this screen gets no device id.
                intent.putExtra("key_dev_set_value_entity", devSetValueEntity);
                metaData.context.startActivity(intent);
            } else if ("DashCameraSetting.SpeedingSettingspeedlimit.alert".equals(funCode)) {
                // Observed as Integer; the result updates the formatted text and item value and is
                // written to the device.
                LiveDataBus.get().remove("key_car_drv_speed_alert");
                LiveDataBus.get()
                        .with("key_car_drv_speed_alert", Integer.class)
                        .observe(metaData.lifecycleOwner, data -> {
                            mItemData.setRightText(String.valueOf(SettingValueHelper.formatValue(metaData.context, funCode, data)))
                                    .setItemValue(data);
                            setValue(data);
                        });
                Intent intent = new Intent(metaData.context, DevSettingCarDvrSpeedAlertActivity.class);
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                intent.putExtra("setting_panel_item", TypeSpecGsonFactory.createGson().toJson(mItemData.getItemObj()));
                // The current right text, not the raw value, is handed to the speed alert screen
                // under setting_item_obj.
                intent.putExtra("setting_item_obj", mItemData.getRightText());
                metaData.context.startActivity(intent);
            } else {
                // When getOptions returns null the tap does nothing, which fits
                // checkItemClickEnable counting a non-null option list as clickable.
                Object[] params = SettingValueHelper.getOptions(config);
                if (params == null) return;
                LiveDataBus.get().remove("key_dev_set_value_entity" + mItemData.getTitle());
                LiveDataBus.get()
                        .with("key_dev_set_value_entity" + mItemData.getTitle(), DevSetValueEntity.class)
                        .observe(metaData.lifecycleOwner, entity -> {
                            // This observer changes only the right text, through getValueLabel,
                            // and sends the value; the item value itself is not updated here.
                            mItemData.setRightText(SettingValueHelper.getValueLabel(metaData.context, funCode, entity.getDevItemValue()));
                            setValue(entity.getDevItemValue());
                        });
                // The current selection is described by the row's displayed text, not its raw
                // value.
                DevSetValueEntity devSetValueEntity = new DevSetValueEntity(mItemData.getTitle(), mItemData.getRightText());
                List<DevSettingRangeModel> modelList = new ArrayList<>();
                // Unlike the fixed lists above, each option keeps its raw value as the enum value,
                // with label and description looked up per fun code.
                for (Object param : params) {
                    DevSettingRangeModel rangeModel = new DevSettingRangeModel();
                    rangeModel.setTitle(SettingValueHelper.getValueLabel(metaData.context, funCode, param));
                    rangeModel.setSubTitle(SettingValueHelper.getValueDescription(metaData.context, funCode, param));
                    rangeModel.setEnumValue(param);
                    modelList.add(rangeModel);
                }
                devSetValueEntity.setRangeModelList(modelList);
                Intent intent;
                // Night mode gets its own screen but the same extras; every other code uses the
                // generic single-choice screen.
                if ("LightCtl.NightMode".equals(funCode)) {
                    intent = new Intent(metaData.context, DevSettingNightModeActivity.class);
                } else {
                    intent = new Intent(metaData.context, DevSettingSingleCheckActivity.class);
                }
                intent.putExtra("key_dev_set_value_entity", devSetValueEntity);
                intent.putExtra("device_id", mViewModel.getDevice().getDeviceId());
                metaData.context.startActivity(intent);
            }
        }
    }

    /**
     * A row is clickable only while its item shows the next indicator. Panel rows then always
     * qualify; config rows qualify when their fun code is in the list below or getOptions returns
     * non-null; any other backing object never does.
     */
    private boolean checkItemClickEnable() {
        if (!mItemData.isShowNext()) {
            return false;
        }
        if (mItemData.getItemObj() instanceof DMPSettingPanelItem) {
            return true;
        }
        if (mItemData.getItemObj() instanceof DMPProductConfig) {
            DMPProductConfig config = (DMPProductConfig) mItemData.getItemObj();
            String funCode = config.getFunCode();
            boolean editEnable;
            // A code listed here with no branch of its own in onItemViewClick, such as RTMP_Switch
            // or DashCameraSetting.parking.mode, is handled there by the final options branch.
            editEnable = "SmartDetect.DetectSch".equals(funCode) ||
                    "Record.Sch".equals(funCode) ||
                    "Alarm.MsgToApp.Sch".equals(funCode) ||
                    "SmartDetect.Motion.DetectLevel".equals(funCode) ||
                    "SmartDetect.DetectLevel".equals(funCode) ||
                    "Alarm.AlarmSound.Enabled".equals(funCode) ||
                    "Video.Input[0].DetectArea.MultiArea".equals(funCode) ||
                    "Video.Input[0].DetectArea.FixedGrid".equals(funCode) ||
                    "Video.Input[0].MaskArea".equals(funCode) ||
                    "Audio.Input[0].Volume".equals(funCode) ||
                    "Audio.Output.Volume".equals(funCode) ||
                    "R.PTZ.Control".equals(funCode) ||
                    "R.SwitchStation".equals(funCode) ||
                    "System.Time.TimeZone".equals(funCode) ||
                    "System.Time.TimeUtc".equals(funCode) ||
                    "System.Time.Dst".equals(funCode) ||
                    "RTMP_Switch".equals(funCode) ||
                    "Video.Input[0].Osd.ChnName.Text".equals(funCode) ||
                    "System.AutoUpgrade.Sch".equals(funCode) ||
                    "Protocol.OnvifServer.Enabled".equals(funCode) ||
                    "DashCameraSetting.parking.mode".equals(funCode) ||
                    "DashCameraSetting.RegularRecording".equals(funCode) ||
                    "DashCameraSetting.SpeedingSetting.speedunit".equals(funCode) ||
                    "DashCameraSetting.wifiaccount".equals(funCode) ||
                    "DashCameraSetting.SpeedingSettingspeedlimit.alert".equals(funCode) ||
                    "VideoScreenSetting.flicker.frequency".equals(funCode) ||
                    "AdvancedSetting.timesync".equals(funCode) ||
                    "DashCameraSetting.timelapserecord".equals(funCode) ||
                    "DashCameraSetting.devicevolume".equals(funCode) ||
                    "DashCameraSetting.gsensorlevel".equals(funCode) ||
                    "VideoScreenSetting.imagequality".equals(funCode) ||
                    "VideoScreenSetting.osd.dateformat".equals(funCode) ||
                    "AdvancedSetting.exposure".equals(funCode) ||
                    SettingValueHelper.getOptions(config) != null;
            return editEnable;
        }
        return false;
    }

    /**
     * Each checkIs method from here on runs the same scan: only panel rows can match, children
     * with a null config are skipped, and the first child whose fun code matches ends the loop
     * with true. A null or empty child list gives false. This one matches brightness, contrast or
     * saturation.
     */
    private boolean checkIsImageSetting() {
        boolean isImageSetting = false;
        if (mItemData.getItemObj() instanceof DMPSettingPanelItem) {
            DMPSettingPanelItem panelItem = (DMPSettingPanelItem) mItemData.getItemObj();
            if (panelItem.getItem() != null && !panelItem.getItem().isEmpty()) {
                for (DMPSettingPanelItem item : panelItem.getItem()) {
                    if (item.getConfig() != null) {
                        if ("Video.Input[0].Brightness".equals(item.getConfig().getFunCode()) ||
                                "Video.Input[0].Contrast".equals(item.getConfig().getFunCode()) ||
                                "Video.Input[0].Saturation".equals(item.getConfig().getFunCode())) {
                            isImageSetting = true;
                            break;
                        }
                    }
                }
            }
        }
        return isImageSetting;
    }

    /**
     * Same child scan; a match sends the click through the login-gated branch.
     */
    private boolean checkIsAlexaSetting() {
        boolean isAlexaSetting = false;
        if (mItemData.getItemObj() instanceof DMPSettingPanelItem) {
            DMPSettingPanelItem panelItem = (DMPSettingPanelItem) mItemData.getItemObj();
            if (panelItem.getItem() != null && !panelItem.getItem().isEmpty()) {
                for (DMPSettingPanelItem item : panelItem.getItem()) {
                    if (item.getConfig() != null) {
                        if ("System.Alexa".equals(item.getConfig().getFunCode())) {
                            isAlexaSetting = true;
                            break;
                        }
                    }
                }
            }
        }
        return isAlexaSetting;
    }

    /**
     * Same child scan; a match opens the storage screen with only the device id.
     */
    private boolean checkIsStorageSetting() {
        boolean isStorageSetting = false;
        if (mItemData.getItemObj() instanceof DMPSettingPanelItem) {
            DMPSettingPanelItem panelItem = (DMPSettingPanelItem) mItemData.getItemObj();
            if (panelItem.getItem() != null && !panelItem.getItem().isEmpty()) {
                for (DMPSettingPanelItem item : panelItem.getItem()) {
                    if (item.getConfig() != null) {
                        if ("R.TFManager".equals(item.getConfig().getFunCode())) {
                            isStorageSetting = true;
                            break;
                        }
                    }
                }
            }
        }
        return isStorageSetting;
    }

    /**
     * Same child scan, true when either the channel-name or the date OSD code is present.
     */
    private boolean checkIsOSDDisplaySetting() {
        boolean isOSDDisplaySetting = false;
        if (mItemData.getItemObj() instanceof DMPSettingPanelItem) {
            DMPSettingPanelItem panelItem = (DMPSettingPanelItem) mItemData.getItemObj();
            if (panelItem.getItem() != null && !panelItem.getItem().isEmpty()) {
                for (DMPSettingPanelItem item : panelItem.getItem()) {
                    if (item.getConfig() != null) {
                        if ("Video.Input[0].Osd.ChnName.ShowNameOsd".equals(item.getConfig().getFunCode()) ||
                                "Video.Input[0].Osd.Time.DispDate".equals(item.getConfig().getFunCode())) {
                            isOSDDisplaySetting = true;
                            break;
                        }
                    }
                }
            }
        }
        return isOSDDisplaySetting;
    }

    /**
     * Same child scan; a match opens the SIM card manager with only the device id.
     */
    private boolean checkIsSimManager() {
        boolean isSimManager = false;
        if (mItemData.getItemObj() instanceof DMPSettingPanelItem) {
            DMPSettingPanelItem panelItem = (DMPSettingPanelItem) mItemData.getItemObj();
            if (panelItem.getItem() != null && !panelItem.getItem().isEmpty()) {
                for (DMPSettingPanelItem item : panelItem.getItem()) {
                    if (item.getConfig() != null) {
                        if ("Product.Capability.LTE".equals(item.getConfig().getFunCode())) {
                            isSimManager = true;
                            break;
                        }
                    }
                }
            }
        }
        return isSimManager;
    }

    /**
     * Same child scan, comparing the exact fun code string written below.
     */
    private boolean checkIsRTMP() {
        boolean isRTMP = false;
        if (mItemData.getItemObj() instanceof DMPSettingPanelItem) {
            DMPSettingPanelItem panelItem = (DMPSettingPanelItem) mItemData.getItemObj();
            if (panelItem.getItem() != null && !panelItem.getItem().isEmpty()) {
                for (DMPSettingPanelItem item : panelItem.getItem()) {
                    if (item.getConfig() != null) {
                        if ("Protocol.RTMPClinet.Enabled".equals(item.getConfig().getFunCode())) {
                            isRTMP = true;
                            break;
                        }
                    }
                }
            }
        }
        return isRTMP;
    }

    /**
     * Same child scan, true when either flip or mirror is present; the click handler then picks
     * between camera selection and the direct screen.
     */
    private boolean checkIsCarDvrFlipAndMirror() {
        boolean isCarDvrFlipAndMirrorSetting = false;
        if (mItemData.getItemObj() instanceof DMPSettingPanelItem) {
            DMPSettingPanelItem panelItem = (DMPSettingPanelItem) mItemData.getItemObj();
            if (panelItem.getItem() != null && !panelItem.getItem().isEmpty()) {
                for (DMPSettingPanelItem item : panelItem.getItem()) {
                    if (item.getConfig() != null) {
                        if ("VideoScreenSetting.camera.flip".equals(item.getConfig().getFunCode()) ||
                                "VideoScreenSetting.camera.mirror".equals(item.getConfig().getFunCode())) {
                            isCarDvrFlipAndMirrorSetting = true;
                            break;
                        }
                    }
                }
            }
        }
        return isCarDvrFlipAndMirrorSetting;
    }

    /**
     * Same child scan; a match opens the parking mode screen.
     */
    private boolean checkIsParkingMode() {
        boolean isParkingMode = false;
        if (mItemData.getItemObj() instanceof DMPSettingPanelItem) {
            DMPSettingPanelItem panelItem = (DMPSettingPanelItem) mItemData.getItemObj();
            if (panelItem.getItem() != null && !panelItem.getItem().isEmpty()) {
                for (DMPSettingPanelItem item : panelItem.getItem()) {
                    if (item.getConfig() != null) {
                        if ("DashCameraSetting.parking.mode".equals(item.getConfig().getFunCode())) {
                            isParkingMode = true;
                            break;
                        }
                    }
                }
            }
        }
        return isParkingMode;
    }

    /**
     * Same child scan; checked last of all, so it only decides for panels that matched none of the
     * earlier checks.
     */
    private boolean checkIsCarDvrOSDSetting() {
        boolean isCarDvrOSDSetting = false;
        if (mItemData.getItemObj() instanceof DMPSettingPanelItem) {
            DMPSettingPanelItem panelItem = (DMPSettingPanelItem) mItemData.getItemObj();
            if (panelItem.getItem() != null && !panelItem.getItem().isEmpty()) {
                for (DMPSettingPanelItem item : panelItem.getItem()) {
                    if (item.getConfig() != null) {
                        if ("VideoScreenSetting.osd.switch".equals(item.getConfig().getFunCode())) {
                            isCarDvrOSDSetting = true;
                            break;
                        }
                    }
                }
            }
        }
        return isCarDvrOSDSetting;
    }

    /**
     * Writes a value to the device for config rows only; any other row is ignored and no loading
     * is shown. The OSD name-position and time-position codes are special: either the X or the Y
     * code writes both coordinates at once, taking value as a position index for
     * getPercentByValue. Every other code sends value alone through setDeviceProperty.
     */
    private void setValue(Object value) {
        if (mItemData.getItemObj() != null && mItemData.getItemObj() instanceof DMPProductConfig) {
            List<DMPProductConfig> configList = new ArrayList<>();
            List<Object> valueList = new ArrayList<>();
            DMPProductConfig config = (DMPProductConfig) mItemData.getItemObj();
            String funCode = config.getFunCode();
            if ("Video.Input[0].Osd.ChnName.OsdAttr.PercentX".equals(funCode) || "Video.Input[0].Osd.ChnName.OsdAttr.PercentY".equals(funCode)) {
                DMPProductConfig config1 = DeviceSettingHelper.getInstance().findConfig("Video.Input[0].Osd.ChnName.OsdAttr.PercentX");
                DMPProductConfig config2 = DeviceSettingHelper.getInstance().findConfig("Video.Input[0].Osd.ChnName.OsdAttr.PercentY");
                configList.add(config1);
                configList.add(config2);
                // The (int) cast requires value to be an Integer. Example: value 1 gives [70, 2],
                // sent as PercentX 70 and PercentY 2, because configList holds the X config before
                // the Y one.
                valueList = Arrays.asList(getPercentByValue((int) value));
            } else if ("Video.Input[0].Osd.Time.OsdAttr.PercentX".equals(funCode) || "Video.Input[0].Osd.Time.OsdAttr.PercentY".equals(funCode)) {
                DMPProductConfig config1 = DeviceSettingHelper.getInstance().findConfig("Video.Input[0].Osd.Time.OsdAttr.PercentX");
                DMPProductConfig config2 = DeviceSettingHelper.getInstance().findConfig("Video.Input[0].Osd.Time.OsdAttr.PercentY");
                configList.add(config1);
                configList.add(config2);
                valueList = Arrays.asList(getPercentByValue((int) value));
            }
            // One callback serves both the single and the paired write.
            DeviceSettingHelper.SettingCallback callback = new DeviceSettingHelper.SettingCallback() {
                @Override
                public void onSuccess() {
                    dismissLoading();
                    // The fun code is read again from mItemData when the callback runs. For night
                    // mode and PTZ cruise, a DevSettingAction carrying the device key and the
                    // written value is posted on a LiveDataBus key equal to that fun code.
                    String funCode = ((DMPProductConfig) mItemData.getItemObj()).getFunCode();
                    if ("LightCtl.NightMode".equals(funCode) || "PTZ.Cruise".equals(funCode)) {
                        LiveDataBus.get().with(funCode, DevSettingAction.class).postValue(
                                new DevSettingAction(mViewModel.getDevice().getDeviceKey(), value)
                        );
                    }
                    showToast(getString(R.string.login_setup_successful));
                }

                @Override
                public void onError(String errorCode, String msg) {
                    dismissLoading();
                    showErrorToast(getString(R.string.login_setup_failed));
                }
            };
            // Loading is shown before the request and dismissed in both onSuccess and onError, so
            // each request ends with exactly one dismiss.
            showLoading();
            if (configList.isEmpty()) {
                DeviceSettingHelper.getInstance().setDeviceProperty((DMPProductConfig) mItemData.getItemObj(), value, callback);
            } else {
                DeviceSettingHelper.getInstance().setDeviceProperties(configList, valueList, callback);
            }
        }
    }

    /**
     * Maps a position index to a PercentX and PercentY pair: 0 gives (5, 2), 1 gives (70, 2), 2
     * gives (5, 95) and 3 gives (70, 95). Any other index, negatives included, gives (0, 0).
     */
    private Object[] getPercentByValue(int position) {
        Object[] result = new Object[2];

        if (position == 0) {
            result[0] = 5;
            result[1] = 2;
        } else if (position == 1) {
            result[0] = 70;
            result[1] = 2;
        } else if (position == 2) {
            result[0] = 5;
            result[1] = 95;
        } else if (position == 3) {
            result[0] = 70;
            result[1] = 95;
        } else {
            result[0] = 0;
            result[1] = 0;
        }

        return result;
    }

    /**
     * 编辑通道名弹窗
     */
    private void showEditChannelNameDialog() {
        // Content and hint both start from the current right text. On confirm, the typed name
        // updates only the right text, not the item value, and goes to the device as a String
        // through setValue.
        mEditChannelNameDialog = new InputDialog.MaterialEditDialogBuilder(metaData.context)
                .setTitleRes(R.string.deviceSetting_channel_name)
                .setContent(mItemData.getRightText())
                .setHint(mItemData.getRightText())
                .setInputFilter(13, 26, 26)
                .setNegativeTextRes(R.string.cancel)
                .setPositiveTextRes(R.string.confirm)
                .setPositiveListener(new InputDialog.ButtonClickListener() {
                    @Override
                    public void onClick(View view) {
                        String name = mEditChannelNameDialog.getEditText().getText().toString();
                        mItemData.setRightText(name);
                        setValue(name);
                    }
                })
                .show();
    }

    private void showPTZCalibrationDialog() {
        // Confirming sends the string "SelfCheck" through setValue, which writes it to the PTZ
        // config with setDeviceProperty; cancelling sends nothing.
        new ConfirmDialog.MaterialTipDialogBuilder(metaData.context)
                .setIconRes(R.drawable.popup_ic_time)
                .setTipsRes(R.string.preview_ptz_adjustment)
                .setMessageRes(R.string.deviceSetting_Cameragimbal_calibration_seconds_nooperation_continue)
                .setNegativeTextRes(R.string.cancel)
                .setPositiveTextRes(R.string.confirm)
                .setPositiveListener(v -> {
                    setValue("SelfCheck");
                })
                .createAndShow();
    }

    /**
     * 校准时间弹窗
     */
    private void showTimeUtcDialog() {
        // Confirming writes the phone's clock to the device; cancelling sends nothing.
        new ConfirmDialog.MaterialTipDialogBuilder(metaData.context)
                .setIconRes(R.drawable.popup_ic_time)
                .setTipsRes(R.string.synchronous_time)
                .setMessageRes(R.string.devicesetting_sync_device_phone)
                .setNegativeTextRes(R.string.cancel)
                .setPositiveTextRes(R.string.login_enable)
                .setPositiveListener(new ConfirmDialog.TipClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the phone's current time in whole seconds, truncated by integer
                        // division; for example 1700000000123 milliseconds becomes 1700000000.
                        setValue((int) (System.currentTimeMillis() / 1000));
                    }
                })
                .createAndShow();
    }

}
