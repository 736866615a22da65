/*
 * Turns the inflated scan screen into one object whose fields hold its views. The public
 * constructor walks the view tree once with mapBindings, and the private one casts each slot into
 * the base class's fields and tags the root. The layout declares no variables or observed fields,
 * so the invalidateAll, requestRebind, executeBindings cycle only clears a flag and never touches
 * a view.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.module.device.add.zxing.view.ViewfinderView;

import com.module.device.add.BR;
import com.module.device.add.R;

/**
 * The included bar is found by its id and bound as a view binding.
 * Binds activity_add_device_smart_scan.xml: every view is found by its id.
 */
public class ActivityAddDeviceSmartScanBindingImpl extends ActivityAddDeviceSmartScanBinding {

    /**
     * Null because the included title bar is reached by its view id in the table below, not
     * through the included-layouts table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so these run
        // from 1 to 9.
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.viewfinder, 2);
        sViewsWithIds.put(R.id.tv_tip, 3);
        sViewsWithIds.put(R.id.iv_close, 4);
        sViewsWithIds.put(R.id.ll_bottom, 5);
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.iv_back, 7);
        sViewsWithIds.put(R.id.iv_album, 8);
        sViewsWithIds.put(R.id.iv_flash, 9);
    }

    @NonNull
    private final FrameLayout mboundView0;

    public ActivityAddDeviceSmartScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 10 slots, the root at 0 and each mapped id at its number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityAddDeviceSmartScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the slot numbers in the static block, and a view of another
        // type under one of these ids fails the cast with ClassCastException. The local field
        // count of 0 means nothing is observed.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (ViewfinderView) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[5]
            , LayoutAddDeviceScanTitleBinding.bind((View) bindings[6])
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's plain tag is cleared, then setRootTag stores this binding on the root under
        // its own key so the view can be mapped back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and queues its first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag this binding uses; it replaces the all-ones start value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings has run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets hasPendingBindings report false afterwards; there are
            // no views to update.
            mDirtyFlags = 0;
        }
    }

    /**
     * All ones until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
