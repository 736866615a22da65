/*
 * Binds one observable DevSettingItem to a LinearLayout row holding three text views and three
 * image views, so that each item property drives one view attribute. setItem registers the item
 * for change callbacks, and onChangeItem turns each property change into its own bit in
 * dirtyFlags. executeBindings takes and clears those bits, reads only the properties whose bits
 * are set, and writes them to the matching views. invalidateAll sets a bit that every write mask
 * includes, so it forces the next pass to rewrite everything.
 */
package com.module.device.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.device.settings.BR;

public class DevSettingItemCommonItemBindingImpl extends DevSettingItemCommonItemBinding {

    /**
     * Both tables are null: the layout has no included layouts and no views that are found by ID
     * only, so mapBindings fills its slots only from the views tagged for binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root of the row, taken from slot 0: the item's alpha, enabled state and visibility are
     * applied here rather than to a child view.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DevSettingItemCommonItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the slot count: slot 0 is the root LinearLayout, and slots 1 to 6 are the child
        // views that the private constructor hands to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DevSettingItemCommonItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only the item, at local id 0. Text slots go
        // to differently named fields: slot 2 is titleTextTextView, 3 is descTextTextView and 1 is
        // titleTextView.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.module.common.widget.AdjustTextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate each view, so those views carry no
        // binding tag once mapping is done.
        this.downView.setTag(null);
        this.extraImage.setTag(null);
        this.iconImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleTextTextView.setTag(null);
        this.descTextTextView.setTag(null);
        this.titleTextView.setTag(null);
        // Attaches this binding to the root view so that it can be looked up again from that view.
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x20000L;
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
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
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
     * Maps each property id to its own dirty bit. BR._all sets 0x1, the same bit as a new item,
     * which refreshes everything, and an unknown field id returns false so nothing is rebound.
     */
    private boolean onChangeItem(com.module.device.settings.bean.DevSettingItem item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.alpha) {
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
        else if (fieldId == BR.itemVisible) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.titleColor) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.subTitle) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.subTitleColor) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.rightTextBg) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.rightText) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.rightTextColor) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.rightIconId) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.errorDrawable) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.deviceImgUrl) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.placeDrawable) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.rightImageVisible) {
            synchronized(this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.showNext) {
            synchronized(this) {
                    dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        // Copies the bits to a local and clears them under the lock, so a change that arrives
        // while binding is running sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int itemVisible = 0;
        boolean itemItemClickable = false;
        int rightImageVisibility = 0;
        android.graphics.drawable.Drawable placeDrawable = null;
        java.lang.String deviceImgUrl = null;
        android.graphics.drawable.Drawable errorDrawable = null;
        int rightIconIdItemRightIconIdGt0VISIBLEGONE = 0;
        boolean rightIconIdItemRightIconIdGt0 = false;
        boolean isShowNext = false;
        int isShowNextVISIBLEGONE = 0;
        int rightIconId = 0;
        android.content.res.ColorStateList subTitleColorStateList = null;
        android.content.res.ColorStateList rightTextColorStateList = null;
        java.lang.String rightText = null;
        boolean rightTextIsEmpty = false;
        int rightTextIsEmptyVISIBLEGONE = 0;
        android.content.res.ColorStateList titleColorStateList = null;
        float alpha = 0f;
        java.lang.String subTitle = null;
        int subTitleIsEmptyVISIBLEGONE = 0;
        java.lang.String title = null;
        android.graphics.drawable.Drawable rightTextBg = null;
        // When item is null, the defaults below are what reach the views: visibility 0
        // (View.VISIBLE), alpha 0f, disabled, colour 0 and null strings, which hides both optional
        // text views.
        com.module.device.settings.bean.DevSettingItem item = this.item;
        int itemRightTextColor = 0;
        boolean subTitleIsEmptyItemTitle = false;
        int itemSubTitleColor = 0;
        int itemTitleColor = 0;

        // 0x3ffff is the union of bits 0x1 to 0x20000, so a pass with none of the tracked bits set
        // skips every read.
        if ((dirtyFlags & 0x3ffffL) != 0) {


            // Each mask is one property bit plus 0x1 (new item) plus 0x20000 (invalidate). For
            // example, a title change sets 0x10, so only the masks that contain 0x10 (0x20011
            // here) match and only titleTextView is rewritten.
            if (((dirtyFlags & 0x20009L) != 0)) {
                    if (item != null) {
                        // read item.itemVisible
                        itemVisible = item.getItemVisible();
                    }
            }
            if (((dirtyFlags & 0x20005L) != 0)) {
                    if (item != null) {
                        // read item.itemClickable
                        itemItemClickable = item.isItemClickable();
                    }
            }
            if (((dirtyFlags & 0x28001L) != 0)) {
                    if (item != null) {
                        // read item.rightImageVisible
                        rightImageVisibility = item.getRightImageVisible();
                    }
            }
            // The three image properties share one mask, 0x27001, so a change to any of them
            // reloads the image using all three current values.
            if (((dirtyFlags & 0x27001L) != 0)) {
                    if (item != null) {
                        // read item.placeDrawable
                        placeDrawable = item.getPlaceDrawable();
                        // read item.deviceImgUrl
                        deviceImgUrl = item.getDeviceImgUrl();
                        // read item.errorDrawable
                        errorDrawable = item.getErrorDrawable();
                    }
            }
            // extraImage is shown only when rightIconId is above zero; a value of 0 or a negative
            // value (and a null item, which leaves it at 0) gives GONE.
            if (((dirtyFlags & 0x20801L) != 0)) {
                    if (item != null) {
                        // read item.rightIconId
                        rightIconId = item.getRightIconId();
                    }


                    // read (item.rightIconId) > (0)
                    rightIconIdItemRightIconIdGt0 = (rightIconId) > (0);
                if (((dirtyFlags & 0x20801L) != 0)) {
                        if (rightIconIdItemRightIconIdGt0) {
                                dirtyFlags |= 0x80000L;
                        } else {
                                dirtyFlags |= 0x40000L;
                        }
                }


                    // read (item.rightIconId) > (0) ? View.VISIBLE : View.GONE
                    rightIconIdItemRightIconIdGt0VISIBLEGONE = ((rightIconIdItemRightIconIdGt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x30001L) != 0)) {
                    if (item != null) {
                        // read item.isShowNext
                        isShowNext = item.isShowNext();
                    }
                if (((dirtyFlags & 0x30001L) != 0)) {
                        if (isShowNext) {
                                dirtyFlags |= 0x800000L;
                        } else {
                                dirtyFlags |= 0x400000L;
                        }
                }


                    // read item.isShowNext ? View.VISIBLE : View.GONE
                    isShowNextVISIBLEGONE = ((isShowNext) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x20081L) != 0)) {
                    if (item != null) {
                        // read item.subTitleColor
                        itemSubTitleColor = item.getSubTitleColor();
                    }
                    // The plain int colour is wrapped as a single-colour ColorStateList; with a
                    // null item this still runs, using colour 0.
                    subTitleColorStateList = android.content.res.ColorStateList.valueOf(itemSubTitleColor);
            }
            if (((dirtyFlags & 0x20201L) != 0)) {
                    if (item != null) {
                        // read item.rightText
                        rightText = item.getRightText();
                    }


                    // read TextUtils.isEmpty(item.rightText)
                    rightTextIsEmpty = android.text.TextUtils.isEmpty(rightText);
                if (((dirtyFlags & 0x20201L) != 0)) {
                        if (rightTextIsEmpty) {
                                dirtyFlags |= 0x200000L;
                        } else {
                                dirtyFlags |= 0x100000L;
                        }
                }


                    // read TextUtils.isEmpty(item.rightText) ? View.GONE : View.VISIBLE
                    rightTextIsEmptyVISIBLEGONE = ((rightTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if (((dirtyFlags & 0x20401L) != 0)) {
                    if (item != null) {
                        // read item.rightTextColor
                        itemRightTextColor = item.getRightTextColor();
                    }
                    rightTextColorStateList = android.content.res.ColorStateList.valueOf(itemRightTextColor);
            }
            if (((dirtyFlags & 0x20021L) != 0)) {
                    if (item != null) {
                        // read item.titleColor
                        itemTitleColor = item.getTitleColor();
                    }
                    titleColorStateList = android.content.res.ColorStateList.valueOf(itemTitleColor);
            }
            if (((dirtyFlags & 0x20003L) != 0)) {
                    if (item != null) {
                        // read item.alpha
                        alpha = item.getAlpha();
                    }
            }
            if (((dirtyFlags & 0x20041L) != 0)) {
                    if (item != null) {
                        // read item.subTitle
                        subTitle = item.getSubTitle();
                    }


                    // read TextUtils.isEmpty(item.subTitle)
                    subTitleIsEmptyItemTitle = android.text.TextUtils.isEmpty(subTitle);
                if (((dirtyFlags & 0x20041L) != 0)) {
                        if (subTitleIsEmptyItemTitle) {
                                dirtyFlags |= 0x2000000L;
                        } else {
                                dirtyFlags |= 0x1000000L;
                        }
                }


                    // read TextUtils.isEmpty(item.subTitle) ? View.GONE : View.VISIBLE
                    subTitleIsEmptyVISIBLEGONE = ((subTitleIsEmptyItemTitle) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if (((dirtyFlags & 0x20011L) != 0)) {
                    if (item != null) {
                        // read item.title
                        title = item.getTitle();
                    }
            }
            if (((dirtyFlags & 0x20101L) != 0)) {
                    if (item != null) {
                        // read item.rightTextBg
                        rightTextBg = item.getRightTextBg();
                    }
            }
        }
        // Write phase: each view update is guarded by the same mask as the read that computed its
        // value, so an update never uses a default it did not read.
        if ((dirtyFlags & 0x30001L) != 0) {

            this.downView.setVisibility(isShowNextVISIBLEGONE);
        }
        if ((dirtyFlags & 0x20801L) != 0) {

            this.extraImage.setVisibility(rightIconIdItemRightIconIdGt0VISIBLEGONE);
            // The resource id is passed on even when it is 0 and the view has just been set to
            // GONE.
            com.module.common.widget.ImageBindingAdapter.setImageResource(this.extraImage, rightIconId);
        }
        if ((dirtyFlags & 0x28001L) != 0) {

            this.iconImage.setVisibility(rightImageVisibility);
        }
        if ((dirtyFlags & 0x27001L) != 0) {

            // The URL is loaded with the placeholder and error drawables read in the same pass, so
            // all three always come from the same item state.
            com.module.common.widget.ImageBindingAdapter.loadImage(this.iconImage, deviceImgUrl, placeDrawable, errorDrawable);
        }
        if ((dirtyFlags & 0x20003L) != 0) {

            // setAlpha is applied only when the build SDK is 11 or higher.
            if (getBuildSdkInt() >= 11) {

                this.rootLayout.setAlpha(alpha);
            }
        }
        if ((dirtyFlags & 0x20005L) != 0) {

            // itemClickable controls setEnabled on the row, not setClickable.
            this.rootLayout.setEnabled(itemItemClickable);
        }
        if ((dirtyFlags & 0x20009L) != 0) {

            // The int from the item goes straight to setVisibility, so it must be View.VISIBLE,
            // INVISIBLE or GONE.
            this.rootLayout.setVisibility(itemVisible);
        }
        if ((dirtyFlags & 0x20101L) != 0) {

            // titleTextTextView carries the right-hand text: its background, text, visibility and colour
            // all come from the rightText properties.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleTextTextView, rightTextBg);
        }
        if ((dirtyFlags & 0x20201L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextTextView, rightText);
            // An empty or null rightText hides titleTextTextView (GONE).
            this.titleTextTextView.setVisibility(rightTextIsEmptyVISIBLEGONE);
        }
        if ((dirtyFlags & 0x20401L) != 0) {

            this.titleTextTextView.setTextColor(rightTextColorStateList);
        }
        if ((dirtyFlags & 0x20041L) != 0) {

            // descTextTextView shows subTitle and is GONE when subTitle is empty or null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descTextTextView, subTitle);
            this.descTextTextView.setVisibility(subTitleIsEmptyVISIBLEGONE);
        }
        if ((dirtyFlags & 0x20081L) != 0) {

            this.descTextTextView.setTextColor(subTitleColorStateList);
        }
        if ((dirtyFlags & 0x20011L) != 0) {

            // titleTextView shows title and titleColor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, title);
        }
        if ((dirtyFlags & 0x20021L) != 0) {

            this.titleTextView.setTextColor(titleColorStateList);
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}
