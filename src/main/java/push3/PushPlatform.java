package push3;

import android.os.Bundle;

import com.ralrevio.sdk.jdmppush.api.listener.DMPPushNotifyMessage;
import com.ralrevio.sdk.jdmppush.internal.push.IPushFactory;

/**
 * One push channel identified by getPlatformType, with its own alias, token, activation and
 * message parsing.
 */
public interface PushPlatform {

    /**
     * 获得当前的 PlatformType 。
     * @return 平台类型。
     */
    IPushFactory.PlatformType getPlatformType();

    String getAlias();

    String getToken();

    boolean isAvailable();

    void unregister();

    DMPPushNotifyMessage parseMessage(Bundle data);

    void activate();

    void dismiss(int mid);

    boolean register(PushCallback callback);
}
