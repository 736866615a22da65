/*
 * Carries an absolute file path given at construction, public type and code fields, and a settable
 * time value.
 */
package com.ralrevio.sdk.base.pojo;

public class CaptureRequest {
    private String absolutePath;

    public int type;
    public int code;
    // 检测截图请求时间
    private long time;

    public CaptureRequest(String absolutePath){
        this.absolutePath = absolutePath;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public long getTime() {
        return time;
    }

    /**
     * A code of 0 never matches, so is(0) is false even when code was never set.
     */
    public boolean is(int code){
        return this.code!=0 && this.code == code;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
