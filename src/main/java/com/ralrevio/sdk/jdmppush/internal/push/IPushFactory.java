package com.ralrevio.sdk.jdmppush.internal.push;

/**
 * Push platforms known to the push module.
 */
public interface IPushFactory {

    /**
     * Constants are sent as strings through name(), e.g. "FCM", so renaming one changes that value.
     */
    enum PlatformType {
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
}
