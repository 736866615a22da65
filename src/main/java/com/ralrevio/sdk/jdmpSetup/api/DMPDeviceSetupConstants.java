/*
 * Integer codes shared by the device setup classes: error codes, add, bind and app configuration
 * modes, and an allowed flag, with @IntDef annotations that let lint limit int parameters to each
 * set. Error codes are grouped by number: 1000x for the general flow plus GPS and location checks,
 * 1100x for Wi-Fi and local AP setup, 1200x for Bluetooth, and 519 to 521 outside those ranges.
 */
package com.ralrevio.sdk.jdmpSetup.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DMPDeviceSetupConstants {
    public static final int NOT_ALLOWED = 0;
    public static final int IS_ALLOWED = 1;

    public static final int ADD_MODE_SHARE = 0;
    public static final int ADD_MODE_RECEIVED = 1;
    public static final int ADD_MODE_MONO = 2;
    public static final int ADD_MODE_MONO_PWD = 3;

    /**
     * Bind modes start at 1, while add and app modes share 0 to 3, so one number means different
     * modes across sets. For example, 1 is BIND_MODE_SHARE but ADD_MODE_RECEIVED.
     */
    public static final int BIND_MODE_SHARE = 1;
    public static final int BIND_MODE_MONO = 2;

    public static final int APP_MODE_SHARE = 0;
    public static final int APP_MODE_RECEIVED = 1;
    public static final int APP_MODE_MONO = 2;
    public static final int APP_MODE_MONO_PWD = 3;

    /**
     * DMP_ERROR_NONE is the only zero error code; every failure code below is positive.
     */
    public static final int DMP_ERROR_NONE = 0;
    public static final int DMP_ERROR_UNKNOWN = 10001;
    public static final int DMP_ERROR_STOP_TASK = 10002;
    public static final int DMP_ERROR_FIND_DEVICE_BY_SESSION = 10003;
    public static final int DMP_ERROR_DEVICE_NOT_FOUND_ON_SERVER = 10004;
    public static final int DMP_ERROR_DEVICE_NOT_ALLOW_ADD = 10005;
    public static final int DMP_ERROR_DEVICE_ADDED = 10006;
    public static final int DMP_ERROR_VISITOR_DEVICE_ADD = 10007;
    public static final int DMP_ERR_CONFIG_WIFI_NOT_SET = 10008;
    public static final int DMP_ERROR_GPS_DISABLE = 10009;
    public static final int DMP_ERROR_LOCATION_PERMISSION_REQUEST = 10010;

    public static final int DMP_ERROR_WIFI_DISABLE = 11001;
    public static final int DMP_ERROR_WIFI_PERMISSION_REQUEST = 11002;
    public static final int DMP_ERROR_SEARCH_DEVICE_ON_AP = 11003;
    public static final int DMP_ERROR_CONNECT_DEVICE = 11004;
    public static final int DMP_ERROR_SET_WIFI = 11005;
    public static final int DMP_ERROR_WIFI_TIMEOUT = 11006;

    public static final int DMP_ERROR_BLUETOOTH_NOT_OPEN = 12001;
    public static final int DMP_ERROR_BLUETOOTH_ADVERTISE_PERMISSION = 12002;
    public static final int DMP_ERROR_BLUETOOTH_UN_SUPPORT = 12003;
    public static final int DMP_ERROR_LE_BLUETOOTH_UN_SUPPORT = 12004;

    public static final int DMP_ERROR_DEVICE_EXCLUDE_10_MIN = 519;
    public static final int DMP_ERROR_DEVICE_ADD_FAILED = 520;
    public static final int DMP_ERROR_DEVICE_NOT_EXIST_ADDING_DEVICE = 521;

    /**
     * CLASS retention keeps these annotations in class files for static checks but not at runtime,
     * so nothing is enforced while the app runs.
     */
    @IntDef({NOT_ALLOWED, IS_ALLOWED})
    @Retention(RetentionPolicy.CLASS)
    public @interface ALLOWED {
    }

    @IntDef({APP_MODE_SHARE, APP_MODE_RECEIVED, APP_MODE_MONO, APP_MODE_MONO_PWD})
    @Retention(RetentionPolicy.CLASS)
    public @interface APP_CONFIG_MODE {
    }

    @IntDef({ADD_MODE_SHARE, ADD_MODE_RECEIVED, ADD_MODE_MONO, ADD_MODE_MONO_PWD})
    @Retention(RetentionPolicy.CLASS)
    public @interface CONFIG_ADD_MODE {
    }

    @IntDef({BIND_MODE_SHARE, BIND_MODE_MONO})
    @Retention(RetentionPolicy.CLASS)
    public @interface BIND_MODE {
    }
}
