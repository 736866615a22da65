/*
 * Describes Map<keyClazz, valueClazz> as a reflection ParameterizedType, so a map type whose key
 * and value classes are chosen at runtime can be passed wherever a Type is expected.
 */
package com.ralrevio.sdk.base.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public class MapTypeToken implements ParameterizedType {

    private final Class<?> keyClazz;
    private final Class<?> valueClazz;

    public MapTypeToken(Class<?> keyClazz, Class<?> valueClazz){

        this.keyClazz = keyClazz;
        this.valueClazz = valueClazz;
    }

    @NonNull
    @Override
    public Type[] getActualTypeArguments() {
        // The order matters: the key type comes first, then the value type, matching Map's own
        // type parameters.
        return new Type[]{keyClazz, valueClazz};
    }

    @Nullable
    @Override
    public Type getOwnerType() {
        return null;
    }

    @NonNull
    @Override
    public Type getRawType() {
        return Map.class;
    }
}
