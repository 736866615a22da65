/*
 * Concrete binding for the environment setting layout. Its constructor maps the view tree into a
 * ten-slot array keyed by the static id table, casts each slot into the parent's fields, tags the
 * root and then marks everything dirty. The pendingBindings flag drives the rest: invalidateAll
 * sets it and asks for a rebind, hasPendingBindings reports it, and executeBindings clears it. No
 * variables or observed fields exist, so executeBindings only resets the flag.
 */
package com.module.personal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.personal.R;

public class ActivityEnviromentSettingBindingImpl extends ActivityEnviromentSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps each child view id to its slot in the bindings array. Slot 0 is left for the root, so
     * the nine ids fill slots 1 to 9 and the array needs 10 entries.
     */
    @Nullable
    private static final SparseIntArray viewIdIndexes;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending even before invalidateAll
     * runs.
     */
    private long pendingBindings = -1L;

    static {
        includedLayouts = null;
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.tv_env_name, 1);
        viewIdIndexes.put(R.id.tv_env_value, 2);
        viewIdIndexes.put(R.id.rg_vertical_demo, 3);
        viewIdIndexes.put(R.id.confirm_btn, 4);
        viewIdIndexes.put(R.id.tv_param_title, 5);
        viewIdIndexes.put(R.id.tv_param_1, 6);
        viewIdIndexes.put(R.id.tv_param_1_value, 7);
        viewIdIndexes.put(R.id.tv_param_3, 8);
        viewIdIndexes.put(R.id.tv_param_3_value, 9);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    public ActivityEnviromentSettingBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        // The 10 passed to mapBindings is the array size: the root plus nine mapped ids.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 10, includedLayouts, viewIdIndexes));
    }

    private ActivityEnviromentSettingBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Slots are picked by the table above. For example, confirm_btn is registered at 4, so
        // _bindings[4] becomes confirmButton. The 0 is the local field count, since nothing is
        // observed.
        super(_bindingComponent, _root, 0 , (androidx.appcompat.widget.AppCompatButton) _bindings[4]
            , (android.widget.RadioGroup) _bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) _bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) _bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) _bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) _bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) _bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) _bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) _bindings[5]
        );
        this.rootLayout = (ConstraintLayout) _bindings[0];
        // Resets the root layout's tag to null once mapping is done, and setRootTag below then
        // attaches this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets bit 1, the only flag this binding uses, and requestRebind then schedules
            // executeBindings.
            pendingBindings = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (pendingBindings != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variableId, stores nothing, and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the pending flag; no view values are set.
            pendingBindings = 0;
        }
    }
}
