/*
 * Pushes a BasicDeviceItem onto a device row. Its address becomes the name text, its busy LiveData
 * toggles the left icon and its connected LiveData toggles the right icon. setState, invalidateAll
 * and the LiveData callbacks record changes as bits in mDirtyFlags. requestRebind later runs
 * executeBindings, which clears the bits and refreshes only the views whose inputs are flagged.
 * The two LiveData are observed through slots 0 and 1, which are registered during
 * executeBindings.
 */
package com.module.device.list.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.module.device.list.R;

import bindingadapter.BindingAdapters;
import app.apmode.constant.ConnectStates;
import app.device.item.BasicDeviceItem;

public class ViewholderBindServiceCloudBindingImpl extends ViewholderBindServiceCloudBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expression to array slots 4 and 5; sIncludes is
     * null because the layout includes no other bindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.device_img, 4);
        sViewsWithIds.put(R.id.cloud_container, 5);
    }
    // views
    @NonNull
    private final com.cydanex.layout.ShadowLayout rootLayout;

    public ViewholderBindServiceCloudBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array: slots 0 to 3 come from the tags of bound views, and
        // slots 4 and 5 come from the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewholderBindServiceCloudBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: leftIcon is slot 3, rightIcon 1, cloudContainer
        // 5, deviceImage 4 and nameText 2. The value 2 is the count of LiveData slots watched.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.cydanex.layout.ShadowLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Tags left by layout processing are cleared so the views' tags are free again; setRootTag
        // then records this binding on the root.
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.rootLayout = (com.cydanex.layout.ShadowLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Sets flag 3 so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x8 alone is enough because it is part of masks 0xc, 0xd and
                // 0xe, so every view refreshes.
                mDirtyFlags = 0x8L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // ConnectStates.STEP_THREE serves as the variable id for state; any other id returns false
        // so the caller knows it was not handled.
        if (ConnectStates.STEP_THREE == variableId) {
            setState((BasicDeviceItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setState(@Nullable BasicDeviceItem State) {
        // The field is set before the flag so the next executeBindings reads the new item. Flag 2
        // (0x4) covers address, connected and busy together.
        this.state = State;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(ConnectStates.STEP_THREE);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for connected, 1 for
        // busy. Returning true lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onFieldZeroChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onFieldOneChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onFieldZeroChanged(androidx.lifecycle.LiveData<java.lang.Boolean> BasicDeviceItemConnected, int fieldId) {
        // Only a change reported with ConnectStates.NONE marks connected dirty; any other fieldId
        // is ignored.
        if (fieldId == ConnectStates.NONE) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldOneChanged(androidx.lifecycle.LiveData<java.lang.Boolean> BasicDeviceItemBusy, int fieldId) {
        if (fieldId == ConnectStates.NONE) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives while views are being
            // set raises fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean stateConnected = false;
        BasicDeviceItem state = this.state;
        boolean stateBusy = false;
        java.lang.String stateAddress = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> stateConnected1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> stateBusy1 = null;
        java.lang.Boolean stateConnectedValue = null;
        java.lang.Boolean stateBusyValue = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xc means the state changed or everything was invalidated: the address is re-read
            // only when the item itself changes, never on a LiveData update.
            if ((dirtyFlags & 0xcL) != 0) {
                if (state != null) {
                    // read state.address
                    stateAddress = state.getAddress();
                }
            }
            // 0xd adds the connected bit. For example, if only busy fired, the flags are 0x2.
            // Since 0x2 & 0xd is 0, this block is skipped, while 0x2 & 0xe is 2, so busy is
            // re-read below.
            if ((dirtyFlags & 0xdL) != 0) {
                if (state != null) {
                    // read state.connected
                    stateConnected1 = state.getConnected();
                }
                // Called even with null so the previous item's LiveData stops being observed when
                // state is replaced or cleared.
                updateLiveDataRegistration(0, stateConnected1);

                if (stateConnected1 != null) {
                    // read state.connected.getValue()
                    stateConnectedValue = stateConnected1.getValue();
                }
                // read safeUnbox(state.connected.getValue())
                stateConnected = androidx.databinding.ViewDataBinding.safeUnbox(stateConnectedValue);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (state != null) {
                    // read state.busy
                    stateBusy1 = state.getBusy();
                }
                updateLiveDataRegistration(1, stateBusy1);

                if (stateBusy1 != null) {
                    // read state.busy.getValue()
                    stateBusyValue = stateBusy1.getValue();
                }
                // read safeUnbox(state.busy.getValue())
                stateBusy = androidx.databinding.ViewDataBinding.safeUnbox(stateBusyValue);
            }
        }
        // Each view uses the same mask as the read that computed its value, so a default false is
        // never applied without being recomputed.
        if ((dirtyFlags & 0xeL) != 0) {

            BindingAdapters.setVisible(this.leftIcon, stateBusy);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            BindingAdapters.setVisible(this.rightIcon, stateConnected);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, stateAddress);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state.connected
        flag 1 (0x2L): state.busy
        flag 2 (0x4L): state
        flag 3 (0x8L): null
    flag mapping end*/
}
