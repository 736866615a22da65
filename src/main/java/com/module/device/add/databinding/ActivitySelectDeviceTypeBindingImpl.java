/*
 * Keeps the search box and the deviceType variable in step in both directions. setDeviceType
 * stores the value, sets dirty bit 0x1 and requests a rebind, after which executeBindings writes
 * the value into etSearch. Bit 0x2 is set only by invalidateAll and makes executeBindings attach
 * the text watcher, whose listener feeds each edit back through setDeviceType. Every flag read and
 * write holds the lock on the binding.
 */
package com.module.device.add.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.module.device.add.BR;
import com.module.device.add.R;

/**
 * Binds activity_select_device_type.xml: every view is found by its id, the variables are applied in executeBindings.
 */
public class ActivitySelectDeviceTypeBindingImpl extends ActivitySelectDeviceTypeBinding {

    /**
     * Null because this layout has no includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the four ids take slots 1 to 4.
        sViewsWithIds.put(R.id.et_search, 1);
        sViewsWithIds.put(R.id.iv_clear_search, 2);
        sViewsWithIds.put(R.id.rv_device_type, 3);
        sViewsWithIds.put(R.id.rv_device_model, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySelectDeviceTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivitySelectDeviceTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts by slot number, so a view of another type under one of these ids fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[3]
            , (RecyclerView) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first bind, which sets the text and attaches the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3 marks both the variable and the watcher setup, so the first bind does both.
            mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has run after the last change.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only deviceType is accepted, and a value that is not a String fails the cast.
        if (BR.deviceType == variableId) {
            setDeviceType((String) variable);
            // true tells the caller the variable was taken; any other id gets false.
            return true;
        }
        return false;
    }

    @Override
    public void setDeviceType(@Nullable String deviceType) {
        // Stored before the flag is set, so the bind that follows reads the new value.
        this.mDeviceType = deviceType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on the binding itself that this property changed.
        notifyPropertyChanged(BR.deviceType);
        // Queues executeBindings; changes that arrive before it runs just OR into the flags and
        // share one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // deviceType is a plain String and is not observed, so nothing reports here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock, so a later setDeviceType sets 0x1 afresh and triggers
            // another pass.
            mDirtyFlags = 0;
        }
        // Read after the flags are cleared, so a value stored meanwhile is either picked up now or
        // flagged for the next pass.
        String deviceType = mDeviceType;
        if ((dirtyFlags & 0x1L) != 0) {
            // Example: the user types "cam", the watcher calls setDeviceType("cam"), and this
            // setText finds the box already holds "cam" and returns without changing it, so the
            // edit neither loops nor moves the cursor.
            TextViewBindingAdapter.setText(this.etSearch, deviceType);
        }
        // setDeviceType sets only 0x1, so ordinary updates do not attach the watcher again.
        if ((dirtyFlags & 0x2L) != 0) {
            // Two-way: what the user types goes back into deviceType.
            TextViewBindingAdapter.setTextWatcher(this.etSearch, null, null, null, etSearchAndroidTextAttrChanged);
        }
    }

    // Two-way binding of etSearch's text to deviceType.
    private final InverseBindingListener etSearchAndroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the box's current text on each change; each call also flags a rebind.
            setDeviceType(etSearch.getText().toString());
        }
    };

    /**
     * All ones until the constructor's invalidateAll sets it to 0x3.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
