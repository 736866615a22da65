package com.ralrevio.sdk.jdmpDvas.api.bean;

/**
 * One operator search condition: the SIM's network operator code and its country.
 */
public class DMPOperatorSearchBean {
    private String networkOperator;
    private String networkOperatorIso;

    public DMPOperatorSearchBean(String networkOperator, String networkOperatorIso) {
        this.networkOperator = networkOperator;
        this.networkOperatorIso = networkOperatorIso;
    }

    public String getNetworkOperator() {
        return networkOperator;
    }

    public String getNetworkOperatorIso() {
        return networkOperatorIso;
    }
}
