/*
 * Holds one selectable cloud-migration list row: the DMPDvasServiceDetail it shows, whether it is
 * checked, and a position code taken from the four TYPE constants.
 */
package com.module.device.settings.bean;

import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasServiceDetail;

import java.io.Serializable;

public class CloudMigrationItemInfo implements Serializable {
    public static final int TYPE_ONLY = 0;
    public static final int TYPE_TOP = 1;
    public static final int TYPE_BOTTOM = 2;
    public static final int TYPE_CENTER = 3;
    /**
     * Serialising this object fails with NotSerializableException unless the detail object is
     * itself serializable or null.
     */
    private DMPDvasServiceDetail dvasServiceDetail;
    private boolean check = false;
    /**
     * Defaults to 0, which is TYPE_ONLY, until setViewType is called.
     */
    private int viewType;

    public DMPDvasServiceDetail getDvasServiceDetail() {
        return dvasServiceDetail;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setDvasServiceDetail(DMPDvasServiceDetail dvasServiceDetail) {
        this.dvasServiceDetail = dvasServiceDetail;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
