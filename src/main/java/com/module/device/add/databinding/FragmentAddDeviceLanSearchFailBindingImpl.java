/*
 * Binds the LAN-search-failure layout and its item variable. Three view ids map to slots 1 to 3,
 * and the root LinearLayout fills slot 0. setVariable accepts only BR.item, and onFieldChange
 * sends observable slot 0 to onItemChanged. mDirtyFlags uses bit 0x1 for a whole-item change and
 * bit 0x2 for invalidateAll, and executeBindings clears both under the binding's lock.
 */
package com.module.device.add.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.device.add.R;
import com.module.device.add.pojo.AddDeviceLanSearchItem;
import com.cydanex.layout.ShadowLayout;

import com.module.device.add.BR;

public class FragmentAddDeviceLanSearchFailBindingImpl extends FragmentAddDeviceLanSearchFailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot given here fixes the cast below; complete_sl takes slot 3, so bindings[3] must
        // be a ShadowLayout, and mapBindings gets size 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searching_tips_loading_iv, 1);
        sViewsWithIds.put(R.id.description_tv, 2);
        sViewsWithIds.put(R.id.complete_sl, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;

    public FragmentAddDeviceLanSearchFailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentAddDeviceLanSearchFailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for the item; the views follow the superclass order,
        // not slot order.
        super(bindingComponent, root, 1
            , (ShadowLayout) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (ImageView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for full invalidation, leaving 0x1 for the item-change bit set in
                // onItemChanged.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any id other than BR.item makes the method return false without storing the value.
            if (BR.item == variableId) {
                setItem((AddDeviceLanSearchItem) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable AddDeviceLanSearchItem Item) {
        // Keeps the given item, null included, in the field declared on the superclass.
        this.mItem = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Index 0 is the only slot declared through the count of 1; every other index
                // returns false.
                return onItemChanged((AddDeviceLanSearchItem) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(AddDeviceLanSearchItem Item, int fieldId) {
        // Only BR._all, meaning the whole object changed, sets bit 0x1 and reports the change as
        // handled.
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
        synchronized(this) {
            // Resets all bits; no view is written, because the layout takes no values from the
            // item.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set, so the binding reads as pending until invalidateAll replaces the
     * value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
