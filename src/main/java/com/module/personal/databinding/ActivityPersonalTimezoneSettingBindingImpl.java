/*
 * Fills the timezone setting binding from an inflated root and runs its rebinding cycle. The
 * public constructor has mapBindings walk the view tree into an 11-slot array: slot 0 holds the
 * root, and slots 1 to 10 come from the id table below. The private constructor casts each slot
 * into the matching field. The layout has no variables or observed fields, so the only work
 * executeBindings does is pass pending bindings on to the stub's binding once that stub has been
 * inflated.
 */
package com.module.personal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.personal.R;

public class ActivityPersonalTimezoneSettingBindingImpl extends ActivityPersonalTimezoneSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns. The slot numbers
        // must match the indexes cast in the private constructor, for example titleBar at 1 and
        // stub at 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.search_row, 2);
        sViewsWithIds.put(R.id.tip_text, 3);
        sViewsWithIds.put(R.id.search_layout, 4);
        sViewsWithIds.put(R.id.search_iv, 5);
        sViewsWithIds.put(R.id.search_edit, 6);
        sViewsWithIds.put(R.id.cancel_button, 7);
        sViewsWithIds.put(R.id.content_fl, 8);
        sViewsWithIds.put(R.id.content_list, 9);
        sViewsWithIds.put(R.id.stub, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPersonalTimezoneSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalTimezoneSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The included top bar is bound from the view in slot 1 and left null if that view was not
        // found. No local fields are observed, so 0 is passed as the field count.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , bindings[1] != null ? com.module.common.databinding.CommonTopBarLayoutBinding.bind((android.view.View) bindings[1]) : null
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[10])
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets the stub's binding be tied to this binding once the stub inflates.
        stub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a rebind as pending; requestRebind then schedules
                // executeBindings.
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
        // This layout has no variables, so any variableId is accepted, nothing is stored, and true
        // is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before the work, so an invalidateAll arriving during
            // execution marks a new pass instead of being lost.
            mDirtyFlags = 0;
        }
        // getBinding is null until the stub is inflated, so before then there is nothing to
        // execute.
        if (stub.getBinding() != null) {
            executeBindingsOn(stub.getBinding());
        }
    }
}
