package com.ralrevio.sdk.mqtt.api.pojo;

/**
 * DMPCommonMqttMessage是一个通用的MQTT消息类，代表一个MQTT消息。
 * 泛型D是MQTT消息中的数据类型。
 */
public class DMPCommonMqttMessage<D> {
    /**
     * The type argument passes down unchanged: DMPCommonMqttMessage<D> holds Msg<D>, which holds
     * Payload<D>, whose data field is the D. Changing D in one signature means changing all three.
     */
    private Msg<D> msg;
    /**
     * sign travels beside msg rather than inside it, and this class neither computes nor checks
     * it.
     */
    private String sign;

    /**
     * 获取MQTT消息中的消息体。
     *
     * @return MQTT消息中的消息体。
     */
    public Msg<D> getMsg() {
        return msg;
    }

    /**
     * 获取MQTT消息中的签名字符串。
     *
     * @return MQTT消息中的签名字符串。
     */
    public String getSign() {
        return sign;
    }

    /**
     * 设置MQTT消息中的消息体。
     *
     * @param msg MQTT消息中的消息体。
     */
    public void setMsg(Msg<D> msg) {
        this.msg = msg;
    }

    /**
     * 设置MQTT消息中的签名字符串。
     *
     * @param sign MQTT消息中的签名字符串。
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Sys 表示 MQTT 消息中的系统信息。
     */
    public static class Sys {
        /**
         * A primitive int defaults to 0, so when nothing sets ack it reads as 0 and cannot be told
         * apart from an explicit 0.
         */
        private int ack;


        /**
         * 获取 Sys 的 ack 取值。
         */
        public int getAck() {
            return ack;
        }

        /**
         * 设置 Sys 的 ack 取值。
         */
        public void setAck(int ack) {
            this.ack = ack;
        }
    }

    /**
     * Payload表示MQTT消息负载中的数据部分。
     * @param <D> 表示负载中数据的类型。
     */
    public static class Payload<D> {
        private D data;
        private String msgId;
        /**
         * This is the nested Sys of this class, a separate type from MqttMessageData.Sys even
         * though both hold only ack.
         */
        private Sys sys;

        /**
         * 获取Payload的数据部分。
         * @return Payload的数据部分。
         */
        public D getData() {
            return data;
        }

        /**
         * 获取Payload的消息ID。
         * @return Payload的消息ID。
         */
        public String getMsgId() {
            return msgId;
        }

        /**
         * 获取Payload的系统信息。
         * @return Payload的系统信息。
         */
        public Sys getSys() {
            return sys;
        }

        /**
         * 设置Payload的数据部分。
         * @param data 表示Payload中的数据。
         */
        public void setData(D data) {
            this.data = data;
        }

        /**
         * 设置Payload的消息ID。
         * @param msgId 表示Payload的消息ID。
         */
        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        /**
         * 设置Payload的系统信息。
         * @param sys 表示Payload中的系统信息。
         */
        public void setSys(Sys sys) {
            this.sys = sys;
        }
    }

    /**
     * Msg表示MQTT消息中的数据结构。
     * @param <D> 表示Payload中的数据类型。
     */
    public static class Msg<D> {
        private String deviceId;
        /**
         * The device secret sits inside the message body next to deviceId, so any code that prints
         * or stores a Msg carries it too.
         */
        private String deviceSecret;
        /**
         * msgType is free text here, and no enum or check limits its values.
         */
        private String msgType;
        private String nonce;
        private Payload<D> payload;
        /**
         * This is a primitive long, so an unset request time reads as 0 rather than null.
         */
        private long requestTime;
        private String version;

        /**
         * 获取设备ID。
         *
         * @return 设备ID。
         */
        public String getDeviceId() {
            return deviceId;
        }

        /**
         * 获取设备密钥。
         *
         * @return 设备密钥。
         */
        public String getDeviceSecret() {
            return deviceSecret;
        }

        /**
         * 获取消息类型。
         *
         * @return 消息类型。
         */
        public String getMsgType() {
            return msgType;
        }

        /**
         * 获取随机数。
         *
         * @return 随机数。
         */
        public String getNonce() {
            return nonce;
        }

        /**
         * 获取负载体。
         *
         * @return 负载体。
         */
        public Payload<D> getPayload() {
            return payload;
        }

        /**
         * 获取请求时间。
         *
         * @return 请求时间。
         */
        public long getRequestTime() {
            return requestTime;
        }

        /**
         * 获取版本号。
         *
         * @return 版本号。
         */
        public String getVersion() {
            return version;
        }

        /**
         * 设置设备ID。
         *
         * @param deviceId 设备ID。
         */
        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * 设置设备密钥。
         *
         * @param deviceSecret 设备密钥。
         */
        public void setDeviceSecret(String deviceSecret) {
            this.deviceSecret = deviceSecret;
        }

        /**
         * 设置消息类型。
         *
         * @param msgType 消息类型。
         */
        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        /**
         * 设置nonce。
         *
         * @param nonce nonce。
         */
        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        /**
         * 设置载荷。
         *
         * @param payload 载荷。
         */
        public void setPayload(Payload<D> payload) {
            this.payload = payload;
        }

        /**
         * 设置请求时间。
         *
         * @param requestTime 请求时间。
         */
        public void setRequestTime(long requestTime) {
            this.requestTime = requestTime;
        }

        /**
         * 设置版本号。
         *
         * @param version 版本号。
         */
        public void setVersion(String version) {
            this.version = version;
        }
    }
}
