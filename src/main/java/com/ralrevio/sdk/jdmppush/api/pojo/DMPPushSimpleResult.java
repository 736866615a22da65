package com.ralrevio.sdk.jdmppush.api.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Data of a push-binding reply: success is 1 when the server carried the request out.
 */
public class DMPPushSimpleResult {
    @SerializedName("success")
    private int success;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
