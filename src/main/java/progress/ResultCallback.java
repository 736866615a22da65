package progress;

import androidx.annotation.Nullable;

/**
 * Every result or object argument here may be null.
 */
public interface ResultCallback {

    void onStateChanged(int what, @Nullable Object result);

    boolean onRequest(int msg, @Nullable Object obj, long connectedOrderID);

    void onResult(int msg, @Nullable Object obj, boolean result);
}
