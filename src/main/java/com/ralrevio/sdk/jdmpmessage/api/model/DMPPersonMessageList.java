package com.ralrevio.sdk.jdmpmessage.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 通知消息列表: count is the total on the server, list one page of it.
 */
public class DMPPersonMessageList {
    @SerializedName("count")
    private int count;
    @SerializedName("list")
    private List<DMPPersonMessageInfo> list;

    public int getCount() {
        return count;
    }

    public List<DMPPersonMessageInfo> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<DMPPersonMessageInfo> list) {
        this.list = list;
    }
}
