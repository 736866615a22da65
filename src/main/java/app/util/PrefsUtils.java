/*
 * Wraps reads and writes of one named SharedPreferences store, "KVUtils", through utilcode's
 * SPUtils. Every getter returns its second argument when the key is absent, and every put or
 * remove goes to that same store.
 */
package app.util;

import com.blankj.utilcode.util.SPUtils;

public class PrefsUtils {
    /**
     * Reading a key that was stored with another type makes SharedPreferences throw
     * ClassCastException.
     */
    public static boolean getBoolean(String key, boolean value) {
        return SPUtils.getInstance("KVUtils").getBoolean(key, value);
    }

    public static int getInt(String key, int value) {
        return SPUtils.getInstance("KVUtils").getInt(key, value);
    }

    public static long getLong(String key, long value) {
        return SPUtils.getInstance("KVUtils").getLong(key, value);
    }

    public static String getString(String key, String value) {
        return SPUtils.getInstance("KVUtils").getString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        SPUtils.getInstance("KVUtils").put(key, value);
    }

    public static void putInt(String key, int value) {
        SPUtils.getInstance("KVUtils").put(key, value);
    }

    public static void putLong(String key, long value) {
        SPUtils.getInstance("KVUtils").put(key, value);
    }

    public static void putString(String key, String value) {
        SPUtils.getInstance("KVUtils").put(key, value);
    }

    public static void remove(String key) {
        SPUtils.getInstance("KVUtils").remove(key);
    }
}
