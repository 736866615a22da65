package com.ralrevio.sdk.jdmppush.api.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The account's push switch on one push channel: status 1 is on, 0 off.
 */
public class DMPPushStatusInfo {
    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
