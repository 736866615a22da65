/*
 * Fills the bulletin dialog's title, subtitle and body from a PersonMessageItem. setData stores
 * the item, sets flag 0x1 and requests a rebind. The construction-time invalidateAll sets flag
 * 0x2. executeBindings refreshes the three texts whenever either flag is set, reading the item's
 * title, time and content. positiveTv is located but no value is bound to it.
 */
package com.module.notification.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.module.notification.R;

import com.module.notification.BR;

import alarm.message.PersonMessageItem;

public class DialogBulletinMessageLayoutBindingImpl extends DialogBulletinMessageLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only tv_positive is found by id, in slot 4. Slots 1 to 3 hold the tagged views that
        // receive text, and slot 0 is the root, for 5 slots in total.
        sViewsWithIds.put(R.id.tv_positive, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogBulletinMessageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogBulletinMessageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are out of order: titleTv comes from 3, subtitleTv from 1, bodyTv from 2 and
        // positiveTv from 4.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Removes the binding tags from the views found through them, now that lookup is done.
        this.titleTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleTv.setTag(null);
        this.bodyTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 rather than ORing it, which is enough because executeBindings tests
                // 0x1 and 0x2 together.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, and the object passed in is ignored.
        if (BR.data == variableId) {
            setData((PersonMessageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable PersonMessageItem Data) {
        this.data = Data;
        synchronized(this) {
            // Setting the item again, even to the same or a null value, marks flag 0x1 and leads
            // to a full text refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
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
            // Snapshot and reset under the lock, so a setData that runs during this pass leaves
            // 0x1 set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PersonMessageItem data = this.data;
        java.lang.String dataContent = null;
        java.lang.String dataTime = null;
        java.lang.String dataTitle = null;

        // The 0x3 mask combines both flags. For example, after only setData the flags are 0x1, and
        // 0x1 & 0x3 = 0x1, which is non-zero, so the texts are read.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item, all three strings stay null, and the views below end up
                // showing empty text.
                if (data != null) {
                    // read data.content
                    dataContent = data.getContent();
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.time
                    dataTime = data.getTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The subtitle shows the item's time, not a second title.
            // TextViewBindingAdapter.setText skips the update when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, dataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTv, dataTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyTv, dataContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
