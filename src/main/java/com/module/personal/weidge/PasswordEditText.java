/*
 * Compound password field inflated from a binding that holds a label, a text box, a visibility
 * checkbox, a clear icon and an error icon with text. The constructor reads the hint and label
 * from styled attributes, then wires the checkbox to switch between masked and plain display and
 * the clear icon to empty the box. Callers read and set the text, add watchers, toggle the clear
 * icon, and show or clear an error message through the public methods.
 */
package com.module.personal.weidge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.module.common.R;
import com.module.personal.databinding.ViewPasswordEdittextBinding;

public class PasswordEditText extends ConstraintLayout {
    private ViewPasswordEdittextBinding binding;

    public PasswordEditText(@NonNull Context context) {
        this(context, null);
    }

    public PasswordEditText(@NonNull Context context,
                            @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PasswordEditText(@NonNull Context context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout to this view, so every child is reached through binding.
        binding = ViewPasswordEdittextBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
        String hint = typedArray.getString(R.styleable.PasswordEditText_hint);
        String label = typedArray.getString(R.styleable.PasswordEditText_label);
        // The hint and label strings are read before recycling, and the TypedArray is not used
        // afterwards.
        typedArray.recycle();
        binding.editLabel.setText(label);
        binding.editText.setHint(hint);
        setupListeners();
    }

    private void setupListeners() {
        // Masked display starts here; the checkbox toggles it afterwards.
        binding.editText.setInputType(InputType.TYPE_CLASS_TEXT);
        binding.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.passwordEyeCheckBox.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);
        binding.clearIcon.setOnClickListener(this::clearText);
    }

    private void onPasswordVisibilityChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            binding.editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else
            binding.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Puts the cursor at the end of the text after the display changes.
        binding.editText.setSelection(binding.editText.getText().toString().length());
    }

    private void clearText(View v) {
        binding.editText.setText("");
    }


    /**
     * Watchers are attached to the inner text box, so they see every edit, including clearText and
     * setText.
     */
    public void addTextWatcher(TextWatcher watcher) {
        binding.editText.addTextChangedListener(watcher);
    }

    /**
     * GONE removes the error views from layout, not just from sight.
     */
    public void clearError() {
        binding.inputAlertText.setText("");
        binding.inputAlertText.setVisibility(GONE);
        binding.alertIcon.setVisibility(GONE);
    }

    public String getText() {
        return binding.editText.getText().toString();
    }


    /**
     * INVISIBLE keeps the icon's space, so hiding it does not shift the neighbouring views.
     */
    public void setClearButtonVisible(boolean isVisible) {
        binding.clearIcon.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows the alert icon and the message in red; clearError undoes both.
     */
    public void showError(CharSequence tipsText) {
        binding.alertIcon.setVisibility(View.VISIBLE);
        binding.alertIcon.setImageResource(R.mipmap.login_input_alert);
        binding.inputAlertText.setVisibility(View.VISIBLE);
        binding.inputAlertText.setTextColor(getResources().getColor(R.color.login_module_red));
        binding.inputAlertText.setText(tipsText);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus requests on the container go straight to the text box.
        return binding.editText.requestFocus(direction, previouslyFocusedRect);
    }

    public void setText(CharSequence text) {
        binding.editText.setText(text);
        // The text must be non-null, since its length puts the cursor at the end.
        binding.editText.setSelection(text.length());
    }
}
