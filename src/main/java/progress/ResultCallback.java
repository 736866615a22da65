/*
 * Callbacks reporting failure, retry decisions and results for an operation identified by type.
 */
package progress;

import androidx.annotation.Nullable;

public interface ResultCallback {

    void onFailed(int type, @Nullable Object reason);

    boolean onRetry(int type, @Nullable Object data, long elapsed);

    void onResult(int type, @Nullable Object data, boolean canDoNext);
}
