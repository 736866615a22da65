/*
 * Gson-mapped page of alarm messages: a count, the DMPAlarmMsgInfo entries, and the readToken
 * credentials parsed into DMPAlarmStsInfo.
 */
package com.ralrevio.sdk.jdmpmessage.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 推送消息列表
 */
public class DMPAlarmMsgList {

    /**
     * Taken from the JSON as sent; nothing here checks it against the size of list.
     */
    @SerializedName("count") private int                    count; // 消息条数
    @SerializedName("list")  private List<DMPAlarmMsgInfo>  list;  // 消息数组
    /**
     * The wire key readToken maps to the field stsInfo, so the names differ.
     */
    @SerializedName("readToken") private DMPAlarmStsInfo    stsInfo; // sts认证信息

    public int getCount() {
        return this.count;
    }

    public List<DMPAlarmMsgInfo> getList() {
        return this.list;
    }

    public DMPAlarmStsInfo getStsInfo() { return this.stsInfo; }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<DMPAlarmMsgInfo> list) {
        this.list = list;
    }

    public void setStsInfo(DMPAlarmStsInfo stsInfo) { this.stsInfo = stsInfo; }

}
