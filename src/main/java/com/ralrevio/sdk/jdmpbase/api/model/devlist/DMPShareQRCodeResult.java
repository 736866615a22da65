/*
 * Maps the result of creating a share QR code: an "appBound" string, an expiration and a token.
 */
package com.ralrevio.sdk.jdmpbase.api.model.devlist;

import com.google.gson.annotations.SerializedName;

/**
 * 分享二维码的结果类
 */
public class DMPShareQRCodeResult {
    @SerializedName("appBound")
    private String appBound;
    /**
     * The JSON key "expiration" fills shareExpiration, and it is an int here, while the share
     * classes keep expiration as a long.
     */
    @SerializedName("expiration")
    private int shareExpiration;
    /**
     * The JSON key "token" fills shareToken, so renaming the field has to keep the annotation.
     */
    @SerializedName("token")
    private String shareToken;

    public String getAppBound() {
        return appBound;
    }

    public int getShareExpiration() {
        return shareExpiration;
    }

    public String getShareToken() {
        return shareToken;
    }

    public void setAppBound(String appBound) {
        this.appBound = appBound;
    }

    public void setShareExpiration(int shareExpiration) {
        this.shareExpiration = shareExpiration;
    }

    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
    }

}
