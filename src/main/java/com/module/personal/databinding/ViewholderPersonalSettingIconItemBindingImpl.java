/*
 * Binds one CommonPersonalSettingItem onto an eleven-view ConstraintLayout row. The constructor
 * locates the views, setItem stores the item and listens for its property changes, and
 * executeBindings copies item values onto the views. Each change is recorded as a bit in
 * mDirtyFlags, always under a lock on this object. requestRebind later runs executeBindings, which
 * takes and clears the bits and updates only the views whose masks they hit. Replacing the item
 * (0x1) or calling invalidateAll (0x8000) hits every mask, so all views refresh. A single property
 * change such as rightText (0x2000) hits only mask 0xa001, so only titleText's text and visibility
 * are rewritten.
 */
package com.module.personal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.common.widget.ImageBindingAdapter;
import com.module.personal.R;

import com.module.personal.BR;

public class ViewholderPersonalSettingIconItemBindingImpl extends ViewholderPersonalSettingIconItemBinding  {

    /**
     * sIncludes is null because the layout includes no other binding layouts. sViewsWithIds places
     * the barrier and the space in array slots 9 and 10, so mapBindings finds those two views by
     * id rather than by binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barrier_right_image, 9);
        sViewsWithIds.put(R.id.space_right_image, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The bindings array is sized 11, one slot per view, from index 0 (the root layout) to index
     * 10 (the space). It is handed to the private constructor.
     */
    public ViewholderPersonalSettingIconItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewholderPersonalSettingIconItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed as local field count reserves one observed slot, slot 0, which setItem
        // fills with the item. Each view is cast from its array slot and handed to the base class.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.Space) bindings[10]
            , (com.module.common.widget.AdjustTextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clearing each view's tag removes the marker mapBindings used to find it. setRootTag then
        // ties the root to this binding, and invalidateAll queues the first full bind.
        this.cardContainer.setTag(null);
        this.arrowImage.setTag(null);
        this.iconImage.setTag(null);
        this.badgeImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.chevronImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigning 0x8000 instead of OR-ing it is enough, because every mask tested in
     * executeBindings contains 0x8000. The field starts at -1L, but the constructor's call here
     * resets it to 0x8000 before any bind runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    /**
     * Returns true from any change until executeBindings zeroes the flags. The layout includes no
     * child bindings, so these flags are the only ones to check.
     */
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
     * Only BR.item is accepted. Any other id returns false and changes nothing, while a value of
     * the wrong type for BR.item throws ClassCastException at the cast.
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
     * updateRegistration(0, ...) moves the property listener in slot 0 onto the new item, so its
     * later changes reach onFieldChange. Bit 0x1 is in every mask, so the whole row is rebound. A
     * null item makes executeBindings fall back to default values.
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

    /**
     * Slot 0 is the only observed field. A true result tells the base class the change needs a
     * rebind, and changes reported for any other slot are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.module.personal.pojo.CommonPersonalSettingItem) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each changed property id to the dirty bit of the views that read it, and returns false
     * for unlisted ids so they schedule nothing. BR._all, alpha and iconRes all set 0x1, which
     * hits every mask and refreshes every view. Example: a showDivider change sets 0x100, which
     * only mask 0x8101 contains, so only iconImage's visibility is reapplied.
     */
    private boolean onChangeItem(com.module.personal.pojo.CommonPersonalSettingItem Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.alpha) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.rightText) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.iconRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.selected) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.rightTextColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.showDivider) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.checkable) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.subTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.clickable) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.rtl) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.imageUri) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.visibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.icon) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.titleColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that arrives during the bind
        // sets fresh bits and schedules another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Item is read once into a local. Every value below keeps its default when Item is null:
        // alpha 0 makes the root fully transparent, visibility 0 equals View.VISIBLE, and iconRes
        // 0 is not -1, so the arrow stays visible.
        com.module.personal.pojo.CommonPersonalSettingItem Item = mItem;
        float itemAlpha = 0.0f;
        android.net.Uri itemImageUri = null;
        java.lang.CharSequence itemSubTitle = null;
        boolean itemCheckable = false;
        int itemCheckableVisibilityValueViewVISIBLEViewGONE = 0;
        boolean itemSelected = false;
        int itemSelectedVisibilityValueViewVISIBLEViewGONE = 0;
        boolean itemShowDivider = false;
        int itemShowDividerVisibilityValueViewVISIBLEViewGONE = 0;
        boolean itemClickable = false;
        java.lang.CharSequence itemTitle = null;
        int itemVisibility = 0;
        android.graphics.drawable.Drawable itemIcon = null;
        int itemTitleColor = 0;
        android.content.res.ColorStateList colorValueTitleColor = null;
        boolean itemRtl = false;
        int itemRtlFloat180Float0 = 0;
        int itemIconRes = 0;
        boolean itemIconResNegOneInt1 = false;
        int itemIconResNegOneInt1ValueViewGONEViewVISIBLE = 0;
        java.lang.CharSequence itemRightText = null;
        boolean itemRightTextIsEmpty = false;
        int itemRightTextIsEmptyValueViewGONEViewVISIBLE = 0;
        int itemRightTextColor = 0;
        android.content.res.ColorStateList colorValueRightTextColor = null;
        boolean itemSubTitleNull = false;
        int itemSubTitleNullValueViewGONEViewVISIBLE = 0;

        // The mask 0xffff covers bits 0x1 through 0x8000, so item values are read only when some
        // bit is set.
        if ((dirtyFlags & 0xffffL) != 0) {


            if ((dirtyFlags & 0x8401L) != 0) {

                    if (Item != null) {
                        // read item.imageUri
                        itemImageUri = Item.getImageUri();
                    }
            }
            if ((dirtyFlags & 0x8801L) != 0) {

                    if (Item != null) {
                        // read item.checkable
                        itemCheckable = Item.isCheckable();
                    }
                // The bits set in this and the similar branches below (0x20000000, 0x10000000 and
                // others) lie above 0xffff. They are in no mask tested later in this method, so
                // they do not change which views update.
                if((dirtyFlags & 0x8801L) != 0) {
                    if(itemCheckable) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }


                    // read item.checkable ? View.VISIBLE : View.GONE
                    itemCheckableVisibilityValueViewVISIBLEViewGONE = ((itemCheckable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // selected drives the visibility of both cardContainer and badgeImage: VISIBLE when
            // true, GONE otherwise.
            if ((dirtyFlags & 0x8201L) != 0) {

                    if (Item != null) {
                        // read item.selected
                        itemSelected = Item.isSelected();
                    }
                if((dirtyFlags & 0x8201L) != 0) {
                    if(itemSelected) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read item.selected ? View.VISIBLE : View.GONE
                    itemSelectedVisibilityValueViewVISIBLEViewGONE = ((itemSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x8101L) != 0) {

                    if (Item != null) {
                        // read item.showDivider
                        itemShowDivider = Item.isShowDivider();
                    }
                if((dirtyFlags & 0x8101L) != 0) {
                    if(itemShowDivider) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }


                    // read item.showDivider ? View.VISIBLE : View.GONE
                    itemShowDividerVisibilityValueViewVISIBLEViewGONE = ((itemShowDivider) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x8003L) != 0) {

                    if (Item != null) {
                        // read item.clickable
                        itemClickable = Item.isClickable();
                    }
            }
            // rtl chooses an int rotation of 180 or 0, widened to float by setRotation. When rtl
            // is true, both arrowImage and iconImage turn half a turn.
            if ((dirtyFlags & 0x8011L) != 0) {

                    if (Item != null) {
                        // read item.rtl
                        itemRtl = Item.isRtl();
                    }
                if((dirtyFlags & 0x8011L) != 0) {
                    if(itemRtl) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read item.rtl ? 180f : 0f
                    itemRtlFloat180Float0 = ((itemRtl) ? (180) : (0));
            }
            if ((dirtyFlags & 0x8021L) != 0) {

                    if (Item != null) {
                        // read item.title
                        itemTitle = Item.getTitle();
                    }
            }
            if ((dirtyFlags & 0x8009L) != 0) {

                    if (Item != null) {
                        // read item.visibility
                        itemVisibility = Item.getVisibility();
                    }
            }
            if ((dirtyFlags & 0x9001L) != 0) {

                    if (Item != null) {
                        // read item.icon
                        itemIcon = Item.getIcon();
                    }
            }
            // ColorStateList.valueOf wraps one color for every state. With a null item the color
            // int is 0, whose alpha byte is zero, so valueText is drawn transparent.
            // rightTextColor below is handled the same way for titleText.
            if ((dirtyFlags & 0x8041L) != 0) {

                    if (Item != null) {
                        // read item.titleColor
                        itemTitleColor = Item.getTitleColor();
                    }
                    // read ColorStateList.valueOf(item.titleColor)
                    colorValueTitleColor = android.content.res.ColorStateList.valueOf(itemTitleColor);
            }
            // An iconRes of -1 hides arrowImage with GONE. Any other value, including the 0 a null
            // item yields, leaves it VISIBLE.
            if ((dirtyFlags & 0x8001L) != 0) {

                    if (Item != null) {
                        // read item.iconRes
                        itemIconRes = Item.getIconRes();
                    }


                    // read item.iconRes == -1
                    itemIconResNegOneInt1 = (itemIconRes == -1);
                if((dirtyFlags & 0x8001L) != 0) {
                    if(itemIconResNegOneInt1) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read item.iconRes == -1 ? View.GONE : View.VISIBLE
                    itemIconResNegOneInt1ValueViewGONEViewVISIBLE = ((itemIconResNegOneInt1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x8005L) != 0) {

                    if (Item != null) {
                        // read item.alpha
                        itemAlpha = Item.getAlpha();
                    }
            }
            // TextUtils.isEmpty is true for null or zero-length text. A missing rightText
            // therefore hides titleText with GONE, while its text is still set.
            if ((dirtyFlags & 0xa001L) != 0) {

                    if (Item != null) {
                        // read item.rightText
                        itemRightText = Item.getRightText();
                    }


                    // read TextUtils.isEmpty(item.rightText)
                    itemRightTextIsEmpty = android.text.TextUtils.isEmpty(itemRightText);
                if((dirtyFlags & 0xa001L) != 0) {
                    if(itemRightTextIsEmpty) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read TextUtils.isEmpty(item.rightText) ? View.GONE : View.VISIBLE
                    itemRightTextIsEmptyValueViewGONEViewVISIBLE = ((itemRightTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xc001L) != 0) {

                    if (Item != null) {
                        // read item.rightTextColor
                        itemRightTextColor = Item.getRightTextColor();
                    }
                    // read ColorStateList.valueOf(item.rightTextColor)
                    colorValueRightTextColor = android.content.res.ColorStateList.valueOf(itemRightTextColor);
            }
            // The same emptiness test on subTitle controls subtitleText, so a blank subtitle
            // collapses to GONE and takes no space in the row.
            if ((dirtyFlags & 0x8081L) != 0) {

                    if (Item != null) {
                        // read item.subTitle
                        itemSubTitle = Item.getSubTitle();
                    }



                    // read TextUtils.isEmpty(item.subTitle)
                    itemSubTitleNull = android.text.TextUtils.isEmpty(itemSubTitle);
                if((dirtyFlags & 0x8081L) != 0) {
                    if(itemSubTitleNull) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }


                    // read TextUtils.isEmpty(item.subTitle) ? View.GONE : View.VISIBLE
                    itemSubTitleNullValueViewGONEViewVISIBLE = ((itemSubTitleNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8201L) != 0) {

            // The writes below reuse the same masks as the reads above, so each view is written
            // only when the values it takes were just recomputed.
            this.cardContainer.setVisibility(itemSelectedVisibilityValueViewVISIBLEViewGONE);
            this.badgeImage.setVisibility(itemSelectedVisibilityValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8011L) != 0) {
            // api target 11

            if(getBuildSdkInt() >= 11) {

                // setRotation exists from API 11. Below that level the views keep their current
                // rotation.
                this.arrowImage.setRotation(itemRtlFloat180Float0);
                this.iconImage.setRotation(itemRtlFloat180Float0);
            }
        }
        if ((dirtyFlags & 0x8001L) != 0) {

            this.arrowImage.setVisibility(itemIconResNegOneInt1ValueViewGONEViewVISIBLE);

                // The resource id is passed to ImageBindingAdapter.loadImage with the two trailing
                // arguments null. The call still runs when the id is -1 and the view has just been
                // hidden.
                com.module.common.widget.ImageBindingAdapter.loadImage(this.arrowImage, itemIconRes, null, null);
        }
        if ((dirtyFlags & 0x8101L) != 0) {

            // showDivider, through mask 0x8101, sets iconImage's visibility.
            this.iconImage.setVisibility(itemShowDividerVisibilityValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8401L) != 0) {

            // badgeImage receives imageUri, which is null when the item is null.
            ImageBindingAdapter.loadImage(this.badgeImage, itemImageUri, null, null);
        }
        if ((dirtyFlags & 0x8003L) != 0) {

            // The root's clickable, alpha and visibility have separate bits (0x2, 0x4, 0x8), so
            // each can change without rewriting the other two.
            this.rootLayout.setClickable(itemClickable);
        }
        if ((dirtyFlags & 0x8005L) != 0) {
            // api target 11

            if(getBuildSdkInt() >= 11) {

                this.rootLayout.setAlpha(itemAlpha);
            }
        }
        if ((dirtyFlags & 0x8009L) != 0) {

            this.rootLayout.setVisibility(itemVisibility);
        }
        if ((dirtyFlags & 0x8801L) != 0) {

            // checkable shows chevronImage when true and sets it to GONE otherwise.
            this.chevronImage.setVisibility(itemCheckableVisibilityValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x9001L) != 0) {

            // The item's icon drawable is applied as titleText's background, on its own bit
            // 0x1000.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleText, itemIcon);
        }
        if ((dirtyFlags & 0xa001L) != 0) {

            // titleText shows rightText. Its color comes from rightTextColor on bit 0x4000, so a
            // color change alone does not reset the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemRightText);
            this.titleText.setVisibility(itemRightTextIsEmptyValueViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc001L) != 0) {

            this.titleText.setTextColor(colorValueRightTextColor);
        }
        if ((dirtyFlags & 0x8081L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemSubTitle);
            this.subtitleText.setVisibility(itemSubTitleNullValueViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x8021L) != 0) {

            // valueText shows title on bit 0x20, while its color follows titleColor on bit 0x40.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, itemTitle);
        }
        if ((dirtyFlags & 0x8041L) != 0) {

            this.valueText.setTextColor(colorValueTitleColor);
        }
    }
    // dirty flag
    // 0x1: item, 0x2-0x4000: properties of item, 0x8000: full rebind
    private  long mDirtyFlags = -1L;
}
