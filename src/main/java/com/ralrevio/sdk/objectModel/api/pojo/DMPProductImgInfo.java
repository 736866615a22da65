/*
 * Front and side image URLs for one product id, mapped by Gson from keys that match the field
 * names. The fields are package-private, so classes in this package can read them directly without
 * the getters.
 */
package com.ralrevio.sdk.objectModel.api.pojo;

import com.google.gson.annotations.SerializedName;

public class DMPProductImgInfo {
    @SerializedName("frontImgUrl")
    String frontImgUrl;
    @SerializedName("productId")
    String productId;
    @SerializedName("sideImgUrl")
    String sideImgUrl;

    public String getFrontImgUrl() {
        return frontImgUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getSideImgUrl() {
        return sideImgUrl;
    }

    public void setFrontImgUrl(String frontImgUrl) {
        this.frontImgUrl = frontImgUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSideImgUrl(String sideImgUrl) {
        this.sideImgUrl = sideImgUrl;
    }
}
