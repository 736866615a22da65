package subscribe;

/**
 * Receives either the reply to a sent message, its code with its data object, or a timeout.
 */
public interface SubscribeListener {

    void onReply(String code, Object data);

    void onTimeout();
}
