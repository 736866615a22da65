/*
 * Callback base that works out its own type argument T by reflection, then passes either a
 * Gson-parsed JSON string or a ready object to onResponse, sending any throwable to onError.
 */
package com.ralrevio.sdk.base.pipe;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.json.GsonProvider;

public abstract class DMPPipeCallback<T> {
    private Type clz;
    private T response;

    public DMPPipeCallback() {
        try {
            // The cast holds only when the runtime class's direct superclass is a parameterized
            // DMPPipeCallback; otherwise it throws and clz falls back to Void.class.
            clz=((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        } catch (Throwable e) {
            clz=Void.class;
        }
    }

    protected abstract void onResponse(T response);

    public void parse(String json) {
        try {
            if (json != null && clz!=null)
                response=GsonProvider.getGson().fromJson(json,clz);
            onResponse(response);
        } catch (Throwable e) {
            onError(e);
        }
    }

    public void response(T response) {
        try {
            if (response != null && clz!=null)
                this.response = response;
            onResponse(this.response);
        } catch (Throwable e) {
            onError(e);
        }
    }

    public abstract void onError(Throwable e);
}
