/*
 * Declares the binding for the time-zone search header layout, holding its search container,
 * search icon, search edit field and cancel icon as final fields set once by the constructor. The
 * two inflate methods build it from R.layout.dev_setting_item_time_zone_header. The three-argument
 * form passes DataBindingUtil's default component to the four-argument form, which hands inflation
 * and binding creation to ViewDataBinding.inflateInternal.
 */
package com.module.device.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.module.device.settings.R;

public abstract class DevSettingItemTimeZoneHeaderBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView cancelIv;
    @NonNull
    public final EditText searchEdt;
    @NonNull
    public final AppCompatImageView searchIv;
    @NonNull
    public final LinearLayout searchLl;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observed local fields that the
     * subclass uses.
     */
    protected DevSettingItemTimeZoneHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView cancelIv, EditText searchEdt, AppCompatImageView searchIv,
            LinearLayout searchLl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelIv = cancelIv;
        this.searchEdt = searchEdt;
        this.searchIv = searchIv;
        this.searchLl = searchLl;
    }

    @NonNull
    public static DevSettingItemTimeZoneHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; attachToRoot only adds the inflated view to root when root is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DevSettingItemTimeZoneHeaderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater,
                R.layout.dev_setting_item_time_zone_header, root,
                attachToRoot, component);
    }
}
