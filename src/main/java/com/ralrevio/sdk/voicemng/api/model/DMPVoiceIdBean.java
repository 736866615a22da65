package com.ralrevio.sdk.voicemng.api.model;

/**
 * A newly added voice reply: its id and the key of its uploaded file.
 */
public class DMPVoiceIdBean {
    private String voiceId;
    private String uri;

    public String getVoiceId() {
        return voiceId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
