/*
 * Carries a LINE login result: this side's access and refresh tokens, an expiry, and the LINE
 * SDK's own response.
 */
package com.ralrevio.sdk.login.api.result.pojo;

public class DMPLineLoginInfo {
    private String accessToken;
    private long expires_in;
    private String refreshToken;
    /**
     * Package-private, so classes in this package can also set it directly instead of through
     * setLineSDKResp.
     */
    DMPLineSDKResp sdkResp;

    public String getAccessToken() {
        return this.accessToken;
    }

    public long getExpiresIn() {
        return this.expires_in;
    }

    public DMPLineSDKResp getLineSDKResp() {
        return this.sdkResp;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(long expiresIn) {
        this.expires_in = expiresIn;
    }

    public void setLineSDKResp(DMPLineSDKResp resp) {
        this.sdkResp = resp;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
