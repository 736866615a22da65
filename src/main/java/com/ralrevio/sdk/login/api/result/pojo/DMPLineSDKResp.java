/*
 * Holds the token, display name and user id returned by the LINE SDK. The fields are
 * package-private and have plain accessors.
 */
package com.ralrevio.sdk.login.api.result.pojo;

public class DMPLineSDKResp {
    String lineAccessToken;
    String lineDisplayName;
    String lineUserId;

    public String getLineAccessToken() {
        return this.lineAccessToken;
    }

    public String getLineDisplayName() {
        return this.lineDisplayName;
    }

    public String getLineUserId() {
        return this.lineUserId;
    }

    public void setLineAccessToken(String accessToken) {
        this.lineAccessToken = accessToken;
    }

    public void setLineDisplayName(String displayName) {
        this.lineDisplayName = displayName;
    }

    public void setLineUserId(String userId) {
        this.lineUserId = userId;
    }
}
