/*
 * Declares the five views of a privacy area row and its areaName variable, leaving setAreaName to
 * the generated subclass. A static bind turns an inflated row view into its binding.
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
 * One privacy mask row: its name, an edit icon, and the save and delete actions shown while editing.
 */
public abstract class DevSettingItemPrivacyAreaLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView areaNameText;
    @NonNull
    public final android.widget.TextView deleteAreaText;
    @NonNull
    public final android.widget.ImageView editAreaIcon;
    @NonNull
    public final android.widget.LinearLayout operateLayout;
    @NonNull
    public final android.widget.TextView saveAreaText;

    /**
     * Holds the last name passed to setAreaName. getAreaName returns it as is, null included.
     */
    @Bindable
    protected java.lang.String mAreaName;

    protected DevSettingItemPrivacyAreaLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView areaNameText
            , android.widget.TextView deleteAreaText
            , android.widget.ImageView editAreaIcon
            , android.widget.LinearLayout operateLayout
            , android.widget.TextView saveAreaText
    ) {
        // The subclass passes 0 local fields, because areaName is a plain String that is not
        // observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.areaNameText = areaNameText;
        this.deleteAreaText = deleteAreaText;
        this.editAreaIcon = editAreaIcon;
        this.operateLayout = operateLayout;
        this.saveAreaText = saveAreaText;
    }

    public abstract void setAreaName(@Nullable java.lang.String areaName);

    @Nullable
    public java.lang.String getAreaName() {
        return mAreaName;
    }

    /** The binding of an inflated dev_setting_item_privacy_area_layout row. */
    @NonNull
    public static DevSettingItemPrivacyAreaLayoutBinding bind(@NonNull View view) {
        // This call resolves to ViewDataBinding's three-argument static bind, not to this method,
        // so it does not recurse. The cast assumes the view was inflated from the privacy area row
        // layout.
        return (DevSettingItemPrivacyAreaLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dev_setting_item_privacy_area_layout);
    }
}
