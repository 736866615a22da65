/*
 * Exposes a LinearLayout root through the ViewBinding getRoot method, returning whatever its
 * rootLayout field holds.
 */
package com.module.display.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeAddPreviewViewBinding implements ViewBinding {

    @NonNull
    private LinearLayout rootLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
