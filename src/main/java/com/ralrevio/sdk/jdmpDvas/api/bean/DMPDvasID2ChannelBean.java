/*
 * Pairs an id string with a channel index; the no-argument constructor leaves id null and
 * channelIndex 0, while the two-argument one sets both at once.
 */
package com.ralrevio.sdk.jdmpDvas.api.bean;

public class DMPDvasID2ChannelBean {
    private String id;
    private int channelIndex;

    public DMPDvasID2ChannelBean() {
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public String getId() {
        return id;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DMPDvasID2ChannelBean(String id, int channelIndex) {
        this.id = id;
        this.channelIndex = channelIndex;
    }
}
