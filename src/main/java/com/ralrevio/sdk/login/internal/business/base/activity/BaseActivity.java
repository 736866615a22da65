/*
 * Base activity that owns a main-thread Handler, resolves color resources, and sets system bar
 * appearance. applyLightSystemBars always clears fullscreen and gives the navigation bar a white
 * background with dark icons. The status bar color and icon mode follow the argument, but only
 * when StatusBarUtils reports support.
 */
package com.ralrevio.sdk.login.internal.business.base.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.ralrevio.sdk.login.internal.common.base.CommonActivity;

import app.util.StatusBarUtils;

public class BaseActivity extends CommonActivity {

    /**
     * Bound to the main looper, so posted tasks run on the UI thread even when posted from other
     * threads.
     */
    protected Handler uiHandler = new Handler(Looper.getMainLooper());

    protected int resolveColor(@ColorRes int id) {
        return ContextCompat.getColor( this, id);
    }

    protected void applyLightSystemBars(boolean isLightBackground) {
        // 移除全屏标志
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the fullscreen bit and leaves the other window flags unchanged.
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);

        // 由窗口绘制系统栏背景
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // 关闭导航栏对比度强制
        getWindow().setNavigationBarContrastEnforced(false);

        // 设置导航栏颜色为白色
        getWindow().setNavigationBarColor(Color.WHITE);
        // Reads the current visibility bits first so that OR-ing in the new flag keeps any flags
        // already set.
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR; // 总是设置为深色导航栏图标
        getWindow().getDecorView().setSystemUiVisibility(flags);

        // Skips all status bar changes when the helper reports no support. A light background
        // gives a white bar in light mode, otherwise a black bar with light mode off.
        if (StatusBarUtils.isSupported(this)) {
            StatusBarUtils.setFitsSystemWindows(this, true);
            StatusBarUtils.setTranslucent(this);
            StatusBarUtils.setStatusBarColor(this, isLightBackground ? Color.WHITE : Color.BLACK);
            StatusBarUtils.setLightMode(this, isLightBackground);
        }
    }

}
