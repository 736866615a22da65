/*
 * Gson-mapped answer to whether a device may be added, kept in private int and string fields with
 * plain getters and setters on a BaseInfo subclass. Each field names its JSON key through
 * SerializedName.
 */
package com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.jdmpSetup.api.DMPDeviceSetupConstants;
import com.google.gson.annotations.SerializedName;

public class DMPDeviceAllowAddInfo extends BaseInfo {

    /**
     * Stays 0 when the key is missing from the JSON.
     */
    @SerializedName("allowed")
    private int allowed;
    @SerializedName("addMode")
    private int addMode;
    @SerializedName("usrType")
    private int usrType;
    @SerializedName("appMode")
    private int appMode;
    /**
     * String fields such as this stay null when their key is absent.
     */
    @SerializedName("usr")
    private String usr;

    public int getAddMode() {
        return addMode;
    }

    public int getAllowed() {
        return allowed;
    }

    @DMPDeviceSetupConstants.ALLOWED
    public int getAppMode() {
        return appMode;
    }

    public String getUsr() {
        return usr;
    }

    public int getUsrType() {
        return usrType;
    }

    public void setAddMode(int addMode) {
        this.addMode = addMode;
    }

    /**
     * The ALLOWED annotation from DMPDeviceSetupConstants tags this parameter; the setter itself
     * stores any int unchanged.
     */
    public void setAllowed(@DMPDeviceSetupConstants.ALLOWED int allowed) {
        this.allowed = allowed;
    }

    public void setAppMode(int appMode) {
        this.appMode = appMode;
    }

    public void setUsr(String usr) {
        this.usr = usr;
    }

    public void setUsrType(int usrType) {
        this.usrType = usrType;
    }
}
