package app.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the pages that follow a video download and the last status posted to them. A page that
 * registers later reads the last status with getStatus.
 */
public class ClientHolder {
    private static final ClientHolder INSTANCE = new ClientHolder();

    private final List<Object> clients = new ArrayList<>();
    private StatusFlags status;

    public static ClientHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object client) {
        if (!clients.contains(client)) {
            clients.add(client);
        }
    }

    public synchronized void unregister(Object client) {
        clients.remove(client);
    }

    public synchronized void postStatus(StatusFlags flags) {
        status = flags;
    }

    public synchronized StatusFlags getStatus() {
        return status;
    }
}
