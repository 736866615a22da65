/*
 * Builds an explicit Intent to a fixed permission manager component with no action set, passing
 * the caller's package name as the packageName extra.
 */
package com.module.common.rom;

import android.content.Context;
import android.content.Intent;

public class OPPOPermissionIntent extends Intent {

    private static final String packageName = "com.coloros.safecenter";
    private static final String className = "com.coloros.safecenter.permission.PermissionManagerActivity";

    private static final String name = "packageName";

    public OPPOPermissionIntent(Context context) {
        putExtra(name, context.getPackageName());
        setClassName(packageName, className);
    }
}
