/*
 * Gson reads the count and the shared devices from the JSON keys "count" and "list"; the setters
 * build the same pair by hand.
 */
package com.ralrevio.sdk.jdmpbase.api.model.devlist;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The devices this account has shared out, with the share state of each.
 */
public class DMPAccountShareDeviceList extends BaseInfo {
    /**
     * Stays 0 when the key is absent; nothing here checks it against the list.
     */
    @SerializedName("count")
    private int count;
    @SerializedName("list")
    private List<DMPAccountShareDeviceInfo> list;

    public int getCount() {
        return count;
    }

    public List<DMPAccountShareDeviceInfo> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<DMPAccountShareDeviceInfo> list) {
        this.list = list;
    }
}
