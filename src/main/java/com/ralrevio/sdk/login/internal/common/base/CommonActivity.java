package com.ralrevio.sdk.login.internal.common.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import helper.GroupInfo;
import helper.ProductConfigHelper;

/**
 * Prepares the product config before super.onCreate. Each activity is registered with GroupInfo on
 * create and removed on destroy.
 */
public abstract class CommonActivity extends AppCompatActivity {

    /**
     * Passed to GroupInfo.add in onCreate and to onLayoutApplied, so subclasses should set it
     * before those run.
     */
    protected int layoutResId;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ProductConfigHelper.prepare(this);
        super.onCreate(savedInstanceState);
        GroupInfo.add(this, this.layoutResId);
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
        GroupInfo.remove(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void clearWindowFlags() {

    }

    /**
     * The view argument is not used; all changes go to this activity's window and end by applying
     * the status bar style.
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
     * Does nothing when ProductConfigHelper reports no support. The colour comes from
     * getStatusBarColor, which subclasses can override.
     */
    protected void applyStatusBarStyle() {
        if (!ProductConfigHelper.isSupported(this)) {
            return;
        }
        ProductConfigHelper.setStatusBarFlag(this, true);
        ProductConfigHelper.applyStatusBar(this);
        ProductConfigHelper.setStatusBarColor(this, this.getStatusBarColor());
        ProductConfigHelper.setLightStatusBar(this, true);
    }
}
