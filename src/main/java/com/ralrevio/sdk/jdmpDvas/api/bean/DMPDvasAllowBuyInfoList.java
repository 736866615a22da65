/*
 * Reads the JSON array under key list into DMPDvasAllowBuyInfo items; getList returns null when
 * the key is absent.
 */
package com.ralrevio.sdk.jdmpDvas.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DMPDvasAllowBuyInfoList {
    @SerializedName("list")
    private List<DMPDvasAllowBuyInfo> list;

    public List<DMPDvasAllowBuyInfo> getList() {
        return list;
    }

    public void setList(List<DMPDvasAllowBuyInfo> list) {
        this.list = list;
    }
}
