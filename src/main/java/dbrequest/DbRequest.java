/*
 * Carries one queued database request: a tag that selects its handler, a type code, free-form
 * arguments and an optional callback for the result.
 */
package dbrequest;

import app.callback.DataCallback;

import java.io.IOException;

public class DbRequest {
    private String tag;
    private int type;
    public Object[] args;
    private DataCallback callback;

    protected DbRequest(String tag, int type) {
        this.tag = tag;
        this.type = type;
    }

    /**
     * Does nothing when no callback was set, so the result of such a request is dropped.
     */
    public void notifyResult(int errorCode, String data, IOException error) {
        if (null != callback) {
            callback.onDataAvailable(errorCode, data, error);
        }
    }

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public void setCallback(DataCallback callback) {
        this.callback = callback;
    }
}
