package com.ralrevio.sdk.jdmpDvas.api.bean;

/**
 * One mobile operator found for a network code: its name.
 */
public class DMPOperatorBean {
    /**
     * 运营商名称
     */
    private String operator;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
