package com.ralrevio.sdk.jdmppush.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import pushcore.ConfigInfo;
import logging.ErrorLog;

import com.ralrevio.sdk.jdmppush.api.cfg.DMPPushSDKCfg;
import com.ralrevio.sdk.jdmppush.api.intf.DMPPushBindIntf;
import com.ralrevio.sdk.jdmppush.api.listener.DMPPushNotifyMessage;

import app.prefs.PushPreferences;
import platforms.PushPlatforms;
import net.ixrino.ConnectivityMonitor;
import push.PushConfigLoader;
import push2.PushBindManager;
import push3.PushManager;

/**
 * A process-wide singleton. init must succeed before startPushService is used.
 */
@SuppressWarnings("unused")
public class DMPPushSDK {

    private static final int DEFAULT_START_PUSH_INTERVALS = 10000; // 10 sec

    /**
     * -1 means no start has been accepted since init or since push was last shut down (a logout).
     * Only a positive value turns on the 10-second throttle.
     */
    private long lastStartPushServiceTime = -1;

    private DMPPushSDKCfg mJAPushSDKCfg;

    /**
     * The holder class creates the instance on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class SingletonHolder {
        private static DMPPushSDK instance = new DMPPushSDK();
    }

    public static DMPPushSDK getInstance() {
        return SingletonHolder.instance;
    }

    private DMPPushSDK() {
    }

    /**
     * 使用DMP推送服务前必须先调用此方法
     *
     * @param context 上下文
     * @param cfg     cfg
     * @see DMPPushSDK#startPushService()
     */
    public void init(Context context, DMPPushSDKCfg cfg) {
        // check throws NullPointerException for a null config or a missing foreground
        // notification. It never returns false.
        if (!DMPPushSDKCfg.check(cfg)) {
            return;
        }

        mJAPushSDKCfg = cfg;
        // Must come first: handleMessageIntent takes its Context from ConnectivityMonitor.
        ConnectivityMonitor.init(context);
        PushPreferences.init(context);
        PushConfigLoader.load(context);

        PushManager.install(ConfigInfo.create(context));

        // Any connectivity change, in either direction, shuts the push manager down. The connected
        // flag is not read.
        ConnectivityMonitor.setListener(connected -> {
            PushManager.shutdown();
            // push is down: the next start (the next login's) is no repeat and is not throttled
            lastStartPushServiceTime = -1;
        });

    }

    /**
     * @param context 上下文
     */
    @Deprecated
    public void startPushIntentService(Context context) {
    }

    /**
     * 启动push service
     *
     * @return 距离上一次调用不足10秒时返回false，否则返回true
     * @see DMPPushSDKCfg
     */
    public boolean startPushService() {
        // 10秒内只调用一次，避免程序内多次调用
        if (lastStartPushServiceTime > 0) {
            // A call within 10 s of the last accepted one is rejected and does not move the timer.
            if (System.currentTimeMillis() - lastStartPushServiceTime < DEFAULT_START_PUSH_INTERVALS) {
                ErrorLog.log("Don't perform operations too often");
                return false;
            }
        }
        // The time is recorded before platforms register, so a start that fails still throttles
        // the next call.
        lastStartPushServiceTime = System.currentTimeMillis();

        PushManager.registerPlatforms(PushPlatforms.getPlatforms());

        PushManager.start();

        return true;
    }

    /**
     * 可调用此方法触发转换，转换失败返回null
     *
     * @param bundle bundle
     * @return DMPPushMessage
     */
    public @Nullable
    DMPPushNotifyMessage tryConvertPushDate(Bundle bundle) {
        return PushManager.parseMessage(bundle);
    }

    /**
     * 取消相应消息通知
     *
     * @param id 通知id，为-1时不做处理
     */
    public void cancelNotify(int id) {
        // -1 is the "do nothing" id.
        if (id != -1)
            PushManager.dismiss(id);
    }

    /**
     * 获取推送绑定接口
     *
     * @return DMPPushBindIntf
     */
    public DMPPushBindIntf getPushBindIntf() {
        // Returns a new instance on every call.
        return new PushBindManager();
    }

    /**
     * 处理推送来的消息，将其extras通过本地广播转发
     *
     * @param intent 需要处理的Intent
     */
    public void handleMessageIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Receivers must register for "action_push_extra" with LocalBroadcastManager, so
            // delivery stays in-process. Intents without extras are dropped.
            Intent messageIntent = new Intent("action_push_extra");
            messageIntent.putExtras(bundle);
            LocalBroadcastManager.getInstance(ConnectivityMonitor.getInstance().getContext()).sendBroadcast(messageIntent);
        }

    }

    public DMPPushSDKCfg getConfig() {
        return this.mJAPushSDKCfg;
    }
}
