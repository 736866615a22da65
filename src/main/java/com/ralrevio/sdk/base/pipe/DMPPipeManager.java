package com.ralrevio.sdk.base.pipe;

/**
 * Process-wide service locator: each module registers its pipe implementation under the pipe
 * interface, and other modules look it up by that interface without depending on the module.
 */
public class DMPPipeManager {

    private static final DMPMemoryCache<Class<?>, Object> PIPES = new DMPMemoryCache<>();

    private DMPPipeManager() {
    }

    public static <T> void register(Class<T> clz, T pipe) {
        PIPES.set(clz, pipe);
    }

    public static boolean isRegister(Class<?> clz) {
        return PIPES.contains(clz);
    }

    /**
     * Returns the pipe registered under clz, or null when none is.
     */
    public static <T> T get(Class<T> clz) {
        return clz.cast(PIPES.find(clz));
    }
}
