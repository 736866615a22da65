/*
 * Holds a settable log tag; reading it returns "IPC" whenever the stored tag is null or empty.
 */
package ipc;

import android.text.TextUtils;

public class IpcTag {
    private static String tag = "IPC";

    public static String getTag() {
        return TextUtils.isEmpty(tag) ? "IPC" : tag;
    }

    public static void setTag(String tag) {
        IpcTag.tag = tag;
    }
}
