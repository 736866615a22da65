/*
 * Builds a tip dialog with an optional title, icon, message, tips line, custom view and up to two
 * text buttons. MaterialTipDialogBuilder collects the settings, and create() hands the builder
 * itself to the dialog. The dialog keeps that reference, reads it when the window is created, and
 * reads it again on every click, so a later change to the builder's click fields still takes
 * effect. onCreate inflates the layout, fills the view fields, attaches the button listeners, and
 * only then copies builder values onto the views. That order matters because the later steps
 * dereference the view fields. A value of -1 in a builder field means "not set, keep the layout's
 * default".
 */
package com.module.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.module.common.R;

import app.util.DensityUtils;

public class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    protected TextView messageView;
    protected ImageView iconView;
    protected FrameLayout contentFrame;
    protected TextView tipsView;
    protected TextView titleView;
    protected TextView negativeView;
    protected TextView positiveView;
    protected View guideline;
    protected LinearLayout buttonLayout;

    /**
     * Holds the same builder instance that created this dialog, not a copy. Every view setting and
     * every click decision reads from it.
     */
    protected MaterialTipDialogBuilder builder;

    /**
     * Protected so that instances come from MaterialTipDialogBuilder.create(), which passes in the
     * configured builder.
     */
    protected ConfirmDialog(MaterialTipDialogBuilder builder) {
        super(builder.context);
        this.builder = builder;
    }

    /**
     * Subclasses may return another layout. That layout must contain every id looked up in
     * findViews. Only tv_tips is null-checked before use, so it is the one id that may be missing.
     */
    @LayoutRes
    protected int getLayoutRes() {
        return R.layout.material_tip_dialog_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        findViews();
        bindListeners();
        bindData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //设置灰度
        if (builder.dimAmount != -1f) {
            // Reached only when dimAmount is not the -1 sentinel. FLAG_DIM_BEHIND is OR-ed in so
            // that the amount applies even when the window was not already dimming. The attributes
            // must be written back with setAttributes for the change to show, and this runs on
            // every start.
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = builder.dimAmount;
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(params);
            }
        }
    }

    /**
     * Each optional part is set to GONE when it has no value, so it takes no room in the layout.
     * TextUtils.isEmpty treats null and "" alike.
     */
    private void bindData() {
        if (!isEmptyText(builder.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(builder.title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (builder.iconRes != -1) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(builder.iconRes);
        } else {
            iconView.setVisibility(View.GONE);
        }
        // The size is applied only when both width and height are set, and the values are raw
        // pixels. The cast requires iv_icon's parent to be a ConstraintLayout.
        if (builder.iconWidth != -1 && builder.iconHeight != -1) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iconView.getLayoutParams();
            layoutParams.width = builder.iconWidth;
            layoutParams.height = builder.iconHeight;
            iconView.setLayoutParams(layoutParams);
        }

        if (builder.titleColor != -1) {
            titleView.setTextColor(builder.titleColor);
        }
        // The frame is hidden only when there is neither a message nor a custom view. For example,
        // a null message with a custom view keeps the frame VISIBLE while messageView alone goes
        // GONE.
        if (isEmptyText(builder.message) && builder.customView == null) {
            contentFrame.setVisibility(View.GONE);
        } else {
            contentFrame.setVisibility(View.VISIBLE);
        }
        if (!isEmptyText(builder.message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(builder.message);
        } else {
            messageView.setVisibility(View.GONE);
        }
        if (tipsView != null) {
            if (!isEmptyText(builder.tips)) {
                tipsView.setText(builder.tips);
                tipsView.setVisibility(View.VISIBLE);
            } else {
                tipsView.setVisibility(View.GONE);
            }
        }
        // The default gravity of 0 fails this test, so the layout's own gravity stays unless a
        // positive value was set.
        if (builder.gravity > 0) {
            messageView.setGravity(builder.gravity);
        }
        if (builder.messageColor != -1) {
            messageView.setTextColor(builder.messageColor);
        }

        if (builder.customView != null) {
            addCustomView(contentFrame, builder.customView);
        }

        if (!isEmptyText(builder.negativeText)) {
            negativeView.setVisibility(View.VISIBLE);
            negativeView.setText(builder.negativeText);
        } else {
            // With no negative text, the negative button and the guideline are both hidden. The
            // button row then gets a start and end margin of dp2px(activity, 90) each, so the
            // remaining button sits inset from both sides.
            negativeView.setVisibility(View.GONE);
            guideline.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) buttonLayout.getLayoutParams();
            if (lp != null) {
                lp.setMarginStart(DensityUtils.dp2px(activity, 90));
                lp.setMarginEnd(DensityUtils.dp2px(activity, 90));
                buttonLayout.setLayoutParams(lp);
            }
        }

        if (builder.negativeColor != -1) {
            negativeView.setTextColor(builder.negativeColor);
        }
        if (!isEmptyText(builder.positiveText)) {
            positiveView.setVisibility(View.VISIBLE);
            positiveView.setText(builder.positiveText);
        } else {
            positiveView.setVisibility(View.GONE);
        }
        if (builder.positiveColor != -1) {
            positiveView.setTextColor(builder.positiveColor);
        }
        // defaultDimAmount (0.85 unless changed) is the value handed to setWidthRatio. showFlag
        // goes to setUseShortSide.
        setWidthRatio(builder.defaultDimAmount);
        setUseShortSide(builder.showFlag);
        // cancelable and canceledOnTouchOutside both default to true in the builder.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setOnDismissListener(builder.dismissListener);
    }

    private void bindListeners() {
        negativeView.setOnClickListener(this);
        positiveView.setOnClickListener(this);
    }

    private void findViews() {
        titleView = findViewById(R.id.tv_title);
        iconView = findViewById(R.id.iv_icon);
        contentFrame = findViewById(R.id.fl_content);
        messageView = findViewById(R.id.tv_content);
        tipsView = findViewById(R.id.tv_tips);
        negativeView = findViewById(R.id.tv_negative);
        positiveView = findViewById(R.id.tv_positive);
        guideline = findViewById(R.id.guideline);
        buttonLayout = findViewById(R.id.ll_btn);
    }

    /**
     * Returns true only for null or zero length. A title of " " counts as not empty, so the title
     * view is shown.
     */
    private boolean isEmptyText(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * For either button the order is the same: dismiss first when dismissOnClick is true, then the
     * per-button TipClickListener, then the TipButtonCallback. Both listeners fire if both are
     * set. With dismissOnClick false the dialog stays open, and a listener must dismiss it.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_negative) {
            if (builder.dismissOnClick) {
                dismiss();
            }
            if (this.builder.negativeListener != null) {
                this.builder.negativeListener.onClick(view);
            }
            if (this.builder.tipCallback != null) {
                this.builder.tipCallback.onNegativeClick(view);
            }
        } else if (view.getId() == R.id.tv_positive) {
            if (builder.dismissOnClick) {
                dismiss();
            }
            if (this.builder.positiveListener != null) {
                this.builder.positiveListener.onClick(view);
            }
            if (this.builder.tipCallback != null) {
                this.builder.tipCallback.onPositiveClick(view);
            }
        }
    }


    /**
     * Every setter only stores its value and returns this for chaining; nothing is checked until
     * bindData runs. The *Res setters resolve the text through context.getText at call time, so
     * the resolved CharSequence, with any styling, is what gets stored.
     */
    public static class MaterialTipDialogBuilder {
        protected final Context context;

        /**
         * -1 leaves the window's dim behaviour untouched. Any other value is applied in onStart.
         */
        protected float dimAmount = -1f;
        protected float defaultDimAmount = 0.85f;
        protected int titleColor = -1;

        protected CharSequence title;
        protected int iconRes = -1;
        protected int iconHeight = -1;
        protected int iconWidth = -1;
        protected View customView;
        protected CharSequence message;
        protected CharSequence tips;
        protected int messageColor = -1;
        /**
         * 0 means unset, because bindData only applies gravity values greater than 0.
         */
        protected int gravity;

        protected int negativeColor = -1;
        protected CharSequence negativeText;
        protected TipClickListener negativeListener;

        protected int positiveColor = -1;
        protected CharSequence positiveText;
        protected TipClickListener positiveListener;

        protected boolean showFlag;
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = true;

        /**
         * When true, either button closes the dialog before its listeners run.
         */
        protected boolean dismissOnClick = true;
        protected DialogInterface.OnDismissListener dismissListener;

        protected TipButtonCallback tipCallback;

        public MaterialTipDialogBuilder(@NonNull Context context) {
            this.context = context;
        }

        public MaterialTipDialogBuilder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public MaterialTipDialogBuilder setTitle(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public MaterialTipDialogBuilder setMessageRes(@StringRes int resId) {
            setMessage(context.getText(resId));
            return this;
        }

        public MaterialTipDialogBuilder setMessage(@NonNull CharSequence message) {
            this.message = message;
            return this;
        }

        public MaterialTipDialogBuilder setMessageColor(int color) {
            messageColor = color;
            return this;
        }

        public MaterialTipDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public MaterialTipDialogBuilder setIconRes(@NonNull int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public MaterialTipDialogBuilder setNegativeTextRes(@StringRes int resId) {
            setNegativeText(context.getText(resId));
            return this;
        }

        public MaterialTipDialogBuilder setNegativeText(@NonNull CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public MaterialTipDialogBuilder setNegativeListener(TipClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public MaterialTipDialogBuilder setPositiveListener(TipClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public MaterialTipDialogBuilder setPositiveTextRes(@StringRes int resId) {
            setPositiveText(context.getText(resId));
            return this;
        }

        public MaterialTipDialogBuilder setPositiveText(@NonNull CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public MaterialTipDialogBuilder setShowFlag(boolean showFlag) {
            this.showFlag = showFlag;
            return this;
        }

        public MaterialTipDialogBuilder setTitleRes(@StringRes int resId) {
            setTitle(context.getText(resId));
            return this;
        }

        public MaterialTipDialogBuilder setTips(@NonNull CharSequence text) {
            this.tips = text;
            return this;
        }

        public MaterialTipDialogBuilder setTipsRes(@StringRes int resId) {
            setTips(context.getText(resId));
            return this;
        }

        public MaterialTipDialogBuilder setCancelable(boolean flag) {
            this.cancelable = flag;
            return this;
        }

        public MaterialTipDialogBuilder setCanceledOnTouchOutside(boolean flag) {
            this.canceledOnTouchOutside = flag;
            return this;
        }

        public MaterialTipDialogBuilder setTipCallback(TipButtonCallback callback) {
            this.tipCallback = callback;
            return this;
        }

        /**
         * Each call builds a new dialog that shares this same builder, so dialogs created from one
         * builder see each other's later builder changes.
         */
        @UiThread
        public ConfirmDialog create() {
            return new ConfirmDialog(this);
        }

        /**
         * Creates the dialog and shows it at once. The dialog is returned so the caller can
         * dismiss it later.
         */
        @UiThread
        public ConfirmDialog createAndShow() {
            final ConfirmDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    public interface TipClickListener {
        void onClick(View view);
    }

    /**
     * Both methods have empty bodies, so a subclass overrides only the click it cares about. This
     * callback runs after the matching TipClickListener.
     */
    public abstract static class TipButtonCallback {
        public void onNegativeClick(View view) {

        }

        public void onPositiveClick(View view) {

        }
    }
}
