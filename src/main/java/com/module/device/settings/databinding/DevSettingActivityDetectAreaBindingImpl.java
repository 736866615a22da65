/*
 * Maps the detection area layout into two ViewStubProxy fields linked back to this binding: a
 * NestedScrollView root sits in slot 0, the pir stub in slot 1 and the cordon stub in slot 2.
 * executeBindings clears the dirty flag and then runs pending bindings on whichever stub binding
 * already exists.
 */
package com.module.device.settings.databinding;

import com.module.device.settings.R;

public class DevSettingActivityDetectAreaBindingImpl extends DevSettingActivityDetectAreaBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_stub_pir, 1);
        sViewsWithIds.put(R.id.view_stub_cordon, 2);
    }

    @androidx.annotation.NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    private long mDirtyFlags = -1L;

    public DevSettingActivityDetectAreaBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DevSettingActivityDetectAreaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slot 2 goes first because the parent takes the cordon proxy before the pir proxy;
        // swapping the indexes would bind each field to the other stub.
        super(bindingComponent, root, 0
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[1])
        );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Linking ties each stub's future binding to this one.
        cordonStub.setContainingBinding(this);
        pirStub.setContainingBinding(this);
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
        // Each stub is checked on its own, so the case of one inflated and one not inflated is
        // handled; a null binding means that stub has not produced one.
        if (cordonStub.getBinding() != null) {
            executeBindingsOn(cordonStub.getBinding());
        }
        if (pirStub.getBinding() != null) {
            executeBindingsOn(pirStub.getBinding());
        }
    }
}
