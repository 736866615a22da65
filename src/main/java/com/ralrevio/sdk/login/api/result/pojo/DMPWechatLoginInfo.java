/*
 * Carries a WeChat login result: this side's access token and expiry, a new-user flag, and WeChat
 * profile data (nickname, avatar URL, openid, unionid). It also holds a separate WeChat
 * open-platform token and the SDK's error response.
 */
package com.ralrevio.sdk.login.api.result.pojo;

public class DMPWechatLoginInfo {
    private String accessToken;
    private long expires_in;
    private String headimgurl;
    /**
     * Defaults to false. It is read by isNewUser() and written by setIsNewUser.
     */
    private boolean isNewUser;
    /**
     * Package-private, so classes in this package can set it directly as well as through
     * setWechatSDKResp.
     */
    DMPWechatSDKResp mWechatLoginResp;
    private String nickname;
    private String openid;
    private String unionid;
    /**
     * This token is separate from accessToken and is exposed as getWechatToken/setWechatToken.
     */
    private String wechat_open_access_token;

    public String getAccessToken() {
        return this.accessToken;
    }

    public long getExpiresIn() {
        return this.expires_in;
    }

    public String getHeadimgurl() {
        return this.headimgurl;
    }

    public String getNickname() {
        return this.nickname;
    }

    /**
     * Accessor names use OpenID and UnionID, while the fields are the lowercase openid and
     * unionid.
     */
    public String getOpenID() {
        return this.openid;
    }

    public String getUnionID() {
        return this.unionid;
    }

    public DMPWechatSDKResp getWechatSDKResp() {
        return this.mWechatLoginResp;
    }

    public String getWechatToken() {
        return this.wechat_open_access_token;
    }

    public boolean isNewUser() {
        return this.isNewUser;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(long expiresIn) {
        this.expires_in = expiresIn;
    }

    public void setHeadimgurl(String url) {
        this.headimgurl = url;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenID(String openID) {
        this.openid = openID;
    }

    public void setUnionID(String unionID) {
        this.unionid = unionID;
    }

    public void setWechatSDKResp(DMPWechatSDKResp resp) {
        this.mWechatLoginResp = resp;
    }

    public void setWechatToken(String wechatToken) {
        this.wechat_open_access_token = wechatToken;
    }
}
