/*
 * Carries a signal strength and a recording status, each an int that Gson maps to and from the
 * JSON keys signal.strength and record.status.
 */
package com.module.common.device.model.cardvr;

import com.google.gson.annotations.SerializedName;

/**
 * SignalRecord
 */
public class CarDvrSignalRecord {
    /** signal strength */
    @SerializedName("signal.strength")
    private int signalStrength;

    /** record status */
    @SerializedName("record.status")
    private int recordStatus;

    /** get signal.strength
     *
     * @return signal.strength
     */
    public int getSignalStrength() {
        return signalStrength;
    }

    /** 获取录制状态
     *
     * @return record.status
     */
    public int getRecordStatus() {
        return recordStatus;
    }

    /** set signal.strength
     *
     * @param  signalStrength signal.strength
     */
    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    /** 设置录制状态
     *
     * @param  recordStatus record.status
     */
    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    /**
     * The text is labelled SignalRecord, not the class name, so log searches must use that prefix;
     * both ints appear in field order.
     */
    @Override
    public String toString() {
        return "SignalRecord{" +
                "signalStrength=" + signalStrength +
                ", recordStatus=" + recordStatus +
                '}';
    }
}
