/*
 * Plain holder for one OAuth code string, the result type of getOauthCode.
 */
package com.ralrevio.sdk.smartapi.api.bean;

/**
 * OAuth code 的 bean
 *
 */
public class DMPOauthCodeBean {

    private String oauthCode;


    public String getOauthCode() {
        return oauthCode;
    }

    public void setOauthCode(String oauthCode) {
        this.oauthCode = oauthCode;
    }
}
