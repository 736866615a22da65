/*
 * Carries a Google login result: token, email and expiry. The accessor names are camel-case while
 * the fields keep snake-case names.
 */
package com.ralrevio.sdk.login.api.result.pojo;

public class DMPGoogleLoginResp {
    private String access_token;
    private String email;
    private long expire_in;

    public String getAccessToken() {
        return this.access_token;
    }

    public String getEmail() {
        return this.email;
    }

    /**
     * Reads expire_in, not a field named expiresIn.
     */
    public long getExpiresIn() {
        return this.expire_in;
    }

    public void setAccessToken(String accessToken) {
        this.access_token = accessToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpiresIn(long expiresIn) {
        this.expire_in = expiresIn;
    }
}
