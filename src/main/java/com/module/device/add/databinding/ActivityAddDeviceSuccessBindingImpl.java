/*
 * Connects the device-added layout's views to the base fields. mapBindings walks the tree once
 * into a six-slot array, and the private constructor reads slots 1 to 5 by the numbers set in the
 * static block. There are no variables or observers, so a rebind only clears the dirty flag.
 */
package com.module.device.add.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cydanex.layout.ShadowLayout;

import com.module.device.add.BR;
import com.module.device.add.R;

/**
 * Binds activity_add_device_success.xml: every view is found by its id.
 */
public class ActivityAddDeviceSuccessBindingImpl extends ActivityAddDeviceSuccessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers decide which array entry each constructor argument reads; slot 0 is
        // kept for the root.
        sViewsWithIds.put(R.id.success_icon, 1);
        sViewsWithIds.put(R.id.et_device_name, 2);
        sViewsWithIds.put(R.id.auto_upgrade_layout, 3);
        sViewsWithIds.put(R.id.auto_upgrade_check, 4);
        sViewsWithIds.put(R.id.btn_save, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public ActivityAddDeviceSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root and the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityAddDeviceSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view of a different type under one of these ids fails with ClassCastException here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (EditText) bindings[2]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[4]
            , (ShadowLayout) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and queues the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the single flag, and any nonzero value means a bind is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id because the layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reset under the same lock that invalidateAll and hasPendingBindings use, so the flag
            // is never read half-updated.
            mDirtyFlags = 0;
        }
    }

    /**
     * Overwritten with 0x1 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
