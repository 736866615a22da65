/*
 * getPlatforms builds a new registry on each call, fixed to the FCM type and enabled. That
 * registry holds at most one push channel: register sets it when the channel's type is supported,
 * and unregister releases it.
 */
package platforms;

import com.ralrevio.sdk.jdmppush.internal.push.IPushFactory;

import java.util.Collections;
import java.util.Set;

import push3.AbstractPushPlatformRegistry;
import push3.PushPlatform;
import push3.PushPlatformRegistry;

/**
 * The push channels the app offers: Firebase Cloud Messaging only.
 */
public class PushPlatforms {

    public static PushPlatformRegistry getPlatforms() {
        // Nothing is cached, so two callers get registries that do not share their held channel.
        return new FcmRegistry();
    }

    private static final class FcmRegistry extends AbstractPushPlatformRegistry {
        FcmRegistry() {
            platformType = IPushFactory.PlatformType.FCM;
            enabled = true;
        }

        @Override
        public Set<IPushFactory.PlatformType> getSupportedTypes() {
            return Collections.singleton(platformType);
        }

        /**
         * Keeps the channel of the registry's type; another type is ignored.
         */
        @Override
        public void register(PushPlatform result) {
            if (result != null && supports(result.getPlatformType())) {
                platform = result;
            }
        }

        @Override
        public void unregister() {
            // A second call finds null and does nothing.
            if (platform != null) {
                platform.unregister();
                platform = null;
            }
        }
    }
}
