package com.ralrevio.sdk.jdmpbase.api.model.devlist;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 简单结果: success is 1 when the server carried the request out.
 */
public class DMPSimpleResult extends BaseInfo {
    @SerializedName("success")
    private int success;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
