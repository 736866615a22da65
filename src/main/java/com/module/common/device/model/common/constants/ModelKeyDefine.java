/*
 * Maps each enum constant to a dotted key string that getFunctionName returns; one constant is
 * declared.
 */
package com.module.common.device.model.common.constants;

/**
 * 模板Key定义
 */
public enum ModelKeyDefine {
    SystemTimeTimeZone("System.Time.TimeZone"),
    ;
    private final String functionName;
    ModelKeyDefine(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionName() {
        return functionName;
    }
}
