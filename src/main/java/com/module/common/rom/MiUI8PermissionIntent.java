/*
 * Builds an Intent that sets both an action and an explicit component inside a security center
 * package, passing the caller's package name under extra_pkgname.
 */
package com.module.common.rom;

import android.content.Context;
import android.content.Intent;

public class MiUI8PermissionIntent extends Intent {

    private static final String action = "miui.intent.action.APP_PERM_EDITOR";
    private static final String packageName = "com.miui.securitycenter";
    private static final String className = "com.miui.permcenter.permissions.PermissionsEditorActivity";
    private static final String name = "extra_pkgname";

    public MiUI8PermissionIntent(Context context) {
        setAction(action);
        putExtra(name, context.getPackageName());
        // Once a component is set, it alone selects the target activity, and the action is simply
        // delivered to that activity.
        setClassName(packageName, className);
    }
}
