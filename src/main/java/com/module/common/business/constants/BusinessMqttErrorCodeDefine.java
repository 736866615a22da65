/*
 * Pairs each MQTT-related failure with a numeric code and a display text, and resolves a numeric
 * code back to its constant.
 */
package com.module.common.business.constants;

public enum BusinessMqttErrorCodeDefine {
    DEVICE_WRAPPER_IS_NULL(30001, "MQTT Not Connected"),
    MQTT_CONNECT_FAILED(30002, "MQTT Connect Failed"),
    MQTT_CONNECT_TIME_OUT(30003, "MQTT Connect Time Out");

    private final int errorCode;
    private final String errorDesc;

    BusinessMqttErrorCodeDefine(int errorCode, String message) {
        this.errorCode = errorCode;
        this.errorDesc = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    /**
     * Scans all three constants in order; a code outside 30001 to 30003, for example 30004, throws
     * IllegalArgumentException instead of returning null.
     */
    public static BusinessMqttErrorCodeDefine fromErrorCode(int errorCode) {
        for (BusinessMqttErrorCodeDefine define : values()) {
            if (define.getErrorCode() == errorCode) {
                return define;
            }
        }
        throw new IllegalArgumentException("Unknown error code: " + errorCode);
    }

    @Override
    public String toString() {
        // Prints the type as MqttErrorCodeDefine, so log text differs from the enum's own name.
        return "MqttErrorCodeDefine{" +
                "errorCode=" + errorCode +
                ", errorDesc='" + errorDesc + '\'' +
                '}';
    }
}
