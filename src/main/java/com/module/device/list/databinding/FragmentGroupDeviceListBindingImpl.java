/*
 * Binds the group device list layout to a GroupActionHandler listener. It maps the view tree into
 * eight slots, passes seven views to the base binding, and wires ivBack and btnClose to numbered
 * ClickCallbacks. _internalCallbackOnClick turns those numbers into listener calls. mDirtyFlags,
 * guarded by synchronized(this), holds bit 0x2 from invalidateAll, which makes executeBindings
 * attach the callbacks, and bit 0x1 from setListener, which only schedules a rebind. Because
 * clicks read mListener at the moment they happen, changing the listener never requires
 * reattaching.
 */
package com.module.device.list.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.module.device.list.R;

import callback.ClickCallback;

public class FragmentGroupDeviceListBindingImpl extends FragmentGroupDeviceListBinding implements ClickCallback.Listener {

    /**
     * With no included layouts, mapBindings gets null and maps only this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id fill slots 3 to 7. Slots 1 and 2 are the tagged views ivBack and btnClose,
     * and slot 0 is the root LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 3);
        sViewsWithIds.put(R.id.tv_device_title, 4);
        sViewsWithIds.put(R.id.root_smart_refresh, 5);
        sViewsWithIds.put(R.id.statusView, 6);
        sViewsWithIds.put(R.id.recycle_view, 7);
    }
    // views
    @NonNull
    private final LinearLayout mRoot;

    // ---------------------------------------------------------------
    // Data Binding
    @Nullable private final android.view.View.OnClickListener mCallback1;
    /**
     * Both callbacks are created in the constructor with the number in their name, matching the
     * case labels below.
     */
    @Nullable private final android.view.View.OnClickListener mCallback2;

    // ---------------------------------------------------------------
    // Data Binding
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Case 1 calls hideGroupPage and case 2 calls openDeviceSelect. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // listener
                com.module.device.list.group.ui.GroupDeviceListFragment.GroupActionHandler listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                // The local copy keeps the null test and the call on one reference. With no
                // listener set, the click is dropped.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    listener.hideGroupPage();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // listener
                com.module.device.list.group.ui.GroupDeviceListFragment.GroupActionHandler listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    listener.openDeviceSelect();
                }
                break;
            }
        }
    }
    // ---------------------------------------------------------------

    public FragmentGroupDeviceListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0 to 7: the root, the two tagged views and the five views found by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentGroupDeviceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the base constructor's parameters: for example, slot 5 becomes
        // refreshLayout and slot 3 becomes layoutTop. A wrong view type throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (com.module.common.view.MultipleStatusView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Clears the tags mapBindings used to locate the views.
        this.ivBack.setTag(null);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.btnClose.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new callback.ClickCallback(this, 1);
        mCallback2 = new callback.ClickCallback(this, 2);
        // Called after both callbacks are assigned, so the full rebind it schedules attaches
        // non-null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending 0x1 bit; executeBindings does no work for that bit anyway.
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
        // Handles only BR.listener; the cast throws if the value has the wrong type, and any other
        // id returns false.
        if (com.module.device.list.BR.listener == variableId) {
            setListener((com.module.device.list.group.ui.GroupDeviceListFragment.GroupActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.module.device.list.group.ui.GroupDeviceListFragment.GroupActionHandler Listener) {
        // New clicks see this value immediately, because the callbacks read mListener when fired
        // rather than holding their own copy.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.module.device.list.BR.listener);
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
            // Copying and zeroing the flags under the lock means a bit set during this pass is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // click listeners are only attached on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            // ivBack sends 1 (hideGroupPage) and btnClose sends 2 (openDeviceSelect).
            this.ivBack.setOnClickListener(mCallback1);
            this.btnClose.setOnClickListener(mCallback2);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
