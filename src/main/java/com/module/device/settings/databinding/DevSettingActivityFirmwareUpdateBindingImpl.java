/*
 * Maps the firmware update layout into its binding: a ConstraintLayout root goes in slot 0 and
 * seven view ids in slots 1 to 7, passed to the parent constructor in that constructor's parameter
 * order. The layout has no variables or observable fields, so binding work reduces to one dirty
 * flag. The flag is set at construction, reset to 1 by invalidateAll and cleared by
 * executeBindings; hasPendingBindings reports true while it is non-zero.
 */
package com.module.device.settings.databinding;

import com.module.device.settings.R;

public class DevSettingActivityFirmwareUpdateBindingImpl extends DevSettingActivityFirmwareUpdateBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each id maps to a fixed slot; the constructor's indexes must stay in step with these
        // numbers, or a view would be cast to the wrong type or field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_firmware_update_tip, 1);
        sViewsWithIds.put(R.id.iv_device_icon, 2);
        sViewsWithIds.put(R.id.tv_version_name, 3);
        sViewsWithIds.put(R.id.ll_update_progress, 4);
        sViewsWithIds.put(R.id.tv_update_progress, 5);
        sViewsWithIds.put(R.id.sb_progress, 6);
        sViewsWithIds.put(R.id.tv_update, 7);
    }

    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public DevSettingActivityFirmwareUpdateBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // 8 is the seven ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DevSettingActivityFirmwareUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The order differs from slot order: iv_device_icon, slot 2, is passed first, and
        // tv_firmware_update_tip, slot 1, is fourth.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[4]
                , (androidx.appcompat.widget.AppCompatSeekBar) bindings[6]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // No variables exist; every id reports true.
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
