/*
 * Base for response beans, holding an error code and message, a change status, a result and a
 * second error and description pair, all with plain accessors.
 */
package com.ralrevio.sdk.base.model.base;

import com.google.gson.annotations.Expose;

/**
 * 基础信息类
 */
public class BaseInfo {

    @Expose
    protected static final long serialVersionUID = 1L;

    /**
     * 操作失败时返回的错误状态码
     */
    protected int errcode;
    /**
     * 操作失败时返回的错误信息
     */
    protected String errmsg;
    /**
     * 事件通知的状态
     */
    protected int change;


    /**
     * 操作记录
     */
    protected String result;
    /**
     * A second error pair alongside errcode and errmsg; its accessors are named
     * getErrorDescription and setErrorDescription, while the field is error_description.
     */
    protected int error;
    protected String error_description;

    public int getChange() {
        return this.change;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getError() {
        return error;
    }

    public String getErrorDescription() {
        return error_description;
    }

    public void setChange(int change) {
        this.change = change;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setErrorDescription(String error_description) {
        this.error_description = error_description;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Returns result as is, so it yields null until setResult is called. result has no getter, so
     * this is the only way to read it, and subclasses that do not override it print only that
     * field.
     */
    @Override
    public String toString() {
        return result;
    }
}
