package com.ralrevio.sdk.jdmpbase.internal.model;

import com.google.gson.annotations.SerializedName;

/**
 * The data of a plain server reply: success is 1 when the request was carried out.
 */
public class DMPSimpleResultInternal {
    @SerializedName("success")
    private int success;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
