/*
 * Holds the two views of the QR pairing-failure screen, a RecyclerView and a shadow layout, plus
 * static entry points that inflate or attach that layout. A subclass fills the fields through the
 * protected constructor.
 */
package com.module.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.cydanex.layout.ShadowLayout;

import com.module.device.add.R;

/**
 * Views of activity_qr_pair_fail.xml, as the data-binding compiler writes them.
 */
public abstract class ActivityQrPairFailBinding extends ViewDataBinding {
    /**
     * Only the view is held; its adapter and layout manager are not set here.
     */
    @NonNull
    public final RecyclerView contentRecycler;
    @NonNull
    public final ShadowLayout confirmLayout;

    /**
     * Views arrive already cast; the local field count sizes the base class's observer slots.
     */
    protected ActivityQrPairFailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView contentRecycler,
            ShadowLayout confirmLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentRecycler = contentRecycler;
        this.confirmLayout = confirmLayout;
    }

    @NonNull
    public static ActivityQrPairFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root gives layout params, and attachToRoot true also adds the view to it; the null
        // argument means the default binding component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_qr_pair_fail, root, attachToRoot, null);
    }

    @NonNull
    public static ActivityQrPairFailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's XML layout params go unused.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_qr_pair_fail, null, false, null);
    }

    public static ActivityQrPairFailBinding bind(@NonNull View view) {
        // Wraps a view inflated from this layout; the cast assumes that layout id.
        return (ActivityQrPairFailBinding) bind(null, view, R.layout.activity_qr_pair_fail);
    }
}
