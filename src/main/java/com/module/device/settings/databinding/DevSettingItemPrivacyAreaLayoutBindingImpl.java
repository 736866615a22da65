/*
 * Binds the privacy area row. mapBindings collects six views: the tagged root and name text at
 * slots 0 and 1, and four views found by id at slots 2 to 5. The area name is the one bound value.
 * setAreaName sets bit 0x1 and invalidateAll sets bit 0x2, and executeBindings writes the name
 * when either bit is set. The edit icon and the operation views are handed to callers as fields
 * and get no bound values.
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
 * Data-binding implementation of dev_setting_item_privacy_area_layout.
 */
public class DevSettingItemPrivacyAreaLayoutBindingImpl extends DevSettingItemPrivacyAreaLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These are slots 2 to 5. The views have no expressions, so they are found by id rather
        // than by tag.
        sViewsWithIds.put(R.id.edit_area_icon, 2);
        sViewsWithIds.put(R.id.operate_layout, 3);
        sViewsWithIds.put(R.id.save_area_text, 4);
        sViewsWithIds.put(R.id.delete_area_text, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DevSettingItemPrivacyAreaLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DevSettingItemPrivacyAreaLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor's order is name, delete, edit icon, operate layout, save, so slots
        // 1, 5, 2, 3 and 4 are passed in that order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared only on the views that mapBindings found by tag.
        this.areaNameText.setTag(null);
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
        if (BR.areaName == variableId) {
            // A value of any type other than String throws ClassCastException.
            setAreaName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAreaName(@Nullable java.lang.String AreaName) {
        this.mAreaName = AreaName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.areaName);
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
        // For example, right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so even a
        // null name is written, which leaves the text empty.
        if ((dirtyFlags & 0x3L) != 0) {
            // setText leaves the view alone when the text is unchanged, so rebinding the same name
            // does no work on the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.areaNameText, mAreaName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
