package com.ralrevio.sdk.http.api.model;

/**
 * An uploaded file: the key (uri) under which the server stores it.
 */
public class DMPFileUploadBean {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
