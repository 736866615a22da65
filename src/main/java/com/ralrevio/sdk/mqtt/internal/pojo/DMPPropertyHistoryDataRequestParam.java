/*
 * Mutable query object for property history over several property names, with a time range, a page
 * size and a page time. The three-argument constructor sets only the names and the range, so
 * pageSize and pageTime stay 0 until their setters run.
 */
package com.ralrevio.sdk.mqtt.internal.pojo;

import java.util.List;

public class DMPPropertyHistoryDataRequestParam {

    private int pageSize;
    private long pageTime;
    /**
     * Holds a list of names despite the singular field name; the list reference is stored and
     * returned as given.
     */
    private List<String> propertyName;
    private long startTime;
    private long endTime;

    public DMPPropertyHistoryDataRequestParam() {
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public long getPageTime() {
        return this.pageTime;
    }

    public List<String> getPropertyName() {
        return this.propertyName;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageTime(long pageTime) {
        this.pageTime = pageTime;
    }

    public void setPropertyName(List<String> propertyName) {
        this.propertyName = propertyName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Prints under the label DMPHistoryDataRequestData, quotes the whole list and omits
        // pageSize and pageTime; for example an ArrayList of a and b with times 1 and 2 prints as
        // DMPHistoryDataRequestData{propertyName='[a, b]', startTime=1, endTime=2}.
        return "DMPHistoryDataRequestData{propertyName='" + this.propertyName + '\'' + ", startTime=" + this
                .startTime + ", endTime=" + this.endTime + '}';
    }

    public DMPPropertyHistoryDataRequestParam(List<String> propertyName, long startTime, long endTime) {
        this.propertyName = propertyName;
        this.startTime = startTime;
        this.endTime = endTime;
    }

}
