/*
 * Hands an ApiResult to a callback object whose type T callers choose.
 */
package app.callback2;

import app.response.ApiResult;

public interface ResultDeliverer<T> {

    void deliver(ApiResult result, T resultCallback);
}
