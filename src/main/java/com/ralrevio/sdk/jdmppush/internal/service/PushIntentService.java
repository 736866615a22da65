/*
 * An IntentService that keeps the push channel running. On each start it briefly enters the
 * foreground with the SDK's configured notification and starts InnerService as a foreground
 * service. On its worker thread it then registers the push platforms with PushManager and starts
 * it. InnerService repeats the same short foreground step: startForegroundSafely, then
 * stopForegroundSafely after 300 ms on a Handler, so the notification is only shown briefly.
 * ForegroundEnablingService only leaves the foreground and stops itself. The static helpers
 * swallow any exception that the foreground calls throw.
 */
package com.ralrevio.sdk.jdmppush.internal.service;

import logging.ErrorLog;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import platforms.PushPlatforms;

import com.ralrevio.sdk.jdmppush.api.DMPPushSDK;


import push3.PushManager;

//Push通道IntentService
@Deprecated
public class PushIntentService extends IntentService {

    private static final String TAG = "PushIntentService";

    public PushIntentService() {
        super("PushIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ErrorLog.info(TAG, "onCreate: ------>");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
    	ErrorLog.debug(TAG, "onHandleIntent([intent]) # ");
        // This runs on the IntentService worker thread once for each queued intent, and the intent
        // itself is never read. Platforms are registered before start is called, so start sees the
        // list from PushPlatforms.
        PushManager.registerPlatforms(PushPlatforms.getPlatforms());
        PushManager.start();
    }


    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // These steps run on the main thread before super.onStartCommand queues the intent for
        // onHandleIntent.
        startForegroundSafely(this);
        scheduleStopForeground(this); // 让Notification 消失
        // After startForegroundService, the started service must call startForeground soon after
        // it starts, and InnerService.onStartCommand does so at once.
        startForegroundService(new Intent(this, InnerService.class));
        ErrorLog.debug(TAG,  "PushIntentService onStartCommand([intent, flags, startId]) #  startForegroundService Build.VERSION.SDK_INT >= Build.VERSION_CODES.O");
        return super.onStartCommand(intent, flags, startId);
    }

    public static class InnerService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            ErrorLog.info(TAG, "InnerService onCreate: ------>");
        }


        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            ErrorLog.debug(TAG, "InnerService onStartCommand([intent, flags, startId]) # ");
            startForegroundSafely(this);
            scheduleStopForeground(this); // 让Notification 消失
            ErrorLog.debug(TAG, "InnerService onStartCommand([intent, flags, startId]) #  Build.VERSION.SDK_INT >= Build.VERSION_CODES.O");
            // START_NOT_STICKY means the system does not recreate this service after killing it,
            // unless new start requests are still pending.
            return Service.START_NOT_STICKY;
        }
    }
    /**
     * new Handler() binds to the calling thread's Looper, which is the main thread here because
     * both callers are onStartCommand. After 300 ms the foreground state is dropped and its
     * notification is removed.
     */
    private static void scheduleStopForeground(final Service service) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopForegroundSafely(service);
            }
        }, 300);
    }

    private static void stopForegroundSafely(final Service service) {
        try {
            service.stopForeground(true);
        } catch (Exception e) {
            // 无所谓
        }
    }

    private static void startForegroundSafely(Service service) {
        try {
            // Both services use 17 as the notification id. Any exception, whether from the config
            // lookup or from startForeground, is swallowed, and the service then stays in the
            // background.
            service.startForeground(17, DMPPushSDK.getInstance().getConfig().getForeGroundNotification());
        } catch (Exception e) {
            // 无所谓
        }
    }


    // 只负责结束前台状态并停止自身
    public static class ForegroundEnablingService extends Service {
        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            ErrorLog.info(TAG, "ForegroundEnablingService onCreate: ------>");
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // This removes any foreground notification and stops the service; START_NOT_STICKY
            // keeps it from being restarted.
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
    }
}
