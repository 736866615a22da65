/*
 * Shows a spinning loading image with an optional text line, in a wrap-content window with a
 * transparent background that touching outside does not cancel. The rotation starts in the
 * dialog's own show listener, pauses in onStop, resumes in onStart, and ends in its own dismiss
 * listener. setOnDismissListener and setOnShowListener are overridden to only store the caller's
 * listener. The internal listeners installed in onCreate forward to that stored listener, so a
 * caller's listener cannot replace the animation handling.
 */
package com.module.common.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.module.common.R;

public class LoadingDialog2 extends Dialog {

    protected ObjectAnimator animator;
    protected String message;
    protected final boolean dimEnabled;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;

    /**
     * Only stores the listener and does not call super. The internal listener set in onCreate
     * stays in place and forwards to this one at dismiss time, whether it was set before or after
     * show.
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
     * Uses no dimming and the default loading string as the message.
     */
    public LoadingDialog2(Context context) {
        super(context);
        this.dimEnabled = false;
        this.message = getContext().getString(R.string.loading);
    }

    public LoadingDialog2(Context context, boolean dim, String message) {
        super(context);
        this.dimEnabled = dim;
        this.message = message;
    }

    public LoadingDialog2(Context context, boolean dim, @StringRes int message) {
        super(context);
        this.dimEnabled = dim;
        this.message = context.getString(message);
    }

    /**
     * The animator is cleared so that the next show builds a fresh one in startRotation.
     */
    private void onDialogDismiss(DialogInterface dialog) {
        if (animator != null && animator.isRunning()) {
            animator.end();
            animator = null;
        }
    }

    /**
     * Turns the image 0 to 360 degrees every 2000 ms. The linear interpolator keeps the speed
     * constant, and the animation repeats without end. It runs on every show, replacing the stored
     * animator.
     */
    private void startRotation(ImageView imageView, DialogInterface dialog) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0, 360);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
        this.animator = animator;
    }

    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_common_loading, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = createContentView();
        ImageView imageView = view.findViewById(R.id.loading_iv);
        TextView textView = view.findViewById(R.id.loading_tv);
        // A null or empty message hides the text view, leaving only the spinner.
        if (TextUtils.isEmpty(message)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(message);
        }

        setContentView(view);
        setCanceledOnTouchOutside(false);

        // Dialog keeps a single dismiss listener and a single show listener. These start and end
        // the spin and also forward to any dismiss or show listener the caller sets.
        super.setOnDismissListener(dialog -> {
            onDialogDismiss(dialog);
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        });
        super.setOnShowListener(dialog -> {
            startRotation(imageView, dialog);
            if (showListener != null) {
                showListener.onShow(dialog);
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A ColorDrawable with no color is transparent, so only the layout's own drawing is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable());
            // With dim off, the dim amount is set to 0 so the screen behind stays unshaded.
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
        // Pauses the running animator while the dialog is stopped. onStart resumes it.
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
        super.onStop();
    }

}
