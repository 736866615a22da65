/*
 * Builds a small translucent loading dialog entirely in code: a spinning icon with an optional
 * primary message and optional secondary text stacked vertically. The spinner animator is created
 * when the dialog is shown, paused in onStop, resumed in onStart and ended on dismiss. Show and
 * dismiss listeners passed in by callers are stored in fields instead of being registered.
 * onCreate registers the dialog's own handlers through super; those handlers run the animator
 * logic and then forward to the stored listeners.
 */
package com.module.common.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.common.R;

public class LoadingDialog extends Dialog {

    private String message;
    private String secondaryText;

    private ObjectAnimator rotateAnimator;

    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;

    private boolean dimBackground;

    /**
     * The secondary text is made clickable in onCreate only when this value differs from its
     * initial value.
     */
    private int clickMarker = 1051033;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.common_utils_loading_dialog);
    }

    /**
     * Converts dp to pixels using the display density and truncates the result; at density 2.0, 32
     * dp gives 64 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    private void onSecondaryTextClick(View v) {
    }

    /**
     * Ends and drops the animator before forwarding to the caller's listener, so a dismissed
     * dialog does not keep an infinite animation running; the next show creates a fresh animator.
     */
    private void handleDismiss(DialogInterface dialog) {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.end();
            rotateAnimator = null;
        }
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    private void handleShow(ImageView imageView, DialogInterface dialog) {
        if (showListener != null) {
            showListener.onShow(dialog);
        }
        // Rotates the icon one full turn every 3000 ms and repeats until ended; a new animator is
        // built on every show.
        rotateAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0, 360);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundResource(R.drawable.bg_tint_c16dp);
        // 0x7f000000 is an ARGB value with alpha 0x7f, roughly half-opaque black, which tints the
        // rounded background.
        contentLayout.setBackgroundTintList(ColorStateList.valueOf(0x7f000000));

        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(32), dpToPx(32));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.mipmap.setting_save_loading);
        contentLayout.addView(imageView);

        // Tracks whether any text was added, which decides the padding: 14 dp plus a 190 dp
        // minimum width when there is text, and 16 dp around the icon alone.
        boolean hasContent = false;
        if (!TextUtils.isEmpty(message)) {
            hasContent = true;
            LinearLayout.LayoutParams primaryTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            primaryTextParams.topMargin = dpToPx(8);
            primaryTextParams.gravity = Gravity.CENTER_HORIZONTAL;
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(primaryTextParams);
            textView.setText(message);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            contentLayout.addView(textView);
        }
        if (!TextUtils.isEmpty(secondaryText)) {
            hasContent = true;
            LinearLayout.LayoutParams secondaryTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            secondaryTextParams.topMargin = dpToPx(26);
            secondaryTextParams.gravity = Gravity.CENTER_HORIZONTAL;
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(secondaryTextParams);
            textView.setText(secondaryText);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            if (clickMarker != 1051033) {
                textView.setOnClickListener(v -> onSecondaryTextClick(v));
            }
            contentLayout.addView(textView);
        }

        if (hasContent) {
            int padding = dpToPx(14);
            contentLayout.setPadding(padding, padding, padding, padding);
            contentLayout.setMinimumWidth(dpToPx(190));
        } else {
            int padding = dpToPx(16);
            contentLayout.setPadding(padding, padding, padding, padding);
        }

        setContentView(contentLayout);
        setCanceledOnTouchOutside(false);

        // Registered through super because this class overrides both setters to only store the
        // caller's listener; calling the overrides here would never install these handlers.
        super.setOnDismissListener(this::handleDismiss);
        super.setOnShowListener((dialog) -> handleShow(imageView, dialog));

        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A ColorDrawable with no color is transparent, so only the rounded content background
            // is visible; the dim behind the dialog is removed unless dimBackground is set.
            window.setBackgroundDrawable(new ColorDrawable());
            if (!dimBackground) {
                window.setDimAmount(0);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes only an animator that onStop paused; before the first show the animator is null
        // and nothing happens.
        if (rotateAnimator != null && rotateAnimator.isPaused()) {
            rotateAnimator.resume();
        }
    }

    @Override
    protected void onStop() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.pause();
        }
        super.onStop();
    }

    /**
     * Stores the listener for handleDismiss to call; it does not replace the internal handler
     * registered in onCreate.
     */
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void setOnShowListener(@Nullable DialogInterface.OnShowListener listener) {
        showListener = listener;
    }

    @Override
    public void show() {
        super.show();
    }
}
