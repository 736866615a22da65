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
