/*
 * Concrete binding for the LAN search layout that maps a root LinearLayout, a text view and a
 * RecyclerView into three slots. There are no expressions, so setItem only keeps the item and
 * executeBindings only clears the dirty bits that invalidateAll and onChangeItem set.
 */
package com.module.device.add.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.device.add.R;

import com.module.device.add.BR;

public class FragmentAddDeviceSearchListBindingImpl extends FragmentAddDeviceSearchListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;

        sViewsWithIds = new android.util.SparseIntArray();
        // discover_devices_tv goes to slot 1 and rv_content to slot 2; slot 0 is the root.
        sViewsWithIds.put(R.id.discover_devices_tv, 1);
        sViewsWithIds.put(R.id.rv_content, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentAddDeviceSearchListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * The casts throw at construction if either mapped view has a different type in the layout;
     * the root's binding tag is cleared once the root is read.
     */
    private FragmentAddDeviceSearchListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a first pass pending, which hasPendingBindings reports until
                // executeBindings clears it.
                mDirtyFlags = 0x2L;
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

    /**
     * Returns false for any id other than BR.item, so a caller can tell that the variable is not
     * part of this layout; a value of the wrong type fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.module.device.add.pojo.AddDeviceLanSearchItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.module.device.add.pojo.AddDeviceLanSearchItem Item) {
        // Stores the item without registering it or requesting a rebind, so the views do not react
        // to it.
        this.item = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.module.device.add.pojo.AddDeviceLanSearchItem) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for a whole-object change; notifications for single properties return
     * false.
     */
    private boolean onChangeItem(com.module.device.add.pojo.AddDeviceLanSearchItem Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to apply, clearing the bits is all a pass does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
