/*
 * Builds and creates the app's folder layout on device storage, and copies, deletes and registers
 * media files with the Android media store. init must run first: it points rootDir at the
 * app-specific external files folder, resets appDir to "/", and creates the private cache, log,
 * crash and downloads tree there. When storage permission is granted, it also finds or creates a
 * folder named after the app under the shared downloads folder and records it in subDir. The path
 * getters only join strings from these static fields, so their results change once init has run,
 * and they don't create the folders they name. Gallery saves run on an IO pool: they copy the file
 * into the shared folder and then ask the media scanner to index it, while bitmaps go through a
 * MediaStore insert or the internal files folder.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ThreadUtils;
import com.module.common.R;
import com.module.common.utils.PermissionUtils2;
import app.core.AppFlags;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public class FileUtil {
    public static String appKey = "ezyLiv";
    /**
     * Segment placed after a root by several getters; init overwrites it with "/", so a path built
     * before init differs from one built after it.
     */
    public static String appDir = "/packName/";

    /**
     * Set only by initRootDirs, to the app-specific external files folder; it stays null if that
     * folder is unavailable, and string concatenation then puts "null" at the start of every path
     * built from it.
     */
    private static String rootDir;
    /**
     * Set by createUniqueDownloadDir to the shared downloads folder plus the chosen subfolder,
     * with slashes on both ends; it stays empty without storage permission, which is what isReady
     * checks.
     */
    private static String subDir = "";
    private static Object lock = new Object();

    /**
     * After init, with external root "/storage/emulated/0", subDir "/Download/App/" and name
     * "a.jpeg", this gives "/storage/emulated/0//Download/App//downloads/image/a.jpeg";
     * java.io.File collapses the doubled separators, so it lands in the image folder ensureDirs
     * creates.
     */
    public static String getImageFilePath(String name) {
        return getExternalStorageRoot() + appDir + subDir + "/downloads/image/" + name;
    }

    public static String getVideoFilePath(String name) {
        return getExternalStorageRoot() + appDir + subDir + "/downloads/video/" + name;
    }

    /**
     * After init this resolves to rootDir + "//cache/preset/" + name, inside the cache/preset
     * folder initRootDirs creates.
     */
    public static String getPresetCacheDir(String name) {
        return getRootDir() + appDir + "/cache/preset/" + name;
    }

    /**
     * Same value as getRootDir; both are null until init has run.
     */
    public static String getStorageRoot() {
        return rootDir;
    }

    public static String getRootDir() {
        return rootDir;
    }

    /**
     * An empty or null name returns the temp folder itself, without a trailing separator.
     */
    public static String getTempPath(String name) {
        if (TextUtils.isEmpty(name)) return getRootDir() + "/temp";
        return getRootDir() + "/temp/" + name;
    }

    /**
     * Creates the downloads image, video and backup tree. With AppFlags.enabled off it goes under
     * the external root plus appDir. With it on, as after init, it goes under a shared downloads
     * subfolder named after the app's US-English name, and only when storage permission is
     * granted, so the folder name doesn't follow the user's language.
     */
    private static void ensureDirs(Context context) {
        if (!AppFlags.enabled) {
            File file = new File(getExternalStorageRoot() + appDir);
            // mkdir creates only the last level, and mkdirs is the fallback that also creates
            // missing parents; both return values are ignored and existence is checked again
            // below.
            if (!file.exists())
                if (!file.mkdir()) file.mkdirs();

            if (file.exists()) {
                createDir(file.getAbsolutePath() + "/downloads/");
                createDir(file.getAbsolutePath() + "/downloads/image");
                createDir(file.getAbsolutePath() + "/downloads/video");
                createDir(file.getAbsolutePath() + "/downloads/backup");
            }
            return;
        }

        if (PermissionUtils2.checkStoragePermission(context, true)) {
            String localizedString = LocaleUtils.getStringInLocale(context, Locale.US, R.string.app_name);
            // Also sets subDir as a side effect; the returned folder may not exist yet, so it is
            // created next.
            File appRoot = createUniqueDownloadDir(localizedString, 0);
            if (!appRoot.exists())
                if (!appRoot.mkdir()) appRoot.mkdirs();

            if (appRoot.exists()) {
                createDir(appRoot.getAbsolutePath() + "/downloads/");
                createDir(appRoot.getAbsolutePath() + "/downloads/image");
                createDir(appRoot.getAbsolutePath() + "/downloads/video");
                createDir(appRoot.getAbsolutePath() + "/downloads/backup");
            }
        }
    }

    /**
     * Points rootDir at the app-specific external files folder, then creates the whole private
     * tree of downloads, cache, logs and crash folders under it.
     */
    private static void initRootDirs(Context context) {
        File externalFilesDir = context.getExternalFilesDir("");
        if (externalFilesDir != null && externalFilesDir.exists()) {
            rootDir = externalFilesDir.getAbsolutePath();
        }

        // After init appDir is "/", so this is the external files folder itself; the doubled
        // slashes below collapse when File resolves them, e.g. "/crash//native" is the folder
        // getCrashDir("native") names.
        File appRoot = new File(getRootDir() + appDir);
        if (!appRoot.exists())
            if (!appRoot.mkdir()) appRoot.mkdirs();

        if (appRoot.exists()) {
            createDir(appRoot.getAbsolutePath() + "/downloads/");
            createDir(appRoot.getAbsolutePath() + "/cache/thumb");
            createDir(appRoot.getAbsolutePath() + "/cache/video");
            createDir(appRoot.getAbsolutePath() + "/logs/");
            createDir(appRoot.getAbsolutePath() + "/network_diagnostics_logs/");
            createDir(appRoot.getAbsolutePath() + "/crash//native");
            createDir(appRoot.getAbsolutePath() + "/crash//jni");
            createDir(appRoot.getAbsolutePath() + "/downloads/image");
            createDir(appRoot.getAbsolutePath() + "/downloads/video");
            createDir(appRoot.getAbsolutePath() + "/downloads/apk");
            createDir(appRoot.getAbsolutePath() + "/downloads/backup");
            createDir(appRoot.getAbsolutePath() + "/downloads/audio");
            createDir(appRoot.getAbsolutePath() + "/cache/tmp");
            createDir(appRoot.getAbsolutePath() + "/cache/preset");
            createDir(appRoot.getAbsolutePath() + "/cache/message");
            createDir(appRoot.getAbsolutePath() + "/cache/map");
            createDir(appRoot.getAbsolutePath() + "/temp");
            createDir(appRoot.getAbsolutePath() + "/audio");
        }
    }

    /**
     * Order matters: appDir and the flag change before the two creators run, since both read them,
     * and ensureDirs then takes its permission-checked branch. Calling it again keeps existing
     * folders but may pick subDir afresh.
     */
    public static void init(Context context) {
        appDir = "/";
        AppFlags.enabled = true;

        initRootDirs(context);
        ensureDirs(context);
    }

    private static void saveToGallery(Context context, String path, boolean isVideo) {
        if (context == null) return;
        // Re-runs init when the private downloads folder is missing or no shared folder was
        // recorded; without storage permission isReady stays false, so every save re-runs init.
        if (!(new File(getRootDownloadsPath(null)).exists() && isReady())) {
            FileUtil.init(context);
        }
        // The copy keeps the source's base name but takes a fixed extension: "/x/clip.mov" saved
        // as video becomes clip.mp4 in the shared video folder. A path without '/' gives an empty
        // base name, so the file is named just ".mp4" or ".jpeg".
        String name = getFileNameWithoutExt(path);
        String filepath = FileUtil.getImageFilePath(name + ".jpeg");
        if (isVideo) {
            filepath = FileUtil.getVideoFilePath(name + ".mp4");
        }
        // Copies rather than moves, so the source stays where it was.
        copyFile(path, filepath, false);
        FileUtil.scanFile(context, filepath, isVideo);
    }

    /**
     * Set up a file save path
     */
    public static String createDir(String dir) {
        // Returns null only for an empty argument; otherwise it returns the absolute path even if
        // creation failed.
        if (TextUtils.isEmpty(dir)) return null;
        File file = new File(dir);
        if (!file.exists()) {
            if (!file.mkdir()) {
                file.mkdirs();
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Create the parent directory of a file
     */
    public static void createParentDir(String filePath) {
        // filePath needs a directory part: getParentFile returns null for a bare name, and the
        // result is dereferenced next.
        File parentDir = new File(filePath).getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
    }

    /**
     * Delete a directory
     */
    public static boolean deleteDir(Context context, String path, boolean del) {
        // The trailing separator makes the media-store prefix match in deleteMediaByPath cover
        // only this folder's contents: "/a/b/" + "%" does not match "/a/bc/x.jpg".
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File dirFile = new File(path);
        // If the folder does not exist
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("Failed to delete a directory：" + path + "inexistence！");
            return false;
        }
        boolean flag = true;
        // Delete the file in the folder
        File[] files = dirFile.listFiles();
        // Depth-first, since File.delete removes only an empty directory; the first failed child
        // stops the loop.
        for (int i = 0; files != null && i < files.length; i++) {
            // delete the sub-file
            if (files[i].isFile()) {
                flag = FileUtil.deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } else if (files[i].isDirectory()) { // delete the sub folder
                flag = deleteDir(context, files[i].getAbsolutePath(), del);
                if (!flag) break;
            }
        }
        // Remove the entries under this path from the media library
        if (del) {
            // Runs even when a child deletion failed, and once per nested level because del is
            // passed down the recursion.
            FileUtil.deleteMediaByPath(context, path);
        }
        // If deleting the file failed, false is returned
        if (!flag) {
            System.out.println("Failed to delete a directory！");
            return false;
        }
        // delete the current directory
        if (dirFile.delete()) {
            System.out.println("DeleteADirectory" + path + "Successful！");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Delete a single file
     */
    public static boolean deleteFile(String path) {
        // False for an empty path, a missing file or a failed delete, so callers can't tell these
        // apart.
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static boolean removeFile(String path) {
        return deleteFile(path);
    }

    /**
     * Generating a SDCARD directory with increasing numbers.
     */
    private static File createUniqueDownloadDir(String title, int index) {
        // With index 0 it reuses the first subfolder of the shared downloads folder whose name
        // starts with title; listFiles has no set order, so with several matches, such as "App"
        // and "App(1)", which one wins is not fixed.
        if (index <= 0) {
            String sub = "/" + Environment.DIRECTORY_DOWNLOADS;
            File file = new File(getExternalStorageRoot() + sub);
            if (file.exists()) {
                File[] files = file.listFiles(((dir, name) -> isMatchingDir(title, dir, name)));
                if (files != null && files.length > 0) {
                    subDir = "/" + Environment.DIRECTORY_DOWNLOADS + "/" + files[0].getName() + "/";
                    return files[0];
                }
            }
        }
        // Otherwise it builds title, or title(index) for an index above 0, and records it in
        // subDir before checking it. If a regular file holds that name it recurses: "App" taken by
        // a file leads to "App(1)", and that call skips the prefix search.
        String sub = title + (index <= 0 ? "" : "(" + index + ")");
        subDir = "/" + Environment.DIRECTORY_DOWNLOADS + "/" + sub + "/";
        File fileDir = new File(getExternalStorageRoot() + subDir);
        if (fileDir.exists() && !fileDir.isDirectory()) {
            // Name is taken by a file, try the next number
            fileDir = createUniqueDownloadDir(title, index + 1);
        }
        return fileDir;
    }

    /**
     * True only after init set AppFlags.enabled and ensureDirs, with storage permission, recorded
     * a shared download folder.
     */
    public static boolean isReady() {
        if (!AppFlags.enabled) {
            return false;
        }
        return !TextUtils.isEmpty(subDir);
    }

    /**
     * Matches folders only, by prefix, so "AppBackup" also counts for the title "App".
     */
    private static boolean isMatchingDir(String title, File file, String filename) {
        if (new File(file, filename).isDirectory()
                && !TextUtils.isEmpty(filename)
                && filename.startsWith(title)) {
            return true;
        }
        return false;
    }

    /**
     * Broadcasts a scan request for the content URI that the media scanner reported.
     */
    private static void broadcastMediaScan(Context context, String path, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * Picture cache directory
     */
    public static String getImageCacheDirFor(String path) {
        // Per-key folder under rootDir's cache, ending in a separator, e.g. key "k" gives rootDir
        // + "/cache/k/image/"; it is not among the folders initRootDirs creates.
        return getRootDir() + "/cache/" + path + File.separator + "image" + File.separator;
    }

    /**
     * Save the bitmap to the gallery
     *
     * @param filename The file name to be saved
     */
    public static String saveBitmapToGallery(Context context, String filename, Bitmap bitmap) {
        // Inserts a MediaStore row under Pictures and streams the PNG into it; the RELATIVE_PATH
        // column exists from Android 10. The result is the path part of the content URI, such as
        // "/external/images/media/<id>", not a file-system path, and null when the insert fails or
        // an IOException occurs.
        String result = null;

        // Saved under the Pictures directory
        String relativeLocation = Environment.DIRECTORY_PICTURES;

        final ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);

        final ContentResolver resolver = context.getContentResolver();
        OutputStream stream = null;
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri != null) {
                stream = resolver.openOutputStream(uri);
                // The quality value is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                result = uri.getPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Save the bitmap into the app's files directory
     */
    public static File saveBitmapToFiles(Context context, Bitmap bitmap, String filename) {
        // Writes into the app's internal files folder, replacing any file of the same name;
        // returns null for a null bitmap or on an IOException.
        if (bitmap == null) return null;
        FileOutputStream fileOutputStream;
        File fileDir = context.getFilesDir();
        File file = new File(fileDir, filename);
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return file;
        } catch (IOException ex) {
            return null;
        }
    }

    public static void deleteMediaByPath(Context context, String path) {
        // Prefix LIKE on the images table's DATA column, e.g. "/a/b/" removes every image row
        // under that folder; video rows are untouched.
        String whereClause = MediaStore.Images.ImageColumns.DATA + " like ?";
        ContentResolver resolver = context.getContentResolver();
        int numRows = resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, whereClause, new String[]{path + "%"});
        if (numRows > 0) {
            Log.e("FileUtil", "The media library is updated successfully！");
        }
    }

    /**
     * Notify the media scanner about a saved file
     */
    public static void scanFile(Context context, String imgPath, boolean isVedio) {
        if (TextUtils.isEmpty(imgPath) || context == null) return;
        File file = new File(imgPath);
        if (!file.exists()) return;
        if (isVedio) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imgPath)));
        } else {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, (path, uri) -> broadcastMediaScan(context, path, uri));
        }
    }

    /**
     * For file URIs the decoded path is the result; the images query looks up that exact path, and
     * a match only logs its content URI. For content URIs the DATA column of the first row gives
     * the path, or null without a row; other schemes give null.
     */
    public static File getFileFromUri(Uri uri, Context context) {
        String path;
        if ("file".equals(uri.getScheme())) {  // NOTE: Get the absolute path
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=").append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA}, buff.toString(), new String[]{path}, null);
                int index = 0;
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    path = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    cur.moveToNext();
                }
                cur.close();
                if (index != 0) {
                    Uri ttUri = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + ttUri);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {  // NOTE: Gets the absolute path of the file stored in media
            path = null;
            String[] filePathColumn = {MediaStore.Images.ImageColumns.DATA};
            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();
            return path != null ? new File(path) : null;
        }
        return null;
    }

    public static String getBackupPath(String filename) {
        return getStorageRoot() + "/downloads/backup/" + filename;
    }

    /**
     * Returns at once; the copy and scan run on the utilcode IO pool, and the caller gets no
     * result or failure signal.
     */
    public static void saveMediaAsync(Context context, String path, boolean isVideo) {
        ThreadUtils.getIoPool().execute(() -> saveToGallery(context, path, isVideo));
    }

    /**
     * Copy a file
     *
     * @param source The source file
     * @param dest   The destination file
     * @param move   Whether to delete the source file after copying
     */
    public static boolean copyFile(String source, String dest, boolean move) {
        try {
            File sourceFile = new File(source);
            File destFile = new File(dest);
            if (sourceFile.getCanonicalFile().equals(destFile.getCanonicalFile())) {
                // The file is already there; opening it for writing would empty it.
                return true;
            }
            // dest needs a directory part, since getParentFile would otherwise be null.
            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            try (FileInputStream fis = new FileInputStream(sourceFile); FileOutputStream fos = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
                // bytes is written as soon as it is read.
                while ((len = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                // The source is deleted only after the full copy was flushed, and the delete
                // result is ignored, so a move can leave the source in place while still returning
                // true.
                if (move) {
                    sourceFile.delete();
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Under the app-specific root, unlike getImageFilePath, which points into the shared downloads
     * folder.
     */
    public static String getRootImagePath(String filename) {
        return getStorageRoot() + "/downloads/image/" + filename;
    }

    public static String getVideoCacheDirFor(String key) {
        return getRootDir() + "/cache/" + key + File.separator + "video" + File.separator;
    }

    public static String getRootVideoPath(String filename) {
        return getStorageRoot() + "/downloads/video/" + filename;
    }

    /**
     * Relies on appDir ending in "/": after init this is rootDir + "/cache/thumb/".
     */
    public static String getThumbCacheDir() {
        return getRootDir() + appDir + "cache/thumb/";
    }

    public static String getExternalStorageRoot() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Takes the text between the last '/' and the last '.': "/sdcard/a/clip.mp4" gives "clip".
     * With no '/' or no '.', the result is "". When the last dot sits in a folder name, as in
     * "/a.b/c" (slash at 4, dot at 2), substring throws and the catch also leads to "".
     */
    public static String getFileNameWithoutExt(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        int start = filePath.lastIndexOf("/");
        int end = filePath.lastIndexOf(".");
        if (start >= 0 && end >= 0) {
            try {
                return filePath.substring(start + 1, end);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String getRootDownloadsPath(String filename) {
        String rootDir = getStorageRoot();
        if (TextUtils.isEmpty(filename)) {
            return rootDir + "/downloads/";
        }
        // The doubled slash collapses when File resolves the path, leaving the name directly
        // inside downloads.
        return rootDir + "/downloads//" + filename;
    }

    public static String getVideoCacheDir() {
        return getRootDir() + appDir + "cache/video/";
    }

    public static String getCrashDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return getRootDir() + appDir + "/crash/";
        }
        // An empty path names the crash folder itself; "native" or "jni" name the subfolders
        // initRootDirs creates.
        return getRootDir() + appDir + "/crash//" + path;
    }

    public static String getMessageCacheDir() {
        return FileUtil.getRootDir() + FileUtil.appDir + "cache/message/";
    }

    public static String getDownloadsDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return getRootDir() + appDir + "/downloads/";
        }
        return getRootDir() + appDir + "/downloads//" + path;
    }

    public static String getLogsDir() {
        return getRootDir() + appDir + "/logs//";
    }

    public static String getNetworkLogsDir() {
        return getRootDir() + appDir + "/network_diagnostics_logs//";
    }

    /**
     * A user name as part of a log file name: characters that a file name can't hold become '_',
     * and a null name gives "null".
     */
    public static String toFileNamePart(String userName) {
        // For example, "a/b:c" becomes "a_b_c".
        return String.valueOf(userName).replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
