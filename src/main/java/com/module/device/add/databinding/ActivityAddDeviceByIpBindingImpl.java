/*
 * Builds the by-ip binding from an inflated tree: mapBindings fills a seven-slot array, the root
 * LinearLayout in slot 0 and the six ids of sViewsWithIds in slots 1 to 6, which the private
 * constructor casts in parameter order. The layout declares no variables, so setVariable and
 * onFieldChange refuse every id and executeBindings only clears the dirty flags under the lock.
 */
package com.module.device.add.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cydanex.layout.ShadowLayout;
import com.module.device.add.widget.AddDeviceEdittext;

import com.module.device.add.BR;
import com.module.device.add.R;

/**
 * Binds activity_add_device_by_ip.xml: every view is found by its id.
 */
public class ActivityAddDeviceByIpBindingImpl extends ActivityAddDeviceByIpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Six ids take slots 1 to 6 in the same order as the casts below; slot 0 stays the root.
        sViewsWithIds.put(R.id.ip_ddns_input, 1);
        sViewsWithIds.put(R.id.port_input, 2);
        sViewsWithIds.put(R.id.channel_number_input, 3);
        sViewsWithIds.put(R.id.device_name_input, 4);
        sViewsWithIds.put(R.id.device_password_input, 5);
        sViewsWithIds.put(R.id.complete_layout, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public ActivityAddDeviceByIpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 covers the root in slot 0 and the six id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityAddDeviceByIpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AddDeviceEdittext) bindings[1]
            , (AddDeviceEdittext) bindings[2]
            , (AddDeviceEdittext) bindings[3]
            , (AddDeviceEdittext) bindings[4]
            , (AddDeviceEdittext) bindings[5]
            , (ShadowLayout) bindings[6]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind; with no variables that rebind changes no
        // view.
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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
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
     * Replaced by 1 through invalidateAll during construction, after this initializer has run.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
