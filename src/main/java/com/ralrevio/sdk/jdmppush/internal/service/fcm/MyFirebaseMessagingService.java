/*
 * The Firebase Cloud Messaging entry point, which turns incoming FCM messages into SDK listener
 * callbacks and rebroadcasts new registration tokens. A message with a notification part becomes a
 * DMPPushNotifyMessage passed to onNotifyMessageArrived, and its data key alert_msg becomes the
 * content. A data-only message becomes a DMPPushMessage holding every data entry, passed to
 * onReceiveMessage. Both callbacks receive the application context and the platform value 2. A new
 * token goes out as a local broadcast with the action action_push_registered.
 */
package com.ralrevio.sdk.jdmppush.internal.service.fcm;

import logging.ErrorLog;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import com.ralrevio.sdk.jdmppush.api.DMPPushSDK;
import com.ralrevio.sdk.jdmppush.api.listener.DMPPushMessage;
import com.ralrevio.sdk.jdmppush.api.listener.DMPPushNotifyMessage;
import com.ralrevio.sdk.jdmppush.internal.push.IPushFactory;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.push.FcmPlatform;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Token 变更时，广播新的Token
     */
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // The token leaves this class only as a local broadcast inside the app process.
        sendRegistrationToServer(token);
    }


    /**
     * 当接收到消息时
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        ErrorLog.log("MyFirebaseMessagingService.onMessageReceived() # ");

        // When no listener is configured, every message is dropped before it is parsed or logged
        // in detail.
        if (DMPPushSDK.getInstance().getConfig().getPushListener() == null) {
            return;
        }

        if (message != null) {
            ErrorLog.debug(TAG, "From: " + message.getFrom());
            ErrorLog.info(TAG,
                    "onMessageReceived: " + message.getCollapseKey() + " ---- " + message.getFrom() + "  ---- " + message.getMessageId() + " --- " + message.getMessageType() + " --- " + message.getTo() + " ---- " + message.getOriginalPriority() + " --- " + message.getOriginalPriority());

        }


        // For a message without data the map is empty, so the payload stays null.
        Map<String, String> data = message.getData();
        String payload = null;
        if (data.size() > 0) {
            // Only alert_msg is read here, and the other data keys are ignored when a notification
            // part is present.
            payload = data.get("alert_msg");
        }
        RemoteMessage.Notification pushNotification = message.getNotification();
        if (pushNotification != null) {

            String body = pushNotification.getBody();
            // A missing alert_msg is only logged, and the notification is still delivered with
            // null or empty content.
            if (TextUtils.isEmpty(payload))
            {
                ErrorLog.debug(TAG,"can't get alert_msg");
            }

            // getImageUrl returns a Uri, which is turned into a string only when one is present.
            String imageUrl = pushNotification.getImageUrl() != null ? pushNotification.getImageUrl().toString() : null;
            String title = pushNotification.getTitle();
            DMPPushNotifyMessage pushNotifyMessage = new DMPPushNotifyMessage();
            // Each arrived notification takes the next id from the configured provider, so the id
            // comes from the SDK and not from FCM.
            pushNotifyMessage.setNotifyId(DMPPushSDK.getInstance().getConfig().getNotificationIDProvider().getNextNotificationID());
            pushNotifyMessage.setTitle(title);
            pushNotifyMessage.setImageUrl(imageUrl);
            pushNotifyMessage.setNotificationContent(body);
            pushNotifyMessage.setContent(payload);
            DMPPushSDK.getInstance().getConfig().getPushListener().onNotifyMessageArrived(MyFirebaseMessagingService.this.getApplicationContext(),pushNotifyMessage, 2);
        } else {
            // A message that has neither a notification part nor data produces no callback at all.
            if (data.size() > 0) {
                DMPPushMessage pushMessage  = new DMPPushMessage();
                // Every data key, alert_msg included, is copied into the message unchanged.
                for (String key : data.keySet()) {
                    pushMessage.putData(key,data.get(key));
                }
                DMPPushSDK.getInstance().getConfig().getPushListener().onReceiveMessage(MyFirebaseMessagingService.this.getApplicationContext(), pushMessage, 2);
            }
        }


    }


    @Override
    public void onCreate() {
        ErrorLog.info(TAG, "onCreate: ------>");
        super.onCreate();
    }

    private void sendRegistrationToServer(String token) {
        ErrorLog.debug(TAG, "sendRegistrationToServer: ------>" + token);
        // The extras are the config name from FcmPlatform, the token as extra_reg_id and the FCM
        // enum name as extra_platform. LocalBroadcastManager delivers only to receivers registered
        // within this app process.
        Intent intent = new Intent("action_push_registered");
        intent.putExtra("extra_config_name", FcmPlatform.getTypeName());
        intent.putExtra("extra_reg_id", token);
        intent.putExtra("extra_platform", IPushFactory.PlatformType.FCM.name());
        LocalBroadcastManager.getInstance(getApplicationContext())
                .sendBroadcast(intent);

    }
}
