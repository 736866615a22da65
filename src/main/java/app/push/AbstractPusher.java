/*
 * Base for push platform clients. It tracks a registration state, saves the platform alias and the
 * token in PushPreferences, and listens for local broadcasts. The constructor adds a receiver for
 * push extras, and register adds a receiver for registration results. A result whose config name
 * matches the platform feeds onTokenAvailable and onRegisterResult. Subclasses either call
 * onTokenAvailable themselves or rely on the broadcast, and they override onRegisterResult and
 * onExtrasReceived as hooks.
 */
package app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrevio.sdk.jdmppush.internal.push.IPushFactory;

import app.prefs.PushPreferences;
import logging.ErrorLog;
import push3.PushCallback;

/**
 * abstract pusher registry.
 */

public abstract class AbstractPusher implements push3.PushPlatform {

    /**
     * Stays 0 until the first register and afterwards holds one of the codes listed below. It is
     * volatile so that a write is visible to reads on any thread.
     */
    private volatile int state = 0;
    private PushCallback callback;
    /**
     * registeredReceiver exists only between a successful register and unregister, while
     * extraReceiver lives from construction until unregister.
     */
    private BroadcastReceiver registeredReceiver, extraReceiver;

    private final PushPlatform platform;

    /*
     * 1 waiting for token
     * 2 registered
     * 3 unregistered
     * */

    protected AbstractPusher(@NonNull PushPlatform pushPlatform){
        // The alias is stored as the bound platform and the extras receiver is registered at
        // construction, so extras arrive even before register.
        platform = pushPlatform;
        PushPreferences.getInstance().setBindPushPlatform(pushPlatform.getAlias());
        extraReceiver = new MyPushExtraReceiver();
        LocalBroadcastManager.getInstance(pushPlatform.getContext())
                .registerReceiver(extraReceiver, new IntentFilter("action_push_extra"));
    }

    // bound push platform alias
    public static String getStoredRegId(){
        // Returns the platform alias saved by the constructor, not a registration id;
        // getStoredToken reads the id.
        return PushPreferences.getInstance().getBindPushPlatform();
    }

    // token or regId
    protected static String getStoredToken(){
        return PushPreferences.getInstance().getBindPushRegisterId();
    }

    @Override
    public IPushFactory.PlatformType getPlatformType() {
        return platform.getPlatformType();
    }

    @Override
    public final String getAlias() {
        return platform.getAlias();
    }

    @Override
    public final boolean isAvailable(){
        return state == 2;
    }

    @Override
    @CallSuper
    public boolean register(PushCallback callback) {
        // Refuses while waiting or registered; after unregister it may register again, but the
        // extras receiver is not registered again.
        if(state==1 || state==2)
            return false;

        // A token stored by an earlier session counts as registered at once, so isAvailable is
        // true without waiting. With no stored token, state 1 waits for onTokenAvailable.
        state = TextUtils.isEmpty(getStoredToken())
                ?   1 : 2;
        this.callback = callback;

        // register succeeds only from state 0 or 3, and state 3 is reached only through
        // unregister, which has already removed the previous receiver, so receivers do not pile
        // up.
        registeredReceiver = new MyRegisteredReceiver();
        LocalBroadcastManager.getInstance(platform.getContext())
                .registerReceiver(registeredReceiver, new IntentFilter("action_push_registered"));

        return true;
    }

    protected final PushPlatform getPlatform(){
        return platform;
    }

    protected void onRegisterResult(String platform, String token, String reason){
    }

    protected void onExtrasReceived(@NonNull Bundle extras){
    }

    // from implementation subclass
    protected final void onTokenAvailable(String token){
        ErrorLog.log("CommonPusher", "onTokenAvailable: ---->> "+(getPlatform() != null ? getPlatform().getName() : "")+"  regid:"+getToken());
        // An empty token falls back to getToken(); state becomes 2 before the callback runs, so
        // isAvailable is true inside it.
        PushPreferences.getInstance()
                .setBindPushRegisterId(TextUtils.isEmpty(token) ? this.getToken() : token);

        state = 2;
        if(callback != null)
            this.callback.onRegistered(this);
    }

    // unregister all
    @Override
    @CallSuper
    public void unregister(){
        // Clearing the stored token makes the next register start in state 1.
        PushPreferences.getInstance().setBindPushRegisterId("");

        state = 3;

        // The null checks let unregister run twice, or before any register, without unregistering
        // a receiver twice.
        if(registeredReceiver != null) {
            LocalBroadcastManager.getInstance(platform.getContext())
                    .unregisterReceiver(registeredReceiver);
            registeredReceiver = null;
        }

        if(extraReceiver != null) {
            LocalBroadcastManager.getInstance(platform.getContext())
                    .unregisterReceiver(extraReceiver);
            extraReceiver = null;
        }
    }

    private class MyRegisteredReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null || AbstractPusher.this.platform== null)
                return;

            if("action_push_registered".equals(action)){
                final String cfgName = intent.getStringExtra("extra_config_name");
                final String token = intent.getStringExtra("extra_reg_id");
                // Broadcasts meant for another platform are dropped by comparing the config name
                // with getName(), not with the alias.
                if(!AbstractPusher.this.platform.getName().equals(cfgName))
                    return;

                if (!TextUtils.isEmpty(token)) {
                    AbstractPusher.this.onTokenAvailable(token);
                }
                // An empty token skips onTokenAvailable but still reaches onRegisterResult, so
                // subclasses also see failures.
                AbstractPusher.this.onRegisterResult(intent.getStringExtra("extra_platform"),
                        token, intent.getStringExtra("extra_reason"));
            }
        }
    }

    private class MyPushExtraReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Only extras broadcasts that carry a non-null bundle reach onExtrasReceived.
            if (action == null || intent.getExtras() == null)
                return;

            if("action_push_extra".equals(action))
                AbstractPusher.this.onExtrasReceived(intent.getExtras());
        }
    }

}
