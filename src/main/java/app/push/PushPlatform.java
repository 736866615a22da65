/*
 * Base for one push provider's settings. Subclasses name the provider and create its pusher, while
 * the base finds the provider's enabled config in PushConfigLoader.configs. Found configs are
 * cached per type in a static map shared by all subclasses. getPusher records a context and
 * creates the pusher once, and getAppId and getAppKey read the cached config, falling back to
 * empty strings.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralrevio.sdk.jdmppush.internal.helper.PushConfigBean;
import com.ralrevio.sdk.jdmppush.internal.push.IPushFactory;

import push.PushConfigLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * push config of a push platform
 * */

public abstract class PushPlatform {

    private @Nullable PushConfigBean config;

    // context of the pusher
    private Context context;

    // pusher instance
    private AbstractPusher pusher;

    private static Map<String, PushConfigBean> configCache = new HashMap<>();

    public final AbstractPusher getPusher(Context context){
        // The first non-null context is kept, and later calls return the same pusher even when
        // they pass another context.
        if(this.context == null)
            this.context = context;

        if(pusher == null)
            pusher = createPusher();

        return pusher;
    }

    public abstract AbstractPusher createPusher();

    // alias bound as the current push platform
    public abstract String getAlias();

    // push server name
    public abstract String getName();

    // push for which platform
    public abstract IPushFactory.PlatformType getPlatformType();

    // check pusher available for context.
    public abstract boolean isAvailable(Context context);

    protected static boolean isEnabledForType(String type) {
        // A cached type counts as enabled even if the loader's list later changes. A type that is
        // disabled or not found is searched again on every call.
        if(configCache.get(type) != null)
            return true;

        if(TextUtils.isEmpty(type))
            return false;

        List<PushConfigBean> configs = PushConfigLoader.configs;
        if(configs == null)
            return false;

        for(PushConfigBean bean : configs){
            if(type.equals(bean.getType()) && bean.isPushEnable()){
                configCache.put(type, bean);
                return true;
            }
        }

        return false;
    }

    public String getAppId(){
        String name= "";
        if(getConfigBean() != null)
            name = getConfigBean().getId();

        return name != null ? name : "";
    }

    public String getAppKey(){
        String name = "";
        if(getConfigBean() != null)
            name = getConfigBean().getKey();

        return name != null ? name : "";
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two platforms are equal when their names match, whatever their subclass.
        if(obj instanceof PushPlatform)
            return ((PushPlatform)obj).getName().equals(getName());

        return false;
    }

    public final Context getContext() {
        return context;
    }

    @Nullable
    protected PushConfigBean getConfigBean(){
        // The bean is stored in config the first time its type is found enabled; a disabled type
        // returns null and is checked again on the next call.
        return config != null
                ?   config : isEnabledForType(getName())
                ?   this.config = configCache.get(getName()) : null;
    }

    @Override
    public String toString() {
        return "{" +
                "\"name\":" + getName() +
                ",\"appId\":" + getAppId() +
                ",\"appKey\":" + getAppKey() +
                ",\"alias\":" + getAlias() +
                "}";
    }
}
