/*
 * Carries one preset as a pan, tilt and zoom triple plus an enabled flag, with plain accessors and
 * a toString that prints all four values. Unset numbers stay 0 and Enable stays false.
 */
package com.module.device.display.pojo;

public class DevicePresetBean {
    private boolean Enable;
    private int Pan;
    private int Tilt;
    private int Zoom;

    public int getPan() {
        return Pan;
    }

    public int getTilt() {
        return Tilt;
    }

    public int getZoom() {
        return Zoom;
    }

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean enable) {
        Enable = enable;
    }

    public void setPan(int pan) {
        Pan = pan;
    }

    public void setTilt(int tilt) {
        Tilt = tilt;
    }

    public void setZoom(int zoom) {
        Zoom = zoom;
    }

    @Override
    public String toString() {
        return "DevicePresetBean{" +
                "Enable=" + Enable +
                ", Pan=" + Pan +
                ", Tilt=" + Tilt +
                ", Zoom=" + Zoom +
                '}';
    }
}
