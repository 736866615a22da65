/*
 * Integer codes for push platforms, plus an annotation marking int parameters that should carry
 * one of them.
 */
package com.ralrevio.sdk.jdmppush.api.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DMPPushPlatformType {
    /*
     * 默认的平台
     */
    public static final int NONE = 0;

    /**
     * 全球推送服务平台
     */
    public static final int FCM = 2;

    /**
     * Retained in class files but not visible at runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface PUSH_PLATFORM_TYPE {
    }
}
