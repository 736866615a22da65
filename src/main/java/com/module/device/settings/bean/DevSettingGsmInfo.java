/*
 * Stores 4G network status: an integer signal value and string fields for status, country and
 * operator codes, IP, MAC, number and ICCID.
 */
package com.module.device.settings.bean;

/**
 * 4G网络
 */

public class DevSettingGsmInfo {
    /**
     * Defaults to 0 and is stored without any range check.
     */
    private int Signal;
    private String Status;
    private String MCC;     // 国家码
    private String MNC;   //  运营商
    /**
     * IP and MAC are kept as plain strings, and no format is checked.
     */
    private String IP;
    private String MAC;
    private String Number;
    private String ICCID;

    public String getICCID() {
        return ICCID;
    }

    public String getIP() {
        return IP;
    }

    public String getMAC() {
        return MAC;
    }

    public String getMCC() {
        return MCC;
    }

    public String getMNC() {
        return MNC;
    }

    public String getNumber() {
        return Number;
    }

    public int getSignal() {
        return Signal;
    }

    public String getStatus() {
        return Status;
    }

    public void setICCID(String ICCID) {
        this.ICCID = ICCID;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public void setMCC(String MCC) {
        this.MCC = MCC;
    }

    public void setMNC(String MNC) {
        this.MNC = MNC;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public void setSignal(int signal) {
        Signal = signal;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
