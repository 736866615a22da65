package com.ralrevio.sdk.login.pojo.jdmp;

import com.ralrevio.sdk.base.model.base.BaseInfo;

/**
 * imagesUpload payload: the address of the stored image.
 */
public class DMPPROTImagesUploadInfo extends BaseInfo {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
