/*
 * Satisfies the ViewBinding contract for a ConstraintLayout-rooted dialog layout, handing back the
 * ConstraintLayout kept in its only field from getRoot.
 */
package com.module.common.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MaterialTipCheckDialogLayoutBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
