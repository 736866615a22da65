/*
 * Account data as the getAccountInfo reply names it. With no setters and no constructor arguments,
 * its fields can only be set reflectively, and callers can only read them.
 */
package com.ralrevio.sdk.login.pojo.jdmp;

import com.ralrevio.sdk.base.model.base.BaseInfo;

/**
 * getAccountInfo payload, as the server names the fields.
 */
public class DMPPROTAccountInfo extends BaseInfo {
    private String mobileNum;
    private String email;
    private String timeZone;
    /**
     * The lower-case name matches the server key, while DMPAccountInfo spells it nickName.
     */
    private String nickname;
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

    public String getNickname() {
        return nickname;
    }

    public String getPicture() {
        return picture;
    }
}
