/*
 * Keeps one MQTT client connection per product key, built on the Paho Android client. init stores
 * the application context and registers onServerResolved, which records the resolved address,
 * ports and domain on that product's connector and then tells any registered session listener.
 * connectToServer turns those fields into a tcp or ssl URI, closes the client if the URI changed,
 * and connects; publish, subscribe and unsubscribe then work on the live client. Topic
 * subscriptions are tracked per client and cleared whenever the client is closed.
 */
package mqtt2;

import android.content.Context;
import android.text.TextUtils;

import com.ralrevio.sdk.core.connect.DMPConnectorV2;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.DMPMessageSession;
import com.ralrevio.sdk.mqtt.api.callback.IDMPMQTTCallback;
import com.somsakelect.android.mqtt.MqttAndroidClient;

import app.connect.ConnectCallback;
import app.json.DeviceIdUtil;
import log.Logger;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttConnector {
    /**
     * Connectors keyed by product key; getInstance reads and fills it under the class lock.
     */
    private static Map<String, MqttConnector> instances = new HashMap<>();
    /**
     * Set once by init; connect uses it to build the client and its client id, so init must run
     * before any connect.
     */
    private static Context appContext;
    private MqttAndroidClient client;
    private String serverName;
    private String serverIpv4;
    private String serverIpv6;
    private int mqttPort;
    private int mqttsPort;
    private String domain;
    private String productKey;
    /**
     * Session listeners per product key; onServerResolved reads them while holding this map's
     * lock.
     */
    public static Map<String, DMPMessageSession.DMPMessageSessionListener> sessionListeners = new HashMap<>();
    /**
     * Topics requested through subscribe on the current client; lets repeat calls skip the broker,
     * and is emptied by closeClient so a new client subscribes again.
     */
    private Set<String> subscribedTopics = new HashSet<>();

    private MqttConnector(String productKey) {
        this.productKey = productKey;
    }

    /**
     * Builds the client only when none exists, so the message listener and connectCallback wired
     * into its MqttCallback stay those of the call that built it; later calls supply only the
     * connectCallback used for this connect's result.
     */
    private void connect(String serverUrl, String username, String password, MqttConnector.MessageArrivedListener messageArrivedListener, ConnectCallback connectCallback) {
        if (this.client == null) {
            Logger.debug("JDMPMQTTConnector", "server url: " + serverUrl);
            this.client = new MqttAndroidClient(appContext, serverUrl, this.buildClientId(appContext));
            this.client.setCallback(new MqttCallback() {
                // Reports the lost link through onDisonnected; the automatic reconnect set in the
                // options may restore it without another call here.
                public void connectionLost(Throwable throwable) {
                    Logger.debug("JDMPMQTTConnector", "connectionLost: " + throwable);
                    if (connectCallback != null) {
                        connectCallback.onDisonnected();
                    }

                    if (throwable != null) {
                        throwable.printStackTrace();
                    }

                }

                public void messageArrived(String s, MqttMessage mqttMessage) {
                    Logger.debug("JDMPMQTTConnector", "messageArrived: " + s + " / " + (mqttMessage != null ? mqttMessage.toString() : ""));
                    if (messageArrivedListener != null) {
                        messageArrivedListener.onMessageArrived(s, mqttMessage);
                    }

                }

                public void deliveryComplete(org.eclipse.paho.client.mqttv3.IMqttDeliveryToken iMqttDeliveryToken) {
                    Logger.debug("JDMPMQTTConnector", "deliveryComplete: " + iMqttDeliveryToken);
                }
            });
        }

        if (!this.client.isConnected()) {
            MqttConnectOptions options = new MqttConnectOptions();
            // Clean session off keeps the broker-side session across reconnects, and automatic
            // reconnect lets Paho reconnect after connectionLost.
            options.setCleanSession(false);
            options.setAutomaticReconnect(true);
            if (!TextUtils.isEmpty(username)) {
                options.setUserName(username);
            }

            if (!TextUtils.isEmpty(password)) {
                options.setPassword(password.toCharArray());
            }

            // A positive TLS port selects an SSL socket factory; if the context can't be made,
            // connectCallback gets onConnectFail and no connect is tried.
            if (this.mqttsPort > 0) {
                try {
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    // Default trust managers, so the server certificate is verified
                    sslContext.init(null, null, null);
                    options.setSocketFactory(sslContext.getSocketFactory());
                } catch (NoSuchAlgorithmException | KeyManagementException e) {
                    if (connectCallback != null) {
                        connectCallback.onConnectFail();
                    }

                    return;
                }
            }

            try {
                IMqttToken token = this.client.connect(options, (Object) null, new IMqttActionListener() {
                    public void onSuccess(IMqttToken iMqttToken) {
                        Logger.debug("JDMPMQTTConnector", "[connect]onSuccess: " + iMqttToken);
                        if (client != null) {
                            // Once connected, messages published while disconnected are buffered
                            // in memory, up to 2048, and the oldest are not deleted to make room.
                            org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions disconnectedBufferOptions = new org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions();
                            disconnectedBufferOptions.setBufferEnabled(true);
                            disconnectedBufferOptions.setBufferSize(2048);
                            disconnectedBufferOptions.setPersistBuffer(false);
                            disconnectedBufferOptions.setDeleteOldestMessages(false);
                            client.setBufferOpts(disconnectedBufferOptions);
                        }

                        if (connectCallback != null) {
                            connectCallback.onConnectSuccess();
                        }

                    }

                    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                        Logger.debug("JDMPMQTTConnector", "[connect]onFailure: " + iMqttToken + " / " + throwable);
                        if (connectCallback != null) {
                            connectCallback.onConnectFail();
                        }

                    }
                });
                Logger.debug("JDMPMQTTConnector", "connect: mqttToken=" + token);
            } catch (MqttException | IllegalArgumentException e) {
                Logger.debug("JDMPMQTTConnector", "doConnect: exception=" + e);
                e.printStackTrace();
                if (connectCallback != null) {
                    connectCallback.onConnectFail();
                }
            }

        } else {
            // An already-connected client triggers no callback at all.
            Logger.debug("JDMPMQTTConnector", "connect: already connected, clientId=" + this.client.getClientId());
        }
    }

    /**
     * Example: product key "pk" and Android id "a1" give "client_pk_a1"; every connector of one
     * product on one device shares this id.
     */
    private String buildClientId(Context context) {
        return "client_" + this.productKey + "_" + DeviceIdUtil.getAndroidId(context);
    }

    /**
     * Returns the connector for productKey, creating it on first use; serverName plays no part in
     * the lookup, and a new connector's address fields stay empty until onServerResolved fills
     * them.
     */
    public static synchronized MqttConnector getInstance(String productKey, String serverName) {
        MqttConnector connector = instances.get(productKey);
        if (connector == null) {
            connector = new MqttConnector(productKey);
            instances.put(productKey, connector);
        }

        return connector;
    }

    public void release() {
        this.closeClient();
    }

    /**
     * Does nothing, and calls neither callback, unless an address and a positive port have been
     * resolved. One caller at a time: the resolved server (p2p thread) and a screen (main thread)
     * may connect at once, and each would build a client of the same client id.
     */
    public synchronized void connectToServer(MqttConnector.MessageArrivedListener messageArrivedListener, ConnectCallback connectCallback) {
        if (!TextUtils.isEmpty(this.serverIpv4) || !TextUtils.isEmpty(this.serverIpv6)) {
            if (this.mqttPort > 0 || this.mqttsPort > 0) {
                String uri = null;
                if (TextUtils.isEmpty(this.domain)) {
                    if (!TextUtils.isEmpty(this.serverIpv4)) {
                        uri = this.serverIpv4;
                    } else {
                        uri = "[" + this.serverIpv6 + "]";
                    }
                } else if (TextUtils.isEmpty(this.serverIpv4)) {
                    uri = "[" + this.serverIpv6 + "]";
                } else {
                    uri = this.serverIpv4.replace('.', '-') + "." + this.domain;
                }

                if (this.mqttsPort > 0) {
                    uri = "ssl://" + uri + ":" + this.mqttsPort;
                } else {
                    uri = "tcp://" + uri + ":" + this.mqttPort;
                }

                // A client bound to a different URI is closed first, so connect builds a fresh one
                // for the new address; its recorded subscriptions are forgotten too.
                if (this.client != null && !uri.equals(this.client.getServerURI())) {
                    Logger.debug("JDMPMQTTConnector", "url changed, old=" + this.client.getServerURI() + " new=" + uri);
                    this.closeClient();
                }

                // The product key goes in as the MQTT user name and the server name as the
                // password.
                this.connect(uri, this.productKey, this.serverName, messageArrivedListener, connectCallback);
            }
        }
    }

    /**
     * Called by the resolver on its own thread. The fields are written under the connector's lock,
     * the same lock connectToServer holds, so a connect sees either the old or the new address
     * set, never a mix.
     */
    private static void onServerResolved(String productKey, String serverName, String ipv4, String ipv6, int mqttPort, int mqttsPort, String domain) {
        Logger.debug("JDMPMQTTConnector", "mqttconnector OnResolveServer: ipv4=" + ipv4 + " ipv6=" + ipv6 + " mqttPort=" + mqttPort + " mqttsPort=" + mqttsPort + " domain=" + domain);
        MqttConnector mqttConnector = getInstance(productKey, serverName);
        synchronized (mqttConnector) {
            mqttConnector.serverName = serverName;
            mqttConnector.serverIpv4 = ipv4;
            mqttConnector.serverIpv6 = ipv6;
            mqttConnector.mqttPort = mqttPort;
            mqttConnector.mqttsPort = mqttsPort;
            mqttConnector.domain = domain;
        }
        // The listener, if one is registered for the product, is notified only after the new
        // address is stored.
        synchronized (sessionListeners) {
            if (sessionListeners.get(productKey) != null) {
                sessionListeners.get(productKey).onProduceSession(DMPMessageSession.getInstance(productKey));
            }

        }
    }

    /**
     * Keeps the application context rather than the given one, then hooks onServerResolved into
     * the connector so resolved servers reach this class.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        DMPConnectorV2.getInstance().setOnResolvServerListener((MqttConnector::onServerResolved));
    }

    /**
     * Unregisters, closes and disconnects the client, printing any failure of the last two steps
     * so the rest still runs; the client and topic set are then cleared, even when there was no
     * client.
     */
    public void closeClient() {
        if (this.client != null) {
            this.client.unregisterResources();

            try {
                this.client.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                this.client.disconnect();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        this.client = null;
        this.subscribedTopics.clear();
    }

    public String getServerName() {
        return this.serverName;
    }

    public boolean isConnected() {
        // False while no client exists, that is before the first connect or after closeClient.
        return this.client == null ? false : this.client.isConnected();
    }

    /**
     * Sends at QoS 0 with data encoded in the platform default charset. The callback hears only of
     * asynchronous failure, as code -1; success and a null client report nothing, and exceptions
     * thrown by publish are only logged.
     */
    public void publish(final String topic, final String data, final IDMPMQTTCallback callback) {
        if (this.client != null) {
            try {
                MqttMessage message = new MqttMessage(data.getBytes());
                message.setQos(0);
                this.client.publish(topic, message, (Object) null, new IMqttActionListener() {
                    public void onSuccess(IMqttToken iMqttToken) {
                        Logger.debug("JDMPMQTTConnector", "[publish]onSuccess: " + topic + " data:" + data);
                    }

                    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                        Logger.debug("JDMPMQTTConnector", "[publish]onFailure: " + iMqttToken + " / " + throwable);
                        if (callback != null) {
                            callback.onResult(new DMPMessageError(-1, throwable));
                        }

                    }
                });
            } catch (Throwable e) {
                Logger.debug("JDMPMQTTConnector", "publish: exception: " + e.getMessage());
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns true once a subscribe request is issued or the topic is already recorded, false when
     * not connected or the request throws. The topic is recorded before the broker confirms, and a
     * failed confirmation reaches only the listener.
     */
    public boolean subscribe(String topic, IMqttActionListener listener) {
        if (this.isConnected()) {
            try {
                if (!this.subscribedTopics.contains(topic)) {
                    IMqttToken token = this.client.subscribe(topic, 0, (Object) null, listener);
                    Logger.debug("JDMPMQTTConnector", "subscribe: " + token + " / " + topic);
                    this.subscribedTopics.add(topic);
                } else {
                    Logger.debug("JDMPMQTTConnector", "Already subscribed to topic: " + topic);
                }

                return true;
            } catch (MqttException e) {
                Logger.debug("JDMPMQTTConnector", "subscribe: exception: " + e);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Unlike subscribe, this needs only a client, not a connection, and neither checks nor records
     * subscribedTopics; the callback gets code 1 on success, -1 on failure, and nothing if
     * subscribe throws.
     */
    public void subscribeWithCallback(String topic, final IDMPMQTTCallback callback) {
        if (this.client != null) {
            try {
                IMqttToken token = this.client.subscribe(topic, 0, (Object) null, new IMqttActionListener() {
                    public void onSuccess(IMqttToken iMqttToken) {
                        Logger.debug("JDMPMQTTConnector", "[subscribe]onSuccess: " + iMqttToken);
                        if (callback != null) {
                            callback.onResult(new DMPMessageError(1, (Throwable) null));
                        }

                    }

                    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                        Logger.debug("JDMPMQTTConnector", "[subscribe]onFailure: " + iMqttToken + " / " + throwable);
                        if (callback != null) {
                            callback.onResult(new DMPMessageError(-1, (Throwable) null));
                        }

                    }
                });
                Logger.debug("JDMPMQTTConnector", "subscribe: " + token + " / " + topic);
            } catch (MqttException e) {
                Logger.debug("JDMPMQTTConnector", "subscribe: exception: " + e);
                e.printStackTrace();
            }

        }
    }

    /**
     * Drops the topic from subscribedTopics as soon as the request is issued, so a later subscribe
     * sends a new request; false when not connected or on exception.
     */
    public boolean unsubscribe(String topic) {
        if (this.isConnected()) {
            try {
                IMqttToken token = this.client.unsubscribe(topic);
                Logger.debug("JDMPMQTTConnector", "subscribe: " + token + " / " + topic);
                this.subscribedTopics.remove(topic);
                return true;
            } catch (MqttException e) {
                Logger.debug("JDMPMQTTConnector", "subscribe: exception: " + e);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Receives every message the client delivers, with the raw topic and Paho message.
     */
    public interface MessageArrivedListener {
        void onMessageArrived(String topic, MqttMessage message);
    }
}
