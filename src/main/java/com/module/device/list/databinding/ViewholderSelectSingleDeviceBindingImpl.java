/*
 * Binds a selectable device entry. The address text comes from the item, and selectedIcon's state
 * follows the item's connected LiveData. That LiveData is observed in local slot 0, so each
 * emission triggers a rebind. Dirty bits are 0x1 for the connected LiveData, 0x2 for the item and
 * 0x4 for a full refresh. executeBindings snapshots them and updates only the affected views.
 */
package com.module.device.list.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.module.device.list.R;
import com.cydanex.layout.ShadowLayout;

import com.module.device.list.BR;
import bindingadapter.BindingAdapters;
import app.device.item.ConnectStateDeviceItem;

public class ViewholderSelectSingleDeviceBindingImpl extends ViewholderSelectSingleDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_img, 3);
        sViewsWithIds.put(R.id.online_state, 4);
        sViewsWithIds.put(R.id.offline_state, 5);
    }
    @NonNull
    private final ShadowLayout rootLayout;
    @NonNull
    private final AppCompatTextView addressText;

    public ViewholderSelectSingleDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewholderSelectSingleDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base-class fields are filled by slot, not by name. onlineIcon is slot 3 (device_img),
        // selectedBorder slot 5 (offline_state) and offlineBorder slot 4 (online_state). One local
        // field is reserved for the connected LiveData.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[3]
            , (ShadowLayout) bindings[5]
            , (ShadowLayout) bindings[4]
            );
        this.selectedIcon.setTag(null);
        this.rootLayout = (ShadowLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The address text has no public field, only this private reference that executeBindings
        // writes.
        this.addressText = (AppCompatTextView) bindings[2];
        this.addressText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR.deviceItem == variableId) {
            setDeviceItem((ConnectStateDeviceItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDeviceItem(@Nullable ConnectStateDeviceItem DeviceItem) {
        this.deviceItem = DeviceItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.deviceItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeviceItemConnected((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Any change on the observed connected LiveData sets bit 0x1, so only selectedIcon is
     * refreshed. Other field IDs return false and schedule nothing.
     */
    private boolean onChangeDeviceItemConnected(LiveData<Boolean> DeviceItemConnected, int fieldId) {
        if (fieldId == BR._all) {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConnectStateDeviceItem deviceItem = this.deviceItem;
        boolean deviceItemConnectedGetValue = false;
        String deviceItemAddressJavaLangString = null;
        LiveData<Boolean> deviceItemConnected = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // The address is reread only on an item change or a full refresh, not when the
            // connection state alone emits.
            if ((dirtyFlags & 0x6L) != 0 && deviceItem != null) {
                deviceItemAddressJavaLangString = deviceItem.getAddress();
            }

            if (deviceItem != null) {
                deviceItemConnected = deviceItem.getConnected();
            }
            // Re-registering slot 0 moves observation to the current item's LiveData. A null item
            // leaves the slot empty.
            updateLiveDataRegistration(0, deviceItemConnected);

            // safeUnbox turns a null LiveData or a null value into false, so setImageState
            // receives false when there is no item or no value yet.
            deviceItemConnectedGetValue = ViewDataBinding.safeUnbox(deviceItemConnected != null ? deviceItemConnected.getValue() : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // This mask equals the outer check, so the icon is updated whenever any bit was set.
            BindingAdapters.setImageState(this.selectedIcon, deviceItemConnectedGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.addressText, deviceItemAddressJavaLangString);
        }
    }
    /**
     * All ones marks the binding pending until the constructor's invalidateAll sets 0x4, since
     * this initializer runs before the constructor body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
