/*
 * Binds the configure-error fragment layout. The static table gives twelve view ids slots 1 to 12
 * of the array that mapBindings fills, and slot 0 holds the root LinearLayout. The private
 * constructor casts those slots and hands them to the superclass. The layout has no variables, so
 * the dirty flag only records whether a rebind was requested: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it without touching any view. Every read
 * and write of the flag happens under the binding's own lock.
 */
package com.module.device.add.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.device.add.R;
import com.cydanex.layout.ShadowLayout;

public class FragmentAddDeviceConfigureErrorBindingImpl extends FragmentAddDeviceConfigureErrorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each entry maps a view id to its slot in the bindings array. The size of 13 passed to
        // mapBindings is the highest slot, 12, plus one for the root in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_error_title, 1);
        sViewsWithIds.put(R.id.tv_error_msg, 2);
        sViewsWithIds.put(R.id.tv_car_drv_error_msg, 3);
        sViewsWithIds.put(R.id.ll_lte, 4);
        sViewsWithIds.put(R.id.tv_lte1, 5);
        sViewsWithIds.put(R.id.tv_lte2, 6);
        sViewsWithIds.put(R.id.tv_lte3, 7);
        sViewsWithIds.put(R.id.tv_help, 8);
        sViewsWithIds.put(R.id.re_add_sl, 9);
        sViewsWithIds.put(R.id.re_add_tv, 10);
        sViewsWithIds.put(R.id.exit_add_sl, 11);
        sViewsWithIds.put(R.id.tv_exit, 12);
    }

    @NonNull
    private final LinearLayout rootLayout;

    public FragmentAddDeviceConfigureErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentAddDeviceConfigureErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, so slot
        // 11 comes first. Pairing a slot with the wrong parameter would cast the wrong view or
        // throw ClassCastException; slot 4, for example, must stay the LinearLayout.
        super(bindingComponent, root, 0
            , (ShadowLayout) bindings[11]
            , (LinearLayout) bindings[4]
            , (ShadowLayout) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (AppCompatTextView) bindings[1]
            , (TextView) bindings[12]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read from the root, then setRootTag stores this binding
        // on the root view so it can later be found from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with bit 0x1 and schedules the first rebind.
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
        // With no variables there is nothing to store, and any id gets true back.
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

    /**
     * Starts with every bit set, so the binding reads as pending before the constructor's
     * invalidateAll runs; any nonzero value means pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
