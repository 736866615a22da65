/*
 * Lifecycle contract that PushManager drives: initialize on install, then platform registration,
 * activation, parsing, dismissal and unregistering.
 */
package push3;

import android.os.Bundle;

import com.ralrevio.sdk.jdmppush.api.listener.DMPPushNotifyMessage;

public interface PushHandler {

    void initialize();

    void registerPlatforms(PushPlatformRegistry registry);

    void activate();

    void unregister();

    DMPPushNotifyMessage parseMessage(Bundle intent);

    void dismiss(int mid);
}
