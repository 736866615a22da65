/*
 * Reads the JSON array under key dvasList, not list as in the sibling wrappers, into
 * DMPDvasRecFreeResult items.
 */
package com.ralrevio.sdk.jdmpDvas.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DMPDvasRecFreeResultList {
    @SerializedName("dvasList")
    private List<DMPDvasRecFreeResult> list;

    public List<DMPDvasRecFreeResult> getList() {
        return list;
    }

    public void setList(List<DMPDvasRecFreeResult> list) {
        this.list = list;
    }
}
