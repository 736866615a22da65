package com.ralrevio.sdk.http.api.model;

/**
 * A signed address through which a stored file can be fetched.
 */
public class DMPFileSignatureUrlBean {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
