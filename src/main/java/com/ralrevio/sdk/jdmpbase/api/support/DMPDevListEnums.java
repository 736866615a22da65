/*
 * Holds int constants for device list calls, and `@IntDef` annotations grouping them: firmware
 * type, password source, share reply status, lifetimes and online status. The annotations use
 * CLASS retention, so only lint checks them at build time and nothing checks the values at
 * runtime.
 */
package com.ralrevio.sdk.jdmpbase.api.support;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DMPDevListEnums {

    public static final int DEVICE_FIRMWARE_TYPE_MODULE = 1; // 模组（低功耗）设备固件升级

    /**
     * Lint accepts only 1 where this marks an int, as on the fwType parameter of
     * obtainUserDeviceFWInfo.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef(value = {DEVICE_FIRMWARE_TYPE_MODULE})
    public @interface DEVICE_FIRMWARE_TYPE {
    }

    /**
     * 密码来源类型用户编辑
     */
    public static final int DEVICE_PASSWORD_SOURCE_TYPE_USER_EDIT = 3;
    /**
     * 密码来源类型综合随机
     */
    public static final int DEVICE_PASSWORD_SOURCE_TYPE_APP_RANDOM = 2;
    /**
     * 密码来源类型服务器随机
     */
    public static final int DEVICE_PASSWORD_SOURCE_TYPE_SERVER_RANDOM = 1;
    /**
     * 密码来源类型未知
     */
    public static final int DEVICE_PASSWORD_SOURCE_TYPE_UNKNOWN = 0;

    /**
     * The values run 0 to 3 with no gaps; a new source value must be listed here too, or lint
     * flags it.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef(value = {
            DEVICE_PASSWORD_SOURCE_TYPE_UNKNOWN,
            DEVICE_PASSWORD_SOURCE_TYPE_SERVER_RANDOM,
            DEVICE_PASSWORD_SOURCE_TYPE_APP_RANDOM,
            DEVICE_PASSWORD_SOURCE_TYPE_USER_EDIT
    })
    public @interface DEVICE_PASSWORD_SOURCE_TYPE {
    }

    public static final int SHARE_RECEIVED_STATUS_REJECT = 2; // 拒绝分享
    public static final int SHARE_RECEIVED_STATUS_CONFIRM = 1; // 确认分享

    @Retention(RetentionPolicy.CLASS)
    @IntDef(value = {SHARE_RECEIVED_STATUS_CONFIRM, SHARE_RECEIVED_STATUS_REJECT})
    public @interface SHARE_RECEIVED_STATUS {
    }

    public static final int DEFAULT_LIFE = 300;  //5分钟
    /**
     * 30 * 24 * 3600 = 2,592,000, the count of seconds in 30 days, which fits an int.
     */
    public static final int DEFAULT_MAX_LIFE = 30 * 24 * 3600;  //30天
    public static final int DEFAULT_DEVICE_SHARE_LIFE = 30 * 24 * 3600; //30天
    /**
     * One billion still fits under the int maximum of 2,147,483,647.
     */
    public static final int DEFAULT_MAX_DEVICE_SHARE_LIFE = 1000_000_000; // 不限制时间
    /**
     * DeviceStatusList
     */
    public static final int STATUS_OFFLINE = 2;
    public static final int STATUS_ONLINE = 1;

    /**
     * No constant is 0, so a zero status falls outside this set.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef({STATUS_ONLINE, STATUS_OFFLINE})
    public @interface DEVICE_STATUS {

    }

}
