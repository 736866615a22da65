/*
 * Dialog configured by a MessageDialog.Builder that shows an optional title, an input field, two
 * optional tip lines and optional negative and positive buttons. The dialog holds the Builder
 * itself, and typing writes the trimmed text back into its inputText, so the entered value can be
 * read from the Builder or through getEditText. onCreate sets the layout, then runs findViews,
 * bindClickListeners and applyParams in that order, because the later two use the views found
 * first. Window dimming is applied in onStart, each time the dialog starts.
 */
package com.module.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.module.common.R;

import filter.NameInputFilter;

public class MessageDialog extends BaseDialog implements View.OnClickListener {

    protected Builder params;

    protected TextView titleView;
    protected LinearLayoutCompat contentLayout;
    protected TextView negativeView;
    protected TextView positiveView;
    protected TextView tips1View;
    protected TextView tips2View;
    protected ImageView clearView;
    protected EditText contentEditText;

    protected MessageDialog(MessageDialog.Builder params) {
        super(params.context);
        this.params = params;
    }

    /**
     * 设置参数
     */
    private void applyParams() {
        // 处理标题隐藏还是显示
        if (!isEmptyText(params.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(params.title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Because -1 is the unset marker, a colour whose int value is -1 (opaque white,
        // 0xFFFFFFFF) counts as unset and is not applied.
        if (params.titleColor != -1) {
            titleView.setTextColor(params.titleColor);
        }

        contentEditText.setHint(params.hint);

        // The input field is always shown; the setText below already passes through the
        // TextWatcher added in findViews, so an initial "  abc " is stored back as "abc".
        contentEditText.setVisibility(View.VISIBLE);
        contentEditText.setText(params.inputText);
        if (params.inputMaxLength != -1) {
            contentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(params.inputMaxLength)});
        }

        //范围
        if (params.rangeMin != -1 && params.rangeMax != -1) {
            // setFilters replaces the whole array, so when both range bounds are set the
            // NameInputFilter takes the place of any length filter set just above.
            contentEditText.setFilters(new InputFilter[]{new NameInputFilter(params.rangeMin, params.rangeMax, params.rangeScale)});
        }
        if (params.inputColor != -1) {
            contentEditText.setTextColor(params.inputColor);
        }

        //设置自定义布局
        if (params.customView != null) {
            addCustomView(contentLayout, params.customView);
        }

        // Tip lines are only ever made visible here; with null text they keep whatever visibility
        // the layout gives them.
        if (params.tips1Text != null) {
            tips1View.setText(params.tips1Text);
            tips1View.setVisibility(View.VISIBLE);
        }

        if (params.tips2Text != null) {
            tips2View.setText(params.tips2Text);
            tips2View.setVisibility(View.VISIBLE);
        }

        // 处理取消按钮隐藏还是显示
        if (!isEmptyText(params.negativeText)) {
            // Shown only for non-empty text; TextUtils.isEmpty treats null and "" alike, so a
            // button with no text is hidden rather than left blank.
            negativeView.setVisibility(View.VISIBLE);
            negativeView.setText(params.negativeText);
        } else {
            negativeView.setVisibility(View.GONE);
        }
        if (params.negativeColor != -1)
            negativeView.setTextColor(params.negativeColor);

        // 处理确定按钮隐藏还是显示
        if (!isEmptyText(params.positiveText)) {
            positiveView.setVisibility(View.VISIBLE);
            positiveView.setText(params.positiveText);
        } else {
            positiveView.setVisibility(View.GONE);
        }
        if (params.positiveColor != -1) {
            positiveView.setTextColor(params.positiveColor);
        }
        // 设置是否允许点击外部取消
        setCancelable(params.cancelable);
        setCanceledOnTouchOutside(params.canceledOnTouchOutside);
        // Passed even when null, which leaves the dialog with no dismiss listener.
        setOnDismissListener(params.dismissListener);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        negativeView.setOnClickListener(this);
        positiveView.setOnClickListener(this);
        // Clearing sets the text to "", which the TextWatcher also stores as an empty inputText.
        clearView.setOnClickListener(this::onClearClick);
    }

    /**
     * 查找布局并保存引用
     */
    private void findViews() {
        // Every id below must exist in the layout from getLayoutResId, since findViewById returns
        // null for a missing id and later calls on that view would throw.
        titleView = findViewById(R.id.tv_title);
        contentLayout = findViewById(R.id.fl_content);
        negativeView = findViewById(R.id.tv_negative);
        positiveView = findViewById(R.id.tv_positive);
        contentEditText = findViewById(R.id.et_content);
        clearView = findViewById(R.id.iv_clear);
        tips1View = findViewById(R.id.tv_tips1);
        tips2View = findViewById(R.id.tv_tips2);

        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including setText from applyParams and the clear button,
                // so the Builder holds the current text with leading and trailing whitespace
                // removed.
                params.inputText = s.toString().trim();
            }
        });
    }

    private boolean isEmptyText(CharSequence charSequence) {
        return TextUtils.isEmpty(charSequence);
    }

    private void onClearClick(View view) {
        contentEditText.setText("");
    }

    public EditText getEditText() {
        return contentEditText;
    }

    /**
     * Read once in onCreate; a subclass can return another layout as long as it has every id
     * findViews looks up.
     */
    @LayoutRes
    protected int getLayoutResId() {
        return R.layout.sdcard_encryption_dialog_layout;
    }

    public TextView getTips1View() {
        return tips1View;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_negative) {
            // With autoDismiss the dialog is dismissed before the listener runs, and the listener
            // still gets the clicked view; with autoDismiss false the listener must dismiss the
            // dialog itself.
            if (params.autoDismiss) dismiss();
            if (params.negativeListener != null)
                params.negativeListener.onClick(v);
        } else if (v.getId() == R.id.tv_positive) {
            if (params.autoDismiss) dismiss();
            if (params.positiveListener != null)
                params.positiveListener.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResId());
        // 查找布局并保存引用
        findViews();
        // 绑定点击事件
        bindClickListeners();
        // 设置参数
        applyParams();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 设置背景透明度
        if (params.dimAmount != -1f) {
            // Only a value other than -1f changes the window, and FLAG_DIM_BEHIND is added so the
            // dim amount takes visible effect.
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.dimAmount = params.dimAmount;
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(layoutParams);
            }
        }
    }

    /**
     * 建造者类
     */
    public static class Builder {
        /**
         * Resolves the string resources for the int overloads of the text setters and becomes the
         * dialog's context.
         */
        protected final Context context;
        protected CharSequence title;
        public CharSequence inputText;
        public CharSequence hint;
        /**
         * -1 in this and the other int fields below, and -1f in dimAmount, mean not set;
         * applyParams and onStart then keep the layout's or window's own values.
         */
        protected int titleColor = -1;
        protected int inputMaxLength = -1;
        protected int rangeMin = -1;
        protected int rangeMax = -1;
        protected int rangeScale = -1;
        protected int inputColor = -1;
        protected View customView;
        protected CharSequence tips1Text;
        protected CharSequence tips2Text;
        protected CharSequence negativeText;
        protected int negativeColor = -1;
        protected MessageDialog.ButtonListener negativeListener;
        protected CharSequence positiveText;
        protected int positiveColor = -1;
        protected MessageDialog.ButtonListener positiveListener;
        /**
         * All three default to true: the dialog can be cancelled by back and by touching outside,
         * and a button click closes it before its listener runs.
         */
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = true;
        protected boolean autoDismiss = true;
        protected float dimAmount = -1f;
        protected DialogInterface.OnDismissListener dismissListener;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * 设置是否自动关闭对话框，默认true
         */
        public MessageDialog.Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * 构造对话框对象
         */
        @UiThread
        public MessageDialog build() {
            // Each call makes a new dialog that shares this Builder; values are read only when the
            // dialog's onCreate runs, so Builder changes made before it is first shown still
            // apply.
            return new MessageDialog(this);
        }

        public MessageDialog.Builder setHint(@NonNull CharSequence hint) {
            this.hint = hint;
            return this;
        }

        /**
         * 设置取消按钮的文本
         */
        public MessageDialog.Builder setNegativeText(@StringRes int id) {
            // Resolves the resource through the Builder's context; an unknown id throws from
            // getText.
            return setNegativeText(context.getText(id));
        }

        public MessageDialog.Builder setNegativeText(@NonNull CharSequence text) {
            this.negativeText = text;
            return this;
        }

        /**
         * 设置取消按钮事件
         */
        public MessageDialog.Builder setNegativeListener(MessageDialog.ButtonListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * 设置确定按钮事件
         */
        public MessageDialog.Builder setPositiveListener(MessageDialog.ButtonListener listener) {
            this.positiveListener = listener;
            return this;
        }

        /**
         * 设置确定按钮的文本
         */
        public MessageDialog.Builder setPositiveText(@StringRes int id) {
            return setPositiveText(context.getText(id));
        }

        public MessageDialog.Builder setPositiveText(@NonNull CharSequence text) {
            this.positiveText = text;
            return this;
        }

        /**
         * 构造对话框对象并显示
         */
        @UiThread
        public MessageDialog show() {
            MessageDialog messageDialog = build();
            // Showing the dialog triggers onCreate, which is where the Builder's values are
            // applied.
            messageDialog.show();
            return messageDialog;
        }

        /**
         * Non-null text makes the first tip line visible when the dialog is created.
         */
        public MessageDialog.Builder setTips1Text(@NonNull CharSequence text) {
            this.tips1Text = text;
            return this;
        }
        public MessageDialog.Builder setTips2Text(@NonNull CharSequence text) {
            this.tips2Text = text;
            return this;
        }
        /**
         * 设置标题文本
         */
        public MessageDialog.Builder setTitle(@NonNull CharSequence text) {
            this.title = text;
            return this;
        }

    }

    /**
     * 按钮点击监听器
     */
    public interface ButtonListener {
        /**
         * 按钮被点击时回调
         */
        void onClick(View view);
    }


}
