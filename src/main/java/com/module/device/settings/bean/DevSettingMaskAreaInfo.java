/*
 * Carries one rectangular mask area as start and end coordinates in doubles, plus an enabled flag
 * and a color int. Setters store values as given, so nothing orders start before end or bounds the
 * coordinates.
 */
package com.module.device.settings.bean;

public class DevSettingMaskAreaInfo {
    private double StartX,StartY,EndX,EndY;
    private boolean Enabled;
    /**
     * Color starts at 0 and Enabled at false until their setters run.
     */
    private int Color;

    public int getColor() {
        return Color;
    }

    public double getEndX() {
        return EndX;
    }

    public double getEndY() {
        return EndY;
    }

    public double getStartX() {
        return StartX;
    }

    public double getStartY() {
        return StartY;
    }

    public boolean isEnabled() {
        return Enabled;
    }

    public void setColor(int color) {
        Color = color;
    }

    public void setEnabled(boolean enabled) {
        Enabled = enabled;
    }

    public void setEndX(double endX) {
        EndX = endX;
    }

    public void setEndY(double endY) {
        EndY = endY;
    }

    public void setStartX(double startX) {
        StartX = startX;
    }

    public void setStartY(double startY) {
        StartY = startY;
    }
}
