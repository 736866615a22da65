/*
 * Binds a settings footer layout that has no data variables: it only resolves seven views by
 * resource id into the typed fields of the base binding and keeps one dirty flag. The constructor
 * maps the view tree once, hands the views to the superclass, then schedules a first rebind
 * through invalidateAll. executeBindings later just clears that flag, since no view takes a bound
 * value.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.module.device.settings.R;

public class DevSettingFooterLayoutBindingImpl extends DevSettingFooterLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array that mapBindings fills; slot 0 is the
        // root, so the array needs eight entries for these seven views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_cloud_plans, 1);
        sViewsWithIds.put(R.id.ll_device_info, 2);
        sViewsWithIds.put(R.id.ll_share_device, 3);
        sViewsWithIds.put(R.id.delete_device_sl, 4);
        sViewsWithIds.put(R.id.delete_device_tv, 5);
        sViewsWithIds.put(R.id.restart_device_sl, 6);
        sViewsWithIds.put(R.id.restart_device_tv, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DevSettingFooterLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DevSettingFooterLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, since nothing is bound; the casts must follow the base
        // constructor's parameter order, which is not the slot order (slot 4 comes first).
        super(bindingComponent, root, 0
            , (com.cydanex.layout.ShadowLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.cydanex.layout.ShadowLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag on the root view; setRootTag then attaches this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, bit 0x1 is the only flag; any nonzero value makes
                // hasPendingBindings report true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
