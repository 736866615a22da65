/*
 * Satisfies the ViewBinding contract for a ConstraintLayout-rooted dialog layout; getRoot returns
 * the ConstraintLayout stored in its single field.
 */
package com.module.common.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MaterialTipDialogLayoutBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
