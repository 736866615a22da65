/*
 * Abstract base for the type-selection failure layout. It exposes an icon, a title, a subtitle and
 * a reload container as public final views, plus three bindable variables. The setters are
 * abstract: the concrete class stores each value, marks its own dirty bit and requests a rebind.
 * The getters only return the stored field, which is null until set.
 */
package com.module.device.add.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.cydanex.layout.ShadowLayout;

import com.module.device.add.R;

/**
 * Views of activity_add_device_select_type_failure.xml, as the data-binding compiler writes them.
 */
public abstract class ActivityAddDeviceSelectTypeFailureBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * No click handler is attached here, so the caller wires the reload action.
     */
    @NonNull
    public final ShadowLayout reloadLayout;

    /**
     * Copied to titleText when bindings run. Assigning the field directly skips the dirty bit and
     * the rebind, so the view would not change.
     */
    @Bindable
    protected String mTitle;

    @Bindable
    protected String mSubtitle;

    /**
     * Shown in iconImage.
     */
    @Bindable
    protected Drawable mIcon;

    protected ActivityAddDeviceSelectTypeFailureBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iconImage,
            TextView titleText,
            TextView subtitleText,
            ShadowLayout reloadLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.reloadLayout = reloadLayout;
    }

    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        // Returns the last value passed to setTitle, not the text on screen, which changes only
        // after the pending rebind runs.
        return mTitle;
    }

    public abstract void setSubtitle(@Nullable String subtitle);

    @Nullable
    public String getSubtitle() {
        return mSubtitle;
    }

    public abstract void setIcon(@Nullable Drawable icon);

    @Nullable
    public Drawable getIcon() {
        return mIcon;
    }

    @NonNull
    public static ActivityAddDeviceSelectTypeFailureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_select_type_failure, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityAddDeviceSelectTypeFailureBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_select_type_failure, null, false, null);
    }

    public static ActivityAddDeviceSelectTypeFailureBinding bind(@NonNull View view) {
        return (ActivityAddDeviceSelectTypeFailureBinding) bind(null, view, R.layout.activity_add_device_select_type_failure);
    }
}
