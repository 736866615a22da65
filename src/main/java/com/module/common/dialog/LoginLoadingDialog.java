/*
 * Shows a spinning loading image, without text, in a wrap-content transparent window themed with
 * common_utils_loading_dialog, which touching outside does not cancel. The rotation starts from
 * the internal show listener, pauses on stop, resumes on start, and ends on dismiss. The public
 * listener setters only store the caller's listener, which the internal listeners call after their
 * own work.
 */
package com.module.common.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.module.common.R;

public class LoginLoadingDialog extends Dialog {

    private ObjectAnimator animator;
    private boolean dimEnabled;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;

    /**
     * When dim is false, onCreate sets the window's dim amount to 0.
     */
    public LoginLoadingDialog(Context context, boolean dim) {
        super(context, R.style.common_utils_loading_dialog);
        dimEnabled = dim;
    }

    /**
     * Only stores the listener. The internal dismiss listener set in onCreate stays installed and
     * calls this one.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        showListener = listener;
    }

    /**
     * Ends and clears the animator before forwarding, so the caller's listener runs after the spin
     * has stopped and the next show starts a fresh animator.
     */
    private void onDialogDismiss(DialogInterface dialog) {
        if (animator != null && animator.isRunning()) {
            animator.end();
            animator = null;
        }
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * One full 0 to 360 degree turn every 2000 ms at constant speed, repeated without end. This
     * runs on every show.
     */
    private void startRotation(ImageView imageView, DialogInterface dialog) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0, 360);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
        this.animator = animator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_login_loading, null);
        ImageView imageView = view.findViewById(R.id.loading_iv);
        setContentView(view);
        setCanceledOnTouchOutside(false);

        // These also forward to any dismiss or show listener the caller sets.
        super.setOnDismissListener(this::onDialogDismiss);
        super.setOnShowListener(dialog -> {
            startRotation(imageView, dialog);
            if (showListener != null) {
                showListener.onShow(dialog);
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The transparent default ColorDrawable leaves only the layout visible.
            window.setBackgroundDrawable(new ColorDrawable());
            if (!dimEnabled) {
                window.setDimAmount(0f);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes only an animator that onStop paused.
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    @Override
    protected void onStop() {
        // Pauses the spin while the dialog is stopped, so onStart can resume it from the same
        // angle.
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
        super.onStop();
    }
}
