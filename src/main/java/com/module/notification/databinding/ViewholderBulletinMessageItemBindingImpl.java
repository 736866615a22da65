/*
 * Fills the four text views of a bulletin message row from a PersonMessageItem. setItem stores the
 * item, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock, and when either bit is present it
 * reads title, time, date and content and writes them out. A null item clears all four texts.
 */
package com.module.notification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.notification.R;

import com.module.notification.BR;

import alarm.message.PersonMessageItem;

public class ViewholderBulletinMessageItemBindingImpl extends ViewholderBulletinMessageItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 5 to 7 come from ids. Slots 1 to 4 are the bound text views, found through their
        // binding tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.divider_line, 5);
        sViewsWithIds.put(R.id.content_root_ll, 6);
        sViewsWithIds.put(R.id.img_iv, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout4;

    public ViewholderBulletinMessageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewholderBulletinMessageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base rootLayout field receives slot 6, the view with id content_root_ll, while this
        // class keeps slot 0 as rootLayout4.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.rootLayout4 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout4.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 0x2, replacing the all-ones initial value, so the first
                // executeBindings does a full refresh.
                mDirtyFlags = 0x2l;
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
        // Only BR.item is accepted. Any other id returns false and changes nothing.
        if (BR.item == variableId) {
            setItem((PersonMessageItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable PersonMessageItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 alone is enough to refresh every text, because all four depend on the item.
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing under the lock lets a setItem call that runs during this pass mark
        // a new rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PersonMessageItem item = mItem;
        java.lang.String title = null;
        java.lang.String time = null;
        java.lang.String date = null;
        java.lang.String content = null;

        // Mask 0x3 means the item changed or everything was invalidated. For example, after
        // setItem alone the flags are 0x1, and 0x1 & 0x3 is non-zero, so the texts are refreshed.
        if ((dirtyFlags & 0x3l) != 0) {
                // With a null item all four locals stay null, so each text view is set to null
                // text.
                if (item != null) {
                    // read item.title
                    title = item.getTitle();
                    // read item.time
                    time = item.getTime();
                    // read item.date
                    date = item.getDate();
                    // read item.content
                    content = item.getContent();
                }
        }
        if ((dirtyFlags & 0x3l) != 0) {
            // The fields are written in this order: content to firstText, date to secondText, time
            // to thirdText and title to fourthText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstText, content);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondText, date);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdText, time);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fourthText, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
