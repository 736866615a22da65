/*
 * Defines the MQTT error catalogue as eight fixed constants, each pairing a numeric code from
 * 10001 to 10008 with a short English description. Code that holds only an integer, such as one
 * passed to an onError(int code, String message) callback, turns it back into a constant with
 * fromErrorCode. It then reads the parts back with getErrorCode and getErrorDesc.
 */
package com.ralrevio.sdk.mqtt.api.constants;

public enum MqttErrorCodeDefine {
    /**
     * MQTT未连接。
     */
    MQTT_NOT_CONNECTED(10001, "MQTT Not Connected"),
    /**
     * MQTT订阅失败。
     */
    MQTT_SUBSCRIBE_FAILED(10002, "MQTT Subscribe Failed"),
    /**
     * MQTT发布失败。
     */
    MQTT_PUBLISH_FAILED(10003, "MQTT Publish Failed"),
    /**
     * MQTT取消订阅失败。
     */
    MQTT_UNSUBSCRIBE_FAILED(10004, "MQTT Unsubscribe Failed"),
    /**
     * MQTT获取响应超时。
     */
    MQTT_TIME_OUT(10005, "MQTT GET RESPONSE TIMEOUT"),
    /**
     * 解析JSON错误。
     */
    PARSE_JSON_ERROR(10006, "Parse JSON Error"),
    /**
     * 获取响应错误。
     */
    GET_RESPONSE_ERROR(10007, "Get Response Error"),
    /**
     * 对象模型不存在。
     */
    OBJ_MODEL_NOT_FOUND(10008, "Object Model Not Found");

    /**
     * 错误代码。
     */
    private final int errorCode;

    /**
     * 错误描述。
     */
    private final String errorDesc;

    /**
     * 构造函数。
     *
     * @param errorCode  错误代码。
     * @param errorDesc  错误描述。
     */
    MqttErrorCodeDefine(int errorCode, String errorDesc) {
        // Both fields are final, so the code and text of a constant never change once the enum is
        // loaded.
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    /**
     * 根据错误代码获取对应的MqttErrorCodeDefine枚举类型。
     *
     * @param errorCode  错误代码。
     * @return  对应的MqttErrorCodeDefine枚举类型。
     * @throws IllegalArgumentException  如果找不到对应的错误代码。
     */
    public static MqttErrorCodeDefine fromErrorCode(int errorCode) {
        // Scans all eight constants in declaration order; for 10005 the fifth pass matches and
        // MQTT_TIME_OUT is returned. No two constants share a code, so at most one can match.
        for (MqttErrorCodeDefine errorCodeDefine : MqttErrorCodeDefine.values()) {
            if (errorCodeDefine.getErrorCode() == errorCode) {
                return errorCodeDefine;
            }
        }
        // Any code outside 10001 to 10008, for example 0 or 10009, ends here as an exception,
        // never as a null result.
        throw new IllegalArgumentException("Unknown error code: " + errorCode);
    }

    /**
     * 获取错误代码。
     *
     * @return  错误代码。
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 获取错误描述。
     *
     * @return  错误描述。
     */
    public String getErrorDesc() {
        return errorDesc;
    }

    /**
     * 返回表示 MqttErrorCodeDefine 实例的字符串。
     *
     * @return 表示 MqttErrorCodeDefine 实例的字符串。
     */
    @Override
    public String toString() {
        // Produces text such as MqttErrorCodeDefine{errorCode=10001, errorDesc='MQTT Not
        // Connected'} instead of the default constant name.
        return "MqttErrorCodeDefine{" +
                "errorCode=" + errorCode +
                ", errorDesc='" + errorDesc + '\'' +
                '}';
    }
}
