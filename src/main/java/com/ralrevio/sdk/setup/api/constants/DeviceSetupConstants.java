/*
 * Integer result and error codes shared by the setup flows, where DMP_ERROR_NONE (0) means success
 * and IPSetup compares checkIPFormat's result against it.
 */
package com.ralrevio.sdk.setup.api.constants;

public class DeviceSetupConstants {

    public static final int DMP_ERROR_NONE = 0;
    public static final int DMP_ERROR_UNKNOWN = 1;
    public static final int DMP_ERROR_STOP_TASK = 2;
    public static final int ERR_LOCATION_PERMISSION_REQUEST = 3;
    public static final int ERR_WIFI_PERMISSION_REQUEST = 4;
    public static final int ERR_GPS_DISABLE = 5;
    public static final int ERR_WIFI_DISABLE = 6;
    public static final int ERR_TARGET_DEVICE_NOT_FOUND = 7;
    public static final int ERR_CONFIG_WIFI_NOT_SET = 8;
    public static final int ERR_CONFIG_INVALID_ID = 9;
    public static final int ERR_CONNECT_DEVICE_TIMEOUT = 10;
    public static final int ERR_NETWORK_BAD = 11;
    public static final int ERR_CONNECT_ON_DEVICE_AP = 12;
    public static final int ERR_CONNECT_DEVICE_FAILED = 13;
    /**
     * QRSetup stops its controller when the controller reports this code.
     */
    public static final int ERR_CONNECT_PASSWORD_ERROR = 14;
    public static final int ERR_SET_DEVICE_TIMEZONE_FAILED = 15;

    /**
     * These three are the codes IPSetup's format check can return, and ERR_ILLEGAL_ID_FORMAT
     * covers both bad IPv4 numbers and bad host names.
     */
    public static final int ERR_ILLEGAL_ID_FORMAT = 17;
    public static final int ERR_ILLEGAL_PORT = 18;
    public static final int ERR_IP_NOT_SET = 19;

    public static final int ERR_BLE_DISABLE_OR_FAULT = 10001;
    public static final int ERR_PERMISSION_NEARBY_MISS = 10002;
}
