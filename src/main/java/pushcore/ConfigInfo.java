package pushcore;

import android.content.Context;
import android.os.Bundle;

import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.jdmppush.api.DMPPushSDK;
import com.ralrevio.sdk.jdmppush.api.constants.DMPPushPlatformType;
import com.ralrevio.sdk.jdmppush.api.listener.DMPPushNotifyMessage;
import com.ralrevio.sdk.jdmppush.internal.push.IPushFactory;

import app.push.AbstractPusher;
import app.push.FcmPlatform;
import logging.ErrorLog;
import push3.PushCallback;
import push3.PushHandler;
import push3.PushPlatform;
import push3.PushPlatformRegistry;

/**
 * The push module behind PushManager: starts the Firebase channel when the registered platforms
 * take it and the phone has it, and binds each token the channel gets to the account through the
 * cloud's bindPushChannel, with the app's language.
 */
public class ConfigInfo implements PushHandler, PushCallback {
    private final Context context;
    private PushPlatformRegistry registry;
    private PushPlatform pusher;

    private ConfigInfo(Context context) {
        this.context = context;
    }

    public static ConfigInfo create(Context context) {
        return new ConfigInfo(context.getApplicationContext());
    }

    @Override
    public void initialize() {
        ErrorLog.log("push module installed");
    }

    @Override
    public void registerPlatforms(PushPlatformRegistry registry) {
        this.registry = registry;
    }

    /**
     * Does nothing without registered platforms, or when Firebase is not offered or not on the
     * phone.
     */
    @Override
    public void activate() {
        if (registry == null || !registry.supports(IPushFactory.PlatformType.FCM)
                || !FcmPlatform.isFcmAvailable(context)) {
            return;
        }
        if (pusher == null) {
            AbstractPusher fcm = new FcmPlatform().getPusher(context);
            registry.register(fcm);
            pusher = fcm;
        }
        pusher.register(this);
        pusher.activate();
    }

    @Override
    public void onRegistered(PushPlatform platform) {
        String token = platform.getToken();
        String language = DMPOpenApiSDK.getInstance().getEnvImpl().getAppLanguage();
        DMPPushSDK.getInstance().getPushBindIntf().bindPushChannel(DMPPushPlatformType.FCM, token, language,
                result -> ErrorLog.log("bindPushChannel: " + (result != null && result.isDone())));
    }

    @Override
    public void unregister() {
        if (registry != null) {
            registry.unregister();
        }
        pusher = null;
    }

    @Override
    public DMPPushNotifyMessage parseMessage(Bundle intent) {
        return pusher == null ? null : pusher.parseMessage(intent);
    }

    @Override
    public void dismiss(int mid) {
        if (pusher != null) {
            pusher.dismiss(mid);
        }
    }
}
