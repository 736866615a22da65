package com.ralrevio.sdk.login.pojo.jdmp;

import com.ralrevio.sdk.base.model.base.BaseInfo;

/**
 * checkUserAccessToken payload: valid is 1 while the token is still good.
 */
public class DMPPROTOTokenVaildInfo extends BaseInfo {
    private int valid;

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }
}
