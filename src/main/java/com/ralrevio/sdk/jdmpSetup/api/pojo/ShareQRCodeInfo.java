/*
 * Mutable holder for a shared QR code's address, expiry time and refresh token, with plain getters
 * and setters on a BaseInfo subclass.
 */
package com.ralrevio.sdk.jdmpSetup.api.pojo;

import com.ralrevio.sdk.base.model.base.BaseInfo;

public class ShareQRCodeInfo extends BaseInfo {

    /**
     * 二维码过期时间
     */
    private long expiration;
    /**
     * Its accessors keep the underscore in their names, as getRefresh_token and setRefresh_token.
     */
    private String refresh_token;
    /**
     * 二维码地址
     */
    private String url;

    public long getExpiration() {
        return expiration;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getUrl() {
        return url;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
