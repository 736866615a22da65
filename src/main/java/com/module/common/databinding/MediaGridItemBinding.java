/*
 * Satisfies the ViewBinding contract for a layout rooted at a Matisse MediaGrid; getRoot returns
 * that MediaGrid from its only field.
 */
package com.module.common.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.matisse.internal.ui.widget.MediaGrid;

public final class MediaGridItemBinding implements ViewBinding {
    @NonNull
    private MediaGrid rootView;

    @Override
    @NonNull
    public MediaGrid getRoot() {
        return rootView;
    }
}
