/*
 * Holds one ignition event, an id and a timestamp, which Gson maps to and from the JSON keys
 * "ignite.on" and "ignite.id"; plain getters and setters give direct access to both fields.
 */
package com.module.common.device.model.cardvr;

import com.google.gson.annotations.SerializedName;

public class IgniteOnInfo {
    /**
     * 点火时间戳
     */
    @SerializedName("ignite.on")
    private long igniteOn;

    /**
     * 点火id
     */
    @SerializedName("ignite.id")
    private long igniteId;

    /**
     * Takes the id first and the timestamp second, the reverse of the field order.
     */
    public IgniteOnInfo(long igniteId,long igniteOn) {
        this.igniteOn = igniteOn;
        this.igniteId = igniteId;
    }

    public long getIgniteId() {
        return igniteId;
    }

    public long getIgniteOn() {
        return igniteOn;
    }

    public void setIgniteId(long igniteId) {
        this.igniteId = igniteId;
    }

    public void setIgniteOn(long igniteOn) {
        this.igniteOn = igniteOn;
    }

    @Override
    public String toString() {
        return "IgniteOnInfo{" +
                "igniteOn=" + igniteOn +
                ", igniteId=" + igniteId +
                '}';
    }
}
