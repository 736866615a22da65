/*
 * Binds one CommonPersonalSettingItem to a settings row made of a ConstraintLayout root and three
 * child views. The item is observed in slot 0. Each property change it announces sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings then reads the item, clears the flags and
 * writes only the views whose bits are set. setItem and invalidateAll set bits that are contained
 * in every mask, so either one forces a full refresh.
 */
package com.module.personal.databinding;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.module.personal.pojo.CommonPersonalSettingItem;

import com.module.personal.BR;

public class ViewholderPersonalSettingSimpleCheckBindingImpl extends ViewholderPersonalSettingSimpleCheckBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bits: 0x1 item replaced or _all, 0x2 alpha, 0x4 clickable, 0x8 visibility, 0x10 title, 0x20
     * titleColor, 0x40 rightText, 0x80 arrowVisible, 0x100 full invalidation. The field is read
     * and written only under this object's lock.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout mboundView0;

    public ViewholderPersonalSettingSimpleCheckBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewholderPersonalSettingSimpleCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed slots, and only slot 0, the item, is used. Array slots 3, 2
        // and 1 become iconView, titleView and subtitleView, and slot 0 is the root.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[3]
            , (TextView) bindings[2]
            , (AppCompatTextView) bindings[1]
            );
        this.iconView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings write every view even before an item is set, using the
        // null and zero defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 belongs to every mask in executeBindings, so this one bit refreshes all
                // views; overwriting the finer bits loses nothing.
                mDirtyFlags = 0x100L;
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
        // Only BR.item is handled; any other id changes nothing and returns false.
        boolean variableSet = true;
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
                return onChangeItem((CommonPersonalSettingItem) object, fieldId);
        }
        return false;
    }
    /**
     * Turns an announced property into its dirty bit, and returning true asks for a rebind.
     * Example: setTitle announces BR.title, this sets 0x10, and in executeBindings 0x10 meets only
     * mask 0x111, so just subtitleView's text is rewritten. Unhandled ids such as leftText return
     * false.
     */
    private boolean onChangeItem(CommonPersonalSettingItem Item, int fieldId) {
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
        else if (fieldId == BR.rightText) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so changes that arrive during this pass set fresh
        // bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CommonPersonalSettingItem item = mItem;
        float itemAlpha = 0.0f;
        CharSequence itemTitle;
        ColorStateList subtitleViewTextColor;
        int itemVisibility;
        boolean itemClickable;
        int itemRightTextVisibility;
        CharSequence itemRightText;
        int itemArrowVisibility;

        // Each value is read only when its own mask matches. Unread values keep defaults that are
        // never written, because the same mask guards the view update below. With a null item the
        // title colour becomes ColorStateList.valueOf(0).
        if ((dirtyFlags & 0x1ffL) != 0) {
            // read item.title
            itemTitle = ((dirtyFlags & 0x111L) != 0 && item != null) ? item.getTitle() : null;
            // read item.visibility
            itemVisibility = ((dirtyFlags & 0x109L) != 0 && item != null) ? item.getVisibility() : 0;
            // read item.clickable
            itemClickable = ((dirtyFlags & 0x105L) != 0 && item != null) ? item.isClickable() : false;
            if ((dirtyFlags & 0x103L) != 0 && item != null) {
                // read item.alpha
                itemAlpha = item.getAlpha();
            }
            // Mask 0x141 covers rightText, a new item or a full refresh. Null or empty text hides
            // titleView with GONE (8); for example, rightText "" gives 8 and "On" gives VISIBLE
            // (0).
            if ((dirtyFlags & 0x141L) != 0) {
                if (item != null) {
                    // read item.rightText
                    itemRightText = item.getRightText();
                }
                else {
                    itemRightText = null;
                }
                boolean itemRightTextIsEmpty = TextUtils.isEmpty(itemRightText);
                if ((dirtyFlags & 0x141L) != 0) {
                    dirtyFlags |= itemRightTextIsEmpty ? 0x1000L : 0x800L;
                }
                // read TextUtils.isEmpty(item.rightText) ? View.GONE : View.VISIBLE
                itemRightTextVisibility = itemRightTextIsEmpty ? 8 : 0;
            }
            else {
                itemRightText = null;
                itemRightTextVisibility = 0;
            }
            // Under mask 0x181, false or a null item makes iconView INVISIBLE (4), which keeps its
            // space in the layout, unlike GONE.
            if ((dirtyFlags & 0x181L) != 0) {
                boolean itemArrowVisible;
                if (item != null) {
                    // read item.arrowVisible
                    itemArrowVisible = item.isArrowVisible();
                }
                else {
                    itemArrowVisible = false;
                }
                if ((dirtyFlags & 0x181L) != 0) {
                    dirtyFlags |= itemArrowVisible ? 0x400L : 0x200L;
                }
                // read item.arrowVisible ? View.VISIBLE : View.INVISIBLE
                itemArrowVisibility = itemArrowVisible ? 0 : 4;
            }
            else {
                itemArrowVisibility = 0;
            }
            // read ColorStateList.valueOf(item.titleColor)
            subtitleViewTextColor = (dirtyFlags & 0x121L) != 0 ? ColorStateList.valueOf(item != null ? item.getTitleColor() : 0) : null;
        }
        else {
            itemRightText = null;
            itemTitle = null;
            subtitleViewTextColor = null;
            itemArrowVisibility = 0;
            itemClickable = false;
            itemVisibility = 0;
            itemRightTextVisibility = 0;
            itemAlpha = 0.0f;
        }
        // batch finished
        if ((dirtyFlags & 0x181L) != 0) {
            this.iconView.setVisibility(itemArrowVisibility);
        }
        // Alpha is written only from API 11 on; a null item sets the root's alpha to 0.
        if ((dirtyFlags & 0x103L) != 0 && getBuildSdkInt() >= 11) {
            this.mboundView0.setAlpha(itemAlpha);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            this.mboundView0.setClickable(itemClickable);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            this.mboundView0.setVisibility(itemVisibility);
        }
        // titleView gets the item's rightText, and subtitleView below gets its title and
        // titleColor. Text and visibility share one mask, so they always change together.
        if ((dirtyFlags & 0x141L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemRightText);
            this.titleView.setVisibility(itemRightTextVisibility);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, itemTitle);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            this.subtitleView.setTextColor(subtitleViewTextColor);
        }
    }
}
