/*
 * Account data handed to callers as plain strings with getters and setters. The field nickName
 * differs in spelling from the nickname field of DMPPROTAccountInfo, so a mapping between the two
 * that goes by field name would miss it.
 */
package com.ralrevio.sdk.login.api.result.pojo;

/**
 * The user's account data: phone number, e-mail, time zone, nickname and picture address.
 */
public class DMPAccountInfo {
    private String mobileNum;
    private String email;
    /**
     * The time zone is kept as the server's string; no format is parsed or checked here.
     */
    private String timeZone;
    private String nickName;
    /**
     * This is an address string, not image data.
     */
    private String picture;

    public String getMobileNum() {
        return mobileNum;
    }

    public String getEmail() {
        return email;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicture() {
        return picture;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
