package hosts.push;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import hosts.Hosts;

/**
 * Stands in for the app's side of Firebase Cloud Messaging (FirebaseMessaging, which needs a
 * configured Firebase app and Google's servers): the token is the one the push stand-in of the
 * shared hosts issues this phone, and deleting it makes messages to it go nowhere. Set for every
 * test and the start in robolectric.properties.
 */
@Implements(value = FirebaseMessaging.class, isInAndroidSdk = false)
public class ShadowFirebaseMessaging {

    private static FirebaseMessaging instance;

    @Implementation
    protected static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = Shadow.newInstanceOf(FirebaseMessaging.class);
        }
        return instance;
    }

    @Implementation
    protected void setAutoInitEnabled(boolean enabled) {
    }

    @Implementation
    protected Task<String> getToken() {
        try {
            return Tasks.forResult(Hosts.shared().push.tokenForApp());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    @Implementation
    protected Task<Void> deleteToken() {
        try {
            Hosts.shared().push.deleteToken();
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
