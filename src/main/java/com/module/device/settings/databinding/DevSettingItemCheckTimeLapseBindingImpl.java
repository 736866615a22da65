/*
 * Binds one DevSettingItem to a settings row that has a title, a subtitle, a right-hand text, an
 * icon and a radio group of frame-rate options. Changes reach the views through a bit mask.
 * setItem, invalidateAll and property-change callbacks OR bits into mDirtyFlags under the object
 * lock and then request a rebind. executeBindings takes and clears the mask, reads only the item
 * properties whose bits are set, and pushes those values to the views, so one property change
 * touches only the views that depend on it. Bit 0x1 (item replaced) and bit 0x800 (full
 * invalidation) are part of every view's test mask, so either one refreshes every view.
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

import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;

public class DevSettingItemCheckTimeLapseBindingImpl extends DevSettingItemCheckTimeLapseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two radio buttons are found by their ids and stored at slots 6 and 7; slots 0 to 5
        // hold the bound views passed to the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rb_fps_1, 6);
        sViewsWithIds.put(R.id.rb_fps_5, 7);
    }
    // dirty flags
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DevSettingItemCheckTimeLapseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0, five bound views at 1 to 5, and the two radio buttons at 6
        // and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DevSettingItemCheckTimeLapseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of watched observables: the item is the only one, at local field id
        // 0, which matches the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioGroup) bindings[3]
            , (com.module.common.widget.AdjustTextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.iconImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.optionGroup.setTag(null);
        this.descText.setTag(null);
        this.hintText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind once every view reference is held.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is in every view's test mask in executeBindings, so the next pass
                // refreshes all views, whatever the item holds.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero mask means a rebind was requested and executeBindings has not yet consumed
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.item is handled; any other id returns false and changes nothing.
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
        // Moves the change listener to the new item under local field id 0, so the item's later
        // property notifications reach onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 marks the whole item as replaced; every view mask contains it, so all views
            // refresh.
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
     * Each bindable property maps to its own bit, from 0x1 for BR._all up to 0x400 for
     * rightTextColor. Returning true asks for a rebind, and properties this row ignores return
     * false. Example: a title change sets 0x10, which matches 0x811 (title text) but not 0x821
     * (title color), so only the text is reset.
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
        else if (fieldId == BR.checked) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.rightTextBg) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and clear happen under the lock, so bits set while the pass runs are kept
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DevSettingItem item = this.item;
        String itemSubTitle = null;
        // The default 0 equals View.VISIBLE, so a non-empty subtitle stays visible; only the empty
        // case overwrites it.
        int itemSubTitleVisibility = 0;
        float itemAlpha = 0;
        String itemTitle;
        Drawable itemRightTextBg;
        int itemItemVisible;
        ColorStateList itemTitleColor;
        boolean itemItemClickable;
        int itemRightTextVisibility;
        String itemRightText;
        int iconImageVisibility;
        int optionGroupVisibility;
        ColorStateList itemRightTextColor;

        // 0xfff covers the twelve request bits; when none is set, defaults are used and no view
        // setter below runs.
        if ((dirtyFlags & 0xfffL) != 0) {
            // Each value is read only when its own bit, 0x1 or 0x800 is set; a null item gives
            // null, 0 or false.
            itemTitle = (dirtyFlags & 0x811L) != 0 && item != null ? item.getTitle() : null;
            itemRightTextBg = (dirtyFlags & 0x901L) != 0 && item != null ? item.getRightTextBg() : null;
            itemItemVisible = (dirtyFlags & 0x809L) != 0 && item != null ? item.getItemVisible() : 0;
            // With a null item the color int is 0, which gives a fully transparent ColorStateList.
            itemTitleColor = (dirtyFlags & 0x821L) != 0 ? ColorStateList.valueOf(item != null ? item.getTitleColor() : 0) : null;
            itemItemClickable = (dirtyFlags & 0x805L) != 0 && item != null ? item.isItemClickable() : false;
            if ((dirtyFlags & 0x803L) != 0 && item != null) {
                itemAlpha = item.getAlpha();
            }
            if ((dirtyFlags & 0xa01L) != 0) {
                if (item != null) {
                    itemRightText = item.getRightText();
                } else {
                    itemRightText = null;
                }
                // Null or empty right text sets descText to GONE; for example "" gives GONE and
                // "30 s" gives VISIBLE.
                boolean itemRightTextIsEmpty = TextUtils.isEmpty(itemRightText);
                if (itemRightTextIsEmpty) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
                itemRightTextVisibility = itemRightTextIsEmpty ? View.GONE : View.VISIBLE;
            } else {
                itemRightText = null;
                itemRightTextVisibility = 0;
            }
            if ((dirtyFlags & 0x881L) != 0) {
                boolean itemChecked;
                if (item != null) {
                    itemChecked = item.isChecked();
                } else {
                    itemChecked = false;
                }
                // When checked, both the icon and the option group are shown. When unchecked, the
                // icon becomes INVISIBLE and keeps its space, while the group becomes GONE and
                // collapses.
                if (itemChecked) {
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
                }
                iconImageVisibility = itemChecked ? View.VISIBLE : View.INVISIBLE;
                optionGroupVisibility = itemChecked ? View.VISIBLE : View.GONE;
            } else {
                iconImageVisibility = 0;
                optionGroupVisibility = 0;
            }
            itemRightTextColor = (dirtyFlags & 0xc01L) != 0 ? ColorStateList.valueOf(item != null ? item.getRightTextColor() : 0) : null;
            if ((dirtyFlags & 0x841L) != 0) {
                if (item != null) {
                    itemSubTitle = item.getSubTitle();
                }
                // A null item leaves itemSubTitle null, which counts as empty and hides hintText.
                boolean itemSubTitleIsEmpty = TextUtils.isEmpty(itemSubTitle);
                if (itemSubTitleIsEmpty) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
                if (itemSubTitleIsEmpty) {
                    itemSubTitleVisibility = View.GONE;
                }
            }
        } else {
            // Reached only when no bit is set; the guarded setters below then skip every one of
            // these values.
            itemRightTextBg = null;
            itemRightText = null;
            itemRightTextColor = null;
            itemSubTitle = null;
            itemTitle = null;
            itemTitleColor = null;
            iconImageVisibility = 0;
            optionGroupVisibility = 0;
            itemItemClickable = false;
            itemItemVisible = 0;
            itemRightTextVisibility = 0;
            itemSubTitleVisibility = 0;
            itemAlpha = 0;
        }
        // The setters sit in blocks guarded by the same masks used for the reads, so only views
        // whose inputs changed are touched.
        if ((dirtyFlags & 0x881L) != 0) {
            this.iconImage.setVisibility(iconImageVisibility);
            this.optionGroup.setVisibility(optionGroupVisibility);
        }
        // View.setAlpha is available only from API level 11, hence the build SDK check.
        if ((dirtyFlags & 0x803L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.rootLayout.setAlpha(itemAlpha);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            this.rootLayout.setClickable(itemItemClickable);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            // itemVisible goes straight to setVisibility, so it has to be one of the View
            // visibility constants.
            this.rootLayout.setVisibility(itemItemVisible);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            // descText carries every right-hand value (background, text, visibility and color),
            // while hintText shows the subtitle.
            ViewBindingAdapter.setBackground(this.descText, itemRightTextBg);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            TextViewBindingAdapter.setText(this.descText, itemRightText);
            this.descText.setVisibility(itemRightTextVisibility);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            this.descText.setTextColor(itemRightTextColor);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            TextViewBindingAdapter.setText(this.hintText, itemSubTitle);
            this.hintText.setVisibility(itemSubTitleVisibility);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            this.titleText.setTextColor(itemTitleColor);
        }
    }
}
