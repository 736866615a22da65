/*
 * Base activity that calls an onLayoutApplied hook after each setContentView(int) and offers a
 * string-resource helper. It also styles the system bars: setODMColor sets navigation-bar state
 * and then runs applyStatusBarStyle, whose colour comes from getStatusBarColor. The lifecycle
 * methods only delegate to super.
 */
package com.ralrevio.sdk.login.internal.common.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.util.StatusBarUtils;

/**
 * Base of the SDK's activities. The open activities are tracked by app.core.AppContextProvider
 * (registered for every activity of the application).
 */
public abstract class CommonActivity extends AppCompatActivity {

    /**
     * Passed to onLayoutApplied, so subclasses should set it before setContentView.
     */
    protected int layoutResId;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after inflation, so overrides can find views of the new layout; it receives the
        // layoutResId field, not the argument.
        onLayoutApplied(layoutResId);
    }

    protected void onLayoutApplied(int layoutResId) {
        // 子类可重写
    }

    /**
     * 获取字符串资源
     */
    protected String getStringRes(int id){
        return getResources().getString(id);
    }


    /**
     * Subclasses that override these lifecycle methods must still call super, as Android requires.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void clearWindowFlags() {

    }

    /**
     * Adds a window flag, turns off navigation-bar contrast enforcement and sets the bar colour.
     * It then ORs another flag into the current system UI visibility, so flags already set stay
     * set, and finally applies the status bar style.
     */
    public void setODMColor(View view) {
        this.getWindow().addFlags(-2147483648);
        this.getWindow().setNavigationBarContrastEnforced(false);
        this.getWindow().setNavigationBarColor(-1);
        this.getWindow().getDecorView().setSystemUiVisibility(this.getWindow().getDecorView().getSystemUiVisibility() | 16);
        this.clearWindowFlags();
        this.applyStatusBarStyle();
    }

    // 默认白色
    @ColorInt
    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    /**
     * Does nothing when StatusBarUtils reports no support. The colour comes from
     * getStatusBarColor, which subclasses can override.
     */
    protected void applyStatusBarStyle() {
        if (!StatusBarUtils.isSupported(this)) {
            return;
        }
        StatusBarUtils.setFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setStatusBarColor(this, this.getStatusBarColor());
        StatusBarUtils.setLightMode(this, true);
    }
}
