package com.ralrevio.sdk.login.api.result.pojo;

/**
 * Result of the account check: valid is 1 when the account exists.
 */
public class DMPCheckAccountBean {
    private int valid;

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }
}
