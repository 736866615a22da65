/*
 * Returns the device's Android ID from the secure settings and caches it in a static field after
 * the first lookup; a null context or a failed lookup returns whatever is cached, possibly null.
 */
package app.json;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public class DeviceIdUtil  {

    static String androidId;


    public static String getAndroidId(Context context) {
        if (context == null) {
            return androidId;
        }
        if (androidId != null) {
            return androidId;
        }

        try {
            @SuppressLint("HardwareIds")
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            DeviceIdUtil.androidId = androidId;
        } catch (Throwable e) {
            // ignore
        }
        return androidId;
    }



}
