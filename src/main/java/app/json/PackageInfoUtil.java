/*
 * Reads details of the app from its Context and PackageManager: its package name, the version name
 * of this or another package, its launcher label, and whether the build is debuggable. Lookups
 * that fail return an empty string instead of throwing.
 */
package app.json;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

public class PackageInfoUtil {
    public static String getPackageName(Context context) {
        // Starts as an empty string so that a caught exception still returns a non-null value.
        String packageName = "";

        try {
            packageName = context.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageName;
    }

    public static String getAppVersionName(Context context) {
        return getVersionNameForPackage(context, (String)null);
    }

    /**
     * A null packageName means the calling app's own package. When the package is not found, the
     * result stays an empty string.
     */
    public static String getVersionNameForPackage(Context context, @Nullable String packageName) {
        PackageManager pm = context.getPackageManager();
        String versionName = "";

        try {
            String targetPackage = packageName != null ? packageName : context.getPackageName();
            PackageInfo packageInfo = pm.getPackageInfo(targetPackage, 16384);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionName;
    }

    /** The app's name as the launcher shows it. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** A build that is not debuggable is a release build. */
    public static boolean isReleaseBuild(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
