/*
 * Groups the status objects reported for one device: SD card, wired network, hotspot list, WiFi,
 * detection area, 4G and the current network mode. Each field stays null until its setter is
 * called. The getters return the stored objects themselves, so changes a caller makes show up
 * here.
 */
package com.module.device.settings.bean;

import java.util.List;

/**
 * 行为信息
 */
public class DevSettingActionInfo {
    private DevSettingTFInfo TF; // SD卡
    private DevSettingWiredInfo WIRED; // 有线网络
    private List<DevSettingAPInfo> APInfo; // 热点信息
    private DevSettingWifiInfo WIFI; // WiFi

    /**
     * Detection area settings, held as a DevSettingDetectAreaInfo.
     */
    private DevSettingDetectAreaInfo DetectArea;
    private DevSettingGsmInfo GSM; // 4G


    private String CurNetworkMode; // 当前网络模式

    public String getCurNetworkMode() {
        return CurNetworkMode;
    }

    public void setCurNetworkMode(String curNetworkMode) {
        CurNetworkMode = curNetworkMode;
    }

    public List<DevSettingAPInfo> getAPInfo() {
        return APInfo;
    }

    public void setAPInfo(List<DevSettingAPInfo> APInfo) {
        this.APInfo = APInfo;
    }

    public DevSettingGsmInfo getGSM() {
        return GSM;
    }

    public void setGSM(DevSettingGsmInfo GSM) {
        this.GSM = GSM;
    }

    public DevSettingTFInfo getTF() {
        return TF;
    }

    public void setTF(DevSettingTFInfo TF) {
        this.TF = TF;
    }

    public DevSettingWifiInfo getWIFI() {
        return WIFI;
    }

    public void setWIFI(DevSettingWifiInfo WIFI) {
        this.WIFI = WIFI;
    }

    public DevSettingWiredInfo getWIRED() {
        return WIRED;
    }

    public void setWIRED(DevSettingWiredInfo WIRED) {
        this.WIRED = WIRED;
    }

    public DevSettingDetectAreaInfo getDetectArea() {
        return DetectArea;
    }

    public void setDetectArea(DevSettingDetectAreaInfo detectArea) {
        DetectArea = detectArea;
    }
}
