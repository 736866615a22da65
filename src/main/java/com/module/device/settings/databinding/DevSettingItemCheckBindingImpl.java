/*
 * Binds a DevSettingItem to a settings row: the title and its color, an optional subtitle, right
 * text with its background and color, a check icon, and the row's alpha, clickability and
 * visibility. setItem and property notifications from the item set bits in mDirtyFlags and request
 * a rebind. executeBindings snapshots the flags, reads only the item properties whose bits are
 * set, then applies each value to its view. An empty subtitle or right text hides that view, and
 * an unchecked item hides the check icon while keeping its space.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.module.device.settings.BR;

import com.module.device.settings.bean.DevSettingItem;

public class DevSettingItemCheckBindingImpl extends DevSettingItemCheckBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id table: all five slots, the root plus four children, are filled by mapBindings
        // without one.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DevSettingItemCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DevSettingItemCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field, slot 0, for the item; the casts follow the base constructor
        // order, which runs from slot 4 down to slot 1.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.module.common.widget.AdjustTextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.checkIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rightText.setTag(null);
        this.subTitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is the invalidate-all bit, just above the eleven per-property bits 0x1 to
                // 0x400, so each mask in executeBindings contains it.
                mDirtyFlags = 0x800L;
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
        if (BR.item == variableId) {
            setItem((DevSettingItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable DevSettingItem Item) {
        // Watches the new item as local field 0 in place of the previous one, then flags 0x1 so
        // every view fed by the item is rebound.
        updateRegistration(0, Item);
        this.item = Item;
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
                return onChangeItem((DevSettingItem) object, fieldId);
        }
        return false;
    }
    /**
     * Each property gets one bit: alpha 0x2, itemClickable 0x4, itemVisible 0x8, title 0x10,
     * titleColor 0x20, subTitle 0x40, rightTextBg 0x80, rightText 0x100, rightTextColor 0x200,
     * checked 0x400; _all sets 0x1 and unknown ids return false.
     */
    private boolean onChangeItem(DevSettingItem Item, int fieldId) {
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
        else if (fieldId == BR.subTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.rightTextBg) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.rightText) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.rightTextColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.checked) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock lets changes that arrive during this pass
        // queue a new rebind rather than be cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        android.graphics.drawable.Drawable itemRightTextBg = null;
        int itemItemVisible = 0;
        android.content.res.ColorStateList itemTitleColorStateList = null;
        boolean itemIsItemClickable = false;
        float itemAlpha = 0f;
        java.lang.String itemRightText = null;
        int itemRightTextIsEmptyVi = 0;
        boolean itemIsChecked = false;
        int itemIsCheckedVi = 0;
        android.content.res.ColorStateList itemRightTextColorStateList = null;
        java.lang.String itemSubTitle = null;
        int itemSubTitleIsEmptyVi = 0;
        DevSettingItem item = this.item;

        // Each property is read only when its own bit, the item bit 0x1 or the invalidate-all bit
        // 0x800 is set; for the title, mask 0x811 is 0x800 | 0x10 | 0x1.
        if ((dirtyFlags & 0xfffL) != 0) {

            if (((dirtyFlags & 0x811L) != 0)) {

                    if (item != null) {
                        // read item.title
                        itemTitle = item.getTitle();
                    }
            }
            if (((dirtyFlags & 0x881L) != 0)) {

                    if (item != null) {
                        // read item.rightTextBg
                        itemRightTextBg = item.getRightTextBg();
                    }
            }
            if (((dirtyFlags & 0x809L) != 0)) {

                    if (item != null) {
                        // read item.itemVisible
                        itemItemVisible = item.getItemVisible();
                    }
            }
            // With no item the color int falls back to 0, which as ARGB is fully transparent.
            if (((dirtyFlags & 0x821L) != 0)) {
                // read ColorStateList.valueOf(item.titleColor)
                itemTitleColorStateList = android.content.res.ColorStateList.valueOf(item != null ? item.getTitleColor() : 0);
            }
            if (((dirtyFlags & 0x805L) != 0)) {

                    if (item != null) {
                        // read item.isItemClickable
                        itemIsItemClickable = item.isItemClickable();
                    }
            }
            if (((dirtyFlags & 0x803L) != 0)) {

                    if (item != null) {
                        // read item.alpha
                        itemAlpha = item.getAlpha();
                    }
            }
            if (((dirtyFlags & 0x901L) != 0)) {

                    if (item != null) {
                        // read item.rightText
                        itemRightText = item.getRightText();
                    }
                    // A null or empty right text gives GONE: for example, "" or a missing item
                    // hides the view, while "On" shows it.
                    boolean itemRightTextIsEmpty = android.text.TextUtils.isEmpty(itemRightText);
                    if((dirtyFlags & 0x901L) != 0) {
                        if(itemRightTextIsEmpty) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }

                    // read TextUtils.isEmpty(item.rightText) ? View.GONE : View.VISIBLE
                    itemRightTextIsEmptyVi = ((itemRightTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Unchecked uses INVISIBLE rather than GONE, so the icon keeps its space and the row
            // does not shift when the check toggles.
            if (((dirtyFlags & 0xc01L) != 0)) {

                    if (item != null) {
                        // read item.isChecked
                        itemIsChecked = item.isChecked();
                    }
                if((dirtyFlags & 0xc01L) != 0) {
                    if(itemIsChecked) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                // read item.isChecked ? View.VISIBLE : View.INVISIBLE
                itemIsCheckedVi = ((itemIsChecked) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Same fallback as the title color: a null item yields a transparent right text color.
            if (((dirtyFlags & 0xa01L) != 0)) {
                // read ColorStateList.valueOf(item.rightTextColor)
                itemRightTextColorStateList = android.content.res.ColorStateList.valueOf(item != null ? item.getRightTextColor() : 0);
            }
            if (((dirtyFlags & 0x841L) != 0)) {

                    if (item != null) {
                        // read item.subTitle
                        itemSubTitle = item.getSubTitle();
                    }
                    // Same rule as the right text: an empty or null subtitle removes the subtitle
                    // view from the layout.
                    boolean itemSubTitleIsEmpty = android.text.TextUtils.isEmpty(itemSubTitle);
                    if((dirtyFlags & 0x841L) != 0) {
                        if(itemSubTitleIsEmpty) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }

                    // read TextUtils.isEmpty(item.subTitle) ? View.GONE : View.VISIBLE
                    itemSubTitleIsEmptyVi = ((itemSubTitleIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Each view setter runs under the same mask used to compute its value, so a view is
        // written only when that value was recomputed above.
        if ((dirtyFlags & 0xc01L) != 0) {

            this.checkIcon.setVisibility(itemIsCheckedVi);
        }
        // The alpha write is also gated on the build SDK level reported by ViewDataBinding; with
        // no item the alpha stays 0f and the row is fully transparent.
        if ((dirtyFlags & 0x803L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {

            this.mboundView0.setAlpha(itemAlpha);
        }
        // Without an item the row is made non-clickable.
        if ((dirtyFlags & 0x805L) != 0) {

            this.mboundView0.setClickable(itemIsItemClickable);
        }
        // itemVisible is passed straight to setVisibility, so the item must hold a View visibility
        // constant; the default 0 with no item equals View.VISIBLE.
        if ((dirtyFlags & 0x809L) != 0) {

            this.mboundView0.setVisibility(itemItemVisible);
        }
        // A null background from a missing item is passed on as is, clearing the right text
        // background.
        if ((dirtyFlags & 0x881L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rightText, itemRightTextBg);
        }
        // Text and visibility are set together under 0x901, keeping the view hidden exactly when
        // its text is empty.
        if ((dirtyFlags & 0x901L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightText, itemRightText);
            this.rightText.setVisibility(itemRightTextIsEmptyVi);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            this.rightText.setTextColor(itemRightTextColorStateList);
        }
        // Subtitle text and visibility move together under 0x841, the same pairing as the right
        // text.
        if ((dirtyFlags & 0x841L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleText, itemSubTitle);
            this.subTitleText.setVisibility(itemSubTitleIsEmptyVi);
        }
        if ((dirtyFlags & 0x811L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
        if ((dirtyFlags & 0x821L) != 0) {

            this.titleText.setTextColor(itemTitleColorStateList);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
