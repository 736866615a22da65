/*
 * Maps each device action to the fixed string key that getKey returns for it.
 */
package com.module.common.business.action;

public enum DeviceActionKeyDefine {
    ENABLE_AUTO_DEVICE_UPGRADE("enable_auto_upgrade"),
    SET_DEVICE_CHANNEL_NAME("set_device_channel_name");

    private final String key;

    DeviceActionKeyDefine(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
