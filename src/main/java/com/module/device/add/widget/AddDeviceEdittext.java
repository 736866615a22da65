/*
 * Input row widget with an optional title, a right icon and a clear button, inflated from a
 * binding. The XML attributes are read first and then applied in inflateViews. A text watcher
 * shows the clear icon only when there is text. In clickable mode the frame takes every touch, so
 * the row acts as one button and the inner input never gets focus.
 */
package com.module.device.add.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.device.add.R;
import com.module.device.add.databinding.LayoutAddDeviceEdittextBinding;

public class AddDeviceEdittext extends FrameLayout {
    /**
     * Read only by the text watcher, so a change affects the icon at the next text edit, not at
     * once.
     */
    private boolean enableClear;
    private String title;
    private int rightIconRes;
    private String hintText;
    /**
     * From the clickable attribute and not changed after construction. It drives both touch
     * interception and disabling the input.
     */
    private boolean clickable;
    private LayoutAddDeviceEdittextBinding binding;

    public void setClearEnabled(boolean clearEnabled) {
        enableClear = clearEnabled;
    }

    public EditText getEdittext() {
        return binding.etAddDeviceInput;
    }

    public String getText() {
        return binding.etAddDeviceInput.getText().toString();
    }

    /**
     * Returning true sends every touch to this frame's own handling, so neither the input nor the
     * icons receive touches in clickable mode.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (clickable) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public AddDeviceEdittext(@NonNull Context context) {
        this(context, null);
    }

    public AddDeviceEdittext(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public AddDeviceEdittext(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All attributes are read before inflateViews, because inflating applies them right away.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddDeviceEdittext);
        title = typedArray.getString(R.styleable.AddDeviceEdittext_title);
        // 0 means no icon, and setRightIcon then hides the view.
        rightIconRes = typedArray.getResourceId(R.styleable.AddDeviceEdittext_rightIcon, 0);
        hintText = typedArray.getString(R.styleable.AddDeviceEdittext_hintText);
        clickable = typedArray.getBoolean(R.styleable.AddDeviceEdittext_clickable, false);
        // The clear button is on by default, and clickable is off by default.
        enableClear = typedArray.getBoolean(R.styleable.AddDeviceEdittext_enableClear, true);
        // The TypedArray is released right after reading, since only the copied values are used
        // later.
        typedArray.recycle();
        inflateViews();
    }


    private void inflateViews() {
        // Inflated with this frame as parent, so the layout's views become children of the widget.
        binding = LayoutAddDeviceEdittextBinding.inflate(LayoutInflater.from(getContext()), this);
        if (!TextUtils.isEmpty(title)) {
            binding.tvAddDeviceTitle.setText(title);
            binding.tvAddDeviceTitle.setVisibility(VISIBLE);
        } else {
            binding.tvAddDeviceTitle.setVisibility(GONE);
        }
        setRightIcon(rightIconRes);
        binding.etAddDeviceInput.setHint(hintText);
        if (clickable) {
            // Disabled and unfocusable, so the keyboard never opens in clickable mode. The frame's
            // intercept takes the taps instead.
            binding.etAddDeviceInput.setEnabled(false);
            binding.etAddDeviceInput.setClickable(false);
            binding.etAddDeviceInput.setFocusable(false);
        }
        bindTextListeners();
    }

    private void bindTextListeners() {
        binding.etAddDeviceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With clearing off, the icon keeps whatever visibility the layout gave it.
                if (!enableClear) {
                    return;
                }
                String text = binding.etAddDeviceInput.getText().toString();
                // Example: typing "a" shows the icon, and deleting it hides the icon again.
                if (TextUtils.isEmpty(text)) {
                    binding.ivAddDeviceClearIcon.setVisibility(GONE);
                } else {
                    binding.ivAddDeviceClearIcon.setVisibility(VISIBLE);
                }
            }
        });
        binding.ivAddDeviceClearIcon.setOnClickListener(this::clearText);
    }

    private void clearText(View view) {
        // Setting empty text fires the watcher, which hides the clear icon when clearing is on.
        binding.etAddDeviceInput.setText("");
    }

    public void setMaxLength(int maxLength) {
        // This replaces every existing input filter with the single length limit.
        binding.etAddDeviceInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Can be called after construction. Passing 0 hides the icon.
     */
    public void setRightIcon(int rightIcon) {
        this.rightIconRes = rightIcon;
        if (this.rightIconRes != 0) {
            binding.ivAddDeviceRightIcon.setImageResource(rightIconRes);
            binding.ivAddDeviceRightIcon.setVisibility(VISIBLE);
        } else {
            binding.ivAddDeviceRightIcon.setVisibility(GONE);
        }
    }

    public void setRightIconClickListener(OnClickListener onClickListener) {
        binding.ivAddDeviceRightIcon.setOnClickListener(onClickListener);
    }

    /**
     * false makes the input read-only; the row can still take clicks.
     */
    public void setEditable(boolean editable) {
        // Focusability is set here, but clickability is not touched, and the clickable-mode touch
        // interception stays as it is.
        binding.etAddDeviceInput.setEnabled(editable);
        binding.etAddDeviceInput.setFocusable(editable);
    }

    public void setText(String s) {
        binding.etAddDeviceInput.setText(s);
    }
}
