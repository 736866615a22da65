/*
 * Gives every activity one shared loading dialog, plus toast and status-bar helpers. Each show
 * call ends in showLoadingDialogSafely, which either runs showDialog on the current main thread or
 * posts it to the UI thread. showDialog then replaces any visible dialog with a new one held in
 * loadingDialog, and hideLoadingDialog dismisses whatever that field holds. Toasts are built by
 * CustomToast and queued with enqueue.
 */
package com.module.common.base;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ThreadUtils;
import com.module.common.dialog.LoadingDialog2;

import app.toast.CustomToast;

import app.util.StatusBarUtils;

import app.callbacks.Controller2;

/**
 * Implements Controller2: hideLoadingDialog hides the loading dialog and showLoadingDialog shows a cancelable one
 * with no message. Both may be called from any thread.
 */
public abstract class BaseActivity extends AppCompatActivity implements Controller2 {

    /**
     * Holds the latest dialog built by showDialog. It is null until the first show and is kept
     * after dismissal.
     */
    private LoadingDialog2 loadingDialog;

    @Override
    public void hideLoadingDialog() {
        if (ThreadUtils.isMainThread()) {
            dismissDialog();
        } else {
            runOnUiThread(this::dismissDialog);
        }
    }

    /**
     * Runs only on the UI thread, because hideLoadingDialog routes it there. The null check covers
     * a hide that comes before any show.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadingDialog() {
        // Uses a null message, canceledOnTouchOutside true and cancelable true.
        showCancelableLoadingDialog(null, true);
    }

    private void showDialogOnMain(String message, boolean canceledOnTouchOutside, boolean cancelable) {
        showDialog(message, canceledOnTouchOutside,cancelable);
    }

    private void showDialog(String message, boolean canceledOnTouchOutside, boolean cancelable) {
        // A dialog that is still showing is dismissed before the field is overwritten, so this
        // activity keeps at most one loading dialog on screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog2(this, canceledOnTouchOutside, message);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Back-press cancellation follows the cancelable argument. It is true on every path except
        // a direct subclass call to showLoadingDialogSafely.
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    /**
     * Sets light status-bar mode and paints the bar with colorRes, resolved through getResources.
     * It also pads roundView so its content clears the bar.
     */
    protected void initStatusBar(int colorRes, View roundView) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(colorRes));
        StatusBarUtils.addStatusBarPadding(roundView);
    }

    /**
     * A null or empty message, or a finishing activity, shows nothing. Otherwise the message goes
     * through showErrorToast.
     */
    protected void showToastIfNotEmpty(@Nullable String message) {
        if (!isFinishing() && !TextUtils.isEmpty(message)) {
            showErrorToast(message);
        }
    }

    /**
     * Passes true as the CustomToast flag; showShortToast passes false.
     */
    protected void showLongToast(@NonNull String message) {
        CustomToast.makeTextWithFlag(this, message, true).enqueue();
    }

    protected void showShortToast(@NonNull String message) {
        CustomToast.makeTextWithFlag(this, message, false).enqueue();
    }

    public void showLoadingDialog(@NonNull String message) {
        showCancelableLoadingDialog(message, true);
    }

    public void showCancelableLoadingDialog(@Nullable String message, boolean canceledOnTouchOutside) {
        showLoadingDialogSafely(message, canceledOnTouchOutside, true);
    }
    /**
     * The only entry that lets subclasses choose cancelable, for example false for a dialog the
     * back button cannot close.
     */
    protected void showLoadingDialogSafely(@Nullable String message, boolean canceledOnTouchOutside, boolean cancelable) {
        if (ThreadUtils.isMainThread()) {
            showDialog(message, canceledOnTouchOutside, cancelable);
        } else {
            runOnUiThread(() -> showDialogOnMain(message, canceledOnTouchOutside, cancelable));
        }
    }


    /**
     * The isFinishing check keeps an activity that is closing from queueing a toast.
     */
    protected void showErrorToast(@Nullable String message) {
        if (!isFinishing() && !TextUtils.isEmpty(message)) {
            CustomToast.makeTextFromString(this, message).enqueue();
        }
    }
}
