package debug;

/**
 * Whether the SDK runs in debug mode (extra logging, debug hosts); off until switched on.
 */
public class DebugConfig {

    private static volatile boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }
}
