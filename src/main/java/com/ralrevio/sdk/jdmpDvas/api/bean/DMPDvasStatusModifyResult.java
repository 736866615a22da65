/*
 * Reports whether changing one channel's cloud-storage open or closed state succeeded; the class
 * is marked @Deprecated, and an absent success key reads as false.
 */
package com.ralrevio.sdk.jdmpDvas.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 云存储-变更某个设备某个通道的云存储开启状态或关闭状态 result
 */
@Deprecated
public class DMPDvasStatusModifyResult {
    //通道号
    @SerializedName("channel")
    private int channel;
    //是否成功 true:成功;false:失败
    @SerializedName("success")
    private boolean success;

    public int getChannel() {
        return channel;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
