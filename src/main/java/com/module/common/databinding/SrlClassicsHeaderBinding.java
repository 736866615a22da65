/*
 * Satisfies the ViewBinding contract with a plain View root, which getRoot returns from its only
 * field.
 */
package com.module.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SrlClassicsHeaderBinding implements ViewBinding {
    @NonNull
    private View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
