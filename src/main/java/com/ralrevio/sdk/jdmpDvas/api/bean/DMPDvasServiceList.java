/*
 * Gson fills the count and the service details from the JSON keys "count" and "list"; the setters
 * allow building one by hand.
 */
package com.ralrevio.sdk.jdmpDvas.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Cloud services of a user or device.
 */
public class DMPDvasServiceList {
    @SerializedName("count")
    private int count;
    /**
     * Left null when the JSON has no "list" key.
     */
    @SerializedName("list")
    private List<DMPDvasServiceDetail> list;

    public int getCount() {
        return count;
    }

    public List<DMPDvasServiceDetail> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<DMPDvasServiceDetail> list) {
        this.list = list;
    }
}
