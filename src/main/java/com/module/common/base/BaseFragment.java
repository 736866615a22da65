/*
 * Gives fragments the same loading dialog and toast helpers as the base activity. State lives in
 * one loadingDialog field. Every show is routed through showLoadingDialogSafely to the UI thread,
 * and showDialog replaces any visible dialog. The fragment has no runOnUiThread of its own, so
 * off-thread work is posted with ThreadUtils. The class is concrete, so it can also be used
 * directly.
 */
package com.module.common.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ThreadUtils;
import com.module.common.dialog.LoadingDialog2;

import app.toast.CustomToast;

import app.callbacks.Controller2;

public class BaseFragment extends Fragment implements Controller2 {

    private LoadingDialog2 loadingDialog;

    @Override
    public void hideLoadingDialog() {
        if (ThreadUtils.isMainThread()) {
            dismissDialog();
        } else {
            // Posts the dismissal to the main thread through ThreadUtils when called from a
            // background thread.
            ThreadUtils.runOnUiThread(this::dismissDialog);
        }
    }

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
        showDialog(message, canceledOnTouchOutside, cancelable);
    }

    private void showDialog(String message, boolean canceledOnTouchOutside, boolean cancelable) {
        // Dismisses a dialog that is still showing before the field is overwritten, so at most one
        // loading dialog from this fragment stays on screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // requireContext throws IllegalStateException when the fragment is not attached, so a show
        // that arrives after detach fails here.
        loadingDialog = new LoadingDialog2(requireContext(), canceledOnTouchOutside, message);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    /**
     * Uses getContext, which returns null once the fragment is detached.
     */
    public void showLongToast(@NonNull String message) {
        CustomToast.makeTextWithFlag(this.getContext(), message, true).enqueue();
    }

    protected void showShortToast(@NonNull String message) {
        CustomToast.makeTextWithFlag(this.getContext(), message, false).enqueue();
    }

    public void showCancelableLoadingDialog(@Nullable String message, boolean canceledOnTouchOutside) {
        showLoadingDialogSafely(message, canceledOnTouchOutside, true);
    }

    /**
     * Subclasses use this to pick cancelable, while the public show methods always pass true.
     */
    protected void showLoadingDialogSafely(@Nullable String message, boolean canceledOnTouchOutside, boolean cancelable) {
        if (ThreadUtils.isMainThread()) {
            showDialog(message, canceledOnTouchOutside, cancelable);
        } else {
            ThreadUtils.runOnUiThread(() -> showDialogOnMain(message, canceledOnTouchOutside, cancelable));
        }
    }
}
