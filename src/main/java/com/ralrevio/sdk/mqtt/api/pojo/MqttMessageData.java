/*
 * Models a signed MQTT message whose payload data is fixed to a list of device properties. Msg
 * holds the device identity, message type, nonce, request time and version; its Payload holds the
 * Data, a message id and a Sys block carrying an ack value. The shape matches DMPCommonMqttMessage
 * with D set to a properties holder. Any level can be null, so a chain such as
 * getMsg().getPayload().getData() throws NullPointerException when a level is missing.
 */
package com.ralrevio.sdk.mqtt.api.pojo;

import java.util.List;

public class MqttMessageData {
    /**
     * Msg, Payload, Data and Sys are this class's own nested types, not those of
     * DMPCommonMqttMessage.
     */
    private Msg msg;
    /**
     * The signature sits beside msg rather than inside it, as in DMPCommonMqttMessage.
     */
    private String sign;

    public Msg getMsg() {
        return msg;
    }

    public String getSign() {
        return sign;
    }

    public void setMsg(Msg msg) {
        this.msg = msg;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public static class Msg {
        private String deviceId;
        private String deviceSecret;
        private String msgType;
        private String nonce;
        private Payload payload;
        /**
         * requestTime is a primitive long, so it reads 0 rather than null when absent.
         */
        private long requestTime;
        private String version;

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceSecret() {
            return deviceSecret;
        }

        public String getMsgType() {
            return msgType;
        }

        public String getNonce() {
            return nonce;
        }

        public Payload getPayload() {
            return payload;
        }

        public long getRequestTime() {
            return requestTime;
        }

        public String getVersion() {
            return version;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceSecret(String deviceSecret) {
            this.deviceSecret = deviceSecret;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        public void setPayload(Payload payload) {
            this.payload = payload;
        }

        public void setRequestTime(long requestTime) {
            this.requestTime = requestTime;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    public static class Payload {
        /**
         * The data field is typed concretely as Data, so only property lists fit here, whereas the
         * generic Payload of DMPCommonMqttMessage accepts any type.
         */
        private Data data;
        private String msgId;
        private Sys sys;

        public Data getData() {
            return data;
        }

        public String getMsgId() {
            return msgId;
        }

        public Sys getSys() {
            return sys;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setSys(Sys sys) {
            this.sys = sys;
        }
    }

    public static class Data {
        /**
         * The property list is null until set, and the getter returns it uncopied.
         */
        private List<DMPDeviceProperty> properties;

        public List<DMPDeviceProperty> getProperties() {
            return properties;
        }

        public void setProperties(List<DMPDeviceProperty> properties) {
            this.properties = properties;
        }
    }

    public static class Sys {
        /**
         * ack is a primitive int, so it defaults to 0 when not set.
         */
        private int ack;

        public int getAck() {
            return ack;
        }

        public void setAck(int ack) {
            this.ack = ack;
        }
    }
}
