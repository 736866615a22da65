/*
 * Reports the device model name from the platform build info.
 */
package app.json;

import android.os.Build;

public class DeviceModelUtil {
    public static String getModel() {
        return Build.MODEL;
    }
}
