/*
 * A device found by a Bluetooth scan: its name, ID, a Wi-Fi band code and a checked flag. Two
 * items count as the same device when their IDs match. The band code starts at -1 until it is set,
 * and AddNetworkWiFiConfig treats that value as unknown band.
 */
package com.module.device.add.pojo;

import android.text.TextUtils;

import com.module.common.adapter.TypedItem;

public class SearchBleDeviceItem implements TypedItem<SearchBleDeviceItem> {
    private String deviceName;

    private String deviceId;

    private int deviceSupportWiFiBand = -1;

    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * This overloads equals(Object) rather than overriding it. Direct calls with a
     * SearchBleDeviceItem compare IDs, but collection lookups such as List.contains still compare
     * by identity. TextUtils.equals treats two null IDs as equal.
     */
    public boolean equals(SearchBleDeviceItem item) {
        if (item == null)
            return false;
        return TextUtils.equals(item.deviceId, this.deviceId);
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceSupportWiFiBand() {
        return deviceSupportWiFiBand;
    }

    public void setDeviceSupportWiFiBand(int deviceSupportWiFiBand) {
        this.deviceSupportWiFiBand = deviceSupportWiFiBand;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public SearchBleDeviceItem getData() {
        return this;
    }
}
