package cache;

import android.content.Context;

import app.util.FileUtil;

import java.io.File;
import java.util.Locale;

/**
 * The app's clearable cache: the video and message cache folders (FileUtil). Sizes are shown as
 * whole kilobytes or one-decimal megabytes, "0kB" when empty.
 */
public class CacheManager {

    /** The cache size of both folders, as shown in the settings row. */
    public static String getCacheSize(Context context) {
        long size = getDirSize(new File(FileUtil.getVideoCacheDir()))
                + getDirSize(new File(FileUtil.getMessageCacheDir()));
        if (size < 1024 * 1024) {
            return (size / 1024) + "kB";
        }
        return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
    }

    /** The bytes of all files under dir; 0 when it does not exist. */
    public static long getDirSize(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return dir.isFile() ? dir.length() : 0;
        }
        long size = 0;
        for (File file : files) {
            size += file.isDirectory() ? getDirSize(file) : file.length();
        }
        return size;
    }

    /** Deletes what the video and message cache folders hold (the folders themselves stay). */
    public static void clearCache() {
        deleteContents(new File(FileUtil.getVideoCacheDir()));
        deleteContents(new File(FileUtil.getMessageCacheDir()));
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
