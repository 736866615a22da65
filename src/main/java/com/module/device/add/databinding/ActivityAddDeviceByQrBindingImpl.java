/*
 * Binding for a layout whose root is a FrameLayout with one id'd child, fl_container. The public
 * constructor has mapBindings walk the root into a two-slot array. The private constructor passes
 * slot 1 up to the base and keeps slot 0 as the root. The layout has no variables, so setVariable
 * refuses every id and executeBindings only resets the flag that invalidateAll set.
 */
package com.module.device.add.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.device.add.BR;
import com.module.device.add.R;

/**
 * Binds activity_add_device_by_qr.xml: every view is found by its id.
 */
public class ActivityAddDeviceByQrBindingImpl extends ActivityAddDeviceByQrBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Value 1 is the array slot for fl_container and must match the bindings[1] cast in the
        // private constructor.
        sViewsWithIds.put(R.id.fl_container, 1);
    }

    @NonNull
    private final FrameLayout mboundView0;

    public ActivityAddDeviceByQrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 = slot 0 for the root plus one id'd view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityAddDeviceByQrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a flag set and a rebind requested, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Runs after the super constructor and is replaced by 0x1 when invalidateAll runs in the
     * constructor body.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
