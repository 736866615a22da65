/*
 * Concrete binding for a layout of sixteen id-mapped views under a LinearLayout root, with one
 * declared variable, item. It maps the views into fixed slots and passes them to the abstract
 * parent. executeBindings reads no variable and writes to no view, so after construction the
 * dirty-flag cycle only tracks whether a pass is still due.
 */
package com.module.device.add.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.device.add.R;
import com.module.device.add.pojo.AddDeviceByQrItem;
import com.module.device.add.widget.WaveView;

import com.module.device.add.BR;

public class FragmentAddDeviceConfigureBindingImpl extends FragmentAddDeviceConfigureBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the sixteen ids occupy slots 1 to 16 and mapBindings is asked for
        // 17 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.config_tips_title, 1);
        sViewsWithIds.put(R.id.fl_connect_status, 2);
        sViewsWithIds.put(R.id.wave_view, 3);
        sViewsWithIds.put(R.id.iv_step, 4);
        sViewsWithIds.put(R.id.tv_count_down, 5);
        sViewsWithIds.put(R.id.step_layout, 6);
        sViewsWithIds.put(R.id.progress_25_v, 7);
        sViewsWithIds.put(R.id.step_1_iv, 8);
        sViewsWithIds.put(R.id.progress_50_v, 9);
        sViewsWithIds.put(R.id.progress_75_v, 10);
        sViewsWithIds.put(R.id.step_2_iv, 11);
        sViewsWithIds.put(R.id.progress_100_v, 12);
        sViewsWithIds.put(R.id.step_3_iv, 13);
        sViewsWithIds.put(R.id.step_1_tv, 14);
        sViewsWithIds.put(R.id.step_2_tv, 15);
        sViewsWithIds.put(R.id.step_3_tv, 16);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public FragmentAddDeviceConfigureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentAddDeviceConfigureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed object slot is reserved for item. The casts follow the parent constructor's
        // parameter order, not slot order: for example, slot 12 (progress_100_v) is passed before
        // slot 7 (progress_25_v).
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (FrameLayout) bindings[2]
            , (ImageView) bindings[4]
            , (View) bindings[12]
            , (View) bindings[7]
            , (View) bindings[9]
            , (View) bindings[10]
            , (AppCompatImageView) bindings[8]
            , (AppCompatTextView) bindings[14]
            , (AppCompatImageView) bindings[11]
            , (AppCompatTextView) bindings[15]
            , (AppCompatImageView) bindings[13]
            , (AppCompatTextView) bindings[16]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[5]
            , (WaveView) bindings[3]
            );
        // Only the root's tag is cleared, because every other view was found by id.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, the full-invalidate flag in the mapping below, and schedules a pass.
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
        // Returns false for any id other than item. A value of the wrong type throws
        // ClassCastException.
        if (BR.item == variableId) {
            setItem((AddDeviceByQrItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference. It does not call updateRegistration, set a dirty bit or request a
     * rebind.
     */
    public void setItem(@Nullable AddDeviceByQrItem Item) {
        this.item = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((AddDeviceByQrItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(AddDeviceByQrItem Item, int fieldId) {
        // A whole-object change sets bit 0x1. Notifications for a single property return false.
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
        // Clears all bits and binds nothing, so the views keep whatever state other code gives
        // them.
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
