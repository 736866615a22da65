/*
 * Response message bean pairing a device id with a response payload; both start null and are plain
 * get/set properties with no checks.
 */
package com.ralrevio.sdk.mqtt.internal.pojo;

public class DMPMqttRespMsgBean {

    private String deviceId;
    private DMPMqttRespPayloadBean payload;

    public String getDeviceId() {
        return deviceId;
    }

    public DMPMqttRespPayloadBean getPayload() {
        return payload;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPayload(DMPMqttRespPayloadBean payload) {
        this.payload = payload;
    }
}
