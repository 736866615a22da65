/*
 * Gives typed access to the id-bearing views of layout activity_add_device_by_id: four
 * AddDeviceEdittext inputs named cloudIdInput, deviceNameInput, userNameInput and
 * devicePasswordInput, plus the completion ShadowLayout. The inflate and bind factories pass that
 * layout id to ViewDataBinding, which returns the concrete binding; each field is final and set
 * once in the constructor.
 */
package com.module.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.cydanex.layout.ShadowLayout;
import com.module.device.add.widget.AddDeviceEdittext;

import com.module.device.add.R;

/**
 * Views of activity_add_device_by_id.xml, as the data-binding compiler writes them.
 */
public abstract class ActivityAddDeviceByIdBinding extends ViewDataBinding {
    @NonNull
    public final AddDeviceEdittext cloudIdInput;
    @NonNull
    public final AddDeviceEdittext deviceNameInput;
    @NonNull
    public final AddDeviceEdittext userNameInput;
    @NonNull
    public final AddDeviceEdittext devicePasswordInput;
    @NonNull
    public final ShadowLayout completeLayout;

    /**
     * The four inputs arrive in this exact order; the subclass must pass its array slots in the
     * same order or the fields point at the wrong inputs.
     */
    protected ActivityAddDeviceByIdBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AddDeviceEdittext cloudIdInput,
            AddDeviceEdittext deviceNameInput,
            AddDeviceEdittext userNameInput,
            AddDeviceEdittext devicePasswordInput,
            ShadowLayout completeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cloudIdInput = cloudIdInput;
        this.deviceNameInput = deviceNameInput;
        this.userNameInput = userNameInput;
        this.devicePasswordInput = devicePasswordInput;
        this.completeLayout = completeLayout;
    }

    @NonNull
    public static ActivityAddDeviceByIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated root is added to root at once; with false root only
        // supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_by_id, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityAddDeviceByIdBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_by_id, null, false, null);
    }

    /**
     * Uses the default binding component (null) and casts the result to this type.
     */
    public static ActivityAddDeviceByIdBinding bind(@NonNull View view) {
        return (ActivityAddDeviceByIdBinding) bind(null, view, R.layout.activity_add_device_by_id);
    }
}
