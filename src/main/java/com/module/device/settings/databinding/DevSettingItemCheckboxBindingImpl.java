/*
 * Binds a DevSettingItem to a settings row with a title, a subtitle, a right-hand text and a
 * SwitchButton. setItem, invalidateAll and property callbacks OR bits into mDirtyFlags under the
 * lock and request a rebind. executeBindings takes and clears the mask, then updates only the
 * views whose dependency mask overlaps it. Bit 0x1 (item replaced) and bit 0x1000 (full
 * invalidation) are in every mask, so either one refreshes every view.
 */
package com.module.device.settings.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.module.device.settings.BR;

import com.module.common.widget.ImageBindingAdapter;
import com.module.device.settings.bean.DevSettingItem;

public class DevSettingItemCheckboxBindingImpl extends DevSettingItemCheckboxBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id alone, so the five slots hold only the root and the bound
        // views.
        sViewsWithIds = null;
    }
    // dirty flags
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DevSettingItemCheckboxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DevSettingItemCheckboxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One watched observable: the item, at local field 0. Slot 0 is the root, and slots 4 down
        // to 1 go to the switch, the right-hand text, the subtitle view and the title view.
        super(bindingComponent, root, 1
            , (com.module.common.widget.SwitchButton) bindings[4]
            , (com.module.common.widget.AdjustTextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView ) bindings[1]
            );
        this.switchButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descTextTextView.setTag(null);
        this.titleTextTextView.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind after the views are stored.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 is in every view mask, so the next pass refreshes all views.
                mDirtyFlags = 0x1000L;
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
        // Only BR.item is handled; other ids return false and have no effect.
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
        // Moves the change listener to the new item under local field id 0, so its later property
        // notifications reach onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 refreshes every view, because all the masks include it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.module.device.settings.bean.DevSettingItem) object, fieldId);
        }
        return false;
    }
    /**
     * Property ids map to bits from 0x1 (_all) up to 0x800 (checkable); here checked is 0x400,
     * while in the time-lapse row it is 0x80. Example: a checked change sets 0x400, which matches
     * only 0x1401, so just the switch state is reapplied. Properties this row ignores return
     * false.
     */
    private boolean onChangeItem(com.module.device.settings.bean.DevSettingItem Item, int fieldId) {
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
        else if (fieldId == BR.checkable) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and clear happen under the lock, so bits set during the pass are kept for a
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DevSettingItem item = this.item;
        String itemSubTitle = null;
        // 0 equals View.VISIBLE, so a non-empty subtitle stays visible without being assigned.
        int itemSubTitleVisibility = 0;
        float itemAlpha = 0;
        String itemTitle;
        Drawable itemRightTextBg;
        int itemItemVisible;
        ColorStateList itemTitleColor;
        boolean itemItemClickable;
        int itemRightTextVisibility;
        String itemRightText;
        boolean itemItemCheckable;
        boolean itemItemChecked;
        ColorStateList itemRightTextColor;

        // 0x1fff spans the thirteen request bits; if none is set, defaults are used and no view
        // setter runs.
        if ((dirtyFlags & 0x1fffL) != 0) {
            itemTitle = (dirtyFlags & 0x1011L) != 0 && item != null ? item.getTitle() : null;
            itemRightTextBg = (dirtyFlags & 0x1081L) != 0 && item != null ? item.getRightTextBg() : null;
            itemItemVisible = (dirtyFlags & 0x1009L) != 0 && item != null ? item.getItemVisible() : 0;
            // A null item gives color int 0, a transparent ColorStateList.
            itemTitleColor = (dirtyFlags & 0x1021L) != 0 ? ColorStateList.valueOf(item != null ? item.getTitleColor() : 0) : null;
            itemItemClickable = (dirtyFlags & 0x1005L) != 0 && item != null ? item.isItemClickable() : false;
            if ((dirtyFlags & 0x1003L) != 0 && item != null) {
                itemAlpha = item.getAlpha();
            }
            if ((dirtyFlags & 0x1101L) != 0) {
                if (item != null) {
                    itemRightText = item.getRightText();
                } else {
                    itemRightText = null;
                }
                // Null or empty right text sets the view to GONE; a value such as "On" sets it to
                // VISIBLE.
                boolean itemRightTextIsEmpty = TextUtils.isEmpty(itemRightText);
                if (itemRightTextIsEmpty) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
                itemRightTextVisibility = itemRightTextIsEmpty ? View.GONE : View.VISIBLE;
            } else {
                itemRightText = null;
                itemRightTextVisibility = 0;
            }
            // Checkable and checked are read separately, each on its own bit or on a full refresh;
            // a null item gives false for both.
            itemItemCheckable = (dirtyFlags & 0x1801L) != 0 && item != null ? item.isCheckable() : false;
            itemItemChecked = (dirtyFlags & 0x1401L) != 0 && item != null ? item.isChecked() : false;
            itemRightTextColor = (dirtyFlags & 0x1201L) != 0 ? ColorStateList.valueOf(item != null ? item.getRightTextColor() : 0) : null;
            if ((dirtyFlags & 0x1041L) != 0) {
                if (item != null) {
                    itemSubTitle = item.getSubTitle();
                }
                // A null item leaves the subtitle null, so it counts as empty and its view is set
                // to GONE.
                boolean itemSubTitleIsEmpty = TextUtils.isEmpty(itemSubTitle);
                if (itemSubTitleIsEmpty) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
                if (itemSubTitleIsEmpty) {
                    itemSubTitleVisibility = View.GONE;
                }
            }
        } else {
            // Reached only when no bit is set; none of the guarded setters below run then.
            itemRightTextBg = null;
            itemRightText = null;
            itemRightTextColor = null;
            itemSubTitle = null;
            itemTitle = null;
            itemTitleColor = null;
            itemItemChecked = false;
            itemItemCheckable = false;
            itemItemClickable = false;
            itemItemVisible = 0;
            itemRightTextVisibility = 0;
            itemSubTitleVisibility = 0;
            itemAlpha = 0;
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            // Checked and checkable are applied in separate blocks, so a change to one leaves the
            // other's view state alone.
            this.switchButton.setChecked(itemItemChecked);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            // Checkability is applied through ImageBindingAdapter, not by a direct call on the
            // switch.
            ImageBindingAdapter.setCheckable(this.switchButton, itemItemCheckable);
        }
        // setAlpha needs API level 11 or higher.
        if ((dirtyFlags & 0x1003L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.rootLayout.setAlpha(itemAlpha);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            this.rootLayout.setClickable(itemItemClickable);
        }
        if ((dirtyFlags & 0x1009L) != 0) {
            this.rootLayout.setVisibility(itemItemVisible);
        }
        // descTextTextView carries every right-hand value: background, text, visibility and color.
        if ((dirtyFlags & 0x1081L) != 0) {
            ViewBindingAdapter.setBackground(this.descTextTextView, itemRightTextBg);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            TextViewBindingAdapter.setText(this.descTextTextView, itemRightText);
            this.descTextTextView.setVisibility(itemRightTextVisibility);
        }
        if ((dirtyFlags & 0x1201L) != 0) {
            this.descTextTextView.setTextColor(itemRightTextColor);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            // titleTextTextView shows the subtitle, while titleTextView shows the title.
            TextViewBindingAdapter.setText(this.titleTextTextView, itemSubTitle);
            this.titleTextTextView.setVisibility(itemSubTitleVisibility);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            TextViewBindingAdapter.setText(this.titleTextView, itemTitle);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            this.titleTextView.setTextColor(itemTitleColor);
        }
    }
}
