/*
 * Converts one product configuration entry into a typed spec object, or null when the entry cannot
 * be read. parse chooses a route by the entry's funType and hands the raw content map to the
 * matching parser. parseSpec turns the map into a Gson JSON tree, reads the numeric type code from
 * "typeSpec" and the access mode, and calls one per-type builder that reads "defaultValue" plus
 * any limits it needs. Any required key that is absent makes the result null, and exceptions
 * thrown while reading are logged and also end in null.
 */
package dmp.device.api;

import app.devmodel.DevLogger;
import app.json.GsonProvider;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.AbsDMPTypeSpec;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.DMPTypeSpecBool;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.DMPTypeSpecDouble;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.DMPTypeSpecEnum;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.DMPTypeSpecFloat;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.DMPTypeSpecInt;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.DMPTypeSpecString;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.DMPTypeSpecTime;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.DMPTypeSpecTransportString;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class TypeSpecParser {

    /**
     * Returns null for a null config, a null funType, or a funType other than 1 or 3.
     */
    public static AbsDMPTypeSpec parse(DMPProductConfig ft) {
        AbsDMPTypeSpec result = null;
        if (ft != null && ft.getFunType() != null) {
            if (ft.getFunType() == 1) {
                result = parseSpec(ft.getFunContent());
            } else if (ft.getFunType() == 3) {
                result = parseLegacy(ft.getFunContent());
            }
        }

        return result;
    }

    private static AbsDMPTypeSpec parseLegacy(HashMap itemObj) {
        return null;
    }

    /**
     * JsonObject.get returns null only for an absent key; an explicit JSON null passes this check
     * and makes getAsBoolean throw, which parseSpec catches and logs.
     */
    private static DMPTypeSpecBool parseBool(JsonObject property) {
        if (property.get("defaultValue") == null) {
            return null;
        }
        DMPTypeSpecBool ts = new DMPTypeSpecBool(property.get("defaultValue").getAsBoolean());
        return ts;
    }

    private static DMPTypeSpecDouble parseDouble(JsonObject property) {
        if (property.get("defaultValue") == null) {
            return null;
        }
        DMPTypeSpecDouble ts = new DMPTypeSpecDouble(property.get("defaultValue").getAsDouble());
        return ts;
    }

    /**
     * Needs both a default and a "range" array; for example range ["low","high"] with default
     * "low" gives an enum spec over those two strings.
     */
    private static DMPTypeSpecEnum parseEnum(JsonObject property, JsonObject typeSpec) {
        if (property.get("defaultValue") == null) {
            return null;
        }
        if (typeSpec.get("range") == null) {
            return null;
        }
        Gson gson = GsonProvider.getGson();

        String[] range = gson.fromJson(typeSpec.get("range"), new TypeToken<String[]>(){}.getType());

        DMPTypeSpecEnum ts = new DMPTypeSpecEnum(property.get("defaultValue").getAsString(), range);
        return ts;
    }

    private static DMPTypeSpecFloat parseFloat(JsonObject property) {
        if (property.get("defaultValue") == null) {
            return null;
        }
        DMPTypeSpecFloat ts = new DMPTypeSpecFloat(property.get("defaultValue").getAsFloat());
        return ts;
    }

    /**
     * All five limit keys must be present; if any one is absent the whole spec is null rather than
     * built with partial limits.
     */
    private static DMPTypeSpecInt parseInt(JsonObject property, JsonObject typeSpec) {
        if (property.get("defaultValue") == null) {
            return null;
        }
        if (typeSpec.get("unit") == null
                || typeSpec.get("min") == null
                || typeSpec.get("max") == null
                || typeSpec.get("scale") == null
                || typeSpec.get("step") == null
        ) {
            return null;
        }

        DMPTypeSpecInt ts = new DMPTypeSpecInt(
                property.get("defaultValue").getAsInt(),
                typeSpec.get("unit").getAsString(),
                typeSpec.get("min").getAsInt(),
                typeSpec.get("max").getAsInt(),
                typeSpec.get("scale").getAsInt(),
                typeSpec.get("step").getAsInt()
        );
        return ts;
    }

    private static DMPTypeSpecString parseString(JsonObject property, JsonObject typeSpec) {
        // When "maxLen" is absent the limit falls back to 1024; a present value replaces it even
        // if defaultValue is later found missing.
        int maxLen = 1024;
        if (typeSpec.get("maxLen") != null) {
            maxLen = typeSpec.get("maxLen").getAsInt();
        }
        if (property.get("defaultValue") == null) {
            return null;
        }

        DMPTypeSpecString ts = new DMPTypeSpecString(
                property.get("defaultValue").getAsString(),
                maxLen
        );
        return ts;
    }

    /**
     * The default is read as a long, so a fractional or out-of-range JSON number makes getAsLong
     * throw into parseSpec's catch.
     */
    private static DMPTypeSpecTime parseTime(JsonObject property) {
        if (property.get("defaultValue") == null) {
            return null;
        }
        DMPTypeSpecTime ts = new DMPTypeSpecTime(property.get("defaultValue").getAsLong());
        return ts;
    }

    /**
     * Only a default string is read; no length limit applies to this type, unlike parseString.
     */
    private static DMPTypeSpecTransportString parseTransportString(JsonObject property) {
        if (property.get("defaultValue") == null) {
            return null;
        }
        DMPTypeSpecTransportString ts = new DMPTypeSpecTransportString(property.get("defaultValue").getAsString());
        return ts;
    }

    /**
     * Returns null for a null map without touching Gson.
     */
    private static AbsDMPTypeSpec parseSpec(HashMap itemObj) {
        if (itemObj == null) {
            return null;
        }

        AbsDMPTypeSpec tSpec = null;

        Gson gson = new Gson();
        // The loop body runs exactly once; it only groups the attempt and its catch.
        do {
            try {
                JsonObject jsonObject = gson.toJsonTree(itemObj).getAsJsonObject();

                // If "typeSpec" is missing, get returns null and the call on it throws, which ends
                // in the catch with tSpec still null.
                JsonObject typeSpec = jsonObject.get("typeSpec").getAsJsonObject();

                int type = typeSpec.get("type").getAsInt();
                // accessMode is read before dispatch, so an entry without it fails even when its
                // typeSpec is complete.
                int accessMode = jsonObject.get("accessMode").getAsInt();

                // type codes of the object model
                switch (type) {
                    case 1:
                        tSpec = parseString(jsonObject, typeSpec);
                        break;
                    case 2:
                        tSpec = parseEnum(jsonObject, typeSpec);
                        break;
                    case 3:
                        tSpec = parseInt(jsonObject, typeSpec);
                        break;
                    case 4:
                        tSpec = parseBool(jsonObject);
                        break;
                    case 5:
                        tSpec = parseFloat(jsonObject);
                        break;
                    case 6:
                        tSpec = parseDouble(jsonObject);
                        break;
                    case 7:
                        tSpec = parseTime(jsonObject);
                        break;
                    case 8:
                        tSpec = parseTransportString(jsonObject);
                        break;
                    // Unknown type codes leave tSpec null, so the caller receives null.
                    default:

                        break;
                }


                // Type and access mode are stamped only on a built spec; the per-type builders
                // never set them.
                if (tSpec != null) {

                    tSpec.setType(type);
                    tSpec.setAccessMode(accessMode);
                }
            } catch (Throwable e) {
                // Only the exception message is logged; tSpec keeps whatever it held, null when
                // the failure came before a builder returned.
                DevLogger.logInfo("DMPSettingPanelModel", "parseProperty: exception= " + e.getMessage());
            }

        } while (false);

        return tSpec;
    }
}
