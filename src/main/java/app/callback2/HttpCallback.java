/*
 * Receives either an OkHttp call's status code and typed entity, or its IOException.
 */
package app.callback2;

import java.io.IOException;

import okhttp3.Call;

public interface HttpCallback<T> {

    void onResponse(Call call, int code, T entity);

    void onFailure(Call call, IOException exception);

}
