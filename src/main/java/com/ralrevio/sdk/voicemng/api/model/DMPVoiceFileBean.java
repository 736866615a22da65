package com.ralrevio.sdk.voicemng.api.model;

/**
 * One voice reply of a device: id, title and file address.
 */
public class DMPVoiceFileBean {
    private String voiceId;
    private String voiceTitle;
    private String voiceUrl;

    public String getVoiceId() {
        return voiceId;
    }

    public String getVoiceTitle() {
        return voiceTitle;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }
}
