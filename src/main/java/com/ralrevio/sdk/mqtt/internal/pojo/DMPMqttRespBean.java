/*
 * Top-level response bean wrapping a single message object that holds the device id and payload.
 */
package com.ralrevio.sdk.mqtt.internal.pojo;

public class DMPMqttRespBean {

    private DMPMqttRespMsgBean msg;

    public DMPMqttRespMsgBean getMsg() {
        return msg;
    }

    public void setMsg(DMPMqttRespMsgBean msg) {
        this.msg = msg;
    }
}
