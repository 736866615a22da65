/*
 * Holds one privacy area in an editor: an index, a color index, a rectangle given by a center
 * point and a width and height as floats, and a status that starts as STATUS_EDIT. Implementing
 * Serializable lets it travel as an Intent extra or in a Bundle, since all its fields are
 * primitives.
 */
package com.module.device.settings.bean;

import java.io.Serializable;

/**
 * 隐私区域模型桥梁
 *
 */
public class DevSettingPrivacyAreaItem implements Serializable {
    public static final int STATUS_EDIT=1,STATUS_DONE=2;//当前状态
    private int status = STATUS_EDIT;//使用状态，编辑，完成
    private int index;
    private int colorIndex;
    private float centerX;
    private float centerY;
    private float rectW;
    private float rectH;


    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public int getIndex() {
        return index;
    }

    public float getRectH() {
        return rectH;
    }

    public float getRectW() {
        return rectW;
    }

    public int getStatus() {
        return status;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRectH(float rectH) {
        this.rectH = rectH;
    }

    public void setRectW(float rectW) {
        this.rectW = rectW;
    }

    /**
     * Stores any int. Only STATUS_EDIT and STATUS_DONE are defined here, and nothing checks the
     * value against them.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
