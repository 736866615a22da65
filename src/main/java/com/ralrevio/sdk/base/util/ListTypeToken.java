/*
 * Describes the generic type List<aClass> as a reflection Type, so code that deserializes through
 * a Type can get a typed list from a Class chosen at runtime.
 */
package com.ralrevio.sdk.base.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class ListTypeToken implements ParameterizedType {

    private final Class<?> aClass;

    public ListTypeToken(Class<?> aClass) {
        this.aClass = aClass;
    }

    @NonNull
    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{aClass};
    }

    @Nullable
    @Override
    public Type getOwnerType() {
        // Returns null because List is a top-level type with no owner.
        return null;
    }

    @NonNull
    @Override
    public Type getRawType() {
        return List.class;
    }
}
