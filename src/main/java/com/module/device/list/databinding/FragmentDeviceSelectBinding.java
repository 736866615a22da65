/*
 * Declares the base binding for the device selection layout. It holds public final references to
 * fifteen views, each set once by the constructor, plus a bindable DeviceSelectActions listener
 * whose setter is abstract. Subclasses unpack their mapped views into this constructor and store
 * the listener in mListener.
 */
package com.module.device.list.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.device.list.deviceselect.ui.DeviceSelectFragment;

public abstract class FragmentDeviceSelectBinding extends ViewDataBinding {

    @Bindable
    protected DeviceSelectFragment.DeviceSelectActions mListener;
    /**
     * Views arrive in a fixed parameter order that a subclass must follow when it passes its
     * bindings slots. Each view is stored as given, with no checks.
     */
    protected FragmentDeviceSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivBack, androidx.appcompat.widget.AppCompatImageView ivSearchClear
        , androidx.recyclerview.widget.RecyclerView recyclerView, androidx.appcompat.widget.AppCompatImageButton btnConfirm
        , androidx.appcompat.widget.AppCompatTextView tvSearchEmptyTips, android.widget.FrameLayout searchEmptyView
        , androidx.constraintlayout.widget.Group searchGroup, com.module.common.widget.CleanEditText etSearch, android.view.View searchBottomLine
        , com.cydanex.layout.ShadowLayout shadowLayout, android.widget.FrameLayout toolBar, android.widget.FrameLayout topBg
        , androidx.constraintlayout.widget.ConstraintLayout layoutTop, androidx.appcompat.widget.AppCompatTextView tvSelectDevice
        , androidx.appcompat.widget.AppCompatTextView tvTitle) {
        // _localFieldCount tells ViewDataBinding how many observable fields this binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivSearchClear = ivSearchClear;
        this.recyclerView = recyclerView;
        this.btnConfirm = btnConfirm;
        this.tvSearchEmptyTips = tvSearchEmptyTips;
        this.searchEmptyView = searchEmptyView;
        this.searchGroup = searchGroup;
        this.etSearch = etSearch;
        this.searchBottomLine = searchBottomLine;
        this.shadowLayout = shadowLayout;
        this.toolBar = toolBar;
        this.topBg = topBg;
        this.layoutTop = layoutTop;
        this.tvSelectDevice = tvSelectDevice;
        this.tvTitle = tvTitle;
    }
    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBack;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivSearchClear;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton btnConfirm;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvSearchEmptyTips;
    @NonNull
    public final android.widget.FrameLayout searchEmptyView;
    /**
     * This is a ConstraintLayout Group, so changing its visibility applies to every view it
     * references, not just to one view.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group searchGroup;
    @NonNull
    public final com.module.common.widget.CleanEditText etSearch;
    @NonNull
    public final android.view.View searchBottomLine;
    @NonNull
    public final com.cydanex.layout.ShadowLayout shadowLayout;
    @NonNull
    public final android.widget.FrameLayout toolBar;
    @NonNull
    public final android.widget.FrameLayout topBg;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutTop;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvSelectDevice;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTitle;
    // variables
    public abstract void setListener(@Nullable DeviceSelectFragment.DeviceSelectActions Listener);
}
