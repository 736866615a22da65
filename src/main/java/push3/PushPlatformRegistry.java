package push3;

import com.ralrevio.sdk.jdmppush.internal.push.IPushFactory;

import java.util.Set;

/**
 * Collects push platform implementations keyed by PlatformType. PushHandler.registerPlatforms
 * receives one to fill.
 */
public interface PushPlatformRegistry {

    /**
     * 是否支持给定的类型。
     * @param type 用以判断的类型。
     * @return 如果支持，则为 {@code true}
     */
    boolean supports(IPushFactory.PlatformType type);

    /**
     * 可以支持的类型集合。
     * @return 类型集合。
     */
    Set<IPushFactory.PlatformType> getSupportedTypes();

    /**
     * 注册一个指定的推送平台实现。
     */
    void register(PushPlatform result);

    void unregister();
}
