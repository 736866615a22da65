/*
 * Mutable, Serializable record of a device reached by IP address, holding its identity, login and
 * port details with plain getters and setters. Two string constants name item keys for a device's
 * IP and port.
 */
package com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo;

import java.io.Serializable;

public class IPDeviceInfo implements Serializable {

    /**
     * The class stores a port but no IP field; these constants are only key names and none of its
     * own methods read them.
     */
    public final static String ITEM_DEV_IP = "item_dev_ip";
    public final static String ITEM_DEV_PORT = "item_dev_port";

    private String device_id;
    private String nickname;

    private String user;

    private String pwd;

    /**
     * Port is kept as a string, so nothing here checks that it is numeric or within 0 to 65535.
     */
    private String port;

    private String deviceKey;

    private int channel_count ;

    private int devicetype;

    private String verify;

    /**
     * 是否可以修改name
     */
    private boolean mCanModifyName = true;

    /**
     * Package-private, so classes in this package may read or write it directly, bypassing isCMTY
     * and setCMTY; it starts false.
     */
    boolean isCMTY;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String id){
        this.device_id = id;
    }

    public String getNickname(){
        return nickname ;
    }

    public void setNickname(String name){
        this.nickname = name;
    }

    public void setUser(String user){
        this.user = user ;
    }

    public String getUser(){
        return user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public int getChannel_count() {
        return channel_count;
    }

    public void setChannel_count(int channel_count) {
        this.channel_count = channel_count;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    /**
     * Returns true for a fresh object, since the field starts true rather than at the boolean
     * default of false.
     */
    public boolean isCanModifyName() {
        return mCanModifyName;
    }

    public void setCanModifyName(boolean canModifyName) {
        this.mCanModifyName = canModifyName;
    }

    public boolean isCMTY() {
        return isCMTY;
    }

    public void setCMTY(boolean CMTY) {
        isCMTY = CMTY;
    }
}
