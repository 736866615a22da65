/*
 * Builds an explicit Intent that names a fixed system manager component and passes the caller's
 * package name under the extra key packageName.
 */
package com.module.common.rom;

import android.content.Context;
import android.content.Intent;

public class HuaweiPermissionIntent extends Intent {

    private static final String packageName = "com.huawei.systemmanager";
    private static final String className = "com.huawei.permissionmanager.ui.MainActivity";
    private static final String name = "packageName";

    public HuaweiPermissionIntent(Context context) {
        putExtra(name, context.getPackageName());
        // Naming the component makes the intent explicit, so no action is set.
        setClassName(packageName, className);
    }
}
