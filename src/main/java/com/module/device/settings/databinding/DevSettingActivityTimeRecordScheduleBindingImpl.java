/*
 * Applies the clickListener and enabled variables to the footer's two text views. Each setter
 * stores its value, sets its own dirty bit (0x1 for the listener, 0x2 for enabled), notifies
 * property observers and queues a rebind. invalidateAll sets 0x4. executeBindings takes and clears
 * the flags, then updates only the views whose input changed, or both after an invalidation.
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
 * Data-binding implementation of dev_setting_activity_time_record_schedule.
 */
public class DevSettingActivityTimeRecordScheduleBindingImpl extends DevSettingActivityTimeRecordScheduleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is needed. mapBindings finds the two text views by the binding tags on views
        // with expressions and puts them in slots 1 and 2.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DevSettingActivityTimeRecordScheduleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, tvAdd and tvEmpty.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DevSettingActivityTimeRecordScheduleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags mapBindings used to locate the two text views.
        this.tvAdd.setTag(null);
        this.tvEmpty.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 sits above the two variable bits and hits both masks in executeBindings (0x4 &
            // 0x5 and 0x4 & 0x6 are nonzero), so both views are rebound.
            mDirtyFlags = 0x4L;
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
        // Unknown ids fall through and return false, so a caller can tell the variable does not
        // belong to this layout.
        if (BR.clickListener == variableId) {
            // A value that is not an OnClickListener throws ClassCastException here.
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.enabled == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Marks only the listener, so the next pass updates tvAdd and leaves tvEmpty alone.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered on this binding before the view is
        // updated.
        notifyPropertyChanged(BR.clickListener);
        // The update happens in a later executeBindings, so several setters called before it share
        // one pass.
        super.requestRebind();
    }

    @Override
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            // Marks only enabled, so the next pass touches tvEmpty and not tvAdd.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.enabled);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The listener and flag are plain values with nothing to observe, so changes inside them
        // never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting under the lock lets a setter called during this pass set bits for the next
            // one.
            mDirtyFlags = 0;
        }
        // 0x5 is the listener bit 0x1 plus the invalidate bit 0x4. For example, after only
        // setEnabled the flags are 0x2, 0x2 & 0x5 is 0, and this branch is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            this.tvAdd.setOnClickListener(mClickListener);
        }
        // 0x6 combines the enabled bit 0x2 with the invalidate bit 0x4. After only
        // setClickListener (0x1) this branch is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            // enabled is true while the list is empty (no schedule set yet)
            boolean empty = androidx.databinding.ViewDataBinding.safeUnbox(mEnabled);
            // safeUnbox turns a null mEnabled into false, so before any value is set tvEmpty is
            // GONE. TRUE makes it VISIBLE.
            this.tvEmpty.setVisibility(empty ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
