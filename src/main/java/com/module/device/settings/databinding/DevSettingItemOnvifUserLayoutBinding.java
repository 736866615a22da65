/*
 * Declares the views of an ONVIF user row and its userName variable, leaving setUserName to the
 * generated subclass. A static lookup binds an inflated row view through the default binding
 * component.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.module.device.settings.R;

/**
 * One ONVIF user row: the name with edit and delete actions.
 */
public abstract class DevSettingItemOnvifUserLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView deleteUserText;
    @NonNull
    public final android.widget.TextView editUserText;
    @NonNull
    public final android.widget.TextView userNameText;

    /**
     * Written by the subclass's setUserName. getUserName returns it even before the text has been
     * bound.
     */
    @Bindable
    protected java.lang.String mUserName;

    protected DevSettingItemOnvifUserLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView deleteUserText
            , android.widget.TextView editUserText
            , android.widget.TextView userNameText
    ) {
        // The subclass passes 0 local fields, because userName is a plain String that nothing
        // observes.
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteUserText = deleteUserText;
        this.editUserText = editUserText;
        this.userNameText = userNameText;
    }

    public abstract void setUserName(@Nullable java.lang.String userName);

    @Nullable
    public java.lang.String getUserName() {
        return mUserName;
    }

    /** The binding of an inflated dev_setting_item_onvif_user_layout row. */
    @NonNull
    public static DevSettingItemOnvifUserLayoutBinding bindView(@NonNull View view) {
        // The three-argument call is ViewDataBinding's static bind. The cast holds only for a view
        // inflated from this row layout.
        return (DevSettingItemOnvifUserLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dev_setting_item_onvif_user_layout);
    }
}
