/*
 * Binds the device selection layout to a DeviceSelectActions listener. It maps the view tree into
 * 16 slots, passes the views to the base binding, and wires four clickable views to numbered
 * ClickCallbacks that _internalCallbackOnClick turns into listener calls. mDirtyFlags, guarded by
 * synchronized(this), records pending work: bit 0x2 from invalidateAll means a full rebind that
 * attaches the callbacks, while bit 0x1 from setListener only requests a rebind. Each click reads
 * mListener afresh, so replacing the listener needs no reattachment.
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

public class FragmentDeviceSelectBindingImpl extends FragmentDeviceSelectBinding implements ClickCallback.Listener {

    /**
     * With no included layouts, mapBindings receives null and maps only this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id fill slots 5 to 15. Slots 1 to 4 are the tagged views ivBack,
     * ivSearchClear, btnConfirm and shadowLayout, and slot 0 is the root LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolBar, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.top_bg, 7);
        sViewsWithIds.put(R.id.top_layout, 8);
        sViewsWithIds.put(R.id.search_view, 9);
        sViewsWithIds.put(R.id.search_view_bottom_line, 10);
        sViewsWithIds.put(R.id.search_group, 11);
        sViewsWithIds.put(R.id.recycle_view, 12);
        sViewsWithIds.put(R.id.search_empty_view, 13);
        sViewsWithIds.put(R.id.search_empty_tips, 14);
        sViewsWithIds.put(R.id.tv_select_device, 15);
    }
    // views
    @NonNull
    private final LinearLayout mRoot;

    // ---------------------------------------------------------------
    // Data Binding
    @Nullable private final android.view.View.OnClickListener mCallback3;
    /**
     * Each field is created in the constructor as a ClickCallback carrying the number in its name,
     * which is the case number the switch below matches.
     */
    @Nullable private final android.view.View.OnClickListener mCallback4;
    @Nullable private final android.view.View.OnClickListener mCallback1;
    @Nullable private final android.view.View.OnClickListener mCallback2;

    // ---------------------------------------------------------------
    // Data Binding
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Case 1 calls closePage, 2 showSearchBar, 3 hideSearchBar and 4 confirmSelection. Any
        // other id matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // listener
                com.module.device.list.deviceselect.ui.DeviceSelectFragment.DeviceSelectActions listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                // Testing and calling through the local copy keeps both on one reference even if
                // setListener runs in between. A null listener means the click is ignored.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    listener.closePage();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // listener
                com.module.device.list.deviceselect.ui.DeviceSelectFragment.DeviceSelectActions listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    listener.showSearchBar();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // listener
                com.module.device.list.deviceselect.ui.DeviceSelectFragment.DeviceSelectActions listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    listener.hideSearchBar();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // listener
                com.module.device.list.deviceselect.ui.DeviceSelectFragment.DeviceSelectActions listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    listener.confirmSelection();
                }
                break;
            }
        }
    }
    // ---------------------------------------------------------------

    public FragmentDeviceSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds a 16-slot array, indices 0 to 15, from the root, the tagged views and
        // sViewsWithIds, and then delegates to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order: for example, slot 4 goes
        // to shadowLayout, slot 5 to toolBar and slot 15 to tvSelectDevice. A wrong view type at
        // any slot throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (com.module.common.widget.CleanEditText) bindings[9]
            , (android.view.View) bindings[10]
            , (com.cydanex.layout.ShadowLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.ivBack.setTag(null);
        this.ivSearchClear.setTag(null);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.btnConfirm.setTag(null);
        this.shadowLayout.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        mCallback3 = new callback.ClickCallback(this, 3);
        mCallback4 = new callback.ClickCallback(this, 4);
        mCallback1 = new callback.ClickCallback(this, 1);
        mCallback2 = new callback.ClickCallback(this, 2);
        // Runs after the four callbacks exist, so the full rebind it schedules attaches non-null
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any pending 0x1, which costs nothing because
                // executeBindings ignores that bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true whenever setListener or invalidateAll has set a bit that
            // executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.listener is handled, with a cast that throws on the wrong type. Other ids return
        // false and leave the binding unchanged.
        if (com.module.device.list.BR.listener == variableId) {
            setListener((com.module.device.list.deviceselect.ui.DeviceSelectFragment.DeviceSelectActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.module.device.list.deviceselect.ui.DeviceSelectFragment.DeviceSelectActions Listener) {
        // Written before the flag update; clicks already pick up the new value because the
        // callbacks read mListener at click time.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.module.device.list.BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so no field change is ever reported as needing a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step, so a bit set during this pass is
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // click listeners are only attached on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            // ivBack sends 1 (closePage), ivSearchClear 2 (showSearchBar), btnConfirm 3
            // (hideSearchBar) and shadowLayout 4 (confirmSelection).
            this.ivBack.setOnClickListener(mCallback1);
            this.ivSearchClear.setOnClickListener(mCallback2);
            this.btnConfirm.setOnClickListener(mCallback3);
            this.shadowLayout.setOnClickListener(mCallback4);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
