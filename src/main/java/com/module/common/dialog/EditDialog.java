/*
 * Shows a text edit dialog whose layout is data-bound to an EditConfig, and reports either the
 * trimmed input or a cancel through EditListener. setConfig must be called before the first show,
 * because onCreate binds the config and reads its maxLength. The soft keyboard is raised 300 ms
 * after showing and hidden before dismissing.
 */
package com.module.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.module.common.R;
import com.module.common.databinding.DialogEditCommonBinding;

import app.thread.pool.ThreadUtils2;
import app.util.KeyboardUtils2;
import app.core.AppContextProvider;

public class EditDialog extends BaseDialog {

    protected DialogEditCommonBinding binding;
    protected EditConfig config;
    protected EditListener listener;

    public EditDialog(@NonNull Context context) {
        super(context);
        // Sets the widthRatio field inherited from BaseDialog for this dialog.
        widthRatio = 0.85f;
    }

    public void setConfig(EditConfig config) {
        this.config = config;
    }

    public void setListener(EditListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, and the binding's root then becomes the whole content view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_edit_common, null, false);
        binding.setState(config);
        // The lifecycle owner is set only when the context implements LifecycleOwner. Otherwise
        // the binding is left without one.
        if (getContext() instanceof LifecycleOwner) {
            binding.setLifecycleOwner((LifecycleOwner) getContext());
        }
        setContentView(binding.getRoot());

        // A tap here calls onCancel first and then dismisses, whether or not a listener is set.
        binding.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        // A tap passes the trimmed text, so "  abc " arrives as "abc". This handler does not
        // dismiss; the listener has to.
        binding.inputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(binding.inputEdit.getText().toString().trim());
                }
            }
        });

        // A maxLength of 0, the default, or a negative value leaves the input without a length
        // filter.
        if (config.maxLength > 0) {
            binding.inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(config.maxLength)});
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        super.show();

        // Deferred by 300 ms after show. The null checks skip the keyboard request if the binding
        // or its field is absent by then.
        ThreadUtils2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (binding != null && binding.inputEdit != null) {
                    KeyboardUtils2.showSoftInput(getContext(), binding.inputEdit);
                    // Moves the cursor to the end of any prefilled text.
                    binding.inputEdit.setSelection(binding.inputEdit.getText().length());
                }
            }
        }, 300L);
    }

    @Override
    public void dismiss() {
        // Hides the keyboard through the input field while the window is still attached. This
        // relies on the binding created in onCreate.
        KeyboardUtils2.hideSoftInput(getContext(), binding.inputEdit);
        super.dismiss();
    }

    public static class EditConfig {

        public String title;
        public String content;
        public int maxLength;
        /**
         * Both labels are read from the app context each time an EditConfig is built. Callers may
         * overwrite them afterwards.
         */
        public String cancelText = AppContextProvider.getContext().getString(R.string.cancel);
        public String confirmText = AppContextProvider.getContext().getString(R.string.confirm);

        public EditConfig(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    public interface EditListener {
        /**
         * Has an empty default, so implementers only need onConfirm.
         */
        default void onCancel() {
        }

        void onConfirm(String inputText);
    }

}
