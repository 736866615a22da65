/*
 * Per-device MQTT link contract, keyed by a device ID string: query whether connected, connect
 * with a ConnectCallback, and close.
 */
package com.ralrevio.sdk.base.mqtt;

import com.ralrevio.sdk.base.pipe.DMPPipe;

import app.connect.ConnectCallback;

public interface IDMPMqttPipe extends DMPPipe {
    boolean isMqttConnected(String deviceId);

    void connect(String deviceId, ConnectCallback connectCallback);

    void close(String deviceId);
}
