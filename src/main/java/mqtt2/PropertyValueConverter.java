package mqtt2;

import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.json.GsonProvider;

/**
 * Turns a property value into the type the callback is declared for (its first type argument),
 * by the same rules MqttPropertyDispatcher applies to reported properties: numbers from their
 * text (an int truncated), booleans from "true", strings as they are, and any other type from the
 * value's JSON for property types 1 and 2. Returns null when none of these applies.
 */
public class PropertyValueConverter {

    public static Object convert(DMPDeviceProperty property, Object callBack) {
        Type type = Object.class;
        for (Type t : callBack.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType) {
                type = ((ParameterizedType) t).getActualTypeArguments()[0];
                break;
            }
        }
        String text = property.getValue().toString();
        if (type instanceof Class<?>) {
            Class<?> clazz = (Class<?>) type;
            if (clazz.equals(Integer.class) || clazz.equals(int.class)) {
                return (int) Double.parseDouble(text);
            }
            if (clazz.equals(Boolean.class) || clazz.equals(boolean.class)) {
                return Boolean.valueOf(text);
            }
            if (clazz.equals(String.class)) {
                return text;
            }
            if (clazz.equals(Float.class) || clazz.equals(float.class)) {
                return (float) Double.parseDouble(text);
            }
            if (clazz.equals(Double.class) || clazz.equals(double.class)) {
                return Double.parseDouble(text);
            }
        }
        Integer propertyType = property.getType();
        if (propertyType != null && (propertyType == 1 || propertyType == 2)) {
            return GsonProvider.getGson().fromJson(jsonText(property.getValue()), type);
        }
        return null;
    }

    /**
     * A property value as JSON text: a text value is the JSON text itself; any other value is
     * written as JSON.
     */
    public static String jsonText(Object value) {
        return value instanceof String ? (String) value : GsonProvider.getGson().toJson(value);
    }
}
