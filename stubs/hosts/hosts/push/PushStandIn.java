package hosts.push;

import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for Firebase Cloud Messaging's delivery to this app: a push message addressed to a
 * token is handed to the app's FCM service (MyFirebaseMessagingService.onMessageReceived, on the
 * main thread, as FCM does), and a new token is announced through its onNewToken. No Google
 * services are involved. The service and RemoteMessage are reached by name, so this compiles
 * before the SDK's push classes are in the build.
 */
public class PushStandIn {

    public static final String SERVICE = "com.ralrevio.sdk.jdmppush.internal.service.fcm.MyFirebaseMessagingService";

    /** A message as sent: the token it went to, its notification (with a picture) and data. */
    public static class Sent {
        public final String token;
        public final String title;
        public final String body;
        public final String image;
        public final Map<String, String> data;

        Sent(String token, String title, String body, String image, Map<String, String> data) {
            this.token = token;
            this.title = title;
            this.body = body;
            this.image = image;
            this.data = data;
        }
    }

    private final List<Sent> sent = new CopyOnWriteArrayList<>();
    /** What FCM handed the app for the last message to this device. */
    private volatile Bundle lastDelivered;
    /** The token this device's app holds, as FCM issued it; messages to other tokens go elsewhere. */
    private volatile String deviceToken;

    public List<Sent> sent() {
        return sent;
    }

    public String deviceToken() {
        return deviceToken;
    }

    /**
     * The phone has Google's services framework (the package the app checks before it starts
     * FCM), as a phone with FCM does.
     */
    public static void installGoogleServices(android.content.Context context) {
        android.content.pm.PackageInfo gsf = new android.content.pm.PackageInfo();
        gsf.packageName = "com.google.android.gsf";
        Shadows.shadowOf(context.getPackageManager()).installPackage(gsf);
    }

    private Service service() throws ReflectiveOperationException {
        Class<? extends Service> type = Class.forName(SERVICE).asSubclass(Service.class);
        return Robolectric.setupService(type);
    }

    /** The token the app gets when it asks FCM for one: the one it holds, or a new one. */
    public synchronized String tokenForApp() {
        if (deviceToken == null) {
            deviceToken = "fcm-" + UUID.randomUUID();
        }
        return deviceToken;
    }

    /** The app deletes its token: messages to it no longer reach this phone. */
    public synchronized void deleteToken() {
        deviceToken = null;
    }

    /** FCM issues this app a (new) token: the service's onNewToken runs with it. */
    public String issueToken() throws ReflectiveOperationException {
        String token = "fcm-" + UUID.randomUUID();
        deviceToken = token;
        onMain(() -> {
            Service s = service();
            s.getClass().getMethod("onNewToken", String.class).invoke(s, token);
        });
        return token;
    }

    /**
     * Sends a message to a token. When it is this app's token the service receives it; a title or
     * body makes it a notification message, otherwise it is data only.
     */
    public void send(String token, String title, String body, Map<String, String> data) {
        send(token, title, body, null, data);
    }

    /**
     * As above, with a picture (the notification's image address). Notification messages carry
     * the app's package name as collapse key, as FCM sets by default.
     */
    public void send(String token, String title, String body, String image, Map<String, String> data) {
        sent.add(new Sent(token, title, body, image, data));
        if (token == null || !token.equals(deviceToken)) {
            return;
        }
        Bundle b = new Bundle();
        b.putString("google.message_id", "0:" + UUID.randomUUID());
        b.putString("from", "standin-sender");
        if (title != null || body != null) {
            b.putString("gcm.n.e", "1");
            if (title != null) {
                b.putString("gcm.n.title", title);
            }
            if (body != null) {
                b.putString("gcm.n.body", body);
            }
            if (image != null) {
                b.putString("gcm.n.image", image);
            }
            b.putString("collapse_key", RuntimeEnvironment.getApplication().getPackageName());
        }
        for (Map.Entry<String, String> e : data.entrySet()) {
            b.putString(e.getKey(), e.getValue());
        }
        lastDelivered = b;
        onMain(() -> {
            Class<?> remoteMessage = Class.forName("com.google.firebase.messaging.RemoteMessage");
            Object message = remoteMessage.getConstructor(Bundle.class).newInstance(b);
            Service s = service();
            s.getClass().getMethod("onMessageReceived", remoteMessage).invoke(s, message);
        });
    }

    /**
     * The user taps the last notification in the system tray while the app is in the background:
     * FCM opens the app's launcher with the message's fields as extras.
     */
    public android.content.Intent trayTap(android.content.Context context, Class<?> launcher) {
        return new android.content.Intent(context, launcher).putExtras(new Bundle(lastDelivered));
    }

    private interface Step {
        void run() throws ReflectiveOperationException;
    }

    private static void onMain(Step step) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                step.run();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
