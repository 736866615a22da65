/*
 * Satisfies the ViewBinding contract for a ConstraintLayout-rooted dialog layout; getRoot returns
 * the ConstraintLayout held in its only field.
 */
package com.module.common.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SdcardEncryptionDialogLayoutBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
