/*
 * Wraps the scan title bar so callers get typed access to its back button and title text. Only
 * bind is offered, so it works on a view that already exists, such as the root of an include in
 * another add-device layout.
 */
package com.module.device.add.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.module.device.add.R;

/**
 * View binding of layout_add_device_scan_title.xml, the bar that other add-device layouts include.
 */
public final class LayoutAddDeviceScanTitleBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView titleText;

    private LayoutAddDeviceScanTitleBinding(@NonNull View rootView, @NonNull ImageView backButton, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAddDeviceScanTitleBinding bind(@NonNull View rootView) {
        return new LayoutAddDeviceScanTitleBinding(rootView, rootView.findViewById(R.id.back_button), rootView.findViewById(R.id.title_text));
    }
}
