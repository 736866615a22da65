/*
 * Concrete binding for the scan-QR-code layout that only maps views. It fills seven slots, hands
 * six to the base class and keeps the root NestedScrollView for itself. The layout has no
 * expressions to evaluate, so setItem only stores the item and executeBindings only clears the
 * dirty bits.
 */
package com.module.device.add.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.device.add.R;

import com.module.device.add.BR;

public class FragmentAddDeviceScanQrCodeBindingImpl extends FragmentAddDeviceScanQrCodeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;

        sViewsWithIds = new android.util.SparseIntArray();
        // These six ids take slots 1 to 6 of the 7-slot array; slot 0 is the root.
        sViewsWithIds.put(R.id.qr_code_loading_iv, 1);
        sViewsWithIds.put(R.id.carousel_image_sl, 2);
        sViewsWithIds.put(R.id.carousel_image, 3);
        sViewsWithIds.put(R.id.device_scan_iv, 4);
        sViewsWithIds.put(R.id.sound_wrong_tv, 5);
        sViewsWithIds.put(R.id.complete_sl, 6);
    }

    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView rootScrollView;

    public FragmentAddDeviceScanQrCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to super reserves one observable slot. The casts throw at construction if a
     * view's type in the layout no longer matches.
     */
    private FragmentAddDeviceScanQrCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.jude.rollviewpager.RollPagerView) bindings[3]
            , (com.cydanex.layout.ShadowLayout) bindings[2]
            , (com.cydanex.layout.ShadowLayout) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Marks a first pass as pending, and it stays pending until executeBindings clears the
        // bits.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind bit here; nothing reads it except hasPendingBindings.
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

    /**
     * Returns false for any id other than BR.item; a value that is not an AddDeviceByQrItem fails
     * at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.module.device.add.pojo.AddDeviceByQrItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.module.device.add.pojo.AddDeviceByQrItem Item) {
        // Only stores the item: it is not registered in a slot, no dirty bit is set and no rebind
        // is requested, so nothing on screen changes.
        this.item = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.module.device.add.pojo.AddDeviceByQrItem) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 for a whole-object change on an object held in slot 0, and returns false for
     * any other notification.
     */
    private boolean onChangeItem(com.module.device.add.pojo.AddDeviceByQrItem Item, int fieldId) {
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
        // There is nothing to write to the views; clearing the bits is what ends the pending
        // state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
