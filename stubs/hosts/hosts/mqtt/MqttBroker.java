package hosts.mqtt;

import hosts.device.FakeDevice;
import hosts.device.Fleet;

import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthorizatorPolicy;
import io.moquette.broker.subscriptions.Topic;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.interception.messages.InterceptUnsubscribeMessage;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the device-message MQTT broker: a Moquette broker on 127.0.0.1, in memory. A
 * client logs in with a fleet device's id as user name and its secret as password (as the app's
 * MqttConnector does), or as the device stand-in with its own credentials; a device's user may
 * use only that device's Dmp/&lt;id&gt;/… topics.
 */
public class MqttBroker {

    /** The device stand-in's own login. */
    static final String FLEET_USER = "fleet-standin";
    static final String FLEET_PASSWORD = "fleet-standin-secret";

    private final Fleet fleet;
    private Server server;
    private int port;
    /** Topic filters clients subscribe to now, with how many clients hold each. */
    private final Map<String, Integer> subscriptions = new ConcurrentHashMap<>();

    public MqttBroker(Fleet fleet) {
        this.fleet = fleet;
    }

    public void start(int port) throws IOException {
        this.port = port > 0 ? port : freePort();
        Properties p = new Properties();
        p.setProperty(IConfig.HOST_PROPERTY_NAME, "127.0.0.1");
        p.setProperty(IConfig.PORT_PROPERTY_NAME, String.valueOf(this.port));
        p.setProperty(IConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "false");
        p.setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        p.setProperty(IConfig.ENABLE_TELEMETRY_NAME, "false");
        p.setProperty(IConfig.WEB_SOCKET_PORT_PROPERTY_NAME, "disabled");
        p.setProperty(IConfig.NETTY_MAX_BYTES_PROPERTY_NAME, "262144");
        server = new Server();
        AbstractInterceptHandler watcher = new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "subscriptions";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                subscriptions.merge(msg.getTopicFilter(), 1, Integer::sum);
            }

            @Override
            public void onUnsubscribe(InterceptUnsubscribeMessage msg) {
                subscriptions.computeIfPresent(msg.getTopicFilter(), (k, n) -> n > 1 ? n - 1 : null);
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        };
        server.startServer(new MemoryConfig(p), Collections.singletonList(watcher), null, this::checkValid, new IAuthorizatorPolicy() {
            @Override
            public boolean canWrite(Topic topic, String user, String client) {
                return allowed(topic, user);
            }

            @Override
            public boolean canRead(Topic topic, String user, String client) {
                return allowed(topic, user);
            }
        });
    }

    private boolean checkValid(String clientId, String username, byte[] password) {
        if (username == null || password == null) {
            return false;
        }
        String pw = new String(password, StandardCharsets.UTF_8);
        if (FLEET_USER.equals(username)) {
            return FLEET_PASSWORD.equals(pw);
        }
        FakeDevice d = fleet.get(username);
        return d != null && d.secret.equals(pw);
    }

    private boolean allowed(Topic topic, String user) {
        return FLEET_USER.equals(user) || topic.toString().startsWith("Dmp/" + user + "/");
    }

    /** Whether some client has subscribed to exactly this topic filter. */
    public boolean hasSubscriber(String topicFilter) {
        return subscriptions.containsKey(topicFilter);
    }

    public int port() {
        return port;
    }

    public void stop() {
        if (server != null) {
            server.stopServer();
            server = null;
        }
    }

    static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }
}
