/*
 * Reports one granted free service: its service id string and the int channel it applies to, where
 * 0 is the reserved multi-channel type and 1 through N are the main and sub channels.
 */
package com.ralrevio.sdk.jdmpDvas.api.bean;

import com.google.gson.annotations.SerializedName;

public class DMPDvasRecFreeResult {
    //服务类型id
    @SerializedName("serviceId")
    private String serviceId;
    //设备通道号:0:对应服务商定义的多通道预留类型;1_N:对应主通道和对应子通道
    @SerializedName("channel")
    private int channel;

    public int getChannel() {
        return channel;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
