package com.ralrevio.sdk.jdmpSetup.api.pojo;

import android.bluetooth.BluetoothDevice;

/**
 * A camera found by a Bluetooth scan: its advertised name, signal strength, the Bluetooth device
 * and the device ID read from the advertisement.
 */
public class DMPBLEScanInfo {
    private String deviceName;
    private int rssi;
    private BluetoothDevice device;
    private String deviceID;

    public String getDeviceName() {
        return deviceName;
    }

    public int getRssi() {
        return rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}
