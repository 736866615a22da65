package com.ralrevio.sdk.appapi.api.model;

/**
 * An uploaded file (log archive, avatar): the key (uri) under which the server stores it.
 */
public class DMPUploadFileResult {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
