/*
 * Binds one AddDeviceCommonItem to the common row. setItem stores the item and marks it dirty, and
 * the next executeBindings copies its title and subtitle into titleText and subTitleText. The
 * dirty bits are shared state guarded by the object's lock. Bit 0x1 means the item changed. Bit
 * 0x2 is set only by invalidateAll and is not tested in executeBindings. The constructor maps the
 * views, tags the root and forces a first pass through invalidateAll.
 */
package com.module.device.add.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.cydanex.layout.ShadowLayout;
import com.module.device.add.pojo.AddDeviceCommonItem;

import com.module.device.add.BR;
import com.module.device.add.R;

/**
 * Binds view_holder_add_common_item.xml: every view is found by its id, the variables are applied in executeBindings.
 */
public class ViewHolderAddCommonItemBindingImpl extends ViewHolderAddCommonItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 of the mapped array is the root. shadow_layout, title_text, sub_title_text and
     * right_shadow_layout fill slots 1 to 4 in that order.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shadow_layout, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.sub_title_text, 3);
        sViewsWithIds.put(R.id.right_shadow_layout, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public ViewHolderAddCommonItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: the root plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ViewHolderAddCommonItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ShadowLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ShadowLayout) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's own tag before setRootTag stores this binding on it, so the binding
        // can later be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3 includes the item bit, so a full refresh also reapplies the current item's
            // texts.
            mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // BR.item is the only variable here, and any other id returns false. A value that is not
        // an AddDeviceCommonItem fails the cast with ClassCastException.
        if (BR.item == variableId) {
            setItem((AddDeviceCommonItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable AddDeviceCommonItem item) {
        // The field is set before the dirty bit, so a pass triggered by the rebind request already
        // sees the new item. The views change only when executeBindings runs, not inside this
        // call.
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of BR.item about the change before the rebind is requested.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddDeviceCommonItem item = mItem;
        // Only the item bit is tested. For example, setItem(x) sets 0x1, and executeBindings reads
        // 0x1, zeroes the flags and sets both texts from x. A null item leaves both texts showing
        // what they had before.
        if ((dirtyFlags & 0x1L) != 0) {
            if (item != null) {
                TextViewBindingAdapter.setText(this.titleText, item.getTitle());
                TextViewBindingAdapter.setText(this.subTitleText, item.getSubTitle());
            }
        }
    }

    /**
     * Every bit starts set, so the binding counts as pending until the first pass, before
     * invalidateAll narrows the flags to 0x3.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
