/*
 * Builds a Gson instance that reads and writes the abstract type spec as a two-field wrapper. The
 * "type" field holds the concrete class's simple name, and "properties" holds that class's fields.
 * Each call to createGson returns a new instance.
 */
package app.device.setting;

import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.AbsDMPTypeSpec;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class TypeSpecGsonFactory {
    public static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(AbsDMPTypeSpec.class, new TypeSpecAdapter())
                .create();
    }

    public static class TypeSpecAdapter implements JsonSerializer<AbsDMPTypeSpec>, JsonDeserializer<AbsDMPTypeSpec> {

        @Override
        public AbsDMPTypeSpec deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject jsonObject = json.getAsJsonObject();
            String type = jsonObject.get("type").getAsString();
            JsonElement properties = jsonObject.get("properties");

            try {
                // The simple name is resolved only inside the typeSpec package in this string. A
                // name with no class there raises JsonParseException, with the lookup failure as
                // its cause.
                Class<?> clazz = Class.forName("com.ralrevio.sdk.objectModel.api.pojo.typeSpec." + type);
                return context.deserialize(properties, clazz);
            } catch (ClassNotFoundException e) {
                throw new JsonParseException("Unknown element type: " + type, e);
            }
        }

        @Override
        public JsonElement serialize(AbsDMPTypeSpec typeSpec, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject result = new JsonObject();
            result.add("type", new JsonPrimitive(typeSpec.getClass().getSimpleName()));
            // Serializing against the concrete class rather than AbsDMPTypeSpec keeps this
            // adapter, which is registered for the abstract type only, from being called again on
            // the same object.
            result.add("properties", context.serialize(typeSpec, typeSpec.getClass()));
            return result;
        }
    }
}
