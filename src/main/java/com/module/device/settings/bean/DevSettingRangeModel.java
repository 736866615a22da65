/*
 * Pairs a title and subtitle with an untyped enumValue for one option in a range list. Serializing
 * an instance fails with NotSerializableException if enumValue holds an object that is not
 * Serializable.
 */
package com.module.device.settings.bean;

import java.io.Serializable;

public class DevSettingRangeModel implements Serializable {
    private String title,
            subTitle;
    private Object enumValue;

    public Object getEnumValue() {
        return enumValue;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setEnumValue(Object enumValue) {
        this.enumValue = enumValue;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
