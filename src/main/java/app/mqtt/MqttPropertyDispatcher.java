/*
 * Routes device property reports received over MQTT to callbacks registered per property name.
 * subscribe and unsubscribe maintain the name-to-callbacks map, and the client stays subscribed to
 * the single "Dmp/<clientId>/Thing/reportDeviceProperty" topic while any callback remains.
 * dispatch claims messages whose topic ends with that suffix. dispatchMessage parses the JSON
 * payload into properties, and for each property with listeners, convertAndDispatch converts the
 * raw value to the type the callback declares and posts it through MqttCallbackDispatcher.
 */
package app.mqtt;

import com.ralrevio.sdk.mqtt.api.callback.IDMPPropertyCallBack;
import com.ralrevio.sdk.mqtt.api.pojo.MqttMessageData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;

import app.json.GsonProvider;
import app.log.SdkLog;
import mqtt2.MqttCallbackDispatcher;
import mqtt2.MqttConnector;
import mqtt2.PropertyValueConverter;

public class MqttPropertyDispatcher implements ResponseDispatcher {
    public static final String TAG = "a";
    /**
     * The client id is used both to look up the MqttConnector instance and to build the subscribed
     * topic.
     */
    private final String clientId;
    /**
     * Maps each property name to its registered callbacks. An entry is removed once its list
     * empties, so an empty map means there are no listeners at all.
     */
    private final HashMap<String, List<IDMPPropertyCallBack<?>>> callbacks = new HashMap<>();

    private final Gson gson = GsonProvider.getGson();

    public MqttPropertyDispatcher(String clientID) {
        clientId = clientID;
    }


    /**
     * Converts one property value for one callback and posts it. Any failure becomes an
     * IllegalArgumentException, so the caller can skip only that callback.
     */
    private void convertAndDispatch(DMPDeviceProperty property, IDMPPropertyCallBack<?> callBack) {
        try {
            // The callback's generic type argument decides how the property value is converted
            ParameterizedType parameterizedType = (ParameterizedType) callBack.getClass().getGenericInterfaces()[0];
            Type type = parameterizedType.getActualTypeArguments()[0];

            if (type instanceof Class<?>) {
                Class<?> clazz = (Class<?>) type;
                // Numbers go through Double.parseDouble first, so decimal text is accepted. For
                // example, "3.7" becomes 3.7 and the int cast truncates it to 3, while "-3.7"
                // gives -3.
                if (clazz.equals(Integer.class) || clazz.equals(int.class)) {
                    int value = (int) Double.parseDouble(property.getValue().toString());
                    MqttCallbackDispatcher.postPropertyMessage(property.getPropertyName(), value, callBack);
                    return;
                }

                if (clazz.equals(Boolean.class) || clazz.equals(boolean.class)) {
                    // Boolean.valueOf yields true only for the text "true" in any letter case, so
                    // "1" or "yes" gives false.
                    Boolean value = Boolean.valueOf(property.getValue().toString());
                    MqttCallbackDispatcher.postPropertyMessage(property.getPropertyName(), value, callBack);
                    return;
                }
                if (clazz.equals(String.class)) {
                    String value = property.getValue().toString();
                    MqttCallbackDispatcher.postPropertyMessage(property.getPropertyName(), value, callBack);
                    return;
                }

                // The value is parsed as a double and then narrowed, so text beyond float range,
                // such as "1e39", becomes Infinity rather than an error.
                if (clazz.equals(Float.class) || clazz.equals(float.class)) {
                    float value = (float) Double.parseDouble(property.getValue().toString());
                    MqttCallbackDispatcher.postPropertyMessage(property.getPropertyName(), value, callBack);
                    return;
                }


                if (clazz.equals(Double.class) || clazz.equals(double.class)) {
                    double value = Double.parseDouble(property.getValue().toString());
                    MqttCallbackDispatcher.postPropertyMessage(property.getPropertyName(), value, callBack);
                    return;
                }
            }
            // Any other declared type, whether a plain class or a generic type such as a List, is
            // deserialized with Gson only when the property type is 1 or 2. For any other type
            // code nothing is posted and no error is raised.
            if (property.getType() == 2 || property.getType() == 1) {
                Object data = gson.fromJson(PropertyValueConverter.jsonText(property.getValue()), type);
                MqttCallbackDispatcher.postPropertyMessage(property.getPropertyName(), data, callBack);
            }
        } catch (Exception e) {
            SdkLog.error(TAG, e.getMessage());
            // A null value or a parse failure ends up here. The caller logs this exception and goes
            // on with the rest of the current message.
            throw new IllegalArgumentException("propertyName : " + property.getPropertyName() + "parse error" + e.getMessage());
        }

    }

    private void dispatchMessage(MqttMessage message) {
        // new String(byte[]) decodes the payload with the platform default charset.
        String messageStr = new String(message.getPayload());
        try {
            // If msg, payload or data is missing, the chained getters throw NullPointerException.
            // The outer catch logs it, and the message reaches no callback.
            MqttMessageData mqttData = gson.fromJson(messageStr, MqttMessageData.class);
            List<DMPDeviceProperty> properties = mqttData.getMsg().getPayload().getData().getProperties();
            if (properties != null && !properties.isEmpty()) {
                for (DMPDeviceProperty property : properties) {
                    // Because keys are compared with equals, at most one entry matches, and the
                    // break stops right after it.
                    for (String key : callbacks.keySet()) {
                        if (key.equals(property.getPropertyName())) {
                            List<IDMPPropertyCallBack<?>> callBacks = callbacks.get(key);
                            if (callBacks != null && !callBacks.isEmpty()) {
                                for (IDMPPropertyCallBack<?> callBack : callBacks) {
                                    try {
                                        convertAndDispatch(property, callBack);
                                    } catch (IllegalArgumentException e) {
                                        SdkLog.error(TAG, e.getMessage());
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            SdkLog.error(TAG, e.getMessage());
        }

        // The payload is logged after processing, whether or not parsing succeeded.
        SdkLog.info(TAG, "receive Message " + messageStr);
    }

    /**
     * Returns true for report topics, which are handled here. Any other topic returns false,
     * telling the caller this dispatcher did not take the message.
     */
    @Override
    public boolean dispatch(String topic, MqttMessage message) {
        if (topic.endsWith("/Thing/reportDeviceProperty")) {
            dispatchMessage(message);
            return true;
        }

        return false;
    }

    /**
     * contains uses equals, so an equal callback is not added twice under one name, though the
     * same callback may be registered under several names.
     */
    public <D> void subscribe(
            String propertyName,
            IDMPPropertyCallBack<D> callBack
    ) {
        List<IDMPPropertyCallBack<?>> callBackList = new ArrayList<>();
        if (callbacks.containsKey(propertyName)) {
            callBackList = callbacks.get(propertyName);
            if (callBackList == null) {
                callBackList = new ArrayList<>();
            }
        }
        if (!callBackList.contains(callBack)) {
            callBackList.add(callBack);
        }
        callbacks.put(propertyName, callBackList);

        // The subscribe request is issued on every call, even when the topic is already subscribed
        // for another property.
        MqttConnector.getInstance(clientId, null).subscribe("Dmp/" + clientId + "/Thing/reportDeviceProperty", null);
    }

    /**
     * Removal compares by identity, so only the exact instance given to subscribe is removed, and
     * only its first occurrence.
     */
    public <D> void unsubscribe(String propertyName, IDMPPropertyCallBack<D> callBack) {
        if (!callbacks.containsKey(propertyName)) {
            return;
        }

        List<IDMPPropertyCallBack<?>> callBacks = callbacks.get(propertyName);

        if (callBacks == null || callBacks.isEmpty()) {
            return;
        }

        for (int i = 0; i < callBacks.size(); i++) {
            if (callBacks.get(i) == callBack) {
                callBacks.remove(i);
                break;
            }
        }

        if (callBacks.isEmpty()) {
            callbacks.remove(propertyName);
        }

        // The shared topic is unsubscribed only after the last callback for every property is
        // gone.
        if (callbacks.isEmpty()) {
            MqttConnector.getInstance(clientId, null).unsubscribe("Dmp/" + clientId + "/Thing/reportDeviceProperty");
        }
    }
}
