package hosts.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the cloud HTTP API stand-in: one decrypted, sign-checked request (its JSON fields, the
 * file parts of a multipart upload, and the account its accessToken belongs to).
 */
public class ApiRequest {
    public final String group;
    public final String method;
    public final JsonObject params;
    public final Map<String, byte[]> files;
    private final CloudState state;

    ApiRequest(String group, String method, JsonObject params, Map<String, byte[]> files, CloudState state) {
        this.group = group;
        this.method = method;
        this.params = params;
        this.files = files;
        this.state = state;
    }

    public boolean has(String key) {
        JsonElement e = params.get(key);
        return e != null && !e.isJsonNull();
    }

    public String str(String key) {
        JsonElement e = params.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A required text field; an empty one is the "missing parameter" answer. */
    public String need(String key) throws ApiException {
        String v = str(key);
        if (v.isEmpty()) {
            throw new ApiException("10001", "missing parameter " + key);
        }
        return v;
    }

    public int integer(String key, int def) {
        try {
            String v = str(key);
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long longValue(String key, long def) {
        try {
            String v = str(key);
            return v.isEmpty() ? def : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A list field; a single value or a JSON text holding a list counts as well. */
    public List<String> list(String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = params.get(key);
        if (e != null && e.isJsonPrimitive() && e.getAsString().startsWith("[")) {
            e = com.google.gson.JsonParser.parseString(e.getAsString());
        }
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement item : (JsonArray) e) {
                out.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
            }
        } else if (!str(key).isEmpty()) {
            for (String s : str(key).split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    public JsonElement json(String key) {
        JsonElement e = params.get(key);
        if (e != null && e.isJsonPrimitive()) {
            String s = e.getAsString();
            if (s.startsWith("{") || s.startsWith("[")) {
                return com.google.gson.JsonParser.parseString(s);
            }
        }
        return e;
    }

    /** The signed-in account: 306 for an unknown token, 300 for an expired one. */
    public CloudState.Account user() throws ApiException {
        return state.accountForToken(str("accessToken"));
    }
}
