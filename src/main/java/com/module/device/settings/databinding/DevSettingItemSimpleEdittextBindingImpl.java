/*
 * Binds a DevSettingItem to a settings row made of a title, an edit field, a hint below it and the
 * row's root ConstraintLayout. setItem stores the item, observes it as local field 0 and marks it
 * dirty. Property changes on the item come back through onFieldChange, which sets one bit per
 * property in mDirtyFlags. requestRebind leads to executeBindings, which takes and clears the
 * flags under the lock, reads only the properties whose bits are set and writes them into the
 * views. Every view's mask also holds the item bit 0x1 and the full-refresh bit 0x100, so a new
 * item or invalidateAll refreshes everything.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.device.settings.BR;

import com.module.device.settings.R;

public class DevSettingItemSimpleEdittextBindingImpl extends DevSettingItemSimpleEdittextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // ll_edittext has an id but no binding expression, so mapBindings puts it at index 4 of
        // the array the private constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_edittext, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DevSettingItemSimpleEdittextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into an array of 5 views, slots 0 to 4, which the
        // private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DevSettingItemSimpleEdittextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields: only the item, in slot 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clearing the tags removes the binding markers from these views now that they are held in
        // fields.
        this.hintTv.setTag(null);
        this.contentEdt.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // Starts with a full refresh so that the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x100 is the full-refresh bit, and because it
                // sits in every view mask in executeBindings, all views update on the next pass.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the writers use. Any set bit, including 0x100 from
        // invalidateAll, means a pass is still due.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.item is accepted; any other id leaves the binding untouched and returns false. A
        // value for BR.item that is not a DevSettingItem fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.module.device.settings.bean.DevSettingItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.module.device.settings.bean.DevSettingItem Item) {
        // Points observation slot 0 at the new item so that its property changes come back through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // 0x1 is in every view mask, so swapping the item rewrites all seven view properties,
            // not just one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot; any other localFieldId returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.module.device.settings.bean.DevSettingItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.module.device.settings.bean.DevSettingItem Item, int fieldId) {
        // BR._all means the whole item changed, so it sets the item bit and every view refreshes.
        // Each named property below sets only its own bit. For example, a title change sets 0x10,
        // and executeBindings then only rewrites titleTv's text (mask 0x111).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.alpha) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.itemClickable) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.itemVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.titleColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.editContent) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.hint) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // An unknown property id leaves the flags as they are and returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A change that arrives while the
            // views are being written therefore sets fresh bits for the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when item is null: visibility 0 (View.VISIBLE), alpha 0f, clickable false,
        // colour 0 and null texts.
        int itemItemVisibleVISIBLEViewGONE = 0;
        java.lang.String itemHint = null;
        java.lang.String itemEditContent = null;
        java.lang.String itemTitle = null;
        int itemTitleColor = 0;
        android.content.res.ColorStateList colorStateListValueOfItemTitleColor = null;
        boolean itemItemClickable = false;
        float itemAlpha = 0f;
        com.module.device.settings.bean.DevSettingItem item = mItem;
        boolean itemHintIsEmpty = false;
        int itemHintIsEmptyViewGONEViewVISIBLE = 0;

        // 0x1ff covers bits 0 to 8: the item, its seven properties and the full-refresh bit.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is the hint bit 0x80 plus the item bit 0x1 and the full-refresh bit 0x100.
            // Each block below follows the same pattern with its own property bit.
            if ((dirtyFlags & 0x181L) != 0) {
                    // With a null item the hint stays null. TextUtils.isEmpty is then true and the
                    // computed visibility is View.GONE, so hintTv is hidden rather than shown
                    // blank.
                    if (item != null) {
                        // read item.hint
                        itemHint = item.getHint();
                    }


                    // read TextUtils.isEmpty(item.hint)
                    itemHintIsEmpty = android.text.TextUtils.isEmpty(itemHint);
                if((dirtyFlags & 0x181L) != 0) {
                    if(itemHintIsEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read TextUtils.isEmpty(item.hint) ? View.GONE : View.VISIBLE
                    itemHintIsEmptyViewGONEViewVISIBLE = ((itemHintIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0x111L) != 0) {


                    if (item != null) {
                        // read item.title
                        itemTitle = item.getTitle();
                    }
            }
            if ((dirtyFlags & 0x105L) != 0) {


                    if (item != null) {
                        // read item.itemClickable
                        itemItemClickable = item.isItemClickable();
                    }
            }
            if ((dirtyFlags & 0x103L) != 0) {


                    if (item != null) {
                        // read item.alpha
                        itemAlpha = item.getAlpha();
                    }
            }
            if ((dirtyFlags & 0x109L) != 0) {


                    // getItemVisible returns an int that goes straight into setVisibility, so it
                    // must be View.VISIBLE, INVISIBLE or GONE. A null item gives 0, which is
                    // View.VISIBLE.
                    if (item != null) {
                        // read item.itemVisible
                        itemItemVisibleVISIBLEViewGONE = item.getItemVisible();
                    }
            }
            if ((dirtyFlags & 0x121L) != 0) {


                    // The colour int is wrapped in a single-state ColorStateList, so titleTv shows
                    // it in every state. A null item gives 0, a fully transparent colour.
                    if (item != null) {
                        // read item.titleColor
                        itemTitleColor = item.getTitleColor();
                    }


                    // read ColorStateList.valueOf(item.titleColor)
                    colorStateListValueOfItemTitleColor = android.content.res.ColorStateList.valueOf(itemTitleColor);
            }
            if ((dirtyFlags & 0x141L) != 0) {


                    if (item != null) {
                        // read item.editContent
                        itemEditContent = item.getEditContent();
                    }
            }
        }
        // Views are written only after all values are read, and each write is guarded by the same
        // mask that computed its value.
        if ((dirtyFlags & 0x181L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintTv, itemHint);
            this.hintTv.setVisibility(itemHintIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentEdt, itemEditContent);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            // Alpha is applied only on build SDK 11 or later. A null item gives 0f, which makes
            // the whole row transparent.
            if (getBuildSdkInt() >= 11) {
                this.mboundView0.setAlpha(itemAlpha);
            }
        }
        if ((dirtyFlags & 0x105L) != 0) {
            this.mboundView0.setClickable(itemItemClickable);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            this.mboundView0.setVisibility(itemItemVisibleVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, itemTitle);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            this.titleTv.setTextColor(colorStateListValueOfItemTitleColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.alpha
        flag 2 (0x4L): item.itemClickable
        flag 3 (0x8L): item.itemVisible
        flag 4 (0x10L): item.title
        flag 5 (0x20L): item.titleColor
        flag 6 (0x40L): item.editContent
        flag 7 (0x80L): item.hint
        flag 8 (0x100L): null
    flag mapping end*/
}
