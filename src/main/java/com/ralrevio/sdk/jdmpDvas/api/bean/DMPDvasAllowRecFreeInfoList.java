/*
 * Has the same shape as the purchase wrapper, but each element of the JSON list array becomes a
 * DMPDvasAllowRecFreeInfo, which inherits DMPDvasAllowBuyInfo's fields.
 */
package com.ralrevio.sdk.jdmpDvas.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DMPDvasAllowRecFreeInfoList {
    @SerializedName("list")
    private List<DMPDvasAllowRecFreeInfo> list;

    public List<DMPDvasAllowRecFreeInfo> getList() {
        return list;
    }

    public void setList(List<DMPDvasAllowRecFreeInfo> list) {
        this.list = list;
    }
}
