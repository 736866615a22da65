/*
 * Mutable holder pairing a time zone id with its raw offset; unset fields read as null and 0.
 */
package com.ralrevio.sdk.base.pojo;

public class DMPTimeZoneInfo {
    private String id;
    private int rawOffset;

    public String getId() {
        return id;
    }

    public int getRawOffset() {
        return rawOffset;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRawOffset(int rawOffset) {
        this.rawOffset = rawOffset;
    }
}
