/*
 * Declares how MQTT network modules are built for a server URI, options and client ID, how known
 * client URIs are listed, and how one is removed.
 */
package mqtt;

import java.net.URI;
import java.util.Set;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.internal.NetworkModule;

public interface MqttClientFactory {
    NetworkModule createClient(URI serverUri, MqttConnectOptions options, String clientId) throws MqttException;
    Set<String> getClientUris();
    void removeClient(URI serverUri);
}
