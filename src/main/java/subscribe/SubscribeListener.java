package subscribe;

/**
 * Receives either an event code with its payload object, or a timeout.
 */
public interface SubscribeListener {

    void onSubscribe(String eventCode, Object object);

    void onTimeout();
}
