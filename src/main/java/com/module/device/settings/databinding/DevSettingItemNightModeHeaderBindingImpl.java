/*
 * Keeps the header image in step with the icon id held by a night-mode view model. setViewModel
 * and each change of the iconId LiveData set a dirty bit and request a rebind. executeBindings
 * then registers the current view model's LiveData in slot 0 and applies the id. The bits are 0x1
 * for an iconId change, 0x2 for a new view model and 0x4 for invalidateAll.
 */
package com.module.device.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.module.device.settings.BR;
import com.module.device.settings.viewmodel.DevSettingNightModeVM;

/**
 * Data-binding implementation of dev_setting_item_night_mode_header: the header image shows the
 * drawable whose id viewModel.iconId holds, and follows it while the LiveData changes.
 */
public class DevSettingItemNightModeHeaderBindingImpl extends DevSettingItemNightModeHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public DevSettingItemNightModeHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One view is mapped: the ImageView, which is both the root and bindings[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DevSettingItemNightModeHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: viewModel.iconId, registered as LiveData in slot 0.
        super(bindingComponent, root, 1
            , (ImageView) bindings[0]
            );
        this.headerImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the 0x4 bit is set, but the 0x7 mask in executeBindings still covers it, so a
            // full bind runs.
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
        if (BR.viewModel == variableId) {
            setViewModel((DevSettingNightModeVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DevSettingNightModeVM ViewModel) {
        // The LiveData is not observed here. executeBindings registers the new view model's
        // iconId, so the switch takes effect at the next bind.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // LiveData changes arrive as BR._all on slot 0, the only observed field.
        if (localFieldId == 0 && fieldId == BR._all) {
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
        DevSettingNightModeVM viewModel = mViewModel;
        int iconId = 0;
        // For example, after setViewModel the flags are 0x2, and 0x2 & 0x7 = 2, so the block runs.
        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<Integer> viewModelIconId = viewModel != null ? viewModel.iconId : null;
            // Passing null when the view model is null drops the observer left over from an
            // earlier view model.
            updateLiveDataRegistration(0, viewModelIconId);
            if (viewModelIconId != null) {
                // safeUnbox turns a LiveData that has no value yet into 0, which the check below
                // treats as no icon.
                iconId = ViewDataBinding.safeUnbox(viewModelIconId.getValue());
            }
            // A row without an icon leaves the last picture in place.
            if (iconId != 0) {
                this.headerImage.setImageResource(iconId);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
