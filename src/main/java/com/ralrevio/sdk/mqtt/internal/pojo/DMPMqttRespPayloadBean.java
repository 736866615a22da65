package com.ralrevio.sdk.mqtt.internal.pojo;

/**
 * Payload of a device message: the msgId of the request it answers, the result code and the data,
 * left as parsed because its shape depends on the topic.
 */
public class DMPMqttRespPayloadBean {
    private String msgId;
    private String code;
    private Object data;

    public String getMsgId() {
        return msgId;
    }

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
