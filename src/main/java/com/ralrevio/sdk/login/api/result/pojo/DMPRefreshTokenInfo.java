package com.ralrevio.sdk.login.api.result.pojo;

/**
 * The tokens of a login or token refresh: expiresIn is the token's lifetime in seconds.
 */
public class DMPRefreshTokenInfo {
    private String accessToken;
    private String refreshToken;
    private long expiresIn;

    public DMPRefreshTokenInfo() {
    }

    public DMPRefreshTokenInfo(String accessToken, String refreshToken, long expiresIn) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
