/*
 * Binds an observable DevSettingItem to a ConstraintLayout title row with a title text and an
 * optional right-hand text. setItem registers the item at local id 0, and onChangeItem maps the
 * itemVisible, itemClickable, title and rightText changes to bits 0x2 to 0x10. executeBindings
 * takes and clears the bits and updates only the affected views. invalidateAll's bit 0x20 appears
 * in every mask, so it forces a full rewrite.
 */
package com.module.device.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.device.settings.BR;

import com.module.device.settings.R;

public class DevSettingItemCommonTitleBindingImpl extends DevSettingItemCommonTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root from slot 0: it receives the visibility, the clickable state and the bottom padding.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DevSettingItemCommonTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 2 becomes rightTextView and 1 becomes titleView through the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DevSettingItemCommonTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rightTextView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits with 0x20, which every mask below contains, so the next pass
                // rewrites every view.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        // Registering at local id 0 routes the item's property changes to onFieldChange; bit 0x1
        // then marks the item itself as replaced.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks the base class to rebind; only local id 0 is registered here.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.module.device.settings.bean.DevSettingItem) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all sets 0x1, the new-item bit, so it refreshes every view; an unknown field id returns
     * false and causes no rebind.
     */
    private boolean onChangeItem(com.module.device.settings.bean.DevSettingItem Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.itemVisible) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.itemClickable) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.rightText) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        // Snapshot and clear under the lock, so bits set during the pass survive for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With a null item, itemVisible stays 0, which counts as visible and selects the dp_10
        // padding; the title and right text are null, which hides the right text.
        com.module.device.settings.bean.DevSettingItem item = mItem;
        java.lang.String rightText = null;
        java.lang.String title = null;
        int itemVisible = 0;
        int float40px = 0;
        boolean itemVisibleIs40dp10dpItemClickable = false;
        boolean itemItemClickable = false;
        boolean rightTextIsEmpty = false;
        int rightTextIsEmptyVISIBLEGONE = 0;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Bottom padding follows visibility. For example, itemVisible 0 (View.VISIBLE) picks
            // R.dimen.dp_10, while GONE or INVISIBLE picks R.dimen.dp_0. The dimension in pixels
            // is cast to int, which drops any fraction.
            if (((dirtyFlags & 0x23L) != 0)) {
                    if (item != null) {
                        // read item.itemVisible
                        itemVisible = item.getItemVisible();
                    }


                    // read item.itemVisible == 0
                    itemVisibleIs40dp10dpItemClickable = (itemVisible) == (0);
                if (((dirtyFlags & 0x23L) != 0)) {
                        if (itemVisibleIs40dp10dpItemClickable) {
                                dirtyFlags |= 0x80L;
                        } else {
                                dirtyFlags |= 0x40L;
                        }
                }


                    // read item.itemVisible == 0 ? @dimen/dp_10 : @dimen/dp_0
                    float40px = (int) ((itemVisibleIs40dp10dpItemClickable) ? (rootLayout.getResources().getDimension(R.dimen.dp_10)) : (rootLayout.getResources().getDimension(R.dimen.dp_0)));
            }
            if (((dirtyFlags & 0x29L) != 0)) {
                    if (item != null) {
                        // read item.title
                        title = item.getTitle();
                    }
            }
            if (((dirtyFlags & 0x25L) != 0)) {
                    if (item != null) {
                        // read item.itemClickable
                        itemItemClickable = item.isItemClickable();
                    }
            }
            // rightText is read and set as text; the view is shown only when it is non-empty.
            if (((dirtyFlags & 0x31L) != 0)) {
                    if (item != null) {
                        // read item.rightText
                        rightText = item.getRightText();
                    }


                    // read TextUtils.isEmpty(item.rightText)
                    rightTextIsEmpty = android.text.TextUtils.isEmpty(rightText);
                if (((dirtyFlags & 0x31L) != 0)) {
                        if (rightTextIsEmpty) {
                                dirtyFlags |= 0x200L;
                        } else {
                                dirtyFlags |= 0x100L;
                        }
                }


                    // read TextUtils.isEmpty(item.rightText) ? View.GONE : View.VISIBLE
                    rightTextIsEmptyVISIBLEGONE = ((rightTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Padding and visibility share mask 0x23 (itemVisible 0x2, new item 0x1, invalidate 0x20),
        // so they are always updated together.
        if ((dirtyFlags & 0x23L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.rootLayout, float40px);
            this.rootLayout.setVisibility(itemVisible);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // itemClickable controls setClickable on the root here, not setEnabled.
            this.rootLayout.setClickable(itemItemClickable);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightTextView, rightText);
            this.rightTextView.setVisibility(rightTextIsEmptyVISIBLEGONE);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // title is written as it is; a null title leaves titleView with no text, but the view
            // stays visible.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}
