package com.ralrevio.sdk.jdmppush.api.listener;

import java.util.HashMap;
import java.util.Map;

/**
 * A data-only (pass-through) push message: its key/value pairs as they arrived.
 */
public class DMPPushMessage {
    private final Map<String, String> data = new HashMap<>();

    public void putData(String key, String value) {
        data.put(key, value);
    }

    public Map<String, String> getData() {
        return data;
    }
}
