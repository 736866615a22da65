/*
 * Binds a CommonPersonalSettingItem to a row whose root ConstraintLayout takes the item's
 * clickable flag and visibility, and whose one TextView shows the item's title. setItem and
 * property change events from the observed item set dirty bits under the instance lock, and
 * executeBindings later writes only the views whose masks match. Bit 0x1 means the item was
 * replaced or all its properties changed, 0x2 is clickable, 0x4 is visibility, 0x8 is title and
 * 0x10 is the full refresh, so any change ends in at most three view writes.
 */
package com.module.personal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.personal.BR;

public class ViewholderPersonalSettingDescBindingImpl extends ViewholderPersonalSettingDescBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewholderPersonalSettingDescBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are used: the root at 0 and the description at 1. Both are found by binding
        // tags, since the id table is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewholderPersonalSettingDescBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.description.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings, so it refreshes all three writes.
                mDirtyFlags = 0x10L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false; a value of the wrong type under BR.item throws
        // ClassCastException.
        if (BR.item == variableId) {
            setItem((com.module.personal.pojo.CommonPersonalSettingItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.module.personal.pojo.CommonPersonalSettingItem Item) {
        // Moves the change listener in slot 0 to the new item, or drops it for null, before
        // storing it. Bit 0x1 then makes the next pass rewrite everything.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.module.personal.pojo.CommonPersonalSettingItem) object, fieldId);
        }
        return false;
    }
    /**
     * Only clickable, visibility and title are tracked. A change to any other property of the item
     * returns false and causes no rebind here, even though the same item type carries more
     * properties.
     */
    private boolean onChangeItem(com.module.personal.pojo.CommonPersonalSettingItem item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.isClickable) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.visibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets changes that arrive during the pass set
            // fresh bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence itemTitle = null;
        int itemVisibility = 0;
        boolean itemIsClickable = false;
        // A null item leaves title null, clickable false and visibility 0, which is View.VISIBLE,
        // so the row stays shown with empty text.
        com.module.personal.pojo.CommonPersonalSettingItem item = mItem;

        // Mask 0x1f covers all five bits; a pass with none of them set reads nothing.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (item != null) {
                    // read item.visibility
                    itemVisibility = item.getVisibility();
                }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (item != null) {
                    // read item.isClickable
                    itemIsClickable = item.isClickable();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x13L) != 0) {
            this.mboundView0.setClickable(itemIsClickable);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.mboundView0.setVisibility(itemVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The item's title, not a separate description property, fills the description view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
