package com.ralrevio.sdk.login.api.result.pojo;

/**
 * The address of an uploaded image.
 */
public class DMPImagesUploadInfo {
    private String uri;

    public DMPImagesUploadInfo(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
