/*
 * Pairs a setting title with a value of any type and an optional list of allowed ranges.
 */
package com.module.device.settings.bean;

import java.io.Serializable;
import java.util.List;

// 设备设置项信息的entity
public class DevSetValueEntity implements Serializable {
    private String mDevItemTitle;
    private Object mDevItemValue; // 不确定类型的可取值对象，需要使用时再强转
    /**
     * Not set by the constructor, so it stays null until setRangeModelList is called; the getter
     * returns this same list, not a copy.
     */
    private List<DevSettingRangeModel> mRangeModelList; // 取值范围的集合

    /**
     * The value is stored as given; serialising this object needs it to be serializable at
     * runtime.
     */
    public DevSetValueEntity(String mDevItemTitle, Object mDevItemValue) {
        this.mDevItemTitle = mDevItemTitle;
        this.mDevItemValue = mDevItemValue;
    }

    public String getDevItemTitle() {
        return mDevItemTitle;
    }

    public Object getDevItemValue() {
        return mDevItemValue;
    }

    public List<DevSettingRangeModel> getRangeModelList() {
        return mRangeModelList;
    }

    public void setDevItemTitle(String title) {
        this.mDevItemTitle = title;
    }

    public void setDevItemValue(Object value) {
        this.mDevItemValue = value;
    }

    public void setRangeModelList(List<DevSettingRangeModel> mRangeModelList) {
        this.mRangeModelList = mRangeModelList;
    }

}
