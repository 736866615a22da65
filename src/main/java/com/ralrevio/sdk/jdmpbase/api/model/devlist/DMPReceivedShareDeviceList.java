/*
 * Gson parses the devices shared to this account from the keys "count" and "list", the list
 * holding DMPReceivedShareDeviceInfo entries.
 */
package com.ralrevio.sdk.jdmpbase.api.model.devlist;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The devices other accounts have shared to this account.
 */
public class DMPReceivedShareDeviceList extends BaseInfo {
    /**
     * This is a primitive int, so a missing "count" reads as 0, and nothing here ties it to the
     * list's size.
     */
    @SerializedName("count")
    private int count;
    /**
     * This is null when the reply lacks "list", so callers must check it before looping over it.
     */
    @SerializedName("list")
    private List<DMPReceivedShareDeviceInfo> list;

    public int getCount() {
        return count;
    }

    public List<DMPReceivedShareDeviceInfo> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<DMPReceivedShareDeviceInfo> list) {
        this.list = list;
    }
}
