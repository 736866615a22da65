package com.ralrevio.sdk.mqtt.api.pojo;

import java.util.List;

/**
 * This is a non-generic twin of DMPCommonMqttMessage with the same envelope, where the payload
 * data is fixed to a property list.
 */
public class MqttMessageData {
    /**
     * Msg, Payload, Data, Property and Sys are this class's own nested types, not those of
     * DMPCommonMqttMessage.
     */
    private Msg msg;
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
         * properties stays null until set, so callers iterating it must check for null first.
         */
        private List<Property> properties;

        public List<Property> getProperties() {
            return properties;
        }

        public void setProperties(List<Property> properties) {
            this.properties = properties;
        }
    }

    public static class Property {
        /**
         * id and type are primitive ints, so unset values read as 0 rather than null.
         */
        private int id;
        private String propertyName;
        /**
         * This is a primitive long, so a missing report time reads as 0.
         */
        private long reportTime;
        private int type;
        /**
         * value is typed Object, so its runtime class depends on how the message was parsed, and
         * callers must check it before casting.
         */
        private Object value;

        public int getId() {
            return id;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public long getReportTime() {
            return reportTime;
        }

        public int getType() {
            return type;
        }

        public Object getValue() {
            return value;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public void setReportTime(long reportTime) {
            this.reportTime = reportTime;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }

    public static class Sys {
        /**
         * Same shape as DMPCommonMqttMessage.Sys, and an unset ack reads as 0.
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
