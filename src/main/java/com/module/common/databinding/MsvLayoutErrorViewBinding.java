/*
 * Satisfies the ViewBinding contract for this LinearLayout-rooted layout, with getRoot returning
 * the LinearLayout from its only field.
 */
package com.module.common.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MsvLayoutErrorViewBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
