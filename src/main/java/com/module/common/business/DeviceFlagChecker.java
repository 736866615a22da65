/*
 * Decides whether a device's extra data grants the requested flag bits, treating missing extra
 * data, an empty value or a zero mask as no restriction.
 */
package com.module.common.business;

import android.text.TextUtils;

import devicemodel.DeviceExtra;

public class DeviceFlagChecker {

    public static boolean hasRequiredFlags(DeviceExtra deviceExtra, int requestFlag) {
        if (deviceExtra == null) return true;
        if (TextUtils.isEmpty(deviceExtra.getExtraValue())) return true;

        int flags = deviceExtra.getExtraFlags();
        if (flags == 0) {
            return true;
        }
        // Every requested bit must be set: mask 6 with request 4 passes, while request 12 fails.
        if ((flags & requestFlag) == requestFlag) {
            return true;
        }
        return false;
    }

}
