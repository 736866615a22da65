/*
 * Binds a CommonPersonalSettingItem onto a three-view section row. setItem registers the item in
 * observed slot 0 and sets bit 0x1, and onChangeItem turns the item's property changes into dirty
 * bits. executeBindings snapshots and clears the bits under the lock, then updates rootLayout,
 * titleView and contentView where a mask matches. Every mask tested includes 0x1 and 0x20, so
 * replacing the item or calling invalidateAll refreshes all three views.
 */
package com.module.personal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.personal.BR;

public class ViewholderPersonalSettingSectionBindingImpl extends ViewholderPersonalSettingSectionBinding {

    /**
     * Both tables are null: the layout includes no other binding layouts, and no view is located
     * by id. All three views are therefore found through their binding tags.
     */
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
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Three slots: 0 for the root layout, and 1 and 2 for the text views.
     */
    public ViewholderPersonalSettingSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewholderPersonalSettingSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed as titleView and slot 1 as contentView, following the base
        // constructor's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.contentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x20 is present in every mask executeBindings tests, so this one bit is enough to rewrite
     * every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
     * Only BR.item is accepted. Other ids return false, and a wrong-typed value for BR.item throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.module.personal.pojo.CommonPersonalSettingItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moves the slot 0 listener to the new item and sets 0x1, which hits every mask, so the whole
     * row rebinds. A null item leaves the default values below in force.
     */
    @Override
    public void setItem(@Nullable com.module.personal.pojo.CommonPersonalSettingItem Item) {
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
     * Several properties share bits: selected and visibility both set 0x4, and showDivider and
     * title both set 0x8. rightText sets 0x30, which covers titleColor's 0x10 and the full-rebind
     * bit 0x20. A rightText change therefore hits masks 0x31, 0x29, 0x25 and 0x23 and rewrites
     * every view. BR._all and alpha set 0x1, with the same effect. Ids not listed return false and
     * schedule nothing.
     */
    private boolean onChangeItem(com.module.personal.pojo.CommonPersonalSettingItem Item, int fieldId) {
        if (fieldId == BR.alpha) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.rightText) {
            synchronized(this) {
                    mDirtyFlags |= 0x30L;
            }
            return true;
        }
        else if (fieldId == BR.selected) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.showDivider) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.titleColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.clickable) {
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
        // Taking and zeroing the flags under the lock lets a change made during the bind set fresh
        // bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null item, visibility stays 0 (View.VISIBLE), clickable is false, the title is
        // null, and a null rightText hides titleView.
        com.module.personal.pojo.CommonPersonalSettingItem Item = mItem;
        int itemVisibility = 0;
        java.lang.CharSequence itemTitle = null;
        boolean itemClickable = false;
        java.lang.CharSequence itemRightText = null;
        boolean itemRightTextIsEmpty = false;
        int itemRightTextIsEmptyViewGONEViewGONE = 0;

        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x29L) != 0) {

                    if (Item != null) {
                        // read item.title
                        itemTitle = Item.getTitle();
                    }
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    if (Item != null) {
                        // read item.visibility
                        itemVisibility = Item.getVisibility();
                    }
            }
            if ((dirtyFlags & 0x23L) != 0) {

                    if (Item != null) {
                        // read item.clickable
                        itemClickable = Item.isClickable();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (Item != null) {
                        // read item.rightText
                        itemRightText = Item.getRightText();
                    }


                    // read TextUtils.isEmpty(item.rightText)
                    itemRightTextIsEmpty = android.text.TextUtils.isEmpty(itemRightText);
                // The bits set here (0x80 or 0x40) are in no mask tested later, so they do not
                // change which views update.
                if((dirtyFlags & 0x31L) != 0) {
                    if(itemRightTextIsEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read TextUtils.isEmpty(item.rightText) ? View.GONE : View.VISIBLE
                    itemRightTextIsEmptyViewGONEViewGONE = ((itemRightTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x23L) != 0) {

            // Clickable (bit 0x2) and visibility (bit 0x4) of the root update independently of
            // each other.
            this.rootLayout.setClickable(itemClickable);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.rootLayout.setVisibility(itemVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // titleView shows rightText and is set to GONE when that text is empty or null,
            // otherwise VISIBLE.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemRightText);
            this.titleView.setVisibility(itemRightTextIsEmptyViewGONEViewGONE);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // contentView shows title, refreshed by bit 0x8, which both title and showDivider set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, itemTitle);
        }
    }
    // dirty flag
    // 0x1: item, 0x2-0x10: properties of item, 0x20: full rebind
    private  long mDirtyFlags = -1L;
}
