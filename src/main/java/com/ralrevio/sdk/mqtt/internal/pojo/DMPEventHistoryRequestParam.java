/*
 * Mutable value object describing an event history query: an event name, a start and end time, and
 * a page size. It can be created empty and filled through setters, or filled at once by the
 * four-argument constructor; toString renders all four fields as one line of text.
 */
package com.ralrevio.sdk.mqtt.internal.pojo;

public class DMPEventHistoryRequestParam {

    private String eventName;
    /**
     * Primitive longs default to 0 with the no-argument constructor, so an unset range reads as 0
     * to 0 rather than null.
     */
    private long startTime;
    private long endTime;
    /**
     * Also primitive, so a page size that was never set reads as 0.
     */
    private int pageSize;

    public DMPEventHistoryRequestParam() {
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getEventName() {
        return this.eventName;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Only eventName is wrapped in single quotes; for example eventName a, times 1 and 2 and
        // page size 10 give DMPEventHistoryRequestParam{eventName='a', startTime=1, endTime=2,
        // pageSize=10}.
        return "DMPEventHistoryRequestParam{eventName='" + this.eventName + '\'' + ", startTime=" + this.startTime + ", " + "endTime=" + this.endTime + ", pageSize=" + this.pageSize + '}';
    }

    public DMPEventHistoryRequestParam(String eventName, long startTime, long endTime, int pageSize) {
        this.eventName = eventName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageSize = pageSize;
    }

}
