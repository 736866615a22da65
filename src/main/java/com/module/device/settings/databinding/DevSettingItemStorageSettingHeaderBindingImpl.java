/*
 * Binds a DevSettingStorageSettingVM to a storage header with total, used and remaining texts, a
 * coloured status text, a status row and a hint. setVm stores the view model and sets bit 0x80.
 * executeBindings then registers seven LiveData fields of the view model under observation slots 0
 * to 6, reads their values and writes them into the views. A later LiveData change comes back
 * through onFieldChange, which sets only that slot's bit, so the next pass touches just its views.
 * hintTv's click listener is a ClickCallback built on this binding, whose listener method
 * _internalCallbackOnClick calls vm.publishStatus.
 */
package com.module.device.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.module.device.settings.BR;

import callback.ClickCallback;

import com.module.device.settings.R;

public class DevSettingItemStorageSettingHeaderBindingImpl extends DevSettingItemStorageSettingHeaderBinding implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // circle_bar_view has an id but no expression, so it takes slot 7 of the 8-slot bindings
        // array.
        sViewsWithIds.put(R.id.circle_bar_view, 7);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public DevSettingItemStorageSettingHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root ConstraintLayout, slots 1 to 6 are the bound views and slot 7 is the
        // circle bar view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DevSettingItemStorageSettingHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of LiveData observation slots that executeBindings registers, 0 through
        // 6.
        super(bindingComponent, root, 7
                , (com.module.device.settings.widght.CircleBarView) bindings[7]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        this.statusLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.hintTv.setTag(null);
        this.remainingTv.setTag(null);
        this.statusTv.setTag(null);
        this.totalTv.setTag(null);
        this.usedTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickCallback(this, 1);
        // This must follow the creation of mCallback2: the first pass runs with bit 0x100, and
        // that bit is what installs mCallback2 on hintTv.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is in every view mask and is also the only bit that installs hintTv's click
            // listener. That happens on the first pass after construction and after each
            // invalidateAll.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any remaining bit means executeBindings still has work to do.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.vm is accepted; other ids return false. A value of another type fails the cast.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.module.device.settings.viewmodel.DevSettingStorageSettingVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.module.device.settings.viewmodel.DevSettingStorageSettingVM Vm) {
        // The view model itself is not observed, only its LiveData fields, which executeBindings
        // registers. So no updateRegistration call is needed here.
        this.mVm = Vm;
        synchronized (this) {
            // 0x80 is in every LiveData-backed mask (0x181 through 0x1c0), so a new view model
            // causes all seven LiveData fields to be re-read and re-registered.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the registration order in executeBindings, not the handler names.
        // Slot 0 is vm.totalText, 1 statusText, 2 statusColor, 3 status, 4 remainingText, 5
        // hintText and 6 usedText. Each handler sets bit 1 shifted left by its slot.
        switch (localFieldId) {
            case 0:
                return onChangeVmMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeVmSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeVmProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3:
                return onChangeVmStatus((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4:
                return onChangeVmState((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5:
                return onChangeVmTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6:
                return onChangeVmDesc((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // Unknown slots return false and request no rebind.
        return false;
    }

    private boolean onChangeVmMessage(androidx.lifecycle.MutableLiveData<java.lang.String> VmMessage, int fieldId) {
        // LiveData changes arrive with BR._all, which here sets 0x1 (slot 0, vm.totalText) and
        // refreshes totalTv through mask 0x181. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 is vm.statusText: 0x2 reaches only statusTv's text, through mask 0x182.
     */
    private boolean onChangeVmSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> VmSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 is the Integer LiveData vm.statusColor: 0x4 refreshes only statusTv's text colour.
     */
    private boolean onChangeVmProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 is vm.status: 0x8 re-runs the "OK" test and resets statusLayout's visibility.
     */
    private boolean onChangeVmStatus(androidx.lifecycle.MutableLiveData<java.lang.String> VmStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 is vm.remainingText: 0x10 refreshes remainingTv.
     */
    private boolean onChangeVmState(androidx.lifecycle.MutableLiveData<java.lang.String> VmState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 is vm.hintText: 0x20 refreshes both the text and the visibility of hintTv.
     */
    private boolean onChangeVmTitle(androidx.lifecycle.MutableLiveData<java.lang.String> VmTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 is vm.usedText: 0x40 refreshes usedTv.
     */
    private boolean onChangeVmDesc(androidx.lifecycle.MutableLiveData<java.lang.String> VmDesc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock lets a LiveData change during this pass
            // queue a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used for a null vm or null LiveData values: null texts, colour 0 and status not
        // OK.
        int vmStatusOKViewVISIBLEViewGONE = 0;
        java.lang.String vmTotalTextGet = null;
        java.lang.String vmStatusTextGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmStatusColor = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmStatus = null;
        com.module.device.settings.viewmodel.DevSettingStorageSettingVM vm = mVm;
        java.lang.Integer vmStatusColorGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmStatusColorGet = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmTotalText = null;
        java.lang.String vmStatusGet = null;
        boolean vmHintTextGetIsEmpty = false;
        java.lang.String vmUsedTextGet = null;
        boolean vmStatusOK = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmStatusText = null;
        java.lang.String vmRemainingTextGet = null;
        int vmHintTextGetIsEmptyViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmUsedText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmHintText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmRemainingText = null;
        java.lang.String vmHintTextGet = null;

        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is the total-text bit 0x1 plus the vm bit 0x80 plus the full-refresh bit
            // 0x100. Every block below combines its own slot bit in the same way.
            if ((dirtyFlags & 0x181L) != 0) {

                if (vm != null) {
                    // read vm.totalText
                    vmTotalText = vm.totalText;
                }
                // Registering on each pass keeps slot 0 pointed at the current view model's
                // LiveData; with a null vm the slot receives null.
                updateLiveDataRegistration(0, vmTotalText);


                if (vmTotalText != null) {
                    // read vm.totalText.getValue()
                    vmTotalTextGet = vmTotalText.getValue();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                if (vm != null) {
                    // read vm.statusText
                    vmStatusText = vm.statusText;
                }
                updateLiveDataRegistration(1, vmStatusText);


                if (vmStatusText != null) {
                    // read vm.statusText.getValue()
                    vmStatusTextGet = vmStatusText.getValue();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                if (vm != null) {
                    // read vm.statusColor
                    vmStatusColor = vm.statusColor;
                }
                updateLiveDataRegistration(2, vmStatusColor);


                // safeUnbox turns a null Integer into 0, so statusTv gets colour 0, fully
                // transparent, until statusColor has a value.
                if (vmStatusColor != null) {
                    // read vm.statusColor.getValue()
                    vmStatusColorGet = vmStatusColor.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.statusColor.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmStatusColorGet = androidx.databinding.ViewDataBinding.safeUnbox(vmStatusColorGet);
            }
            if ((dirtyFlags & 0x188L) != 0) {

                if (vm != null) {
                    // read vm.status
                    vmStatus = vm.status;
                }
                updateLiveDataRegistration(3, vmStatus);


                // equals is case-sensitive and accepts null. "OK" shows statusLayout, while "ok",
                // a null value or a null vm hides it with View.GONE.
                if (vmStatus != null) {
                    // read vm.status.getValue()
                    vmStatusGet = vmStatus.getValue();
                }


                // read "OK".equals(vm.status.getValue())
                vmStatusOK = "OK".equals(vmStatusGet);
                if ((dirtyFlags & 0x188L) != 0) {
                    if (vmStatusOK) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }


                // read "OK".equals(vm.status.getValue()) ? View.VISIBLE : View.GONE
                vmStatusOKViewVISIBLEViewGONE = ((vmStatusOK) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x190L) != 0) {

                if (vm != null) {
                    // read vm.remainingText
                    vmRemainingText = vm.remainingText;
                }
                updateLiveDataRegistration(4, vmRemainingText);


                if (vmRemainingText != null) {
                    // read vm.remainingText.getValue()
                    vmRemainingTextGet = vmRemainingText.getValue();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                if (vm != null) {
                    // read vm.hintText
                    vmHintText = vm.hintText;
                }
                updateLiveDataRegistration(5, vmHintText);


                // A null or empty hint hides hintTv with View.GONE; any non-empty hint shows it
                // with that text.
                if (vmHintText != null) {
                    // read vm.hintText.getValue()
                    vmHintTextGet = vmHintText.getValue();
                }


                // read TextUtils.isEmpty(vm.hintText.getValue())
                vmHintTextGetIsEmpty = android.text.TextUtils.isEmpty(vmHintTextGet);
                if ((dirtyFlags & 0x1a0L) != 0) {
                    if (vmHintTextGetIsEmpty) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }


                // read TextUtils.isEmpty(vm.hintText.getValue()) ? View.GONE : View.VISIBLE
                vmHintTextGetIsEmptyViewGONEViewVISIBLE = ((vmHintTextGetIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                if (vm != null) {
                    // read vm.usedText
                    vmUsedText = vm.usedText;
                }
                updateLiveDataRegistration(6, vmUsedText);


                if (vmUsedText != null) {
                    // read vm.usedText.getValue()
                    vmUsedTextGet = vmUsedText.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.statusLayout.setVisibility(vmStatusOKViewVISIBLEViewGONE);
        }
        // The listener is installed only on a full refresh because the listener object never
        // changes after construction.
        if ((dirtyFlags & 0x100L) != 0) {

            this.hintTv.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintTv, vmHintTextGet);
            this.hintTv.setVisibility(vmHintTextGetIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remainingTv, vmRemainingTextGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTv, vmStatusTextGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // setTextColor with an int applies one colour to every state.
            this.statusTv.setTextColor(androidxDatabindingViewDataBindingSafeUnboxVmStatusColorGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalTv, vmTotalTextGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usedTv, vmUsedTextGet);
        }
    }

    /**
     * sourceId is not checked because this binding creates only one callback, with id 1. mVm is
     * copied to a local once, so the null test and the call use the same object even if setVm runs
     * in between.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        com.module.device.settings.viewmodel.DevSettingStorageSettingVM vm = mVm;


        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            // With no view model set, the click does nothing.
            vm.publishStatus();
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): vm.totalText
        flag 1 (0x2L): vm.statusText
        flag 2 (0x4L): vm.statusColor
        flag 3 (0x8L): vm.status
        flag 4 (0x10L): vm.remainingText
        flag 5 (0x20L): vm.hintText
        flag 6 (0x40L): vm.usedText
        flag 7 (0x80L): vm
        flag 8 (0x100L): null
        flag 9 (0x200L): TextUtils.isEmpty(vm.hintText.getValue()) ? View.GONE : View.VISIBLE
        flag 10 (0x400L): TextUtils.isEmpty(vm.hintText.getValue()) ? View.GONE : View.VISIBLE
        flag 11 (0x800L): "OK".equals(vm.status.getValue()) ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): "OK".equals(vm.status.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
