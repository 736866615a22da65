/*
 * Supplies a Handler; the shown implementation binds it to the main looper.
 */
package app.thread;

import android.os.Handler;

public interface HandlerProvider {

    Handler getMainHandler();

}
