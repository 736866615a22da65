/*
 * Wires the privacy-area layout to DevSettingActivityPrivacyAreaBinding. mapBindings walks the
 * inflated tree into a seven-slot array, and the private constructor casts each slot to one of the
 * parent's typed fields. invalidateAll then queues a first pass. With no variables or observables,
 * the dirty flags only track that full invalidation, and executeBindings changes no view.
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
 * Data-binding implementation of dev_setting_activity_privacy_area.
 */
public class DevSettingActivityPrivacyAreaBindingImpl extends DevSettingActivityPrivacyAreaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers match the bindings indices read in the constructor. Slot 0 belongs to the
        // root and is not listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.display_container, 1);
        sViewsWithIds.put(R.id.display_glv, 2);
        sViewsWithIds.put(R.id.ll_privacy_area, 3);
        sViewsWithIds.put(R.id.tv_turn_off_privacy_mode, 4);
        sViewsWithIds.put(R.id.iv_add_area, 5);
        sViewsWithIds.put(R.id.rv_content, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DevSettingActivityPrivacyAreaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six ids, the highest being rv_content at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DevSettingActivityPrivacyAreaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's constructor order, not slot order. iv_add_area goes third
        // from slot 5, and tv_turn_off_privacy_mode goes last from slot 4. A wrong index would
        // make the cast fail while the binding is being built.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (com.ralrevio.sdk.core.view.DMPGLSurfaceView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag mapBindings relied on to identify the root.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so it can be recovered from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the invalidate-all bit, the only flag this class uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is reported as set and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and reset under the lock, so a concurrent invalidateAll sets
            // them again for the next pass and is not lost. No view is updated from the copy.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
