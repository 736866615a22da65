/*
 * Holds one user entry of a share, a username and a numeric share_id, set and read through plain
 * accessors with no checks.
 */
package com.ralrevio.sdk.base.device.pojo;

public class CommonShareUserInfo {
    private String username;
    private long share_id;
    public CommonShareUserInfo() {
    }

    public long getShare_id() {
        return share_id;
    }

    public String getUsername() {
        return username;
    }

    public void setShare_id(long share_id) {
        this.share_id = share_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
