/*
 * Maps the Wi-Fi info layout into its binding: the root LinearLayout in slot 0 becomes rootLayout,
 * and the four ids take slots 1 to 4 before being passed to the parent constructor in its
 * parameter order. With no variables or observable fields, the remaining methods only keep one
 * dirty flag, set at construction and cleared by executeBindings.
 */
package com.module.device.settings.databinding;

import com.module.device.settings.R;

public class DevSettingActivityDeviceWifiInfoBindingImpl extends DevSettingActivityDeviceWifiInfoBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ssid_edt, 1);
        sViewsWithIds.put(R.id.password_edt, 2);
        sViewsWithIds.put(R.id.tv_refresh, 3);
        sViewsWithIds.put(R.id.ssid_list_rv, 4);
    }

    private long mDirtyFlags = -1L;

    public DevSettingActivityDeviceWifiInfoBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // 5 covers the four mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DevSettingActivityDeviceWifiInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slot 2, password_edt, comes first and slot 1, ssid_edt, third, following the parent's
        // order rather than the slot numbers.
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.EditText) bindings[1]
                , (com.module.common.widget.JARecyclerView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        // rootLayout is the root view itself, so its tag is cleared here rather than on a separate
        // field.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
