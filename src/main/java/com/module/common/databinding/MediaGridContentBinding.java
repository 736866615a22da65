/*
 * Satisfies the ViewBinding contract with a plain View root; getRoot returns the View kept in its
 * only field.
 */
package com.module.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MediaGridContentBinding implements ViewBinding {
    @NonNull
    private View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
