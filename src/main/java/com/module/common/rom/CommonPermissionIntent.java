/*
 * Builds an Intent that opens the system application details screen for the calling app. The app
 * is identified by a package URI built from its own package name.
 */
package com.module.common.rom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CommonPermissionIntent extends Intent {
    private static final String packageName = "com.android.settings";
    private static final String className = "com.android.settings.InstalledAppDetails";
    private static final String packageScheme = "package";
    private static final String appPackageNameExtra = "com.android.settings.ApplicationPkgName";
    private static final String action = "android.settings.APPLICATION_DETAILS_SETTINGS";

    /**
     * 打开"应用信息"界面
     *
     * @param context          上下文对象
     */
    public CommonPermissionIntent(Context context) {
        // NEW_TASK allows the intent to be started from a non-Activity context such as an
        // Application or a Service.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        setAction(action);
        // With a null fragment, fromParts yields package:<name>, which the details action uses to
        // select the app.
        setData(Uri.fromParts(packageScheme, context.getPackageName(), null));
    }
}
