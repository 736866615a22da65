/*
 * Holds one static ConfigListener; only the first non-null listener passed to setInstance is kept,
 * and later calls are ignored.
 */
package app.holder;

import app.device.option.ConfigListener;

public class InstanceHolder {
    private static ConfigListener instance;

    public static void setInstance(ConfigListener id) {
        if (instance == null) {
            instance = id;
        }
    }
}
