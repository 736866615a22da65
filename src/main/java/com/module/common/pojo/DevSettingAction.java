/*
 * Carries one device setting request: an action string, a target uid, an int channel, and a
 * payload held as a single object, an array, or both. Every setter except setChannel returns the
 * instance so calls can be chained. The varargs constructors also copy a lone argument into data
 * so that getData sees it.
 */
package com.module.common.pojo;

public class DevSettingAction {

    private String action;
    private Object data;
    private Object[] dataArray;
    private String uid;
    private int channel;

    public String getAction() {
        return action;
    }

    public int getChannel() {
        return channel;
    }

    public Object getData() {
        return data;
    }

    public Object[] getDataArray() {
        return dataArray;
    }

    public String getUid() {
        return uid;
    }

    public DevSettingAction setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * Unlike the other setters this one returns void, so it cannot appear inside a setter chain.
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    public DevSettingAction setData(Object data) {
        this.data = data;
        return this;
    }

    public DevSettingAction setDataArray(Object... dataArray) {
        this.dataArray = dataArray;
        return this;
    }

    public DevSettingAction setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public DevSettingAction() {

    }

    public DevSettingAction(String uid, Object data) {
        this.uid = uid;
        this.data = data;
    }

    /**
     * With exactly one vararg, data is that element and dataArray still holds the one-element
     * array; with zero or several, data stays null. A call with a uid and a single Object binds to
     * the (String, Object) constructor instead, leaving dataArray null.
     */
    public DevSettingAction(String uid, Object... dataArray) {
        this.uid = uid;
        if (dataArray != null && dataArray.length == 1) {
            this.data = dataArray[0];
        }
        this.dataArray = dataArray;
    }

    public DevSettingAction(String uid, int channel, Object data) {
        this.uid = uid;
        this.channel = channel;
        this.data = data;
    }

    public DevSettingAction(String uid, int channel, Object... dataArray) {
        this.uid = uid;
        this.channel = channel;
        if (dataArray != null && dataArray.length == 1) {
            this.data = dataArray[0];
        }
        this.dataArray = dataArray;
    }
}
