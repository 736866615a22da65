/*
 * Builds an implicit Intent from an action and the default category, carrying the caller's package
 * name as the packageName extra.
 */
package com.module.common.rom;

import android.content.Context;
import android.content.Intent;

public class MeizuPermissionIntent extends Intent {

    private static final String action = "com.meizu.safe.security.SHOW_APPSEC";
    private static final String name = "packageName";

    /**
     * 打开应用权限管理界面
     *
     * @param context          上下文对象
     */
    public MeizuPermissionIntent(Context context) {
        setAction(action);
        // Implicit activity starts resolve only to activities that declare the DEFAULT category.
        addCategory(Intent.CATEGORY_DEFAULT);
        putExtra(name, context.getPackageName());
    }
}
