package com.ralrevio.sdk.login.api.result.pojo;

/**
 * Result of the access-token check: valid is 1 while the token is still good, 0 when not.
 */
public class DMPTokenVaildInfo {
    private int valid;

    public DMPTokenVaildInfo(int valid) {
        this.valid = valid;
    }

    public int getValid() {
        return valid;
    }
}
