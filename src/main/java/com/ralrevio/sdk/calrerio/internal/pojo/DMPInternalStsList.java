/*
 * Wrapper holding a list of per-channel DMPStsChannelInfo entries; the list is null until set.
 */
package com.ralrevio.sdk.calrerio.internal.pojo;

import java.util.List;

public class DMPInternalStsList {
    private List<DMPStsChannelInfo> list;

    public List<DMPStsChannelInfo> getList() {
        return list;
    }

    public void setList(List<DMPStsChannelInfo> list) {
        this.list = list;
    }
}
