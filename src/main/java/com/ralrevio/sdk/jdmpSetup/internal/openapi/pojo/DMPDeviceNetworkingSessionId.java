package com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo;

import com.ralrevio.sdk.base.model.base.BaseInfo;

/**
 * A networking session: the id the QR code carries to the camera, by which the app later asks
 * which device joined.
 */
public class DMPDeviceNetworkingSessionId extends BaseInfo {
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
