/*
 * Connects the push SDK to the app and decides what each arriving notify message does. init
 * registers mPushListener, whose first step lets performCallMessage send fresh doorbell calls
 * straight to the router. Other messages go to NotificationHelper as system notifications, and
 * while the app is in the foreground with overlay permission they also show a floating alert
 * window. Taps on system notifications, clicks on the floating window and SDK click callbacks all
 * become MESSAGE_HANDLE intents passed to PushMessageRouter. initSecondSteps only makes sure the
 * ringer channel exists.
 */
package com.module.device.notification.notification;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ralrevio.sdk.jdmppush.api.DMPPushSDK;
import com.ralrevio.sdk.jdmppush.api.cfg.DMPPushSDKCfgBuilder;
import com.ralrevio.sdk.jdmppush.api.cfg.DMPPushSDKEnv;
import com.ralrevio.sdk.jdmppush.api.listener.DMPPushListener;
import com.ralrevio.sdk.jdmppush.api.listener.DMPPushMessage;
import com.ralrevio.sdk.jdmppush.api.listener.DMPPushNotifyMessage;
import com.module.common.log.JaLog;
import com.module.common.moduleManager.INotificationModule;
import com.module.common.utils.PermissionUtils2;
import com.module.device.display.fragment.CommonDisplayFragment;
import com.module.device.display.fragment.DoorbellCallControlFragment;
import com.module.device.notification.alarm.model.AlarmEventType;
import com.module.device.notification.notification.pojo.NotificationContentData;
import com.module.notification.R;

import app.core.AppContextProvider;
import app.util.PrefsUtils;
import app.thread.pool.ThreadUtils2;
import ui.alertwindow.FloatAlertWindow;

public class NotificationModule implements INotificationModule {
    /**
     * Listener given to the push SDK in init; its callbacks are where each pushed message enters
     * the app.
     */
    DMPPushListener mPushListener = new DMPPushListener() {
        @Override
        public void onNotifyMessageArrived(final Context context, final DMPPushNotifyMessage dmpPushNotifyMessage, int i) {
            // A call that performCallMessage sends on gets no system notification and no floating
            // window; answered, refused and stale calls fall through and are still posted.
            if (performCallMessage(context, dmpPushNotifyMessage)) {
                return;
            }
            NotificationHelper.getInstance().postNotification(context,dmpPushNotifyMessage,i);
            if (AppContextProvider.getInstance().isAppForeground() && PermissionUtils2.checkOverlayPermission(context)){
                // The floating window stays hidden until the stored end time in epoch milliseconds
                // has passed, and the default of 0 never hides it. The system notification was
                // already posted either way.
                long ignoreEndTime = PrefsUtils.getLong("inner_window_ignore_time",0L);
                if (System.currentTimeMillis()<ignoreEndTime)return;
                // The window is built inside a runnable posted through ThreadUtils2. The content
                // is parsed without the image URL, and the time and type icon are set only when it
                // parses.
                ThreadUtils2.post(new Runnable() {
                    @Override
                    public void run() {
                        NotificationContentData data=NotificationContentData.contentStringToNotificationContent(dmpPushNotifyMessage.getContent(),null);
                        FloatAlertWindow window= FloatAlertWindow.getInstance(AppContextProvider.getInstance().getCurrentActivity())
                                .setClickListener(()->forwardMessage(dmpPushNotifyMessage,context))
                                .setMessage(dmpPushNotifyMessage.getTitle()).setTitle(dmpPushNotifyMessage.getNotificationContent()).loadImage(false,false,dmpPushNotifyMessage.getImageUrl());
                        if (data!=null){
                            window.setTime(data.getDeviceTime(),data.getTimeZone());
                            window.setIconForType(data.getType());
                        }
                        window.showOnActivity(AppContextProvider.getInstance().getCurrentActivity());
                    }
                });

            }


        }

        // Runs when the floating window is clicked. It rebuilds the action and extras that the
        // notification's tap broadcast carries and routes them directly, skipping empty content or
        // a null context.
        private void forwardMessage(DMPPushNotifyMessage pushNotifyMessage, Context context) {
            pushNotifyMessage.getNotifyId();
            String content = pushNotifyMessage.getContent();


            if (!TextUtils.isEmpty(content)&&context!=null) {
                Intent intent=new Intent("com.jalmedor.dmp.push.MESSAGE_HANDLE");
                intent.putExtra("content",pushNotifyMessage.getContent());
                intent.putExtra("image",pushNotifyMessage.getImageUrl());
                PushMessageRouter.getInstance().dispatchIntent(context,intent);
            }
        }

        @Override
        public void onNotifyMessageClicked(Context context, DMPPushNotifyMessage dmpPushNotifyMessage, int i) {
            // A click reported by the SDK is routed the same way with no checks here; the router's
            // handleMessage ignores empty content.
            Intent intent=new Intent("com.jalmedor.dmp.push.MESSAGE_HANDLE");
            intent.putExtra("content",dmpPushNotifyMessage.getContent());
            intent.putExtra("image",dmpPushNotifyMessage.getImageUrl());
            PushMessageRouter.getInstance().dispatchIntent(context,intent);
        }

        @Override
        public void onReceiveMessage(Context context, DMPPushMessage dmpPushMessage, int i) {
            // Pass-through messages are only logged and cause no notification or navigation.
            JaLog.traceLazy("DMP_Message", () -> {
                return describeReceivedMessage(dmpPushMessage);
            });
        }

        private static String describeReceivedMessage(DMPPushMessage dmpPushMessage) {
            return "onReceivePassThroughMessage" + dmpPushMessage.getData();
        }
    };

    /**
     * 尝试处理呼叫，不负责完全处理，负责分拣某些消息待后续处理
     */
    private boolean performCallMessage(final Context context, DMPPushNotifyMessage message) {
        // Returns true only when the message was sent on to the router as a doorbell call. Every
        // other path returns false, so the caller still posts a notification.
        NotificationContentData data= NotificationContentData.contentStringToNotificationContent(message.getContent(),message.getImageUrl());
        if (data==null){
            return false;
        }
        if (AlarmEventType.DOORBELL_CALL.getType()[0].contentEquals(data.getType())){
            long callTime=data.getServerTime();
            // Server time is compared in seconds: with server time 1000, a now of 1035 s gives a
            // gap of 35 and the call goes on, while 1041 s gives 41 and counts as stale. Because
            // of abs, times up to 40 s ahead also pass.
            long now=System.currentTimeMillis()/1000;
            long gap=Math.abs(now-callTime);
            if (gap>40){
                return false;
            }
            // No new screen is needed when the call screen is already visible for this device (its
            // title equals the device id) or when the display fragment is showing its event view.
            Fragment fragment=AppContextProvider.getInstance().getFragment(DoorbellCallControlFragment.class.getSimpleName());
            boolean needAlloc=true;
            if (fragment instanceof DoorbellCallControlFragment){
                DoorbellCallControlFragment controlFragment=(DoorbellCallControlFragment) fragment;
                if (controlFragment.getUserVisibleHint()){
                    String title = controlFragment.getTitleText();
                    if (!TextUtils.isEmpty(title) && title.contentEquals(data.getDeviceId())){
                        needAlloc=false;
                    }
                }
            }
            if (needAlloc){
                Fragment commonFragment=AppContextProvider.getInstance().getFragment(CommonDisplayFragment.class.getSimpleName());
                if (commonFragment instanceof CommonDisplayFragment&&((CommonDisplayFragment) commonFragment).isEventFragmentShown()){
                    needAlloc=false;
                }
            }
            if (needAlloc){
                // The intent carries no image extra; the router then runs its own age and fragment
                // checks in tryOpenDoorbellCall before opening the call screen.
                Intent intent=new Intent("com.jalmedor.dmp.push.MESSAGE_HANDLE");
                intent.putExtra("content",message.getContent());
                PushMessageRouter.getInstance().dispatchIntent(context,intent);
                return true;
            }
        }else if (AlarmEventType.DOORBELL_ANSWERED.getType()[0].contentEquals(data.getType())||
                AlarmEventType.DOORBELL_REFUSE.getType()[0].contentEquals(data.getType())){
            // An answered or refused event ends the call on a visible call screen for the same
            // device. This path still returns false, so the event is also posted as a
            // notification.
            Fragment fragment=AppContextProvider.getInstance().getFragment(DoorbellCallControlFragment.class.getSimpleName());
            if (fragment instanceof DoorbellCallControlFragment){
                DoorbellCallControlFragment controlFragment=(DoorbellCallControlFragment) fragment;
                if (controlFragment.getUserVisibleHint()){
                    String title = controlFragment.getTitleText();
                    if (!TextUtils.isEmpty(title) && title.contentEquals(data.getDeviceId())){
                        // finishCall runs on the main thread. The flag is 1 for a refuse
                        // event and 0 for an answered event.
                        ThreadUtils2.post(()->{
                            int isRefuse=AlarmEventType.DOORBELL_REFUSE.getType()[0].contentEquals(data.getType()) ? 1 : 0;
                            ((DoorbellCallControlFragment) fragment).finishCall(isRefuse);
                        });
                    }
                }
            }
        }
        return false;
    }


    @Override
    public void handleNotification(Context context, Intent intent) {
        // Reached from PushHandleReceiver when a notification is tapped; the router acts only on
        // the MESSAGE_HANDLE action.
        PushMessageRouter.getInstance().dispatchIntent(context,intent);
    }

    @Override
    public void init(Application application, boolean debugEnabled) {
        JaLog.infoLazy("DMP_Notification",() -> {
            return "init";
        });
        // The SDK is set up with this module's listener, its own logging turned off, and a
        // foreground notification built on the "push" channel, which also creates that channel
        // during init.
        DMPPushSDK.getInstance().init(application, new DMPPushSDKCfgBuilder().setPushListener(mPushListener).setEnv(new DMPPushSDKEnv() {
            @Override
            public boolean getLogEnabled() {
                return false;
            }
        }).setForegroundNotification(NotificationHelper.createPushBuilder(application, R.mipmap.logo).build()).build());
    }

    @Override
    public void initSecondSteps(Application context) {
        // Called only to create the ringer channel, with its sound and vibration, before any
        // doorbell call arrives.
        NotificationHelper.createRingerBuilder(context);
    }

    @Override
    public void startPushService() {
        DMPPushSDK.getInstance().startPushService();
    }
}
