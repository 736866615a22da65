/*
 * Opens the private "device_info" shared preferences and an editor on one instance created by
 * init; openPreferences reads the static context, so init must store it first.
 */
package app.json;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceInfoStore {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private static DeviceInfoStore instance;
    private static Context context;

    private void openPreferences() {
        this.preferences = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }

    public static void init(Context context) {
        DeviceInfoStore.context = context;
        instance = new DeviceInfoStore();
        instance.openPreferences();
    }
}
