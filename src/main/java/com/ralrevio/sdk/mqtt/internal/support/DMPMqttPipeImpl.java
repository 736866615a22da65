/*
 * Implements the MQTT pipe interface by looking up the message session for a key and forwarding
 * close, connect and connection-state queries to it; an unknown key makes each call do nothing or
 * report false.
 */
package com.ralrevio.sdk.mqtt.internal.support;

import com.ralrevio.sdk.base.mqtt.IDMPMqttPipe;
import com.ralrevio.sdk.mqtt.api.DMPMessageSession;

import app.connect.ConnectCallback;

public class DMPMqttPipeImpl implements IDMPMqttPipe {

    @Override
    public void close(String key) {
        DMPMessageSession session = DMPMessageSession.getInstance(key);
        if (session != null) {
            session.close();
        }
    }

    @Override
    public void connect(String key, ConnectCallback tcpConnectCallback) {
        DMPMessageSession session = DMPMessageSession.getInstance(key);
        // With no session for this key the method returns at once, so the connect callback is not
        // invoked here at all.
        if (session == null) {
            return;
        }
        session.connect(tcpConnectCallback);
    }

    @Override
    public boolean isMqttConnected(String key) {
        DMPMessageSession session = DMPMessageSession.getInstance(key);
        // A missing session counts as disconnected.
        return session == null ? false : session.isConnected();
    }
}
