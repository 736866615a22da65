/*
 * Implements the device-name dialog binding with two-way text. Each pass copies the value of
 * deviceName into nameInput as both hint and text. An inverse listener, attached on the first
 * pass, writes every edit back through deviceName.set. The ObservableField is registered as local
 * field 0, so a set from any source marks bit 0x1 through onFieldChange and requests another pass.
 * Bit 0x2 marks the full bind, the only pass that installs the text watcher.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.device.settings.BR;

import com.module.device.settings.R;

public class DevSettingDialogSetDevNameBindingImpl extends DevSettingDialogSetDevNameBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids without binding tags; nameInput at slot 1 and the root at slot 0 are located by tag.
        sViewsWithIds.put(R.id.input_ll, 2);
        sViewsWithIds.put(R.id.divider_v, 3);
        sViewsWithIds.put(R.id.tv_cancel, 4);
        sViewsWithIds.put(R.id.tv_confirm, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener nameInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of deviceName.get()
            //         is deviceName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameInput);
            // localize variables for thread safety
            // deviceName != null
            boolean deviceNameJavaLangObjectNull = false;
            // deviceName
            androidx.databinding.ObservableField<java.lang.String> deviceName = DevSettingDialogSetDevNameBindingImpl.this.deviceName;


            deviceNameJavaLangObjectNull = (deviceName) != (null);
            if (deviceNameJavaLangObjectNull) {




                deviceName.set((java.lang.String) callbackArg_0);
            }
        }
    };

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    /** flag mapping
     * flag 0 (0x1L): deviceName
     * flag 1 (0x2L): null
     flag mapping end*/

    public DevSettingDialogSetDevNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DevSettingDialogSetDevNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single observable slot used for deviceName.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.nameInput.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone suffices because both masks tested in executeBindings include it.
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
        if (BR.deviceName == variableId) {
            setDeviceName((androidx.databinding.ObservableField<java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeviceName(@Nullable androidx.databinding.ObservableField<java.lang.String> DeviceName) {
        // Moves the change listener from any previous holder to the new one, so later sets on an
        // old field no longer mark this binding dirty.
        updateRegistration(0, DeviceName);
        this.deviceName = DeviceName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deviceName);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is deviceName; any other slot reports no change.
                return onChangeDeviceName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeviceName(androidx.databinding.ObservableField<java.lang.String> DeviceName, int fieldId) {
        // ObservableField.set notifies with BR._all, so a value change arrives with that id;
        // returning true asks the base class to rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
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
        // localize variables for thread safety
        // deviceName != null
        boolean deviceNameJavaLangObjectNull = false;
        // deviceName.get()
        java.lang.String deviceNameGet = null;
        // deviceName
        androidx.databinding.ObservableField<java.lang.String> deviceName = this.deviceName;

        // Mask 0x3 runs on a deviceName change or on the full bind; with a null holder
        // deviceNameGet stays null, so hint and text are both set to null.
        if ((dirtyFlags & 0x3L) != 0) {


                // read deviceName != null
                deviceNameJavaLangObjectNull = (deviceName) != (null);
            if (deviceNameJavaLangObjectNull) {

                    // read deviceName.get()
                    deviceNameGet = deviceName.get();
            }

            if ((dirtyFlags & 0x3L) != 0) {

                this.nameInput.setHint(deviceNameGet);
                // The inverse listener installed below sends later edits of this text back to
                // deviceName.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, deviceNameGet);
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Only the inverse listener is attached; the three per-stage text callbacks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameInputandroidTextAttrChanged);
        }
    }
}
