/*
 * Routes clicks from the settings sheet to a SettingActionListener through four ClickCallback
 * objects numbered 1 to 4, with two views sharing the fourth. mapBindings fills ten slots: the
 * five clickable views in 1 to 5 by their tags, the container, close button and push text in 7 to
 * 9 by id, and the root in 0. Setting the listener marks only bit 0x1. Listeners are attached only
 * when bit 0x2 from invalidateAll is set.
 */
package com.module.device.list.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.module.device.list.BR;
import com.module.device.list.R;
import com.module.device.list.devicelist.ui.DeviceSettingMoreDialog;

import callback.ClickCallback;

/**
 * Binds dialog_setting_more. Delete sends onFirstAction, rename onSecondAction, the push switch
 * onThirdAction, and the settings row (text or arrow) onSettingClick; the listener is read when
 * the click happens.
 */
public class DialogSettingMoreBindingImpl extends DialogSettingMoreBinding implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 7);
        sViewsWithIds.put(R.id.close_button, 8);
        sViewsWithIds.put(R.id.alarm_push_text, 9);
    }
    @NonNull
    private final android.widget.FrameLayout mRoot;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;

    public DialogSettingMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogSettingMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base class, not slot order. alarmPushText comes from slot 9
        // and closeButton from 8, while deleteIcon is slot 1 and settingText slot 4.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // These five views carried the tags mapBindings used to place them. Clearing the tags
        // leaves them free for other uses.
        this.deleteIcon.setTag(null);
        this.nameEditText.setTag(null);
        this.settingIcon.setTag(null);
        this.settingText.setTag(null);
        this.moreIcon.setTag(null);
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Each sourceId picks a listener method in _internalCallbackOnClick: 1 is onFirstAction, 2
        // onSecondAction, 3 onThirdAction and 4 onSettingClick.
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 2);
        mCallback3 = new ClickCallback(this, 3);
        mCallback4 = new ClickCallback(this, 4);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.listener == variableId) {
            // BR.listener is 36, so setVariable(36, l) lands here. Any other id returns false.
            setListener((DeviceSettingMoreDialog.SettingActionListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(@Nullable DeviceSettingMoreDialog.SettingActionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        // The rebind that follows finds only bit 0x1, so no listener is reattached. The new
        // listener is used from the next click on.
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
        if ((dirtyFlags & 0x2L) != 0) {
            this.deleteIcon.setOnClickListener(mCallback1);
            this.nameEditText.setOnClickListener(mCallback2);
            this.settingIcon.setOnClickListener(mCallback3);
            this.settingText.setOnClickListener(mCallback4);
            // moreIcon gets the same callback object as settingText, so a tap on either reports
            // sourceId 4.
            this.moreIcon.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Read once into a local so one click sees one listener even if setListener runs in the
        // meantime. With no listener set, the click is dropped.
        DeviceSettingMoreDialog.SettingActionListener listener = mListener;
        if (listener == null) {
            return;
        }
        switch(sourceId) {
            case 1:
                listener.onFirstAction();
                break;
            case 2:
                listener.onSecondAction();
                break;
            case 3:
                listener.onThirdAction();
                break;
            case 4:
                listener.onSettingClick();
                break;
        }
    }

    /**
     * All bits stay set until the constructor's invalidateAll leaves only 0x2. That bit makes the
     * first executeBindings attach the listeners.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
