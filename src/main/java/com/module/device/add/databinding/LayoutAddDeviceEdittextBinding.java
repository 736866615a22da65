/*
 * Gives typed access to the title, input field, clear icon and right icon of the add-device
 * text-entry layout, each found by id under a given root. It holds no state beyond these view
 * references and does no rebinding. inflate adds the layout's views straight into the parent and
 * binds against that parent, so getRoot returns the parent itself.
 */
package com.module.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.module.device.add.R;

/**
 * View binding of layout_add_device_edittext.xml, a merge layout inflated into its parent.
 */
public final class LayoutAddDeviceEdittextBinding implements ViewBinding {
    /**
     * For a binding made by inflate, this is the parent passed in, because the layout brings no
     * root view of its own.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvAddDeviceTitle;
    @NonNull
    public final EditText etAddDeviceInput;
    @NonNull
    public final ImageView ivAddDeviceClearIcon;
    @NonNull
    public final ImageView ivAddDeviceRightIcon;

    private LayoutAddDeviceEdittextBinding(@NonNull View rootView, @NonNull TextView tvAddDeviceTitle,
            @NonNull EditText etAddDeviceInput, @NonNull ImageView ivAddDeviceClearIcon,
            @NonNull ImageView ivAddDeviceRightIcon) {
        this.rootView = rootView;
        this.tvAddDeviceTitle = tvAddDeviceTitle;
        this.etAddDeviceInput = etAddDeviceInput;
        this.ivAddDeviceClearIcon = ivAddDeviceClearIcon;
        this.ivAddDeviceRightIcon = ivAddDeviceRightIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAddDeviceEdittextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Attaches the views to parent at once, which is why parent is required. Calling this
        // twice on one parent adds a second set, and bind then finds the first view with each id.
        inflater.inflate(R.layout.layout_add_device_edittext, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutAddDeviceEdittextBinding bind(@NonNull View rootView) {
        return new LayoutAddDeviceEdittextBinding(rootView,
                rootView.findViewById(R.id.tv_add_device_title),
                rootView.findViewById(R.id.et_add_device_input),
                rootView.findViewById(R.id.iv_add_device_clear_icon),
                rootView.findViewById(R.id.iv_add_device_right_icon));
    }
}
