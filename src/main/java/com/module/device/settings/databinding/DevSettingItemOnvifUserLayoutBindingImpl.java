/*
 * Binds the ONVIF user row. mapBindings collects four views: the tagged root and name text at
 * slots 0 and 1, and the edit and delete texts, found by id, at slots 2 and 3. Only userName is
 * bound. setUserName sets bit 0x1 and invalidateAll sets 0x2, and executeBindings writes the name
 * into the text whenever either bit is set.
 */
package com.module.device.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.device.settings.BR;
import com.module.device.settings.R;

/**
 * Data-binding implementation of dev_setting_item_onvif_user_layout.
 */
public class DevSettingItemOnvifUserLayoutBindingImpl extends DevSettingItemOnvifUserLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers are slots in the bindings array. Views without expressions are found by id
        // and carry no binding tag.
        sViewsWithIds.put(R.id.edit_user_text, 2);
        sViewsWithIds.put(R.id.delete_user_text, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DevSettingItemOnvifUserLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DevSettingItemOnvifUserLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order (delete, edit, name), so slots 3, 2
        // and 1 are passed in reverse.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the name text were found by tag, so only their tags are cleared.
        this.userNameText.setTag(null);
        setRootTag(root);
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
        if (BR.userName == variableId) {
            // Any value that is neither a String nor null throws ClassCastException here.
            setUserName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUserName(@Nullable java.lang.String UserName) {
        this.mUserName = UserName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userName);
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
        // For example, after setUserName the flags are 0x1, and 0x1 & 0x3 = 1, so the name is
        // written.
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips the call when the text is unchanged. A null
            // name leaves the view empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameText, mUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
