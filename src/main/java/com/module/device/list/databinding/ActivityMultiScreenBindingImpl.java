/*
 * Connects the multi-screen layout to an ActionHandler through two ClickCallback instances, with
 * source id 1 for the back icon and 2 for the confirm button. Flag 0x1 records a new handler and
 * 0x2 a full invalidation. Only 0x2 reattaches the listeners.
 */
package com.module.device.list.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.module.device.list.BR;
import com.module.device.list.R;
import com.module.device.list.multiscreen.ui.MultiScreenActivity;

import callback.ClickCallback;

/**
 * Binds activity_multi_screen. The back icon calls handler.goBack and the confirm button
 * handler.createGroup; the handler is read when the click happens.
 */
public class ActivityMultiScreenBindingImpl extends ActivityMultiScreenBinding implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views without a binding expression are found by id: tool bar in slot 3, count text in
        // slot 4, grid in slot 5. Slots 1 and 2 hold the tagged back icon and confirm button, and
        // slot 0 the root.
        sViewsWithIds.put(R.id.toolBar, 3);
        sViewsWithIds.put(R.id.select_multi_screen_text, 4);
        sViewsWithIds.put(R.id.recycle_view, 5);
    }
    @NonNull
    private final LinearLayout mRoot;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public ActivityMultiScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMultiScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            );
        // Clears the mapping tags from the two views that take listeners, and from the root below.
        this.backIcon.setTag(null);
        this.confirmButton.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // The number passed is the sourceId that _internalCallbackOnClick later switches on.
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 2);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.handler == variableId) {
            // For example, setVariable(95, h) lands here because BR.handler is 95. Any other id
            // returns false and leaves the binding unchanged.
            setHandler((MultiScreenActivity.ActionHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHandler(@Nullable MultiScreenActivity.ActionHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        // Only bit 0x1 is set, which executeBindings ignores, so this rebind just clears the
        // flags. The new handler takes effect on the next click.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached once per full invalidation, and the same two callback objects are
        // reused each time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.backIcon.setOnClickListener(mCallback1);
            this.confirmButton.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Copied into a local so that a setHandler call on another thread cannot swap it between
        // the null check and the call.
        MultiScreenActivity.ActionHandler handler = mHandler;
        if (handler == null) {
            return;
        }
        switch(sourceId) {
            case 1:
                handler.goBack();
                break;
            case 2:
                handler.createGroup();
                break;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
