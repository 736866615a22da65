/*
 * Maps a count and a list of DMPShareDeviceInfo from JSON on top of BaseInfo.
 */
package com.ralrevio.sdk.jdmpbase.api.model.devlist;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取设备被分享过的信息
 */
public class DMPShareDeviceList extends BaseInfo {
    /**
     * Read separately from the list; nothing here keeps it equal to list.size().
     */
    @SerializedName("count")
    private int count;
    /**
     * Null when the response has no "list" key.
     */
    @SerializedName("list")
    private List<DMPShareDeviceInfo> list;

    public int getCount() {
        return count;
    }

    public List<DMPShareDeviceInfo> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<DMPShareDeviceInfo> list) {
        this.list = list;
    }
}
