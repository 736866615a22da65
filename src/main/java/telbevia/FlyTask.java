/*
 * A step that logs its bundle's "TAG" value and passes the bundle to next one second later; if no
 * bundle is given, it creates one tagged "fly". onBegin and onEnd do nothing.
 */
package telbevia;

import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

import app.business.BusinessLog;

public class FlyTask extends BaseFragment {


    @Override
    public void onBegin(Bundle bundle) {

    }

    @Override
    public void execute(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putString("TAG", "fly");
        }
        BusinessLog.log("TAG1:", bundle.getString("TAG"));
        // bundle is reassigned above, so it needs an effectively final copy for the anonymous
        // TimerTask.
        Bundle finalBundle = bundle;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling stops the Timer's thread once this single run ends.
                timer.cancel();
                next(finalBundle);
            }
        }, 1000);
    }
    @Override
    public void onEnd() {

    }
}
