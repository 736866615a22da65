/*
 * Object model of a product: its network mode, the network type strings it supports, and the list
 * of function configs that describe its features. DMPObjectModelItemResp carries it as the
 * payload. Each DMPProductConfig in productFun can be turned into a type spec.
 */
package com.ralrevio.sdk.objectModel.api.pojo;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.objectModel.api.DMPProductConstants;

import java.util.List;

public class DMPObjectModelInfo extends BaseInfo {
    private int networkMode;
    private List<String> networkTypes;
    private List<DMPProductConfig> productFun;

    /**
     * The return value is limited to the NET_WORK_MODE constants. The field defaults to 0 when it
     * was never set.
     */
    @DMPProductConstants.NET_WORK_MODE
    public int getNetworkMode() {
        return networkMode;
    }

    public List<String> getNetworkTypes() {
        return networkTypes;
    }

    public List<DMPProductConfig> getProductFun() {
        return productFun;
    }

    public void setNetworkMode(int networkMode) {
        this.networkMode = networkMode;
    }

    public void setNetworkTypes(List<String> networkTypes) {
        this.networkTypes = networkTypes;
    }

    public void setProductFun(List<DMPProductConfig> productFun) {
        this.productFun = productFun;
    }
}
