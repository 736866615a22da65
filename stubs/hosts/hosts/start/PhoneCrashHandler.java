package hosts.start;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Stands in for the phone's own crash handler, which Android's runtime makes the default
 * uncaught-exception handler of every app process before its Application starts; the app's
 * handler (app.core.NativeCrashHandler) writes its crash log and hands the crash on to it. On the
 * phone it logs the crash and ends the process. Here one process runs every test, so it prints
 * the crash and ends the crashed thread instead (the app's handler would otherwise end the whole
 * process itself). Robolectric sets it before each test's Application starts (registered in
 * META-INF/services), as a fresh process has it.
 */
public class PhoneCrashHandler implements TestEnvironmentLifecyclePlugin, Thread.UncaughtExceptionHandler {

    @Override
    public void onSetupApplicationState() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        System.err.println("FATAL EXCEPTION: " + thread.getName());
        e.printStackTrace();
        throw new IllegalStateException("the app crashed: its process ends here");
    }
}
