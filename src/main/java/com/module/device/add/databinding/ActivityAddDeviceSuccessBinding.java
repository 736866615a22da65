/*
 * Holds the five views of the device-added screen as public final fields and offers static entry
 * points that inflate that layout or wrap a view already inflated from it. A concrete subclass
 * fills the fields through the protected constructor.
 */
package com.module.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.cydanex.layout.ShadowLayout;

import com.module.device.add.R;

/**
 * Views of activity_add_device_success.xml, as the data-binding compiler writes them.
 */
public abstract class ActivityAddDeviceSuccessBinding extends ViewDataBinding {
    @NonNull
    public final ImageView successIcon;
    /**
     * The fields are final and set once, so each stays the same view for the binding's whole life.
     */
    @NonNull
    public final EditText etDeviceName;
    @NonNull
    public final LinearLayout autoUpgradeLayout;
    @NonNull
    public final ImageView autoUpgradeCheck;
    @NonNull
    public final ShadowLayout btnSave;

    /**
     * Each view arrives already cast; the local field count goes to ViewDataBinding to size its
     * observer slots.
     */
    protected ActivityAddDeviceSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView successIcon,
            EditText etDeviceName,
            LinearLayout autoUpgradeLayout,
            ImageView autoUpgradeCheck,
            ShadowLayout btnSave) {
        super(_bindingComponent, _root, _localFieldCount);
        this.successIcon = successIcon;
        this.etDeviceName = etDeviceName;
        this.autoUpgradeLayout = autoUpgradeLayout;
        this.autoUpgradeCheck = autoUpgradeCheck;
        this.btnSave = btnSave;
    }

    @NonNull
    public static ActivityAddDeviceSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params; with true the inflated view
        // is also added to root. The null argument means the default binding component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_success, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityAddDeviceSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view's XML layout params are not applied against
        // one.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_success, null, false, null);
    }

    public static ActivityAddDeviceSuccessBinding bind(@NonNull View view) {
        // Builds the binding for a view inflated from this layout; the cast assumes that layout
        // id.
        return (ActivityAddDeviceSuccessBinding) bind(null, view, R.layout.activity_add_device_success);
    }
}
