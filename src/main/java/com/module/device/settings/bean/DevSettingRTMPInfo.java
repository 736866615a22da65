/*
 * Names the RTMP push target for one channel and stream. The two ints start at 0 and url at null
 * until the setters fill them.
 */
package com.module.device.settings.bean;

public class DevSettingRTMPInfo {

    private int channel;
    private int stream;
    private String url;

    public int getChannel() {
        return channel;
    }

    public int getStream() {
        return stream;
    }

    public String getUrl() {
        return url;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setStream(int stream) {
        this.stream = stream;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
