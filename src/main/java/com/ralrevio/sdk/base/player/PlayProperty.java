/*
 * Batched property writer: put collects name/value pairs and commit hands the whole batch to the
 * listener, then clears it; reads are forwarded to the listener.
 */
package com.ralrevio.sdk.base.player;

import android.util.ArrayMap;

import callback.ParamsListener;

import java.util.Map;

public class PlayProperty {
    private ParamsListener listener;
    private Map<String, Object> pendingProperties = new ArrayMap<>();

    protected PlayProperty() {

    }

    public PlayProperty put(String name, Object value) {
        pendingProperties.put(name, value);
        return this;
    }

    protected void setListener(ParamsListener paramListener) {
        listener = paramListener;
    }

    /**
     * Returns null until a listener is set; getProperty(name) is this call with mode 0.
     */
    public Object getPropertyValue(String name, int mode) {
        return listener != null ? listener.getParamValue(name, mode) : null;
    }

    public Object getProperty(String name) {
        return getPropertyValue(name, 0);
    }
    
    /**
     * Needs a listener (BasePlayer sets one in initProperty), or a non-empty batch throws
     * NullPointerException. The same map object is cleared right after onParamsReady, so listeners
     * must copy anything they keep.
     */
    public void commit() {
        if (!pendingProperties.isEmpty()) {
            listener.onParamsReady(pendingProperties);
            pendingProperties.clear();
        }
    }
}
