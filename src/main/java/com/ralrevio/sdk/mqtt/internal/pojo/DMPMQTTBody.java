/*
 * Three-level message envelope. The outer body holds a message and a signature string. The message
 * holds device identity, message type, nonce, request time, version and a payload. The payload
 * holds generic data, a message id, a system block with an ack value and a time. Every level is a
 * mutable bean with getters and setters and no further logic.
 */
package com.ralrevio.sdk.mqtt.internal.pojo;

public class DMPMQTTBody<T> {

    /**
     * The signature sits beside msg at the top level, not inside it, so it is set and read
     * independently of the message fields.
     */
    private MsgDTO msg;
    private String sign;

    public MsgDTO getMsg() {
        return msg;
    }

    public String getSign() {
        return sign;
    }

    public void setMsg(MsgDTO msgDTO) {
        msg = msgDTO;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Second level of the envelope, holding device identity, message metadata and the payload.
     */
    public static class MsgDTO<T> {

        private String deviceId;
        private String deviceSecret;
        private String msgType;
        private String nonce;
        private PayloadDTO payload;
        /**
         * Boxed Long, so an unset request time stays null, whereas PayloadDTO.time is a primitive
         * long that defaults to 0.
         */
        private Long requestTime;
        private String version;

        public String getDeviceId() {
            return deviceId;
        }

        public String getMsgType() {
            return msgType;
        }

        public PayloadDTO getPayload() {
            return payload;
        }

        public Long getRequestTime() {
            return requestTime;
        }

        public String getNonce() {
            return nonce;
        }

        public String getDeviceSecret() {
            return deviceSecret;
        }

        public String getVersion() {
            return version;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public void setPayload(PayloadDTO payload) {
            this.payload = payload;
        }

        public void setRequestTime(Long requestTime) {
            this.requestTime = requestTime;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        public void setDeviceSecret(String deviceSecret) {
            this.deviceSecret = deviceSecret;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Innermost data level; data has the generic type T and getData returns it exactly as it
         * was set, with no conversion.
         */
        public static class PayloadDTO<T> {

            private T data;
            private String msgId;
            private SysDTO sys;
            private long time;

            public T getData() {
                return data;
            }

            public String getMsgId() {
                return msgId;
            }

            public SysDTO getSys() {
                return sys;
            }

            public long getTime() {
                return time;
            }

            public void setData(T data) {
                this.data = data;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
            }

            public void setSys(SysDTO sys) {
                this.sys = sys;
            }

            public void setTime(long time) {
                this.time = time;
            }

            /**
             * System block carrying only an Integer ack; it has no no-argument constructor, so
             * each instance is created with an explicit ack value, which may be null.
             */
            public static class SysDTO {

                public SysDTO(Integer ack) {
                    this.ack = ack;
                }

                private Integer ack;

                public Integer getAck() {
                    return ack;
                }

                public void setAck(Integer ack) {
                    this.ack = ack;
                }
            }
        }
    }
}
