/*
 * Holds the wireless link details as strings: MAC, IP, SSID, signal and status. Signal is a String
 * too, so comparing signal strength needs parsing, and every field is null until set.
 */
package com.module.device.settings.bean;

public class DevSettingWifiInfo {
    private String MAC,IP;
    private String SSID;
    private String Signal;
    private String Status;

    public String getIP() {
        return IP;
    }

    public String getMAC() {
        return MAC;
    }

    public String getSSID() {
        return SSID;
    }

    public String getSignal() {
        return Signal;
    }

    public String getStatus() {
        return Status;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public void setSignal(String signal) {
        Signal = signal;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
