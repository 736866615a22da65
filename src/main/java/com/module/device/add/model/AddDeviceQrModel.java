/*
 * Builds the list of guide step items for a guide type and publishes the model through the
 * inherited state holder once they are built. loadGuide replaces the builder, which builds its
 * items synchronously in its constructor and then calls setSuccess, and getGuideItem returns the
 * first item. Scan guides get one item per networking step of the selected model's first guide,
 * while the unbind timeout and already-bound cases get one fixed item each. Subclasses reuse
 * createItem and buildItem to shape items.
 */
package com.module.device.add.model;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import app.devicesetup2.ResourceHelper;

import com.ralrevio.sdk.objectModel.api.pojo.DMPDeviceNetworkingGuidesItem;
import com.ralrevio.sdk.objectModel.api.pojo.DMPNetworkingGuideStepItem;
import com.module.common.base.CommonState;
import com.module.common.base.StateHolder;
import com.module.device.add.R;
import com.module.device.add.pojo.AddDeviceByQrItem;
import com.module.device.add.pojo.AddNetworkWiFiConfig;
import com.module.device.add.pojo.DeviceModelItem;
import com.module.device.add.pojo.DeviceTypeItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <pre>
 *     desc   : 添加设备引导状态管理基类
 * </pre>
 */
public class AddDeviceQrModel extends StateHolder<AddDeviceQrModel> {

    /**
     * Replaced on each loadGuide call, so getGuideItem always reflects the latest guide type and
     * device.
     */
    GuideBuilder guideBuilder;
    AddNetworkWiFiConfig wifiConfig;

    public enum GuideTypeEnum {
        DEVICE_SCAN_QR_CODE_GUIDE(0),
        CAMERA_UNBIND_OVER_TIME(1),
        CAMERA_IS_BOUND(2);

        public int type;

        GuideTypeEnum(int type) {
            this.type = type;
        }

        /**
         * Unknown codes fall back to the scan guide; for example, get(7) returns
         * DEVICE_SCAN_QR_CODE_GUIDE.
         */
        public static GuideTypeEnum get(int type) {
            switch (type) {
                case 0:
                default:
                    return DEVICE_SCAN_QR_CODE_GUIDE;
                case 1:
                    return CAMERA_UNBIND_OVER_TIME;
                case 2:
                    return CAMERA_IS_BOUND;
            }
        }
    }

    /**
     * Null before the first loadGuide call, or when the builder produced no items.
     */
    public AddDeviceByQrItem getGuideItem() {
        if (guideBuilder != null) {
            return guideBuilder.getFirstItem();
        }
        return null;
    }

    /**
     * The builder has already built its items and called setSuccess by the time the LiveData is
     * returned.
     */
    public LiveData<CommonState<AddDeviceQrModel>> loadGuide(AddDeviceQrModel.GuideTypeEnum gte, DeviceTypeItem deviceType) {
        guideBuilder = new GuideBuilder(gte, deviceType);
        return stateData;
    }

    /**
     * Created on the first call only. A later call with a different bgResId still uses the first
     * config.
     */
    public AddDeviceByQrItem getWifiConfigItem(int bgResId) {
        if (wifiConfig == null) {
            wifiConfig = new AddNetworkWiFiConfig(bgResId);
        }
        return wifiConfig.get();
    }

    private void notifyStateChanged() {
        setSuccess(this);
    }

    protected AddDeviceByQrItem createItem(String title, String subTitle, String nextTip, String next, String deviceId, String dRes) {
        // Items from this shortcut have no remote image and a zero placeholder.
        return buildItem(title, subTitle, nextTip, next, deviceId, dRes, "", 0);
    }

    // 封装 AddDeviceByQrItem
    protected AddDeviceByQrItem buildItem(String title, String subTitle, String nextTip, String next, String deviceId, String dRes, String imgRes, int placeholderRes) {
        AddDeviceByQrItem item = new AddDeviceByQrItem();
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setNextTip(nextTip);
        item.setNext(next);
        // An empty id stays empty; otherwise it gains a label, so "A1" becomes "ID：A1".
        item.setDeviceId(TextUtils.isEmpty(deviceId) ? "" : "ID：" + deviceId);
        item.setSrc(ResourceHelper.loadDrawableByName(dRes));
        item.setImgSrc(imgRes);
        item.setPlaceHolder(placeholderRes);
        return item;
    }

    private class GuideBuilder {
        GuideTypeEnum guideType;
        private List<AddDeviceByQrItem> items;
        DeviceTypeItem deviceType;

        private GuideBuilder(GuideTypeEnum gte, DeviceTypeItem deviceType) {
            guideType = gte;
            this.deviceType = deviceType;

            // Building happens inside the constructor, so items are ready as soon as loadGuide
            // assigns the builder.
            buildGuides();
        }

        public AddDeviceByQrItem getFirstItem() {
            if (items != null && !items.isEmpty()) {
                return items.get(0);
            }
            return null;
        }

        private void buildGuides() {
            // Any type not listed shares the scan guide branch.
            switch (guideType) {
                case DEVICE_SCAN_QR_CODE_GUIDE:
                default:
                    addScanGuides("add_img_reset");
                    break;
                case CAMERA_UNBIND_OVER_TIME:
                    AddDeviceByQrItem unbind = createItem(
                            ResourceHelper.getStringById(R.string.add_unbinding_timeout),
                            ResourceHelper.getStringById(R.string.add_unbinding_timeout_describe),
                            "", ResourceHelper.getStringById(R.string.get_it), "", "add_img_reset").setGuideType(GuideTypeEnum.CAMERA_UNBIND_OVER_TIME);
                    // Wrapped in an ArrayList so the single-item list stays mutable.
                    items = new ArrayList<>(Collections.singletonList(unbind));
                    break;
                case CAMERA_IS_BOUND:
                    AddDeviceByQrItem bound = createItem(
                            ResourceHelper.getStringById(R.string.add_camera_bound),
                            "",
                            "", ResourceHelper.getStringById(R.string.get_it), "", "add_img_binding").setExMsg(ResourceHelper.getStringById(R.string.add_device_been_another_user)).setGuideType(GuideTypeEnum.CAMERA_IS_BOUND);
                    items = new ArrayList<>(Collections.singletonList(bound));
                    break;
            }
            // Called after every branch, including a scan guide that produced no items.
            notifyStateChanged();
        }

        private void fallbackGuide(String dRes) {
        }

        private void addScanGuides(String dRes) {
            // With no device type, items stays null and getGuideItem returns null.
            if (deviceType == null) {
                return;
            }
            DeviceModelItem device = deviceType.getSelected();

            List<DMPDeviceNetworkingGuidesItem> guides = device.getNetworkingGuides();
            // Only the first networking guide of the selected model is used; any others are
            // ignored.
            DMPDeviceNetworkingGuidesItem guide = guides == null || guides.isEmpty() ? null : guides.get(0);
            if (guide != null) {
                List<DMPNetworkingGuideStepItem> steps = guide.getStep();
                // Each non-null step becomes one item. Title, tip and help text repeat across
                // steps, while content and image come from the step.
                for (DMPNetworkingGuideStepItem item : steps) {
                    if (item != null) {
                        String title = ResourceHelper.getStringById(R.string.addDevice_Turn_on_camera);
                        String nextTip = ResourceHelper.getStringById(R.string.add_flashing_prompt);
                        String exMsg = ResourceHelper.getStringById(R.string.me_help);

                        boolean isDashCam = false;
                        // The first prefix only changes the next tip. Either of the other two
                        // marks the item as a dash cam and clears the title, which the fragment
                        // uses for its no-light text.
                        if (!TextUtils.isEmpty(device.modeCode)) {
                            if (device.modeCode.startsWith("100210011003")) {  // 指示灯常亮
                                nextTip = ResourceHelper.getStringById(R.string.add_indicator_always_prompt);
                            } else if (device.modeCode.startsWith("100210021001") || device.modeCode.startsWith("100210011006")) { // 4G 行车记录仪
                                isDashCam = true;
                                title = "";
                                nextTip = ResourceHelper.getStringById(R.string.adddevice_4g_dashcam_confirm_status);
                            }
                        }

                        AddDeviceByQrItem i = buildItem(
                                title,
                                item.getContent(),
                                nextTip,
                                ResourceHelper.getStringById(R.string.next), "", dRes, item.getImg(), deviceType.getGuidePlaceHolder())
                                .setGuideType(GuideTypeEnum.DEVICE_SCAN_QR_CODE_GUIDE).setExMsg(exMsg);
                        i.setDashCam(isDashCam);

                        // The list is created lazily, so it stays null when every step is null.
                        if (items == null) {
                            items = new ArrayList<>();
                        }
                        items.add(i);
                    }
                }
            } else {
                fallbackGuide(dRes);
            }
        }
    }
}
