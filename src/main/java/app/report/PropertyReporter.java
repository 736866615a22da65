package app.report;

import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.mqtt.api.pojo.DMPGetPropertyListRespData;

/**
 * Brings property values to the Java type of their property type, whether they come from a
 * device reply (JSON numbers arrive as Double) or from the property cache (stored as text):
 * 3 int, 4 bool, 5 float, 6 double; other types keep their value. A value that can't be read as
 * its type is left as it came.
 */
public class PropertyReporter {

    public static void report(DMPGetPropertyListRespData data) {
        if (data == null || data.getProperties() == null) {
            return;
        }
        for (DMPDeviceProperty property : data.getProperties()) {
            normalize(property);
        }
    }

    public static void normalize(DMPDeviceProperty property) {
        if (property == null || property.getValue() == null || property.getType() == null) {
            return;
        }
        Object value = property.getValue();
        String text = value.toString();
        try {
            switch (property.getType()) {
                case 3: // int
                    property.setValue(value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(text));
                    break;
                case 4: // bool
                    property.setValue(value instanceof Boolean ? value : Boolean.parseBoolean(text));
                    break;
                case 5: // float
                    property.setValue(value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(text));
                    break;
                case 6: // double
                    property.setValue(value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(text));
                    break;
                default:
                    break;
            }
        } catch (NumberFormatException ignored) {
            // not a number of its type: kept as it came
        }
    }
}
