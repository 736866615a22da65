/*
 * Has the same payload shape as the device setting action but without uid or channel: an action
 * string plus data kept as one object, an array, or both, with setters that return the instance
 * for chaining.
 */
package com.module.common.pojo;

public class PersonalSettingAction {

    private String action;
    private Object data;
    private Object[] dataArray;

    public String getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }

    public Object[] getDataArray() {
        return dataArray;
    }

    public PersonalSettingAction setAction(String action) {
        this.action = action;
        return this;
    }

    public PersonalSettingAction setData(Object data) {
        this.data = data;
        return this;
    }

    public PersonalSettingAction setDataArray(Object... dataArray) {
        this.dataArray = dataArray;
        return this;
    }

    public PersonalSettingAction() {

    }

    public PersonalSettingAction(Object data) {
        this.data = data;
    }
    /**
     * One argument fills data and also keeps the one-element array; a single plain Object argument
     * binds to the one-parameter constructor above instead, leaving dataArray null.
     */
    public PersonalSettingAction(Object... dataArray) {
        if (dataArray != null && dataArray.length == 1) {
            this.data = dataArray[0];
        }
        this.dataArray = dataArray;
    }
}
