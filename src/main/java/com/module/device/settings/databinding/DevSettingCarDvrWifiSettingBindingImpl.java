/*
 * Builds DevSettingCarDvrWifiSettingBinding from an inflated root. mapBindings collects the root
 * and three id'd views into four slots, the constructor casts them into the parent's fields, and
 * invalidateAll queues a first pass. With no variables, executeBindings only resets the dirty
 * flags.
 */
package com.module.device.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.device.settings.BR;
import com.module.device.settings.R;

/**
 * Data-binding implementation of dev_setting_car_dvr_wifi_setting.
 */
public class DevSettingCarDvrWifiSettingBindingImpl extends DevSettingCarDvrWifiSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the listed order: name at 1, password at 2, confirm at 3.
        sViewsWithIds.put(R.id.et_wifi_name, 1);
        sViewsWithIds.put(R.id.et_wifi_password, 2);
        sViewsWithIds.put(R.id.btn_confirm, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DevSettingCarDvrWifiSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DevSettingCarDvrWifiSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes btnConfirm first, so slot 3 is passed before slots 1 and 2. The two
        // inputs share a type, so swapping indices 1 and 2 would not fail the cast; it would
        // silently swap the fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.module.common.view.LoginEditText) bindings[1]
            , (com.module.common.view.LoginEditText) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag mapBindings used for the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view for later lookup.
        setRootTag(root);
        // Marks the binding dirty so one pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1, the invalidate bit, is the only flag.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while the invalidate bit has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is treated as set, and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables exist, so field changes never reach a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock keeps a concurrent invalidateAll from being lost.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
