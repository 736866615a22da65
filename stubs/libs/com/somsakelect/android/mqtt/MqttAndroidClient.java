package com.somsakelect.android.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Stands in for com.somsakelect.android.mqtt.MqttAndroidClient (an Android-service MQTT client,
 * not served by any registry): the members the app calls, over Paho's MqttAsyncClient in this
 * process. As with the service-backed client, the callback and the action listeners are called on
 * the main thread.
 */
public class MqttAndroidClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MqttAsyncClient client;
    /** The connect in progress (null when none), and the listener of the last connect asked for. */
    private IMqttToken connecting;
    private IMqttActionListener connectListener;

    public MqttAndroidClient(Context context, String serverURI, String clientId) {
        try {
            client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setCallback(final MqttCallback callback) {
        client.setCallback(callback == null ? null : new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                mainHandler.post(() -> callback.connectionLost(cause));
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                mainHandler.post(() -> {
                    try {
                        callback.messageArrived(topic, message);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                });
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                mainHandler.post(() -> callback.deliveryComplete(token));
            }
        });
    }

    private IMqttActionListener onMain(final IMqttActionListener listener) {
        if (listener == null) {
            return null;
        }
        return new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                mainHandler.post(() -> listener.onSuccess(token));
            }

            @Override
            public void onFailure(IMqttToken token, Throwable exception) {
                mainHandler.post(() -> listener.onFailure(token, exception));
            }
        };
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public String getClientId() {
        return client.getClientId();
    }

    public String getServerURI() {
        return client.getServerURI();
    }

    /**
     * As with the service: a connect asked for while the client is still connecting starts no
     * other; the connect in progress runs on and its outcome goes to the listener of the last
     * connect asked for.
     */
    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener callback) throws MqttException {
        synchronized (this) {
            connectListener = callback;
            if (connecting != null) {
                return connecting;
            }
            IMqttToken token = client.connect(options, userContext, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    IMqttActionListener listener = connectDone();
                    if (listener != null) {
                        listener.onSuccess(token);
                    }
                }

                @Override
                public void onFailure(IMqttToken token, Throwable exception) {
                    IMqttActionListener listener = connectDone();
                    if (listener != null) {
                        listener.onFailure(token, exception);
                    }
                }
            });
            connecting = token.isComplete() ? null : token;
            return token;
        }
    }

    /** The connect in progress has ended: the listener (on the main thread) its outcome goes to. */
    private synchronized IMqttActionListener connectDone() {
        connecting = null;
        return onMain(connectListener);
    }

    public void setBufferOpts(DisconnectedBufferOptions bufferOpts) {
        client.setBufferOpts(bufferOpts);
    }

    public IMqttDeliveryToken publish(String topic, MqttMessage message, Object userContext, IMqttActionListener callback) throws MqttException {
        return client.publish(topic, message, userContext, onMain(callback));
    }

    public IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener callback) throws MqttException {
        return client.subscribe(topic, qos, userContext, onMain(callback));
    }

    public IMqttToken unsubscribe(String topic) throws MqttException {
        return client.unsubscribe(topic);
    }

    public IMqttToken disconnect() throws MqttException {
        return client.disconnect();
    }

    /** Nothing is registered with the system here: no service binding, no receivers. */
    public void unregisterResources() {
    }

    /** Releases the client; a connected one is dropped first, as the service does. */
    public void close() {
        try {
            if (client.isConnected()) {
                client.disconnectForcibly(0, 1000);
            }
            client.close();
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }
}
