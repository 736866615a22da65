/*
 * Exposes a ConstraintLayout root through the ViewBinding getRoot method, returning whatever its
 * rootLayout field holds.
 */
package com.module.display.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class GuidePageDigitalZoomBinding implements ViewBinding {

    @NonNull
    private ConstraintLayout rootLayout;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
