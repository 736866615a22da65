package com.ralrevio.sdk.jdmppush.internal.push;

/**
 * Constants are sent as strings through name(), e.g. "FCM", so renaming one changes that value.
 */
public enum IPushFactory$PlatformType {
    FCM, // FIREBASE
    HMS, // 华为
    JPUSH, // 極光
    MEIZU, // 魅族
    MI, // 小米
    OPPO, // OPPO
    VIVO, // VIVO
    UMENG, //友盟
    NONE,
}
