/*
 * Builds cache and download directory paths under a root taken from the app's external files
 * directory. init must run first, and until it finds an existing directory, getRootDir returns
 * null.
 */
package app.storage;

import android.content.Context;

import java.io.File;

public class StoragePaths {

    private static String rootDir;

    public static String getThumbDir() {
        return getRootDir() + "/cache/thumb/";
    }

    public static String getTmpDir() {
        return getRootDir() + "/cache/tmp/";
    }

    public static String getVideoDir() {
        return getRootDir() + "/cache/video/";
    }

    public static String getAudioDownloadDir() {
        return getRootDir() + "/downloads/audio";
    }

    public static String getRootDir() {
        return rootDir;
    }

    private static void resolveRootDir(Context context) {
        File externalFilesDir = context.getExternalFilesDir("");
        // The root is set only when the external directory is non-null and exists; otherwise any
        // earlier value stays.
        if (externalFilesDir != null && externalFilesDir.exists()) {
            rootDir = externalFilesDir.getAbsolutePath();
        }
    }

    public static void init(Context context) {
        resolveRootDir(context);
    }
}
