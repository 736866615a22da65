/*
 * Connects Firebase Cloud Messaging to AbstractPusher. Once the parent accepts a register, a token
 * is requested through ThreadUtils2, and onFcmTokenTask stores a non-empty token and reports every
 * outcome through onRegisterResult. Incoming bundles are rebuilt as RemoteMessage and handled only
 * when their collapse key equals the app's package name. extractMessageUrl picks the message text,
 * which parseMessage wraps and onExtrasReceived passes as a click to the SDK push listener.
 */
package app.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.jdmppush.api.DMPPushSDK;
import com.ralrevio.sdk.jdmppush.api.listener.DMPPushNotifyMessage;
import com.ralrevio.sdk.jdmppush.internal.push.IPushFactory;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import app.json.PackageInfoUtil;
import app.thread.pool.ThreadUtils2;
import logging.ErrorLog;
import push3.PushCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

/**
 * register and receive fcm pusher service
 */

public class FcmPusher extends AbstractPusher {
    protected FcmPusher(PushPlatform pushPlatform) {
        super(pushPlatform);
    }

    /**
     * Keys are checked in a fixed order (link, then data, then alert_msg), and only the first key
     * present is tried. If link decodes to empty or fails to decode, data and alert_msg are not
     * consulted. link is URL-decoded, so a%2Fb becomes a/b, and data is taken only when it
     * contains zd.chat.msg.
     */
    private String extractMessageUrl(@NonNull RemoteMessage remoteMessage){
        String messageUrl = null;
        Map<String, String> data = remoteMessage.getData();
        if (data.size() > 0) {
            if (data.containsKey("link")) {
                try {
                    messageUrl = URLDecoder.decode(data.get("link"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(messageUrl)) {
                    return messageUrl;
                }

            }else if (data.containsKey("data")) {
                String dataContent = data.get("data");
                if(dataContent != null && dataContent.contains("zd.chat.msg")){
                    messageUrl = dataContent;
                    return messageUrl;
                }

            }else if(data.containsKey("alert_msg")){
                messageUrl = data.get("alert_msg");
                if (!TextUtils.isEmpty(messageUrl)) {
                    return messageUrl;
                }
            }
        }
        return null;
    }

    @Override
    public DMPPushNotifyMessage parseMessage(Bundle extras){
        RemoteMessage remoteMessage = new RemoteMessage(extras);
        DMPPushNotifyMessage notifyMessage = null;

        try{
            //确认包名后再解析对应的包名设置的推送内容
            if (PackageInfoUtil.getPackageName(getPlatform().getContext()).equals(remoteMessage.getCollapseKey())) {
                String messageUrl = extractMessageUrl(remoteMessage);

                if(!TextUtils.isEmpty(messageUrl))
                    notifyMessage = new DMPPushNotifyMessage(messageUrl);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return notifyMessage;
    }

    @Override
    public String getToken() {
        // The token is read from PushPreferences rather than from Firebase, so it stays empty
        // until a token has been stored.
        return getStoredToken();
    }

    @Override
    public void activate() {
        // nothing need
    }

    @Override
    public boolean register(PushCallback callback) {
        // The parent refuses while waiting or registered, so the token is requested at most once
        // per register.
        if(!super.register(callback))
            return false;

        ErrorLog.log("FCMPusher begin register");
        // initExecutor is called before every execute, so the pool is ready however register is
        // reached.
        ThreadUtils2.initExecutor();
        ThreadUtils2.execute(this::requestFcmToken);

        return true;
    }

    private void requestFcmToken(){
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> FcmPusher.this.onFcmTokenTask(task));
    }

    @Override
    protected void onExtrasReceived(@NonNull Bundle bundle) {
        super.onExtrasReceived(bundle);

        RemoteMessage remoteMessage = new RemoteMessage(bundle);

        try{
            //确认包名后再解析对应的包名设置的推送内容
            if (PackageInfoUtil.getPackageName(getPlatform().getContext()).equals(remoteMessage.getCollapseKey())) {
                String messageUrl = extractMessageUrl(remoteMessage);
                ErrorLog.log("onRestoreExtra: "+remoteMessage.getData()+" / "+messageUrl);

                if(!TextUtils.isEmpty(messageUrl))
                    new Handler(Looper.getMainLooper()).postDelayed(() -> notifyMessageClicked(messageUrl),1500);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void dismiss(int id) {
        try {
            NotificationManager nm = (NotificationManager) getPlatform().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(id);
        }catch (Exception ignore){
        }

    }

    @Override
    public void unregister(){
        // Notifications are cancelled and the Firebase token deleted before super.unregister
        // clears the stored token and removes the receivers.
        NotificationManager nm = (NotificationManager) getPlatform().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();

        FirebaseMessaging.getInstance().deleteToken();
        super.unregister();
    }

    private void notifyMessageClicked(String messageUrl){
        if(DMPPushSDK.getInstance().getConfig().getPushListener() != null)
            DMPPushSDK.getInstance().getConfig().getPushListener()
                .onNotifyMessageClicked(getPlatform().getContext(), new DMPPushNotifyMessage(messageUrl),2);
    }

    private void onFcmTokenTask(Task<String> task){
        ErrorLog.log("FCMPusher FirebaseMessaging callback ");
        // A failed task is treated like an empty token and reported with the reason token null!.
        // onTokenAvailable is not called, so the state set by register is left unchanged.
        String regid = task.isSuccessful() ? task.getResult() : "";
        if(!TextUtils.isEmpty(regid)){
            onTokenAvailable(regid);
            onRegisterResult(IPushFactory.PlatformType.FCM.name(), regid, "");

        }else{
            onRegisterResult(IPushFactory.PlatformType.FCM.name(), "", "token null!");
        }
    }

}
