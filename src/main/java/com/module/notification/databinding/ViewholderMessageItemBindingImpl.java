/*
 * Turns mMessageItem into the row's two texts. setMessageItem stores the message, sets bit 0x1,
 * notifies property listeners and asks for a rebind, while invalidateAll sets 0x2. executeBindings
 * takes and clears the flags under the lock, reads timeText and description from the message once,
 * and writes them to titleText and subtitleText.
 */
package com.module.notification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.notification.BR;
import com.module.notification.R;

import alarm.message.AlarmMessage;

/**
 * Sets the time (titleText) and the event description (subtitleText) of an alarm row from
 * mMessageItem. Flag 0x1 marks an item change, 0x2 a full invalidation.
 */
public class ViewholderMessageItemBindingImpl extends ViewholderMessageItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // image has no binding tag, so it is located by its id and stored at slot 3.
        sViewsWithIds.put(R.id.image, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewholderMessageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root ConstraintLayout, 1 and 2 are the two text views found by
        // binding tag, and 3 is the image found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewholderMessageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag word with 0x2 so the first pass writes both texts,
        // which are empty while no message is set.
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
        boolean variableSet = true;
        // Only the messageItem id is accepted; any other id returns false so the caller can tell
        // the variable belongs elsewhere. A value that is not an AlarmMessage makes the cast
        // throw.
        if (BR.messageItem == variableId) {
            setMessageItem((AlarmMessage) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessageItem(@Nullable AlarmMessage MessageItem) {
        this.mMessageItem = MessageItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.messageItem);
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
        // Read once into a local so both texts in this pass come from the same message even if
        // setMessageItem replaces it meanwhile.
        AlarmMessage messageItem = mMessageItem;
        java.lang.String timeText = null;
        java.lang.String description = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With no message both strings stay null, and the text adapter shows empty text in
                // both views.
                if (messageItem != null) {
                    // read messageItem.timeText
                    timeText = messageItem.getTimeText();
                    // read messageItem.description
                    description = messageItem.getDescription();
                }
        }
        // The adapter skips a view whose current text already equals the new value, so a rebind
        // with an unchanged message does not reset the text.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, timeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, description);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageItem
        flag 1 (0x2L): null
    flag mapping end*/
}
