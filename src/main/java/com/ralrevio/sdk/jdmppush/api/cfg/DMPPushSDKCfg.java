/*
 * Holds the settings that DMPPushSDK.init reads, filled in by DMPPushSDKCfgBuilder through
 * package-private fields. The getters put shared defaults in place of a missing environment or
 * notification ID provider. The listener and the foreground notification are returned exactly as
 * set, possibly null.
 */
package com.ralrevio.sdk.jdmppush.api.cfg;

import android.app.Notification;

import com.ralrevio.sdk.jdmppush.api.listener.DMPPushListener;

@SuppressWarnings("unused")
public class DMPPushSDKCfg {

    DMPPushSDKEnv mJAPushSDKEnv;

    /**
     * 实现DMPPushListener接口由SDK内部回调
     */
    DMPPushListener mPushListener;

    /**
     * 前台服务所需的Notification，初始化时必须提供
     */
    Notification mForegroundNotification;

    /**
     * 消息ID生成器
     */
    INotificationIDProvider mNotificationIDProvider;

    public DMPPushSDKEnv getEnv() {
        return mJAPushSDKEnv == null ? DMPDefaultPushEnv.instance : mJAPushSDKEnv;
    }

    public Notification getForeGroundNotification() {
        return mForegroundNotification;
    }

    public INotificationIDProvider getNotificationIDProvider() {
        return mNotificationIDProvider == null ? DMPDefaultNotificationIDProvider.instance : mNotificationIDProvider;
    }

    public DMPPushListener getPushListener() {
        return mPushListener;
    }

    /**
     * Never returns false. A null config or a missing foreground notification throws
     * NullPointerException instead.
     */
    public static boolean check(DMPPushSDKCfg cfg) {
        if (null == cfg) {
            throw new NullPointerException("Please init SDK with reasonable config !");
        }

        if (cfg.getForeGroundNotification() == null) {
            throw new NullPointerException("SDK can't get Notification, please build config with \"setForegroundNotification\" ! ");
        }
        return true;
    }

    /**
     * Fallback used when no provider was set; it returns 0 for every notification.
     */
    static class DMPDefaultNotificationIDProvider implements INotificationIDProvider {
        static INotificationIDProvider instance = new DMPDefaultNotificationIDProvider();

        @Override
        public int getNextNotificationID() {
            return 0;
        }
    }

    /**
     * Fallback environment that overrides nothing, so getLogEnabled keeps its interface default of
     * true.
     */
    static class DMPDefaultPushEnv implements DMPPushSDKEnv {
        static DMPDefaultPushEnv instance = new DMPDefaultPushEnv();
    }

}
