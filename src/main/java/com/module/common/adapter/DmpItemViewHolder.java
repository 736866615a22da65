/*
 * Helpers for holders built on the shared MetaData: dp and sp conversion, string and toast output,
 * starting activities and a loading dialog. Every helper reads metaData.context, so none of them
 * may run before the adapter calls setMetaData, which it does right after creating the holder and
 * before onCreate.
 */
package com.module.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import app.toast.CustomToast;

import com.module.common.dialog.LoadingDialog2;

/**
 * 一些viewHolder通用的功能,就是constructor是固定格式的
 */
public abstract class DmpItemViewHolder<D> extends OneItemViewHolder<D> {

    public DmpItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    private boolean isForce() {
        return metaData != null && metaData.lifecycleOwner.getLifecycle().getCurrentState().ordinal() >= Lifecycle.State.RESUMED.ordinal();
    }

    /**
     * At most one dialog per holder. Each showLoading replaces this reference, and dismissLoading
     * acts only on the latest one.
     */
    private LoadingDialog2 mBaseLoadingDialog;

    protected void dismissLoading() {
        if (mBaseLoadingDialog != null) mBaseLoadingDialog.dismiss();
    }

    /**
     * Converts using display density and truncates. For example, 8 dp at density 2.0 gives 16 px,
     * and 8.3 dp gives 16.6, which becomes 16.
     */
    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metaData.context.getResources().getDisplayMetrics());
    }

    protected Context getContext() {
        return metaData.context;
    }

    public boolean isActive() {
        // True once the owner is at least CREATED, and false when lifecycleOwner is null.
        return metaData.lifecycleOwner != null && metaData.lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setMetaData(MetaData metaData) {
        super.setMetaData(metaData);
    }

    protected void showErrorToast(String msg) {
        // The error variant passes true as the flag, where showToast passes false.
        CustomToast.makeTextWithFlag(metaData.context, msg, true).enqueue();
    }

    protected void showLoading() {
        showLoading(null, true);
    }

    protected void showToast(String msg) {
        CustomToast.makeTextWithFlag(metaData.context, msg, false).enqueue();
    }

    /**
     * SP units also apply the user's font scale, so the result can differ from dp() for the same
     * value.
     */
    protected int sp2px(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, metaData.context.getResources().getDisplayMetrics());
    }

    protected void startActivity(@NonNull Class<?> to, @Nullable Bundle bundle) {
        // The intent always carries an extras bundle, which is empty when bundle is null.
        Intent intent = new Intent(metaData.context, to);
        if (bundle != null) {
            intent.putExtras(bundle);
        } else {
            intent.putExtras(new Bundle());
        }
        metaData.context.startActivity(intent);
    }

    protected void showLoading(String msg) {
        showLoading(msg, true);
    }

    protected void showToast(String msg, int gravity) {
        CustomToast.makeTextWithStyle(metaData.context, msg, gravity, false).enqueue();
    }

    protected void showLoading(String msg, boolean cancelAble) {
        showLoading(msg, cancelAble, true);
    }

    /**
     * Any dialog still showing is dismissed before a new one takes its place, so repeated calls do
     * not stack dialogs.
     */
    protected void showLoading(String msg, boolean cancelAble, boolean cancelTouchOutside) {
        if (mBaseLoadingDialog != null && mBaseLoadingDialog.isShowing()) {
            mBaseLoadingDialog.dismiss();
        }
        mBaseLoadingDialog = new LoadingDialog2(metaData.context, cancelAble, msg);
        mBaseLoadingDialog.setCanceledOnTouchOutside(false);
        mBaseLoadingDialog.setCancelable(cancelAble);
        mBaseLoadingDialog.show();
    }
}
