package com.ralrevio.sdk.jdmppush.api.cfg;

/**
 * 设置一系列环境
 *
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public interface DMPPushSDKEnv {

    /**
     * 启用sdk log,默认true
     *
     * @return {@code true} 开启日志
     */
    default boolean getLogEnabled() {
        // Override only to turn SDK logging off.
        return true;
    }

}
