/*
 * Generic key-value cache backed by a ConcurrentHashMap, where presence means a non-null lookup
 * result and puts with a null key are dropped.
 */
package com.ralrevio.sdk.base.pipe;

import java.util.concurrent.ConcurrentHashMap;

public class DMPMemoryCache<K, V> {
    private final ConcurrentHashMap<K, V> cache = new ConcurrentHashMap<>();

    public void clear() {
        cache.clear();
    }

    public boolean contains(K k) {
        return cache.get(k) != null;
    }

    public V find(K k) {
        return cache.get(k);
    }

    /**
     * A null key returns without storing anything, while a null value still reaches
     * ConcurrentHashMap.put, which throws NullPointerException.
     */
    public void set(K k, V v) {
        if (k != null)
            cache.put(k, v);
    }

    public int size() {
        return cache.size();
    }

}
