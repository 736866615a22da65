/*
 * Gson-mapped record of an ignition-off event, holding a timestamp under key "ignite.off" and an
 * id under "ignite.id", with accessors and a toString for logging.
 */
package com.module.common.device.model.cardvr;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：熄火相关信息<br>
 */
public class IgniteOffInfo {
    /**
     * 熄火时间
     */
    @SerializedName("ignite.off")
    private long igniteOff;

    @SerializedName("ignite.id")
    private long igniteId;

    /**
     * The id comes first and the off time second, the reverse of the field order.
     */
    public IgniteOffInfo(long igniteId, long igniteOff) {
        this.igniteOff = igniteOff;
        this.igniteId = igniteId;
    }

    public long getIgniteId() {
        return igniteId;
    }

    public long getIgniteOff() {
        return igniteOff;
    }

    public void setIgniteId(long igniteId) {
        this.igniteId = igniteId;
    }

    public void setIgniteOff(long igniteOff) {
        this.igniteOff = igniteOff;
    }

    @Override
    public String toString() {
        return "IgniteOffInfo{" +
                "igniteOff=" + igniteOff +
                ", igniteId=" + igniteId +
                '}';
    }
}
