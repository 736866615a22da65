package com.module.common.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * A text watcher for an input field that reports whether the field is filled after each change.
 */
public abstract class InputStateListener implements TextWatcher {

    public abstract void onStateChanged(boolean isFill);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onStateChanged(!TextUtils.isEmpty(s == null ? null : s.toString().trim()));
    }
}
