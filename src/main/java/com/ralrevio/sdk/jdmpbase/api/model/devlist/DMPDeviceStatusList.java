/*
 * Gson builds the device online-status reply from the JSON keys "count" and "list", the list
 * holding DMPDeviceStatusResult entries; the setters let callers build one by hand.
 */
package com.ralrevio.sdk.jdmpbase.api.model.devlist;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Online status of the devices asked for.
 */
public class DMPDeviceStatusList extends BaseInfo {
    /**
     * This is a primitive, so a reply without "count" reads as 0; nothing here checks it against
     * the list's size.
     */
    @SerializedName("count")
    private int count;
    /**
     * This stays null when the reply has no "list" key, so check it before iterating.
     */
    @SerializedName("list")
    private List<DMPDeviceStatusResult> list;

    public int getCount() {
        return count;
    }

    public List<DMPDeviceStatusResult> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<DMPDeviceStatusResult> list) {
        this.list = list;
    }
}
