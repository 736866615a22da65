/*
 * Binds the device list layout to a DeviceListActions listener. It maps the inflated view tree
 * into a 16-slot array and hands those views to the base binding. It then wires five views to
 * numbered ClickCallbacks, and _internalCallbackOnClick turns each number back into one listener
 * call, reading mListener when the click happens. mDirtyFlags is shared state guarded by
 * synchronized(this): invalidateAll sets bit 0x2 and setListener sets bit 0x1. executeBindings
 * takes and clears both bits, and attaches the click listeners only when 0x2 was set. The
 * callbacks are assigned before the constructor calls invalidateAll, so they are non-null by the
 * time that rebind runs.
 */
package com.module.device.list.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.module.device.list.R;

import callback.ClickCallback;

public class FragmentDeviceListV2BindingImpl extends FragmentDeviceListV2Binding implements ClickCallback.Listener {

    /**
     * With no included layouts, mapBindings gets null here and maps only this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that are found by resource id to their slot in the bindings array. Slots 6 to 15
     * come from this table, slots 1 to 5 are the tagged clickable views, and slot 0 is the root
     * FrameLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 6);
        sViewsWithIds.put(R.id.tv_device_title, 7);
        sViewsWithIds.put(R.id.search_view, 8);
        sViewsWithIds.put(R.id.search_view_bottom_line, 9);
        sViewsWithIds.put(R.id.root_smart_refresh, 10);
        sViewsWithIds.put(R.id.statusView, 11);
        sViewsWithIds.put(R.id.recycle_view, 12);
        sViewsWithIds.put(R.id.search_empty_view, 13);
        sViewsWithIds.put(R.id.search_empty_tips, 14);
        sViewsWithIds.put(R.id.fragment_container, 15);
    }
    // views
    @NonNull
    private final FrameLayout mRoot;

    // ---------------------------------------------------------------
    // Data Binding
    @Nullable private final android.view.View.OnClickListener mCallback4;
    /**
     * Each callback field is built in the constructor as a ClickCallback carrying the number in
     * its name, and the switch in _internalCallbackOnClick is keyed on those same numbers.
     */
    @Nullable private final android.view.View.OnClickListener mCallback5;
    @Nullable private final android.view.View.OnClickListener mCallback2;
    @Nullable private final android.view.View.OnClickListener mCallback3;
    @Nullable private final android.view.View.OnClickListener mCallback1;

    // ---------------------------------------------------------------
    // Data Binding
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId picks the action: 1 calls onAddDeviceClick, 2 onGroupClick, 3 onAlarmClick, 4
        // onSearchClick and 5 exitSearch. Any other id falls through the switch and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // listener
                com.module.device.list.devicelist.ui.DeviceListFragmentV2.DeviceListActions listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                // The null check and the call both use the local copy, so they see the same
                // reference even if setListener replaces mListener in between. With no listener
                // set, the click is simply dropped.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    listener.onAddDeviceClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // listener
                com.module.device.list.devicelist.ui.DeviceListFragmentV2.DeviceListActions listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    listener.onGroupClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // listener
                com.module.device.list.devicelist.ui.DeviceListFragmentV2.DeviceListActions listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    listener.onAlarmClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // listener
                com.module.device.list.devicelist.ui.DeviceListFragmentV2.DeviceListActions listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    listener.onSearchClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // listener
                com.module.device.list.devicelist.ui.DeviceListFragmentV2.DeviceListActions listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    listener.exitSearch();
                }
                break;
            }
        }
    }
    // ---------------------------------------------------------------

    public FragmentDeviceListV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 16-slot array, indices 0 to 15, with the
        // root, the tagged views and the views listed in sViewsWithIds. The private constructor
        // then unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceListV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are tracked. Each slot is cast to the
        // type the base binding expects, so a layout with a different view type at a slot fails
        // here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.FrameLayout) bindings[13]
            , (com.module.common.widget.CleanEditText) bindings[8]
            , (android.view.View) bindings[9]
            , (com.module.common.view.MultipleStatusView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // Clears the binding tags that mapBindings used to locate these views.
        this.backIcon.setTag(null);
        this.searchIcon.setTag(null);
        this.clearIcon.setTag(null);
        this.moreIcon.setTag(null);
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.userIcon.setTag(null);
        // Tags the root view with this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        mCallback4 = new callback.ClickCallback(this, 4);
        mCallback5 = new callback.ClickCallback(this, 5);
        mCallback2 = new callback.ClickCallback(this, 2);
        mCallback3 = new callback.ClickCallback(this, 3);
        mCallback1 = new callback.ClickCallback(this, 1);
        // Marks everything dirty and schedules the first full rebind, which is the pass that
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, so any pending 0x1 is dropped; that loses
                // nothing, because executeBindings does no separate work for 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from any setListener or invalidateAll call until executeBindings has
            // taken the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.listener is accepted, and the value is cast, so an object of the wrong type
        // throws ClassCastException. Any other id returns false and changes nothing.
        if (com.module.device.list.BR.listener == variableId) {
            setListener((com.module.device.list.devicelist.ui.DeviceListFragmentV2.DeviceListActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.module.device.list.devicelist.ui.DeviceListFragmentV2.DeviceListActions Listener) {
        // Clicks read this field directly, so a new listener, or null, takes effect on the next
        // click even though executeBindings does nothing for bit 0x1.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change observers of this binding first, then schedules a rebind.
        notifyPropertyChanged(com.module.device.list.BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset under the same lock the setters use, so a bit set while this
        // pass runs survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // click listeners are only attached on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            // backIcon sends 4 (onSearchClick), searchIcon 3 (onAlarmClick), clearIcon 2
            // (onGroupClick), moreIcon 1 (onAddDeviceClick) and userIcon 5 (exitSearch).
            this.backIcon.setOnClickListener(mCallback4);
            this.searchIcon.setOnClickListener(mCallback3);
            this.clearIcon.setOnClickListener(mCallback2);
            this.moreIcon.setOnClickListener(mCallback1);
            this.userIcon.setOnClickListener(mCallback5);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
