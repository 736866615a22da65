/*
 * Satisfies the ViewBinding contract for a LinearLayout-rooted layout; getRoot returns the
 * LinearLayout held in its only field.
 */
package com.module.common.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MainMessageDataTabX35Binding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
