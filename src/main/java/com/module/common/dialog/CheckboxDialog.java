/*
 * Confirmation dialog built with data binding from an Options holder. The title icon, the checkbox
 * row and the confirm row are each shown or hidden according to which options are set, and user
 * actions are reported through a CheckListener. setOptions must be called before the first show,
 * because onCreate binds the options object and reads its fields directly. Tapping the checkbox
 * text or icon flips the icon's selected state, tapping the item row reports that state, and
 * tapping the confirm row reports confirmation and closes the dialog. Width comes from BaseDialog,
 * which applies widthRatio to the screen width when the dialog starts.
 */
package com.module.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.module.common.R;
import com.module.common.databinding.DialogCheckboxCommonBinding;

/**
 * 带有复选框和确认按钮的弹窗
 */
public class CheckboxDialog extends BaseDialog {

    public static class Options {
        /** 弹窗标题文本 */
        public String title;
        /** 确认按钮文本，为空时不显示 */
        public String confirmText;
        /** 复选框文本，为空时不显示 */
        public String checkboxText;
        /** 取消按钮文本 */
        public String cancelText;
        /** 复选框选中状态 */
        public boolean checked;
        /** 标题图标，为 0 时不显示 */
        private int iconResId;

        public Options(String title, int iconResId, String cancelText, boolean checked, String confirmText, String checkboxText) {
            this.title = title;
            this.confirmText = confirmText;
            this.checkboxText = checkboxText;
            this.cancelText = cancelText;
            this.checked = checked;
            this.iconResId = iconResId;
        }
    }

    /**
     * onConfirm has an empty default, so callers that only care about the checkbox need to
     * implement only onCheckChanged.
     */
    public interface CheckListener {

        void onCheckChanged(boolean checked);

        default void onConfirm() {}
    }

    protected DialogCheckboxCommonBinding binding;
    protected Options options;
    protected CheckListener listener;

    public CheckboxDialog(@NonNull Context context) {
        super(context);
        widthRatio = 0.85f;
    }

    /**
     * The checked state is read back from the icon's selected flag, not from a separate field.
     */
    private void toggleChecked() {
        binding.boxIcon.setSelected(!binding.boxIcon.isSelected());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setListener(CheckListener listener) {
        this.listener = listener;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated with no parent and with attach set to false, so setContentView below gives it
        // the dialog window as its parent.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_checkbox_common, null, false);
        binding.setState(options);
        // The binding gets a lifecycle owner only when the dialog's context provides one; other
        // contexts leave it unset.
        if (getContext() instanceof LifecycleOwner) binding.setLifecycleOwner((LifecycleOwner) getContext());
        setContentView(binding.getRoot());

        binding.boxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onConfirm();
                dismiss();
            }
        });
        binding.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the current selection without changing it; toggling happens only through
                // the text and icon listeners.
                if (listener != null) listener.onCheckChanged(binding.boxIcon.isSelected());
            }
        });
        binding.boxText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChecked();
            }
        });
        binding.boxIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChecked();
            }
        });
        // 根据选项控制元素是否显示
        if (TextUtils.isEmpty(options.confirmText)) {
            binding.boxLayout.setVisibility(View.GONE);
        } else {
            binding.boxLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(options.checkboxText)) {
            binding.itemLayout.setVisibility(View.GONE);
        } else {
            binding.itemLayout.setVisibility(View.VISIBLE);
        }
        // iconResId is private to Options but can be read here because Options is a nested class
        // of this dialog.
        if (options.iconResId != 0) {
            binding.itemIcon.setVisibility(View.VISIBLE);
            binding.itemIcon.setImageResource(options.iconResId);
        } else {
            binding.itemIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        super.show();
    }
}
