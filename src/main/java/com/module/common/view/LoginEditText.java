/*
 * Wraps an inflated login input layout (text field, label, background, clear and password-eye
 * actions, alert row, area-code text and bottom-right action) and exposes setters that change its
 * input type, error display and country area. The constructor reads hint, label and background
 * from styled attributes, then installs one shared watcher and a focus listener. setEditType,
 * setSimpleStyle and setEditTextEnabled later change what that watcher and the action area do. The
 * selected country lives in one field that loadCountryArea, setCountryArea and the picker dialog
 * write; getAreaText and getCountryCode read it and return empty strings while it is null. getText
 * trims the field content, and losing focus writes that trimmed text back.
 */
package com.module.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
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
import com.module.common.business.country.CountryAreaDialog;
import com.module.common.databinding.ViewLoginEdittextBinding;

import app.toast.CustomToast;

import app.util.NetworkUtils2;

import app.country.CountryAreaBean;
import app.country.CountryAreaCache;

import watcher.InputTextWatcher;

/**
 * 登录输入框，通用封装
 */
public class LoginEditText extends ConstraintLayout {

    /**
     * Picks the input type and password handling that setEditType applies; NORMAL goes to the
     * default branch and gets plain text.
     */
    public enum EditType {
        PHONE,         // 手机号
        PASSWORD,      // 密码
        VERIFY_CODE,   // 验证码
        NORMAL,        // 普通文本
    }

    private final ViewLoginEdittextBinding binding;
    /**
     * One shared instance, added in the constructor and removed or re-added by setEditTextEnabled;
     * removal only works because the same object is passed each time.
     */
    private InputTextWatcher textWatcher;

    public LoginEditText(@NonNull Context context) {
        this(context, null);
    }

    public LoginEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Set only by setSimpleStyle and never cleared; while true, the watcher skips its base
     * afterTextChanged handling.
     */
    private boolean simpleStyle;

    public LoginEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates with attachToParent true, so the layout's views become children of this
        // ConstraintLayout.
        binding = ViewLoginEdittextBinding.inflate(LayoutInflater.from(context), this, true);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JAEditText);
        String hint = ta.getString(R.styleable.JAEditText_hintStr);
        String label = ta.getString(R.styleable.JAEditText_labelStr);
        // Falls back to 1 when the attribute is absent, so the single-field selector is used
        // unless the layout asks for another value; any other value keeps the layout's own
        // background.
        int background = ta.getInt(R.styleable.JAEditText_inputBackground, 1);
        if (background == 1) {
            binding.inputBg.setBackgroundResource(R.drawable.selector_login_edit_bg_single);
        }
        ta.recycle();

        // GONE rather than INVISIBLE, so an empty label takes no space.
        if (!TextUtils.isEmpty(label)) {
            binding.label.setVisibility(VISIBLE);
            binding.label.setText(label);
        } else {
            binding.label.setVisibility(GONE);
        }

        textWatcher = new InputTextWatcher(binding.editText, binding.clearInputView) {

            @Override
            public void afterTextChanged(Editable s) {
                // In simple style the base handling is skipped, and only the action-area check
                // below runs.
                if (!simpleStyle) {
                    super.afterTextChanged(s);
                }

                // The action area stays visible while the clear button shows. It is hidden only
                // when both the clear button and the password eye are hidden; if only the eye is
                // visible, it is left as it is.
                if (binding.clearInputView.getVisibility() == VISIBLE) {
                    binding.actionLayout.setVisibility(VISIBLE);
                } else if (binding.passwordEyeCb.getVisibility() == GONE) {
                    binding.actionLayout.setVisibility(GONE);
                }
            }
        };

        binding.editText.setHint(hint);
        binding.editText.addTextChangedListener(textWatcher);
        binding.editText.setOnFocusChangeListener((v, hasFocus) -> {
            // Losing focus rewrites the field with its trimmed text, so "  abc " becomes "abc";
            // this also runs the watchers again.
            if (!hasFocus) {
                resetText();
            }

            // The background and label are checkable views whose checked state follows focus.
            binding.inputBg.setChecked(hasFocus);

            binding.label.setChecked(hasFocus);
        });
    }

    public void setHint(CharSequence hint) {
        binding.editText.setHint(hint);
    }

    /**
     * Because getText trims, this removes leading and trailing whitespace from the field.
     */
    public void resetText() {
        binding.editText.setText(getText());
    }

    /**
     * 设置输入框样式
     */
    public void setEditType(EditType type) {
        // Resets to the eye hidden and plain characters first, so leaving PASSWORD does not keep
        // the masking.
        binding.passwordEyeCb.setVisibility(GONE);
        binding.editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        // Collapses the action area only while the clear button is hidden; PASSWORD shows it again
        // in setPasswordInput.
        if (binding.clearInputView.getVisibility() == GONE) {
            binding.actionLayout.setVisibility(GONE);
        }
        switch (type) {
            case PHONE:
                setPhoneInput();
                break;
            case PASSWORD:
                setPasswordInput();
                break;
            case VERIFY_CODE:
                setNumericInput();
                break;
            default:
                setTextInput();
                break;
        }
    }

    public void setText(@Nullable CharSequence text) {
        // Null becomes empty, so the selection index is 0; otherwise the cursor moves to the end,
        // e.g. index 5 for "hello".
        if (text == null) {
            text = "";
        }
        binding.editText.setText(text);
        binding.editText.setSelection(text.length());
    }

    public void setEditTextEnabled(boolean enabled) {
        binding.editText.setEnabled(enabled);
        // Disabling detaches the internal watcher; enabling attaches it again, at most once.
        binding.editText.removeTextChangedListener(textWatcher);
        if (enabled) {
            binding.editText.addTextChangedListener(textWatcher);
        }
    }

    private void setNumericInput() {
        binding.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private void setTextInput() {
        binding.editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    private void setPhoneInput() {
        binding.editText.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    private void setPasswordInput() {
        // Plain text class with no password variation; the masking comes only from the
        // transformation method.
        binding.editText.setInputType(InputType.TYPE_CLASS_TEXT);
        binding.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.actionLayout.setVisibility(VISIBLE);
        binding.passwordEyeCb.setVisibility(VISIBLE);
        // Replaces any earlier listener, so repeated PASSWORD calls still leave a single toggle
        // handler.
        binding.passwordEyeCb.setOnCheckedChangeListener(this::togglePasswordVisible);
    }

    private void togglePasswordVisible(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the characters and unchecked masks them.
        if (isChecked) {
            binding.editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            binding.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation can move the cursor, so it is put back at the end of the
        // text.
        binding.editText.setSelection(binding.editText.getText().toString().length());
    }

    public void setLabel(@Nullable CharSequence label) {
        // Null or empty hides the label and stores "" so no old text stays behind it.
        if (TextUtils.isEmpty(label)) {
            binding.label.setVisibility(GONE);
            label = "";
        } else {
            binding.label.setVisibility(VISIBLE);
        }
        binding.label.setText(label);
    }

    public String getText() {
        // Trimmed, so a field of only spaces returns "".
        return binding.editText.getText().toString().trim();
    }

    public void showError(CharSequence errorText) {
        binding.alertLayout.setVisibility(VISIBLE);
        binding.alertIcon.setVisibility(VISIBLE);
        binding.alertIcon.setImageResource(R.mipmap.login_input_alert);
        // Clearing the tint lets the alert icon draw its own colours.
        binding.alertIcon.setImageTintList(null);
        binding.inputAlertTv.setVisibility(VISIBLE);
        // Parsed as ARGB; the leading FF makes the message colour fully opaque.
        binding.inputAlertTv.setTextColor(Color.parseColor("#FFFC4242"));
        binding.inputAlertTv.setText(errorText);
        binding.inputAlertTv.setOnClickListener(null);
    }

    public void showRightIcon(OnClickListener clickListener) {
        binding.historyIv.setVisibility(VISIBLE);
        binding.historyIv.setOnClickListener(clickListener);
    }

    /**
     * A negative length removes every filter, and 0 blocks all input; e.g. 11 caps the field at 11
     * characters. Either branch replaces any filters set earlier.
     */
    public void setMaxLength(int length) {
        if (length >= 0) {
            binding.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        } else {
            binding.editText.setFilters(new InputFilter[0]);
        }
    }

    /**
     * GONE drops the alert row's space; hideErrorKeepSpace uses INVISIBLE instead, so the row
     * keeps its height and the views below do not move.
     */
    public void hideError() {
        binding.alertLayout.setVisibility(GONE);
        binding.alertIcon.setImageDrawable(null);
        binding.alertIcon.setVisibility(GONE);
        binding.inputAlertTv.setText("");
        binding.inputAlertTv.setVisibility(GONE);
        binding.inputAlertTv.setOnClickListener(null);
    }

    public void hideErrorKeepSpace() {
        binding.alertLayout.setVisibility(INVISIBLE);
        binding.alertIcon.setImageDrawable(null);
        binding.alertIcon.setVisibility(GONE);
        binding.inputAlertTv.setText("");
        binding.inputAlertTv.setVisibility(GONE);
        binding.inputAlertTv.setOnClickListener(null);
    }

    /**
     * Hides only the icon and message; the row's visibility, text and drawable are kept.
     */
    public void hideAlert() {
        binding.alertIcon.setVisibility(GONE);
        binding.inputAlertTv.setVisibility(GONE);
    }

    public void hideRightIcon() {
        binding.historyIv.setVisibility(GONE);
        binding.historyIv.setOnClickListener(null);
    }

    /**
     * Focus requests on the container go to the inner field, so requesting focus on this view
     * focuses the text input.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return binding.editText.requestFocus(direction, previouslyFocusedRect);
    }

    public void setBottomRightText(@Nullable CharSequence text) {
        // Null or empty clears the text, but visibility is not changed.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        binding.bottomRightActionTv.setText(text);
    }

    public void setAreaText(String area) {
        binding.mobileAreaTv.setText(area);
    }

    /**
     * The flag only controls whether the area code is hidden; true leaves it as it was.
     * simpleStyle is set before setEditType, and the clear button is hidden first, so the NORMAL
     * reset also collapses the action area.
     */
    public void setSimpleStyle(boolean showAreaCode) {
        if (!showAreaCode) {
            hideAreaCode();
        }

        hideRightIcon();
        simpleStyle = true;

        binding.clearInputView.setVisibility(View.GONE);
        binding.line.setVisibility(View.GONE);
        setEditType(EditType.NORMAL);
    }

    public void hideAreaCode() {
        binding.mobileAreaTv.setVisibility(GONE);
    }

    public String getAreaText() {
        if (country != null) {
            return country.getValue();
        }
        return "";
    }

    public String getCountryCode() {
        if (country != null) {
            return country.getCode();
        }
        return "";
    }

    private CountryAreaBean country;

    public CountryAreaBean getCountryArea() {
        return this.country;
    }

    /**
     * If the cache has no default yet, registers a listener keyed on this view. The listener
     * applies the cached default only while the area text is still visible, so an area code hidden
     * later is not shown again. The setCountryArea call below always runs, with null when there is
     * no default.
     */
    public void loadCountryArea() {
        CountryAreaBean country = CountryAreaCache.getDefaultArea(getContext());
        if (country == null) {
            CountryAreaCache.addListener(this, o -> {
                if (o == this) {
                    if (binding.mobileAreaTv.getVisibility() == VISIBLE) {
                        setCountryArea(CountryAreaCache.getDefaultArea(getContext()));
                    }
                }
            });
        }
        setCountryArea(country);
    }

    public void setCountryArea(@Nullable CountryAreaBean country) {
        // Null falls back to the cache default, which can itself be null; getAreaText then shows
        // "".
        if (country == null) {
            this.country = CountryAreaCache.getDefaultArea(getContext());
        } else {
            this.country = country;
        }

        binding.mobileAreaTv.setVisibility(VISIBLE);
        binding.mobileAreaTv.setText(getAreaText());
        binding.mobileAreaTv.setOnClickListener(v -> {
            // Opens the picker unless the cache has no areas and there is no network; in that case
            // it shows a toast instead.
            if (CountryAreaCache.getAreas().isEmpty() && !NetworkUtils2.isNetworkAvailable(getContext())) {
                CustomToast.makeTextFromString(getContext(), getResources().getString(R.string.preview_network_error)).enqueue();
                return;
            }
            showCountryPicker();
        });
    }

    private void showCountryPicker() {
        // The dialog result writes the field and area text directly, without going through
        // setCountryArea, so the click listener is not set again.
        new CountryAreaDialog(getContext(), country -> {
            LoginEditText.this.country = country;
            LoginEditText.this.setAreaText(country.getValue());
        }).show();
    }

    /**
     * Unlike setEditTextEnabled, this leaves the watcher attached. It also removes the key
     * listeners.
     */
    public void disableInput() {
        binding.editText.setEnabled(false);
        binding.editText.setKeyListener(null);
        binding.mobileAreaTv.setKeyListener(null);
    }

    public void setBottomRightAction(String text, OnClickListener listener) {
        binding.bottomRightActionTv.setVisibility(VISIBLE);
        binding.bottomRightActionTv.setText(text);
        // Clears any compound drawables, so the action shows text only in the fixed colour.
        binding.bottomRightActionTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        binding.bottomRightActionTv.setTextColor(getResources().getColor(R.color.src_c1));
        binding.bottomRightActionTv.setOnClickListener(listener);
    }

    /**
     * With changeStatus false only the enabled state changes; with true, disabled is drawn at half
     * alpha.
     */
    public void setBottomRightEnabled(boolean enabled, boolean changeStatus) {
        binding.bottomRightActionTv.setEnabled(enabled);
        if (changeStatus) {
            binding.bottomRightActionTv.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }

    /**
     * Makes the whole field a button, e.g. a country field whose input is disabled: the listener
     * hears taps anywhere on it.
     */
    public void setOnInputClickListener(OnClickListener listener) {
        binding.editText.setClickable(false);
        // A disabled input that stays long-clickable takes the taps on it, and none reach here.
        binding.editText.setLongClickable(false);
        setOnClickListener(listener);
    }

    /**
     * Added next to the internal watcher; setEditTextEnabled does not remove it.
     */
    public void addTextWatcher(TextWatcher textWatcher) {
        binding.editText.addTextChangedListener(textWatcher);
    }
}
