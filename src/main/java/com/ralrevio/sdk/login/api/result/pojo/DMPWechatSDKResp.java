/*
 * Holds an error code and message from the WeChat SDK. The fields are public, so callers can use
 * them without the accessors.
 */
package com.ralrevio.sdk.login.api.result.pojo;

public class DMPWechatSDKResp {
    public int errCode;
    public String errStr;

    public int getErrCode() {
        return this.errCode;
    }

    public String getErrStr() {
        return this.errStr;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrStr(String errStr) {
        this.errStr = errStr;
    }
}
