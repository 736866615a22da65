/*
 * Pairs a status code with an optional Throwable so device commands can report how a request
 * ended, and is handed to IDMPDeviceCallback and IDMPDeviceDataCallback.
 */
package com.ralrevio.sdk.jdmpbase.api.intf;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 网络请求和命令之间交互或执行过程中使用的错误描述类
 */

public class DMPMessageError {

    public static final int DMP_STATUS_SUCCESS = 1; //请求成功
    public static final int DMP_STATUS_FAIL = -1; //请求失败
    public static final int DMP_STATUS_TIMEOUT = -2; //请求超时
    public static final int DMP_STATUS_ERROR = 2; //内部逻辑错误

    /**
     * An empty marker with CLASS retention, so nothing checks at runtime that a status is one of
     * the constants above.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface DMP_MESSAGE_STATUS {
    }

    private int status; //请求状态 详见DMP_MESSAGE_STATUS
    private Throwable exception; //请求中的异常对象

    public DMPMessageError(@DMP_MESSAGE_STATUS int status, Throwable exception) {
        super();
        this.status = status;
        this.exception = exception;
    }

    public Throwable getException() {
        return exception;
    }

    public @DMP_MESSAGE_STATUS
    int getStatus() {
        return status;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    /**
     * Takes a plain int without the status annotation, so any value can be stored and getStatus
     * returns it unchanged.
     */
    public void setStatus(int status) {
        this.status = status;
    }

}
