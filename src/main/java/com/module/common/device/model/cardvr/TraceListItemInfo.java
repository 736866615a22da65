/*
 * Holds the start and end of one trace as two long second values, and implements Serializable so
 * Java serialization can write and read it as a whole.
 */
package com.module.common.device.model.cardvr;

import java.io.Serializable;

public class TraceListItemInfo implements Serializable {

    /**
     * Fixed so that serialized forms stay readable while the class changes compatibly; changing
     * this value makes forms written earlier fail to load.
     */
    private static final long serialVersionUID = 1739244933L;
    private long traceStartTimeSecond;
    private long traceEndTimeSecond;

    public TraceListItemInfo(long traceStartTimeSecond, long traceEndTimeSecond) {
        this.traceStartTimeSecond = traceStartTimeSecond;
        this.traceEndTimeSecond = traceEndTimeSecond;
    }

    public long getTraceEndTimeSecond() {
        return traceEndTimeSecond;
    }

    public long getTraceStartTimeSecond() {
        return traceStartTimeSecond;
    }

    public void setTraceEndTimeSecond(long traceEndTimeSecond) {
        this.traceEndTimeSecond = traceEndTimeSecond;
    }

    public void setTraceStartTimeSecond(long traceStartTimeSecond) {
        this.traceStartTimeSecond = traceStartTimeSecond;
    }

    @Override
    public String toString() {
        return "TraceListItemInfo{" +
                "traceStartTime=" + traceStartTimeSecond +
                ", traceEndTime=" + traceEndTimeSecond +
                '}';
    }

    /**
     * Leaves both times at zero until the setters fill them.
     */
    public TraceListItemInfo() {

    }
}
