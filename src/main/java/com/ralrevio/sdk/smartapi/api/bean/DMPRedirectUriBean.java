/*
 * Holds the address of the third-party authorization page; RedirectUriResp fixes this class as its
 * reply payload.
 */
package com.ralrevio.sdk.smartapi.api.bean;

/**
 * 三方授权页面地址的 bean
 */
public class DMPRedirectUriBean {
    private String redirectUri;

    public String getRedirectUri() {
        return redirectUri;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }
}
