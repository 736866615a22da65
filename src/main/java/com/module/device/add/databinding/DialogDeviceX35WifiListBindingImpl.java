/*
 * Builds the concrete binding for the same dialog layout. It maps view ids to fixed array slots
 * and passes those views to the abstract parent. The layout has no variables and no expressions,
 * so the dirty-flag cycle only tracks whether a first binding pass is still due: the constructor
 * invalidates, and executeBindings just clears the flag.
 */
package com.module.device.add.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.common.widget.JARecyclerView;
import com.module.common.widget.ScrollTextView;
import com.module.device.add.R;

public class DialogDeviceX35WifiListBindingImpl extends DialogDeviceX35WifiListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root, so the ten id-mapped views take slots 1 to 10 and
        // mapBindings is asked for 11 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.loading_view, 3);
        sViewsWithIds.put(R.id.loading_iv, 4);
        sViewsWithIds.put(R.id.loading_tv, 5);
        sViewsWithIds.put(R.id.rv_list, 6);
        sViewsWithIds.put(R.id.view_diver, 7);
        sViewsWithIds.put(R.id.tv_content_history, 8);
        sViewsWithIds.put(R.id.rv_list_history, 9);
        sViewsWithIds.put(R.id.tv_btn_bottom, 10);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public DialogDeviceX35WifiListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogDeviceX35WifiListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes its slot from the id table. For example, tv_title was put at 1 and is
        // passed as tvTitle, so reordering either side breaks the pairing.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[3]
            , (JARecyclerView) bindings[6]
            , (JARecyclerView) bindings[9]
            , (ScrollTextView) bindings[10]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[1]
            , (View) bindings[7]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's view tag once mapBindings has read it. setRootTag then stores this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag and means rebind everything.
                mDirtyFlags = 0x1L;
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
        // Accepts any variable id and reports success without storing anything, since the layout
        // declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
