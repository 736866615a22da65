/*
 * Callback that reports a result as an error code, message and optional IOException.
 */
package app.callback;

import java.io.IOException;

public abstract class DataCallback {
    public abstract void onDataAvailable(int errCode, String errMsg, IOException ex);
}
