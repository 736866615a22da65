/*
 * Wraps the add-device top bar so callers get typed access to its two views. Only bind is offered,
 * so it works on a view that already exists, such as the root of an include.
 */
package com.module.device.add.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.module.device.add.R;

/**
 * View binding of layout_add_device_top_bar.xml, the bar that other add-device layouts include.
 */
public final class LayoutAddDeviceTopBarBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    /**
     * Declared as an ImageView, so only ImageView calls apply to it despite the Layout suffix.
     */
    @NonNull
    public final ImageView titleBarLayout;
    @NonNull
    public final TextView titleText;

    private LayoutAddDeviceTopBarBinding(@NonNull View rootView, @NonNull ImageView titleBarLayout, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.titleBarLayout = titleBarLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAddDeviceTopBarBinding bind(@NonNull View rootView) {
        return new LayoutAddDeviceTopBarBinding(rootView, rootView.findViewById(R.id.title_bar_layout), rootView.findViewById(R.id.title_text));
    }
}
