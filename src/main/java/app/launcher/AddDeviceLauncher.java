/*
 * launch hands the context to the start method of a new DefaultAppInitializer; implementers supply
 * their own start.
 */
package app.launcher;

import android.content.Context;

import com.module.common.business.DefaultAppInitializer;

public interface AddDeviceLauncher {
    static void launch(Context context) {
        new DefaultAppInitializer().start(context);
    }

    void start(Context context);
}
