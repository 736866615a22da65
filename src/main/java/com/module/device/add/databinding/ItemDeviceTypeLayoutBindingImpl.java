/*
 * Finds the label and indicator views of item_device_type_layout and hands them to
 * ItemDeviceTypeLayoutBinding. No variables are bound, so the only state is the dirty-flag word
 * shared by invalidateAll, hasPendingBindings and executeBindings under the object's lock. The
 * public constructor maps the views, and the private one stores them. It then tags the root with
 * this binding and schedules a first rebind.
 */
package com.module.device.add.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.device.add.BR;
import com.module.device.add.R;

/**
 * Binds item_device_type_layout.xml: every view is found by its id.
 */
public class ItemDeviceTypeLayoutBindingImpl extends ItemDeviceTypeLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id its slot in the mapped array. Slot 0 is the root, tv_device_type takes slot 1
     * and view_device_type_indicator takes slot 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_device_type, 1);
        sViewsWithIds.put(R.id.view_device_type_indicator, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public ItemDeviceTypeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size: the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemDeviceTypeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (View) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's own tag before setRootTag stores this binding there, so the binding
        // can later be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the single "refresh everything" bit, because no variables need their own
            // bits.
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
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock makes hasPendingBindings false once a pass starts. No
        // view needs updating here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits start set, so a binding counts as pending from construction until its first
     * executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
