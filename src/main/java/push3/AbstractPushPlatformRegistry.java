/*
 * Base for registries tied to one platform type. supports is true only when the given type is the
 * same object as platformType; subclasses set the fields.
 */
package push3;

import com.ralrevio.sdk.jdmppush.internal.push.IPushFactory;

public abstract class AbstractPushPlatformRegistry implements PushPlatformRegistry {

    protected IPushFactory.PlatformType platformType;
    protected boolean enabled = false;

    protected PushPlatform platform;

    protected AbstractPushPlatformRegistry() {
    }

    @Override
    public boolean supports(IPushFactory.PlatformType type) {
        return this.platformType == type;
    }
}
