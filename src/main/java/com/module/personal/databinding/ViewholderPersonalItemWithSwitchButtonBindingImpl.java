/*
 * Keeps the six views of a settings row and its ConstraintLayout root in step with one observable
 * CommonPersonalSettingItem. setItem registers the item in observation slot 0 and marks it dirty.
 * Each later property change on that item arrives through onFieldChange and sets that property's
 * bit in mDirtyFlags. executeBindings then takes and clears the bits, reads only the properties
 * whose bits are set, and pushes those values to the views. mDirtyFlags is the state shared by
 * these paths and is updated inside synchronized(this) blocks.
 */
package com.module.personal.databinding;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.module.common.widget.SwitchButton;
import com.module.common.widget.ImageBindingAdapter;
import com.module.personal.pojo.CommonPersonalSettingItem;

import com.module.personal.BR;

public class ViewholderPersonalItemWithSwitchButtonBindingImpl extends ViewholderPersonalItemWithSwitchButtonBinding {

    /**
     * Both tables are null: this layout has no included layouts and no extra id-only views for
     * mapBindings to collect.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ViewholderPersonalItemWithSwitchButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects seven views into an array: index 0 is the root ConstraintLayout,
        // and indexes 1 to 6 are the views handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewholderPersonalItemWithSwitchButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the item registered in setItem.
        super(bindingComponent, root, 1
            , (SwitchButton) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        // Tags are reset to null now that the views are found; the root is then tagged with this
        // binding, and invalidateAll schedules the first full bind.
        this.mSwitchButton.setTag(null);
        this.mdeviceRedDot.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mdeviceCenterTip.setTag(null);
        this.mdeviceRight.setTag(null);
        this.mdeviceRightTip.setTag(null);
        this.mdeviceTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is included in every mask in executeBindings, so after this call every
                // view is written on the next bind, even when no item property changed.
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
        // Only the item variable is handled; any other id returns false, so the caller knows it
        // was not applied.
        if (BR.item == variableId) {
            setItem((CommonPersonalSettingItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable CommonPersonalSettingItem Item) {
        // Starts observing the new item in slot 0 in place of any earlier one, so later property
        // changes reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is part of every mask in executeBindings, so a new item refreshes all views,
            // the same as a full invalidate.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; a true result from here makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onItemFieldChanged((CommonPersonalSettingItem) object, fieldId);
        }
        return false;
    }
    private boolean onItemFieldChanged(CommonPersonalSettingItem Item, int fieldId) {
        // BR._all signals that every property may have changed, so it sets bit 0x1, which every
        // mask includes.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // redDot shares bit 0x1 with _all and with item replacement, so a redDot change also
        // rewrites every view.
        if (fieldId == BR.redDot) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.alpha) {
            // Each other property gets its own bit; for example, alpha's 0x2 matches only the
            // 0x803 mask, so only the root alpha is reapplied.
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.clickable) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.visibility) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            // For example, a title change sets 0x10; 0x811 & 0x10 is nonzero while 0x821 & 0x10 is
            // zero, so the title text is rewritten but its color is not.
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
        else if (fieldId == BR.arrowVisible) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.enabled) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.rightText) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.rightTextColor) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // Unknown property ids set no bit and return false, so no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared together under the lock, so a change that arrives during
        // this bind sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once into a local; a null item leaves every value below at its default
        // of false, 0 or null.
        CommonPersonalSettingItem item = mItem;
        boolean itemRedDot = false;
        float itemAlpha = 0f;
        int androidxDatabindingViewDataBindingSafeUnboxItemIsRedDotViewVISIBLEViewGONE = 0;
        ColorStateList etcTxtColor = null;
        CharSequence itemRightText = null;
        CharSequence itemTitle = null;
        boolean strUtilIsEmptyETCText = false;
        boolean itemArrowVisible = false;
        ColorStateList titleTxtColor = null;
        boolean itemClickable = false;
        boolean itemEnabled = false;
        int itemVisibility = 0;
        int etcTxtVisibilityVISIBLEViewGONE = 0;
        CharSequence itemSubTitle = null;

        // 0xfff covers the eleven property bits and the 0x800 full-bind bit, so nothing is read
        // when none of them is set.
        if ((dirtyFlags & 0xfffL) != 0) {

            if ((dirtyFlags & 0x811L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
            }
            if ((dirtyFlags & 0x809L) != 0) {
                if (item != null) {
                    // read item.visibility
                    itemVisibility = item.getVisibility();
                }
            }
            // With a null item the color becomes ColorStateList.valueOf(0), a fully transparent
            // color, rather than null.
            if ((dirtyFlags & 0x821L) != 0) {
                // read item.titleColor
                titleTxtColor = ColorStateList.valueOf(item != null ? item.getTitleColor() : 0);
            }
            if ((dirtyFlags & 0x801L) != 0) {
                if (item != null) {
                    // read item.redDot
                    itemRedDot = item.isRedDot();
                }
                if ((dirtyFlags & 0x801L) != 0) {
                    if (itemRedDot) {
                            dirtyFlags |= 0x2000L;
                    } else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // Example: redDot true gives View.VISIBLE for mdeviceRedDot, while false or a null
                // item gives View.GONE.
                androidxDatabindingViewDataBindingSafeUnboxItemIsRedDotViewVISIBLEViewGONE =
                        itemRedDot ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x805L) != 0) {
                if (item != null) {
                    // read item.clickable
                    itemClickable = item.isClickable();
                }
            }
            if ((dirtyFlags & 0x803L) != 0) {
                if (item != null) {
                    // read item.alpha
                    itemAlpha = item.getAlpha();
                }
            }
            if ((dirtyFlags & 0x901L) != 0) {
                if (item != null) {
                    // read item.enabled
                    itemEnabled = item.isEnabled();
                }
            }
            if ((dirtyFlags & 0xa01L) != 0) {
                if (item != null) {
                    // read item.rightText
                    itemRightText = item.getRightText();
                }
            }
            if ((dirtyFlags & 0x881L) != 0) {
                if (item != null) {
                    // read item.arrowVisible
                    itemArrowVisible = item.isArrowVisible();
                }
            }
            if ((dirtyFlags & 0xc01L) != 0) {
                // read item.rightTextColor
                etcTxtColor = ColorStateList.valueOf(item != null ? item.getRightTextColor() : 0);
            }
            if ((dirtyFlags & 0x841L) != 0) {
                if (item != null) {
                    // read item.subTitle
                    itemSubTitle = item.getSubTitle();
                }
                // TextUtils.isEmpty is true for both null and an empty subtitle, so a null item or
                // a subtitle of "" hides both tip views below.
                strUtilIsEmptyETCText = TextUtils.isEmpty(itemSubTitle);
                if ((dirtyFlags & 0x841L) != 0) {
                    if (strUtilIsEmptyETCText) {
                            dirtyFlags |= 0x8000L;
                    } else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                etcTxtVisibilityVISIBLEViewGONE = strUtilIsEmptyETCText ? View.GONE : View.VISIBLE;
            }
        }
        // The switch's checked state follows item.arrowVisible and is refreshed on bit 0x80 or a
        // full bind.
        if ((dirtyFlags & 0x881L) != 0) {
            this.mSwitchButton.setChecked(itemArrowVisible);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            ImageBindingAdapter.setEnabled(this.mSwitchButton, itemEnabled);
        }
        if ((dirtyFlags & 0x801L) != 0) {
            this.mdeviceRedDot.setVisibility(androidxDatabindingViewDataBindingSafeUnboxItemIsRedDotViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x803L) != 0) {

                // setAlpha is called only when the build SDK is at least 11; on lower levels the
                // root keeps its alpha.
                if (getBuildSdkInt() >= 11) {

                        this.mboundView0.setAlpha(itemAlpha);
                }
        }
        if ((dirtyFlags & 0x805L) != 0) {
            this.mboundView0.setClickable(itemClickable);
        }
        // item.visibility is passed straight to setVisibility, so it must be View.VISIBLE,
        // View.INVISIBLE or View.GONE; a null item gives 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x809L) != 0) {
            this.mboundView0.setVisibility(itemVisibility);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            // The same subtitle and visibility go to both mdeviceCenterTip and mdeviceRightTip, so
            // the two tip views show or hide together.
            TextViewBindingAdapter.setText(this.mdeviceCenterTip, itemSubTitle);
            this.mdeviceCenterTip.setVisibility(etcTxtVisibilityVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mdeviceRightTip, itemSubTitle);
            this.mdeviceRightTip.setVisibility(etcTxtVisibilityVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            TextViewBindingAdapter.setText(this.mdeviceRight, itemRightText);
        }
        // The text and text color of mdeviceRight are dirtied separately, by bits 0x200 and 0x400,
        // so either can change without resetting the other.
        if ((dirtyFlags & 0xc01L) != 0) {
            this.mdeviceRight.setTextColor(etcTxtColor);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            TextViewBindingAdapter.setText(this.mdeviceTitle, itemTitle);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            this.mdeviceTitle.setTextColor(titleTxtColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.redDot
        flag 1 (0x2L): item.alpha
        flag 2 (0x4L): item.clickable
        flag 3 (0x8L): item.visibility
        flag 4 (0x10L): item.title
        flag 5 (0x20L): item.titleColor
        flag 6 (0x40L): item.subTitle
        flag 7 (0x80L): item.arrowVisible
        flag 8 (0x100L): item.enabled
        flag 9 (0x200L): item.rightText
        flag 10 (0x400L): item.rightTextColor
        flag 11 (0x800L): null
        flag 12 (0x1000L): item.redDot ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): item.redDot ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): TextUtils.isEmpty(item.subTitle) ? View.GONE : View.VISIBLE
        flag 15 (0x8000L): TextUtils.isEmpty(item.subTitle) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
