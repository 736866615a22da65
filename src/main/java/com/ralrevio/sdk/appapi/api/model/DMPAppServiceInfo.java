/*
 * One entry in the app configuration's service list: an integer service type paired with its
 * configuration, which holds a request URL and a browser type.
 */
package com.ralrevio.sdk.appapi.api.model;

public class DMPAppServiceInfo {

    /**
     * APP特殊服务类型
     */
    private int serviceType;
    /**
     * App服务信息
     */
    private DMPServiceConfigInfo serviceConfig;

    public DMPServiceConfigInfo getServiceConfig() {
        return serviceConfig;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceConfig(DMPServiceConfigInfo serviceConfig) {
        this.serviceConfig = serviceConfig;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
