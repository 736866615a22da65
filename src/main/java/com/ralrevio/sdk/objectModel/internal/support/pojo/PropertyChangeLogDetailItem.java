/*
 * Serializable record of one property change on a device. It holds which device, channel and
 * property changed, the requested and previous values of type T, and the outcome with an optional
 * failure reason. It is filled only through setters, so unset ints read as 0 and unset references
 * as null.
 */
package com.ralrevio.sdk.objectModel.internal.support.pojo;

import java.io.Serializable;

/**
 * Java serialization of an instance fails at runtime if value or originalValue holds an object
 * that is not serializable, whatever T is declared as.
 */
public class PropertyChangeLogDetailItem<T> implements Serializable {
    /**
     * 修改属性的设备ID
     */
    private String deviceId;
    /**
     * Integer kind of the property, with no meaning fixed in this class; it defaults to 0.
     */
    private int type;
    /**
     * 属性名称
     */
    private String propertyName;
    /**
     * 变更的通道
     */
    private int channel;
    /**
     * 修改的值
     */
    private T value;
    /**
     * 属性原本的值
     */
    private T originalValue;
    /**
     * 属性设置的结果
     */
    private int changeResult;
    /**
     * 属性设置失败的原因
     */
    private String failedReason;

    public int getChangeResult() {
        return changeResult;
    }

    public int getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public T getOriginalValue() {
        return originalValue;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public int getType() {
        return type;
    }

    public T getValue() {
        return value;
    }

    public void setChangeResult(int changeResult) {
        this.changeResult = changeResult;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public void setOriginalValue(T originalValue) {
        this.originalValue = originalValue;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
