/*
 * Binds a multi-select camera entry by writing the item's name into nameText. No field is
 * observed, so the text refreshes only when setItem or invalidateAll requests a rebind. Bit 0x1
 * marks an item change and 0x2 a full refresh, and executeBindings consumes both.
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

import com.module.device.list.R;
import com.cydanex.layout.ShadowLayout;

import com.module.device.list.BR;

import multiscreen.CameraItem;

public class ViewholderMultiSelectCameraBindingImpl extends ViewholderMultiSelectCameraBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 6 hold views found by ID. Slot 1 is the tagged name text and slot 0 the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumb_image_container, 2);
        sViewsWithIds.put(R.id.multi_show_select_number, 3);
        sViewsWithIds.put(R.id.select_number, 4);
        sViewsWithIds.put(R.id.add_multi_screen, 5);
        sViewsWithIds.put(R.id.device_type_icon, 6);
    }
    @NonNull
    private final ShadowLayout rootLayout;

    public ViewholderMultiSelectCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewholderMultiSelectCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields because this binding observes nothing.
        super(bindingComponent, root, 0
            , (ShadowLayout) bindings[5]
            , (AppCompatTextView) bindings[1]
            , (AppCompatImageView) bindings[6]
            , (ShadowLayout) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (AppCompatImageView) bindings[2]
            );
        this.nameText.setTag(null);
        this.rootLayout = (ShadowLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops earlier bits, which loses nothing because 0x2
                // alone refreshes everything.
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
            setItem((CameraItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable CameraItem Item) {
        this.itemModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, there is never a change to handle here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so an item set during binding triggers another
            // pass.
            mDirtyFlags = 0;
        }
        CameraItem item = itemModel;
        String itemNameJavaLangString = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemNameJavaLangString = item.getName();
            }

            // A null item sets the name text to null.
            TextViewBindingAdapter.setText(this.nameText, itemNameJavaLangString);
        }
    }
    /**
     * Starts as all ones so the binding counts as pending. The constructor's invalidateAll then
     * narrows it to 0x2, since this initializer runs before the constructor body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
