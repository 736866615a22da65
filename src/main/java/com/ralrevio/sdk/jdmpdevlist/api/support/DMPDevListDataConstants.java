/*
 * Integer defaults and upper limits for lifetime values; the general and device-share defaults
 * both equal 2592000, and each default is below its limit.
 */
package com.ralrevio.sdk.jdmpdevlist.api.support;

public class DMPDevListDataConstants {

    public static final int DEFAULT_LIFE = 300;

    public static final int DEFAULT_MAX_LIFE = 2592000;

    public static final int DEFAULT_DEVICE_SHARE_LIFE = 2592000;

    public static final int DEFAULT_MAX_DEVICE_SHARE_LIFE = 1000000000;
}
