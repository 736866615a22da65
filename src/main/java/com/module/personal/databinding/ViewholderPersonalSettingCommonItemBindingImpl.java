/*
 * Binds one CommonPersonalSettingItem to a ConstraintLayout row of child views and keeps a long of
 * dirty bits that record which item properties changed. setItem, or a property change event from
 * the registered item, sets a bit under the instance lock and asks for a rebind. A later
 * executeBindings takes a snapshot of the bits and clears them, reads only the properties whose
 * masks match, and writes the matching views. Bit 0x1 means the whole item changed, bits 0x2
 * through 0x4000 each stand for one bindable property, and 0x8000 is the full refresh set by
 * invalidateAll; every mask in executeBindings includes 0x1 and 0x8000, so either one updates
 * every view.
 */
package com.module.personal.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.module.common.widget.ImageBindingAdapter;
import com.module.personal.R;
import com.module.personal.pojo.CommonPersonalSettingItem;

import com.module.personal.BR;

// 通用个人设置项绑定实现：处理左图、标题、副标题、值与描述展示。
public class ViewholderPersonalSettingCommonItemBindingImpl extends ViewholderPersonalSettingCommonItemBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create for this row.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These two views are located by resource id rather than by binding tag, at slots 9 and 10
        // of the binding array; they receive no bound values and are only handed to the
        // superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barrier_right_image, 9);
        sViewsWithIds.put(R.id.space_right_image, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings scans root into an 11-slot array, filling slots 0 to 8 from binding tags and
     * slots 9 and 10 from the id table, before the private constructor casts each entry.
     */
    public ViewholderPersonalSettingCommonItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewholderPersonalSettingCommonItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots; slot 0 holds the item that setItem registers.
        // Array indexes are matched to the superclass parameter order, so a view placed in the
        // wrong position fails its cast or lands in the wrong field.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.Space) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (com.module.common.widget.AdjustTextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Tags are cleared once mapping is done; the barrier and the space, found by id, are not
        // touched here.
        this.cardView.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.arrowIcon.setTag(null);
        this.titleText.setTag(null);
        this.descText.setTag(null);
        this.valueText.setTag(null);
        this.subtitleText.setTag(null);
        // Ties this binding to the root view, so looking up the binding from the root returns this
        // instance.
        setRootTag(root);
        // Forces a first pass that writes every view even before an item is set; with no item the
        // texts become null and the root gets visibility 0, which is View.VISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit that every mask in executeBindings contains, so it refreshes all
                // views without setting each property bit separately.
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a pass is owed; the lock pairs with the writers in setItem
            // and onChangeItem.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.item, so the caller can tell the layout has no such
     * variable; a value of another type under BR.item throws ClassCastException from the cast.
     */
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
     * updateRegistration moves the property listener in slot 0 from the previous item to this one,
     * or drops it for null, so later changes on the new item reach onFieldChange. Bit 0x1 then
     * matches every mask, and all views refresh from the new item on the next pass.
     */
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
        // Slot 0 is the only one; returning true tells the base class that bits were set and a
        // rebind should follow.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.module.personal.pojo.CommonPersonalSettingItem) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id to its own bit so that only the views depending on it are rewritten.
     * For example, BR.title sets 0x8, which matches only the 0x8009 mask, so only the title text
     * is written. BR._all sets 0x1, the same bit as replacing the item, and an unknown id returns
     * false and triggers nothing.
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
        else if (fieldId == BR.titleColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.subTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.leftText) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.isRtl) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.isShowDivider) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.isSelected) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.imageUri) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.isCheckable) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.icon) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.rightText) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.rightTextColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot and clear happen under one lock, so bits set by another thread while views
        // are being written land in the cleared field and cause another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each getter below is guarded by a null check, so a null item leaves every local at its
        // default: null text, false flags, visibility 0 and a color int of 0.
        CommonPersonalSettingItem item = mItem;
        boolean itemIsRtl = false;
        int itemIsRtlInt180Int0 = 0;
        CharSequence itemTitle = null;
        int itemVisibility = 0;
        Uri itemImageUri = null;
        boolean itemIsCheckable = false;
        int itemIsCheckableViewVISIBLEViewGONE = 0;
        Drawable itemIcon = null;
        boolean itemIsSelected = false;
        int itemIsSelectedViewVISIBLEViewGONE = 0;
        ColorStateList itemTitleColor = null;
        boolean itemIsShowDivider = false;
        int itemIsShowDividerViewVISIBLEViewGONE = 0;
        CharSequence itemLeftText = null;
        boolean textUtilsIsEmptyItemLeftText = false;
        int textUtilsIsEmptyItemLeftTextViewGONEViewVISIBLE = 0;
        boolean itemIsClickable = false;
        CharSequence itemRightText = null;
        boolean textUtilsIsEmptyItemRightText = false;
        int textUtilsIsEmptyItemRightTextViewGONEViewVISIBLE = 0;
        ColorStateList itemRightTextColor = null;
        CharSequence itemSubTitle = null;
        boolean textUtilsIsEmptyItemSubTitle = false;
        int textUtilsIsEmptyItemSubTitleViewGONEViewVISIBLE = 0;

        // Skips all reads when none of the sixteen low bits is set.
        if ((dirtyFlags & 0xffffL) != 0) {

            if ((dirtyFlags & 0x8081L) != 0) {
                if (item != null) {
                    // read item.isRtl
                    itemIsRtl = item.isRtl();
                }
                // The high bits set in this block and the blocks below record which branch each
                // condition took; they exist only in the local copy and are never stored back to
                // mDirtyFlags.
                if((dirtyFlags & 0x8081L) != 0) {
                    if(itemIsRtl) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                // read item.isRtl ? 180 : 0
                itemIsRtlInt180Int0 = itemIsRtl ? 180 : 0;
            }
            if ((dirtyFlags & 0x8009L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
            }
            if ((dirtyFlags & 0x8005L) != 0) {
                if (item != null) {
                    // read item.visibility
                    itemVisibility = item.getVisibility();
                }
            }
            if ((dirtyFlags & 0x8401L) != 0) {
                if (item != null) {
                    // read item.imageUri
                    itemImageUri = item.getImageUri();
                }
            }
            if ((dirtyFlags & 0x8801L) != 0) {
                if (item != null) {
                    // read item.isCheckable
                    itemIsCheckable = item.isCheckable();
                }
                if((dirtyFlags & 0x8801L) != 0) {
                    if(itemIsCheckable) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                // read item.isCheckable ? View.VISIBLE : View.GONE
                itemIsCheckableViewVISIBLEViewGONE = itemIsCheckable ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x9001L) != 0) {
                if (item != null) {
                    // read item.icon
                    itemIcon = item.getIcon();
                }
            }
            if ((dirtyFlags & 0x8201L) != 0) {
                if (item != null) {
                    // read item.isSelected
                    itemIsSelected = item.isSelected();
                }
                if((dirtyFlags & 0x8201L) != 0) {
                    if(itemIsSelected) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // read item.isSelected ? View.VISIBLE : View.GONE
                itemIsSelectedViewVISIBLEViewGONE = itemIsSelected ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x8011L) != 0) {
                // read item.titleColor
                itemTitleColor = ColorStateList.valueOf(item != null ? item.getTitleColor() : 0);
            }
            if ((dirtyFlags & 0x8101L) != 0) {
                if (item != null) {
                    // read item.isShowDivider
                    itemIsShowDivider = item.isShowDivider();
                }
                if((dirtyFlags & 0x8101L) != 0) {
                    if(itemIsShowDivider) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                // read item.isShowDivider ? View.VISIBLE : View.GONE
                itemIsShowDividerViewVISIBLEViewGONE = itemIsShowDivider ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x8041L) != 0) {
                if (item != null) {
                    // read item.leftText
                    itemLeftText = item.getLeftText();
                }
                // TextUtils.isEmpty treats null and "" alike, so a null item or an empty leftText
                // hides the view. For example, "Language" gives VISIBLE and "" gives GONE.
                textUtilsIsEmptyItemLeftText = TextUtils.isEmpty(itemLeftText);
                if((dirtyFlags & 0x8041L) != 0) {
                    if(textUtilsIsEmptyItemLeftText) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // read TextUtils.isEmpty(item.leftText) ? View.GONE : View.VISIBLE
                textUtilsIsEmptyItemLeftTextViewGONEViewVISIBLE = textUtilsIsEmptyItemLeftText ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x8003L) != 0) {
                if (item != null) {
                    // read item.isClickable
                    itemIsClickable = item.isClickable();
                }
            }
            // Mask 0xa001 is bit 0x2000 for rightText plus the item and refresh bits; the
            // emptiness test works the same way as for leftText.
            if ((dirtyFlags & 0xa001L) != 0) {
                if (item != null) {
                    // read item.rightText
                    itemRightText = item.getRightText();
                }
                textUtilsIsEmptyItemRightText = TextUtils.isEmpty(itemRightText);
                if((dirtyFlags & 0xa001L) != 0) {
                    if(textUtilsIsEmptyItemRightText) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                // read TextUtils.isEmpty(item.rightText) ? View.GONE : View.VISIBLE
                textUtilsIsEmptyItemRightTextViewGONEViewVISIBLE = textUtilsIsEmptyItemRightText ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc001L) != 0) {
                // read item.rightTextColor
                itemRightTextColor = ColorStateList.valueOf(item != null ? item.getRightTextColor() : 0);
            }
            if ((dirtyFlags & 0x8021L) != 0) {
                if (item != null) {
                    // read item.subTitle
                    itemSubTitle = item.getSubTitle();
                }
                // Empty or null subTitle gives GONE, so the value line takes no space when there
                // is nothing to show.
                textUtilsIsEmptyItemSubTitle = TextUtils.isEmpty(itemSubTitle);
                if((dirtyFlags & 0x8021L) != 0) {
                    if(textUtilsIsEmptyItemSubTitle) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                // read TextUtils.isEmpty(item.subTitle) ? View.GONE : View.VISIBLE
                textUtilsIsEmptyItemSubTitleViewGONEViewVISIBLE = textUtilsIsEmptyItemSubTitle ? View.GONE : View.VISIBLE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8201L) != 0) {
            // isSelected shows or removes the card and the right icon together.
            this.cardView.setVisibility(itemIsSelectedViewVISIBLEViewGONE);
            this.rightIcon.setVisibility(itemIsSelectedViewVISIBLEViewGONE);
        }
        // View.setRotation exists from API 11, which is why the build SDK is checked.
        if ((dirtyFlags & 0x8081L) != 0 && getBuildSdkInt() >= 11) {
            this.leftIcon.setRotation(itemIsRtlInt180Int0);
        }
        if ((dirtyFlags & 0x8101L) != 0) {
            // The left icon's visibility follows isShowDivider, not a property named after the
            // icon.
            this.leftIcon.setVisibility(itemIsShowDividerViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8401L) != 0) {
            // The Uri is passed to the common image adapter with two null extra arguments; how a
            // null Uri is handled is decided by that adapter.
            ImageBindingAdapter.loadImage(this.rightIcon, itemImageUri, null, null);
        }
        if ((dirtyFlags & 0x8003L) != 0) {
            this.mboundView0.setClickable(itemIsClickable);
        }
        if ((dirtyFlags & 0x8005L) != 0) {
            // The item's own visibility value goes straight to the root, so the item can hide the
            // whole row.
            this.mboundView0.setVisibility(itemVisibility);
        }
        if ((dirtyFlags & 0x8801L) != 0) {
            this.arrowIcon.setVisibility(itemIsCheckableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8041L) != 0) {
            // leftText is shown in the view named titleText.
            TextViewBindingAdapter.setText(this.titleText, itemLeftText);
            this.titleText.setVisibility(textUtilsIsEmptyItemLeftTextViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x9001L) != 0) {
            // The icon Drawable becomes the background of descText, the same view that shows
            // rightText, so masks 0x9001, 0xa001 and 0xc001 all write to it.
            ViewBindingAdapter.setBackground(this.descText, itemIcon);
        }
        if ((dirtyFlags & 0xa001L) != 0) {
            TextViewBindingAdapter.setText(this.descText, itemRightText);
            this.descText.setVisibility(textUtilsIsEmptyItemRightTextViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            this.descText.setTextColor(itemRightTextColor);
        }
        if ((dirtyFlags & 0x8021L) != 0) {
            // subTitle is shown in valueText.
            TextViewBindingAdapter.setText(this.valueText, itemSubTitle);
            this.valueText.setVisibility(textUtilsIsEmptyItemSubTitleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x8009L) != 0) {
            // title is shown in subtitleText, and titleColor colors it; this view has no
            // visibility rule, so an empty title leaves it in place.
            TextViewBindingAdapter.setText(this.subtitleText, itemTitle);
        }
        if ((dirtyFlags & 0x8011L) != 0) {
            this.subtitleText.setTextColor(itemTitleColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
