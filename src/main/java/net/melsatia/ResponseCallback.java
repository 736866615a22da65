/*
 * Delivers either an error code or a response with code, message and data, each keyed by a tag.
 */
package net.melsatia;

public interface ResponseCallback {
    void onError(String tag, int code);
    void onResponse(String tag, int code, String message, String data);
}
