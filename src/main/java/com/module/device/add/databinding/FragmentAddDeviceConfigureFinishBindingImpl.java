/*
 * Binds the configure-finish layout. The static table places five view ids in slots 1 to 5 of the
 * mapBindings array, and the root LinearLayout sits in slot 0. The constructor casts those slots
 * into the superclass fields. With no variables, mDirtyFlags only marks a requested rebind:
 * invalidateAll sets bit 0x1, hasPendingBindings tests it and executeBindings clears it, all under
 * the binding's lock.
 */
package com.module.device.add.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.device.add.R;
import com.module.device.add.widget.FlowLayout;
import com.cydanex.layout.ShadowLayout;

public class FragmentAddDeviceConfigureFinishBindingImpl extends FragmentAddDeviceConfigureFinishBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers here decide the casts below. name_ed lands in slot 1, so bindings[1] must
        // stay the EditText, and the array size 6 is slot 5 plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_ed, 1);
        sViewsWithIds.put(R.id.name_clear_iv, 2);
        sViewsWithIds.put(R.id.usual_fl, 3);
        sViewsWithIds.put(R.id.usual_name_tv, 4);
        sViewsWithIds.put(R.id.complete_sl, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;

    public FragmentAddDeviceConfigureFinishBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAddDeviceConfigureFinishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order follows the superclass constructor, not slot order, which is why slot 5,
        // the ShadowLayout, comes first.
        super(bindingComponent, root, 0
            , (ShadowLayout) bindings[5]
            , (ImageView) bindings[2]
            , (EditText) bindings[1]
            , (FlowLayout) bindings[3]
            , (AppCompatTextView) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting flag with 0x1 and requests the first rebind.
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
        // There are no variables, so the call stores nothing and returns true for any id.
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
     * Every bit is set before the constructor body runs, so the binding reads as pending until the
     * flag is first overwritten.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
