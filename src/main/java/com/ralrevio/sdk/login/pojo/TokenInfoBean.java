/*
 * Plain bean holding an access token and its expiry, with getters, setters and a toString.
 */
package com.ralrevio.sdk.login.pojo;

import com.ralrevio.sdk.base.model.base.BaseInfo;

public class TokenInfoBean extends BaseInfo {

    /**
     * accessToken
     */
    public String accessToken;
    /**
     * accessToken过期时间
     */
    public int accessTokenExpire;


    public String getAccessToken() {
        return accessToken;
    }

    public int getAccessTokenExpire() {
        return accessTokenExpire;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccessTokenExpire(int accessTokenExpire) {
        this.accessTokenExpire = accessTokenExpire;
    }

    @Override
    public String toString() {
        // Prints the full token text, so anything that logs this object shows the token.
        return "TokenInfoBean{" +
                "accessToken='" + accessToken + '\'' +
                ", accessTokenExpire=" + accessTokenExpire +
                '}';
    }

}
