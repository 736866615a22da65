/*
 * Abstract base for the smart-scan layout, holding nine references as public final fields. They
 * are a content frame, a ViewfinderView, a tip text, close, back, album and flash icons, a bottom
 * bar, and titleBar. The subclass resolves them and passes them to the constructor in declaration
 * order. Static inflate and bind methods resolve R.layout.activity_add_device_smart_scan.
 */
package com.module.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.module.device.add.zxing.view.ViewfinderView;

import com.module.device.add.R;

/**
 * Views of activity_add_device_smart_scan.xml, as the data-binding compiler writes them.
 */
public abstract class ActivityAddDeviceSmartScanBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final ViewfinderView viewfinder;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout llBottom;
    /**
     * Typed as LayoutAddDeviceScanTitleBinding rather than a View, so its views are reached
     * through that object.
     */
    @NonNull
    public final LayoutAddDeviceScanTitleBinding titleBar;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivAlbum;
    @NonNull
    public final ImageView ivFlash;

    /**
     * The concrete subclass must pass the views in this order; two ImageView parameters sit next
     * to each other, so a swap would still compile.
     */
    protected ActivityAddDeviceSmartScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout contentLayout,
            ViewfinderView viewfinder,
            TextView tvTip,
            ImageView ivClose,
            LinearLayout llBottom,
            LayoutAddDeviceScanTitleBinding titleBar,
            ImageView ivBack,
            ImageView ivAlbum,
            ImageView ivFlash) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.viewfinder = viewfinder;
        this.tvTip = tvTip;
        this.ivClose = ivClose;
        this.llBottom = llBottom;
        this.titleBar = titleBar;
        this.ivBack = ivBack;
        this.ivAlbum = ivAlbum;
        this.ivFlash = ivFlash;
    }

    @NonNull
    public static ActivityAddDeviceSmartScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the library, which returns the concrete binding registered for this layout;
        // attachToRoot decides whether root receives the tree.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_smart_scan, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityAddDeviceSmartScanBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the caller attaches the returned root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_device_smart_scan, null, false, null);
    }

    public static ActivityAddDeviceSmartScanBinding bind(@NonNull View view) {
        // For a view already inflated from this layout, returns its binding cast to this type.
        return (ActivityAddDeviceSmartScanBinding) bind(null, view, R.layout.activity_add_device_smart_scan);
    }
}
