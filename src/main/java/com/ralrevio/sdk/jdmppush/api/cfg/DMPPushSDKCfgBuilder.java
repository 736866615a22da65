/*
 * Collects the four optional config values through chained setters and copies them into a new
 * DMPPushSDKCfg on build. Nothing is validated here. A missing foreground notification only fails
 * later, in DMPPushSDKCfg.check during init.
 */
package com.ralrevio.sdk.jdmppush.api.cfg;

import android.app.Notification;

import com.ralrevio.sdk.jdmppush.api.listener.DMPPushListener;

/**
 * 用来构建DMPPushSDKCfg
 * 一些通用配置也可通过此处配置
 *
 */
@SuppressWarnings("unused")
public class DMPPushSDKCfgBuilder {
    private Notification mForegroundNotification;
    private DMPPushSDKEnv mJAPushSDKEnv;
    private INotificationIDProvider mNotificationIDProvider;
    private DMPPushListener mPushListener;

    public DMPPushSDKCfgBuilder() {

    }

    public DMPPushSDKCfgBuilder setPushListener(DMPPushListener pushReceiver) {
        mPushListener = pushReceiver;
        return this;
    }

    public DMPPushSDKCfgBuilder setForegroundNotification(Notification foreGroundNotification) {
        mForegroundNotification = foreGroundNotification;
        return this;
    }

    public DMPPushSDKCfgBuilder setEnv(DMPPushSDKEnv env) {
        mJAPushSDKEnv = env;
        return this;
    }

    public DMPPushSDKCfgBuilder setNotificationIDProvider(INotificationIDProvider provider) {
        mNotificationIDProvider = provider;
        return this;
    }

    /**
     * Each call creates a fresh config, so setter calls made afterwards don't alter configs
     * already built. Unset values stay null, and the config's getters supply defaults for the
     * environment and the ID provider.
     */
    public DMPPushSDKCfg build() {
        DMPPushSDKCfg config = new DMPPushSDKCfg();
        config.mPushListener = mPushListener;
        config.mForegroundNotification = mForegroundNotification;
        config.mJAPushSDKEnv = mJAPushSDKEnv;
        config.mNotificationIDProvider = mNotificationIDProvider;
        return config;
    }


}
