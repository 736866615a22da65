/*
 * Binds one MulCardViewItem to a row holding a title text, a left card with an image, and a right
 * card with an image and a text. setItem and observed-field changes set bits in mDirtyFlags and
 * ask for a rebind. invalidateAll replaces the flags with 0x2 to force a full pass.
 * executeBindings later takes and clears the flags under the lock, reads item.left and item.right,
 * and writes their content, src and isShow into the views. Any dirty bit leads to the same full
 * update of all six bound values.
 */
package com.module.device.add.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.module.device.add.BR;

public class ViewHolderMulCardViewBindingImpl extends ViewHolderMulCardViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // 0x1L: item changed, 0x2L: everything invalidated
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewHolderMulCardViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the layout for 7 tagged views, with no includes and no id map, so
        // bindings[0] to bindings[6] hold the views cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewHolderMulCardViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only slot 0, the item, is used, by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[4]
            );
        // Each view's tag is cleared after mapBindings has used it to find the view.
        this.cardTitle.setTag(null);
        this.cardLeft.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.cardRight.setTag(null);
        // setRootTag stores this binding on the root view, so the same binding can later be looked
        // up from that view.
        setRootTag(root);
        // Without this first invalidation the views would stay empty until setItem is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, not OR, because 0x2 alone already marks everything for
                // rebinding.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial all-ones value counts as pending too, before the constructor's
            // invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item variable belongs to this layout; any other id returns false and changes
        // nothing.
        if (BR.item == variableId) {
            setItem((com.module.device.add.pojo.MulCardViewItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.module.device.add.pojo.MulCardViewItem Item) {
        // Registering in slot 0 routes the item's change notifications to onFieldChange case 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    /**
     * Called when an observed field changes; only the item (local field 0) is observed.
     * @param localFieldId the ID of the field being checked
     * @param localFieldObj the field object
     * @return true if the binding should be invalidated, else false
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object localFieldObj, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemFieldChange((com.module.device.add.pojo.MulCardViewItem) localFieldObj, fieldId);
        }
        return false;
    }
    private boolean onItemFieldChange(com.module.device.add.pojo.MulCardViewItem Item, int fieldId) {
        // Only a whole-object change marks the item dirty; a single-property notification returns
        // false and does not trigger a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change made during this pass sets
        // new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewHolderItemLeftIsShowViewVisibleViewGONEViewVISIBLE = 0;
        java.lang.String viewHolderItemLeftContent = null;
        int viewHolderItemRightIsShowViewVisibleViewGONEViewVISIBLE = 0;
        java.lang.String viewHolderItemRightSrc = null;
        com.module.device.add.pojo.MulCardViewItem.Item viewHolderItemLeft = null;
        java.lang.String viewHolderItemLeftSrc = null;
        boolean viewHolderItemLeftIsShow = false;
        java.lang.String viewHolderItemRightContent = null;
        boolean viewHolderItemRightIsShow = false;
        com.module.device.add.pojo.MulCardViewItem.Item viewHolderItemRight = null;
        com.module.device.add.pojo.MulCardViewItem viewHolderItem = mItem;

        // 0x3 covers both the item bit 0x1 and the full-invalidate bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, left and right stay null, so both texts and both image sources
                // become null and both cards become GONE.
                if (viewHolderItem != null) {
                    // read item.left
                    viewHolderItemLeft = viewHolderItem.getLeft();
                    // read item.right
                    viewHolderItemRight = viewHolderItem.getRight();
                }


                // Each side is read only when present; for example, left.isShow false gives
                // cardLeft View.GONE, while true gives View.VISIBLE.
                if (viewHolderItemLeft != null) {
                    // read item.left.isShow
                    viewHolderItemLeftIsShow = viewHolderItemLeft.isShow();
                    // read item.left.src
                    viewHolderItemLeftSrc = (java.lang.String) viewHolderItemLeft.getSrc();
                    // read item.left.content
                    viewHolderItemLeftContent = viewHolderItemLeft.getContent();
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (viewHolderItemLeftIsShow) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read item.left.isShow ? View.VISIBLE : View.GONE
                viewHolderItemLeftIsShowViewVisibleViewGONEViewVISIBLE = ((viewHolderItemLeftIsShow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                if (viewHolderItemRight != null) {
                    // read item.right.isShow
                    viewHolderItemRightIsShow = viewHolderItemRight.isShow();
                    // read item.right.src
                    viewHolderItemRightSrc = (java.lang.String) viewHolderItemRight.getSrc();
                    // read item.right.content
                    viewHolderItemRightContent = viewHolderItemRight.getContent();
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (viewHolderItemRightIsShow) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read item.right.isShow ? View.VISIBLE : View.GONE
                viewHolderItemRightIsShowViewVisibleViewGONEViewVISIBLE = ((viewHolderItemRightIsShow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are written only after all reads are done, so the left and right values always
        // come from the same item snapshot.
        if ((dirtyFlags & 0x3L) != 0) {

            // The left content goes to cardTitle, while the right content goes to mboundView6
            // below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardTitle, viewHolderItemLeftContent);
            this.cardLeft.setVisibility(viewHolderItemLeftIsShowViewVisibleViewGONEViewVISIBLE);
            // Each src string is passed to the shared image adapter as is, and is null when that
            // side is missing.
            com.module.common.adapter.ImageBindingAdapters.setImage(this.mboundView2, viewHolderItemLeftSrc);
            com.module.common.adapter.ImageBindingAdapters.setImage(this.mboundView5, viewHolderItemRightSrc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewHolderItemRightContent);
            this.cardRight.setVisibility(viewHolderItemRightIsShowViewVisibleViewGONEViewVISIBLE);
        }
    }
}
