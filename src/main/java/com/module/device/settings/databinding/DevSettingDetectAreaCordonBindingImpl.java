/*
 * Connects DevSettingDetectAreaVM to the privacy switch. Three dirty bits drive the rebind: 0x1
 * when the observed saveEnabled LiveData changes, 0x2 when setViewModel replaces the model, and
 * 0x4 from invalidateAll. Any of them makes executeBindings re-register the LiveData in slot 0,
 * set the switch from its value with the listener detached, then attach a listener that sends
 * toggles to the model. LiveData updates reach onFieldChange only while a lifecycle owner is set
 * on this binding.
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
 * Data-binding implementation of dev_setting_detect_area_cordon: the detection-area switch shows
 * viewModel.saveEnabled, and the user's turning it on or off goes to viewModel.onCheckChanged.
 */
public class DevSettingDetectAreaCordonBindingImpl extends DevSettingDetectAreaCordonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 7 in the listed order, from scroll_view at 1 to privacy_switch at 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.display_container, 2);
        sViewsWithIds.put(R.id.display_view, 3);
        sViewsWithIds.put(R.id.grid_view, 4);
        sViewsWithIds.put(R.id.privacy_area, 5);
        sViewsWithIds.put(R.id.turn_off_privacy_mode_text, 6);
        sViewsWithIds.put(R.id.privacy_switch, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DevSettingDetectAreaCordonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DevSettingDetectAreaCordonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: viewModel.saveEnabled, registered as LiveData in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (com.ralrevio.sdk.core.view.DMPGLSurfaceView) bindings[3]
            , (com.module.common.widget.JAGridView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag now that mapping is done.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be found from the view.
        setRootTag(root);
        // Queues the first pass, which registers the LiveData and sets the switch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the invalidate bit. 0x4 & 0x7 is nonzero, so the first pass runs the switch
            // block even with no model yet.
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
        // Any other id returns false and leaves the model unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.module.device.settings.viewmodel.DevSettingDetectAreaVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.module.device.settings.viewmodel.DevSettingDetectAreaVM ViewModel) {
        // A new model, including null, changes which LiveData the next pass watches.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 alone is enough, because executeBindings tests 0x7, which covers it.
            mDirtyFlags |= 0x2L;
        }
        // Tells property-change callbacks on this binding that viewModel was replaced.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 (saveEnabled) is registered, and LiveData reports its changes as BR._all.
        // Anything else returns false, so no rebind follows.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class schedule a rebind for the 0x1 change.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock lets a change that arrives during this pass set bits for the
            // next one.
            mDirtyFlags = 0;
        }
        // Read once into a local, so the lambda below captures the model this pass saw even if
        // setViewModel swaps the field later.
        com.module.device.settings.viewmodel.DevSettingDetectAreaVM viewModel = mViewModel;
        // 0x7 is all three bits, so any one of them reruns the block. For example, a new LiveData
        // value alone sets 0x1, and 0x1 & 0x7 is 1.
        if ((dirtyFlags & 0x7L) != 0) {
            // A null model gives a null LiveData, which empties slot 0.
            androidx.lifecycle.MutableLiveData<Boolean> viewModelSaveEnabled = viewModel != null ? viewModel.saveEnabled : null;
            // Replaces any earlier observer in slot 0, so a LiveData from a previous model no
            // longer triggers rebinds.
            updateLiveDataRegistration(0, viewModelSaveEnabled);
            // The switch follows the value with no listener set, so only the user's changes (and
            // the page's own setChecked) reach the view model.
            this.privacySwitch.setOnCheckedChangeListener(null);
            // Unchecked when the LiveData is null or holds null, because safeUnbox(null) is false.
            // For example, value TRUE checks the switch, and value null unchecks it.
            this.privacySwitch.setChecked(viewModelSaveEnabled != null && ViewDataBinding.safeUnbox(viewModelSaveEnabled.getValue()));
            // With no model the listener stays cleared, so toggles are not forwarded anywhere.
            if (viewModel != null) {
                // A new listener is made on each pass. It forwards the switch's new state, with
                // false as the second argument.
                this.privacySwitch.setOnCheckedChangeListener((button, checked) -> viewModel.onCheckChanged(checked, false));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
