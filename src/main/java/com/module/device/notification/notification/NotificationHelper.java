/*
 * Turns arriving push notify messages into Android system notifications. postNotification filters
 * by the notification and do-not-disturb preferences and takes a device id from the
 * colon-separated content. When the message carries an image URL, it loads the image as a bitmap
 * with Glide before calling showNotification; otherwise it calls showNotification directly.
 * showNotification builds the notification on the "push" channel, or on the high-importance ringer
 * channel for doorbell calls, and gives it a tap action that broadcasts to PushHandleReceiver. The
 * two static builder factories create their channels the first time they are needed and are also
 * called from NotificationModule, while the shared singleton keeps the NotificationManager and a
 * running notification id across calls.
 */
package com.module.device.notification.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.ralrevio.sdk.jdmppush.api.listener.DMPPushNotifyMessage;
import com.module.common.log.JaLog;
import com.module.device.notification.alarm.model.AlarmEventType;
import com.module.device.notification.notification.pojo.NotificationContentData;
import com.module.notification.R;

import app.core.AppContextProvider;
import app.json.PackageInfoUtil;
import app.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.target.Target;

public class NotificationHelper {
    private static NotificationHelper instance;
    /**
     * Id passed to NotificationManager.notify. It goes up by one for each shown notification, so
     * each message gets its own entry instead of replacing the previous one.
     */
    private int notificationCounter =0;
    private NotificationManager notificationManager;
    private volatile boolean ready=false;
    private Context context;
    private List<Integer> notificationIds;

    private NotificationHelper(){
        context=AppContextProvider.getContext();
    }
    /**
     * Returns a builder bound to the "push" channel. The channel is created with default
     * importance only when the system has none with that id, so repeated calls reuse it. A
     * logoResId of zero or less leaves the small icon unset for the caller to set.
     */
    public static Notification.Builder createPushBuilder(Context context, int logoResId){
        NotificationManager notificationManager= (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        String push="push";
        if (notificationManager.getNotificationChannel(push)==null) {
            NotificationChannel channel = new NotificationChannel(push, context.getString(R.string.devicelist_alarm_push), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        Notification.Builder builder = new Notification.Builder(context.getApplicationContext(), push);
        if (logoResId>0) {
            builder.setSmallIcon(logoResId);
        }
        return builder;
    }

    /**
     * Returns a builder on the "high_custom_1" channel used for doorbell calls. The channel is
     * created once, with high importance, the bundled one_key_call raw sound, vibration and secret
     * lockscreen visibility; later calls only reuse it, because Android keeps a channel's sound
     * and vibration as first created.
     */
    public static Notification.Builder createRingerBuilder(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        String newId="high_custom_1";
        Notification.Builder builder;
        if (notificationManager.getNotificationChannel(newId) == null) {
            NotificationChannel channel = new NotificationChannel(newId, context.getString(R.string.devicelist_Ringer_push), NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(Uri.parse("android.resource://" + context.getApplicationContext().getPackageName() + "/raw/one_key_call"), null);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{1000,500,1000});
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationManager.createNotificationChannel(channel);
            builder= new Notification.Builder(context.getApplicationContext(), newId);

        } else {
            builder = new Notification.Builder(context.getApplicationContext(), newId);

        }
        builder.setSmallIcon(R.mipmap.logo);
        return builder;
    }

    /**
     * Lazily creates the one shared helper, which takes the application context from
     * AppContextProvider when it is built.
     */
    public static NotificationHelper getInstance(){
        if (instance==null){
            synchronized (NotificationHelper.class){
                if (instance==null){
                    instance=new NotificationHelper();
                }
            }
        }
        return instance;
    }


    private static String describeMessage(DMPPushNotifyMessage dmpPushNotifyMessage) {
        return "onNotifyMessageArrived DMPPushNotifyMessage{notifyId=" + dmpPushNotifyMessage.getNotifyId() + ", content='" + dmpPushNotifyMessage.getContent() + "', title='" + dmpPushNotifyMessage.getTitle() + "', notificationContent='" + dmpPushNotifyMessage.getNotificationContent() + "', imageUrl='" + dmpPushNotifyMessage.getImageUrl() + "'}";
    }


    private static String describeNullContent() {
        return "the content is null";
    }

    private static String describeDeviceId(DMPPushNotifyMessage message) {
        return "onNotifyMessageArrived: deviceId=" + message.getContent();
    }

    /**
     * Posts one system notification, or nothing when context is null or when contentText or
     * deviceId is empty. content and imageUrl travel in the tap intent, and a non-null bitmap
     * becomes both the large icon and a big picture. It can run on a Glide callback after
     * postNotification's checks.
     */
    private void showNotification(Context context, String titleText, String contentText, String content, String deviceId
            , Bitmap bitmap,
                                  String imageUrl) {
        if (context==null){
            return;
        }
        if (TextUtils.isEmpty(contentText) || TextUtils.isEmpty(deviceId)) {
            return;
        }

        // The id is taken before anything is built; the same value is passed to notify and then
        // recorded in notificationIds.
        int number = notificationCounter++;

        if (notificationManager==null) {
            notificationManager= (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Tapping fires an explicit broadcast to PushHandleReceiver with the MESSAGE_HANDLE
        // action, which PushMessageRouter.dispatchIntent requires before it reads the content and
        // image extras.
        Intent intent = new Intent();
        intent.setClass(context, PushHandleReceiver.class);
        intent.setAction("com.jalmedor.dmp.push.MESSAGE_HANDLE");
        intent.putExtra("content", content);
        intent.putExtra("image", imageUrl);
        // Request code from the clock, 0 to 999999; at 5,002,345 ms it is 2345. Android treats
        // intents that differ only in extras as one PendingIntent, so a different request code
        // keeps a newer notification from reusing an older one's pending intent and its old
        // content.
        int randomRequest = (int) (System.currentTimeMillis() % 1000000);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // FLAG_ONE_SHOT lets the broadcast fire once; FLAG_IMMUTABLE gives the mutability flag
            // that Android 12 (S) and later demand and keeps the extras fixed.
            pendingIntent = PendingIntent.getBroadcast(context, randomRequest, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, randomRequest, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        int id=R.mipmap.logo;
        Notification.Builder builder= createPushBuilder(context, id);
        // The content is parsed here only to pick the channel: a type equal to DOORBELL_CALL's
        // first id switches to the ringer builder, while a failed parse or any other type keeps
        // the "push" channel.
        NotificationContentData notificationContentData=NotificationContentData.contentStringToNotificationContent(content,imageUrl);
        if (notificationContentData!=null&&AlarmEventType.DOORBELL_CALL.getType()[0].contentEquals(notificationContentData.getType()))
        {
            builder=createRingerBuilder(context);
        }
        // An empty title falls back to the app name.
        builder.setContentTitle(TextUtils.isEmpty(titleText) ? PackageInfoUtil.getAppName(context) : titleText).setContentIntent(pendingIntent).
                setSmallIcon(id).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis());

        // With a bitmap, the collapsed view shows contentText with the image as the large icon and
        // the expanded view shows the full picture; without one, the text is given only through
        // BigTextStyle.
        if (bitmap!=null){
            builder.setLargeIcon(bitmap).setContentText(contentText);
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(bitmap));
        }else{
            builder.setStyle(new Notification.BigTextStyle().bigText(contentText));
        }
        builder.setShowWhen(true);
        // The preference defaults to false, so this silent branch runs until the user turns the
        // alarm sound on.
        if (!PrefsUtils.getBoolean("alarm_sound_enable", false)) {
            // The alarm sound is off: no sound in the defaults, and from Android 8, where the
            // channel's sound plays, the notification alerts only through its group's summary.
            builder.setDefaults(Notification.DEFAULT_ALL & ~Notification.DEFAULT_SOUND).setSound(null)
                    .setGroup("silent").setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY);
        }
        notificationManager.notify(number,builder.build());
        // Ids of posted notifications build up here for the lifetime of the helper; the list is
        // created on the first post.
        if (notificationIds==null){
            notificationIds=new ArrayList<>();
        }
        notificationIds.add(number);


    }

    /**
     * Handles each arriving notify message. Null content posts nothing, and nothing is posted while
     * notifications are off or do-not-disturb runs (Me → Settings → App notifications; the
     * do-not-disturb setting stores its end time in epoch milliseconds).
     */
    public void postNotification(Context context,DMPPushNotifyMessage message,int i){
        // The message is logged before any filtering, so suppressed messages still show up in the
        // log.
        JaLog.infoLazy("DMP_Message",()->{
            return describeMessage(message);
        });
        // Both preferences default to off: a missing notification_enable blocks every post, while
        // a missing disturb_mode_time reads as 0 and never blocks.
        if (!PrefsUtils.getBoolean("notification_enable", false)
                || System.currentTimeMillis() < PrefsUtils.getLong("disturb_mode_time", 0L)) {
            return;
        }
        String deviceId = "";

        String content = message.getContent();
        if (content ==null){
            JaLog.debugLazy("DMP_Notification",()->{
                return describeNullContent();
            });
            return;
        }
        JaLog.traceLazy("DMP_Notification",()->{
            return describeDeviceId(message);
        });
        // The device id is the trimmed first field of content with at least three colon-separated
        // fields: "cam01 :7:x" gives "cam01", while "cam01:7" or content without a colon gives "",
        // and showNotification then posts nothing.
        String[] split = content.contains(":")  ? content.split(":") : null;
        if (split != null && split.length >= 3) {
            deviceId = split[0].trim();
        } else {
            deviceId = "";
        }

        final String title=message.getTitle();
        final String contentText=message.getNotificationContent();

        // Image messages are posted asynchronously once Glide finishes. A failed load still posts,
        // only without a picture, so a bad download never drops the message.
        String imgUrl=message.getImageUrl();
        if (!TextUtils.isEmpty(imgUrl)){
            final String deviceIdFinal=deviceId;
            // Integer.MIN_VALUE for both sizes is Glide's Target.SIZE_ORIGINAL, so the bitmap is
            // decoded at its source size; preload() fetches it without any view target.
            Glide.with(context).asBitmap().load(imgUrl).
                    apply(new RequestOptions().override(Integer.MIN_VALUE,Integer.MIN_VALUE)).
                    listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                            showNotification(context,title,contentText,content,deviceIdFinal,null,message.getImageUrl());
                            // Returning false lets Glide carry on with its own handling after this
                            // listener.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                            showNotification(context,title,contentText,content,deviceIdFinal,bitmap,message.getImageUrl());
                            return false;
                        }
                    }).preload();
        }else {
            showNotification(context, title, contentText, content, deviceId, null, message.getImageUrl());

        }


    }





}
