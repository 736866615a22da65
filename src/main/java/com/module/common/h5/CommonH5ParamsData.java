/*
 * Generic shape that bridge JSON is parsed into: type and method strings plus a data payload. Gson
 * leaves that payload as a map when the class is parsed without a type argument.
 */
package com.module.common.h5;

public class CommonH5ParamsData<D> {
    private String type;
    private String method;
    private D data;

    public D getData() {
        return data;
    }

    public String getMethod() {
        return method;
    }

    public String getType() {
        return type;
    }

    public void setD(D data) {
        this.data = data;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setType(String type) {
        this.type = type;
    }
}
