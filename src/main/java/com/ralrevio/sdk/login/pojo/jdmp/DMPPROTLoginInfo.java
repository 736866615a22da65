/*
 * Holds login results: access and refresh tokens, an expiry stored as a long, and two domain
 * strings, each with a getter and setter. The nested IotChannelParam holds an authCode on its own,
 * and no field of the outer class is of that type.
 */
package com.ralrevio.sdk.login.pojo.jdmp;

import com.ralrevio.sdk.base.model.base.BaseInfo;

public class DMPPROTLoginInfo extends BaseInfo {

    /**
     * AccessToken
     */
    private String accessToken;
    /**
     * AccessToken过期时间
     */
    private long expiresIn;
    /**
     * 刷新token
     */
    private String refreshToken;
    /**
     * 域名
     */
    private String domain;

    private String personMessageDomain;



    public String getAccessToken() {
        return accessToken;
    }

    public String getDomain() {
        return domain;
    }

    public long getExpiresIn() {
        return expiresIn;
    }


    public String getPersonMessageDomain() {
        return personMessageDomain;
    }

    public String getRefreshToken() { return refreshToken; }
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }


    public void setPersonMessageDomain(String personMessageDomain) {
        this.personMessageDomain = personMessageDomain;
    }

    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }


    @Override
    public String toString() {
        // Labelled LoginInfoBean, it prints refreshToken under the iotChannelParam key and shows
        // the tokens in full; domain and personMessageDomain are left out.
        return "LoginInfoBean{" + "accessToken='" + accessToken + '\'' + ", expiresIn=" + expiresIn + ", iotChannelParam=" + refreshToken + '}';
    }

    public static class IotChannelParam {
        private String authCode;

        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        @Override
        public String toString() {
            return "IotChannelParam{" + "authCode='" + authCode + '\'' + '}';
        }
    }
}
