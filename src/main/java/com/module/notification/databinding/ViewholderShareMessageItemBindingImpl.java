/*
 * Copies four strings of mShareItem into the row. setShareItem stores the item, sets bit 0x1 and
 * asks for a rebind, while invalidateAll sets 0x2. When either bit is set, executeBindings takes
 * and clears the flags under the lock, reads date, title, content and time once, and writes them
 * to subtitleText, titleText, contentText and timeText. The divider, body container and picture
 * are only located.
 */
package com.module.notification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.notification.R;

import alarm.message.PersonMessageItem;

/**
 * Fills the date, title, text and time of a share row from mShareItem (flag 0x1 item change, 0x2
 * full invalidation). shareItem has no BR id, so it is set only through setShareItem.
 */
public class ViewholderShareMessageItemBindingImpl extends ViewholderShareMessageItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These three views have no binding tags, so they are matched by id into slots 5 to 7.
        sViewsWithIds.put(R.id.divider_line, 5);
        sViewsWithIds.put(R.id.content_root_ll, 6);
        sViewsWithIds.put(R.id.img_iv, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewholderShareMessageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the root LinearLayout, 1 to 4 are the text views for date, title,
        // content and time, and 5 to 7 are the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewholderShareMessageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.contentText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Sets the flag word to 0x2 so the first pass fills the four texts, or empties them when
        // no item is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Every id is rejected, including any meant for the share item, so code that sets
        // variables by id cannot fill this row.
        return false;
    }

    @Override
    public void setShareItem(@Nullable PersonMessageItem ShareItem) {
        this.mShareItem = ShareItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // No property-change notification is sent here, so listeners on this binding learn nothing
        // of a new item; only the rebind runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PersonMessageItem shareItem = mShareItem;
        java.lang.String date = null;
        java.lang.String title = null;
        java.lang.String content = null;
        java.lang.String time = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves all four strings null, which clears every text view.
                if (shareItem != null) {
                    date = shareItem.getDate();
                    title = shareItem.getTitle();
                    content = shareItem.getContent();
                    time = shareItem.getTime();
                }
        }
        // Example: setShareItem gives 0x1, and 0x1 & 0x3 = 1, so all four texts are written; the
        // adapter skips any view whose text is already equal.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, date);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, content);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, time);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shareItem
        flag 1 (0x2L): null
    flag mapping end*/
}
