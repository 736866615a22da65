/*
 * Module contract that, beyond ModuleInitializer setup, starts a push service and handles
 * notification intents. It also fixes an action string for push handling and the two call-type
 * codes, 0 and 1.
 */
package com.module.common.moduleManager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import modules.ModuleInitializer;

public interface INotificationModule extends ModuleInitializer {
    String HANDLE_PUSH_MESSAGE_ACTION = "com.jalmedor.dmp.push.MESSAGE_HANDLE";
    int MESSAGE_CALL_TYPE_CALL_ANSWERED = 0;
    int MESSAGE_CALL_TYPE_CALL_REFUSE = 1;

    @Override
    void init(Application application, boolean isDebug);

    @Override
    void initSecondSteps(Application application);

    void startPushService();

    void handleNotification(Context context, Intent intent);

}
