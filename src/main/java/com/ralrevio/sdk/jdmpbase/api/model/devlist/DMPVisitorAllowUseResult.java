/*
 * Wraps the per-device allowed entries read from the JSON key "list". The list is null when that
 * key is absent.
 */
package com.ralrevio.sdk.jdmpbase.api.model.devlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 该设备是否允许被别人使用-->设备列表级别
 */
public class DMPVisitorAllowUseResult {
    @SerializedName("list")
    private List<DMPVisitorAllowUseInfo> list;

    public List<DMPVisitorAllowUseInfo> getList() {
        return list;
    }

    public void setList(List<DMPVisitorAllowUseInfo> list) {
        this.list = list;
    }
}
