/*
 * Holds the binding method and binding status as plain ints, the result type of the bind-status
 * query.
 */
package com.ralrevio.sdk.smartapi.api.bean;

/**
 * 第三方绑定状态的 bean
 *
 */
public class DMPThirdBririRelStatus {

    /**
     *  int 类型
     *
     * 绑定方式
     */
    private int bindingMethod;

    /**
     *  int 类型
     *
     * 绑定状态
     */
    private int status;

    /**
     * Both ints default to 0 until their setters run.
     */
    public int getBindingMethod() {
        return bindingMethod;
    }

    public int getStatus() {
        return status;
    }

    public void setBindingMethod(int bindingMethod) {
        this.bindingMethod = bindingMethod;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
