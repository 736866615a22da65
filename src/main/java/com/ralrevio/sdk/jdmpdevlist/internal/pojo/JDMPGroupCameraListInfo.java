package com.ralrevio.sdk.jdmpdevlist.internal.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The camera ids of a group, as sent to the server and kept in the group table as JSON.
 */
public class JDMPGroupCameraListInfo {
    @SerializedName("count")
    private int count;
    @SerializedName("list")
    private List<Long> list;

    public int getCount() {
        return count;
    }

    public List<Long> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<Long> list) {
        this.list = list;
    }
}
