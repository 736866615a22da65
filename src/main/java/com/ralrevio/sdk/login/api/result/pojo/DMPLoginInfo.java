/*
 * Holds the same token set as its parent and adds only constructors. The no-argument one leaves
 * the fields as the parent's no-argument constructor sets them.
 */
package com.ralrevio.sdk.login.api.result.pojo;

public class DMPLoginInfo extends DMPRefreshTokenInfo {

    public DMPLoginInfo(String accessToken, String refreshToken, long expiresIn) {
        super(accessToken, refreshToken, expiresIn);
    }

    public DMPLoginInfo() {
        //do nothing
    }
}
