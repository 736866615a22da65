/*
 * Satisfies the ViewBinding contract for this layout with a plain View root, which getRoot returns
 * from its only field.
 */
package com.module.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MainX35MessageHeaderFooterViewBinding implements ViewBinding {
    @NonNull
    private View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
