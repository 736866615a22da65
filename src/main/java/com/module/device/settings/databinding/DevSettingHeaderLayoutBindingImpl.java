/*
 * Binds a DevSettingHeaderInfo to the device header views, loading the device image and writing
 * the device name. setInfo, or a property change on the info object, sets bits in mDirtyFlags and
 * asks for a rebind. executeBindings later takes and clears the flags under the lock and refreshes
 * only the views whose bits are set. The info object is watched as local field 0, so its property
 * notifications arrive through onFieldChange and onChangeInfo.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.module.device.settings.BR;

import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingHeaderInfo;

public class DevSettingHeaderLayoutBindingImpl extends DevSettingHeaderLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the next icon is mapped by id here, to slot 3; slots 1 and 2 are filled by
        // mapBindings without this table.
        sViewsWithIds.put(R.id.iv_device_info_next_icon, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DevSettingHeaderLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DevSettingHeaderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field: slot 0 holds the info object registered in setInfo.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.deviceImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.deviceName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the invalidate-all bit, one above the five per-property bits 0x1 to
                // 0x10, so every mask in executeBindings includes it.
                mDirtyFlags = 0x20L;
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
        if (BR.info == variableId) {
            setInfo((DevSettingHeaderInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable DevSettingHeaderInfo Info) {
        // Registers the new info as local field 0 so its property changes reach onFieldChange; the
        // flag 0x1 then marks the whole object as replaced.
        updateRegistration(0, Info);
        this.info = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfo((DevSettingHeaderInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each changed property to its own bit: errorDrawable 0x2, deviceImgUrl 0x4,
     * placeDrawable 0x8, deviceName 0x10, with _all setting 0x1; any other property id returns
     * false and sets nothing.
     */
    private boolean onChangeInfo(DevSettingHeaderInfo Info, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.errorDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.deviceImgUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.placeDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.deviceName) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change arriving during the view updates
        // sets fresh bits and triggers a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoGetDeviceName = null;
        android.graphics.drawable.Drawable infoGetErrorDrawable = null;
        java.lang.String infoGetDeviceImgUrl = null;
        DevSettingHeaderInfo info = this.info;
        android.graphics.drawable.Drawable infoGetPlaceDrawable = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x2f is 0x20 | 0x8 | 0x4 | 0x2 | 0x1: the three image inputs plus the object and
            // invalidate-all bits. For example, a deviceImgUrl change sets only 0x4, which passes
            // here but fails the 0x31 name mask, so the name view is left alone.
            if (((dirtyFlags & 0x2fL) != 0)) {

                    // With no info, all three values stay null and are still passed to loadImage.
                    if (info != null) {
                        // read info.errorDrawable
                        infoGetErrorDrawable = info.getErrorDrawable();
                        // read info.deviceImgUrl
                        infoGetDeviceImgUrl = info.getDeviceImgUrl();
                        // read info.placeDrawable
                        infoGetPlaceDrawable = info.getPlaceDrawable();
                    }
            }
            if (((dirtyFlags & 0x31L) != 0)) {

                    if (info != null) {
                        // read info.deviceName
                        infoGetDeviceName = info.getDeviceName();
                    }
            }
        }
        // All three image values are passed together, so a change to any one of them reloads the
        // image with the current url and both drawables.
        if ((dirtyFlags & 0x2fL) != 0) {

            com.module.common.widget.ImageBindingAdapter.loadImage(this.deviceImage, infoGetDeviceImgUrl, infoGetPlaceDrawable, infoGetErrorDrawable);
        }
        // 0x31 is 0x20 | 0x10 | 0x1, so the name is rewritten only on invalidate-all, a new info
        // object, or a deviceName change; a null info writes null text.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceName, infoGetDeviceName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
