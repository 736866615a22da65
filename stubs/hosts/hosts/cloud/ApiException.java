package hosts.cloud;

/**
 * Part of the cloud HTTP API stand-in: an answer with an ack other than "200", thrown by a
 * handler and sent back in the envelope as {ack, msg, desc, data:{}}.
 */
public class ApiException extends Exception {
    public final String ack;

    public ApiException(String ack, String msg) {
        super(msg);
        this.ack = ack;
    }
}
