/*
 * Uses the same action, package and extra key as the MiUI8 variant but a different activity class,
 * so the two intents differ only in the component they open.
 */
package com.module.common.rom;

import android.content.Context;
import android.content.Intent;

public class MiUIPermissionIntent extends Intent {
    private static final String action = "miui.intent.action.APP_PERM_EDITOR";
    private static final String packageName = "com.miui.securitycenter";
    private static final String className = "com.miui.permcenter.permissions.AppPermissionsEditorActivity";
    private static final String name = "extra_pkgname";

    /**
     * 打开应用权限编辑界面
     *
     * @param context          上下文对象
     */
    public MiUIPermissionIntent(Context context) {
        setAction(action);
        putExtra(name, context.getPackageName());
        // Setting the class last makes the intent explicit; if no such activity is installed,
        // starting the intent throws ActivityNotFoundException.
        setClassName(packageName, className);
    }
}
