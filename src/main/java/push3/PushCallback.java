package push3;

/**
 * Told by a push channel once it holds a token the cloud can send to.
 */
public interface PushCallback {
    void onRegistered(PushPlatform platform);
}
