/*
 * Reports the feature as disabled: isEnabled returns false on every call.
 */
package com.module.common.business;

public class DeviceFeatureFlags {
    public static boolean isEnabled() {
        return false;
    }
}
