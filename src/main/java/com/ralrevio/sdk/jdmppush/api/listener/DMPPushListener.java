package com.ralrevio.sdk.jdmppush.api.listener;

import android.content.Context;

import com.ralrevio.sdk.jdmppush.api.constants.DMPPushPlatformType;

/**
 * <strong>PushListener</strong>
 * <br/>
 *
 */
public interface DMPPushListener {
     /**
     * 收到实时的推送消息
     */
    void onReceiveMessage(Context context,DMPPushMessage pushMessage, @DMPPushPlatformType.PUSH_PLATFORM_TYPE int platform);



    /**
     * Push 消息达到通知栏时
     */
    void onNotifyMessageArrived(Context context,DMPPushNotifyMessage pushNotifyMessage, @DMPPushPlatformType.PUSH_PLATFORM_TYPE int platform);


    /**
     * 点击Push通知栏 时
     */
    void onNotifyMessageClicked(Context context,DMPPushNotifyMessage pushNotifyMessage, @DMPPushPlatformType.PUSH_PLATFORM_TYPE int platform);
}
