/*
 * Builds a text-input dialog with an optional title, hint, prefilled text, length or numeric range
 * filter, custom view, and up to two buttons. MaterialEditDialogBuilder collects settings, and
 * create() passes the builder itself to the dialog. onCreate inflates the layout, finds the views
 * and installs a text watcher, attaches click listeners, then copies builder values onto the
 * views. The builder stays shared after that: the watcher writes the trimmed input back into
 * builder.content on every edit. Button listeners can therefore read the current text through
 * getContent() or getEditText().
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

public class InputDialog extends BaseDialog implements View.OnClickListener {
    protected EditText editText;
    protected ImageView clearView;
    protected TextView titleView;
    protected TextView positiveView;
    protected TextView negativeView;
    protected LinearLayoutCompat contentLayout;
    protected MaterialEditDialogBuilder builder;

    protected InputDialog(MaterialEditDialogBuilder builder) {
        super(builder.context);
        this.builder = builder;
    }

    /**
     * A layout returned here must contain every id found in findViews, and none of them are
     * null-checked. fl_content is assigned to a LinearLayoutCompat field, so in this layout it
     * must be that type.
     */
    @LayoutRes
    protected int getLayoutRes() {
        return R.layout.material_edit_dialog_layout;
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
            // Runs only when dimAmount is not -1. It adds FLAG_DIM_BEHIND and writes the
            // attributes back so the amount takes effect on every start.
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = builder.dimAmount;
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(params);
            }
        }

    }

    private void bindData() {
        if (!isEmptyText(builder.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(builder.title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (builder.titleColor != -1) {
            titleView.setTextColor(builder.titleColor);
        }

        // The watcher is already attached at this point, so setText also rewrites builder.content
        // in trimmed form. For example, " 12 " stays " 12 " in the field but becomes "12" in the
        // builder.
        editText.setHint(builder.hint);
        editText.setVisibility(View.VISIBLE);
        editText.setText(builder.content);
        // setFilters replaces the whole filter array. When both a max length and a range are set,
        // the NameInputFilter below is the only filter left in place.
        if (builder.maxLength != -1) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(builder.maxLength)});
        }
        // A range filter needs both rangeMin and rangeMax to be set. decimalDigits is passed
        // through unchanged, even when it is -1.
        if (builder.rangeMin != -1 && builder.rangeMax != -1) {
            editText.setFilters(new InputFilter[]{new NameInputFilter(builder.rangeMin, builder.rangeMax, builder.decimalDigits)});
        }
        if (builder.inputColor != -1) {
            editText.setTextColor(builder.inputColor);
        }

        // The custom view goes into contentLayout through BaseDialog's addCustomView.
        if (builder.customView != null) {
            addCustomView(contentLayout, builder.customView);
        }

        if (!isEmptyText(builder.negativeText)) {
            negativeView.setVisibility(View.VISIBLE);
            negativeView.setText(builder.negativeText);
        } else {
            negativeView.setVisibility(View.GONE);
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

        // Both flags default to true in the builder.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setOnDismissListener(builder.dismissListener);
    }

    private void bindListeners() {
        negativeView.setOnClickListener(this);
        positiveView.setOnClickListener(this);
        // Clearing sets the text to "", and the watcher then stores "" as the builder's content.
        clearView.setOnClickListener(this::clearInput);
    }

    private void findViews() {
        titleView = findViewById(R.id.tv_title);
        contentLayout = findViewById(R.id.fl_content);
        negativeView = findViewById(R.id.tv_negative);
        positiveView = findViewById(R.id.tv_positive);
        editText = findViewById(R.id.et_content);
        clearView = findViewById(R.id.iv_clear);
        // The watcher is added here, before bindData runs, so the initial setText of the content
        // already passes through it.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trims surrounding whitespace, so "  ab " is stored as "ab". The field itself
                // keeps its spaces.
                builder.content = editable.toString().trim();
            }
        });
    }

    /**
     * Returns true only for null or "". Whitespace-only text counts as present.
     */
    private boolean isEmptyText(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    private void clearInput(View v) {
        editText.setText("");
    }

    /**
     * Dismisses first when dismissOnClick is true, then calls the matching ButtonClickListener.
     * There is no extra callback in this dialog. With dismissOnClick false the dialog stays up
     * until a listener closes it.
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
        } else if (view.getId() == R.id.tv_positive) {
            if (builder.dismissOnClick) {
                dismiss();
            }
            if (this.builder.positiveListener != null) {
                this.builder.positiveListener.onClick(view);
            }
        }
    }

    /**
     * Returns null until onCreate has run findViews.
     */
    public EditText getEditText() {
        return editText;
    }

    public static class MaterialEditDialogBuilder {

        protected final Context context;
        protected float dimAmount = -1f;
        protected int titleColor = -1;
        protected CharSequence title;
        protected View customView;
        public CharSequence hint;
        /**
         * 最大长度
         */
        protected int maxLength = -1;
        /**
         * The default of -1 for both rangeMin and rangeMax means no range filter is set.
         */
        protected int rangeMin = -1;
        protected int rangeMax = -1;
        protected int decimalDigits = -1;
        protected int inputColor = -1;
        /**
         * Public and overwritten by the text watcher, so after creation it holds the latest
         * trimmed input rather than the initial value.
         */
        public CharSequence content;

        protected int negativeColor = -1;
        protected CharSequence negativeText;
        protected ButtonClickListener negativeListener;

        protected int positiveColor = -1;
        protected CharSequence positiveText;
        protected ButtonClickListener positiveListener;

        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = true;

        protected boolean dismissOnClick = true;
        protected DialogInterface.OnDismissListener dismissListener;

        public MaterialEditDialogBuilder(@NonNull Context context) {
            this.context = context;
        }

        public MaterialEditDialogBuilder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public MaterialEditDialogBuilder setTitleRes(@StringRes int resId) {
            setTitle(context.getText(resId));
            return this;
        }

        public MaterialEditDialogBuilder setTitle(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public MaterialEditDialogBuilder setContent(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        public CharSequence getContent() {
            return content;
        }

        public MaterialEditDialogBuilder setHint(@NonNull CharSequence text) {
            this.hint = text;
            return this;

        }

        public MaterialEditDialogBuilder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        /**
         * Once a range is set, bindData installs only the range filter, so any maxLength set here
         * no longer applies.
         */
        public MaterialEditDialogBuilder setInputFilter(int rangeMin, int rangeMax, int decimalDigits) {
            this.rangeMin = rangeMin;
            this.rangeMax = rangeMax;
            this.decimalDigits = decimalDigits;
            return this;
        }

        public MaterialEditDialogBuilder setNegativeTextRes(@StringRes int resId) {
            setNegativeText(context.getText(resId));
            return this;
        }

        public MaterialEditDialogBuilder setNegativeText(@NonNull CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public MaterialEditDialogBuilder setNegativeListener(ButtonClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public MaterialEditDialogBuilder setPositiveListener(ButtonClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public MaterialEditDialogBuilder setPositiveTextRes(@StringRes int resId) {
            setPositiveText(context.getText(resId));
            return this;
        }

        public MaterialEditDialogBuilder setPositiveText(@NonNull CharSequence text) {
            this.positiveText = text;
            return this;
        }

        @UiThread
        public InputDialog create() {
            return new InputDialog(this);
        }

        /**
         * Each call builds and shows a new dialog from this builder.
         */
        @UiThread
        public InputDialog show() {
            final InputDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    public interface ButtonClickListener {
        void onClick(View view);
    }
}
