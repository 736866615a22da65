/*
 * Satisfies the ViewBinding contract for a LinearLayout-rooted layout; getRoot hands back the
 * LinearLayout stored in its only field.
 */
package com.module.common.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MsvLayoutLoadingViewBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
