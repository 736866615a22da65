/*
 * A device type entry with a name, a checked flag, a type code, its model items and a selected
 * model. The nested enum maps a type code string to a type constant and a guide image resource.
 * Both lookups fall back to WIFI for any code they don't know, including null, because
 * code.equals(null) is false.
 */
package com.module.device.add.pojo;

import com.module.common.adapter.TypedItem;
import com.module.device.add.R;

import java.util.List;

public class DeviceTypeItem implements TypedItem<DeviceTypeItem> {
    public String deviceTypeName;
    public boolean isChecked;

    /**
     * Nothing here checks that the selected model is one of modelItems.
     */
    private DeviceModelItem mSelected;

    private String deviceTypeCode;
    private List<DeviceModelItem> modelItems;

    public enum DeviceTypeCode {
        WIFI("100110011002", R.mipmap.add_img_reset),
        LTE("100110011003", R.mipmap.add_guide_img2),
        NVR("100110011004",R.mipmap.add_guide_img3);

        private String code;
        private int resId;

        DeviceTypeCode(String code, int resId) {
            this.code = code;
            this.resId = resId;
        }

        /**
         * Linear scan over the three constants. For example, "100110011003" gives LTE's
         * add_guide_img2, and "xyz" gives WIFI's add_img_reset.
         */
        public static int obtain(String deviceTypeCode) {
            for (DeviceTypeCode code : values()) {
                if (code.code.equals(deviceTypeCode)) {
                    return code.resId;
                }
            }
            return WIFI.resId;
        }

        /**
         * Same matching and fallback as obtain, but returns the constant itself.
         */
        public static DeviceTypeCode obtainType(String deviceTypeCode) {
            for (DeviceTypeCode code : values()) {
                if (code.code.equals(deviceTypeCode)) {
                    return code;
                }
            }
            return WIFI;
        }
    }

    public String getDeviceTypeCode() {
        return deviceTypeCode;
    }

    public void setDeviceTypeCode(String deviceTypeCode) {
        this.deviceTypeCode = deviceTypeCode;
    }

    public List<DeviceModelItem> getModelItems() {
        return modelItems;
    }

    public void setModelItems(List<DeviceModelItem> modelItems) {
        this.modelItems = modelItems;
    }

    public DeviceModelItem getSelected() {
        return mSelected;
    }

    public void setSelected(DeviceModelItem selected) {
        mSelected = selected;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * The resource is worked out again from the stored code on every call, so it follows any later
     * setDeviceTypeCode.
     */
    public int getGuidePlaceHolder() {
        return DeviceTypeCode.obtain(deviceTypeCode);
    }

    public DeviceTypeCode getDeviceType() {
        return DeviceTypeCode.obtainType(deviceTypeCode);
    }


    @Override
    public DeviceTypeItem getData() {
        return this;
    }
}
