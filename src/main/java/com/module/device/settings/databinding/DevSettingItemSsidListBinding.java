/*
 * Exposes a RelativeLayout as the root view through the ViewBinding interface; getRoot returns the
 * rootView field as it stands.
 */
package com.module.device.settings.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DevSettingItemSsidListBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }


}
