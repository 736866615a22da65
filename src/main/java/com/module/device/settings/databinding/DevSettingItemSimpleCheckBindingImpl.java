/*
 * Draws a single-choice row from one DevSettingItem. The title goes into the text, and the check
 * image is shown only when the item is checked. setItem and any change the item reports set bit
 * 0x1, and invalidateAll sets 0x2. executeBindings reads both values from the current item when
 * either bit is set.
 */
package com.module.device.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.device.settings.BR;
import com.module.device.settings.bean.DevSettingItem;

/**
 * Data-binding implementation of dev_setting_item_simple_check. The item is observed, so checking
 * another row (DevSettingItem.setChecked notifies) moves the tick at once.
 */
public class DevSettingItemSimpleCheckBindingImpl extends DevSettingItemSimpleCheckBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;

    public DevSettingItemSimpleCheckBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three tagged views: the root at slot 0, the title at slot 1 and the check
        // image at slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DevSettingItemSimpleCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the item, observed in slot 0.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        // All three views carried binding tags, so each one has its tag cleared.
        this.checkImage.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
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
        if (BR.item == variableId) {
            setItem((DevSettingItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable DevSettingItem Item) {
        // Registers the new item in slot 0 and drops the previous one, so only the current item's
        // changes reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any property change of the item, not only its checked state, triggers a rebind of both
        // views.
        if (localFieldId == 0) {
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
        DevSettingItem item = mItem;
        String title = null;
        boolean checked = false;
        // For example, when a checked item notifies, the flags become 0x1, and 0x1 & 0x3 = 1, so
        // the image turns visible.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item the title is cleared and the check stays hidden.
            if (item != null) {
                title = item.getTitle();
                checked = item.isChecked();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            // INVISIBLE keeps the image's space, so the title does not shift when the tick moves.
            this.checkImage.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
