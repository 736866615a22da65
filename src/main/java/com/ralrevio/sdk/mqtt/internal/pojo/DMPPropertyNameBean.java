package com.ralrevio.sdk.mqtt.internal.pojo;

/**
 * One entry of a property get request (v2): the property name and its sys flag.
 */
public class DMPPropertyNameBean {
    private String name;
    private int sys;

    public DMPPropertyNameBean(String name, int sys) {
        this.name = name;
        this.sys = sys;
    }

    public String getName() {
        return name;
    }

    public int getSys() {
        return sys;
    }
}
