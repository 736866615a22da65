/*
 * Builds the tracking history binding by letting ViewDataBinding.mapBindings walk the root and
 * fill a nine-slot array, guided by a static table from view id to slot. It then casts each slot
 * into the parent's fields. No variables or observable fields are bound, so the only state is a
 * dirty-flag word guarded by synchronized(this). invalidateAll sets it, executeBindings clears it
 * and hasPendingBindings reads it.
 */
package com.module.display.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.module.display.R;

public class ActivityTrackingHistoryBindingImpl extends ActivityTrackingHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null means no included layouts are mapped.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar_root, 1);
        sViewsWithIds.put(R.id.back_icon, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.calendar_icon, 4);
        sViewsWithIds.put(R.id.date_text, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.prompt_layout, 7);
        sViewsWithIds.put(R.id.empty_tv, 8);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityTrackingHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: index 0 is read as the root LinearLayout, and 1 to 8 are the ids listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityTrackingHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: empty_tv is slot 8, so bindings[8] becomes emptyTv; the local field count is 0
        // because onFieldChange observes nothing.
        super(bindingComponent, root, 0
            , (Toolbar) bindings[1]
            , (TextView) bindings[8]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[2]
            , (LinearLayout) bindings[7]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[5]
            , (AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tag is cleared before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initializer runs right after super returns, so this call replaces its
        // all-ones value with 1 and schedules a rebind.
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
        // With nothing to bind, the pass only clears the flags, so hasPendingBindings returns
        // false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
