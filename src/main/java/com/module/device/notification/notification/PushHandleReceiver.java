/*
 * Receives the broadcast fired when a posted push notification is tapped and passes its intent to
 * the notification module, which routes it through PushMessageRouter.
 */
package com.module.device.notification.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.module.common.log.JaLog;

import modules.ModuleManager;

public class PushHandleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, final Intent intent) {
        JaLog.infoLazy("DMP_Notification",()->describeReceive(intent));
        if (intent!=null) {
            ModuleManager.getInstance().getNotificationModule().handleNotification(context,intent);
        }
    }

    private static String describeReceive(Intent intent) {
        return "PushHandleReceiver onReceive" + intent.getExtras();
    }
}
