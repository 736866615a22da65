/*
 * Shows a device's information list: camera model, cloud ID, firmware version, component code and
 * network details. It also decides whether firmware or component updates get a red-dot hint.
 * loadIntent adds the four fixed rows, fills them from JSON cached in preferences, and then calls
 * refresh, which sends the device-info and network actions; the device-info reply in turn starts
 * the firmware query through FirmwareUpgrader. pendingRequests counts these three requests, and
 * the loading state ends when the count reaches zero. checkUpdateHints compares the latest
 * firmware version with the shown one, and the component build date with the firmware's minimum
 * version date, setting the red icons that hasFirmwareUpdate and hasComponentUpdate report.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDeviceFirmwareInfo;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.ralrevio.sdk.mqtt.api.pojo.DMPOutputParams;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPStatDeviceInfo;
import com.module.common.adapter.DataItem;
import com.module.common.log.JaLog;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingActionInfo;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.bean.DevSettingWifiInfo;
import com.module.device.settings.constant.ItemViewType;

import app.firmware.FirmwareUpgrader;
import app.json.GsonProvider;
import app.response.ApiResult;
import app.util.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import device.ObjectModelUtils;

public class DeviceInfoVM extends BaseDevSettingCommonListVM {

    /**
     * Set only when the firmware query reports newFirmware == 1; checkUpdateHints does nothing
     * while it is false, and onFirmwareUpdated clears it.
     */
    protected boolean hasNewFirmware = false;

    /**
     * Becomes true when checkUpdateHints puts the red dot on the component row; setBuildDate
     * clears it.
     */
    private boolean componentUpdateAvailable = false;

    /**
     * Last firmware query result; onFirmwareUpdated reads its version number without a null check,
     * so it must be set before that method is called.
     */
    private DMPDeviceFirmwareInfo firmwareInfo;

    /**
     * Firmware version from the latest live device-info reply; cached data does not set it.
     */
    private String softVersion;

    /**
     * Minimum version date string from the firmware query, parsed with dateFormat in
     * checkUpdateHints.
     */
    private String minorVersionNo;

    /**
     * Raw build date from the device, in dateFormat's pattern; showBuildDate displays its Base64
     * encoding on the component row.
     */
    private String buildDate;

    /**
     * Latest parsed live device-info reply, read by getDevMagic.
     */
    private DMPStatDeviceInfo statDeviceInfo;

    /**
     * Component code row, kept as a field because several methods change its text, visibility and
     * icon.
     */
    private DevSettingItem componentCodeItem;

    /**
     * Requests still running in the current refresh; refresh sets it to 3 and finishRequest
     * decrements it.
     */
    private AtomicInteger pendingRequests = new AtomicInteger(0);

    private void checkUpdateHints() {
        JaLog.infoLazy("DeviceCompleteInfoVM", DeviceInfoVM::checkTag);
        if (!hasNewFirmware) {
            return;
        }

        String firmwareItemTitle = getStringValue(R.string.deviceSetting_firmware);
        // The firmware row is found by its localized title, so it must keep the title given in
        // loadIntent.
        DevSettingItem firmwareVersionItem = findItemByTitle(firmwareItemTitle);
        // 更新item的图标
        if (firmwareVersionItem != null && !TextUtils.isEmpty(firmwareVersionItem.getRightText())) {
            // A red dot is added only when the row already shows a version and that version
            // differs from the latest versionNo; equal versions leave the icon as it was.
            if (firmwareInfo != null && !firmwareInfo.getVersionNo().equals(firmwareVersionItem.getRightText())) {
                // 如果最新固件版本和当前固件版本不同，显示红点
                firmwareVersionItem.setRightIconId(R.drawable.dev_setting_shape_radius4_red);
            }
        }

        // 若组件构建时间早于固件最小版本时间，显示红点
        if (componentCodeItem != null && !TextUtils
                .isEmpty(buildDate) && !TextUtils
                .isEmpty(minorVersionNo)) {
            // 1.固件版本未更新, 则组件版本更新提示
            if (firmwareVersionItem == null || firmwareVersionItem.getRightIconId() == 0) {
                // Reached only when no firmware red dot is shown. Parse failures count as 0, so an
                // unreadable build date with a readable minimum date still sets the dot, while an
                // unreadable minimum date never does.
                long buildTime = parseTimeMillis(buildDate);
                long minorVerTime = parseTimeMillis(minorVersionNo);
                // The comparison is strict, so equal times give no dot.
                if (minorVerTime > buildTime) { // 构建时间早于固件最小版本时间
                    componentUpdateAvailable = true;
                    componentCodeItem.setRightIconId(R.drawable.dev_setting_shape_radius4_red);
                }
            }
        }
    }

    private void finishRequest() {
        // The check is <= 0, so the loading state also ends if the count drops below zero.
        if (pendingRequests.decrementAndGet() <= 0) {
            //  所有请求都完成后，才结束 loading 弹框
            postEmpty();
        }
    }

    /**
     * Parses with the shared yyyy.MM.dd.HH.mm.ss pattern and returns 0 when the text is null or
     * does not parse; checkUpdateHints treats 0 as the earliest possible time.
     */
    private long parseTimeMillis(String time) {
        try {
            Date date = dateFormat.parse(time);
            if (date != null) {
                return date.getTime();
            }
        } catch (Exception e) {
            JaLog.logErrorThrowable("DeviceCompleteInfoVM", e);
        }
        return 0;
    }

    private void requestMagic(String devMagic, String softVer, @Nullable String buildDate) {
        // devMagic, softVer and buildDate come from the device-info reply; the result goes to
        // onFirmwareInfo, which settles the third pending request.
        FirmwareUpgrader.queryLastUpgradeFirmware(deviceId, getDevice().getProductId(), devMagic, softVer, buildDate,
                this::onFirmwareInfo);
    }

    private void requestStatDeviceInfo() {
        DMPInputParams input = new DMPInputParams("R.Sync.Stat.DeviceInfo", 1, "");
        // Function ids are found by action name in the device's first object model.
        DMPProductMessageAgent.executeAction(deviceId, ObjectModelUtils.findFunId(getDevice().getObjectModel(0), "R.Sync.Stat.DeviceInfo"), "R.Sync.Stat.DeviceInfo", input,
                this::onStatDeviceInfo);
    }

    private void requestNetworkInfo() {
        DMPInputParams input2 = new DMPInputParams("R.Sync.Stat.NetWork", 1, "");
        DMPProductMessageAgent.executeAction(deviceId, ObjectModelUtils.findFunId(getDevice().getObjectModel(0), "R.Sync.Stat.NetWork"), "R.Sync.Stat.NetWork", input2,
                this::onNetworkInfo);
    }

    private static String checkTag() {
        return "checkComponentVersionHasUpdate";
    }

    private static String describeFirmware(DMPDeviceFirmwareInfo model) {
        return "getDeviceLastUpgradeFirmware " + GsonProvider.getGson().toJson(model);
    }

    private void onFirmwareInfo(ApiResult result, DMPDeviceFirmwareInfo model) {
        // Settled first, so the count drops even for failed or empty replies.
        finishRequest();
        if (!result.isDone() || model == null) {
            return;
        }
        this.firmwareInfo = model;
        JaLog.infoLazy("DMP_DEVICE_SETTING", () -> describeFirmware(model));

        if (model.getNewFirmware() == 1) {
            // 有新的版本
            hasNewFirmware = true;
        }
        // Stored even when no new firmware is reported, but checkUpdateHints uses it only once
        // hasNewFirmware is true.
        minorVersionNo = model.getMinorVersionNo();

        // Runs here as well because buildDate is already known from the device-info reply that
        // started this query.
        checkUpdateHints();
    }

    private void onStatDeviceInfo(DMPMessageError error, @Nullable String errorCode, @Nullable DMPDeviceActionRespData data) {
        // This call settles the device-info request; each later finishRequest on this path settles
        // the firmware query's slot when that query is not sent.
        finishRequest();
        if (!"200".equals(errorCode)) {
            // An error code shows a message but does not stop processing, so any data that came
            // back is still used.
            postError(getStringValue(R.string.deviceSetting_failed_get_data));
        }
        if (data == null || data.getOutputParams() == null || data.getOutputParams().isEmpty()) {
            // 请求完成
            finishRequest();
            return;
        }
        DMPOutputParams param = data.getOutputParams().get(0);
        String actionValue = param != null ? param.getValue() : null;
        DMPStatDeviceInfo model = null;

        if (!TextUtils.isEmpty(actionValue)) {
            try {
                // Parse errors are swallowed and treated like an empty reply.
                model = GsonProvider.getGson().fromJson(actionValue, DMPStatDeviceInfo.class);
            } catch (Exception e) {
            }
        }
        if (model == null) {
            finishRequest();
            return;
        }
        // 缓存到本地
        PrefsUtils.putString("device_setting_sta_device_info_" + getDevice().getDeviceId(), actionValue);
        // The raw JSON was just cached under the device id, so showCachedDeviceInfo can fill the
        // rows on the next load before the device answers.
        statDeviceInfo = model;


        String model2 = model.getDevName();
        if (!TextUtils.isEmpty(model2)) {
            setItemValue(getStringValue(R.string.deviceSetting_Camera_model), model2);
        }

        String softVer = model.getDevSoftVer();
        if (!TextUtils.isEmpty(softVer)) {
            this.softVersion = softVer;
            String firmwareItemTitle = getStringValue(R.string.deviceSetting_firmware);
            DevSettingItem deviceVersionItem = findItemByTitle(firmwareItemTitle);
            if (deviceVersionItem != null) {
                // The next arrow follows isExtraInfoVisible, whereas the cached path always hides
                // it.
                deviceVersionItem.setRightText(softVer).setShowNext(isExtraInfoVisible());
            }
        }

        String buildDate = model.getBuildDate();
        if (!TextUtils.isEmpty(buildDate)) {
            this.buildDate = buildDate;
            // The build date is shown first, then hints are checked; they act only if
            // hasNewFirmware is already true.
            showBuildDate();
            if (isExtraInfoVisible()) {
                // 检测版本更新提示
                checkUpdateHints();
            }

        }
        if (isExtraInfoVisible()) {
            // The firmware query needs the software version and build date just read, and its
            // callback settles the remaining pending request.
            requestMagic(model.getDevMagic(), softVer, buildDate); // 会调用 finishRequest();
        } else {
            finishRequest();
        }
    }

    private void onNetworkInfo(DMPMessageError error, String errorCode, DMPDeviceActionRespData data) {
        // Settled before any check, so a failed network reply still counts down.
        finishRequest();
        if (!"200".equals(errorCode)) {
            return;
        }
        if (data.getOutputParams() == null || data.getOutputParams().isEmpty()) {
            return;
        }
        DMPOutputParams param = data.getOutputParams().get(0);
        String actionInfo = param.getValue();
        DevSettingActionInfo model = null;
        try {
            model = GsonProvider.getGson().fromJson(actionInfo, DevSettingActionInfo.class);
        } catch (Exception e) {
        }
        if (model == null) {
            return;
        }
        // 缓存到本地
        PrefsUtils.putString("device_setting_device_wifi_info_" + getDevice().getDeviceId(), actionInfo);
        // The raw JSON is cached for showCachedWifiInfo before the rows are built.
        showNetworkInfo(model);
    }

    private void showBuildDate() {
        if (TextUtils.isEmpty(buildDate)) {
            return;
        }
        if (componentCodeItem != null && !TextUtils.isEmpty(buildDate)) {
            // The row shows the Base64 encoding of the build date's bytes, not the date text
            // itself.
            String safeValue = Base64.getEncoder().encodeToString(buildDate.getBytes());
            componentCodeItem.setRightText(safeValue).setItemVisible(View.VISIBLE).setShowNext(true);
        }
    }

    private void showCachedInfo() {
        try {
            // Each cached part runs in turn; an exception in either one, such as a non-numeric
            // signal value, is logged, and any cached part not yet shown is skipped.
            showCachedDeviceInfo();
            showCachedWifiInfo();
        } catch (Exception ex) {
            JaLog.logError("DeviceCompleteInfoVM", "showInfoFromCache error!", ex);
        }
    }

    private void showCachedDeviceInfo() {
        String actionValue = PrefsUtils.getString("device_setting_sta_device_info_" + getDevice().getDeviceId(), "");
        // With nothing cached the rows are left untouched.
        if (TextUtils.isEmpty(actionValue)) {
            return;
        }
        DMPStatDeviceInfo model = null;
        try {
            model = GsonProvider.getGson().fromJson(actionValue, DMPStatDeviceInfo.class);
        } catch (Exception e) {
        }
        if (model == null) {
            return;
        }

        String model2 = model.getDevName();
        if (!TextUtils.isEmpty(model2)) {
            setItemValue(getStringValue(R.string.deviceSetting_Camera_model), model2);
        }

        String softVer = model.getDevSoftVer();
        if (!TextUtils.isEmpty(softVer)) {
            String firmwareItemTitle = getStringValue(R.string.deviceSetting_firmware);
            DevSettingItem itemModel = findItemByTitle(firmwareItemTitle);
            if (itemModel != null) {
                // Cached values never show the next arrow; a live reply turns it on.
                itemModel.setRightText(softVer).setShowNext(false);
            }
        }

        String buildDate = model.getBuildDate();
        if (!TextUtils.isEmpty(buildDate) && componentCodeItem != null) {
            String safeValue = Base64.getEncoder().encodeToString(buildDate.getBytes());
            // Encoded the same way as showBuildDate, but without the next arrow.
            componentCodeItem.setRightText(safeValue).setItemVisible(View.VISIBLE).setShowNext(false);
        }

    }

    private void showCachedWifiInfo() {
        String data = PrefsUtils.getString("device_setting_device_wifi_info_" + getDevice().getDeviceId(), "");
        if (TextUtils.isEmpty(data)) {
            return;
        }
        DevSettingActionInfo actionInfo = null;
        try {
            actionInfo = GsonProvider.getGson().fromJson(data, DevSettingActionInfo.class);
        } catch (Exception e) {
        }
        if (actionInfo == null) {
            return;
        }
        showNetworkInfo(actionInfo);
    }

    /**
     * Only existing rows are updated; an unknown title is ignored.
     */
    private void setItemValue(String itemTitle, String itemValue) {
        DevSettingItem infoModel = findItemByTitle(itemTitle);
        if (infoModel != null) {
            infoModel.setRightText(itemValue).setItemVisible(View.VISIBLE);
        }
    }

    private void showNetworkInfo(DevSettingActionInfo actionInfo) {
        String ipValue = "";
        String macValue = "";
        String ssid = "";
        String signal = "";
        // Only the reported current mode is read; an unknown mode or a missing block leaves all
        // values empty and adds no rows.
        if ("WIFI".equals(actionInfo.getCurNetworkMode()) && actionInfo.getWIFI() != null) {
            DevSettingWifiInfo item = actionInfo.getWIFI();
            ssid = item.getSSID();
            if (!TextUtils.isEmpty(item.getSignal())) {
                // Signal bands: 1 to 29 is weak, 30 to 50 is middle, above 50 is strong, and 0 or
                // less adds no signal row. For example, 40 selects the centre string. A
                // non-numeric value throws NumberFormatException.
                int signalValue = Integer.parseInt(item.getSignal());
                if (signalValue > 0) {
                    if (signalValue < 30) {
                        signal = getStringValue(R.string.deviceSetting_weak);
                    } else if (signalValue > 50) {
                        signal = getStringValue(R.string.deviceSetting_strong);
                    } else {
                        signal = getStringValue(R.string.centre);
                    }
                }
            }

            ipValue = item.getIP();
            macValue = item.getMAC();
        } else if ("WIRED".equals(actionInfo.getCurNetworkMode()) && actionInfo.getWIRED() != null) {
            ipValue = actionInfo.getWIRED().getIP();
            macValue = actionInfo.getWIRED().getMAC();
        } else if ("GSM".equals(actionInfo.getCurNetworkMode()) && actionInfo.getGSM() != null) {
            ipValue = actionInfo.getGSM().getIP();
            macValue = actionInfo.getGSM().getMAC();
        }
        // New rows are collected here and inserted together, so observers are notified once.
        List<DataItem> items = new ArrayList<>();
        if (!TextUtils.isEmpty(ssid)) {
            String ssidString = getStringValue(R.string.deviceSetting_connected_WiFi);
            // A row whose title already exists is not added again and keeps its old text, so
            // cached data followed by live data never duplicates network rows.
            if (findItemByTitle(ssidString) == null) {
                DevSettingItem netInfoItem = new DevSettingItem().setTitle(ssidString).setRightText(ssid).setShowNext(false);
                items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), netInfoItem));
            }
        }

        if (!TextUtils.isEmpty(signal)) {
            String signalString = getStringValue(R.string.deviceSetting_WiFi_signal);
            if (findItemByTitle(signalString) == null) {
                DevSettingItem netInfoItem = new DevSettingItem().setTitle(signalString).setRightText(signal).setShowNext(false);
                items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), netInfoItem));
            }
        }

        if (!TextUtils.isEmpty(ipValue)) {
            String ipString = getStringValue(R.string.deviceSetting_IP_address);
            if (findItemByTitle(ipString) == null) {
                DevSettingItem netInfoItem = new DevSettingItem().setTitle(ipString).setRightText(ipValue).setShowNext(false);
                items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), netInfoItem));
            }
        }
        if (!TextUtils.isEmpty(macValue)) {
            String macString = getStringValue(R.string.deviceSetting_MAC_address);
            if (findItemByTitle(macString) == null) {
                DevSettingItem netInfoItem = new DevSettingItem().setTitle(macString).setRightText(macValue).setShowNext(false);
                items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), netInfoItem));
            }
        }

        if (!items.isEmpty()) {
            // Index 3 places the network rows after the camera model, cloud ID and firmware rows
            // and before the component code row; loadIntent adds those four rows first, so the
            // index is in range.
            this.items.addAll(3, items); // 插入到第四个位置
            notifyItemsChanged();
        }
    }

    /**
     * Always true here; the method is public and can be overridden, and a false value would hide
     * next arrows and skip both the update hints and the firmware query.
     */
    public boolean isExtraInfoVisible() {
        return true;
    }

    public String getBuildDate() {
        return buildDate;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public void refresh() {
        // Three requests are counted though only two are sent here; the third, the firmware query,
        // is either started from the device-info reply or has its slot settled there.
        pendingRequests.set(3); // 设备信息、网络信息、固件查询三个请求
        // Starts the loading state that finishRequest ends.
        postInfo("");
        requestStatDeviceInfo();
        requestNetworkInfo();
    }

    public String getDevMagic() {
        // Null until a live device-info reply has been parsed; cached data does not set it.
        return statDeviceInfo == null ? null : statDeviceInfo.getDevMagic();
    }

    public DMPDeviceFirmwareInfo getFirmwareInfo() {
        return firmwareInfo;
    }

    public boolean hasComponentUpdate() {
        return componentUpdateAvailable;
    }

    public boolean hasFirmwareUpdate() {
        DevSettingItem fwItem = findItemByTitle(getStringValue(R.string.deviceSetting_firmware));
        // The firmware update state is read from the red icon that checkUpdateHints sets, not from
        // hasNewFirmware.
        return fwItem != null && fwItem.getRightIconId() != 0;
    }

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        // Rows are added in a fixed order that showNetworkInfo's index 3 depends on; their titles
        // are localized strings that later title lookups must match.
        DevSettingItem cameraModelItem = new DevSettingItem()
                .setTitle(getStringValue(R.string.deviceSetting_Camera_model))
                .setRightText("").setShowNext(false);
        items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), cameraModelItem));

        DevSettingItem deviceIdItem = new DevSettingItem()
                .setTitle(getStringValue(R.string.cloud_ID))
                .setRightText(deviceId).setShowNext(false);
        items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), deviceIdItem));

        DevSettingItem firmwareVersionItem = new DevSettingItem()
                .setTitle(getStringValue(R.string.deviceSetting_firmware))
                .setRightText("").setShowNext(false);
        items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), firmwareVersionItem));

        componentCodeItem = new DevSettingItem().setTitle(getStringValue(R.string.deviceSetting_Component_Code))
                .setRightText("").setShowNext(false);
        items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), componentCodeItem));

        notifyItemsChanged();

        // Cached values fill the rows at once; refresh then replaces them with live replies.
        showCachedInfo();

        refresh();
    }

    public void setBuildDate(String buildDate) {
        // A new build date clears the component hint, and the row shows the date as given rather
        // than Base64 encoded as showBuildDate does.
        componentUpdateAvailable = false;
        this.buildDate = buildDate;
        if (this.componentCodeItem != null) {
            this.componentCodeItem.setRightText(buildDate).setRightIconId(0);
        }
    }

    public void onFirmwareUpdated() {
        hasNewFirmware = false;
        DevSettingItem firmwareVersionItem = findItemByTitle(getStringValue(R.string.deviceSetting_firmware));
        if (firmwareVersionItem != null) {
            // firmwareInfo is dereferenced here, so this must follow a successful firmware query;
            // the row then shows the latest version without a red dot.
            firmwareVersionItem.setRightIconId(0).setRightText(firmwareInfo.getVersionNo());
        }
        postTitle(getStringValue(R.string.deviceSetting_firmware_update_success));
    }

    /**
     * Shared parser for buildDate and minorVersionNo; Locale.US makes the parse independent of the
     * user's locale.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.US);
}
