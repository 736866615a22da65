package hosts.cloud;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the cloud HTTP API stand-in: one API group ("/UserApi/…", "/DeviceApi/…"), a table of
 * its methods. Subclasses register each method with {@link #on}; a handler returns the reply's
 * data (a JsonElement, a map or a bean Gson can write; null gives {}) or throws ApiException.
 */
public abstract class ApiGroup {

    public interface Handler {
        Object handle(ApiRequest request) throws ApiException;
    }

    /** A reply that is not the JSON envelope (an image), with its own headers. */
    public static class RawReply {
        public final String contentType;
        public final byte[] body;
        public final java.util.Map<String, String> headers = new java.util.LinkedHashMap<>();

        public RawReply(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    protected final CloudState state;
    private final Map<String, Handler> handlers = new LinkedHashMap<>();

    protected ApiGroup(CloudState state) {
        this.state = state;
    }

    /** The path segment of this group, e.g. "UserApi". */
    public abstract String name();

    protected final void on(String method, Handler handler) {
        handlers.put(method, handler);
    }

    Handler handler(String method) {
        return handlers.get(method);
    }
}
