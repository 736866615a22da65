/*
 * Contract for handlers that consume incoming MQTT messages by topic.
 */
package app.mqtt;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public interface ResponseDispatcher {
    boolean dispatch(String topic, MqttMessage mqttMessage);
}
