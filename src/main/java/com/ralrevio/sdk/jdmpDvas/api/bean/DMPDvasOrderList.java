package com.ralrevio.sdk.jdmpDvas.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of cloud-service orders. No implementation of IOrderApi is in the app, so nothing
 * fills it here.
 */
public class DMPDvasOrderList {
    @SerializedName("count")
    private int count;
    @SerializedName("list")
    private List<DMPDvasOrderDetail> list;

    public int getCount() {
        return count;
    }

    public List<DMPDvasOrderDetail> getList() {
        return list;
    }
}
