/*
 * Satisfies the ViewBinding contract for a layout rooted at a Matisse SquareFrameLayout; getRoot
 * returns that SquareFrameLayout from its only field.
 */
package com.module.common.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.matisse.internal.ui.widget.SquareFrameLayout;

public final class PhotoCaptureItemBinding implements ViewBinding {
    @NonNull
    private SquareFrameLayout rootView;

    @Override
    @NonNull
    public SquareFrameLayout getRoot() {
        return rootView;
    }
}
