/*
 * Pairs a parsed device property with its value converted to type D. It is the element type of the
 * lists that IDMPCommonPropertyCallBack.onSuccess delivers. Both fields start null and are filled
 * through separate setters.
 */
package com.ralrevio.sdk.mqtt.api.pojo;

public class DmpPropertyDataWrapper<D> {
    //领域模型解析和消息解析之后的属性封装类，最终应用程序拿到的属性对象
    private DMPDeviceProperty dmpDeviceProperty;
    //根据领域模型的字段类型解析之后的真实的属性值和属性类型
    private D realValue;

    public DMPDeviceProperty getDmpDeviceProperty() {
        return dmpDeviceProperty;
    }

    public D getRealValue() {
        return realValue;
    }

    public void setDmpDeviceProperty(DMPDeviceProperty dmpDeviceProperty) {
        this.dmpDeviceProperty = dmpDeviceProperty;
    }

    public void setRealValue(D realValue) {
        this.realValue = realValue;
    }

    @Override
    public String toString() {
        // Prints realValue before the property and relies on the toString of D and of
        // DMPDeviceProperty.
        return "DmpPropertyDataWrapper{" +
                "realValue=" + realValue +
                ", dmpDeviceProperty=" + dmpDeviceProperty +
                '}';
    }
}
