package com.module.device.add.business.Serializable;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * Carries any object through a Bundle within the process (flow steps hand items and Wi-Fi
 * credentials on this way).
 */
public class ObjectSerializable<T> implements Serializable {
    private final transient T value;

    public ObjectSerializable(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    /** The object boxed under key, or null. */
    @Nullable
    public static Object getSerializable(@Nullable Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        Object boxed = bundle.getSerializable(key);
        return boxed instanceof ObjectSerializable ? ((ObjectSerializable<?>) boxed).get() : null;
    }
}
