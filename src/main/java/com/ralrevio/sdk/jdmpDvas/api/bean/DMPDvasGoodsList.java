/*
 * Reads the JSON array under key list into the DMPDvasGoodsInfo items a device can buy; getList
 * returns null when the key is absent.
 */
package com.ralrevio.sdk.jdmpDvas.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DMPDvasGoodsList {
    @SerializedName("list")
    private List<DMPDvasGoodsInfo> list;

    public List<DMPDvasGoodsInfo> getList() {
        return list;
    }

    public void setList(List<DMPDvasGoodsInfo> list) {
        this.list = list;
    }
}
