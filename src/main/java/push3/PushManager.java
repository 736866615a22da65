/*
 * Static front for a single PushHandler. Every call except install does nothing, or returns null,
 * until a handler is installed.
 */
package push3;

import android.os.Bundle;

import com.ralrevio.sdk.jdmppush.api.listener.DMPPushNotifyMessage;

public class PushManager {

    private static PushHandler handler;

    /**
     * Only the first handler is kept and initialized. Later calls are ignored, even after
     * shutdown, because nothing clears the field.
     */
    public static void install(PushHandler result) {
        if (handler == null) {
            handler = result;
            handler.initialize();
        }
    }

    public static void registerPlatforms(PushPlatformRegistry registry) {
        if (null != handler) {
            handler.registerPlatforms(registry);
        }
    }

    public static void start() {
        if (null != handler) {
            handler.activate();
        }
    }

    public static void shutdown() {
        if (null != handler) {
            handler.unregister();
        }
    }

    public static void dismiss(int mid) {
        // -1 is treated as "no message id" and is not forwarded.
        if (null != handler && -1 != mid) {
            handler.dismiss(mid);
        }
    }

    public static DMPPushNotifyMessage parseMessage(Bundle intent) {
        if (null != handler) {
            return handler.parseMessage(intent);
        }

        return null;
    }

}
